/*
 * Lets a user view and change one tracker device's settings, where the device is named by the
 * device number passed in the launching Intent. On create, the switch data from the Intent fills
 * the toggles, and each setting card is shown or hidden by the product and device records that
 * ShareManager holds for that number. Each resume runs a chain through the presenter: device
 * parameters first, then device switch state, with replies arriving in onSuccess and onError. Card
 * taps go through dispatchCardClick to dialogs, a picker or other screens, and confirmed edits are
 * sent behind a loading dialog. The flags waitingResult, paramFetching, fetchingSwitch and
 * unitPending tell the callbacks what a reply belongs to, and a matching MQTT answer or a
 * 30-second timeout message ends a pending command.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telnolio.iot.R;
import com.telnolio.iot.bt.BtVoiceListActivity;
import com.telnolio.iot.bt.CustomDialogTwo;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceParameterInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.EditNetworkConfigRequest;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ProductSpecId;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.CalibrationAilMassDialog;
import com.telnolio.iot.clw.widget.dialog.SensitivityDialog;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.clw.widget.dialog.SmsPasswordDialog;
import com.telnolio.iot.clw.widget.dialog.UnitDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.ui.pickView.OptionsPickerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: ControlPresenter reports each request's outcome back through
 * onSuccess or onError below.
 */
public class ParamSetttingActivity extends ButterknifeActivity<BaseMvpView, ControlPresenter<BaseMvpView>> implements BaseMvpView, View.OnTouchListener {

    /**
     * Every command posts this same message code, so a single removeMessages call cancels all
     * timeouts still queued.
     */
    private static final int MSG_COMMAND_TIMEOUT = 3001;
    /**
     * Delay of 30 seconds between sending a command and the timeout handler giving up on its
     * answer.
     */
    private static final long COMMAND_TIMEOUT_MS = 30_000L;

    private ToolBar toolBar;
    private TextView passwordText;
    private TextView angleText;
    private TextView mileageText;
    private TextView volumeText;
    private TextView sendLimitText;
    private TextView sensitivityText;
    private TextView heartbeatText;
    private TextView oilTypeText;
    private TextView timeZoneText;
    private CheckBox accNoticeCheckBox;
    private CheckBox gpsSuppressCheckBox;
    private CardView passwordCard, phoneBookCard, angleCard, heartbeatCard;
    private CardView sensitivityCard, resetCard, mileageCard;
    private CardView accNoticeCard, gpsSuppressCard, volumeCard, oilTypeCard;
    private CardView sendLimitCard, rebootCard, timeZoneCard;
    private CheckBox speakerCheckBox;
    private CheckBox bluetoothCheckBox;
    private CheckBox bttrasCheckBox;
    private CheckBox voiceCheckBox;
    private CardView speakerCard, driverCard, apnCard, bttrasCard, voiceCard;
    private TextView unitText;
    private View resetCardView;
    private View smsPasswordCardView;
    private View phoneBookCardView;
    private View angleCardView;
    private View mileageCardView;
    private View volumeCardView;
    private View oilTypeCardView;
    private View sendLimitCardView;
    private View heartbeatCardView;
    private View rebootCardView;
    private View timeZoneCardView;
    private View sensitivityCardView;
    private View alarmCardView;
    private View driverCardView;
    private View apnCardView;
    private View voiceCardView;
    private View unitCardView;
    /**
     * Device number read from the Intent. It keys the ShareManager lookups and is passed to
     * sub-screens. It must be non-null once MQTT events arrive, because recvMqttEvent calls equals
     * on it.
     */
    private String dno;
    /**
     * Switch data passed in by startAction. It is applied once at create and forwarded unchanged
     * to the alarm settings screen.
     */
    private ControlSwitchInfo.DataBean switchData;
    /**
     * Filled from the latest DeviceSwitchInfo reply and null until one arrives. The
     * driver-behaviour screen receives it as it stands.
     */
    private DeviceSwitchInfo.DataBean deviceSwitchData;
    /**
     * True while a sent command awaits the device's answer. The send helpers set it; an MQTT
     * answer, a success, an error or a timeout clears it. onError reads it to decide which refresh
     * to request.
     */
    private boolean waitingResult = false;
    /**
     * Marks a parameter read in flight, so onError can tell a failed read from a failed command.
     */
    private boolean paramFetching = false;
    /**
     * Marks a switch-state read in flight. onError checks this flag first, and it only clears
     * state without any further request.
     */
    private boolean fetchingSwitch = false;
    /**
     * Key most recently sent by the ACC, GPS-drift or horn toggle.
     */
    private String pendingKey = "";
    /**
     * Sensitivity level as the device reports it: 1, 2 and 3 map to high, middle and low in
     * sensitivityLabel. The sensitivity dialog works with the same level minus one.
     */
    private int sensitivity = 0;
    /**
     * Created lazily by whichever path first needs it, and set to null after every dismiss, so the
     * next command builds a fresh dialog.
     */
    private PetLoadingDialog loadingDialog = null;
    /**
     * Null after onDestroy. Every sender checks for null before posting a timeout.
     */
    private Handler timeoutHandler = null;
    /**
     * True from a unit change request until its BaseResponse success or an error reply.
     */
    private boolean unitPending = false;
    /**
     * Fuel calibration type, 0 or 1, as last chosen in the calibration dialog. It starts at 0, and
     * fetched parameters update only the label, not this field.
     */
    private int oilType;

    /**
     * Puts switchData as a Serializable extra under "switchdata" and the device number under
     * "dno". initCreate reads both back with the same keys.
     */
    public static void startAction(Context context, ControlSwitchInfo.DataBean switchData,String dno){
        Intent intent = new Intent(context,ParamSetttingActivity.class);
        intent.putExtra("switchdata",switchData);
        intent.putExtra("dno",dno);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_param_setting;
    }

    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter();
    }

    @Override
    protected void bindListener(){
        super.bindListener();
    }

    /**
     * The order matters. Views are bound before anything touches them, the timeout handler exists
     * before any command can be sent, and switch data is applied before the check listeners are
     * attached, so the setChecked calls it makes do not reach the listeners.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Registers for MqttEvent delivery; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Binds from the decor view of the already inflated root layout.
        bindViews(getWindow().getDecorView());
        // Created on the main thread, so its timeout messages are handled there alongside the UI.
        timeoutHandler = new TimeoutHandler(this);
        Window window = getWindow();
        // Adds the light-status-bar flag to the existing flags so dark icons stay readable on the
        // white bar set next.
        int flags = window.getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.WHITE);
        dno = getIntent().getStringExtra("dno");
        // The extra may be absent, giving null, which applySwitchData handles by returning early.
        switchData = (ControlSwitchInfo.DataBean)getIntent().getSerializableExtra("switchdata");
        applySwitchData(switchData);
        // The label comes from the stored distance unit, not from the device.
        unitText.setText(unitLabel(ShareManager.getDistanceUnit()));
        accNoticeCheckBox.setOnCheckedChangeListener((btn, checked) -> onAccNoticeChanged(btn, checked));
        gpsSuppressCheckBox.setOnCheckedChangeListener((btn, checked) -> onGpsSuppressChanged(btn, checked));
        speakerCheckBox.setOnCheckedChangeListener((btn, checked) -> onHornChanged(btn, checked));
        bluetoothCheckBox.setOnCheckedChangeListener((btn, checked) -> onBluetoothChanged(btn, checked));
        bttrasCheckBox.setOnCheckedChangeListener((btn, checked) -> onBttrasChanged(btn, checked));
        voiceCheckBox.setOnCheckedChangeListener((btn, checked) -> onVoiceChanged(btn, checked));
        // Gives the presenter this device number before onResume triggers the first fetch.
        getPresenter().refreshDno(dno);
        // Visibility is decided after binding, since it writes to the card fields.
        applyProductVisibility();
    }

    /**
     * Several ids are looked up twice, into a CardView field and a plain View field. The View
     * fields get the click listeners; the CardView fields are used for visibility.
     */
    private void bindViews(View root) {
        toolBar = root.findViewById(R.id.toolBar);

        passwordText = root.findViewById(R.id.tvParamSettingB);
        timeZoneText = root.findViewById(R.id.tvParamSettingTimeZone);
        oilTypeText = root.findViewById(R.id.tvParamSettingVol);
        angleText = root.findViewById(R.id.tvParamSettingD);
        mileageText = root.findViewById(R.id.tvParamSettingE);
        volumeText = root.findViewById(R.id.tvParamSettingG);
        sendLimitText = root.findViewById(R.id.tvParamSettingJ);
        heartbeatText = root.findViewById(R.id.tvParamSettingHeartbeat);

        passwordCard = root.findViewById(R.id.cardViewB);
        phoneBookCard = root.findViewById(R.id.cardViewC);
        angleCard = root.findViewById(R.id.cardViewD);
        heartbeatCard = root.findViewById(R.id.cardViewl);
        sensitivityCard = root.findViewById(R.id.cardSensi);
        resetCard = root.findViewById(R.id.cardViewA);
        mileageCard = root.findViewById(R.id.cardViewE);
        accNoticeCard = root.findViewById(R.id.cardAcc);
        gpsSuppressCard = root.findViewById(R.id.cardSuspress);
        volumeCard = root.findViewById(R.id.cardViewG);
        oilTypeCard = root.findViewById(R.id.cardViewH);
        sendLimitCard = root.findViewById(R.id.cardViewJ);
        rebootCard = root.findViewById(R.id.cardViewP);
        timeZoneCard = root.findViewById(R.id.cardTz);

        accNoticeCheckBox = root.findViewById(R.id.cbAccNotify);
        gpsSuppressCheckBox = root.findViewById(R.id.cbSuppress);
        sensitivityText = root.findViewById(R.id.tvSensitivity);

        speakerCard = root.findViewById(R.id.cardSpeaker);
        speakerCheckBox = root.findViewById(R.id.cbSpeaker);
        driverCard = root.findViewById(R.id.cardDriver);
        apnCard = root.findViewById(R.id.cardApn);
        bluetoothCheckBox = root.findViewById(R.id.cbBt);
        bttrasCard = root.findViewById(R.id.cardBttras);
        bttrasCheckBox = root.findViewById(R.id.cbBttras);
        voiceCard = root.findViewById(R.id.cardVoice);
        voiceCheckBox = root.findViewById(R.id.cbVoice);
        unitText = root.findViewById(R.id.tvUnit);
        resetCardView = root.findViewById(R.id.cardViewA);
        smsPasswordCardView = root.findViewById(R.id.cardViewB);
        phoneBookCardView = root.findViewById(R.id.cardViewC);
        angleCardView = root.findViewById(R.id.cardViewD);
        mileageCardView = root.findViewById(R.id.cardViewE);
        volumeCardView = root.findViewById(R.id.cardViewG);
        oilTypeCardView = root.findViewById(R.id.cardViewH);
        sendLimitCardView = root.findViewById(R.id.cardViewJ);
        heartbeatCardView = root.findViewById(R.id.cardViewl);
        rebootCardView = root.findViewById(R.id.cardViewP);
        timeZoneCardView = root.findViewById(R.id.cardTz);
        sensitivityCardView = root.findViewById(R.id.cardSensi);
        alarmCardView = root.findViewById(R.id.cardAlarm);
        driverCardView = root.findViewById(R.id.cardDriver);
        apnCardView = root.findViewById(R.id.cardApn);
        voiceCardView = root.findViewById(R.id.cardVoice);
        unitCardView = root.findViewById(R.id.cardUnit);

        // Each card's handler forwards to dispatchCardClick, which keeps the id-to-action mapping
        // in one switch.
        resetCardView.setOnClickListener(view -> onResetClick(view));
        smsPasswordCardView.setOnClickListener(view -> onSmsPasswordClick(view));
        phoneBookCardView.setOnClickListener(view -> onPhoneBookClick(view));
        angleCardView.setOnClickListener(view -> onAngleClick(view));
        mileageCardView.setOnClickListener(view -> onMileageClick(view));
        volumeCardView.setOnClickListener(view -> onVolumeClick(view));
        oilTypeCardView.setOnClickListener(view -> onOilTypeClick(view));
        sendLimitCardView.setOnClickListener(view -> onSendLimitClick(view));
        heartbeatCardView.setOnClickListener(view -> onHeartbeatClick(view));
        rebootCardView.setOnClickListener(view -> onRebootClick(view));
        timeZoneCardView.setOnClickListener(view -> onTimeZoneClick(view));
        sensitivityCardView.setOnClickListener(view -> onSensitivityClick(view));
        alarmCardView.setOnClickListener(view -> onAlarmClick(view));
        driverCardView.setOnClickListener(view -> onDriverClick(view));
        apnCardView.setOnClickListener(view -> onApnClick(view));
        voiceCardView.setOnClickListener(view -> onVoiceClick(view));
        unitCardView.setOnClickListener(view -> onUnitClick(view));
    }

    private void onResetClick(View view) {
        dispatchCardClick(view);
    }

    private void onSmsPasswordClick(View view) {
        dispatchCardClick(view);
    }

    private void onPhoneBookClick(View view) {
        dispatchCardClick(view);
    }

    private void onAngleClick(View view) {
        dispatchCardClick(view);
    }

    private void onMileageClick(View view) {
        dispatchCardClick(view);
    }

    private void onVolumeClick(View view) {
        dispatchCardClick(view);
    }

    private void onOilTypeClick(View view) {
        dispatchCardClick(view);
    }

    private void onSendLimitClick(View view) {
        dispatchCardClick(view);
    }

    private void onHeartbeatClick(View view) {
        dispatchCardClick(view);
    }

    private void onRebootClick(View view) {
        dispatchCardClick(view);
    }

    private void onTimeZoneClick(View view) {
        dispatchCardClick(view);
    }

    private void onSensitivityClick(View view) {
        dispatchCardClick(view);
    }

    private void onAlarmClick(View view) {
        dispatchCardClick(view);
    }

    private void onDriverClick(View view) {
        dispatchCardClick(view);
    }

    private void onApnClick(View view) {
        dispatchCardClick(view);
    }

    private void onVoiceClick(View view) {
        dispatchCardClick(view);
    }

    private void onUnitClick(View view) {
        dispatchCardClick(view);
    }

    /**
     * Picks the action from the clicked view's id. Most cases show a dialog and send a setting
     * only when the user confirms; others open another screen with this device number. Each case
     * copies this into a local variable for use inside its anonymous callbacks.
     */
    private void dispatchCardClick(View view) {
        switch (view.getId()) {
            case R.id.cardViewA: {
                ParamSetttingActivity activity = this;
                // Device reset goes through a confirmation dialog: only onConfirm calls
                // resetDevice, and dismissing does nothing.
                com.telnolio.iot.clw.widget.dialog.WarningDialog dialog = WarningDialog.newInstance(getString(R.string.param_setting_a), getString(R.string.param_setting_a_dialog_des));
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
                dialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        activity.getPresenter().resetDevice();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
                break;
            case R.id.cardViewB: {
                ParamSetttingActivity activity = this;
                com.telnolio.iot.clw.widget.dialog.SmsPasswordDialog dialog = SmsPasswordDialog.newInstance();
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
                dialog.setOnParamCallback(new SmsPasswordDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String address, String param) {
                        // Passwords shorter than 6 characters only show a warning. For example,
                        // "12345" sends nothing, while "123456" updates the label and sends the
                        // "password" key.
                        if (address.length() < 6) {
                            TopTipsUtil.warning(getString(R.string.param_setting_b_hint));
                        } else {
                            // The label changes before the device answers, so it shows the
                            // requested value until the next fetch overwrites it.
                            passwordText.setText(address);
                            activity.sendSingleSetting("password", address);
                        }
                    }
                });
            }
                break;
            case R.id.cardViewC: {
                // The phone book is edited on its own screen, keyed by this device number.
                com.telnolio.iot.clw.mvp.ui.control.activity.SettingPhoneBookActivity.startAction(this, dno);
            }
                break;
            case R.id.cardViewD: {
                ParamSetttingActivity activity = this;
                com.telnolio.iot.clw.widget.dialog.SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.param_setting_d), getString(R.string.param_setting_d_hint), null, 2, 0);
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
                dialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        // Empty or non-numeric input is treated as 0. The minimum accepted
                        // angle is 5.
                        int value;
                        try {
                            value = Integer.parseInt(param);
                        } catch (NumberFormatException e) {
                            value = 0;
                        }
                        // For example, 4 and "abc" both show the warning, while 12 updates the
                        // label and sends "angle". The typed string is sent rather than the parsed
                        // number, so "07" goes out as "07".
                        if (value >= 5) {
                            angleText.setText(param);
                            activity.sendSingleSetting("angle", param);
                        } else {
                            TopTipsUtil.warning(getResources().getString(R.string.param_setting_d_more_than_5));
                        }
                    }
                });
            }
                break;
            case R.id.cardViewE: {
                ParamSetttingActivity activity = this;
                com.telnolio.iot.clw.widget.dialog.SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.param_setting_e), getString(R.string.param_setting_e_hint), null, 2, 0);
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
                dialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        // Mileage is sent as typed, with no range or format check, so even an
                        // empty string is sent.
                        mileageText.setText(param);
                        activity.sendSingleSetting("mileage", param);
                    }
                });
            }
                break;
            case R.id.cardViewG: {
                ParamSetttingActivity activity = this;
                com.telnolio.iot.clw.widget.dialog.SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.param_setting_g), getString(R.string.param_setting_g_hint), null, 2, 0);
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
                dialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        // Volume is sent as typed, with no range or format check.
                        volumeText.setText(param);
                        activity.sendSingleSetting("volume", param);
                    }
                });
            }
                break;
            case R.id.cardViewH: {
                ParamSetttingActivity activity = this;
                // Any stored value other than 1 preselects option 0 in the calibration dialog.
                int type = oilType == 1 ? 1 : 0;
                com.telnolio.iot.clw.widget.dialog.CalibrationAilMassDialog dialog = CalibrationAilMassDialog.newInstance(type);
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
                dialog.setOnClickListener(new CalibrationAilMassDialog.OnClickListener() {
                    @Override
                    public void onCheckType(int type) {
                        // The selection is normalised to 0 or 1, stored, shown as a label and sent
                        // as "oil_validate" through the device-status path.
                        oilType = type == 1 ? 1 : 0;
                        oilTypeText.setText(getResources().getString(type == 0 ? R.string.param_setting_h_type_a : R.string.param_setting_h_type_b));
                        List<KeyValueRequest> params = new ArrayList<>(1);
                        params.add(new KeyValueRequest("oil_validate", type == 1 ? "1" : "0"));
                        activity.sendDeviceStatus(params);
                    }
                });
            }
                break;
            case R.id.cardViewJ: {
                ParamSetttingActivity activity = this;
                com.telnolio.iot.clw.widget.dialog.SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.param_setting_j), getString(R.string.param_setting_j_hint), null, 2, 0);
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
                dialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        // The send limit is sent as typed, without validation.
                        sendLimitText.setText(param);
                        activity.sendSingleSetting("send_msg_limit", param);
                    }
                });
            }
                break;
            case R.id.cardViewl: {
                ParamSetttingActivity activity = this;
                com.telnolio.iot.clw.widget.dialog.SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.param_setting_h_b), getString(R.string.param_setting_hb_hint), null, 2, 0);
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
                dialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        // The minimum heartbeat interval is 60. Empty or non-numeric input is
                        // treated as 0.
                        int value;
                        try {
                            value = Integer.parseInt(param);
                        } catch (NumberFormatException e) {
                            value = 0;
                        }
                        // For example, 59 shows the warning and 60 updates the label and sends the
                        // value. The key is sent exactly as spelled here.
                        if (value >= 60) {
                            heartbeatText.setText(param);
                            activity.sendSingleSetting("heartbeat_Interval", param);
                        } else {
                            TopTipsUtil.warning(getString(R.string.param_setting_h_b_low_60));
                        }
                    }
                });
            }
                break;
            case R.id.cardViewP: {
                ParamSetttingActivity activity = this;
                com.telnolio.iot.clw.widget.dialog.WarningDialog dialog = WarningDialog.newInstance(getString(R.string.param_setting_p), getString(R.string.param_setting_p_dialog_des));
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
                dialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Reboot also needs confirmation; only onConfirm reaches the presenter.
                        activity.getPresenter().rebootDevice();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
                break;
            case R.id.cardVoice:
                // Opens the voice list screen for this device.
                BtVoiceListActivity.startAction(this, dno, 11);
                break;
            case R.id.cardAlarm:
                // Passes the Intent's switch data, not the freshly fetched device switch data.
                AlarmSettingActivity.startAction(this, switchData, dno);
                break;
            case R.id.cardDriver:
                // If the switch fetch has not yet succeeded, deviceSwitchData is still null when
                // passed here.
                DriverBehaviorSettingActivity.startAction(this, deviceSwitchData, dno);
                break;
            case R.id.cardApn: {
                ParamSetttingActivity activity = this;
                com.telnolio.iot.bt.CustomDialogTwo dialog = CustomDialogTwo.newInstance(1);
                // The callback is set before showing. The three strings go to saveApnConfig
                // without checks.
                dialog.setOnParamCallback((apn, user, pwd) -> activity.saveApnConfig(apn, user, pwd));
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
            }
                break;
            case R.id.cardTz:
                // The current label preselects the picker's entry.
                showTimeZonePicker(timeZoneText.getText().toString().trim());
                break;
            case R.id.cardSensi: {
                ParamSetttingActivity activity = this;
                // Maps level 1–3 to dialog index 0–2, and 0 or below to index 0. For example,
                // level 2 opens at index 1; picking index 0 then sends "1" and shows the high
                // label.
                int current = sensitivity > 0 ? sensitivity - 1 : 0;
                com.telnolio.iot.clw.widget.dialog.SensitivityDialog dialog = SensitivityDialog.newInstance(current);
                dialog.setOnCheckTypeCallback(new SensitivityDialog.OnCheckTypeCallback() {
                    @Override
                    public void onCheckType(int type) {
                        List<KeyValueRequest> params = new ArrayList<>();
                        params.add(new KeyValueRequest("sensitivity", String.valueOf(type + 1)));
                        activity.sendDeviceStatus(params);
                        // Local state and label are updated right after sending, before any answer
                        // arrives.
                        sensitivity = type + 1;
                        sensitivityText.setText(activity.sensitivityLabel(sensitivity));
                    }
                });
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
            }
                break;
            case R.id.cardUnit: {
                ParamSetttingActivity activity = this;
                // The dialog receives the stored unit value as it stands; onUnitSelected adds one
                // to the index it returns.
                int unit = ShareManager.getDistanceUnit();
                UnitDialog dialog = UnitDialog.newInstance(unit);
                dialog.setOnCheckTypeCallback(selectedUnit -> activity.onUnitSelected(selectedUnit));
                dialog.show(getSupportFragmentManager(), "ParamSetttingActivity");
            }
                break;
        }
    }

    /**
     * The isPressed check passes only for user taps, so the programmatic setChecked calls in the
     * apply methods do not send anything.
     */
    private void onAccNoticeChanged(CompoundButton btn, boolean checked) {
        if (!btn.isPressed()) {
            return;
        }
        pendingKey = "accNotice";
        List<KeyValueRequest> params = new ArrayList<>(1);
        params.add(new KeyValueRequest(pendingKey, accNoticeCheckBox.isChecked() ? "1" : "0"));
        sendDeviceStatus(params);
    }

    /**
     * Same tap-only guard as the ACC toggle; the value goes out under the "gpsFloat" key.
     */
    private void onGpsSuppressChanged(CompoundButton btn, boolean checked) {
        if (!btn.isPressed()) {
            return;
        }
        pendingKey = "gpsFloat";
        List<KeyValueRequest> params = new ArrayList<>(1);
        params.add(new KeyValueRequest(pendingKey, gpsSuppressCheckBox.isChecked() ? "1" : "0"));
        sendDeviceStatus(params);
    }

    /**
     * The horn toggle uses the device-configuration request (editDevConf) instead of the
     * device-status update that the other toggles use.
     */
    private void onHornChanged(CompoundButton btn, boolean checked) {
        if (!btn.isPressed()) {
            return;
        }
        pendingKey = "horn_switch";
        List<KeyValueRequest> params = new ArrayList<>(1);
        params.add(new KeyValueRequest(pendingKey, checked ? "1" : "0"));
        sendDevConf(params);
    }

    private void onBluetoothChanged(CompoundButton btn, boolean checked) {
        if (!btn.isPressed()) {
            return;
        }
        // Bluetooth goes through the single-setting path, so it gets the same loading dialog and
        // timeout.
        sendSingleSetting("bluetooth", bluetoothCheckBox.isChecked() ? "1" : "0");
    }

    /**
     * Bluetooth transmission has its own presenter command taking 1 or 0. It uses the same
     * loading, waitingResult and timeout steps as the send helpers.
     */
    private void onBttrasChanged(CompoundButton btn, boolean checked) {
        if (!btn.isPressed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        waitingResult = true;
        getPresenter().bttrasCommand(bttrasCheckBox.isChecked() ? 1 : 0);
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(MSG_COMMAND_TIMEOUT, COMMAND_TIMEOUT_MS);
        }
    }

    /**
     * Voice control mirrors the bttras toggle: a dedicated command with 1 or 0, a loading dialog
     * and a timeout.
     */
    private void onVoiceChanged(CompoundButton btn, boolean checked) {
        if (!btn.isPressed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        waitingResult = true;
        getPresenter().voiceControl(voiceCheckBox.isChecked() ? 1 : 0);
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(MSG_COMMAND_TIMEOUT, COMMAND_TIMEOUT_MS);
        }
    }

    /**
     * Wraps the three APN strings in one request and shows the loading dialog. This path neither
     * sets waitingResult nor posts a timeout message.
     */
    private void saveApnConfig(String apn, String user, String pwd) {
        EditNetworkConfigRequest request = new EditNetworkConfigRequest();
        request.setLinkApn(apn);
        request.setLinkUser(user);
        request.setLinkPwd(pwd);
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        getPresenter().editNetworkConfig(request);
    }

    /**
     * The dialog index is zero-based while the stored and requested unit is one-based. For
     * example, index 1 becomes unit 2. The stored unit and label change at once, before the server
     * answers, and unitPending lets the next BaseResponse success close the dialog.
     */
    private void onUnitSelected(int selectedUnit) {
        int apiUnit = selectedUnit + 1;
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        unitPending = true;
        getPresenter().updateUserInfoUnit(apiUnit);
        ShareManager.setDistanceUnit(apiUnit);
        unitText.setText(unitLabel(apiUnit));
    }

    /**
     * Wraps one key and value into a one-item list and follows the same steps as sendDeviceStatus.
     * Each call queues another timeout message without removing earlier ones; the next answer's
     * removeMessages clears them all.
     */
    private void sendSingleSetting(String key, String value) {
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        waitingResult = true;
        List<KeyValueRequest> params = new ArrayList<>(1);
        params.add(new KeyValueRequest(key, value));
        getPresenter().updateDeviceStatus(params);
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(MSG_COMMAND_TIMEOUT, COMMAND_TIMEOUT_MS);
        }
    }

    /**
     * Shared send path for device-status keys: show loading, mark waitingResult, send, then queue
     * the 30-second timeout.
     */
    private void sendDeviceStatus(List<KeyValueRequest> params) {
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        waitingResult = true;
        getPresenter().updateDeviceStatus(params);
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(MSG_COMMAND_TIMEOUT, COMMAND_TIMEOUT_MS);
        }
    }

    /**
     * Same steps as sendDeviceStatus, but sends through editDevConf.
     */
    private void sendDevConf(List<KeyValueRequest> params) {
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        waitingResult = true;
        getPresenter().editDevConf(params);
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(MSG_COMMAND_TIMEOUT, COMMAND_TIMEOUT_MS);
        }
    }

    /**
     * Returns with the layout's default visibilities if no product record is cached for this
     * device number. Most cards follow an integer flag equal to 1. The angle, send-limit and APN
     * cards follow lists of model ids, the horn and driver cards follow string flags, and the
     * voice and bttras cards follow the device record.
     */
    private void applyProductVisibility() {
        ProductInfoBean.DataBean product = ShareManager.getProductBean(dno);
        if (product == null) {
            return;
        }
        int specId = product.getTbDevModelId();
        if (product.getTimeSet() == 1) {
            timeZoneCard.setVisibility(View.VISIBLE);
        } else {
            timeZoneCard.setVisibility(View.GONE);
        }
        if (product.getPasswordSet() == 1) {
            passwordCard.setVisibility(View.VISIBLE);
        } else {
            passwordCard.setVisibility(View.GONE);
        }
        if (product.getAuthCode() == 1) {
            phoneBookCard.setVisibility(View.VISIBLE);
        } else {
            phoneBookCard.setVisibility(View.GONE);
        }
        if (product.getTankVolume() == 1) {
            volumeCard.setVisibility(View.VISIBLE);
        } else {
            volumeCard.setVisibility(View.GONE);
        }
        if (product.getFuelSensorCalibration() == 1) {
            oilTypeCard.setVisibility(View.VISIBLE);
        } else {
            oilTypeCard.setVisibility(View.GONE);
        }
        if (product.getMileageInitialValue() == 1) {
            mileageCard.setVisibility(View.VISIBLE);
        } else {
            mileageCard.setVisibility(View.GONE);
        }
        if (product.getAccWorkNotice() == 1) {
            accNoticeCard.setVisibility(View.VISIBLE);
        } else {
            accNoticeCard.setVisibility(View.GONE);
        }
        if (product.getGpsDriftSuppression() == 1) {
            gpsSuppressCard.setVisibility(View.VISIBLE);
        } else {
            gpsSuppressCard.setVisibility(View.GONE);
        }
        // The angle card is hidden for the models listed here and shown for every other model.
        if (specId == ProductSpecId.P102
                || specId == ProductSpecId.P108A
                || specId == ProductSpecId.P108B
                || specId == ProductSpecId.P109
                || specId == ProductSpecId.P408
                || specId == ProductSpecId.P501) {
            angleCard.setVisibility(View.GONE);
        } else {
            angleCard.setVisibility(View.VISIBLE);
        }
        // The send-limit card is hidden for these two models only.
        if (specId == ProductSpecId.P407
                || specId == ProductSpecId.P501) {
            sendLimitCard.setVisibility(View.GONE);
        } else {
            sendLimitCard.setVisibility(View.VISIBLE);
        }
        if (product.getSetGprsHeartbeat() == 1) {
            heartbeatCard.setVisibility(View.VISIBLE);
        } else {
            heartbeatCard.setVisibility(View.GONE);
        }
        if (product.getSensitivitySet() == 1) {
            sensitivityCard.setVisibility(View.VISIBLE);
        } else {
            sensitivityCard.setVisibility(View.GONE);
        }
        if (product.getInitializeSet() == 1) {
            resetCard.setVisibility(View.VISIBLE);
        } else {
            resetCard.setVisibility(View.GONE);
        }
        if (product.getHardwareReboot() == 1) {
            rebootCard.setVisibility(View.VISIBLE);
        } else {
            rebootCard.setVisibility(View.GONE);
        }
        // String flags are compared with "1".equals, so a null flag hides the card instead of
        // throwing.
        if ("1".equals(product.getHornSwitch())) {
            speakerCard.setVisibility(View.VISIBLE);
        } else {
            speakerCard.setVisibility(View.GONE);
        }
        if ("1".equals(product.getPzSwitch())) {
            driverCard.setVisibility(View.VISIBLE);
        } else {
            driverCard.setVisibility(View.GONE);
        }
        // The voice and bttras cards depend on the last character of the device visibility string
        // being '1'. An empty string hides both cards.
        DeviceInfo device = ShareManager.getDeviceInfoByDno(dno);
        if (device != null && device.getVisibility() != null && !device.getVisibility().isEmpty()
                && device.getVisibility().charAt(device.getVisibility().length() - 1) == '1') {
            voiceCard.setVisibility(View.VISIBLE);
            bttrasCard.setVisibility(View.VISIBLE);
        } else {
            voiceCard.setVisibility(View.GONE);
            bttrasCard.setVisibility(View.GONE);
        }
        // The APN card is the reverse of the lists above: it is shown only for these three models.
        if (specId == ProductSpecId.P405AB
                || specId == ProductSpecId.P405CD
                || specId == ProductSpecId.P408) {
            apnCard.setVisibility(View.VISIBLE);
        } else {
            apnCard.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the Intent's switch data to the ACC and GPS toggles, the sensitivity label and the
     * time-zone label. A null time zone leaves the label as laid out.
     */
    private void applySwitchData(ControlSwitchInfo.DataBean data) {
        if (data == null) {
            return;
        }
        data.getRestMod();
        accNoticeCheckBox.setChecked(data.getAccNotice() == 1);
        gpsSuppressCheckBox.setChecked(data.getGpsFloat() == 1);
        sensitivity = data.getSensitivity();
        sensitivityText.setText(sensitivityLabel(sensitivity));
        String timeZone = data.getTimeZone();
        if (timeZone != null) {
            // Adds a plus sign to unsigned non-zero zones. For example, "8" becomes "+8", while
            // "-5", "+3.5" and "0" stay as they are.
            if (!timeZone.startsWith("+") && !timeZone.startsWith("-") && !timeZone.equals("0")) {
                timeZone = "+" + timeZone;
            }
            timeZoneText.setText(timeZone);
        }
    }

    /**
     * Builds the zone list, finds the entry matching the current label and shows a one-column
     * picker.
     */
    private void showTimeZonePicker(String selectedZone) {
        double selectedValue = 0D;
        // The label is parsed as a number; Double.parseDouble accepts a leading plus, so "+5.5"
        // becomes 5.5. An unparseable label leaves 0.
        try {
            selectedValue = Double.parseDouble(selectedZone);
        } catch (Exception ignored) {
        }
        List<String> zoneValues = new ArrayList<>();
        // Produces 34 ascending entries from "-12" to "+12". "-9.5" is inserted before "-9", and
        // eight fractional zones follow their hour: +3.5, +4.5, +5.5, +5.75, +6.5, +8.75, +9.5 and
        // +10.5. Zero is written "0", and positive hours get a plus sign.
        for (int hour = -12; hour < 13; hour++) {
            if (hour == -9) {
                zoneValues.add("-9.5");
            }
            if (hour <= 0) {
                zoneValues.add("" + hour);
            } else {
                zoneValues.add("+" + hour);
            }
            if (hour == 3) {
                zoneValues.add("+3.5");
            } else if (hour == 4) {
                zoneValues.add("+4.5");
            } else if (hour == 5) {
                zoneValues.add("+5.5");
                zoneValues.add("+5.75");
            } else if (hour == 6) {
                zoneValues.add("+6.5");
            } else if (hour == 8) {
                zoneValues.add("+8.75");
            } else if (hour == 9) {
                zoneValues.add("+9.5");
            } else if (hour == 10) {
                zoneValues.add("+10.5");
            }
        }
        int selectedIndex = 0;
        // Exact double comparison picks the first equal entry. For example, an unparseable label
        // gives 0 and selects index 13 ("0"), while a value missing from the list such as 7.5
        // leaves index 0, "-12".
        for (int index = 0; index < zoneValues.size(); index++) {
            double compareValue = 0D;
            try {
                compareValue = Double.parseDouble(zoneValues.get(index));
            } catch (Exception ignored) {
            }
            if (selectedValue == compareValue) {
                selectedIndex = index;
                break;
            }
        }
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.timezone));
        OptionsPickerView picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
                // The chosen string is shown and sent as "timeZone" unchanged, before any answer
                // arrives.
                String chosen = zoneValues.get(options1);
                timeZoneText.setText(chosen);
                List<KeyValueRequest> params = new ArrayList<>();
                params.add(new KeyValueRequest("timeZone", chosen));
                sendDeviceStatus(params);
            }
        })
                .setLayoutRes(R.layout.pickerview_options_timezone, null)
                .setSelectOptions(selectedIndex)
                .isDialog(true)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setContentTextSize(20)
                .setTitleText(getString(R.string.control_timezone))
                .setTitleColor(getResources().getColor(R.color.white))
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                .setDividerColor(getResources().getColor(R.color.color_cdcdcd))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .setSubmitText(getString(R.string.confirm))
                .setCyclic(false, false, false, false)
                .build();
        // A single column of zone strings with one title; the other columns are null.
        picker.setNPicker(zoneValues, titles, null, null);
        picker.show();
    }

    /**
     * Any value that matches neither constant, including an unset unit, shows the kilometre label.
     */
    private String unitLabel(int unit) {
        if (unit == Utils.UNIT_MILE) {
            return "mi, mph";
        }
        if (unit == Utils.UNIT_NAUTICAL_MILE) {
            return "nmi, knot";
        }
        return "km, km/h";
    }

    /**
     * Level 0 or any value outside 1–3 shows the empty-data text.
     */
    private String sensitivityLabel(int value) {
        switch (value) {
            case 1:
                return getString(R.string.sensitivity_high);
            case 2:
                return getString(R.string.sensitivity_middle);
            case 3:
                return getString(R.string.sensitivity_low);
            default:
                return getString(R.string.data_is_empty);
        }
    }

    /**
     * Reached from onSuccess when a BaseResponse arrives while a unit change is pending. It closes
     * and drops the loading dialog, shows the success tip and clears waitingResult.
     */
    private void onOperationSucceeded() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        if (waitingResult) {
            waitingResult = false;
        }
    }

    /**
     * Starts the read chain: clears the switch flag and marks a parameter read, so an error is
     * handled by onError's parameter branch. A successful reply then triggers the switch read in
     * onSuccess.
     */
    private void fetchParameters() {
        fetchingSwitch = false;
        paramFetching = true;
        getPresenter().getDeviceParameter();
    }

    /**
     * Sets the title, makes the left icon finish this screen and hides both right-side items.
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.control_deviceset))
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .showRightImage(false)
                .showRightText(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values edited in sub-screens are reread when the user comes
        // back.
        fetchParameters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, undoing the register in initCreate.
        EventBus.getDefault().unregister(this);
        if (timeoutHandler != null) {
            // Dropping all queued messages keeps a timeout from firing after destroy. Nulling the
            // field makes any later sender skip posting.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = null;
    }

    /**
     * Handles three reply types, checked in this order with else-if, so a reply that matches an
     * earlier branch never reaches a later one. A BaseResponse does anything only while a unit
     * change is pending.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof DeviceParameterInfo) {
            DeviceParameterInfo.DataBean data = ((DeviceParameterInfo) object).getData();
            if (data != null) {
                passwordText.setText(data.getPassword());
                // Numeric fields are turned into text by concatenation; password and heartbeat are
                // passed to setText directly.
                angleText.setText("" + data.getAngle());
                // An oilValidate of 0 shows type A and any other value shows type B. Only the
                // label changes; the oilType field stays as it was.
                oilTypeText.setText(getResources().getString(data.getOilValidate() == 0
                        ? R.string.param_setting_h_type_a : R.string.param_setting_h_type_b));
                mileageText.setText("" + data.getMileage());
                volumeText.setText("" + data.getVolume());
                sendLimitText.setText("" + data.getSendMsgLimit());
                heartbeatText.setText(data.getHeartbeatInterval());
                // The flags switch before the request, so a failure of the switch read lands in
                // onError's first branch.
                paramFetching = false;
                fetchingSwitch = true;
                getPresenter().getDeviceSwitchControl();
            }
        } else if (object instanceof DeviceSwitchInfo) {
            deviceSwitchData = ((DeviceSwitchInfo) object).getData();
            if (deviceSwitchData != null) {
                // These setChecked calls do reach the listeners, but the isPressed guards stop
                // them from sending.
                applyDeviceSwitchData(deviceSwitchData);
                paramFetching = false;
                fetchingSwitch = false;
                // The horn toggle is set separately from the other switches, and only when switch
                // data is present.
                speakerCheckBox.setChecked(deviceSwitchData.getHorn_switch() == 1);
            }
        } else if (object instanceof BaseResponse) {
            if (unitPending) {
                unitPending = false;
                onOperationSucceeded();
            }
        }
    }

    /**
     * Closes the loading dialog, then cancels timeouts unless the error belongs to a switch read.
     * A failed switch read clears every flag and stops. A failed parameter read either reports a
     * failed unit change or moves on to the switch read. Any other error is a failed command: it
     * shows a warning (code 602 gets the device-offline text), then rereads switch state if a
     * command was waiting, otherwise parameters.
     */
    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (!fetchingSwitch && timeoutHandler != null) {
            timeoutHandler.removeMessages(MSG_COMMAND_TIMEOUT);
        }
        if (fetchingSwitch) {
            waitingResult = false;
            paramFetching = false;
            fetchingSwitch = false;
        } else if (paramFetching) {
            if (unitPending) {
                TopTipsUtil.warning(getString(R.string.operation_failure));
                unitPending = false;
            } else {
                waitingResult = false;
                paramFetching = false;
                fetchingSwitch = true;
                getPresenter().getDeviceSwitchControl();
            }
        } else {
            // Example: toggling Bluetooth while the device is offline gives code 602 and the
            // offline warning. Because waitingResult is set, the switch read that follows restores
            // the toggle to the device's actual state.
            if (code == 602) {
                TopTipsUtil.warning(getString(R.string.device_offline));
            } else {
                TopTipsUtil.warning(getString(R.string.operation_failure));
            }
            if (waitingResult) {
                waitingResult = false;
                fetchingSwitch = true;
                getPresenter().getDeviceSwitchControl();
            } else {
                getPresenter().getDeviceParameter();
            }
            // Set after either request, so a failure of the refresh is not treated as another
            // failed command.
            paramFetching = true;
        }
    }

    /**
     * Does what applySwitchData does and also sets the Bluetooth, bttras and voice toggles from
     * "1" strings, plus the password label. A null string leaves its toggle unchecked.
     */
    private void applyDeviceSwitchData(DeviceSwitchInfo.DataBean data) {
        if (data == null) {
            return;
        }
        data.getRestMod();
        accNoticeCheckBox.setChecked(data.getAccNotice() == 1);
        gpsSuppressCheckBox.setChecked(data.getGpsFloat() == 1);
        bluetoothCheckBox.setChecked("1".equals(data.getBluetooth()));
        bttrasCheckBox.setChecked("1".equals(data.getBttras()));
        voiceCheckBox.setChecked("1".equals(data.getVoiceSwitch()));
        sensitivity = data.getSensitivity();
        sensitivityText.setText(sensitivityLabel(sensitivity));
        passwordText.setText(data.getPassword());
        String timeZone = data.getTimeZone();
        if (timeZone != null) {
            if (!timeZone.startsWith("+") && !timeZone.startsWith("-") && !timeZone.equals("0")) {
                timeZone = "+" + timeZone;
            }
            timeZoneText.setText(timeZone);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
            }
        }
        return true;
    }

    /**
     * Delivered on the main thread. It acts only on events whose code is 2, whose answer result is
     * 0 and whose device number equals this one; any other event leaves the loading dialog up
     * until the timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvMqttEvent(MqttEvent mqttEvent) {
        MqttDataBean mqttData = mqttEvent.getMqttData();
        if (mqttData != null
                && mqttData.getCode() == 2
                && mqttData.getAnswerResult() == 0
                && dno.equals(mqttData.getDno())) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            // The success toast appears only if a command was waiting. The dialog is dropped and
            // timeouts are removed either way.
            if (waitingResult) {
                ToastUtil.show(getString(R.string.operate_successfully));
                waitingResult = false;
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeMessages(MSG_COMMAND_TIMEOUT);
            }
        }
    }

    // Dismisses the loading dialog and refreshes the device state when a command gets no answer in time.
    private static class TimeoutHandler extends Handler {
        /**
         * Held weakly so that a queued timeout does not keep the activity reachable after it is
         * gone.
         */
        private final WeakReference activityRef;

        TimeoutHandler(ParamSetttingActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns quietly if the activity has already been collected.
            ParamSetttingActivity activity = (ParamSetttingActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            // Only the timeout code is handled; it closes the dialog, clears waitingResult, shows
            // the timeout toast and requests a refresh.
            if (msg.what == MSG_COMMAND_TIMEOUT) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                activity.loadingDialog = null;
                activity.waitingResult = false;
                ToastUtil.show(activity.getString(R.string.operation_timeout));
                if (activity.waitingResult) {
                    activity.waitingResult = false;
                    activity.fetchingSwitch = true;
                    activity.getPresenter().getDeviceSwitchControl();
                } else {
                    activity.getPresenter().getDeviceParameter();
                }
                // Marks a read in flight, so a failure of this refresh goes to onError's fetch
                // branch instead of being reported as a failed command.
                activity.paramFetching = true;
            }
        }
    }
}
