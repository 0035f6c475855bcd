/*
 * Shows the detail screen for one watch contact, filled from intent extras: portrait, relation
 * name and contact type, with options to change the portrait or name and to delete the contact.
 * Picking a portrait requests media and camera permissions, opens a one-image gallery, uploads the
 * file and keeps the returned URL in newPortraitPath; name edits come back from
 * EditRelationActivity through onActivityResult. Leaving by the back icon or back key goes through
 * saveOrExit, which either finishes or sends one update, and onSuccess finishes once the server
 * accepts it. The deleting flag, set before a delete request, picks the toasts in onSuccess and
 * onError. When the family extra is "2" the entry is a friend: portrait and name edits are blocked
 * and deletion goes through delFriend.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.library.util.GlideEngine;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.qiniu.QiniuUtils;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.account.activity.EditRelationActivity;
import com.telnolio.iot.watch.widget.TopTip;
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
 * 亲情号码页
 */

public class FunAXActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {


    private ToolBar toolBar;
    private TextView portraitTitleText;
    private RelativeLayout portraitRow;
    private TextView nickNameTitleText;
    private TextView nickNameText;
    private RelativeLayout nickNameRow;
    private TextView nickNameLabelText;
    private TextView typeText;
    private Button deleteButton;
    private ImageView portraitImage;
    private ImageView leftIcon;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightIcon;
    private View leftIconView;
    private View portraitRowView;
    private View nickNameRowView;
    private View typeRowView;
    private View deleteButtonView;
    /**
     * Read from the "id" extra, defaulting to 0; used by the update and delete requests, and as a
     * decimal string for delFriend.
     */
    private Integer connectorId;
    /**
     * The name passed in by the caller; saveOrExit compares against it to detect an edit.
     */
    private String originalRelation;
    private String phone;
    private String head;
    /**
     * The name chosen in EditRelationActivity; null until that screen returns a result.
     */
    private String relation;
    private boolean deleting;
    /**
     * Parsed from the "type" extra or set from the editor's "position" result; it selects the
     * default head and is sent as a byte in the update.
     */
    private int relationType = 0;
    /**
     * Null until an upload succeeds; once it is set, leaving the screen always sends an update.
     */
    private String newPortraitPath = null;
    /**
     * "1" and "2" select the family and friend layouts; any other value, including null, selects
     * the normal-contact one.
     */
    private String familyType;
    private boolean isMe = false;
    private boolean isAdmin = false;
    /**
     * Created for each upload and dismissed by the upload callback or by onBackPressed.
     */
    private PetLoadingDialog loadingDialog;

    // 私有方法

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopBarLeft:
                saveOrExit();
                break;
            case R.id.rlModifyPortrait:
                // Friend entries cannot change their portrait, so the click is ignored.
                if ("2".equals(familyType)) {
                    return;
                }
                pickPortrait();
                break;
            case R.id.rlNickName:
                if ("2".equals(familyType)) {
                    return;
                }
                Intent intent = new Intent(this, EditRelationActivity.class);
                intent.putExtra("type", 1);
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tvType:
                break;
            case R.id.btnDel:
                // Self and admin checks run before deleting is set, so a blocked attempt leaves
                // the toast choice unchanged.
                if (isMe) {
                    TopTip.hint(this, getString(R.string.can_not_delete_me));
                    return;
                }

                if (isAdmin) {
                    TopTip.hint(this, getString(R.string.can_not_delete_admin));
                    return;
                }
                deleting = true;
                if ("2".equals(familyType)) {
                    // Friends are deleted by the watch sno plus the id as a string; other contacts
                    // by the numeric id alone.
                    getPresenter().delFriend(ShareManager.getWatchLoginInfo().getSno(), Integer.toString(connectorId));
                } else {
                    getPresenter().delConnector(connectorId);
                }
                break;

        }

    }

    /**
     * 保存并退出，
     * 头像或昵称有更改时提交更新，否则直接退出
     */
    private void saveOrExit() {
        // Cleared so that a failure of the update below is reported as a set failure, not a delete
        // failure.
        deleting = false;
        if (newPortraitPath == null) {
            //没有更改头像，且没有更改昵称
            if (this.originalRelation == null ? relation == null : originalRelation.equals(nickNameText.getText().toString().trim())) {
                finish();
                return;
            }

        }
        // Sends the new portrait URL and relation, either of which may be null; the screen closes
        // only when onSuccess sees status 0.
        getPresenter().updConnectInfo(connectorId, (byte) relationType, phone, newPortraitPath, relation);
    }

    private void initViews(View rootView) {
        leftIcon = rootView.findViewById(R.id.ivTopBarLeft);
        titleText = rootView.findViewById(R.id.tvTopBarTitle);
        rightText = rootView.findViewById(R.id.tvTopBarRight);
        rightIcon = rootView.findViewById(R.id.ivTopBarRight);
        toolBar = rootView.findViewById(R.id.toolBar);
        portraitTitleText = rootView.findViewById(R.id.tvModifyPortrait);
        portraitRow = rootView.findViewById(R.id.rlModifyPortrait);
        nickNameTitleText = rootView.findViewById(R.id.tvNickNameTitle);
        nickNameText = rootView.findViewById(R.id.tvNickName);
        nickNameRow = rootView.findViewById(R.id.rlNickName);
        nickNameLabelText = rootView.findViewById(R.id.tvNickNameTitles);
        typeText = rootView.findViewById(R.id.tvType);
        deleteButton = rootView.findViewById(R.id.btnDel);
        portraitImage = rootView.findViewById(R.id.ivPortrait);
        leftIconView = rootView.findViewById(R.id.ivTopBarLeft);
        leftIconView.setOnClickListener(view -> onLeftIconClick(view));
        portraitRowView = rootView.findViewById(R.id.rlModifyPortrait);
        portraitRowView.setOnClickListener(view -> onPortraitClick(view));
        nickNameRowView = rootView.findViewById(R.id.rlNickName);
        nickNameRowView.setOnClickListener(view -> onNickNameClick(view));
        typeRowView = rootView.findViewById(R.id.tvType);
        typeRowView.setOnClickListener(view -> onTypeClick(view));
        deleteButtonView = rootView.findViewById(R.id.btnDel);
        deleteButtonView.setOnClickListener(view -> onDeleteClick(view));
    }

    private void pickPortrait() {
        String[] permission;
        // API 33 and newer use the media-images permission; older versions ask for external
        // storage read and write as well as the camera.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
            };
        } else {
            permission = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        BaseActivity.requestPermission(permission, new RequestPermisListener() {
            @Override
            public void onGranted() {
                //已获得权限，打开相册选择头像
                PictureSelector.create(FunAXActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // An empty result does nothing, and onCancel likewise leaves the
                                // current portrait as it is.
                                if (!result.isEmpty()) {
                                    String path = result.get(0).getRealPath();
                                    deleting = false;
                                    loadingDialog = new PetLoadingDialog(FunAXActivity.this);
                                    loadingDialog.show();
                                    // The callback gets a success flag and a URL; on success the
                                    // URL becomes the pending portrait and is shown at 100x100,
                                    // and the dialog is dismissed in either case.
                                    QiniuUtils.uploadFile(new File(path), (success, url) -> {
                                        if (success) {
                                            newPortraitPath = url;
                                            Glide.with(FunAXActivity.this)
                                                    .load(newPortraitPath)
                                                    .apply(new RequestOptions()
                                                            .error(R.drawable.ic_portrait_default)
                                                            .placeholder(R.drawable.placeholder)
                                                            .override(100, 100))
                                                    .into(portraitImage);

                                        } else {
                                            //上传失败，很可能是网络不可用
                                            ToastUtil.show(getString(R.string.network_unusable));
                                        }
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

            @Override
            public void onDenide(List<String> deniedPermissions) {
                // Denying the permissions closes the whole screen, not just the picker.
                finish();
            }

        }, getString(R.string.permission_apply), getString(R.string.storage_and_camera_permission_apply));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fun_ax;
    }

    private void onLeftIconClick(View v) {
        handleClick(v);
    }

    private void onPortraitClick(View v) {
        handleClick(v);
    }

    private void onNickNameClick(View v) {
        handleClick(v);
    }

    private void onTypeClick(View v) {
        handleClick(v);
    }

    private void onDeleteClick(View v) {
        handleClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) { //关系类别
            // 170 is the result code this screen expects from the editor; the data intent is read
            // without a null check.
            if (resultCode == 170) {
                relationType = data.getIntExtra("position", 0);
                relation = data.getStringExtra("relation");
                nickNameText.setText(relation);
                // Redraws the type label with the same three branches as onCreate; bounds are set
                // first because setCompoundDrawables draws nothing without them.
                if ("1".equals(familyType)) {
                    Drawable drawable = getResources().getDrawable(R.drawable.pphone);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typeText.setCompoundDrawables(null, null, drawable, null);
                    typeText.setText(getString(R.string.contacts_family_members));
                } else if ("2".equals(familyType)) {
                    typeText.setText(R.string.friends);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.shcoolphone);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    typeText.setCompoundDrawables(null, null, drawable, null);
                    typeText.setText(getString(R.string.normal_contacts));
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Dismissing first keeps an upload dialog from staying over the screen; super is not
        // called, so back leaves only through saveOrExit.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        saveOrExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        toolBar.setTitle(getString(R.string.title_contacts_detail));
        phone = getIntent().getStringExtra("phone");
        connectorId = getIntent().getIntExtra("id", 0);
        head = getIntent().getStringExtra("head");
        originalRelation = getIntent().getStringExtra("relation");
        String type = getIntent().getStringExtra("type");
        isMe = getIntent().getBooleanExtra("me", false);
        isAdmin = getIntent().getBooleanExtra("admin", false);
        familyType = getIntent().getStringExtra("family");
        // A non-numeric type is logged and relationType stays 0, which also decides the default
        // head below.
        if (type != null && type.length() >= 1) {
            try {
                relationType = Integer.valueOf(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The default head for relationType serves as both placeholder and error image, so a
        // failed load still shows a suitable face.
        RequestOptions options = new RequestOptions()
                .error(Utils.getDefaultHeadByType(relationType))
                .placeholder(Utils.getDefaultHeadByType(relationType))
                .override(100, 100);
        if (head != null && head.length() > 0) {
            Glide.with(this)
                    .load(head)
                    .apply(options)
                    .into(portraitImage);
        } else {
            portraitImage.setImageResource(Utils.getDefaultHeadByType(relationType));
        }
        // A missing or empty name shows the no-name text instead.
        if (originalRelation == null || originalRelation.length() == 0) {
            nickNameText.setText(getString(R.string.no_name));
        } else {
            nickNameText.setText(originalRelation);
        }
        if ("1".equals(familyType)) {
            Drawable drawable = getResources().getDrawable(R.drawable.pphone);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            typeText.setCompoundDrawables(null, null, drawable, null);
            typeText.setText(getString(R.string.contacts_family_members));
        } else if ("2".equals(familyType)) {

            // For friends the compound drawables on the portrait title, name and type are cleared,
            // and the titles switch to portrait and nickname wording.
            portraitTitleText.setCompoundDrawables(null, null, null, null);
            portraitTitleText.setText(R.string.head_portrait);

            nickNameTitleText.setText(R.string.nickname);
            nickNameText.setCompoundDrawables(null, null, null, null);

            typeText.setCompoundDrawables(null, null, null, null);
            typeText.setText(R.string.friends);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.shcoolphone);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            typeText.setCompoundDrawables(null, null, drawable, null);
            typeText.setText(getString(R.string.normal_contacts));
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(int errorCode) {
        if (errorCode == ERRORCODE_OFFLINE)
            ToastUtil.show(getString(R.string.device_offline));
        else {
            if (deleting) {
                ToastUtil.show(getString(R.string.del_fail));
            } else
                ToastUtil.show(getString(R.string.set_fail));
        }
        // Reset after every error so the next request starts as a set.
        deleting = false;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // A non-zero status shows no toast and keeps the screen open, with deleting left as it
        // was.
        if (baseResponse.getStatus() == 0) {//操作成功
            if (deleting) {
                ToastUtil.show(getString(R.string.del_success));
            } else {
                ToastUtil.show(getString(R.string.set_success));
            }
            deleting = false;
            finish();
        }
    }

    @Override
    public void dismissLoading() {

    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }
}
