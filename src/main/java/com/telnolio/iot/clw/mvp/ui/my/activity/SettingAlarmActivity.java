/*
 * Lets the user edit message-receipt settings held by ShareManager. initData loads the stored
 * MsgReceiveConfigInfo, or a new one when none is stored, into the fields and switches. Switch
 * toggles and picker choices then rewrite those fields, and onPause writes every field back as a
 * new MsgReceiveConfigInfo. Start and end times are kept as two-element hour/minute string arrays
 * next to a morrow flag, and refreshTimeText redraws both labels from them after each change. Taps
 * on the time labels and the alarm-type row pass through dispatchClick, which opens a 12-hour
 * picker or SettingsAlarmTypeActivity.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.MsgReceiveConfigInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.ui.pickView.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class SettingAlarmActivity extends ButterknifeActivity implements CompoundButton.OnCheckedChangeListener {

    private ToolBar toolBar;

    /**
     * Each switch writes its state into the matching boolean field through onCheckedChanged. The
     * fields, not the switches, are what saveConfig stores.
     */
    private Switch receiveNewMsgSwitch;
    private Switch soundSwitch;
    private Switch shakeSwitch;
    private Switch allAdyLongAlertSwitch;

    private TextView startTimeView;
    private TextView endTimeView;
    private View alarmTypeView;
    private View startTimeLayout;
    private View endTimeLayout;
    private View dimView;

    //以下数据从本地配置读取
    private boolean opened;
    private boolean sound;
    private boolean shake;
    private boolean allAdyLongAlert;
    /**
     * Hour (0–23) at index 0 and minute at index 1, as strings. refreshTimeText replaces both
     * arrays with zero-padded copies, so a value such as "7" ends up stored as "07".
     */
    private String[] startTime;
    private String[] endTime;
    /**
     * True when the end time falls on the next day, meaning end is earlier than start on the
     * clock. It is shown as a prefix on the end label and saved with the config.
     */
    private boolean morrow;

    private void onStartTimeClick(View v){
        dispatchClick(v);
    }
    private void onEndTimeClick(View v){
        dispatchClick(v);
    }

    /**
     * Routes by view id: the end label opens the end picker, the start label opens the start
     * picker, and the alarm-type row opens SettingsAlarmTypeActivity. Any other id does nothing.
     */
    private void dispatchClick(View v) {
        switch (v.getId()){
            case R.id.tvAllAdyLongAlertEnd:
                showTimePicker(false);
                break;

            case R.id.tvAllAdyLongAlertStart:
                showTimePicker(true);
                break;
            case R.id.rlSettingsAlarmType:
                SettingsAlarmTypeActivity.startAction(this);
                break;
        }
    }

    /**
     * Saves on every pause, so both leaving for SettingsAlarmTypeActivity and closing this screen
     * keep the edits. There is no separate save action.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //保存信息
        saveConfig();
    }

    /**
     * Builds a new MsgReceiveConfigInfo from the current fields only, so whatever the fields hold
     * at pause time replaces the stored config.
     */
    private void saveConfig() {
        MsgReceiveConfigInfo msgReceiveConfigInfo = new MsgReceiveConfigInfo();
        msgReceiveConfigInfo.setAllAdyLongAlert(allAdyLongAlert);

        msgReceiveConfigInfo.setOpened(opened);
        msgReceiveConfigInfo.setSound(sound);
        msgReceiveConfigInfo.setShake(shake);
        msgReceiveConfigInfo.setMorrow(morrow);

        msgReceiveConfigInfo.setStartTime(startTime);
        msgReceiveConfigInfo.setEndTime(endTime);

        ShareManager.saveMsgReceiveConfig(msgReceiveConfigInfo);
    }

    /**
     * 选择时间
     */
    private void showTimePicker(boolean isStart){
        // The hour column holds "01" to "12": i=0 gives "01", i=8 gives "09", i=9 gives "10" and
        // i=11 gives "12".
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            hours.add(i<9 ? "0" + (i + 1) : "" + (i + 1));
        }

        // The minute column steps by five: "00", "05", then "10" up to "55".
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            minutes.add(i<2 ? ("0" + (i * 5)) : (i * 5) + "");
        }

        // Two period entries; choosing the second one adds 12 hours in the listener below.
        final List<String> periods = new ArrayList<>();
        periods.add("\u4e0a\u5348");
        periods.add("\u4e0b\u5348");

        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2,
                                                int options3, int option4,
                                                View v) {
                        // options1, options2 and options3 index hours, minutes and periods, in the
                        // order those lists are passed to setNPicker.
                        int hour = Integer.parseInt(hours.get(options1));
                        boolean isPM = TextUtils.equals("\u4e0b\u5348", periods.get(options3));
                        hour += isPM ? 12 : 0;
                        // Converts the 12-hour pick to 0–23. "03" with the second period gives 15.
                        // "12" with the first period stays 12 and is reset to 0. "12" with the
                        // second period becomes 24 and is reset to 12.
                        if (hour==24) hour=12; else if(hour==12) hour = 0;//12点的上午/下午处理
                        int minute = Integer.parseInt(minutes.get(options2));

                        // Both times are reduced to milliseconds since midnight so they compare as
                        // plain numbers; for example, 22:00 is 79,200,000 and 06:00 is 21,600,000.
                        long thisTime = toMillis(hour, minute);
                        // morrow is recomputed against the other, unchanged time. Picking end
                        // 06:00 with start 22:00 gives 21,600,000 < 79,200,000, so morrow becomes
                        // true; equal times leave it false. The other array must already hold
                        // parseable hour and minute strings.
                        if (isStart){
                            //开始时间比结束时间晚，则结束时间是第二天
                            if (thisTime > toMillis(Integer.parseInt(endTime[0]),Integer.parseInt(endTime[1]))){
                                morrow = true;
                            }else {
                                morrow = false;
                            }
                            // Stored unpadded here; the refreshTimeText call just below pads it.
                            startTime = new String[]{hour+"",minute+""};
                        }else {
                            // Logging only; the comparison below does not depend on it.
                            Log.i("SettingAlarmActivity", "onOptionsSelect: "+thisTime+"/"+ ToolUtil.getTime(startTime[0]+":"+startTime[1],"hh:mm"));
                            if (thisTime < toMillis(Integer.parseInt(startTime[0]),Integer.parseInt(startTime[1]))){
                                morrow = true;
                            }else {
                                morrow = false;
                            }
                            endTime = new String[]{hour+"",minute+""};
                        }
                        refreshTimeText();
                    }
                });

        // The hour and minute wheels wrap around; the period wheel and the fourth column do not.
        pvOptions.setCyclic(true,true,false,false)
                .setTitleBgColor(getResources().getColor(R.color.colorPrimary))
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitText(getResources().getString(R.string.done))
                .setSubmitColor(Color.WHITE);
        if (isStart){
            pvOptions.setTitleText(getResources().getString(R.string.setting_picker_time_start));
        }else {
            pvOptions.setTitleText(getResources().getString(R.string.setting_picker_time_end));
        }
        OptionsPickerView pvNoLinkOptions = pvOptions.build();
        // The three lists are set as independent columns, and no list is passed for the fourth
        // column.
        pvNoLinkOptions.setNPicker(hours, minutes, periods,null);
        pvNoLinkOptions.show();
    }

    /**
     * Pads both arrays and writes them back to the fields before formatting, so saveConfig later
     * stores the padded form. The end label gets the morrow string plus a space as its first
     * argument, or an empty string when morrow is false.
     */
    private void refreshTimeText(){
        startTime =padTimeParts(startTime);
        endTime =padTimeParts(endTime);

        startTimeView.setText(String.format(getString(R.string.settings_alarm_title_e_a),startTime[0], startTime[1]));
        endTimeView.setText(String.format(getString(R.string.settings_alarm_title_e_b),morrow? getString(R.string.morrow)+" ":"",endTime[0], endTime[1]));
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SettingAlarmActivity.class));
    }

    /**
     * Called with the window's decor view, so each lookup searches the whole view tree of the
     * window.
     */
    private void initViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);

        receiveNewMsgSwitch = view.findViewById(R.id.switchReceiveNewMsg);
        soundSwitch = view.findViewById(R.id.switchSound);
        shakeSwitch = view.findViewById(R.id.switchShake);
        allAdyLongAlertSwitch = view.findViewById(R.id.switchAllAdyLongAlert);

        startTimeView = view.findViewById(R.id.tvAllAdyLongAlertStart);
        dimView = view.findViewById(R.id.vb);
        endTimeView = view.findViewById(R.id.tvAllAdyLongAlertEnd);
        alarmTypeView = view.findViewById(R.id.rlSettingsAlarmType);
        // These use the same ids as startTimeView and endTimeView, so they hold the same two
        // views, and the click listeners sit on the labels themselves.
        startTimeLayout = view.findViewById(R.id.tvAllAdyLongAlertStart);
        endTimeLayout = view.findViewById(R.id.tvAllAdyLongAlertEnd);

        alarmTypeView.setOnClickListener(SettingAlarmActivity.this::onAlarmTypeClick);
        startTimeLayout.setOnClickListener(SettingAlarmActivity.this::onStartTimeClick);
        endTimeLayout.setOnClickListener(SettingAlarmActivity.this::onEndTimeClick);
    }

    /**
     * When disabled, the time labels drop to half opacity and stop taking clicks, so the pickers
     * cannot open. dimView is set to half opacity in both cases. Callers pass the inverse of
     * allAdyLongAlert, so switching it on disables the times.
     */
    private void setAllAdyLongAlertEnabled(boolean enabled) {
        startTimeView.setAlpha(enabled?1.0f:0.5f);
        startTimeView.setClickable(enabled);
        endTimeView.setClickable(enabled);
        endTimeView.setAlpha(enabled?1.0f:0.5f);
        dimView.setAlpha(0.5f);
    }

    /**
     * Returns a new array rather than padding in place. Each one-character part gets a leading
     * zero, so {"7","5"} becomes {"07","05"}, while longer parts are kept as they are.
     */
    private String[] padTimeParts(String[] timeParts) {
        String[] targets = new String[timeParts.length];
        for (int i = 0; i < timeParts.length; i++) {
            targets[i]= timeParts[i].length()==1?"0"+timeParts[i]: timeParts[i];
        }
        return targets;
    }

    /**
     * Milliseconds since midnight: the hour times 3,600,000 plus the minute times 60,000. For
     * example, 7:30 gives 25,200,000 + 1,800,000 = 27,000,000. timeZone holds one hour in
     * milliseconds, and no time zone is applied.
     */
    private long toMillis(int  hour, int minute){
        long timeZone = 1000 * 60 * 60;
        long timeMinutes = 1000 * 60;

        return timeZone*hour+ timeMinutes*minute;
    }

    private void onAlarmTypeClick(View v){
        dispatchClick(v);
    }

    /**
     * Makes this activity the change listener for all four switches; onCheckedChanged tells them
     * apart by id.
     */
    @Override
    protected void bindListener() {
        super.bindListener();
        receiveNewMsgSwitch.setOnCheckedChangeListener(SettingAlarmActivity.this);
        soundSwitch.setOnCheckedChangeListener(SettingAlarmActivity.this);
        shakeSwitch.setOnCheckedChangeListener(SettingAlarmActivity.this);
        allAdyLongAlertSwitch.setOnCheckedChangeListener(SettingAlarmActivity.this);

    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
    }

    @Override
    protected void initData() {
        super.initData();
        //从本地配置读取
        MsgReceiveConfigInfo msgReceiveConfig = ShareManager.getMsgReceiveConfig();
        // Falls back to a default config when nothing is stored, so the field reads below run on a
        // non-null object.
        if (msgReceiveConfig == null){
            msgReceiveConfig = new MsgReceiveConfigInfo();
        }

        opened = msgReceiveConfig.isOpened();
        sound = msgReceiveConfig.isSound();
        shake = msgReceiveConfig.isShake();
        allAdyLongAlert = msgReceiveConfig.isAllAdyLongAlert();
        // refreshTimeText below indexes both arrays, so the loaded config must supply hour and
        // minute strings for start and end.
        startTime = msgReceiveConfig.getStartTime();
        endTime = msgReceiveConfig.getEndTime();
        morrow = msgReceiveConfig.isMorrow();

        receiveNewMsgSwitch.setChecked(opened);
        soundSwitch.setChecked(sound);
        shakeSwitch.setChecked(shake);
        allAdyLongAlertSwitch.setChecked(allAdyLongAlert);

        refreshTimeText();
        // The time labels are enabled only while the allAdyLongAlert switch is off.
        setAllAdyLongAlertEnabled(!allAdyLongAlert);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        toolBar.setTitle(getString(R.string.my_title_d))
                .showRightText(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    /**
     * Updates only the field tied to the switch's id. The long-alert switch also enables or
     * disables the time labels at once. The new values reach storage at the next onPause.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.switchAllAdyLongAlert:
                allAdyLongAlert = isChecked;
                setAllAdyLongAlertEnabled(!isChecked);
                break;

            case R.id.switchReceiveNewMsg:
                opened = isChecked;
                break;

            case R.id.switchShake:
                shake = isChecked;
                break;

            case R.id.switchSound:
                sound = isChecked;
                break;
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_settings_alarm;
    }
}
