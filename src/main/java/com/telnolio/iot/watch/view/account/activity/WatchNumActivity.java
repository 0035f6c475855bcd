/*
 * Shows the stored phone number of the active watch in an editable field and sends the trimmed
 * entry with updWatchPhone. On success the number is written into the stored login info and the
 * screen closes; on failure the screen stays open with a message.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

/**
 * The phone number of the active watch's SIM card (updWatchInfo with the phone).
 */
public class WatchNumActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    EditText txtNum;
    ImageView ivClean;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, WatchNumActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_watch_num;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        toolBar.setTitle(getString(R.string.watch_number)).setOnLeftImageListener(this::finish)
                .showRightText(false).showRightImage(false);
        txtNum.setText(ShareManager.getWatchLoginInfo().getPhone());
    }

    void onViewClicked(View view) {
        // The clear icon only empties the field; any other click that reaches this handler
        // submits.
        if (view.getId() == R.id.ivClean) {
            txtNum.setText("");
            return;
        }
        // The entry is trimmed, so one made only of spaces counts as empty and no request is sent.
        String phone = txtNum.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.show(getString(R.string.any_item_cannot_be_null));
            return;
        }
        getPresenter().updWatchPhone(ShareManager.getWatchLoginInfo().getSno(), phone);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        // The number is read from the field again when the answer arrives, not kept from the
        // request.
        info.setPhone(txtNum.getText().toString().trim());
        ShareManager.saveWatchLoginInfo(info);
        ToastUtil.show(getString(R.string.set_success));
        finish();
    }

    @Override
    public void onError(int errorCode) {
        // The repeat-number code gets its own message; any other code shows a generic failure.
        ToastUtil.show(getString(errorCode == ERRORCODE_NUMBER_REPEAT ? R.string.watch_number_repeat : R.string.set_fail));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
