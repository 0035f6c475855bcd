/*
 * Switches the watch's reserve-power mode on or off. The switch starts from the cached status in
 * ShareManager, and each touch posts the new value through WatchCommonPresenter.postElecAction. A
 * successful answer writes that value into the cache; an error restores the switch from the cache.
 * Views are bound in initCreate rather than onCreate, and onCreate uses them only after
 * super.onCreate returns.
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

/**
 * Describe:预留电量
 */

public class FunctionCommonGActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter>
        implements BaseMvpView {

    private ToolBar toolBar;
    private Switch powerSwitch;
    private String sno;
    /**
     * 0:关; 1:开
     */
    private int pendingElecAction;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fun_common_g;
    }

    /**
     * onCreate uses toolBar and powerSwitch right after super.onCreate, so it depends on this
     * binding having run by then.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    private void bindViews(View root) {
        toolBar = (ToolBar) root.findViewById(R.id.toolBar);
        powerSwitch = (Switch) root.findViewById(R.id.switchView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolBar.setTitle(getString(R.string.reserve_power))
                .setOnLeftImageListener(this::finish);

        WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
        if (loginInfo != null) {
            sno = loginInfo.getSno();
        }

        // Runs before the listener is attached, so its setChecked posts nothing.
        refreshSwitch();

        powerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A setChecked call from refreshSwitch after an error is not a press, so this
                // guard stops the reverted value from being posted again.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {//0:关; 1:开
                    powerSwitch.setText(getString(R.string.opened));
                    pendingElecAction = 1;//0:关; 1:开
                    getPresenter().postElecAction(sno, (byte) pendingElecAction);
                } else {//0:关; 1:开
                    powerSwitch.setText(getString(R.string.closed));
                    pendingElecAction = 0;//0:关; 1:开
                    getPresenter().postElecAction(sno, (byte) pendingElecAction);
                }
            }
        });
    }

    private void refreshSwitch() {
        GetSwitchStatusBean bean = ShareManager.getWatchSwitchStatus();
        int elecAction = 0;
        // No cached status counts as off; only exactly 1 checks the switch.
        if (bean != null && bean.getData() != null) {
            elecAction = bean.getData().getElecAction();
        }

        if (elecAction == 1) {//0:关; 1:开
            powerSwitch.setChecked(true);
            powerSwitch.setText(getString(R.string.opened));
        } else {
            powerSwitch.setChecked(false);
            powerSwitch.setText(getString(R.string.closed));
        }
    }

    @Override
    public void showLoading() {


    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onError(int code) {
        // Offline codes get their own message; all other codes report a failed setting.
        if (code == ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.device_offline));
        } else {
            ToastUtil.show(getString(R.string.set_fail));
        }
        // Restores the switch from the cache, which still holds the last confirmed value.
        refreshSwitch();
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result != null) {
            // Status 0 confirms the change, which is then cached unless no cached status exists.
            // Other statuses show a failure but leave the switch where the user put it.
            if (result.getStatus() == 0) {
                GetSwitchStatusBean bean = ShareManager.getWatchSwitchStatus();
                if (bean != null && bean.getData() != null) {
                    bean.getData().setElecAction(pendingElecAction);
                    ShareManager.saveWatchSwitchStatus(bean);
                }
                ToastUtil.show(getString(R.string.set_success));

            } else {
                ToastUtil.show(getString(R.string.set_fail));
            }

        }
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    /**
     * Starts the screen with no extras; the serial comes from the stored login info.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, FunctionCommonGActivity.class);
        context.startActivity(intent);
    }


}
