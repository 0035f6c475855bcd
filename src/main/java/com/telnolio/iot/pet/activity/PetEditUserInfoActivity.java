/*
 * Shows and edits the signed-in owner's profile: avatar, name, phone, WeChat, email, WhatsApp and
 * gender, with a publish flag for each of the four contact fields. initCreate fills the rows from
 * the cached login info. Tapping a row opens an image picker, an editor activity or a gender
 * dialog, and each result updates a label or int field and sets hasChanges. Nothing is sent until
 * the toolbar back button is tapped: with changes it posts every field through the presenter, and
 * onSuccess copies the same values into the cached login info and returns them to the caller;
 * without changes it just closes.
 */
package com.telnolio.iot.pet.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.library.util.GlideEngine;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.watch.qiniu.QiniuUtils;
import com.telnolio.iot.pet.widget.PetGenderSelectDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.RCImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own MVP view, so the outcome of the save request comes back through onSuccess and
 * onError.
 */
public class PetEditUserInfoActivity extends ButterknifeActivity<BaseMvpView<BaseResponse>,PetPresenter<BaseMvpView<BaseResponse>>> implements BaseMvpView<BaseResponse> {

    private ToolBar toolBar;

    private RelativeLayout userHeadLayout;
    private RCImageView headImage;

    private TextView nameText;
    private TextView numberText;
    private TextView weichatText;
    private TextView mailText;
    private TextView whatsappText;
    private TextView genderText;
    private PetLoadingDialog uploadDialog;


    private PetLoadingDialog saveDialog;
    /**
     * Avatar URL: loaded from the cached profile, replaced by the remote URL after a successful
     * upload, and sent as the photo field; null when no photo is known.
     */
    private String photoPath = null;
    /**
     * 0 shows the male label and any other value the female label; sent as sex.
     */
    private int gender = 0;

    /**
     * Publish flags for phone, WeChat, email and WhatsApp, each 0 or 1. They are loaded from the
     * cache, replaced by editor results, and both sent and cached on save.
     */
    private int publishPhone = 0;
    private int publishWeixin = 0;
    private int publishEmail = 0;
    private int publishWhatsapp = 0;

    private View userHeadRow;
    private View nameRow;
    private View numberRow;
    private View weichatRow;
    private View mailRow;
    private View whatsappRow;
    private View genderRow;

    /**
     * Set by any accepted edit (upload, editor result, changed gender); decides whether the back
     * button saves or only closes.
     */
    private boolean hasChanges = false;

    private TextView topBarTitle;

    /**
     * Looks up every row and label under the given root and sends each row's click through its own
     * method to handleRowClick. It must run before anything reads or writes the text views.
     */
    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        userHeadLayout = view.findViewById(R.id.rlUserHead);
        headImage = view.findViewById(R.id.ivHead);
        nameText = view.findViewById(R.id.tvName);
        numberText = view.findViewById(R.id.tvNumber);
        weichatText = view.findViewById(R.id.tvWeichat);
        mailText = view.findViewById(R.id.tvMail);
        whatsappText = view.findViewById(R.id.tvWhatsapp);
        genderText = view.findViewById(R.id.tvGender);

        // Same view as userHeadLayout; this reference is the one that gets the click listener.
        userHeadRow = view.findViewById(R.id.rlUserHead);
        nameRow= view.findViewById(R.id.rlName);
        numberRow= view.findViewById(R.id.rlNumber);
        weichatRow= view.findViewById(R.id.rlWeichat);
        mailRow= view.findViewById(R.id.rlMail);
        whatsappRow= view.findViewById(R.id.rlWhatsapp);
        genderRow= view.findViewById(R.id.rlGender);
        topBarTitle=view.findViewById(R.id.tvTopBarTitle);

        userHeadRow.setOnClickListener(this::clickUserHead);
        nameRow.setOnClickListener(this::clickName);
        numberRow.setOnClickListener(this::clickNumber);
        weichatRow.setOnClickListener(this::clickWeichat);
        mailRow.setOnClickListener(this::clickMail);
        whatsappRow.setOnClickListener(this::clickWhatsapp);
        genderRow.setOnClickListener(this::clickGender);
    }

    /**
     * Asks for camera and image-read permissions, then opens a gallery limited to one image. The
     * chosen file is uploaded and only its remote URL is kept, not the local path.
     */
    private void requestImagePick() {
        // Request for permissions
        String[] permissions;
        // From API 33 READ_MEDIA_IMAGES is requested in place of the external storage read and
        // write pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
        RequestPermisListener listener = new RequestPermisListener() {
            @Override
            public void onGranted() {
                PictureSelector.create(PetEditUserInfoActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            // Upload callback. On success the remote URL becomes photoPath, marks
                            // a change and is shown in the avatar, with the default user image if
                            // loading fails. On failure a network toast appears and the previous
                            // photo stays. The upload dialog is dismissed in both cases.
                            private void applyPhoto(boolean success, String remoteUrl) {
                                if (success) {
                                    hasChanges = true;
                                    photoPath = remoteUrl;
                                    Glide.with(PetEditUserInfoActivity.this)
                                            .load(photoPath)
                                            .apply(new RequestOptions()
                                                    .error(R.drawable.pet_default_user)
                                                    .override(100, 100))
                                            .into(headImage);
                                }else {
                                    ToastUtil.show(getString(R.string.network_unusable));
                                }

                                if (uploadDialog != null)
                                    uploadDialog.dismiss();
                            }

                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // With at most one item selectable only the first entry is used;
                                // an empty result starts no upload and shows no dialog.
                                if (!result.isEmpty()) {
                                    String path = result.get(0).getRealPath();
                                    Log.v(PetEditUserInfoActivity.class.getSimpleName(), "select image:" + path);
                                    // A new dialog is created on each pick and replaces the field;
                                    // applyPhoto dismisses whichever one the field holds.
                                    uploadDialog = new PetLoadingDialog(PetEditUserInfoActivity.this);
                                    uploadDialog.show();
                                    QiniuUtils.uploadFile(new File(path), this::applyPhoto);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onDenide(List<String> permissions) {

            }
        };
        BaseActivity.requestPermission(permissions, listener, getString(R.string.permission_apply), getString(R.string.storage_and_camera_permission_apply));
    }

    private void clickUserHead(View view) {
        handleRowClick(view);
    }

    private void clickName(View view) {
        handleRowClick(view);
    }

    private void clickNumber(View view) {
        handleRowClick(view);
    }

    private void clickWeichat(View view) {
        handleRowClick(view);
    }

    private void clickMail(View view) {
        handleRowClick(view);
    }

    private void clickWhatsapp(View view) {
        handleRowClick(view);
    }

    private void clickGender(View view) {
        handleRowClick(view);
    }

    /**
     * Called back by the gender dialog. Picking the value already held changes nothing: with
     * gender 0, picking 1 marks a change and shows the female label, while picking 0 again leaves
     * hasChanges and the label as they were.
     */
    private void setGender(int gender) {
        if (this.gender != gender) {
            hasChanges = true;
            this.gender = gender;
            if (gender == 0) {
                genderText.setText(R.string.pet_male);
            } else {
                genderText.setText(R.string.pet_female);
            }
        }
    }

    /**
     * Dispatches on the clicked row's id. Each editor row passes its label's current text, a
     * request code from 12 to 16, and its publish flag. onActivityResult uses the same codes to
     * tell which field a result belongs to, so the two must stay in step.
     */
    private void handleRowClick(View v) {
        switch (v.getId()) {
            case R.id.rlUserHead:
                requestImagePick();
                break;
            case R.id.rlName:
                // The name has no publish flag, so 0 is passed here.
                PetModifyInfoActivity.startAction(this, PetModifyInfoActivity.MODIFY_USER_NAME, nameText.getText().toString(), 12, 0);
                break;
            case R.id.rlNumber:
                PetModifyInfoActivity.startAction(this, PetModifyInfoActivity.MODIFY_USER_NUMBER, numberText.getText().toString(), 13, publishPhone);
                break;
            case R.id.rlWeichat:
                PetModifyInfoActivity.startAction(this, PetModifyInfoActivity.MODIFY_USER_WEICHAT, weichatText.getText().toString(), 14, publishWeixin );
                break;
            case R.id.rlMail:
                PetModifyInfoActivity.startAction(this, PetModifyInfoActivity.MODIFY_USER_MAIL, mailText.getText().toString(), 15, publishEmail);
                break;
            case R.id.rlWhatsapp:
                PetModifyInfoActivity.startAction(this, PetModifyInfoActivity.MODIFY_USER_WHATSAPP, whatsappText.getText().toString(), 16, publishWhatsapp);
                break;
            case R.id.rlGender:
                // The dialog opens with the current gender and reports the choice to setGender.
                PetGenderSelectDialog genderDialog = PetGenderSelectDialog.newInstance(PetGenderSelectDialog.TYPE_USER, gender);
                genderDialog.setGenderCallback(this::setGender);
                genderDialog.show(getSupportFragmentManager(), PetEditUserInfoActivity.class.getSimpleName());
                break;
            default:
                break;
        }
    }

    /**
     * Opened for a result. After a successful save the caller gets RESULT_OK with the userhead,
     * username, usergener, userphone, userweixin and userwhatsapp extras.
     */
    public static void startAction(Activity activity, int requestCode) {
        Intent itt = new Intent(activity, PetEditUserInfoActivity.class);
        activity.startActivityForResult(itt, requestCode);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_user_info;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are looked up under the decor view, so the layout must already be in the window at
        // this point.
        bindViews(getWindow().getDecorView());
        Window window = this.getWindow();
        // The OR keeps the existing UI flags and adds dark status bar icons, so the icons stay
        // readable on the white status bar set below.
        int flag = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flag);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        topBarTitle.setTextColor(getResources().getColor(R.color.pet_normal));
        toolBar
                .setTitle(getString(R.string.pet_user_infomation))
                .setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        if(hasChanges){
                            saveDialog = new PetLoadingDialog(PetEditUserInfoActivity.this);
                            saveDialog.show();
                            // Cleared before the request is sent, so a second tap while it is
                            // pending finishes the screen instead of sending again.
                            hasChanges = false;
                            // Every field is sent, edited or not, taken from the labels and int
                            // fields. id and token come from the stored user info rather than from
                            // this screen.
                            List<KeyValueRequest> params = new ArrayList<>();
                            params.add(new KeyValueRequest("photo",photoPath));
                            params.add(new KeyValueRequest("email", mailText.getText().toString()));
                            params.add(new KeyValueRequest("id", String.valueOf(ShareManager.getUserInfo().getData().getUid())));
                            params.add(new KeyValueRequest("isPublishEmail", String.valueOf(publishEmail)));
                            params.add(new KeyValueRequest("isPublishPhone", String.valueOf(publishPhone)));
                            params.add(new KeyValueRequest("isPublishWeixin", String.valueOf(publishWeixin)));
                            params.add(new KeyValueRequest("isPublishWhatsapp", String.valueOf(publishWhatsapp)));
                            params.add(new KeyValueRequest("name", nameText.getText().toString()));
                            params.add(new KeyValueRequest("phone", numberText.getText().toString()));
                            params.add(new KeyValueRequest("sex", String.valueOf(gender)));
                            params.add(new KeyValueRequest("token", ShareManager.getUserInfo().getData().getToken()));
                            params.add(new KeyValueRequest("weixin", weichatText.getText().toString()));
                            params.add(new KeyValueRequest("whatsapp", whatsappText.getText().toString()));
                            getPresenter().updateUserInfo(params);
                        }else{
                            finish();
                        }
                    }
                })
                .showRightText(false)
                .showRightImage(false);

        // Without a master user the fields keep their defaults (flags 0, gender 0, no photo) and
        // every label keeps its layout text.
        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        PetAllDeviceBean.DataBean.PetBean.User masterUser = loginInfo.getMasterUser();
        if (masterUser != null) {
            publishPhone = masterUser.getIsPublishPhone();
            publishWeixin = masterUser.getIsPublishWeixin();
            publishEmail = masterUser.getIsPublishEmail();
            publishWhatsapp = masterUser.getIsPublishWhatsapp();
            photoPath = masterUser.getPhoto();
            // A null photo skips loading and leaves the layout's image in the avatar.
            if (photoPath != null) {
                Glide.with(this)
                        .asBitmap()
                        .load(photoPath)
                        .apply(new RequestOptions()
                                .error(R.drawable.pet_defalt)
                                .placeholder(R.drawable.pet_defalt)
                                .override(100, 100))
                        .into(headImage);
            }
            // A null or empty value leaves the label's layout text; the same check repeats for
            // phone, WeChat, email and WhatsApp.
            if (masterUser.getName() != null && masterUser.getName().length() > 0)
                nameText.setText(masterUser.getName());
            // Stored without a change mark, so loading never counts as an edit.
            gender = masterUser.getSex();
            if (gender == 0) {
                genderText.setText(R.string.pet_male);
            } else {
                genderText.setText(R.string.pet_female);
            }
            if (masterUser.getPhone() != null && masterUser.getPhone().length() > 0)
                numberText.setText(masterUser.getPhone());
            if (masterUser.getWeixin() != null && masterUser.getWeixin().length() > 0)
                weichatText.setText(masterUser.getWeixin());
            if (masterUser.getEmail() != null && masterUser.getEmail().length() > 0)
                mailText.setText(masterUser.getEmail());
            if (masterUser.getWhatsapp() != null && masterUser.getWhatsapp().length() > 0)
                whatsappText.setText(masterUser.getWhatsapp());
        }
    }

    /**
     * Applies an editor result only when resultCode is -1 (Activity.RESULT_OK); a cancelled editor
     * leaves the field and hasChanges untouched. For codes 13 to 16 the is_open extra becomes the
     * publish flag and is read as false when absent: true gives 1, false or missing gives 0. Code
     * 12 carries only the name text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == -1) {
            hasChanges = true;
            nameText.setText(data.getStringExtra("content"));
        } else if (requestCode == 13 && resultCode == -1) {
            hasChanges = true;
            numberText.setText(data.getStringExtra("content"));
            publishPhone = data.getBooleanExtra("is_open", false) ? 1 : 0;
        } else if (requestCode == 15 && resultCode == -1) {
            hasChanges = true;
            mailText.setText(data.getStringExtra("content"));
            publishEmail = data.getBooleanExtra("is_open", false) ? 1 : 0;
        } else if (requestCode == 14 && resultCode == -1) {
            hasChanges = true;
            weichatText.setText(data.getStringExtra("content"));
            publishWeixin = data.getBooleanExtra("is_open", false) ? 1 : 0;
        } else if (requestCode == 16 && resultCode == -1) {
            hasChanges = true;
            whatsappText.setText(data.getStringExtra("content"));
            publishWhatsapp = data.getBooleanExtra("is_open", false) ? 1 : 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The presenter the back button uses to send the update.
     */
    @Override
    public PetPresenter<BaseMvpView<BaseResponse>> createPresenter() {
        return new PetPresenter<BaseMvpView<BaseResponse>>();
    }

    /**
     * Save failed: the dialog is dismissed, a failure toast is shown and the screen closes without
     * setting a result. The cached login info is not touched, so the edits are dropped.
     */
    @Override
    public void onError(int i) {
        if (saveDialog != null)
            saveDialog.dismiss();
        saveDialog = null;
        ToastUtil.show(getString(R.string.pet_update_fail));
        finish();
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {

        if (saveDialog != null)
            saveDialog.dismiss();
        saveDialog = null;
        PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
        PetAllDeviceBean.DataBean.PetBean.User masterUser = loginInfo.getMasterUser();
        // Without a cached master user nothing is persisted, but the caller still receives the
        // result below.
        if (masterUser != null) {
            masterUser.setEmail(mailText.getText().toString());
            masterUser.setIsPublishEmail(publishEmail);
            masterUser.setIsPublishPhone(publishPhone);
            masterUser.setIsPublishWeixin(publishWeixin);
            masterUser.setIsPublishWhatsapp(publishWhatsapp);
            // A null photoPath keeps whatever photo the cache already held rather than clearing
            // it.
            if(photoPath!=null)
                masterUser.setPhoto(photoPath);
            masterUser.setName(nameText.getText().toString());
            masterUser.setPhone(numberText.getText().toString());
            masterUser.setSex(gender);
            masterUser.setWeixin(weichatText.getText().toString());
            masterUser.setWhatsapp(whatsappText.getText().toString());
            ShareManager.savePetLoginInfo(loginInfo);
        }

        // Email and the publish flags are saved to the cache but not returned in these extras.
        Intent data = new Intent();
        data.putExtra("userhead", photoPath);
        data.putExtra("username", nameText.getText().toString());
        data.putExtra("usergener", gender);
        data.putExtra("userphone", numberText.getText().toString());
        data.putExtra("userweixin", weichatText.getText().toString());
        data.putExtra("userwhatsapp", whatsappText.getText().toString());

        setResult(RESULT_OK, data);
        finish();
    }
}
