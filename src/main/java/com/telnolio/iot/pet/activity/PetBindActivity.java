/*
 * Binds a pet device using an IMEI read from a QR code, either live from the camera scanner view
 * or decoded from one gallery image. Both paths feed handleScannedCode, which keeps the code in
 * imei, shows a loading dialog and asks the presenter whether the IMEI exists. The presenter
 * answers through onSuccess or onError. A PetIMEIBean with data starts a bind request for the
 * logged-in user, and the PetBindBean reply that follows picks between the success screen and a
 * notice, after which the screen finishes. The camera starts in onResume and stops in onPause and
 * onStop.
 */
package com.telnolio.iot.pet.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.library.util.GlideEngine;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.bean.PetBindBean;
import com.telnolio.iot.pet.bean.PetIMEIBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Description 宠物绑定二维码导入
 */
public class PetBindActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>  implements BaseMvpView<BaseResponse> , ZBarScannerView.ResultHandler {

    ToolBar toolBar;
    TextView rightTextView;

    private View inputBindView;

    /**
     * Camera preview that decodes codes itself and reports each result to handleResult once
     * onResume has set this activity as its handler.
     */
    ZBarScannerView scannerView;

    TextView titleView;

    /**
     * Last scanned code. It must stay set between the existence check and the bind request,
     * because onSuccess later sends it to bindPetDev and to the success screen.
     */
    private String imei = null;
    /**
     * Created anew for each scanned code and dismissed by onError, or by onSuccess once a final
     * answer arrives. When the IMEI check passes, it stays shown across both requests.
     */
    private PetLoadingDialog loadingDialog;

    private  final int bindMode=  1;

    /**
     * Looks views up from the window's decor view, so it has to run before any field below is
     * used; initCreate calls it before the toolbar setup.
     */
    private void initViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);

        rightTextView = rootView.findViewById(R.id.tvTopBarRight);
        titleView = rootView.findViewById(R.id.tvTopBarTitle);
        scannerView = rootView.findViewById(R.id.zxingView);

        inputBindView = rootView.findViewById(R.id.tvInputBind);
        inputBindView.setOnClickListener(this::onInputBindClick);
    }

    /**
     * Turns an image file into QR text. An unreadable file and an image with no code both end with
     * the same not-recognized toast.
     */
    private void decodeQrCodeFromFile(String imagePath) {
        // 读取图片并解码二维码
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // decodeFile returns null when the file can't be decoded as an image, so the pixel steps
        // below are skipped.
        if (bitmap == null) {
            // 未识别二维码
            ToastUtil.show(getString(R.string.not_recognized_qrcode));
            return;
        }
        // Holds one ARGB int per pixel. For example, a 1080 by 1920 image needs 2,073,600 entries,
        // read row by row with the width as the stride.
        int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Converts the ARGB pixels to luminance, and HybridBinarizer turns that into the black and
        // white matrix the reader scans.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        // MultiFormatReader tries each format it supports, so a non-QR barcode in the image can
        // also yield text.
        Reader reader = new MultiFormatReader();
        // decode throws when no code is found, and any exception lands in the catch with the same
        // toast as an unreadable file.
        try {
            String qrCodeContent = reader.decode(binaryBitmap).getText();
            // 在这里处理二维码内容
            handleScannedCode(qrCodeContent);
        } catch (Exception e) {
            // 未识别二维码
            ToastUtil.show(getString(R.string.not_recognized_qrcode));
            e.printStackTrace();
        }
    }

    private void onInputBindClick(View view){
        onViewClick(view);
    }

    /**
     * Opens manual IMEI entry and finishes this screen, so going back from the entry screen does
     * not return here.
     */
    void onViewClick(View v) {
        if(v.getId()== R.id.tvInputBind){
            PetInputBindActivity.startAction(this);
            finish();
        }
    }

    /**
     * Shared end point for camera and gallery scans. A null code shows the failure toast and sends
     * nothing, but an empty string still passes and goes to the presenter. The dialog stays up
     * until onSuccess or onError handles the answer.
     */
    private void handleScannedCode(String code){
        this.imei = code;
        Log.v("PetBindActivity", "result:" + imei);
        if(this.imei!=null){
            loadingDialog = new PetLoadingDialog(this);
            loadingDialog.show();
            getPresenter().findImeiExist(this.imei);
        }else {
            ToastUtil.show(getString(R.string.pet_bind_fail));
        }
    }

    public static void startAction(Context ctx){
        Intent intent = new Intent(ctx, PetBindActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Asks for camera and image-read permissions, then opens the gallery for a single image. The
     * permission set depends on the platform level.
     */
    private void pickImageFromGallery(){
        String[] permission;
        // From API 33, image reads need READ_MEDIA_IMAGES; earlier levels ask for the external
        // storage read and write pair instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permission = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
            };
        }else {
            permission = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        BaseActivity.requestPermission(permission, new RequestPermisListener() {
            @Override
            public void onGranted() {
                // 打开PictureSelector
                PictureSelector.create( PetBindActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // Only the first picked item is used, and
                                        // setMaxSelectNum(1) keeps the list to at most one.
                                        if(result.isEmpty()==false){
                                            LocalMedia media = result.get(0);
                                            String imagePath = media.getRealPath();

                                            // 调用解析二维码方法
                                            decodeQrCodeFromFile(imagePath);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
            }

            @Override
            public void onDenide(List denide) {

            }
        },getString(R.string.permission_apply),getString(R.string.storage_and_camera_permission_apply));
    }

    @Override
    public void handleResult(Result result) {
        // 处理扫码结果
        String contents = result.getContents();
        handleScannedCode(contents);
    }


    /**
     * The toolbar's back arrow finishes the screen, and its right-hand album text opens the
     * gallery picker.
     */
    @Override protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        View rootView = getWindow().getDecorView();
        initViews(rootView);

        toolBar.setBackgroundColor(getResources().getColor(R.color.pet_toolbar_bg));
        titleView.setTextColor(getResources().getColor(R.color.white));
        rightTextView.setTextColor(getResources().getColor(R.color.pet_green));

        toolBar.setTitle(getString(R.string.pet_scan_code)).setLefticon(R.drawable.bn_back_white).showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).showRightText(true).setRightText(getString(R.string.pet_album))
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        pickImageFromGallery();
                    }
                }).showRightImage(false)
        ;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ends any request with a toast chosen by code and closes the screen. Code 30 gives the
     * already-bound message, 602 gives the offline message, and anything else gives the generic
     * failure.
     */
    @Override public void onError(int i) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        if(i==30){
            ToastUtil.show(getString(R.string.device_bind_already));
        }else if(i==602){
            ToastUtil.show(getString(R.string.device_offline));
        }else {
            ToastUtil.show(getString(R.string.pet_bind_fail));
        }
        finish();
    }

    @Override protected int getRootLayoutId() {
       return R.layout.layout_pet_bind;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before startCamera so the first decoded result has a receiver.
        scannerView.setResultHandler(this);
        scannerView.setAutoFocus(true);
        scannerView.startCamera();
    }

    @Override protected void onPause() {
        super.onPause();
        // Stops the camera while the gallery picker or another screen is in front; onResume sets
        // the handler again and restarts it.
        scannerView.setAutoFocus(false);
        scannerView.stopCamera();
    }

    @Override protected void onStop() {
        super.onStop();
        scannerView.setAutoFocus(false);
        scannerView.stopCamera();
    }

    @Override public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<BaseMvpView>();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Handles two replies in sequence: first the IMEI check, then the bind result.
        if(baseResponse instanceof PetIMEIBean){
            PetIMEIBean bean = (PetIMEIBean)baseResponse;
            // Non-null data means the IMEI is known. The bind goes out with the stored uid, 0 and
            // imei while the dialog stays shown. Null data ends the flow with a toast.
            if(bean.getData()!=null){
                getPresenter().bindPetDev(ShareManager.getUserInfo().getData().getUid(),0,this.imei,null);
            }else {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                ToastUtil.show(getString(R.string.pet_imei_not_valid));
                finish();
            }
        }else if(baseResponse instanceof  PetBindBean){
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            PetBindBean bindBean =(PetBindBean)baseResponse;

            PetBindBean.DataBean dataBean = bindBean.getData();

            // Only isAdmin equal to 1 opens the success screen with the IMEI. Null data or any
            // other value shows the apply-for notice instead, and both cases close this screen.
            if(dataBean!=null && dataBean.getIsAdmin()==1){ //是管理员
                PetBindSuccessActivity.startAction(this,imei);
                ToastUtil.show(getString(R.string.pet_bind_success));
            }else {
                ToastUtil.show(getString(R.string.apply_for_hint_content));
            }
            finish();
        }
    }

}
