/*
 * Shows and edits the signed-in user's profile: avatar, account name, nickname, email and phone,
 * all first filled from the user info that ShareManager stores. Tapping a text row opens a
 * SettingParamDialog, and a confirmed value only changes the on-screen text. Tapping the avatar
 * row asks for permissions, then opens a single-image picker and uploads the chosen file through
 * QiniuUtils, which sets avatarUrl. The toolbar's Save sends the current texts and avatarUrl
 * through ControlPresenter.updateUserInfo. onSuccess then writes the same values back into the
 * stored user info and closes the screen, while onError shows a warning tip.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.FenceInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.library.util.GlideEngine;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.watch.qiniu.QiniuUtils;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends ButterknifeActivity implements BaseMvpView<BaseResponse> {

    private final String TAG = "UserInfoActivity";

    private final int pageMode = 1;
    private ToolBar toolBar;
    private CircleImageView avatarView;
    private TextView accountNameView;
    private TextView phoneView;
    private TextView emailView;
    private TextView nickNameView;
    /**
     * Created anew for each avatar upload. It is dismissed when the upload result arrives or when
     * onSuccess or onError is called, so each of those paths null-checks it first.
     */
    private PetLoadingDialog loadingDialog;

    private View userInfoRow;
    private View nickNameRow;
    private View emailRow;
    private View phoneRow;

    /**
     * Remains null until an avatar upload succeeds. Save then sends null for the photo, and
     * onSuccess keeps the stored photo.
     */
    private String avatarUrl = null;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_user_main;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are bound here, before initToolBar fills them and attaches the Save listener that
        // reads them.
        initViews(getWindow().getDecorView());

        Window window = getWindow();
        //设置状态栏字体颜色
        int flag = window.getDecorView().getSystemUiVisibility();
        // The flag is OR-ed into the current flags so other system UI flags are kept. It asks for
        // dark status bar icons, which stay readable on the white status bar set next.
        flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flag);
        window.setStatusBarColor(Color.WHITE);
    }

    private void initViews(View decorView) {
        toolBar = (ToolBar) decorView.findViewById(R.id.toolBar);
        avatarView = (CircleImageView) decorView.findViewById(R.id.rcUserAvatar);
        accountNameView = (TextView) decorView.findViewById(R.id.tvUserAccountName);
        phoneView = (TextView) decorView.findViewById(R.id.etUserPhoneNumber);
        emailView = (TextView) decorView.findViewById(R.id.etUserEmail);
        nickNameView = (TextView) decorView.findViewById(R.id.tvNickName);

        userInfoRow = decorView.findViewById(R.id.rlUserInfo);
        nickNameRow = decorView.findViewById(R.id.rlNickName);
        emailRow = decorView.findViewById(R.id.rlEmail);
        phoneRow = decorView.findViewById(R.id.rlPhone);

        // All four rows share handleRowClick, which branches on the clicked view's id.
        userInfoRow.setOnClickListener(this::onUserInfoRowClick);
        nickNameRow.setOnClickListener(this::onNickNameRowClick);
        emailRow.setOnClickListener(this::onEmailRowClick);
        phoneRow.setOnClickListener(this::onPhoneRowClick);
    }

    private void onUserInfoRowClick(View view) {
        handleRowClick(view);
    }

    private void onNickNameRowClick(View view) {
        handleRowClick(view);
    }

    private void onEmailRowClick(View view) {
        handleRowClick(view);
    }

    private void onPhoneRowClick(View view) {
        handleRowClick(view);
    }

    /**
     * Each text row's dialog only writes the confirmed value into its TextView; nothing is sent
     * until Save is tapped. The phone dialog passes 3 as its fourth argument where the nickname
     * and email dialogs pass 1.
     */
    private void handleRowClick(View view) {
        switch (view.getId()) {
            case R.id.rlNickName:
                SettingParamDialog settingParamDialog = SettingParamDialog.newInstance(
                        getString(R.string.nickname),
                        getString(R.string.please_input_nickname),
                        null, 1, 0);
                settingParamDialog.show(getSupportFragmentManager(), TAG);
                // The callback is attached after show(); it is only needed once the user confirms
                // a value.
                settingParamDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        nickNameView.setText(param);
                    }
                });
                break;
            case R.id.rlEmail:
                SettingParamDialog emailDialog = SettingParamDialog.newInstance(
                        getString(R.string.main_user_email),
                        getString(R.string.please_input_email),
                        null, 1, 0);
                emailDialog.show(getSupportFragmentManager(), TAG);
                emailDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        emailView.setText(param);
                    }
                });
                break;
            case R.id.rlPhone:
                SettingParamDialog phoneDialog = SettingParamDialog.newInstance(
                        getString(R.string.my_devices_phone_no),
                        getString(R.string.inputPhone),
                        null, 3, 0);
                phoneDialog.show(getSupportFragmentManager(), TAG);
                phoneDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        phoneView.setText(param);
                    }
                });
                break;
            case R.id.rlUserInfo:
                // The avatar row goes through the permission request first, and the picker opens
                // only from its granted callback.
                requestStoragePermission();
                break;
            default:
                break;
        }
    }

    private void requestStoragePermission() {
        // From API 33 the READ_EXTERNAL_STORAGE permission no longer covers reading images, so
        // READ_MEDIA_IMAGES is requested there instead. Older versions request the storage read
        // and write permissions together with the camera.
        int version = Build.VERSION.SDK_INT;
        String[] perList;
        if (version >= 33) {
            perList = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
            };
        } else {
            perList = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        BaseActivity.requestPermission(perList, new RequestPermisListener() {
            @Override
            public void onGranted() {
                pickAvatarImage();
            }

            @Override
            public void onDenide(List<String> denideList) {

            }
        }, getString(R.string.permission_apply), getString(R.string.storage_and_camera_permission_apply));
    }

    private void pickAvatarImage() {
        PictureSelector.create(UserInfoActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result does nothing and leaves avatarUrl unchanged.
                        if (!result.isEmpty()) {
                            final String filePath = result.get(0).getRealPath();
                            Log.v(TAG, "select image:" + filePath);
                            loadingDialog = new PetLoadingDialog(UserInfoActivity.this);
                            loadingDialog.show();
                            // The method reference targets the listener's own private
                            // handleUploadResult, which runs with the success flag and the
                            // uploaded URL.
                            QiniuUtils.uploadFile(new File(filePath), this::handleUploadResult);
                        }
                    }

                    private void handleUploadResult(boolean done, String url) {
                        // On success the new URL is kept for Save and shown at once in the avatar
                        // view. It falls back to the default user image if loading fails.
                        if (done) {
                            avatarUrl = url;
                            Log.v(TAG, "upload:" + avatarUrl);
                            Glide.with(UserInfoActivity.this)
                                    .load(avatarUrl)
                                    .apply(new RequestOptions()
                                            .error(R.drawable.main_default_usr)
                                            .override(100, 100))
                                    .into(avatarView);
                        } else {
                            ToastUtil.show(getString(R.string.network_unusable));
                        }
                        // The loading dialog is dismissed after both success and failure.
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        // The fields are filled from the stored user info, which the getData() calls require to be
        // present. The photo is loaded only when one is stored; otherwise the avatar view keeps
        // its layout default.
        UserInfo userInfo = ShareManager.getUserInfo();
        if (userInfo.getData().getPhoto() != null)
            Glide.with(UserInfoActivity.this)
                    .load(userInfo.getData().getPhoto())
                    .apply(new RequestOptions()
                            .error(R.drawable.main_default_usr)
                            .placeholder(R.drawable.main_default_usr)
                            .override(100, 100))
                    .into(avatarView);
        accountNameView.setText(userInfo.getData().getAccount());
        phoneView.setText(userInfo.getData().getPhone());
        emailView.setText(userInfo.getData().getEmail());
        nickNameView.setText(userInfo.getData().getName());

        toolBar.setTitle(getResources().getString(R.string.pet_user_infomation));
        toolBar.setRightText(getResources().getString(R.string.save))
                .showRightText(true);
        toolBar.setLefticon(R.mipmap.ic_top_back)
                .showLeftImage(true);

        toolBar.setOnRightTextListener(new ToolBar.OnRightListener() {
            @Override
            public void onClick() {
                // Values are trimmed before sending, and onSuccess stores the same trimmed values.
                // The fifth argument is always null here.
                getPresenter().updateUserInfo(nickNameView.getText().toString().trim(), avatarUrl,
                        phoneView.getText().toString().trim(), emailView.getText().toString().trim(), null);
            }
        });

        toolBar.setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null) loadingDialog.dismiss();
        // Error code 602 shows the device-offline tip; any other code shows the generic
        // operation-failure tip.
        if (code == 602)
            TopTipsUtil.warning(getString(R.string.device_offline));
        else TopTipsUtil.warning(getString(R.string.operation_failure));
    }

    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    @NonNull
    public ControlPresenter getPresenter() {
        return (ControlPresenter) super.getPresenter();
    }

    @Override
    public void onSuccess(BaseResponse data) {
        if (loadingDialog != null) loadingDialog.dismiss();
        // This is false only for a null response, which just dismisses the dialog and leaves the
        // screen open.
        if (data instanceof BaseResponse) {

            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));

            //设置本地数据也更新
            UserInfo userInfo = ShareManager.getUserInfo();
            UserInfo.DataBean dataBean = userInfo.getData();
            // The local copy is updated with the values just saved, so later reads of
            // ShareManager.getUserInfo() see them. If the stored data object is null, nothing is
            // saved, but the screen still closes.
            if (null != dataBean) {
                // Photo is replaced only when an image was uploaded on this screen; otherwise the
                // stored photo is kept.
                if (avatarUrl != null) dataBean.setPhoto(avatarUrl);
                dataBean.setName(nickNameView.getText().toString().trim());
                dataBean.setPhone(phoneView.getText().toString().trim());
                dataBean.setEmail(emailView.getText().toString().trim());
                userInfo.setData(dataBean);
                ShareManager.saveUserInfo(userInfo);
            }
            finish();
        }
    }

    /**
     * Opens the screen with no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Also opens the screen, with the given fence data attached as the "data" extra.
     */
    public static void startAction(Context context, FenceInfo.DataBean dataBean) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("data", dataBean);
        context.startActivity(intent);
    }
}
