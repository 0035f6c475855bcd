/*
 * Shows and sets the step switch for the watch. Views are bound in initCreate, and onCreate reads
 * the serial number, applies the cached state and attaches the listener. Each user toggle sends 1
 * or 0 through postStepAction. A status-0 reply stores the value in the cached switch status, and
 * an error reloads the switch from that cache.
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

public class FunctionCommonDActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    Switch stepSwitch;
    private String serialNo;
    /**
     * Last value sent, 1 for on and 0 for off; onSuccess writes it into the cache.
     */
    private int stepStatus;

    /**
     * onCreate uses toolBar and stepSwitch without binding them itself, so this hook must have run
     * by the time super.onCreate returns.
     */
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        this.initViews(this.getWindow().getDecorView());
    }

    private void initViews(View view) {
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        stepSwitch = (Switch) view.findViewById(R.id.switchView);
    }

    /**
     * A missing cache or missing data counts as 0 and shows off; only the value 1 shows on.
     */
    private void refresshSwitchStatus() {
        GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
        int status = 0;
        if (switchStatusBean != null && switchStatusBean.getData() != null) {
            status = switchStatusBean.getData().getStepAction();
        }

        if (status == 1) {
            this.stepSwitch.setText(this.getString(R.string.opened));
            this.stepSwitch.setChecked(true);
        } else {
            this.stepSwitch.setChecked(false);
            this.stepSwitch.setText(this.getString(R.string.closed));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        if (info != null) {
            this.serialNo = info.getSno();
        }

        this.toolBar.setTitle(this.getString(R.string.title_steps)).setOnLeftImageListener(() -> {
            this.finish();
        });

        this.refresshSwitchStatus();
        
        // The isPressed guard skips the setChecked calls made by refresshSwitchStatus, so applying
        // or restoring the cached state never sends a request.
        this.stepSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                if (isChecked) {
                    stepStatus = 1;
                    stepSwitch.setText(FunctionCommonDActivity.this.getString(R.string.opened));
                    getPresenter().postStepAction(serialNo, (byte)stepStatus);
                } else {
                    stepStatus = 0;
                    stepSwitch.setText(FunctionCommonDActivity.this.getString(R.string.closed));
                    getPresenter().postStepAction(serialNo, (byte)stepStatus);
                }
            }
        });
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, FunctionCommonDActivity.class));
    }

    protected int getRootLayoutId() {
        return R.layout.activity_fun_common_d;
    }

    /**
     * Reloads the switch and its label from the cache. The cache was not changed, so the user's
     * toggle is undone.
     */
    public void onError(int errorCode) {
        if (errorCode == ERRORCODE_OFFLINE) {
            ToastUtil.show(this.getString(R.string.device_offline));
        } else {
            ToastUtil.show(this.getString(R.string.set_fail));
        }
        this.refresshSwitchStatus();
    }

    /**
     * Every reply is taken as the answer to postStepAction, the only request this screen makes. On
     * a non-zero status the cache and the switch are left as they are.
     */
    public void onSuccess(BaseResponse response) {
        if (response != null) {
            if (response.getStatus() == 0) {
                ToastUtil.show(this.getString(R.string.set_success));
                GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
                if (switchStatusBean != null && switchStatusBean.getData() != null) {
                    // Updates the cached object in place and saves it; when no status is cached,
                    // nothing is stored.
                    switchStatusBean.getData().setStepAction(stepStatus);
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
