/*
 * Lets the user turn a device's alarm switches on and off and set its temperature alarm range, and
 * keeps the checkboxes in line with what the device reports. Starting values come from the
 * "switchdata" intent extra, and which alarm cards show comes from cached product info looked up
 * by the "dno" extra. Each user toggle goes through sendSwitchParams, which shows a loading
 * dialog, calls the presenter and queues a 30-second timeout message. An MQTT answer event,
 * onError or the timeout then closes the dialog, clears the pending flags and asks the presenter
 * for both switch sets again, whose results return through onSuccess to refresh the checkboxes.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ProductSpecId;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.TemperatureSettingDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmSettingActivity extends ButterknifeActivity<BaseMvpView, ControlPresenter<BaseMvpView>> implements BaseMvpView {
    private ToolBar toolBar;
    private CheckBox shockCheck;
    private CheckBox lowBatCheck;

    private CheckBox powerCheck;
    private CheckBox blindCheck;
    private CheckBox oilCheck;
    private CardView powerCard;
    private CardView lowBatCard;
    private CardView blindCard;
    private CardView shockCard;
    private CardView oilCard;

    private CheckBox chaichuCheck;
    private CardView chaichuCard;

    private CardView tempCard;
    private CheckBox tempCheck;
    private TextView tempText;
    /**
     * Temperature limits as last reported by the device; both stay null until the first
     * DeviceSwitchInfo result and are handed unchanged to the temperature dialog.
     */
    private String lowerLimit;
    private String upperLimit;

    /**
     * Same view as tempCard, since both are looked up by R.id.cardTemp; only this reference gets
     * the click listener.
     */
    private View tempCardView;
    // Pending state: true after an alarm switch is toggled, waiting for the device response
    private boolean switchPending = false;
    // Timeout handler: triggers timeout message if the response is not received within 30 seconds
    private Handler timeoutHandler = null;
    // Track the loading dialog so we can dismiss it on response/timeout
    private PetLoadingDialog loadingDialog = null;
    /**
     * Device number passed in by startAction, null if the extra is missing; it keys the cached
     * product lookup and is given to the presenter before the first query.
     */
    private String dno = null;

    // Pending flags for the tamper and temperature switches; all are cleared together on response, error or timeout
    private boolean ccPending = false;
    private boolean wdPending = false;

    /**
     * Holds the activity only through a WeakReference, so a queued timeout message doesn't keep a
     * finished activity reachable; if the activity has already been collected, the message is
     * dropped.
     */
    private static class TimeoutHandler extends Handler {
        private final WeakReference<AlarmSettingActivity> activityRef;

        TimeoutHandler(AlarmSettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AlarmSettingActivity activity = activityRef.get();
            if (activity == null) return;
            // The timeout path mirrors onError without the error tip: close the dialog, show the
            // timeout toast, clear all pending flags and reload both switch sets so the checkboxes
            // go back to what the device really has.
            if (msg.what == SWITCH_TIMEOUT_WHAT) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                activity.loadingDialog = null;
                ToastUtil.show(activity.getString(R.string.operation_timeout));
                activity.switchPending = false;
                activity.ccPending = false;
                activity.wdPending = false;
                activity.getPresenter().getSwitchParameter();
                activity.getPresenter().getDeviceSwitchControl();
            }
        }
    }

    /**
     * Message id for the switch watchdog; removeMessages with this id drops every queued timeout
     * at once, even when several sends each queued one.
     */
    private static final int SWITCH_TIMEOUT_WHAT = 3001;
    /**
     * 30000 ms, so an answer must arrive within 30 seconds of a send.
     */
    private static final long SWITCH_TIMEOUT_MS = 30000;


    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter<>();
    }

    /**
     * The extra keys "switchdata" and "dno" must match the ones read in initCreate, which casts
     * the switchdata extra back to ControlSwitchInfo.DataBean.
     */
    public static void startAction(Context context, ControlSwitchInfo.DataBean dataBean, String dno) {
        Intent i = new Intent(context,AlarmSettingActivity.class);
        i.putExtra("switchdata", dataBean);
        i.putExtra("dno", dno);
        context.startActivity(i);
    }

    /**
     * Fills every view field from the decor view; it must run before any field is used, which is
     * why initCreate calls it first.
     */
    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        shockCheck = view.findViewById(R.id.cbShock);
        lowBatCheck = view.findViewById(R.id.cbLowBat);
        powerCheck = view.findViewById(R.id.cbPower);
        blindCheck = view.findViewById(R.id.cbBlind);
        oilCheck = view.findViewById(R.id.cbOil);
        powerCard =view.findViewById(R.id.cardPower);
        lowBatCard =view.findViewById(R.id.cardLowBat);
        blindCard =view.findViewById(R.id.cardBlind);
        shockCard =view.findViewById(R.id.cardShock);
        oilCard =view.findViewById(R.id.cardOil);
        chaichuCheck = view.findViewById(R.id.cbChaichu);
        chaichuCard = view.findViewById(R.id.cardChaiChu);

        tempCard = view.findViewById(R.id.cardTemp);
        tempCheck = view.findViewById(R.id.cbTemp);
        tempText = view.findViewById(R.id.tvTemp);

        tempCardView = view.findViewById(R.id.cardTemp);

        tempCardView.setOnClickListener(v -> {
            showTemperatureDialog(v);
        });

    }

    /**
     * Maps each numeric flag to a checkbox, where any nonzero value means on: a flag of 2 checks
     * the box just like 1. A null data object leaves the boxes as they are. These setChecked calls
     * fire the change listeners, but the isPressed guard in each listener stops them from sending
     * a request.
     */
    private void applySwitchData(ControlSwitchInfo.DataBean data) {
        if (data != null) {
            shockCheck.setChecked(data.getWarmZd() != 0);
            lowBatCheck.setChecked(data.getWarmDiDian() != 0);
            powerCheck.setChecked(data.getWarmDiaoDan() != 0);
            blindCheck.setChecked(data.getWarnBlind() != 0);
            oilCheck.setChecked(data.getOilCheckWarn() != 0);
        }
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Views are bound before the EventBus registration and the listener setup below, both of
        // which rely on them.
        bindViews(getWindow().getDecorView());
        // Paired with unregister in onDestroy; MQTT answers reach recvMqttEvent only while
        // registered.
        EventBus.getDefault().register(this);

        // Create a safe Handler for timeout handling
        timeoutHandler = new TimeoutHandler(this);

        // 状态栏
        Window window = getWindow();
        // ORs the light-status-bar flag into the existing flags so the others survive, giving dark
        // icons on the white bar set next.
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.WHITE);

        toolBar.setTitle(getString(R.string.control_alarmset))
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .showRightText(false)
                .showRightImage(false);

        // Device number from the intent
        dno = getIntent().getStringExtra("dno");

        // A missing extra leaves the checkboxes at their layout defaults until a ControlSwitchInfo
        // result arrives.
        Serializable dataBean = getIntent().getSerializableExtra("switchdata");
        if (dataBean != null){
            applySwitchData((ControlSwitchInfo.DataBean) dataBean);
        }

        // 根据productBean里面的报警设置决定报警卡片是否显示
        updateAlarmCardVisibility();

        shockCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a touch-driven change goes on; setChecked from code while the box is not
            // pressed returns here without a request. Each accepted tap sends the new state as 1
            // or 0, e.g. checking the shock box sends warm_zd = 1.
            if (!buttonView.isPressed()) return;
            // Set pending flag and start timeout watchdog
            switchPending = true;
            List<KeyValueRequest> switchReq = new ArrayList<>(1);
            switchReq.add(new KeyValueRequest("warm_zd", buttonView.isChecked() ? 1 : 0));
            sendSwitchParams(switchReq);
        });
        lowBatCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            // Set pending flag and start timeout watchdog
            switchPending = true;
            List<KeyValueRequest> switchReq = new ArrayList<>(1);
            switchReq.add(new KeyValueRequest("warm_didian", buttonView.isChecked() ? 1 : 0));
            sendSwitchParams(switchReq);
        });
        powerCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            // Set pending flag and start timeout watchdog
            switchPending = true;
            List<KeyValueRequest> switchReq = new ArrayList<>(1);
            switchReq.add(new KeyValueRequest("warm_diaodian", powerCheck.isChecked() ? 1 : 0));
            sendSwitchParams(switchReq);
        });

        blindCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            // Set pending flag and start timeout watchdog
            switchPending = true;
            List<KeyValueRequest> switchReq = new ArrayList<>(1);
            switchReq.add(new KeyValueRequest("warnBlind", blindCheck.isChecked() ? 1 : 0));
            sendSwitchParams(switchReq);
        });

        oilCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            // Set pending flag and start timeout watchdog
            switchPending = true;
            List<KeyValueRequest> switchReq = new ArrayList<>(1);
            switchReq.add(new KeyValueRequest("oilCheckWarn", oilCheck.isChecked() ? 1 : 0));
            sendSwitchParams(switchReq);
        });

        chaichuCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            // Set pending flag and start timeout watchdog
            ccPending = true;
            List<KeyValueRequest> switchReq = new ArrayList<>(1);
            switchReq.add(new KeyValueRequest("warm_cc", chaichuCheck.isChecked() ? 1 : 0));
            sendSwitchParams(switchReq);
        });

        // The presenter gets the device number before the first query. Only the device switch set
        // (tamper, temperature and its limits) is requested here, since the other boxes were
        // already filled from the intent extra.
        getPresenter().refreshDno(dno);

        getPresenter().getDeviceSwitchControl();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_alarm_setting;
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) clears every queued message, so a timeout can't run
        // against a destroyed activity; nulling the field also makes any later sendSwitchParams
        // skip the watchdog.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancel pending timeout to avoid leaking the Handler after Activity is destroyed
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = null; // 释放引用，防止内存泄漏
    }

    @Override
    public void onError(int errorCode) {
        // Dismiss loading dialog on error
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;

        // Code 602 gets its own device-offline tip; every other code gets the generic failure tip.
        if (errorCode == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
        // Cancel the timeout, reset pending flags and reload the current settings
        if (switchPending || ccPending || wdPending) {
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(SWITCH_TIMEOUT_WHAT);
            }
        }
        switchPending = false;
        ccPending = false;
        wdPending = false;
        getPresenter().getSwitchParameter();
        getPresenter().getDeviceSwitchControl();
    }

    @Override
    public void onSuccess(Object obj) {
        // The two result types are told apart by class: DeviceSwitchInfo fills the tamper and
        // temperature controls, ControlSwitchInfo the other alarm boxes; any other result is
        // ignored here.
        if (obj instanceof DeviceSwitchInfo) {
            DeviceSwitchInfo info = (DeviceSwitchInfo) obj;
            DeviceSwitchInfo.DataBean data = info.getData();
            if (data != null) {
                // These fields are strings, and only the exact text "1" checks a box; "0", any
                // other text or null unchecks it.
                chaichuCheck.setChecked("1".equals(data.getWarmCc()));
                tempCheck.setChecked("1".equals(data.getWarmWd()));

                lowerLimit = data.getWdLowerLimit();
                upperLimit = data.getWdUpperLimit();

                // Both limits are needed for the label, e.g. "5" and "40" show as "5℃ ~ 40℃"; if
                // either is null the label is cleared, but the non-null one is still kept for the
                // dialog.
                if (lowerLimit != null && upperLimit != null) {
                    tempText.setText(String.format("%s℃ ~ %s℃",lowerLimit, upperLimit));
                }else {
                    tempText.setText("");
                }
            }
            return;
        }

        if (obj instanceof ControlSwitchInfo) {
            ControlSwitchInfo info = (ControlSwitchInfo) obj;
            applySwitchData(info.getData());
        }
    }


    private void showTemperatureDialog(View view) {
        // The id check limits the dialog to the temperature card. The dialog opens with the
        // current limits, which may still be null, and the current temperature switch state; the
        // callback is attached after show.
        if (view.getId() == R.id.cardTemp) {
            TemperatureSettingDialog dialog = TemperatureSettingDialog.newInstance(lowerLimit, upperLimit, tempCheck.isChecked());
            dialog.show(getSupportFragmentManager(), AlarmSettingActivity.class.getSimpleName());
            dialog.setOnParamCallback(new TemperatureSettingDialog.OnParamCallback() {
                @Override
                public void onConfirmParam(String lower, String upper, boolean isCheck) {
                    // Mark as pending: cleared on device response, error or timeout
                    wdPending = true;

                    // The limits go out through editDevConf, which has no loading dialog or
                    // timeout of its own; only the warm_wd switch below goes through
                    // sendSwitchParams and so arms the watchdog.
                    List<KeyValueRequest> keyValueRequests = new ArrayList<>(2);
                    keyValueRequests.add(new KeyValueRequest("wd_lower_limit",  lower));
                    keyValueRequests.add(new KeyValueRequest("wd_upper_limit",  upper));
                    getPresenter().editDevConf(keyValueRequests);

                    // ccPending is set here as well as wdPending; both are cleared together with
                    // switchPending on the next answer, error or timeout.
                    ccPending = true;
                    List<KeyValueRequest> switchReq = new ArrayList<>(1);
                    switchReq.add(new KeyValueRequest("warm_wd",  isCheck ? 1 : 0));
                    sendSwitchParams(switchReq);
                }
            });
        }
    }

    // 统一发送开关参数，处理 loading dialog 和超时
    private void sendSwitchParams(List<KeyValueRequest> switchReq) {
        // Create the loading dialog lazily
        if (loadingDialog == null) {
            // The dialog is reused while non-null; the answer, error and timeout paths each
            // dismiss it and set it to null, so the next send builds a new one.
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();

        getPresenter().editSwitchParam(switchReq);


        // Start timeout watchdog after sending command
        if (timeoutHandler != null) {
            // Each send queues its own delayed message without removing earlier ones; the success
            // and error paths remove all of them by id.
            timeoutHandler.sendEmptyMessageDelayed(SWITCH_TIMEOUT_WHAT, SWITCH_TIMEOUT_MS);
        }
    }

    /**
     * Delivered on the main thread, so views and the handler can be touched directly. Only code 2
     * with answer result 0 counts as success; any other event does nothing here, leaving the
     * dialog up until the timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvMqttEvent(MqttEvent mqttEvent) {
        MqttDataBean mqttDataBean = mqttEvent.getMqttData();
        if (mqttDataBean != null && mqttDataBean.getCode() == 2){
            if (mqttDataBean.getAnswerResult() == 0){
                // Successful switch response via MQTT
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
                ToastUtil.show(getString(R.string.operate_successfully));
                // Clear pending flag and cancel timeout
                if (timeoutHandler != null) {
                    timeoutHandler.removeMessages(SWITCH_TIMEOUT_WHAT);
                }
                switchPending = false;
                ccPending = false;
                wdPending = false;
                // Trigger verification query
                getPresenter().getSwitchParameter();
                getPresenter().getDeviceSwitchControl();
            }
        }
    }

    /**
     * Show or hide alarm cards at runtime based on productBean
     * 1. Temperature card visibility: based on productBean.getTemp()
     */
    private void updateAlarmCardVisibility() {
        // If no product info is cached for dno, nothing changes, including the temperature card,
        // which then keeps its layout visibility.
        ProductInfoBean.DataBean productBean = ShareManager.getProductBean(dno);
        if (productBean != null) {
            int productId = productBean.getTbDevModelId();
            String alarmswitch = productBean.getAlarmSwitch();
            if (alarmswitch != null) {
                // alarmSwitch is a comma-separated list of ids, e.g. "1,8,9" shows the
                // low-battery, shock (for the listed models) and tamper cards. Ids are matched
                // exactly, so " 8" with a space matches nothing; unknown ids are skipped, and
                // cards not listed, including the blind card, which no id touches here, keep their
                // layout visibility.
                String[] switchids = alarmswitch.split(",");
                for (String switchid: switchids) {
                    switch (switchid){
                        case "1":{
                            lowBatCard.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "2":{
                            powerCard.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "7":{
                            oilCard.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "8":{ // 震动报警
                            // Id 8 alone is not enough: the shock card shows only for the listed
                            // product models and is hidden for all others.
                            if (productId == ProductSpecId.P102
                                    || productId == ProductSpecId.P108A
                                    || productId == ProductSpecId.P108B
                                    || productId == ProductSpecId.P109
                                    || productId == ProductSpecId.P408
                                    || productId == ProductSpecId.P501) {
                                shockCard.setVisibility(View.VISIBLE);
                            } else {
                                shockCard.setVisibility(View.GONE);
                            }
                            break;
                        }
                        case "9":{
                            chaichuCard.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }

            // 温度卡片显示：基于 productBean.getTemp()
            if ("1".equals(productBean.getTemp())) {
                tempCard.setVisibility(View.VISIBLE);
            } else {
                tempCard.setVisibility(View.GONE);
            }
        }
    }
}
