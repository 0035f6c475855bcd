/*
 * Shows a dialog with a text label and a QR code, both made from one string passed to newInstance.
 * newInstance stores the string in the fragment arguments. onCreateView binds the two views from
 * the layout the base class inflates. onViewCreated reads the string back, formats it into the
 * label and passes it to createQrCode, whose bitmap fills the image view. If the arguments or the
 * string are missing, neither view is touched.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 热点二维码
 */

public class HotspotQrcodeDialog extends BaseDialogFragment {

    TextView hotspotText;
    ImageView qrCodeImage;

    private void bindViews(View view) {
        qrCodeImage = view.findViewById(R.id.ivQrCode);
        hotspotText = view.findViewById(R.id.tvHotspot);
    }

    /**
     * 根据文本、二维码图片宽度、二维码图片高度生成黑白二维码照片
     *
     * @param content       生成二维码的内容
     * @param QR_WIDTH      图片宽度
     * @param QR_HEIGHT     图片高度
     * @param QR_LOGO_image 未使用
     * @param LOGO          未使用
     */
    private Bitmap createQrCode(String content, int QR_WIDTH, int QR_HEIGHT,
                                Bitmap QR_LOGO_image, String LOGO) {

        try {
            // Null or empty content returns null before any encoding, so setImageBitmap then
            // receives null and the image view shows nothing.
            if (content == null || "".equals(content)) {
                return null;
            }
            //配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // CHARACTER_SET makes ZXing encode the text as UTF-8 so non-ASCII characters survive.
            // Error-correction level H lets the code still read if part of it is damaged. A margin
            // of 1 leaves a one-module quiet zone around the symbol.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距的宽度
            hints.put(EncodeHintType.MARGIN, 1);
            // 生成二维码
            QRCodeWriter qrCodeWriter = new QRCodeWriter();

            BitMatrix bitMatrix = null;
            try {
                // If encode throws, bitMatrix stays null and the first get in the loop below
                // throws. The outer catch then returns null, so a failed encode ends up as no
                // image.
                bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            //二维码颜色数组
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Fills the array row by row at index y * QR_WIDTH + x. For example, x 3, y 2 at width
            // 240 lands at 2 * 240 + 3 = 483. Set modules become opaque black and all others
            // opaque white.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }

            }
            //生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride QR_WIDTH matches the row-major layout of the array, so each run of
            // QR_WIDTH values becomes one bitmap row.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static HotspotQrcodeDialog newInstance(String params) {
        HotspotQrcodeDialog dialog = new HotspotQrcodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("params", params);
        dialog.setArguments(bundle);
        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null){
            String params = getArguments().getString("params");
            if (params != null){
                hotspotText.setText(String.format(Locale.US, getString(R.string.format_wifi_hotspot), params));
                // 240 by 240 are pixel sizes passed straight to encode, which scales the modules
                // to fill that area.
                qrCodeImage.setImageBitmap(createQrCode(params, 240, 240, null ,null));
            }
        }
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_hotspot_qrcode;
    }
}
