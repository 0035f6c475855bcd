/*
 * Base for screens that show one 0/1 flag of the cached switch status. Subclasses supply the title
 * and three hooks: read and write pick the field on the cached data, and post sends a new value. A
 * user toggle keeps the value in pending and posts it. Success writes pending into the cache;
 * failure turns the switch back to the opposite of pending.
 */
package com.telnolio.iot.watch.view.function.activity;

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
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

/**
 * A screen with one switch of the watch (FunctionMoreB/C/D): shows the cached value, sends a
 * change and keeps it in the cache when the server takes it, or turns the switch back.
 */
abstract class MoreSwitchActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    Switch switchView;
    /**
     * Value last sent, 1 for on or 0 for off.
     */
    private int pending;

    protected abstract int getTitleId();

    protected abstract int read(GetSwitchStatusBean.DataBean status);

    protected abstract void write(GetSwitchStatusBean.DataBean status, int value);

    protected abstract void post(String sno, byte value);

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_function_more_switch;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        toolBar.setTitle(getString(getTitleId())).setOnLeftImageListener(this::finish)
                .showRightText(false).showRightImage(false);
        GetSwitchStatusBean status = ShareManager.getWatchSwitchStatus();
        // Set before the listener is attached, so this initial state sends no request; a missing
        // cache shows the switch off.
        switchView.setChecked(status != null && status.getData() != null && read(status.getData()) == 1);
        switchView.setOnCheckedChangeListener(this::onSwitch);
    }

    private void onSwitch(CompoundButton button, boolean isChecked) {
        // Only a pressed switch counts as a user change; setChecked called from code while the
        // switch is not pressed returns here and sends nothing.
        if (!button.isPressed()) {
            return;
        }
        pending = isChecked ? 1 : 0;
        post(ShareManager.getWatchLoginInfo().getSno(), (byte) pending);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtil.show(getString(R.string.set_success));
        GetSwitchStatusBean status = ShareManager.getWatchSwitchStatus();
        if (status != null && status.getData() != null) {
            // The cache changes only after the server accepts, so it never holds a value the watch
            // refused.
            write(status.getData(), pending);
            ShareManager.saveWatchSwitchStatus(status);
        }
    }

    @Override
    public void onError(int errorCode) {
        ToastUtil.show(getString(errorCode == ERRORCODE_OFFLINE ? R.string.device_offline : R.string.set_fail));
        // A failed attempt to turn on (pending 1) puts the switch back off, and the reverse; the
        // cache is left as it was.
        switchView.setChecked(pending == 0);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
