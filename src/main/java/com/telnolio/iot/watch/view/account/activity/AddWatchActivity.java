/*
 * Adds a watch by its serial number, taken from a live camera QR scan, a QR decoded from a gallery
 * image, or a typed number. Each path stores the number in scannedSno and asks the presenter to
 * verify it. A VerifyInfo reply with data opens EditRelationActivity with that number and an admin
 * flag, then finishes this screen. Any failure shows a toast and resumes the camera preview so
 * scanning can go on. The camera runs only between onResume and onPause.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.library.util.GlideEngine;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.VerifyInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class AddWatchActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView, ZXingScannerView.ResultHandler {

    private ToolBar toolBar;
    private ZXingScannerView scannerView;
    private EditText numberInput;
    private Button confirmButton;
    private View confirmButtonView;

    private final int pageMode = 1;
    /**
     * Serial number last sent for verification, set by the camera, gallery and typed paths;
     * onSuccess passes it on, so it must hold the number that produced the reply.
     */
    private String scannedSno = null;

    private void openEditRelation(String sno, boolean hasAdmin) {
        // Finishing after the launch drops this scanner from the back stack, so back from the
        // relation screen does not reopen the camera.
        EditRelationActivity.startAction(this, true, sno, hasAdmin);
        finish();
    }

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        scannerView = view.findViewById(R.id.zxingView);
        numberInput = view.findViewById(R.id.txtNum);
        confirmButton = view.findViewById(R.id.btnConfirm);
        // Same view as confirmButton; onCreate later gives it onVerifyClick, and since a view
        // keeps only its last click listener, that one replaces the listener set here.
        confirmButtonView = view.findViewById(R.id.btnConfirm);
        confirmButtonView.setOnClickListener(this::onConfirmButtonClick);
    }

    private void askPermissions() {
        String[] permissions;
        // From API 33, gallery images need READ_MEDIA_IMAGES instead of the broad storage
        // permissions used below that level; both sets include the camera.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        // Only a full grant opens the gallery; a denial leaves the screen as it is.
        BaseActivity.requestPermission(permissions, new RequestPermisListener() {
            @Override
            public void onGranted() {
                pickImageFromGallery();
            }

            @Override
            public void onDenide(List<String> permissions) {

            }
        }, getString(R.string.permission_apply), getString(R.string.storage_and_camera_permission_apply));
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, AddWatchActivity.class);
        context.startActivity(intent);
    }

    private void decodeQrImage(String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // decodeFile returns null when the path is not a readable image, which gets the same toast
        // as a failed decode.
        if (bitmap == null) {
            ToastUtil.show(getString(R.string.not_recognized_qrcode));
            return;
        }
        // getPixels fills one ARGB int per pixel, row by row, so a 1080 by 1920 image needs
        // 2,073,600 ints, about 8 MB, before zxing turns them into luminance.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new MultiFormatReader();
        Result result = null;

        try {
            // decode tries each format MultiFormatReader supports and throws when none is found;
            // the catch turns that into the not-recognized toast, while a hit goes through
            // handleResult just like a live camera scan.
            result = reader.decode(binaryBitmap);
            handleResult(result);
        } catch (Exception e) {
            ToastUtil.show(getString(R.string.not_recognized_qrcode));
            e.printStackTrace();
        }
    }

    private void onConfirmButtonClick(View view) {
        handleConfirm();
    }

    private void onVerifyClick(View view) {
        // Spaces around the typed number are trimmed before it is stored and verified.
        scannedSno = numberInput.getText().toString().trim();
        //call verify sno
        getPresenter().verifySno(scannedSno);
    }

    private void handleConfirm() {

    }

    private void pickImageFromGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Selection is capped at one image, so only the first entry is read; an
                        // empty result or a cancel does nothing.
                        if (!result.isEmpty()) {
                            String imagePath = result.get(0).getRealPath();
                            decodeQrImage(imagePath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void handleResult(Result result) {
        // The scanner sends no further results after this call until resumeCameraPreview runs,
        // which onError and the failed branch of onSuccess do.
        scannedSno = result.getText();
        getPresenter().verifySno(scannedSno);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right-hand text starts the permission request that leads to the gallery; the left
        // image closes the screen.
        toolBar.setTitle(getString(R.string.scan_page_title))
                .setOnLeftImageListener(this::finish)
                .setRightText(getString(R.string.photo_album_select))
                .showRightText(true)
                .setOnRightTextListener(this::askPermissions);
        confirmButton.setOnClickListener(this::onVerifyClick);
    }

    @Override
    public void onError(int errorCode) {
        // Offline (602) gets its own message and any other code the generic verify failure; the
        // preview is then resumed so another scan can be tried.
        if (errorCode == ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.device_offline));
        } else {
            ToastUtil.show(getString(R.string.verifyfail));
        }
        scannerView.resumeCameraPreview(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while resumed-to-paused, and the handler is set again each resume.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        scannerView.setAutoFocus(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both onPause and onStop stop the camera, so it is off whenever the screen is not in
        // front.
        scannerView.stopCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        scannerView.stopCamera();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_add_watch;
    }

    @Override
    public void onSuccess(BaseResponse responseBody) {
        // Only VerifyInfo replies are handled; any other reply type is ignored here.
        if (responseBody instanceof VerifyInfo) {
            VerifyInfo.DataBean bean = ((VerifyInfo) responseBody).getData();
            if (bean != null) {
                boolean hasAdmin = false;
                // Any nonzero hasAdmin counts as true: 1 or 2 give true, and only 0 gives false.
                if (bean.getHasAdmin() != 0) {
                    hasAdmin = true;
                }
                openEditRelation(scannedSno, hasAdmin);
            } else {
                //check sno fail
                ToastUtil.show(getString(R.string.verifyfail));
                // A reply with no data counts as a failed check, and the preview resumes for
                // another scan.
                scannerView.resumeCameraPreview(this);
            }
        }
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

}
