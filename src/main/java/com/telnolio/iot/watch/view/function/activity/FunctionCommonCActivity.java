/*
 * Shows and sets the call-position switch for the watch. The starting state comes from the cached
 * switch status. Each user toggle sends 1 or 0 to the presenter, a status-0 reply stores that
 * value back into the cache, and an error reloads the switch from the cache.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

public class FunctionCommonCActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    Switch callPosiSwitch;
    private String serialNo;
    /**
     * Last value sent, 1 for on and 0 for off; onSuccess writes it into the cache.
     */
    private int callPosiStatus;

    private void initViews(View view) {
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        callPosiSwitch = (Switch) view.findViewById(R.id.switchView);
    }

    /**
     * A missing cache or missing data counts as 0 and shows off; only the value 1 shows on.
     */
    private void refreshSwitchStatus() {
        GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
        int status = 0;
        if (switchStatusBean != null && switchStatusBean.getData() != null) {
            status = switchStatusBean.getData().getCallPosiAction();
        }

        if (status == 1) {
            this.callPosiSwitch.setChecked(true);
            this.callPosiSwitch.setText(this.getString(R.string.opened));
        } else {
            this.callPosiSwitch.setChecked(false);
            this.callPosiSwitch.setText(this.getString(R.string.closed));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews(this.getWindow().getDecorView());
        toolBar.setTitle(this.getString(R.string.call_position)).setOnLeftImageListener(() -> {
            this.goBack();
        });

        WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
        if (loginInfo != null) {
            this.serialNo = loginInfo.getSno();
        }
        this.refreshSwitchStatus();
        // Attached after the cached state has been applied, so that the first setChecked sends
        // nothing.
        this.callPosiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.onSwitchChanged(buttonView, isChecked);
        });

    }

    private void goBack() {
        this.finish();
    }

    /**
     * The setChecked calls in refreshSwitchStatus are not pressed, so reloading after an error
     * sends no new request.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) return;
        if (isChecked) {
            this.callPosiSwitch.setText(this.getString(R.string.opened));
            this.callPosiStatus = 1;
            this.getPresenter().postCallPosiAction(this.serialNo, (byte) this.callPosiStatus);
        } else {
            this.callPosiSwitch.setText(this.getString(R.string.closed));
            callPosiStatus = 0;
            this.getPresenter().postCallPosiAction(this.serialNo, (byte)this.callPosiStatus);
        }
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, FunctionCommonCActivity.class));
    }

    protected int getRootLayoutId() {
        return R.layout.activity_fun_common_c;
    }

    /**
     * Reloads the switch and its label from the cache. The cache was not updated, so the user's
     * toggle is undone.
     */
    public void onError(int errorCode) {
        if (errorCode == ERRORCODE_OFFLINE) {
            ToastUtil.show(this.getString(R.string.device_offline));
        } else {
            ToastUtil.show(this.getString(R.string.set_fail));
        }
        this.refreshSwitchStatus();
    }

    /**
     * Every reply is taken as the answer to postCallPosiAction, the only request this screen
     * makes. On a non-zero status the cache and the switch are left as they are.
     */
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            if (response.getStatus() == 0) {
                ToastUtil.show(this.getString(R.string.set_success));
                GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
                if (switchStatusBean != null && switchStatusBean.getData() != null) {
                    // Updates the cached object in place and saves it, so later reads through
                    // ShareManager see the new value.
                    switchStatusBean.getData().setCallPosiAction(callPosiStatus);
                    ShareManager.saveWatchSwitchStatus(switchStatusBean);
                }
            } else {
                ToastUtil.show(this.getString(R.string.set_fail));
            }
        }
    }

    @NonNull
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    public void showLoading() {

    }

    public void dismissLoading() {

    }
}
