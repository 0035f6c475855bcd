/*
 * Shows and edits the installation record of one device, whose dno arrives in the launching
 * Intent. initCreate binds the views, shows a loading dialog and asks the ControlPresenter for the
 * stored record, which comes back through onSuccess and fills the text fields and the picture.
 * Each row opens an input dialog or a date picker that writes straight into its TextView. The
 * picture row asks for media and camera permissions, lets the user pick one image, uploads it and
 * keeps the returned address in installPicturePath. The toolbar's save action gathers the fields
 * into an AddCarInstallInfoRequest, sets pendingSubmit and submits it, and onError uses that flag
 * to show failure tips only for a save.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AddCarInstallInfoRequest;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.GpsInstallBean;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.clw.widget.dialog.WatchImageDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.library.util.GlideEngine;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.watch.qiniu.QiniuUtils;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.ui.pickView.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity that is its own view for the presenter, so both load and save results come back through
 * onError and onSuccess.
 */
public class InstallInfoActivity extends ButterknifeActivity<BaseMvpView, ControlPresenter<BaseMvpView>> implements BaseMvpView {

    private ToolBar toolBar;

    private TextView installerText;
    private TextView installCompanyText;
    private TextView installTimeText;
    private TextView installAddressText;
    private TextView driverNameText;
    private TextView phoneNumberText;
    private TextView vinNumberText;
    private TextView engineNumberText;
    private TextView carBrandText;
    private ImageView installPictureImage;

    private View installUserRow;
    private View installCompanyRow;
    private View installTimeRow;
    private View installAddressRow;
    private View driverNameRow;
    private View phoneNumberRow;
    private View vinNumberRow;
    private View engineNumberRow;
    private View carBrandRow;
    private View installPictureRow;
    private View installPictureView;

    /**
     * Shared by the initial load, the picture upload and the save. Each of them creates a new
     * dialog and stores it here, and whichever callback finishes next dismisses the one currently
     * stored.
     */
    private PetLoadingDialog loadingDialog;

    /**
     * Passed to the picker as the maximum selection, so only one picture can be chosen at a time.
     */
    private final int defaultSelectNum = 1;
    /**
     * Remote address of the install picture, set from the loaded record or from a successful
     * upload. Null means no picture yet: a tap on the picture then opens the picker instead of the
     * viewer, and the picture is left out of the save request.
     */
    private String installPicturePath = null;
    /**
     * Set to 1 just before the save request and reset to 0 by onError or onSuccess. A value above
     * zero tells onError that the failure belongs to a save, so a failed load only closes the
     * dialog and shows no tip.
     */
    private int pendingSubmit = 0;

    /**
     * Device identifier read from the "dno" extra; it is passed to the presenter and put into
     * every save request.
     */
    private String deviceDno = null;

    /**
     * Looks up every widget in the given root view and routes each row's click through its own
     * handler; this must run before any field is touched, which is why initCreate calls it right
     * after the base setup. The picture ImageView and installPictureView come from the same id, so
     * a tap on the picture itself reaches the etInstallPicture case of dispatchItemClick.
     */
    private void bindViews(View view)
    {
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        installerText = (TextView) view.findViewById(R.id.etInstallName);
        installCompanyText = (TextView) view.findViewById(R.id.etInstallCompany);
        installTimeText = (TextView) view.findViewById(R.id.etInstallTime);
        installAddressText = (TextView) view.findViewById(R.id.etInstallAddress);
        driverNameText = (TextView) view.findViewById(R.id.etDriverName);
        phoneNumberText = (TextView) view.findViewById(R.id.etPhoneNumber);
        vinNumberText = (TextView) view.findViewById(R.id.etVinNumber);
        engineNumberText = (TextView) view.findViewById(R.id.etEngineNumber);
        carBrandText = (TextView) view.findViewById(R.id.etCarBrands);
        installPictureImage = (ImageView) view.findViewById(R.id.etInstallPicture);
        installUserRow = view.findViewById(R.id.rlInstallUser);
        installCompanyRow = view.findViewById(R.id.rlInstallCompany);
        installTimeRow = view.findViewById(R.id.rlInstallTime);
        installAddressRow = view.findViewById(R.id.rlInstallAddress);
        driverNameRow = view.findViewById(R.id.rlDriverName);
        phoneNumberRow = view.findViewById(R.id.rlPhoneNumber);
        vinNumberRow = view.findViewById(R.id.rlVinNumber);
        engineNumberRow = view.findViewById(R.id.rlEngineNumber);
        carBrandRow = view.findViewById(R.id.rlCarBrands);
        installPictureRow = view.findViewById(R.id.rlInstallPicture);
        installPictureView = view.findViewById(R.id.etInstallPicture);
        installUserRow.setOnClickListener(this::onInstallUserClick);
        installCompanyRow.setOnClickListener(this::onInstallCompanyClick);
        installTimeRow.setOnClickListener(this::onInstallTimeClick);
        installAddressRow.setOnClickListener(this::onInstallAddressClick);
        driverNameRow.setOnClickListener(this::onDriverNameClick);
        phoneNumberRow.setOnClickListener(this::onPhoneNumberClick);
        vinNumberRow.setOnClickListener(this::onVinNumberClick);
        engineNumberRow.setOnClickListener(this::onEngineNumberClick);
        carBrandRow.setOnClickListener(this::onCarBrandClick);
        installPictureRow.setOnClickListener(this::onInstallPictureRowClick);
        installPictureView.setOnClickListener(this::onInstallPictureClick);
    }

    /**
     * Picks the permission set by platform level: from TIRAMISU on, image access needs
     * READ_MEDIA_IMAGES plus camera, while older levels need camera plus external storage read and
     * write. The gallery opens only from onGranted; a denial does nothing, so the user simply
     * stays on the screen.
     */
    private void requestImagePermission()
    {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
        } else
        {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // The two string resources are the title and the explanation shown while asking for the
        // permissions.
        BaseActivity.requestPermission(permissions, new RequestPermisListener() {
            @Override
            public void onGranted() {
                openGalleryPicker();
            }

            @Override
            public void onDenide(List noGranted) {
            }
            },
                getString(R.string.permission_apply),
                getString(R.string.storage_and_camera_permission_apply));
    }

    /**
     * Each row handler only forwards to dispatchItemClick, which chooses the action by the clicked
     * view's id.
     */
    private void onInstallUserClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onInstallCompanyClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onInstallPictureClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onInstallTimeClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onInstallAddressClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onDriverNameClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onPhoneNumberClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onVinNumberClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onEngineNumberClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onCarBrandClick(View view)
    {
        dispatchItemClick(view);
    }

    private void onInstallPictureRowClick(View view)
    {
        dispatchItemClick(view);
    }

    /**
     * Selects the action by view id. Text rows open a SettingParamDialog whose confirm callback
     * writes the entered text into the matching TextView; nothing is sent to the server until
     * save. The callback is attached after show(), which works because confirmation can only come
     * later from user input.
     */
    private void dispatchItemClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rlInstallUser:
                SettingParamDialog installerDialog = SettingParamDialog.newInstance(getString(R.string.control_install_info),getString(R.string.pls_input) + " " + getString(R.string.main_install_user),null, InputType.TYPE_CLASS_TEXT,0);
                installerDialog.show(getSupportFragmentManager(), "UserInfoActivity");
                installerDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback()
                {
                    @Override
                    public void onConfirmParam(String param) {
                        installerText.setText(param);
                    }
                });
                break;
            case R.id.rlInstallCompany:
                SettingParamDialog installCompanyDialog = SettingParamDialog.newInstance(getString(R.string.control_install_info),getString(R.string.pls_input) + " " + getString(R.string.main_install_company),null, InputType.TYPE_CLASS_TEXT,0);
                installCompanyDialog.show(getSupportFragmentManager(), "UserInfoActivity");
                installCompanyDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        installCompanyText.setText(param);
                    }
                });
                break;
            // The date picker enables only the first three of its six column flags, and the chosen
            // date is formatted through ToolUtil.getTime from its millisecond value before it is
            // shown.
            case R.id.rlInstallTime:
                //时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(this,
                        new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {//选中事件回调
                                installTimeText.setText(ToolUtil.getTime(date.getTime()));
                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelColor(getResources().getColor(R.color.color_333333))
                        .setCancelText(getString(R.string.cancel))
                        .setSubmitText(getString(R.string.confirm))
                        .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                        .build();
                pvTime.show();
                break;
            case R.id.rlInstallAddress:
                SettingParamDialog installAddressDialog = SettingParamDialog.newInstance(getString(R.string.control_install_info),getString(R.string.pls_input) + " " + getString(R.string.main_install_address),null, InputType.TYPE_CLASS_TEXT,0);
                installAddressDialog.show(getSupportFragmentManager(), "UserInfoActivity");
                installAddressDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        installAddressText.setText(param);
                    }
                });
                break;
            case R.id.rlDriverName:
                SettingParamDialog driverNameDialog = SettingParamDialog.newInstance(getString(R.string.control_install_info),getString(R.string.pls_input) + " " + getString(R.string.main_driver_name),null, InputType.TYPE_CLASS_TEXT,0);
                driverNameDialog.show(getSupportFragmentManager(), "UserInfoActivity");
                driverNameDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        driverNameText.setText(param);
                    }
                });
                break;
            case R.id.rlPhoneNumber:
                // Unlike the other text rows, the phone number dialog uses a numeric input type
                // and passes 11 rather than 0 as its last argument.
                SettingParamDialog mobileDialog = SettingParamDialog.newInstance(getString(R.string.control_install_info),getString(R.string.pls_input) + " " + getString(R.string.main_phone_number),null, InputType.TYPE_CLASS_NUMBER,11);
                mobileDialog.show(getSupportFragmentManager(), "UserInfoActivity");
                mobileDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        phoneNumberText.setText(param);
                    }
                });
                break;
            case R.id.rlVinNumber:
                SettingParamDialog vinNumberDialog = SettingParamDialog.newInstance(getString(R.string.control_install_info),getString(R.string.pls_input) + " " + getString(R.string.main_vim_number),null, InputType.TYPE_CLASS_TEXT,0);
                vinNumberDialog.show(getSupportFragmentManager(), "UserInfoActivity");
                vinNumberDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        vinNumberText.setText(param);
                    }
                });
                break;
            case R.id.rlEngineNumber:
                SettingParamDialog engineNumberDialog = SettingParamDialog.newInstance(getString(R.string.control_install_info),getString(R.string.pls_input) + " " + getString(R.string.main_engine_number),null, InputType.TYPE_CLASS_TEXT,0);
                engineNumberDialog.show(getSupportFragmentManager(), "UserInfoActivity");
                engineNumberDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        engineNumberText.setText(param);
                    }
                });
                break;
            case R.id.rlCarBrands:
                SettingParamDialog carBrandDialog = SettingParamDialog.newInstance(getString(R.string.control_install_info),getString(R.string.pls_input) + " " + getString(R.string.main_car_brands),null, InputType.TYPE_CLASS_TEXT,0);
                carBrandDialog.show(getSupportFragmentManager(), "UserInfoActivity");
                carBrandDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        carBrandText.setText(param);
                    }
                });
                break;
            // The row always goes to the permission request and then the picker, even when a
            // picture already exists, so it is the way to replace one.
            case R.id.rlInstallPicture:
                requestImagePermission();
                break;
            // A tap on the picture shows the current picture in the viewer when an address is
            // known; otherwise it behaves like the row and starts picking.
            case R.id.etInstallPicture:
                if(installPicturePath != null)
                {
                    WatchImageDialog watchImageDialog;
                    watchImageDialog = WatchImageDialog.newInstance(installPicturePath);
                    watchImageDialog.show(getSupportFragmentManager(), "UserInfoActivity");
                }
                else
                {
                    requestImagePermission();
                }
                break;
        }
    }

    /**
     * Opens an image-only gallery with Glide as the loader. On a non-empty result it uploads the
     * first file's real path and, on success, stores the returned address and shows a 100 by 100
     * thumbnail. A cancel or an empty result changes nothing.
     */
    private void openGalleryPicker()
    {
        //打开图片选择
        PictureSelector.create(InstallInfoActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(defaultSelectNum)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    //选择完成
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Guarded because only the first entry is read below; with
                        // defaultSelectNum at 1, at most one entry is expected.
                        if(!result.isEmpty())
                        {
                            String realPath = result.get(0).getRealPath();
                            Log.v("UserInfoActivity", "select image:" + realPath);
                            //显示正在加载动画
                            loadingDialog = new PetLoadingDialog(InstallInfoActivity.this);
                            // The upload callback closes this dialog whether or not the upload
                            // worked, so the screen is not left blocked once a result arrives.
                            loadingDialog.show();
                            //上传照片到七牛云服务器
                            QiniuUtils.uploadFile(new File(realPath), (res, result1) ->
                            {
                                // On failure installPicturePath keeps its earlier value, so a
                                // later save still sends the previous picture if there was one.
                                if (res)
                                {
                                    //接口返回网址
                                    installPicturePath = result1;
                                    Log.v("UserInfoActivity", "upload:" + installPicturePath);
                                    // Loads from the returned remote address rather than the local
                                    // file; if it cannot be loaded, the add-picture drawable is
                                    // shown instead.
                                    Glide.with(InstallInfoActivity.this).load(installPicturePath).apply(new RequestOptions().error(R.drawable.pet_prevention_add).override(100, 100)).into(installPictureImage);
                                }
                                else
                                {
                                    //上传失败
                                    ToastUtil.show(getString(R.string.network_unusable));
                                }
                                //关闭正在加载动画
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                            });
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * 启动当前页面
     */
    public static void startAction(Context context, String dno)
    {
        // Puts the device id under the "dno" key that initCreate reads back.
        Intent intent = new Intent(context, InstallInfoActivity.class);
        intent.putExtra("dno", dno);
        context.startActivity(intent);
    }
    @Override
    protected void initCreate(Bundle savedInstanceState)
    {
        // Base setup runs first so the content layout exists before bindViews searches the decor
        // view for widgets.
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
        //状态栏状态字体为深色
        Window window = getWindow();
        // OR-ing keeps the existing system UI flags and only adds the light status bar flag, which
        // switches the status bar icons to dark so they stay visible on the white bar set next.
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(option);
        //修改状态栏背景颜色为白色
        window.setStatusBarColor(Color.WHITE);

        // Null if the screen was started without the extra; the same value goes to refreshDno,
        // getGpsInstall and every save.
        deviceDno = getIntent().getStringExtra("dno");
        this.getPresenter().refreshDno(deviceDno);

        // Shown before the load request at the end of this method and closed by whichever of
        // onSuccess or onError answers it.
        loadingDialog = new PetLoadingDialog(InstallInfoActivity.this);
        loadingDialog.show();

        toolBar.setTitle(getResources().getString(R.string.control_install_info));
        // The right text is the save action and the left icon is back; the setters chain because
        // each returns the toolbar.
        toolBar.setRightText(getResources().getString(R.string.save))
                .showRightText(true)
                .setLefticon(R.mipmap.ic_top_back)
                .showLeftImage(true);
        //这个toolbar的右侧点击事件，就是保存按钮
        toolBar.setOnRightTextListener(new ToolBar.OnRightListener() {
            @Override
            public void onClick() {
                // Values are trimmed, so a field holding only spaces counts as empty and is left
                // out of the request.
                String driverName = driverNameText.getText().toString().trim();
                String engineNumber = engineNumberText.getText().toString().trim();
                String installCompany = installCompanyText.getText().toString().trim();
                String installPhoneNumber = phoneNumberText.getText().toString().trim();
                String installAddress = installAddressText.getText().toString().trim();
                String installTime = installTimeText.getText().toString().trim();
                String carBrand = carBrandText.getText().toString().trim();
                String vinNumber = vinNumberText.getText().toString().trim();
                String installerName = installerText.getText().toString().trim();

                //显示正在加载
                loadingDialog = new PetLoadingDialog(InstallInfoActivity.this);
                // Closed by onSuccess or onError when the presenter answers the save.
                loadingDialog.show();

                //上传数据到服务器
                AddCarInstallInfoRequest request = new AddCarInstallInfoRequest();
                request.setDno(deviceDno);
                // Only non-empty fields are set on the request. For example, with only the VIN
                // filled, the request carries the dno and vinCode, and every other setter here is
                // skipped.
                if (driverName.length() > 0)
                    request.setDriverName(driverName);
                if (engineNumber.length() > 0)
                    request.setEngineNumber(engineNumber);
                if(installCompany.length() > 0)
                    request.setInstallCompany(installCompany);
                if(installerName.length() > 0)
                    request.setInstaller(installerName);
                if (installPhoneNumber.length() > 0)
                    request.setInstallerMobile(installPhoneNumber);
                if (installAddress.length() > 0)
                    request.setInstallLocation(installAddress);
                if (installTime.length() > 0)
                    request.setInstallTime(installTime);
                if (carBrand.length() > 0)
                    request.setVehicleBrand(carBrand);
                if (vinNumber.length() > 0)
                    request.setVinCode(vinNumber);
                // The picture address is sent whenever one is known, whether it came from the
                // loaded record or from a new upload.
                if (installPicturePath != null)
                    request.setInstallPicture(installPicturePath);

                // Set before the call so the flag is already in place when the presenter's answer
                // reaches onError or onSuccess.
                pendingSubmit = 1;
                getPresenter().updGpsInstall(request);
            }
        });
        toolBar.setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                // Back closes the screen without saving, so edits made since the last save are
                // dropped.
                finish();
            }
        });
        // Loads the stored record last, after the listeners are in place; its answer arrives in
        // onSuccess as a GpsInstallBean.
        this.getPresenter().getGpsInstall(deviceDno);
    }


    /**
     * Handles failures of both the load and the save. The loading dialog always closes, but a tip
     * appears only when pendingSubmit marks a save in progress.
     */
    @Override
    public void onError(int errCode) {
        //关闭加载动画
        if(loadingDialog != null)
            loadingDialog.dismiss();

        if(pendingSubmit > 0)
        {
            // Error code 602 selects the device-offline warning; any other code shows the generic
            // failure warning.
            if(errCode == 602)
                TopTipsUtil.warning(getString(R.string.device_offline));
            else
                TopTipsUtil.warning(getString(R.string.operation_failure));
            pendingSubmit = 0;
        }
    }

    /**
     * Tells the two request kinds apart by result type: a GpsInstallBean is checked first and
     * fills the form from the stored record, while a BaseResponse confirms a save with a success
     * tip. Either way pendingSubmit is cleared.
     */
    @Override
    public void onSuccess(Object model) {

        //关闭加载动画
        if(loadingDialog != null)
            loadingDialog.dismiss();

        if (model instanceof GpsInstallBean)
        {
            GpsInstallBean bean = (GpsInstallBean) model;
            // Fields are copied as returned, so a null field in the record leaves the matching
            // TextView blank.
            GpsInstallBean.DataBean dataBean = bean.getData();

            installerText.setText(dataBean.getInstaller());
            installCompanyText.setText(dataBean.getInstallCompany());
            installAddressText.setText(dataBean.getInstallLocation());
            // Only the install time is null-checked, because it passes through
            // Utils.getTimeFloatData before display.
            if(dataBean.getInstallTime() != null)
                installTimeText.setText(Utils.getTimeFloatData(dataBean.getInstallTime()));
            driverNameText.setText(dataBean.getDriverName());
            phoneNumberText.setText(dataBean.getInstallMobile());
            vinNumberText.setText(dataBean.getVinCode());
            engineNumberText.setText(dataBean.getEngineNumber());
            carBrandText.setText(dataBean.getVehicleBrand());

            // Overwrites any earlier address, including one just uploaded; a null here means the
            // next tap on the picture starts the picker.
            installPicturePath = dataBean.getInstallPicture();
            if(installPicturePath != null)
            {
                // Loads as a bitmap, uses the add-picture image as both placeholder and error
                // drawable, and scales to 100 by 100 like the upload thumbnail.
                Glide.with(this)
                        .asBitmap()
                        .load(installPicturePath)
                        .apply(new RequestOptions()
                                .error(R.mipmap.tianjia)
                                .placeholder(R.mipmap.tianjia)
                                .override(100, 100)
                        )
                        .into(installPictureImage);
            }
        }
        else if (model instanceof BaseResponse)
        {
            // Only a save produces a BaseResponse here, so this success tip follows the save
            // action.
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        }
        // Cleared for both result kinds so that a later load failure does not show a save warning.
        pendingSubmit = 0;
    }

    /**
     * Supplies the presenter that initCreate and the save action reach through getPresenter.
     */
    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter();
    }

    /**
     * Layout set up by the base activity; bindViews looks up its ids in the decor view.
     */
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_install_info;
    }
}
