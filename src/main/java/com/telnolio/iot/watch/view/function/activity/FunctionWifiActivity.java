/*
 * Sends the Wi-Fi name and password the watch should join. The confirm click checks the name, then
 * posts both with the watch's serial number. Success closes the screen; failure leaves it open
 * with a message.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

/**
 * The Wi-Fi the watch joins (its name and password, updSchoolProWifi).
 */
public class FunctionWifiActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    EditText wifiAccount;
    EditText wifiPwd;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, FunctionWifiActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_function_wifi;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        toolBar.setTitle(getString(R.string.watch_wifi)).setOnLeftImageListener(this::finish)
                .showRightText(false).showRightImage(false);
    }

    /** lnComfirn */
    void onViewClicked(View view) {
        // Only the name is trimmed and required; the password is sent as typed and may be empty.
        String ssid = wifiAccount.getText().toString().trim();
        if (ssid.isEmpty()) {
            ToastUtil.show(getString(R.string.any_item_cannot_be_null));
            return;
        }
        // The serial number comes from the cached watch login info, not from an intent extra.
        getPresenter().updSchoolProWifi(ShareManager.getWatchLoginInfo().getSno(), ssid, wifiPwd.getText().toString());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtil.show(getString(R.string.set_success));
        // Closes only after the server accepts, so a failed save keeps both fields for another
        // try.
        finish();
    }

    @Override
    public void onError(int errorCode) {
        // Only the offline code gets its own message; every other code shows the generic failure.
        ToastUtil.show(getString(errorCode == ERRORCODE_OFFLINE ? R.string.device_offline : R.string.set_fail));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
