/*
 * Shows and changes two voice-prompt settings of the watch (VoiceAction1 and VoiceAction2), using
 * the switch status cached in ShareManager. onCreate first draws both switches from the cache.
 * When the user toggles a switch, its label updates at once and the new 0 or 1 value goes out
 * through WatchCommonPresenter, tagged with the serial from the cached login info. Results arrive
 * in onSuccess and onError. On success, the sent value is written back to the cache for whichever
 * switch was changed last, as tracked by asrValue and broadcastValue. On error, both switches are
 * redrawn from the cache, which undoes the label and check change made on toggle.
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

public class FunctionCommonHActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {

    ToolBar toolBar;
    Switch asrSwitch,broadcastSwitch;
    private View asrLayout,broadcastLayout;

    // -1 marks the switch that was not changed last
    private int broadcastValue = -1;
    private int asrValue = -1;

    /**
     * Serial of the logged-in watch, sent with every post; it stays null if no login info is
     * cached.
     */
    private String sno;

    public static void startAction(Context context){
        Intent intent = new Intent(context,FunctionCommonHActivity.class);
        context.startActivity(intent);
    }

    private void initViews(View view){
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        asrSwitch = (Switch) view.findViewById(R.id.switchViewAsr);
        broadcastSwitch = (Switch) view.findViewById(R.id.switchViewBroadcast);
        asrLayout = view.findViewById(R.id.rlAsr);
        broadcastLayout = view.findViewById(R.id.rlBroadcast);


        asrLayout.setOnClickListener(this::onAsrLayoutClick);
        broadcastLayout.setOnClickListener(this::onBroadcastLayoutClick);
    }

    //刷新两个switch的状态
    private void refreshSwitches(){
        // A missing cached bean or data block leaves both values at 0, so both switches show
        // closed; only the value 1 counts as open, and any other number shows closed.
        GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
        int asrStatus = 0;
        int broadcastStatus = 0;
        if (switchStatusBean != null && switchStatusBean.getData() != null){
            asrStatus = switchStatusBean.getData().getVoiceAction1();
            broadcastStatus = switchStatusBean.getData().getVoiceAction2();
        }
        if (asrStatus == 1){
            asrSwitch.setText(getString(R.string.opened));
            asrSwitch.setChecked(true);
        }else{
            asrSwitch.setChecked(false);
            asrSwitch.setText(getString(R.string.closed));
        }

        if (broadcastStatus == 1){
            broadcastSwitch.setText(getString(R.string.opened));
            broadcastSwitch.setChecked(true);
        }else{
            broadcastSwitch.setText(getString(R.string.closed));
            broadcastSwitch.setChecked(false);

        }
    }



    void onAsrLayoutClick(View view){
        onLayoutClickHandled(view);
    }

    void onBroadcastLayoutClick(View view){
        onLayoutClickHandled(view);
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fun_common_h;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are found on the decor view, so the layout from getRootLayoutId must already be
        // set; onCreate uses toolBar right after super.onCreate, so this lookup must have run by
        // then.
        initViews(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar.setTitle(getString(R.string.voice_prompt))
                .setOnLeftImageListener(this::finish);
        WatchLoginInfo watchLoginInfo = ShareManager.getWatchLoginInfo();
        if (watchLoginInfo != null){
            sno = watchLoginInfo.getSno();
        }

        // The cached state is drawn before the listeners are attached, so these setChecked calls
        // reach no listener.
        refreshSwitches();

        broadcastSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user press posts a change. setChecked calls from refreshSwitches, for
                // example after onError, also fire this listener and stop here, so a redraw never
                // sends the value back to the watch.
                if(!buttonView.isPressed()){
                    return;
                }
                // Clearing asrValue sends onSuccess into the broadcast branch: after turning
                // broadcast on, asrValue is -1 and broadcastValue is 1, so only VoiceAction2 is
                // cached, as 1.
                asrValue = -1;
                if (isChecked){
                    broadcastValue = 1;
                    broadcastSwitch.setText(getString(R.string.opened));
                    getPresenter().postVoiceAction2(sno,(byte)broadcastValue);
                }else{
                    broadcastValue = 0;
                    broadcastSwitch.setText(getString(R.string.closed));
                    getPresenter().postVoiceAction2(sno,(byte)broadcastValue);

                }
            }
        });
        asrSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!buttonView.isPressed()){
                    return;
                }
                // Mirror of the broadcast listener: clearing broadcastValue makes a success cache
                // VoiceAction1 instead.
                broadcastValue = -1;
                if (isChecked){
                    asrSwitch.setText(getString(R.string.opened));
                    asrValue = 1;
                    getPresenter().postVoiceAction1(sno,(byte)asrValue);

                }else{
                    asrValue = 0;
                    asrSwitch.setText(getString(R.string.closed));
                    getPresenter().postVoiceAction1(sno,(byte)asrValue);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    private void onLayoutClickHandled(View view) {
        int id =  view.getId();
    }

    @Override
    public void onError(int code) {
        if(code == ERRORCODE_OFFLINE){
            ToastUtil.show(getString(R.string.device_offline));
        }else{
            ToastUtil.show(getString(R.string.set_fail));
        }
        //同步一下状态
        refreshSwitches();
    }

    @Override
    public void onSuccess(BaseResponse obj) {
        if(obj == null){
            return;
        }
        if(obj.getStatus() == 0){//设置成功
            GetSwitchStatusBean switchStatusBean = ShareManager.getWatchSwitchStatus();
            // asrValue is checked first. If neither field holds 0 or 1, as before any toggle,
            // nothing is cached and only the toast shows. A missing cached bean also skips the
            // write, so no cache entry is created here.
            if (asrValue == 0 || asrValue == 1){
                if (switchStatusBean != null && switchStatusBean.getData() != null){
                    switchStatusBean.getData().setVoiceAction1(asrValue);
                    ShareManager.saveWatchSwitchStatus(switchStatusBean);
                }
            }else if ((broadcastValue == 0 || broadcastValue == 1) ){
                if (switchStatusBean != null && switchStatusBean.getData() != null){
                    switchStatusBean.getData().setVoiceAction2(broadcastValue);
                    ShareManager.saveWatchSwitchStatus(switchStatusBean);
                }

            }
            ToastUtil.show(getString(R.string.set_success));

        }else{
            // A nonzero status keeps the toggled switch state on screen; only onError redraws from
            // the cache.
            ToastUtil.show(getString(R.string.set_fail));
        }
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }
}
