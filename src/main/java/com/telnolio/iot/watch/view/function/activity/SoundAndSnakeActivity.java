/*
 * Shows four switches (call bell, call librate, message bell and message librate) for the
 * logged-in watch, each seeded from the switch status cached in ShareManager. When the user
 * presses a switch, its new value (1 on, 0 off) goes into the matching pending field and
 * WatchCommonPresenter posts it for the watch's sno. The presenter's answer arrives in onSuccess
 * or onError. onSuccess writes the first pending value into the cached status and clears it.
 * onError clears one pending value and redraws the switches from the unchanged cache.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;

public class SoundAndSnakeActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {

    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private Switch callBellSwitch;
    private Switch callLibrateSwitch;
    private Switch msgBellSwitch;
    private Switch msgLibrateSwitch;
    private String sno;
    private ToolBar toolBar;

    /**
     * Each pending value is -1 while idle and 0 or 1 while a post for that switch awaits its
     * answer. onSuccess and onError scan them in declared order: call bell, call librate, message
     * bell, message librate.
     */
    private int pendingCallBell = -1;
    private int pendingCallLibrate = -1;
    private int pendingMsgBell = -1;
    private int pendingMsgLibrate = -1;

    public SoundAndSnakeActivity() {
    }

    private void bindViews(View v) {
        leftImage = (ImageView)v.findViewById(R.id.ivTopBarLeft);
        titleText = (TextView)v.findViewById(R.id.tvTopBarTitle);
        rightText = (TextView)v.findViewById(R.id.tvTopBarRight);
        rightImage = (ImageView)v.findViewById(R.id.ivTopBarRight);
        toolBar = (ToolBar)v.findViewById(R.id.toolBar);
        callBellSwitch = (Switch)v.findViewById(R.id.switchViewcallBell);
        callLibrateSwitch = (Switch)v.findViewById(R.id.switchViewcallLibrate);
        msgBellSwitch = (Switch)v.findViewById(R.id.switchViewMsgBell);
        msgLibrateSwitch = (Switch)v.findViewById(R.id.switchViewMsgLibrate);
    }

    /**
     * Sets each switch from the cached status: 0 unchecks it and any other value checks it, so 2
     * would show as on. With no cached bean, or a bean without data, all four values stay 0 and
     * every switch is unchecked. The switch listeners ignore these setChecked calls because the
     * button is not pressed.
     */
    private void refreshSwitches() {
        GetSwitchStatusBean sb = ShareManager.getWatchSwitchStatus();
        int callBell = 0;
        int callLibrate = 0;
        int msgBell = 0;
        int msgLibrate = 0;
        if (sb != null && sb.getData() != null) {
            callBell = sb.getData().getCallBellAction();
            callLibrate = sb.getData().getCallLibrateAction();
            msgBell = sb.getData().getMsgBellAction();
            msgLibrate = sb.getData().getMsgLibrateAction();
        }
        if (callBell == 0) callBellSwitch.setChecked(false); else callBellSwitch.setChecked(true);
        if (callLibrate == 0) callLibrateSwitch.setChecked(false); else callLibrateSwitch.setChecked(true);
        if (msgBell == 0) msgBellSwitch.setChecked(false); else msgBellSwitch.setChecked(true);
        if (msgLibrate == 0) msgLibrateSwitch.setChecked(false); else msgLibrateSwitch.setChecked(true);
    }

    private void onCallBellChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a touch by the user passes. Checks set by refreshSwitches, including the one after
        // an error, arrive with isPressed false and must not post again.
        if (!buttonView.isPressed()) {
            return;
        }

        // Example: switching on stores 1 and posts byte 1; on success onSuccess saves
        // callBellAction 1 into the cached status and resets the field to -1.
        if (isChecked) {
            pendingCallBell = 1;
            getPresenter().postCallBell(sno, (byte)pendingCallBell);
        } else {
            pendingCallBell = 0;
            getPresenter().postCallBell(sno, (byte)pendingCallBell);
        }
    }

    /**
     * Starts this screen from any context with an explicit intent and no extras; the sno comes
     * from ShareManager instead.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, SoundAndSnakeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same flow as onCallBellChanged for the call-librate switch, posting through postCallLibrate.
     */
    private void onCallLibrateChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }

        if (isChecked) {
            pendingCallLibrate = 1;
            getPresenter().postCallLibrate(sno, (byte)pendingCallLibrate);
        } else {
            pendingCallLibrate = 0;
            getPresenter().postCallLibrate(sno, (byte)pendingCallLibrate);
        }
    }

    /**
     * Same flow as onCallBellChanged for the message-bell switch, posting through postMsgBell.
     */
    private void onMsgBellChanged(CompoundButton buttonView, boolean isChecked) {
        if(!buttonView.isPressed()) {
            return;
        }

        if (isChecked) {
            pendingMsgBell = 1;
            getPresenter().postMsgBell(sno, (byte)pendingMsgBell);
        } else {
            pendingMsgBell = 0;
            getPresenter().postMsgBell(sno, (byte)pendingMsgBell);
        }
    }

    /**
     * Same flow as onCallBellChanged for the message-librate switch, posting through
     * postMsgLibrate.
     */
    private void onMsgLibrateChanged(CompoundButton buttonView, boolean isChecked) {
        if(!buttonView.isPressed()) {
            return;
        }

        if (isChecked) {
            pendingMsgLibrate = 1;
            getPresenter().postMsgLibrate(sno, (byte)pendingMsgLibrate);
        } else {
            pendingMsgLibrate = 0;
            getPresenter().postMsgLibrate(sno, (byte)pendingMsgLibrate);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_sound_and_snake;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());

        WatchLoginInfo info = ShareManager.getWatchLoginInfo();
        // Without saved login info sno stays null, and every post is passed a null sno.
        if (info != null) {
            sno = info.getSno();
        }

        toolBar.setTitle(getString(R.string.sound_and_shake))
                .setOnLeftImageListener(this::finish);

        // The switches are filled before any listener is attached; later refreshes rely on the
        // isPressed guard instead.
        refreshSwitches();

        callBellSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCallBellChanged(buttonView, isChecked));
        callLibrateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCallLibrateChanged(buttonView, isChecked));
        msgBellSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onMsgBellChanged(buttonView, isChecked));
        msgLibrateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onMsgLibrateChanged(buttonView, isChecked));

    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Shows the offline message for ERRORCODE_OFFLINE and the general failure message for any
     * other code.
     */
    @Override
    public void onError(int custom) {
        if (custom != ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.set_fail));
        } else {
            ToastUtil.show(getString(R.string.device_offline));
        }
        // Only the first pending field that is not -1 is cleared, checked in declared order.
        // refreshSwitches then puts the switches back to the cached values, which a failed post
        // never changed.
        if (pendingCallBell != -1) {
            pendingCallBell = -1;
        } else if (pendingCallLibrate != -1) {
            pendingCallLibrate = -1;
        } else if (pendingMsgBell != -1) {
            pendingMsgBell = -1;
        } else if (pendingMsgLibrate != -1) {
            pendingMsgLibrate = -1;
        }
        refreshSwitches();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A branch writes its pending value into the cache only when a cached bean with data
        // exists, so the next refreshSwitches shows the new state. The toast and the reset to -1
        // happen either way. Each response handles only the first pending field in declared order;
        // with none pending, only the toast is shown.
        GetSwitchStatusBean bean = ShareManager.getWatchSwitchStatus();
        if (pendingCallBell == 0 || pendingCallBell == 1) {
            ToastUtil.show(getString(R.string.set_success));
            if (bean != null && bean.getData() != null) {
                bean.getData().setCallBellAction(pendingCallBell);
                ShareManager.saveWatchSwitchStatus(bean);
            }
            pendingCallBell = -1;
        } else if (pendingCallLibrate == 0 || pendingCallLibrate == 1) {
            ToastUtil.show(getString(R.string.set_success));
            if (bean != null && bean.getData() != null) {
                bean.getData().setCallLibrateAction(pendingCallLibrate);
                ShareManager.saveWatchSwitchStatus(bean);
            }
            pendingCallLibrate = -1;
        } else if (pendingMsgBell == 0 || pendingMsgBell == 1) {
            ToastUtil.show(getString(R.string.set_success));
            if (bean != null && bean.getData() != null) {
                bean.getData().setMsgBellAction(pendingMsgBell);
                ShareManager.saveWatchSwitchStatus(bean);
            }
            pendingMsgBell = -1;
        } else if (pendingMsgLibrate == 0 || pendingMsgLibrate == 1) {
            ToastUtil.show(getString(R.string.set_success));
            if (bean != null && bean.getData() != null) {
                bean.getData().setMsgLibrateAction(pendingMsgLibrate);
                ShareManager.saveWatchSwitchStatus(bean);
            }
            pendingMsgLibrate = -1;
        } else {
            ToastUtil.show(getString(R.string.set_success));
        }
    }
}
