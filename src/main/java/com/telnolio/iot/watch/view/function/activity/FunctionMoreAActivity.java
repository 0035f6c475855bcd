/*
 * Entry screen for more watch settings. Two rows open their own screens and the third toggles the
 * 24-hour clock. The shown values come from the cached switch status, which is read again on every
 * resume so a new screen time appears on return. The clock switch never toggles directly: a row
 * click sends the opposite of its state, and only onSuccess flips the switch and writes the cache.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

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

import java.util.Locale;

/**
 * More settings of the watch: how long its screen stays lit (FunctionMoreAABctivity), sound and
 * vibration (SoundAndSnakeActivity) and the 24-hour clock (postTimeFormat, switchFlag 1).
 */
public class FunctionMoreAActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    TextView tvLightTime;
    Switch switchView;
    /**
     * Format sent by the last toggle request, 1 or 0, kept until the server answers.
     */
    private int pendingFormat;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_function_more_a;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        toolBar.setTitle(getString(R.string.watch_more_settings)).setOnLeftImageListener(this::finish)
                .showRightText(false).showRightImage(false);
        // Not clickable by itself, so its state changes only through onResume or onSuccess.
        switchView.setClickable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetSwitchStatusBean status = ShareManager.getWatchSwitchStatus();
        if (status != null && status.getData() != null) {
            // Locale.US keeps the digits plain, for example 15 is shown as "15 s".
            tvLightTime.setText(String.format(Locale.US, "%d s", status.getData().getScreenTime()));
            // Only a switchFlag of exactly 1 shows as checked.
            switchView.setChecked(status.getData().getSwitchFlag() == 1);
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlLightTime:
                FunctionMoreAABctivity.startAction(this);
                break;
            case R.id.rlSoundSnake:
                SoundAndSnakeActivity.startAction(this);
                break;
            case R.id.rlHourType:
                // Sends the opposite of the current state: a checked switch sends 0, an unchecked
                // one sends 1.
                pendingFormat = switchView.isChecked() ? 0 : 1;
                getPresenter().postTimeFormat(ShareManager.getWatchLoginInfo().getSno(), (byte) pendingFormat);
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtil.show(getString(R.string.set_success));
        // The switch changes only here; after an error it keeps its old state.
        switchView.setChecked(pendingFormat == 1);
        GetSwitchStatusBean status = ShareManager.getWatchSwitchStatus();
        if (status != null && status.getData() != null) {
            status.getData().setSwitchFlag(pendingFormat);
            ShareManager.saveWatchSwitchStatus(status);
        }
    }

    @Override
    public void onError(int errorCode) {
        ToastUtil.show(getString(errorCode == ERRORCODE_OFFLINE ? R.string.device_offline : R.string.set_fail));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
