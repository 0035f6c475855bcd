/*
 * Edits or creates an electronic fence from an AddFenceRequest and an is_edit flag passed in by
 * startAction. initCreate fills the name, linked device, alarm direction, two time periods and
 * speed limit. When a map fragment is created, it reports the drawn area back through areaChange.
 * Save packs the per-device settings into a JSON array string and sends it through the presenter,
 * and delete sends the fence id. Both start a 30-second message 6001 that TimeoutHandler turns
 * into a timeout close. An MQTT reply with code 2 and answerResult 0, or onError, cancels that
 * message. The device list comes back through onSuccess and is shown in a picker.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.listener.AreaChangeListener;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceBean;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.control.fragment.ShowFenceGoogleMapFragment;
import com.telnolio.iot.clw.utils.MapUtil;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.ui.pickView.OptionsPickerView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子围栏详情页面
 */
public class FenceDetailActivity extends BaseFragmentActivity implements BaseMvpView<BaseResponse>, CompoundButton.OnCheckedChangeListener, AreaChangeListener {

    private View ivTopBarLeft;
    private TextView nameView;
    private TextView linkDeviceNameView;
    private View rlName;
    private View tvTopBarRightDel;
    private View tvTopBarRightSave;
    private View rlEditName;
    private TextView timeOneView;
    private TextView timeTwoView;
    /**
     * The same view as timeOneView, since both are found by one id, so tapping the period text
     * itself opens the time picker.
     */
    private View timeOneStartView;
    private View timeTwoStartView;
    private PetLoadingDialog loadingDialog;
    private TextView deleteLabel;
    private CheckBox fenceInCheck;
    private CheckBox fenceOutCheck;
    private CheckBox periodOneCheck;
    private CheckBox periodTwoCheck;
    private CheckBox speedCheck;
    private EditText speedEdit;
    private TextView unitView;
    //是否为编辑模式，由启动参数 is_edit 决定
    private boolean isEdit;
    /**
     * 关联设备编号
     */
    private String deviceNo = null;
    private String deviceName = null;
    /**
     * Speed limit in the user's distance unit as typed. It is converted from km in initCreate and
     * back to km on save.
     */
    private int speedValue = 0;

    /**
     * Taken from the launching intent. areaChange writes area data into it and save writes the
     * form into it, and it may be null when the extra is absent.
     */
    public AddFenceRequest fenceData = null;

    /**
     * Picker preselection values. Because the hours and minutes lists hold 0..23 and 0..59, each
     * value is also its own picker position.
     */
    private int startHour = 0;
    private int startMinute = 0;

    private int endHour = 0;
    private int endMinute = 0;

    /**
     * Filled with 0..23 (and minutes with 0..59) in initCreate. Picker callbacks turn selected
     * positions back into numbers through these lists.
     */
    private final List hours = new ArrayList();
    private final List minutes = new ArrayList();


    /**
     * 操作超时处理
     */
    private Handler timeoutHandler =null;

    /**
     * Looks up every widget in the given root and routes each click through a small forwarding
     * method into handleClick, which switches on the view id.
     */
    private void bindViews(View view) {
        ivTopBarLeft = view.findViewById(R.id.ivTopBarLeft);
        nameView = (TextView) view.findViewById(R.id.tv_fence_name);
        linkDeviceNameView = (TextView) view.findViewById(R.id.tv_link_device_name);
        rlName = view.findViewById(R.id.rlName);
        tvTopBarRightDel = view.findViewById(R.id.tvTopBarRightDel);
        tvTopBarRightSave = view.findViewById(R.id.tvTopBarRightSave);
        rlEditName = view.findViewById(R.id.rlEditName);
        timeOneView = (TextView) view.findViewById(R.id.tv_time_one_start_time);
        timeTwoView = (TextView) view.findViewById(R.id.tv_time_two_start_time);
        timeOneStartView =view.findViewById(R.id.tv_time_one_start_time);
        timeTwoStartView = view.findViewById(R.id.tv_time_two_start_time);

        fenceInCheck = (CheckBox) view.findViewById(R.id.cbFenceIn);
        fenceOutCheck = (CheckBox) view.findViewById(R.id.cbFenceOut);

        periodOneCheck = (CheckBox) view.findViewById(R.id.cbPeriod1);
        periodTwoCheck = (CheckBox) view.findViewById(R.id.cbPeriod2);
        speedCheck = (CheckBox) view.findViewById(R.id.cbSpeed);
        speedEdit = (EditText) view.findViewById(R.id.etSpeed);
        unitView = (TextView) view.findViewById(R.id.tvUnit);
        deleteLabel = (TextView) view.findViewById(R.id.tvTopBarRightDel);

        ivTopBarLeft.setOnClickListener(v -> onBackClick(v));
        rlName.setOnClickListener(v -> onNameClick(v));
        tvTopBarRightDel.setOnClickListener(v -> onDeleteClick(v));
        tvTopBarRightSave.setOnClickListener(v -> onSaveClick(v));
        rlEditName.setOnClickListener(v -> onEditNameClick(v));
        timeOneStartView.setOnClickListener(v -> onTimeOneClick(v));
        timeTwoStartView.setOnClickListener(v -> onTimeTwoClick(v));
    }

    // 各个点击事件的独立方法
    private void onBackClick(View view)
    {
        handleClick(view);
    }

    private void onNameClick(View view)
    {
        handleClick(view);
    }

    private void onDeleteClick(View view)
    {
        handleClick(view);
    }

    private void onSaveClick(View view)
    {
        handleClick(view);
    }

    private void onEditNameClick(View view)
    {
        handleClick(view);
    }

    private void onTimeOneClick(View view)
    {
        handleClick(view);
    }

    private void onTimeTwoClick(View view)
    {
        handleClick(view);
    }

    // 时间段选择回调的独立方法
    private void applyTimeOne(int startHourIndex, int startMinuteIndex, int endHourIndex, int endMinuteIndex, View v)
    {
        // Positions map to equal values, so picks 8, 30, 9, 0 give "08:30 - 09:00". Save later
        // strips spaces and turns '-' into ',', giving "08:30,09:00".
        String time = String.format(Locale.US, "%02d:%02d - %02d:%02d", hours.get(startHourIndex), minutes.get(startMinuteIndex), hours.get(endHourIndex), minutes.get(endMinuteIndex));
        // Choosing a period also ticks its check box and switches the text to the active style.
        updatePeriodView(periodOneCheck, true, timeOneView, time);
    }

    private void applyTimeTwo(int startHourIndex, int startMinuteIndex, int endHourIndex, int endMinuteIndex, View v)
    {
        String time = String.format(Locale.US, "%02d:%02d - %02d:%02d", hours.get(startHourIndex), minutes.get(startMinuteIndex), hours.get(endHourIndex), minutes.get(endMinuteIndex));
        updatePeriodView(periodTwoCheck, true, timeTwoView, time);
    }

    // 设备选择回调的独立方法
    private void onDeviceSelected(List cols, Map deviceLis, int deviceIndex, int options2, int options3, int options4, View v)
    {
        // cols holds the keys of deviceLis, so the picked position yields a name that looks up the
        // device number. Devices sharing a name appear once, holding whichever number was put
        // last.
        deviceName = (String) cols.get(deviceIndex);
        deviceNo = (String) deviceLis.get(deviceName);
        linkDeviceNameView.setText(deviceName);
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopBarLeft:
                finish();
                break;
            case R.id.rlEditName:
                // Only starts the request. The dialog is dismissed and the picker shown once
                // onSuccess receives the DevicesInfo.
                loadingDialog.show();
                getPresenter().getDevicesInfo();
                break;

            case R.id.rlName:
                // Once confirmed, the entered text replaces the name and switches to the dark
                // colour used for filled-in values.
                SettingParamDialog settingParamDialog = SettingParamDialog.newInstance(getString(R.string.electronic_fence_name), getString(R.string.electronic_fence_input_name), null, 1, 0);
                settingParamDialog.show(getSupportFragmentManager(), "FenceDetailActivity");
                settingParamDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String s) {
                        nameView.setText(s);
                        nameView.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                });
                break;
            case R.id.tvTopBarRightDel:
                WarningDialog warningDialog = WarningDialog.newInstance(getString(R.string.del), getString(R.string.confirm_del_fence));
                warningDialog.show(getSupportFragmentManager(), "FenceDetailActivity");
                warningDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // A fence without an id has nothing stored to delete, so confirming does
                        // nothing.
                        if (fenceData == null || fenceData.getFenId() == null) {
                            return;
                        }

                        loadingDialog.show();
                        getPresenter().delFence(String.valueOf(fenceData.getFenId()), fenceData.getSn(), String.valueOf(fenceData.getShape()));
                        if(timeoutHandler != null){
                            // Message 6001 fires after 30000 ms unless onError or a successful
                            // MQTT reply removes it first. Otherwise TimeoutHandler shows a
                            // timeout toast and closes the page.
                            timeoutHandler.sendEmptyMessageDelayed(6001, 30000);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.tvTopBarRightSave:

                // Capability check. If the linked device's getSleepPositionShow is "0", only shape
                // "2" may be saved, and any other shape stops here with a warning. The check is
                // skipped when the device info or that field is null.
                DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(deviceNo);
                if (deviceInfo != null
                        && deviceInfo.getSleepPositionShow() != null) {

                    if (deviceInfo.getSleepPositionShow().equals("0")
                            && !"2".equals(fenceData.getShape())) {
                        //设备不支持该形状的围栏时提示
                        TopTipsUtil.warning(getString(R.string.device_fence_not_support));
                        return;
                    }
                }
                //有不为空判断
                if (TextUtils.isEmpty(nameView.getText().toString().trim())
                        || TextUtils.isEmpty(linkDeviceNameView.getText().toString().trim())
                        || TextUtils.isEmpty(timeOneView.getText().toString().trim())
                        || TextUtils.isEmpty(timeTwoView.getText().toString().trim())
                        || (!fenceInCheck.isChecked() && !fenceOutCheck.isChecked())) {

                    TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                    return;
                }

                //赋值
                fenceData.setDno(deviceNo);
                fenceData.setName(nameView.getText().toString().trim());
                fenceData.setDeviceName(deviceName);
                fenceData.setTimeZone(ToolUtil.getCurrentTimeZoneRaw());
                // Converts the typed value to km, and the int cast drops any fraction.
                fenceData.setSpeed((int) Utils.getDistanceToKm(speedValue, ShareManager.getDistanceUnit()));

                // Direction encoding shared with initCreate: in and out together give 2, only in
                // gives 1, only out gives 0.
                if (fenceInCheck.isChecked() && fenceOutCheck.isChecked()) {
                    fenceData.setWarmType(2);
                } else if (fenceInCheck.isChecked()) {
                    fenceData.setWarmType(1);
                } else {
                    fenceData.setWarmType(0);
                }
                // An unticked period is sent as null, so its displayed text is kept only on
                // screen.
                if (periodOneCheck.isChecked()) {
                    fenceData.setUseTimes(timeOneView.getText().toString().replaceAll(" ", "").replace('-', ','));
                } else {
                    fenceData.setUseTimes(null);
                }

                if (periodTwoCheck.isChecked()) {
                    fenceData.setUseTimes2(timeTwoView.getText().toString().replaceAll(" ", "").replace('-', ','));
                } else {
                    fenceData.setUseTimes2(null);
                }

                // A new fence gets the current epoch seconds as its sn. For example, 1234567890123
                // ms becomes "1234567890".
                if (fenceData.getSn() == null) {
                    fenceData.setSn(String.valueOf(System.currentTimeMillis() / 1000));
                }
                // The per-device settings go into one AddFenceBean serialized by Gson.
                // List.toString wraps the single JSON string in brackets, so deviceArr holds a
                // one-element JSON array.
                AddFenceBean child = new AddFenceBean();
                child.setDno(deviceNo);
                child.setWarmType(fenceData.getWarmType() + "");
                child.setUseTimes(fenceData.getUseTimes());
                child.setUseTimes2(fenceData.getUseTimes2());
                child.setSpeed(fenceData.getSpeed() + "");
                Gson gson = new Gson();
                String json = gson.toJson(child, AddFenceBean.class);
                List strings = new ArrayList();
                strings.add(json);

                fenceData.setDeviceArr(strings.toString());
                // The top-level copies are cleared so these values travel only inside deviceArr.
                // Each save refills them from the views and fields before packing again.
                fenceData.setDno(null);
                fenceData.setWarmType(null);
                fenceData.setUseTimes(null);
                fenceData.setUseTimes2(null);
                fenceData.setSpeed(null);

                loadingDialog.show();
                getPresenter().saveBatchFence(fenceData);
                //30秒内未收到结果则按超时处理
                if(timeoutHandler != null){
                    timeoutHandler.sendEmptyMessageDelayed(6001, 30000);
                }

                break;
            case R.id.tv_time_one_start_time:
                // Defaults the picker to now through one hour later at the same minute, wrapping
                // past midnight. At 23:45 it shows 23:45 to 00:45.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());

                startHour = calendar.get(Calendar.HOUR_OF_DAY);
                startMinute = calendar.get(Calendar.MINUTE);
                endMinute = calendar.get(Calendar.MINUTE);
                endHour = startHour + 1;
                if (endHour >= 24) {
                    endHour = 0;
                }
                showFenceTimeOnePicker((startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, ov) -> applyTimeOne(startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, ov));
                break;
            case R.id.tv_time_two_start_time:
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(new Date());

                startHour = calendar2.get(Calendar.HOUR_OF_DAY);
                startMinute = calendar2.get(Calendar.MINUTE);
                endMinute = calendar2.get(Calendar.MINUTE);
                endHour = startHour + 1;
                if (endHour >= 24) {
                    endHour = 0;
                }
                // The second period uses the same picker as the first; only the callback that
                // writes the result differs.
                showFenceTimeOnePicker((startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, ov) -> applyTimeTwo(startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, ov));
                break;
            default:
                break;
        }
    }

    private Fragment createMapFragment(){
        // A missing Play services install only produces a warning, and the map fragment is still
        // returned.
        if (!MapUtil.isGooglePlayServiceAvailable(getApplicationContext())) {
            TopTipsUtil.warning(getString(R.string.not_google_play));
        }
        return ShowFenceGoogleMapFragment.newInstance(this);
    }

    private void onDevicesLoaded(DevicesInfo devicesInfo) {
        if (devicesInfo == null || devicesInfo.getData() == null) {
            TopTipsUtil.warning(getString(R.string.data_is_exception));
            finish();
            return;
        }
        // The last group is skipped, and the second-to-last contributes its getNoGroup list
        // instead of getDevice. With 4 groups, groups 0 and 1 are used as is, 2 uses noGroup and 3
        // is dropped. With a single group the loop stops at once and the list stays empty.
        int noGroupIndex = devicesInfo.getData().size() - 1;//未分组的下标
        int defaultGroupIndex = devicesInfo.getData().size() - 2;//默认的下标

        Map deviceLis = new HashMap();//设备名 -> 设备编号
        int defaultIndex = 0;
        for (int i = 0; i < devicesInfo.getData().size(); i++) {
            if (i == noGroupIndex) {//跳过最后一组
                break;
            }

            boolean isNoGroup = false;
            if (defaultGroupIndex == i) {
                isNoGroup = true;
            }

            DevicesInfo.DataBean item = devicesInfo.getData().get(i);
            item.setDevice(isNoGroup ? item.getNoGroup() : item.getDevice());

            for (DevicesInfo.DataBean.DeviceBean inner : item.getDevice()) {
                // Devices with an empty or null name are listed under the no_name text, so several
                // unnamed devices share one key.
                if (inner.getName() != null && inner.getName().length() != 0) {
                    deviceLis.put(inner.getName(), inner.getDno());
                } else {
                    //设备名为空显示为“无名称”，
                    deviceLis.put(getString(R.string.no_name), inner.getDno());
                }
            }
        }

        // With no selectable device the user is warned and the page closes.
        if (deviceLis.size() <= 0) {
            TopTipsUtil.warning(getString(R.string.bind_device_hint_content));
            finish();
            return;
        }

        // cols follows HashMap iteration order. defaultIndex takes the counter value at the entry
        // whose number equals deviceNo, and stays 0 when none does.
        List cols = new ArrayList();
        int index = 0;
        for (Object obj : deviceLis.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) obj;
            cols.add(entry.getKey());
            if (entry.getValue().equals(deviceNo)) {
                defaultIndex = index;
                continue;
            }
            index++;
        }
        showOptionsPicker(cols, defaultIndex, (deviceIndex, options2, options3, options4, ov) -> onDeviceSelected(cols, deviceLis, deviceIndex, options2, options3, options4, ov));


    }

    /**
     * Single-column picker. The other three columns are passed as null.
     */
    private void showOptionsPicker(List cols, int defaultIndex, OptionsPickerView.OnOptionsSelectListener optionsSelectListener) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(FenceDetailActivity.this, optionsSelectListener)
                .setSelectOptions(defaultIndex)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setContentTextSize(23)
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                .setDividerColor(getResources().getColor(R.color.color_cdcdcd))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .setSubmitText(getString(R.string.confirm))
                .setCyclic(false, false, false, false)
                .build();
        pvOptions.setNPicker(cols, null, null, null);
        pvOptions.show();
    }

    /**
     * A null checkBox leaves the tick state alone; onCheckedChanged passes null because the box
     * has already changed. A null setTxt keeps the current text. setBounds is required because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    private void updatePeriodView(CheckBox checkBox, boolean check, TextView textView, String setTxt) {
        if (checkBox != null) {
            checkBox.setChecked(check);
        }
        if (textView != null) {
            if (check) {
                // 如果 setTxt 不为空，则设置 textView 的文本
                if (setTxt != null) {
                    textView.setText(setTxt);
                }
                // 设置 textView 的文本颜色为 color_333333
                textView.setTextColor(getResources().getColor(R.color.color_333333));
                // 获取 add_fence_time_f 的 Drawable 并设置边界
                Drawable drawableF = getResources().getDrawable(R.mipmap.add_fence_time_f);
                drawableF.setBounds(0, 0, drawableF.getMinimumWidth(), drawableF.getMinimumHeight());
                // 将 Drawable 添加到 textView 的左侧
                textView.setCompoundDrawables(drawableF, null, null, null);
            } else {
                // 设置 textView 的文本颜色为 color_999999
                textView.setTextColor(getResources().getColor(R.color.color_999999));
                // 获取 add_fence_time_t 的 Drawable 并设置边界
                Drawable drawableT = getResources().getDrawable(R.mipmap.add_fence_time_t);
                drawableT.setBounds(0, 0, drawableT.getMinimumWidth(), drawableT.getMinimumHeight());
                // 将 Drawable 添加到 textView 的左侧
                textView.setCompoundDrawables(drawableT, null, null, null);

            }
        }
    }

    /**
     * The extras "data" and "is_edit" are read back in initCreate. The request travels as a
     * Serializable, which is how getSerializableExtra reads it.
     */
    public static void startAction(Context context, AddFenceRequest fenceData, boolean isEdit) {
        Intent intent = new Intent(context, FenceDetailActivity.class);
        intent.putExtra("data", fenceData);
        intent.putExtra("is_edit", isEdit);
        context.startActivity(intent);
    }

    @Override
    public void areaChange(String data) {
        if (fenceData != null) {
            fenceData.setData(data);
            String[] cs = data.split(",");
            if (cs.length == 3) {
                fenceData.setCenterPoint(cs[0] + "," + cs[1]);
                fenceData.setRadius(cs[2]);
            }
        }
    }

    @Override
    protected Fragment createFragment() {
       // Supplies the map fragment only when isEdit is true; otherwise it returns null. isEdit is
       // read from the intent in initCreate.
       if(isEdit){
         return createMapFragment();
       }
        return null;
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fence_detail;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();

        // Views are looked up from the window's decor view, so the root layout must already be set
        // by the base class.
        bindViews(decorView);

        // Paired with the unregister call in onDestroy, and needed so recvMqttEvent receives
        // operation results.
        EventBus.getDefault().register(this);
        timeoutHandler = new TimeoutHandler(this);

        Window window = getWindow();

        // 设置浅色状态栏（深色图标）
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // The light-status-bar flag is OR'd into the existing flags so other system UI flags are
        // kept.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(Color.WHITE);


        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }
        for (int m = 0; m < 60; m++) {
            minutes.add(m);
        }
        isEdit = getIntent().getBooleanExtra("is_edit", false);

        loadingDialog = new PetLoadingDialog(this);

        // When no request is passed, the form stays empty and the period and speed listeners below
        // are never attached.
        fenceData = (AddFenceRequest) getIntent().getSerializableExtra("data");
        if (fenceData != null) {
            deviceNo = fenceData.getDno();
            deviceName = fenceData.getDeviceName();
            Integer warmType = fenceData.getWarmType();
            if (warmType != null) {
                // Decodes the direction written on save. Values other than 0, 1 or 2 leave both
                // boxes as the layout set them.
                if (warmType == 0) {
                    //出
                    fenceInCheck.setChecked(false);
                    fenceOutCheck.setChecked(true);
                } else if (warmType == 1) {
                    //进
                    fenceInCheck.setChecked(true);
                    fenceOutCheck.setChecked(false);
                } else if (warmType == 2) {
                    fenceInCheck.setChecked(true);
                    fenceOutCheck.setChecked(true);
                }
            }

            if (fenceData.getSpeed() != null) {
                // Stored speed is in km and is shown in the user's current distance unit.
                speedValue = (int) Utils.getDistanceFromKm(fenceData.getSpeed(), ShareManager.getDistanceUnit());
            }
            int unit = ShareManager.getDistanceUnit();
            unitView.setText(Utils.getSpeedUnitByUnit(unit));

            Integer.parseInt(fenceData.getShape());
            String times1 = fenceData.getUseTimes();
            String times2 = fenceData.getUseTimes2();
            // Stored periods look like "08:30,09:00", eleven characters. Characters 0-5 and 6-11
            // become "08:30 - 09:00". Both period boxes are ticked even when nothing is stored.
            if (!TextUtils.isEmpty(times1) && times1.length() > 10) {
                updatePeriodView(periodOneCheck, true, timeOneView, String.format("%s - %s", times1.substring(0, 5), times1.substring(6, 11)));
            } else {
                updatePeriodView(periodOneCheck, true, timeOneView, null);
            }
            if (!TextUtils.isEmpty(times2) && times2.length() > 10) {
                updatePeriodView(periodTwoCheck, true, timeTwoView, String.format("%s - %s", times2.substring(0, 5), times2.substring(6, 11)));
            } else {
                updatePeriodView(periodTwoCheck, true, timeTwoView, null);
            }
            linkDeviceNameView.setText(fenceData.getDeviceName());
            nameView.setText(fenceData.getName());
            // Only a positive speed is shown and ticked; zero or absent leaves the field empty and
            // unticked.
            if (speedValue > 0) {
                speedEdit.setText(String.format(Locale.US, "%d", speedValue));
                speedCheck.setChecked(true);
            } else {
                speedEdit.setText("");
                speedCheck.setChecked(false);
            }

            // Listeners are attached after the initial state is set, so filling the form does not
            // run them.
            periodOneCheck.setOnCheckedChangeListener(this);
            periodTwoCheck.setOnCheckedChangeListener(this);
            speedCheck.setOnCheckedChangeListener(this);
            speedEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // An empty or non-numeric entry counts as 0 and unticks the box. These
                        // setChecked calls are not presses, so onCheckedChanged ignores them.
                        speedValue = Integer.parseInt(s.toString().trim());
                        speedCheck.setChecked(speedValue > 0);
                    } catch (Exception e) {
                        speedValue = 0;
                        speedCheck.setChecked(false);
                    }
                }
            });
        }
        if (isEdit) {
            // Deleting is offered only when editing an existing fence.
            deleteLabel.setVisibility(View.VISIBLE);
        } else {
            deleteLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only taps are handled. Programmatic changes from updatePeriodView and the speed
        // TextWatcher return here, which stops the speed box and text from triggering each other
        // in a loop.
        if (!buttonView.isPressed()) {
            return;
        }

        switch (buttonView.getId()) {
            case R.id.cbPeriod1:
                updatePeriodView(null, isChecked, timeOneView, null);
                break;
            case R.id.cbPeriod2:
                updatePeriodView(null, isChecked, timeTwoView, null);
                break;
            case R.id.cbSpeed:
                if (isChecked) {
                    // Ticking fills in 60, which the TextWatcher parses to 60 and keeps ticked.
                    // Unticking clears the text, which sets speedValue to 0.
                    speedEdit.setText("60");
                } else {
                    speedEdit.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if(timeoutHandler !=null){
            // Drops a pending 6001 so the timeout cannot fire for a destroyed page.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = null;
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if(timeoutHandler!=null){
            // A failed request cancels the timeout so the page stays open for another try.
            timeoutHandler.removeMessages(6001);
        }

        // Code 602 reports the device as offline; every other code gets a generic failure message.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvMqttEvent(MqttEvent event) {
        MqttDataBean data = event.getMqttData();
        if (data == null) {
            return;
        }
        // Only code 2 with answerResult 0 ends a save or delete. Other messages are ignored and
        // the timeout keeps running.
        if (data.getCode() == 2) {
            if (data.getAnswerResult() == 0) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(getString(R.string.operate_successfully));
                if(timeoutHandler!=null){
                    timeoutHandler.removeMessages(6001);
                }
                finish();
            }
        }

    }

    /**
     * 时间段选择
     */
    public void showFenceTimeOnePicker(OptionsPickerView.OnOptionsSelectListener listener) {
        // The picker has four columns, start hour, start minute, end hour and end minute, with
        // preselection by position, which equals the value.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, listener)
                .setLayoutRes(R.layout.pickerview_options_fencetime, null)
                .setSelectOptions(startHour, startMinute, endHour, endMinute)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setContentTextSize(23)
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                .setDividerColor(getResources().getColor(R.color.color_cdcdcd))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .setSubmitText(getString(R.string.confirm))
                .setCyclic(false, false, false, false)
                .build();


        pvOptions.setNPicker(hours, minutes, hours, minutes);
        pvOptions.show();
    }
    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter();
    }

    @NonNull
    @Override
    public ControlPresenter getPresenter() {
        return (ControlPresenter) super.getPresenter();
    }

    /**
     * 请求成功回调
     */
    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Only the device list arrives here. Save and delete completion comes through
        // recvMqttEvent instead.
        if (baseResponse instanceof DevicesInfo) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            onDevicesLoaded((DevicesInfo) baseResponse);
        }
    }
    /**
     * Holds the activity through a WeakReference so a pending timeout does not keep a finished
     * page alive; a cleared reference makes the message a no-op.
     */
    private static class TimeoutHandler extends Handler {
        private final WeakReference  activityRef;

        TimeoutHandler(FenceDetailActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            FenceDetailActivity activity = (FenceDetailActivity) activityRef.get();

            if (activity == null) {
                return;
            }
            // 6001 is the only message handled. It dismisses the loading dialog, shows the timeout
            // toast and closes the page.
            if (msg.what == 6001) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                ToastUtil.show(activity.getString(R.string.operation_timeout));
                activity.finish();

            }
        }
    }

}
