/*
 * Shows the active watch's name and portrait from the stored login info and lets the user change
 * either one. A new name comes from an input dialog. A new portrait comes from the gallery after a
 * permission check and is uploaded with QiniuUtils to get a URL. Both paths end in save, which
 * keeps the values in newName and newHead and sends them with updUserInfo. onSuccess then copies
 * them into the stored info and redraws; each request carries the other field's stored value
 * unchanged.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.library.util.GlideEngine;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.qiniu.QiniuUtils;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.widget.dialog.SelectPhotoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The active watch's portrait (picked from the album, uploaded through Qiniu) and name, both saved
 * with updWatchInfo.
 */
public class MineDataActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ImageView ivTopBarLeft;
    TextView tvTopBarTitle;
    TextView tvTopBarRight;
    ImageView ivTopBarRight;
    ToolBar toolBar;
    ImageView ivPortrait;
    TextView tvModifyPortrait;
    ImageView ivEnterPortraitiv;
    RelativeLayout rlModifyPortrait;
    TextView tvNickNameTitle;
    TextView tvNickName;
    ImageView EnterNickName;
    RelativeLayout rlNickName;

    /**
     * Hold the values of the last request until its answer, because onSuccess writes these fields
     * to storage instead of reading the response.
     */
    private String newName;
    private String newHead;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MineDataActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_mine_data;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        toolBar.setTitle(getString(R.string.watch_data)).showRightText(false).showRightImage(false);
        show();
    }

    private void show() {
        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        // An empty stored name shows the default name text, while the stored name itself stays
        // empty.
        tvNickName.setText(TextUtils.isEmpty(info.getName()) ? getString(R.string.default_name) : info.getName());
        // With no head URL the default portrait is set directly. With one, Glide shows a
        // placeholder while loading and falls back to the default portrait if loading fails.
        if (!TextUtils.isEmpty(info.getHead())) {
            Glide.with(this).load(info.getHead())
                    .apply(new RequestOptions().error(R.drawable.ic_portrait_default).placeholder(R.drawable.placeholder))
                    .into(ivPortrait);
        } else {
            ivPortrait.setImageResource(R.drawable.ic_portrait_default);
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTopBarLeft:
                finish();
                break;
            case R.id.rlModifyPortrait:
                SelectPhotoDialog.show(getSupportFragmentManager(), this::pickPortrait);
                break;
            case R.id.rlNickName:
                // The input starts with the current name, so the user edits it rather than
                // retyping it.
                EditText input = new EditText(this);
                input.setText(ShareManager.getWatchLoginInfo().getName());
                new AlertDialog.Builder(this).setTitle(R.string.nickname).setView(input)
                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
                            // The name is trimmed, so one made only of spaces counts as empty and
                            // is refused without a request.
                            String name = input.getText().toString().trim();
                            if (name.isEmpty()) {
                                ToastUtil.show(getString(R.string.any_item_cannot_be_null));
                            } else {
                                // Passing the stored head unchanged means this request only
                                // changes the name.
                                save(name, ShareManager.getWatchLoginInfo().getHead());
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
        }
    }

    private void pickPortrait() {
        // From Android 13 (TIRAMISU) reading images needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        BaseActivity.requestPermission(permissions, new RequestPermisListener() {
            @Override
            public void onGranted() {
                // The gallery allows at most one image and delivers the pick to onResult.
                PictureSelector.create(MineDataActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // An empty result does nothing. Otherwise the first item's real
                                // path is uploaded, and the returned URL becomes the new head.
                                if (!result.isEmpty()) {
                                    QiniuUtils.uploadFile(new File(result.get(0).getRealPath()), (success, url) -> {
                                        if (success) {
                                            // Keeping the stored name means this request only
                                            // changes the portrait.
                                            save(ShareManager.getWatchLoginInfo().getName(), url);
                                        } else {
                                            ToastUtil.show(getString(R.string.network_unusable));
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }

            // A denied permission ends the flow here with no message.
            @Override
            public void onDenide(List<String> deniedPermissions) {
            }
        }, getString(R.string.permission_apply), getString(R.string.storage_and_camera_permission_apply));
    }

    private void save(String name, String head) {
        newName = name;
        newHead = head;
        // The request targets the sno of the active watch, read from the stored login info.
        getPresenter().updUserInfo(ShareManager.getWatchLoginInfo().getSno(), name, head);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The stored info changes only after the server accepts, and show() then reads it back to
        // redraw both views.
        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        info.setName(newName);
        info.setHead(newHead);
        ShareManager.saveWatchLoginInfo(info);
        show();
        ToastUtil.show(getString(R.string.set_success));
    }

    @Override
    public void onError(int errorCode) {
        // On failure both the stored info and the screen keep their old values.
        ToastUtil.show(getString(R.string.set_fail));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
