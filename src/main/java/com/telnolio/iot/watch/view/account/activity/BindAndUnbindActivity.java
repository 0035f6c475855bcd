/*
 * Shows the serial number of the watch stored in the saved login info, as text and as a QR code,
 * and lets the user unbind it. The commit button opens a warning dialog, and confirming calls the
 * presenter's unbindWatch with that number; the presenter answers through onSuccess or onError. A
 * status of 0 returns to the main watch screen and closes this one. Any other status, or any error
 * code, shows a failure toast, and the offline code gets its own message.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.WatchMainActivity;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.utils.EncodingUtils;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.widget.dialog.WarnDialog;
import com.bumptech.glide.Glide;

public class BindAndUnbindActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {

    ToolBar toolBar;
    ImageView qrImage;
    TextView bindCodeText;
    private View commitButton;
    /**
     * Read once in onCreate from ShareManager; both the QR code and the unbind request use it.
     */
    private String boundSno;

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        qrImage = view.findViewById(R.id.ivOrcode);
        bindCodeText = view.findViewById(R.id.tvBindCode);
        commitButton = view.findViewById(R.id.btnCommit);
        commitButton.setOnClickListener(this::onCommitClick);
    }

    void onCommitClick(View view) {
        showUnbindDialog();
    }

    private void showQrCode() {
        // Builds a 300 by 300 code for boundSno with the round launcher icon as the extra image
        // argument, and Glide loads the result into qrImage.
        Glide.with(this)
                .load(EncodingUtils.createQRCode(boundSno, 300, 300
                        , BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round)))
                .into(qrImage);
    }

    private void showUnbindDialog() {
        WarnDialog dialog = WarnDialog.show(getSupportFragmentManager(),
                getString(R.string.do_unbind),
                getString(R.string.do_unbind_hint_content));
        dialog.setOnClickListener(new WarnDialog.OnClickListener() {
            @Override
            public void onCancel() {
                // Cancel only dismisses the dialog; confirm sends the request, and the reply
                // arrives in onSuccess or onError.
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                getPresenter().unbindWatch(boundSno);
            }
        });
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, BindAndUnbindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // onCreate uses toolBar and bindCodeText right after its super call, so they must be bound
        // by this point.
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar.setTitle(getString(R.string.bind_unbind))
                .setOnLeftImageListener(this::finish);
        WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
        // Missing login info or a null sno skips the text and QR.
        boundSno = watchLoginInfo != null ? watchLoginInfo.getSno() : null;
        if (boundSno != null) {
            bindCodeText.setText(boundSno);
            // Posting to a Handler on the main looper defers building the QR until onCreate has
            // returned, so the number text is set first.
            new Handler().post(this::showQrCode);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_bind_and_unbind;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onSuccess(BaseResponse responseBody) {
        // A null reply is ignored, with no toast.
        if (responseBody != null) {
            // Only status 0 shows the success toast and goes back to the main screen.
            if( responseBody.getStatus()==0){
                ToastUtil.show(getString(R.string.do_unbind_success));//do unbind success
                // The main screen is started and this one finished, so back does not return to the
                // unbind screen.
                startActivity(new Intent(this, WatchMainActivity.class));
                finish();
            } else {
                ToastUtil.show(getString(R.string.set_fail));
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        // 602 means the device is offline; every other code gets the generic failure message.
        if (errorCode == ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.device_offline));
        } else {
            ToastUtil.show(getString(R.string.set_fail));
        }
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

}
