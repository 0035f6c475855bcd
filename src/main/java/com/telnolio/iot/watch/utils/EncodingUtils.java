/*
 * Renders a non-empty string as a QR code bitmap with ZXing and can place a logo in its center.
 * createQRCode encodes the string into a BitMatrix using UTF-8, the highest error-correction level
 * and a one-module quiet zone. It then copies the matrix into an ARGB_8888 bitmap as opaque black
 * and white pixels. When a logo is given, it passes the result to overlayBitmap, which draws the
 * logo scaled to one fifth of the code's width.
 */
package com.telnolio.iot.watch.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class EncodingUtils {
	//在二维码中心叠加logo
	private static Bitmap overlayBitmap(Bitmap srcBitmap, Bitmap overlayBitmap) {
		// A null source gives null, and a missing or zero-sized logo returns the source bitmap
		// unchanged, so callers may pass a null logo freely.
		if (srcBitmap == null) {
			return null;
		}
		if (overlayBitmap == null) {
			return srcBitmap;
		}
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();

		int olw = overlayBitmap.getWidth();
		int olh = overlayBitmap.getHeight();
		if (width == 0 || height == 0) {
			return null;
		}
		if (olw == 0 || olh == 0) {
			return srcBitmap;
		}
		// The logo is scaled to one fifth of the code's width, and the height uses the same factor
		// to keep its aspect ratio: a 500 px code and a 200 px logo give 0.5, so a 100 px logo.
		float scaleWidth = ((float) width * 1f / 5f)/((float)olw);;
		float scaleHeight = scaleWidth;

		Bitmap dstbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		try {
	           Canvas canvas = new Canvas(dstbmp);
	           canvas.drawBitmap(srcBitmap, 0, 0, null);
	           // Scaling about the canvas center and then drawing at ((width-olw)/2,
	           // (height-olh)/2) maps the logo's center onto the canvas center, so the shrunken
	           // logo stays centered.
	           canvas.scale(scaleWidth, scaleHeight,width/2,height/2);
	           canvas.drawBitmap(overlayBitmap, (width-olw)/2, (height-olh)/2, null);

	           canvas.save();
	           canvas.restore();
		}catch(Exception e) {
			dstbmp=null;
			e.getStackTrace();
		}
		return dstbmp;


	}

	/**
	 * Returns null for a null or empty string, or when ZXing throws a WriterException.
	 */
	public static Bitmap createQRCode(String str,int width,int height,Bitmap logo) {
		try {
			// 判断内容是否为空
			if (str == null || "".equals(str)) {
				return null;
			}
			Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
			// Level H has the most redundancy, which helps the code stay readable while the logo
			// covers its center.
			hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码容错率级别
			hst.put(EncodeHintType.MARGIN, 1); // 设置二维码边的空度，非负数
			// 图像数据转换，使用了矩阵转换 生成二维码矩阵信息
			BitMatrix matrix = new QRCodeWriter().encode(str,BarcodeFormat.QR_CODE, width, height,hst);
			// Pixels are stored row by row at index y * width + x, as setPixels expects with a
			// stride of width.
			int[] pixels = new int[width * height];
			// 按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if(logo != null) {
				bitmap = overlayBitmap(bitmap, logo);
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

}
