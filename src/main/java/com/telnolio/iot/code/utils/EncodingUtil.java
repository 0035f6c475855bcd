/*
 * Builds a QR code bitmap from text with ZXing and can draw a logo in its centre. createQRCode
 * encodes at the highest error-correction level into a bit matrix. It paints set modules opaque
 * black and the rest opaque white into an ARGB bitmap. When a logo is given, it passes that bitmap
 * to overlayBitmap. The result is null for empty content, an encoding failure or a failed overlay.
 */
package com.telnolio.iot.code.utils;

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

public class EncodingUtil {
    /**
     * 绘制logo
     * @param bitmap 二维码图片
     * @param overLayerBitmap logo
     * @return 绘制后的图片
     */
    private static Bitmap overlayBitmap(Bitmap bitmap, Bitmap overLayerBitmap) {
        if (bitmap == null) {
            return null;
        }
        if (overLayerBitmap == null) {
            return bitmap;
        }

        Bitmap topBitmap = null;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int topBitmapWidth = overLayerBitmap.getWidth();
        int topBitmapHeight = overLayerBitmap.getHeight();

        // A zero-sized base yields null, while a zero-sized logo returns the base unchanged.
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return null;
        }
        if (topBitmapWidth == 0 || topBitmapHeight == 0) {
            return bitmap;
        }

        //计算缩放比例
        float scaleTopBitmap = (bitmapWidth * 1.0f) / 5 / topBitmapWidth;

        Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            //logo缩放
            canvas.scale(scaleTopBitmap, scaleTopBitmap, bitmapWidth / 2, bitmapHeight / 2);
            //绘制logo
            canvas.drawBitmap(overLayerBitmap, (bitmapWidth - topBitmapWidth) / 2, (bitmapHeight - topBitmapHeight) / 2, null);

            canvas.save();
            canvas.restore();
            topBitmap = newBitmap;
        } catch (Exception e) {
            topBitmap = null;
            e.getStackTrace();
        }
        // The drawing goes into a new bitmap, so the input bitmaps are not drawn on.
        return topBitmap;
    }

    /**
     * 生成二维码
     * @param content 生成二维码的字符
     * @param width 宽度
     * @param height 高度
     * @param logo logo
     * @return 二维码图片
     */
    public static Bitmap createQRCode(String content, int width, int height,Bitmap logo) {
        Bitmap bitmap = null;
        try {
            // Null or empty content returns null before any encoding.
            if (content == null || ("").equals(content)) {
                return null;
            }
            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //把容错级别调到最高即为H，以至于能扫描，修改logo
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // 生成二维码矩阵信息,黑块为黑色,白块为白色
            //二维码像素点位置
            int[] pixels = new int[width * height];
            // Pixels are stored row-major, with (x, y) at index y * width + x, which matches the
            // stride given to setPixels. For example, width 300, x 5 and y 2 give index 605.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // 创建图片,指定宽高
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 将二维码信息填充进图片
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // logo操作
            if (logo != null) {
                // The overlay can return null when drawing fails, so callers must handle null even
                // for valid content.
                bitmap = overlayBitmap(bitmap, logo);
            }
        } catch (WriterException e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }
}
