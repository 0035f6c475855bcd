/*
 * Shows a dialog where the user picks a device sleep mode and its position-report intervals, then
 * hands the choice to a MultiposCallback. newInstance packs the device number, location bean,
 * switch info and product id into arguments. onCreateView binds views and listeners, and
 * onViewCreated loads the arguments and the shared device and product data into fields such as
 * sleepMode, reportWay, interval1/unit1, interval2/unit2, disInterval and intervalEnabled. Row
 * clicks, checkbox toggles, picker callbacks and the distance text watcher all change those shared
 * fields, and many then call refreshIntervalViews, which redraws both interval rows and the mode
 * hint from them. Confirm passes the fields to the callback, converted to seconds when no product
 * id was parsed.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanLocationInfo;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.utils.ProductSpecId;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.TimeUtil;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.ui.pickView.OptionsPickerView;
import com.telnolio.iot.ui.pickView.TimePickerView;
import com.telnolio.iot.ui.pickView.lib.WheelView;
import com.telnolio.iot.ui.pickView.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MultiposDialog extends BaseDialogFragment {
    /**
     * Log tag used by the picker callbacks and showIntervalPicker.
     */
    private final static String TAG = "MultiposDialog";

    /**
     * These mode values are the cases switched on in onViewClicked, buildModeHint and
     * onViewCreated; buildModeHint also handles a value 5 that has no constant here.
     */
    public final static int SLEEP_OFF = 0;

    /**
     * 震动休眠
     */
    public final static int SLEEP_SHOCK = 1;

    /**
     * 定时休眠
     */
    public final static int SLEEP_TIME = 2;

    /**
     * 深度休眠
     */
    public final static int SLEEP_DEEPSHOCK = 3;
    
    /**
     * 定时工作
     */
    public final static int SLEEP_SCHEDULE = 4;

    /**
     * PSM模式
     */
    public final static int SLEEP_PSM = 8;

    /**
     * Set through setCallback; when it is null, confirm does nothing. Cancel only dismisses and
     * does not reach onCancel from this class.
     */
    private MultiposCallback callback;

    /**
     * bindViews looks up every id in the view returned by super.onCreateView, so each of those ids
     * must exist in this layout.
     */
    @Override
    protected int getResoureId() {
        return R.layout.dialog_multipos;
    }

    /**
     * View-typed duplicates of rows, labels and buttons also held in typed fields below; bindViews
     * uses them to attach click listeners.
     */
    private View sleepOffRow;
    private View shockRow;
    private View timeRow;
    private View deepShockRow;
    private View scheduleRow;
    private View psmRow;
    private View interval1Label;
    private View interval2Label;
    private View cancelButton;
    private View confirmButton;
    private View interval1Radio;
    private View interval2Radio;
    /**
     * Mode row containers; updateSleepModeVisibility only ever makes rows visible, so any row the
     * layout does not hide stays shown for every product.
     */
    private LinearLayout sleepOffLayout;
    private LinearLayout shockLayout;
    private LinearLayout deepShockLayout;
    /**
     * One checkbox per sleep mode; onViewClicked checks exactly one and clears the other five, so
     * exclusivity is kept by hand.
     */
    private CheckBox sleepOffCheck;
    private CheckBox shockCheck;
    private CheckBox deepShockCheck;
    private LinearLayout timeLayout;
    private CheckBox timeCheck;
    /**
     * Caption of the first row; refreshIntervalViews switches it between the still-interval and
     * wakeup-time titles.
     */
    private TextView reportTitle1;
    private TextView sleepOffText;
    private TextView shockText;
    private TextView deepShockText;
    private LinearLayout scheduleLayout;
    private CheckBox scheduleCheck;
    private TextView scheduleText;
    private LinearLayout psmLayout;
    private CheckBox psmCheck;
    /**
     * Shows interval1 with its unit, a placeholder when off, or the wakeup time in PSM mode.
     */
    private TextView interval1Text;
    private CheckBox interval1Check;
    private TextView reportTitle2;
    private TextView interval2Text;
    /**
     * Distance unit label and distance editor; both are visible only while reportWay is 2, when
     * they take the place of interval2Text.
     */
    private TextView disUnitText;
    private EditText interval2Edit;
    private CheckBox interval2Check;
    /**
     * Filled by buildModeHint at the end of every refreshIntervalViews.
     */
    private TextView modeHint;


    /**
     * Runs from onCreateView, before onViewCreated, so every field below is set before the
     * arguments are read and the first redraw runs.
     */
    private void bindViews(View view){
        reportTitle2 = view.findViewById(R.id.tvReportTitle2);
        interval1Text = view.findViewById(R.id.tvInterval1);  // 静止时按下面第一行
        interval2Text = view.findViewById(R.id.tvInterval2);  // 运动时按下面第二行
        interval2Edit = view.findViewById(R.id.etInterval2);
        disUnitText = view.findViewById(R.id.tvDisUnit);
        interval1Check = view.findViewById(R.id.rbInterval1);
        interval2Check = view.findViewById(R.id.rbInterval2);
        sleepOffLayout = view.findViewById(R.id.rlSleepOff);
        shockLayout = view.findViewById(R.id.rlShock);
        deepShockLayout = view.findViewById(R.id.rlDeepshock);
        sleepOffCheck = view.findViewById(R.id.cbSleepOff);
        shockCheck = view.findViewById(R.id.cbShock);
        deepShockCheck = view.findViewById(R.id.cbDeepshock);
        timeLayout = view.findViewById(R.id.rlTime);
        timeCheck = view.findViewById(R.id.cbTime);
        scheduleLayout = view.findViewById(R.id.rlSchedule);
        scheduleCheck = view.findViewById(R.id.cbSchedule);
        scheduleText = view.findViewById(R.id.tvSchedule);
        psmLayout = view.findViewById(R.id.rlPsm);
        psmCheck = view.findViewById(R.id.cbPsm);
        reportTitle1 = view.findViewById(R.id.tvReportTitle1);
        sleepOffText = view.findViewById(R.id.tvSleepOff);
        shockText = view.findViewById(R.id.tvShock);
        deepShockText = view.findViewById(R.id.tvDeepShock);
        modeHint = view.findViewById(R.id.tvModeHint);  // 休眠模式提示

        // The same ids are fetched again into the View-typed fields, which only serve as click
        // listener targets.
        sleepOffRow = view.findViewById(R.id.rlSleepOff);
        shockRow = view.findViewById(R.id.rlShock);
        timeRow = view.findViewById(R.id.rlTime);
        deepShockRow = view.findViewById(R.id.rlDeepshock);
        scheduleRow = view.findViewById(R.id.rlSchedule);
        psmRow = view.findViewById(R.id.rlPsm);
        interval1Label = view.findViewById(R.id.tvInterval1);
        interval2Label = view.findViewById(R.id.tvInterval2);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);
        interval1Radio = view.findViewById(R.id.rbInterval1);
        interval2Radio = view.findViewById(R.id.rbInterval2);


        // Every click goes to onViewClicked, which switches on the view id; an id it has no case
        // for does nothing.
        sleepOffRow.setOnClickListener(this::onViewClicked);
        shockRow.setOnClickListener(this::onViewClicked);
        timeRow.setOnClickListener(this::onViewClicked);
        deepShockRow.setOnClickListener(this::onViewClicked);
        scheduleRow.setOnClickListener(this::onViewClicked);
        psmRow.setOnClickListener(this::onViewClicked);
        interval1Label.setOnClickListener(this::onViewClicked);
        interval2Label.setOnClickListener(this::onViewClicked);
        cancelButton.setOnClickListener(this::onViewClicked);
        confirmButton.setOnClickListener(this::onViewClicked);
        // Checkbox changes go to onRadioCheck, which ignores changes made through setChecked
        // because it requires isPressed.
        interval1Check.setOnCheckedChangeListener(this::onRadioCheck);
        interval2Check.setOnCheckedChangeListener(this::onRadioCheck);
    }

    /**
     * Read from the "dno" argument and used as the key for the ShareManager device and product
     * lookups.
     */
    private String deviceNo = null;  // 设备编号，可能为null
    /**
     * When present and intervals are enabled, it supplies reportWay, both intervals and the
     * distance.
     */
    private MoreThanLocationInfo.DataBean locationBean = null;  // 服务器返回位置
    /**
     * Stays 0 unless onViewCreated reads a report way from locationBean.
     */
    private int reportWay = 0;  // 上报方式，0-按时间上报，2-按距离上报，255-未选择上报策略
    /**
     * Counted in unit1's unit, e.g. 2 with "h"; 0 means the still interval is off.
     */
    private int interval1;  // 静止时时间间隔
    private String unit1;  // 单位
    private int interval2;  // 运动时时间间隔
    private String unit2;  // 单位
    /**
     * Parsed from interval2Edit or loaded from locationBean; loaded values from 1 to 49 are raised
     * to 50.
     */
    private int disInterval;  // 运动时距离间隔
    /**
     * Sent to the callback as dcdd.
     */
    private int intervalEnabled = 0;  // 记录间隔-0无效, 1有效
    /**
     * Stays -1 without switchInfo; then no mode checkbox is checked and the mode part of the hint
     * stays empty.
     */
    private int sleepMode = -1;  // 当前选中的休眠模式

    /**
     * Unit column labels; index 0, 1 and 2 also pick the value lists built in buildOptionLists and
     * are what indexOfUnit returns.
     */
    private final String[] unitOptions = new String[]{"s", "min", "h"};
    /**
     * Parallel lists indexed by unit: intervalValues.get(i) holds the number choices for
     * unitLabels.get(i).
     */
    private final List intervalValues = new ArrayList();
    private final List unitLabels = new ArrayList();

    /**
     * Clears both lists first, so a repeat call does not duplicate entries, then builds seconds
     * 10..59 (50 entries), minutes 1..59 (59 entries) and hours 1..24 (24 entries).
     * showIntervalPicker turns a value into a row index relative to these starting numbers.
     */
    private void buildOptionLists() {
        intervalValues.clear();
       unitLabels.clear();
        for (int i = 0; i < unitOptions.length; i++) {
            List<Integer> list = new ArrayList<>();
            if (i == 0) {
                for (int j = 10; j < 60; j++) {
                    list.add(j);
                }
            } else if (i == 1) {
                for (int j = 1; j < 60; j++) {
                    list.add(j);
                }
            } else if (i == 2) {
                for (int j = 1; j <= 24; j++) {
                    list.add(j);
                }
            } else {
                for (int j = 1; j < 31; j++) {
                    list.add(j);
                }
            }
            intervalValues.add(list);
            unitLabels.add(unitOptions[i]);
        }
    }

    /**
     * Hour-and-minute text from switchInfo or the time picker; in PSM mode refreshIntervalViews
     * replaces null or "0" with "10:00".
     */
    private String wakeupTime = null;
    /**
     * Hour count as text, set from switchInfo or picked from hourOptions; in PSM mode null or "0"
     * becomes "1".
     */
    private String wakeupInterval = null;
    /**
     * Choices shown by showHourPicker; hourIndex maps a stored count to one of these indexes.
     */
    private final String[] hourOptions = new String[]{"1", "2", "3", "4", "6", "8", "12", "24"};

    /**
     * Parsed from the stored device info; 2 or more makes the still-interval picker hours-only and
     * makes updateSleepModeVisibility choose rows by productGroup.
     */
    private int sleepPosition = 0;

    /**
     * 根据休眠策略显示提示
     */
    private String buildModeHint(int mode) {
        StringBuilder sb = new StringBuilder();
        // Values above 8 return an empty hint; 6 and 7 pass this check but match no case, so they
        // get only the model suffix, if there is one.
        if (mode > SLEEP_PSM) {
            return "";
        }
        switch (mode) {
            case SLEEP_OFF:
                sb.append(sleepOffText.getText());
                sb.append(": ");
                sb.append(getString(R.string.hint_sleep_off));
                break;
            case SLEEP_SHOCK:
                sb.append(shockText.getText());
                sb.append(": ");
                sb.append(getString(R.string.hint_sleep_shock));
                break;
            case SLEEP_DEEPSHOCK:
                sb.append(deepShockText.getText());
                sb.append(": ");
                sb.append(getString(R.string.hint_sleep_deepshock));
                break;
            case SLEEP_TIME:
                sb.append(getString(R.string.control_r_type_m_s));
                sb.append(": ");
                sb.append(getString(R.string.hint_sleep_time));
                break;
            case SLEEP_SCHEDULE:
                sb.append(scheduleText.getText());
                sb.append(": ");
                sb.append(getString(R.string.hint_sleep_schedule));
                break;
            // Mode 5 has no row or constant in this dialog but still gets the schedule label with
            // its own description.
            case 5:  // 定时序列中深度休眠
                sb.append(scheduleText.getText());
                sb.append(": ");
                sb.append(getString(R.string.hint_sleep_deepshockschedule));
                break;
            case 8:  // PSM模式
                sb.append(getString(R.string.sleep_psm));  // PSM模式
                sb.append(": ");
                sb.append(getString(R.string.hint_sleep_psm));
                break;
        }


        // Prefers productId from the arguments; the stored product bean's model is used only when
        // productId stayed -1 because the argument was missing or not a number.
        int model = productId;
        // 獲取下產品id
        if(model==-1){
            if(productBean!=null){
                model= productBean.getTbDevModelId();
            }
        }

        // Locale.US keeps the number formatting the same on every device locale; models other than
        // these three get no suffix, and modes matching no case add only ", ".
        if (model == ProductSpecId.P408) {
            sb.append(", ");
            switch (mode) {
                case SLEEP_OFF:
                    sb.append(String.format(Locale.US, getString(R.string.hint_online_single_pos), 50));
                    sb.append("; ");
                    sb.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 33));
                    break;
                case SLEEP_SHOCK:
                case SLEEP_TIME:
                case SLEEP_DEEPSHOCK:
                    sb.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 45));
                    break;
                case SLEEP_SCHEDULE:
                case 5:
                case SLEEP_PSM:
                    sb.append(String.format(Locale.US, getString(R.string.hint_once_per_day), 180));
                    break;
            }
        } else if (model == ProductSpecId.P108A) {
            sb.append(", ");
            switch (mode) {
                case SLEEP_OFF:
                    sb.append(String.format(Locale.US, getString(R.string.hint_online_single_pos), 60));
                    sb.append("; ");
                    sb.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 45));
                    break;
                case SLEEP_SHOCK:
                case SLEEP_TIME:
                case SLEEP_DEEPSHOCK:
                    sb.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 55));
                    break;
                case SLEEP_SCHEDULE:
                case 5:
                case SLEEP_PSM:
                    sb.append(String.format(Locale.US, getString(R.string.hint_once_per_day), 256));
                    break;
            }
        } else if (model == ProductSpecId.P109) {
            sb.append(", ");
            switch (mode) {
                case SLEEP_OFF:
                    sb.append(String.format(Locale.US, getString(R.string.hint_online_single_pos), 30));
                    sb.append("; ");
                    sb.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 23));
                    break;
                case SLEEP_SHOCK:
                case SLEEP_TIME:
                case SLEEP_DEEPSHOCK:
                    sb.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 28));
                    break;
                case SLEEP_SCHEDULE:
                case 5:
                case SLEEP_PSM:
                    sb.append(String.format(Locale.US, getString(R.string.hint_once_per_day), 128));
                    break;
            }
        }

        return sb.toString();
    }

    /**
     * Converts to seconds: "min" or "m" multiply by 60 and "h" by 3600; any other non-null unit
     * counts as seconds. For example, (3, "min") gives 180, (2, "h") gives 7200, (30, "s") gives
     * 30, and a null unit gives 0.
     */
    private int toSeconds(int val, String unit) {
        if(unit==null) return 0;

        switch(unit) {
            case "min":
            case "m": return val * 60;
            case "h": return val * 3600;
            default:
                // Seconds from 1 to 9 become 10, the smallest seconds value the picker offers,
                // e.g. (5, "s") gives 10; 0 stays 0.
                if (val > 0 && val < 10) {
                    return 10;
                }
        }

        return val;
    }

    /**
     * Returns the unitOptions column for a unit; null and unmatched strings, including "m", give
     * 0, the seconds column.
     */
    private int indexOfUnit(String unit) {
        if (unit == null) {
            return 0;
        }
        for (int i = 0; i < unitOptions.length; i++) {
            if (unit.equals(unitOptions[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Maps an hour count to the highest hourOptions entry not above it, e.g. "5" gives 3 ("4"),
     * "13" gives 6 ("12") and "30" gives 7 ("24"). Values below 2 give 0, and so do null and
     * non-numeric text, because parseInt throws and the exception is caught.
     */
    private int hourIndex(String hour) {
        try {
            int num = Integer.parseInt(hour);
            if (num >= 24) {
                return 7;
            } else if (num >= 12) {
                return 6;
            } else if (num >= 8) {
                return 5;
            } else if (num >= 6) {
                return 4;
            } else if (num >= 4) {
                return 3;
            } else if (num >= 3) {
                return 2;
            } else if (num >= 2) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Mode rows set sleepMode, check only that mode's box and redraw. Interval labels open a
     * picker unless no report strategy (255) is chosen. Confirm passes the current fields to the
     * callback.
     */
    private void onViewClicked(View view) {
        // -1 asks showIntervalPicker for the hours-only picker.
        int sleepDefaultPos=-1;
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                // Without a callback, confirm does nothing, and this branch does not dismiss the
                // dialog either.
                if (callback != null) {
                    // With a product id the intervals go out in their stored units, with "min"
                    // renamed "m". Without one both are converted to seconds, e.g. interval1=2,
                    // unit1="h" is sent as 2 "h" in the first branch and 7200 "s" in the second.
                    if(productId!=-1){
                        callback.onConfirm(sleepMode, reportWay, interval1, "min".equals(unit1) ? "m" : unit1,
                                interval2, "min".equals(unit2) ? "m" : unit2, disInterval,intervalEnabled,wakeupTime,wakeupInterval);
                    }else{
                        callback.onConfirm(sleepMode, reportWay, toSeconds(interval1, unit1), "s", toSeconds(interval2, unit2), "s", disInterval,intervalEnabled,wakeupTime,wakeupInterval);
                    }

                }
                break;
            case R.id.tvInterval1:
                // In PSM mode the first row edits the wakeup time, and the report-strategy check
                // does not apply.
                if (sleepMode == SLEEP_PSM) { // PSM模式
                    showWakeupTimePicker(wakeupTime, this::onWakeupTimePicked);
                    break;
                }

                if (reportWay == 255) {
                    ToastUtil.show(getString(R.string.please_select_position_strategy));
                    // return and break have the same effect here, since nothing follows the
                    // switch.
                    return;
                }
                // Below sleepPosition 2 the picker opens on unit1's column; otherwise -1 selects
                // the hours-only picker, which onInterval1Picked reads back from
                // intervalValues.get(2).
                int selectedUnit1 = sleepPosition < 2 ? indexOfUnit(unit1) : sleepDefaultPos;
                showIntervalPicker(interval1, selectedUnit1,this::onInterval1Picked);
                break;
            case R.id.tvInterval2:
                if (sleepMode == SLEEP_PSM) {
                    // In PSM mode the second row picks the wakeup interval, starting on
                    // hourIndex's match for the stored value.
                    showHourPicker(hourIndex(wakeupInterval),this::onWakeupIntervalPicked);
                    break;
                }
                if (reportWay == 255) {
                    ToastUtil.show(getString(R.string.please_select_position_strategy));
                    return;
                }

                showIntervalPicker(interval2, indexOfUnit(unit2),this::onInterval2Picked);
                break;
            case R.id.rlSleepOff:
                // Sleep off and shock keep the existing intervals, even when reporting by
                // distance.
                sleepMode = SLEEP_OFF;
                sleepOffCheck.setChecked(true);
                shockCheck.setChecked(false);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(false);
                refreshIntervalViews();
                break;
            case R.id.rlShock:
                sleepMode = SLEEP_SHOCK;
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(true);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(false);
                refreshIntervalViews();
                break;
            case R.id.rlDeepshock:
                sleepMode = SLEEP_DEEPSHOCK;
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(false);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(true);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(false);

                // When reporting by distance (reportWay 2), picking this mode zeroes the still,
                // motion and distance values and marks intervals disabled before the redraw.
                if (reportWay == 2 && sleepMode != SLEEP_OFF && sleepMode != SLEEP_SHOCK) {
                    disInterval = interval2 = interval1 = 0;
                    intervalEnabled = 0;
                }
                refreshIntervalViews();
                break;
            case R.id.rlTime:
                sleepMode = SLEEP_TIME;
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(false);
                timeCheck.setChecked(true);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(false);
                // Same distance-mode reset as for deep shock.
                if (reportWay == 2 && sleepMode != SLEEP_OFF && sleepMode != SLEEP_SHOCK) {
                    disInterval = interval2 = interval1 = 0;
                    intervalEnabled = 0;
                }
                refreshIntervalViews();
                break;
            case R.id.rlSchedule:
                sleepMode = SLEEP_SCHEDULE;
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(false);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(true);
                psmCheck.setChecked(false);
                // Same distance-mode reset as for deep shock.
                if (reportWay == 2 && sleepMode != SLEEP_OFF && sleepMode != SLEEP_SHOCK) {
                    disInterval = interval2 = interval1 = 0;
                    intervalEnabled = 0;
                }
                refreshIntervalViews();
                break;
            case R.id.rlPsm:
                // PSM keeps the interval fields; refreshIntervalViews instead uses both rows for
                // the wakeup time and the wakeup interval.
                sleepMode = SLEEP_PSM;
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(false);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(true);

                refreshIntervalViews();
                break;
        }
    }

    /**
     * 根据休眠模式刷新界面数据
     */
    private void refreshIntervalViews() {
        if (reportWay == 255) {  // 未选择上报策略
            reportTitle2.setText(R.string.time_interval_when_motion);
            interval1Text.setText("0s");
            interval1Check.setChecked(false);
            interval2Text.setText("0s");
            interval2Check.setChecked(false);
            interval2Text.setVisibility(View.VISIBLE);
            interval2Edit.setVisibility(View.GONE);
            disUnitText.setVisibility(View.GONE);
            reportTitle1.setTextColor(getResources().getColor(R.color.gray1));
            interval1Text.setTextColor(getResources().getColor(R.color.gray1));
            reportTitle2.setTextColor(getResources().getColor(R.color.gray1));
            interval2Text.setTextColor(getResources().getColor(R.color.gray1));
            interval2Edit.setTextColor(getResources().getColor(R.color.gray1));
            disUnitText.setTextColor(getResources().getColor(R.color.gray1));
        } else if (reportWay == 0) {  // 按时间上报位置
            if (interval1 > 0) {
                interval1Text.setText(String.format(Locale.US, "%d%s", interval1, unit1 == null ? "s" : unit1));
                interval1Check.setChecked(true);
                reportTitle1.setTextColor(getResources().getColor(R.color.color_333333));
                interval1Text.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                // Placeholder shown while the still interval is off: 24h for product groups 1 and
                // 2, 1h otherwise, the same defaults onRadioCheck fills in when the box gets
                // checked.
                if(productGroup==1 || productGroup==2){
                    interval1Text.setText("24h");
                }else{
                    interval1Text.setText("1h");
                }
                interval1Check.setChecked(false);
                reportTitle1.setTextColor(getResources().getColor(R.color.gray1));
                interval1Text.setTextColor(getResources().getColor(R.color.gray1));
            }

            if (interval2 > 0) {
                interval2Text.setText(String.format(Locale.US, "%d%s", interval2, unit2 != null ? unit2 : "s"));
                interval2Check.setChecked(true);
                reportTitle2.setTextColor(getResources().getColor(R.color.color_333333));
                interval2Text.setTextColor(getResources().getColor(R.color.color_333333));

                interval2Edit.setTextColor(getResources().getColor(R.color.color_333333));
                disUnitText.setTextColor(getResources().getColor(R.color.color_333333));
            } else {

                // Motion placeholder: 3min for groups 1 and 2, 10s otherwise, matching
                // onRadioCheck's defaults.
                if(productGroup==1 || productGroup==2){
                    interval2Text.setText("3min");
                }else{
                    interval2Text.setText("10s");
                }
                interval2Check.setChecked(false);
                reportTitle2.setTextColor(getResources().getColor(R.color.gray1));
                interval2Text.setTextColor(getResources().getColor(R.color.gray1));
                interval2Edit.setTextColor(getResources().getColor(R.color.gray1));
                disUnitText.setTextColor(getResources().getColor(R.color.gray1));
            }
            reportTitle2.setText(R.string.time_interval_when_motion);
            interval2Text.setVisibility(View.VISIBLE);
            interval2Edit.setVisibility(View.GONE);
            disUnitText.setVisibility(View.GONE);
        } else if (reportWay == 2) {  // 按距离上报位置
            if (interval1 > 0) {
                interval1Text.setText(String.format(Locale.US, "%d%s", interval1, unit1 != null ? unit1 : "s"));
                interval1Check.setChecked(true);
                reportTitle1.setTextColor(getResources().getColor(R.color.color_333333));
                interval1Text.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                interval1Text.setText("0s");
                interval1Check.setChecked(false);
                reportTitle1.setTextColor(getResources().getColor(R.color.gray1));
                interval1Text.setTextColor(getResources().getColor(R.color.gray1));
            }

            if (disInterval > 0) {
                // After the first redraw this setText triggers the text watcher added in
                // onViewCreated, which parses the value back into disInterval and sets the
                // checkbox and colours.
                interval2Edit.setText(String.format(Locale.US, "%d", disInterval));
                interval2Check.setChecked(true);
                reportTitle2.setTextColor(getResources().getColor(R.color.color_333333));
                interval2Text.setTextColor(getResources().getColor(R.color.color_333333));

                interval2Edit.setTextColor(getResources().getColor(R.color.color_333333));
                disUnitText.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                // Writing "0" makes the watcher parse 0 and uncheck the box.
                interval2Edit.setText("0");
                interval2Check.setChecked(false);
                reportTitle2.setTextColor(getResources().getColor(R.color.gray1));
                interval2Text.setTextColor(getResources().getColor(R.color.gray1));
                interval2Edit.setTextColor(getResources().getColor(R.color.gray1));
                disUnitText.setTextColor(getResources().getColor(R.color.gray1));
            }
            reportTitle2.setText(R.string.dis_interval_when_motion);
            interval2Text.setVisibility(View.GONE);
            interval2Edit.setVisibility(View.VISIBLE);
            disUnitText.setVisibility(View.VISIBLE);
        }

        // PSM overrides what the reportWay pass drew: both checkboxes are hidden and both rows
        // show the wakeup values, even when reportWay is 255.
        if (sleepMode == SLEEP_PSM) {  // 周期唤醒时间选项
            interval1Check.setVisibility(View.GONE);
            interval2Check.setVisibility(View.GONE);
            reportTitle1.setText(getString(R.string.wakeup_time));
            reportTitle2.setText(getString(R.string.wakeup_interval));

            // The defaults are stored in the fields, so confirm sends "10:00" and "1" if the user
            // never opens a picker.
            if (wakeupTime == null || wakeupTime.equals("0")) {
                wakeupTime = "10:00";
            }
            interval1Text.setText(wakeupTime);
            if (wakeupInterval == null || wakeupInterval.equals("0")) {
                wakeupInterval = "1";
            }
            interval2Text.setText(String.format("%sh", wakeupInterval));
            reportTitle1.setTextColor(getResources().getColor(R.color.color_333333));
            interval1Text.setTextColor(getResources().getColor(R.color.color_333333));
            reportTitle2.setTextColor(getResources().getColor(R.color.color_333333));
            interval2Text.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            // Outside PSM the checkboxes are shown again and the time-interval titles restored.
            interval1Check.setVisibility(View.VISIBLE);
            interval2Check.setVisibility(View.VISIBLE);
            reportTitle1.setText(getString(R.string.time_interval_when_still));
            reportTitle2.setText(getString(R.string.time_interval_when_motion));
        }

        modeHint.setText(buildModeHint(sleepMode));
    }

    /**
     * Stores the values under the keys onViewCreated reads. The product id travels as text; null
     * or non-numeric text leaves productId at -1 and switches confirm to the seconds conversion.
     */
    public static MultiposDialog newInstance(String deviceNo, MoreThanLocationInfo.DataBean bean, ControlSwitchInfo.DataBean switchInfo, String productId) {
        MultiposDialog fragment = new MultiposDialog();
        Bundle args = new Bundle();
        args.putString("dno", deviceNo);
        args.putSerializable("beans", bean);
        args.putSerializable("switchInfo", switchInfo);
        args.putString("product_id", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    /**
     * Handles user toggles of the two interval checkboxes. The isPressed check drops the changes
     * that refreshIntervalViews and the text watcher make through setChecked, which would
     * otherwise land here too.
     */
    public void onRadioCheck(CompoundButton checkBox, boolean isChecked) {
        if (!checkBox.isPressed()) {
            return;
        }
        switch (checkBox.getId()) {
            case R.id.rbInterval1:
                // Without a report strategy the toggle is undone with a toast, and no field
                // changes.
                if (reportWay == 255) {
                    ToastUtil.show(getString(R.string.please_select_position_strategy));
                    checkBox.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    // Checking an empty still interval fills a default: 24 h for groups 1 and 2, 1
                    // h otherwise.
                    if(interval1 == 0){
                        if(productGroup==1 || productGroup==2){
                            interval1 =24;
                        }else{
                            interval1 =1;
                        }

                       unit1 ="h";
                    }
                    if ((reportWay == 0 || reportWay == 2) && interval1 > 0) {
                        intervalEnabled = 1;
                    }
                    reportTitle1.setTextColor(getResources().getColor(R.color.color_333333));
                    interval1Text.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    // Unchecking zeroes the still interval; intervalEnabled drops to 0 only if the
                    // motion side for the current strategy (time for 0, distance for 2) is also 0.
                    interval1 = 0;
                    unit1 = "s";
                    if ((reportWay == 0 && interval2 == 0) || (reportWay == 2 && disInterval == 0)) {
                        intervalEnabled = 0;
                    }
                    reportTitle1.setTextColor(getResources().getColor(R.color.gray1));
                    interval1Text.setTextColor(getResources().getColor(R.color.gray1));
                }
                break;
            case R.id.rbInterval2:
                if (reportWay == 255) {
                    ToastUtil.show(getString(R.string.please_select_position_strategy));
                    checkBox.setChecked(!isChecked);
                    return;
                }

                if (isChecked) {
                    // The default motion value depends on the strategy: time reporting gets 3 min
                    // (groups 1 and 2) or 10 s, and distance reporting gets 200.
                    if (interval2 == 0 && reportWay == 0) {

                        if(productGroup==1 || productGroup==2){
                            interval2 = 3;
                            unit2 = "min";
                        }else{
                            interval2 = 10;
                            unit2 = "s";
                        }

                    }
                    if (disInterval == 0 && reportWay == 2) {
                        disInterval = 200;
                    }
                    if (interval2 > 0 || disInterval > 0) {
                        intervalEnabled = 1;
                    }
                    reportTitle2.setTextColor(getResources().getColor(R.color.color_333333));
                    interval2Text.setTextColor(getResources().getColor(R.color.color_333333));
                    interval2Edit.setTextColor(getResources().getColor(R.color.color_333333));
                    disUnitText.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    // Unchecking clears both the time and the distance motion values;
                    // intervalEnabled drops only if the still interval is also 0.
                    interval2 = 0;
                    unit2 = "s";
                    disInterval = 0;
                    if (interval1 == 0) {
                        intervalEnabled = 0;
                    }

                    reportTitle2.setTextColor(getResources().getColor(R.color.gray1));
                    interval2Text.setTextColor(getResources().getColor(R.color.gray1));
                    interval2Edit.setTextColor(getResources().getColor(R.color.gray1));
                    disUnitText.setTextColor(getResources().getColor(R.color.gray1));
                }
                break;
        }
        // Redraws after both checking and unchecking, so placeholders and colours follow the
        // fields.
        refreshIntervalViews();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buildOptionLists();

        if (getArguments() != null) {
            locationBean = (MoreThanLocationInfo.DataBean) getArguments().getSerializable("beans");
            deviceNo = getArguments().getString("dno");
            try {
                // A missing or non-numeric argument leaves productId at -1.
                productId = Integer.parseInt(getArguments().getString("product_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }



            // Comes from the locally stored device info; missing info or non-numeric text keeps
            // sleepPosition at 0.
            DeviceInfo info = ShareManager.getDeviceInfoByDno(deviceNo);
            if (info != null) {
                try {
                    sleepPosition = Integer.parseInt(info.getSleepPositionShow());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ControlSwitchInfo.DataBean switchInfo = (ControlSwitchInfo.DataBean) getArguments().getSerializable("switchInfo");

            // Without switchInfo, sleepMode stays -1 and intervalEnabled 0, so the location
            // intervals below are zeroed.
            if (switchInfo != null) {
                intervalEnabled = switchInfo.getDcdd();
                sleepMode = switchInfo.getRestMod();
                wakeupTime = switchInfo.getFixAwakenTime();
                wakeupInterval = switchInfo.getFixAwakenTimeUnit();
            }
            // Fetched only when arguments exist; otherwise productBean stays null and productGroup
            // stays 0.
            productBean =  ShareManager.getProductBean(deviceNo);
        }
        if(productBean!=null){
         int  model= productBean.getTbDevModelId();
          // The same six models updateSleepModeVisibility checks against productId; group 1
          // selects the longer placeholders and defaults.
          if (model == ProductSpecId.P408
                  || model == ProductSpecId.P108A
                  || model == ProductSpecId.P108B
                  || model == ProductSpecId.P109
                  || model == ProductSpecId.P407
                  || model == ProductSpecId.P501) {
              productGroup = 1;
          }
        }



        updateSleepModeVisibility();

        if (locationBean != null) {
            try {
                // Intervals are loaded from locationBean only when switchInfo marks them enabled.
                if (intervalEnabled == 0) {
                    disInterval = interval2 = interval1 = 0;
                } else {
                    if (locationBean.getReportWay() != null) {
                        reportWay = Integer.parseInt(locationBean.getReportWay());

                        // The first entry of the map Utils returns gives the value and its unit;
                        // an empty map makes next() throw, and the catch below logs it and leaves
                        // the later fields unset.
                        Map<Integer, String> timerRest = Utils.getTransferInterval(locationBean.getTimeRest(), Utils.getUnit(locationBean.getTimeRestUnit()));
                        Map.Entry<Integer, String> entryRest = timerRest.entrySet().iterator().next();
                        interval1 = entryRest.getKey();
                        unit1 = entryRest.getValue();

                        Map<Integer, String> timerQs = Utils.getTransferInterval(locationBean.getTimeQs(), Utils.getUnit(locationBean.getTimeQsUnit()));
                        Map.Entry<Integer, String> entryQs = timerQs.entrySet().iterator().next();
                        interval2 = entryQs.getKey();
                        unit2 = entryQs.getValue();

                        // Distances from 1 to 49 become 50, e.g. 30 gives 50; 0 and 50 or more
                        // stay as loaded.
                        if ((disInterval = locationBean.getDisQs()) < 50 && disInterval > 0) {
                            disInterval = 50;
                        }

                        // Clears the enabled flag when every value used by the time or distance
                        // strategy is zero, so the dialog does not open enabled with nothing to
                        // report.
                        if ((reportWay == 0 && interval1 == 0 && interval2 == 0)
                                || (reportWay == 2 && interval1 == 0 && disInterval == 0)) {
                            intervalEnabled = 0;
                        }
                    } else {
                        // No report way from the server means intervals start zeroed and disabled,
                        // with reportWay left at 0.
                        disInterval = interval2 = interval1 = 0;
                        intervalEnabled = 0;
                    }
                }

            } catch (Exception e) {
                // A parse failure, such as a non-numeric report way, is logged and keeps whatever
                // fields were set before it.
                e.printStackTrace();
            }
        }




        // First redraw; then the box for sleepMode is checked, and -1 or any other unmatched mode
        // leaves every box unchecked.
        refreshIntervalViews();
        switch (sleepMode) {  // 收到设备返回的状态
            case SLEEP_OFF:
                sleepOffCheck.setChecked(true);
                break;
            case SLEEP_SHOCK:
                shockCheck.setChecked(true);
                break;
            case SLEEP_TIME:
                timeCheck.setChecked(true);
                break;
            case SLEEP_DEEPSHOCK:
                deepShockCheck.setChecked(true);
                break;
            case SLEEP_SCHEDULE:
                scheduleCheck.setChecked(true);
                break;
            case SLEEP_PSM:
                psmCheck.setChecked(true);
                break;
        }

        // Added after the first redraw, so only later setText calls and typing reach it.
        interval2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text keeps the previous disInterval, and the checkbox then
                // follows that old value.
                try {
                    disInterval = Integer.parseInt(s.toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The checkbox and colours follow the distance; these setChecked calls are dropped
                // by onRadioCheck because the box is not pressed.
                if (disInterval == 0) {

                    interval2Check.setChecked(false);
                    reportTitle2.setTextColor(getResources().getColor(R.color.gray1));
                    interval2Text.setTextColor(getResources().getColor(R.color.gray1));
                    interval2Edit.setTextColor(getResources().getColor(R.color.gray1));
                    disUnitText.setTextColor(getResources().getColor(R.color.gray1));
                } else {

                    interval2Check.setChecked(true);
                    reportTitle2.setTextColor(getResources().getColor(R.color.color_333333));
                    interval2Text.setTextColor(getResources().getColor(R.color.color_333333));
                    interval2Edit.setTextColor(getResources().getColor(R.color.color_333333));
                    disUnitText.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }
        });
    }

    /**
     * 根据产品显示休眠模式选项
     */
    private void updateSleepModeVisibility() {
        // Relabels sleep off, shock and deep shock with the realtime-track and intelligent-mode
        // captions.
        if(productId!=-1){
            sleepOffText.setText(getString(R.string.sleep_realtime_track));
            shockText.setText(getString(R.string.sleep_intelligent_mode));
            deepShockText.setText(getString(R.string.sleep_intelligent_mode));
            if(productId== ProductSpecId.P408
                    || productId== ProductSpecId.P108A
                    || productId== ProductSpecId.P108B
                    || productId== ProductSpecId.P109
                    || productId== ProductSpecId.P407
                    || productId== ProductSpecId.P501
            ){
                deepShockLayout.setVisibility(View.VISIBLE);
                psmLayout.setVisibility(View.VISIBLE);
            }else{
                shockLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if (productBean != null) {
                if (sleepPosition >= 2) {
                    sleepOffText.setText(getString(R.string.sleep_realtime_track));
                    shockText.setText(getString(R.string.sleep_intelligent_mode));
                    deepShockText.setText(getString(R.string.sleep_intelligent_mode));
                    if(productGroup==1){
                        // 该产品组展示深度休眠和PSM模式
                        deepShockLayout.setVisibility(View.VISIBLE);
                        psmLayout.setVisibility(View.VISIBLE);
                    }else{
                        shockLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    String hibernates = productBean.getHibernates();
                    if (hibernates != null) {
                        // Codes "0" to "4" match the SLEEP_* values; any other code, including
                        // text with spaces, shows nothing, so this path never offers PSM.
                        for (String hibernate : hibernates.split(",")) {
                            switch (hibernate) {
                                case "0":
                                    sleepOffLayout.setVisibility(View.VISIBLE);
                                    break;
                                case "1":
                                    shockLayout.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                    timeLayout.setVisibility(View.VISIBLE);
                                    break;
                                case "3":
                                    deepShockLayout.setVisibility(View.VISIBLE);
                                    break;
                                case "4":
                                    scheduleLayout.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * option1 is the unit column and option2 the value row. When sleepPosition is 2 or more the
     * picker has only the "h" column, so the value is read from the hours list. Outside sleep off
     * the pick must reach 10 minutes: 5 min is 300 s and is rejected with a toast and no change,
     * while 10 min is 600 s and is accepted.
     */
    private void onInterval1Picked(int option1, int option2, int option3, int option4, View v) {
        String unit;
        int interval;

        if (sleepPosition >= 2) {
            unit = "h";
            interval = (int) ((List) intervalValues.get(2)).get(option2);
        } else {
            unit = (String) unitLabels.get(option1);
            interval = (int) ((List) intervalValues.get(option1)).get(option2);
        }

        if (sleepMode != SLEEP_OFF &&
                toSeconds(interval, unit) < 10 * 60) {
            ToastUtil.show(getString(R.string.still_time_need_over_ten_minutes));
            return;
        }
        unit1 = unit;
        interval1 = interval;

        refreshIntervalViews();
        Log.v(TAG, "unit1: " + unit1 + ",interval1: " + interval1);
    }


    /**
     * No minimum applies to the motion interval; e.g. column 0, row 0 gives 10 s.
     */
    private void onInterval2Picked(final int options1, int option2, int option3, int option4, View v) {
        unit2 = (String) unitLabels.get(options1);
        interval2 = (int) ((List) intervalValues.get(options1)).get(option2);
        Log.v(TAG, "unit2: " + unit2 + ",interval2: " + interval2);
        refreshIntervalViews();
    }

    /**
     * Stores the chosen hourOptions text and updates only the label, without a full redraw.
     */
    private void onWakeupIntervalPicked(int option1, int option2, int option3, int option4, View v) {
        wakeupInterval = hourOptions[option1];
        Log.v(TAG, "wakeupInterval: " + wakeupInterval);
        interval2Text.setText(String.format("%sh", wakeupInterval));
    }

    /**
     * Formats the picked date as hour and minute through TimeUtil and updates only the label.
     */
    private void onWakeupTimePicked(Date date, View v) {
        wakeupTime = TimeUtil.getHourMinute(date);
        Log.v(TAG, "wakeupTime: " + wakeupTime);
        interval1Text.setText(wakeupTime);
    }

    /**
     * Product info stored for deviceNo; null when there were no arguments or nothing was stored.
     */
    private ProductInfoBean.DataBean productBean = null;

    /**
     * -1 means no numeric product_id argument; confirm then converts to seconds, and buildModeHint
     * falls back to productBean.
     */
    private int productId=-1;
    // 0 默认，1 P408等型号
    private int productGroup=0;

    /**
     * Opens a two-column picker (unit, then value) over intervalValues, or for unit -1 a single
     * "h" unit over the hours list. The stored value becomes a row index by subtracting the list's
     * first number and clamping, e.g. 30 s gives row 20, 5 min gives row 4 and 3 h gives row 2.
     */
    private void showIntervalPicker(int interval, int unit, OptionsPickerView.OnOptionsSelectListener listener) {
        Log.v(TAG, "slect defaultValue:" + interval + ",defaultUnit:" + unit);
        List<List<Integer>> values = new ArrayList<>();

        // For unit -1 the value column holds only the hours list.
        if (unit == -1) {
            values.add((List<Integer>) intervalValues.get(2));
        }
        if (unit == 0) {
            interval -= 10;
            if (interval < 0) {
                interval = 0;
            } else if (interval > 49) {
                interval = 49;
            }
        } else if (unit == 1) {
            interval -= 1;
            if (interval < 0) {
                interval = 0;
            } else if (interval > 58) {
                interval = 58;
            }
        } else if ( unit == 2 || unit == -1) {
            interval -= 1;
            if (interval < 0) {
                interval = 0;
            } else if (interval > 22) {
                interval = 22;
            }
        } else {
            interval -= 1;
            if (interval < 0) {
                interval = 0;
            } else if (interval > 29) {
                interval = 29;
            }
        }

        // For unit -1, column 0 is selected because the unit column then has a single entry.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), listener)
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_options_custom, null)
                .setSelectOptions(unit==-1 ? 0: unit, interval)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setContentTextSize(20)
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                .setDividerColor(getResources().getColor(R.color.color_cdcdcd))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .setSubmitText(getString(R.string.confirm))
                .setCyclic(false, true, false, false)
                .build();
        pvOptions.setPicker(unit==-1 ?
                Collections.singletonList("h") :
                unitLabels,
                unit==-1? values : intervalValues);

        pvOptions.show();
    }

    /**
     * Single-column picker over hourOptions with an "h" suffix; the chosen index comes back to
     * onWakeupIntervalPicked as option1.
     */
    private void showHourPicker(int position, OptionsPickerView.OnOptionsSelectListener listener) {
        List<String> values = new ArrayList<>();
        for (String v : hourOptions) {
            values.add(v + "h");
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), listener)
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_listen, null)
                .setSelectOptions(position)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setContentTextSize(20)
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                .setDividerColor(getResources().getColor(R.color.color_cdcdcd))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .setSubmitText(getString(R.string.confirm))
                .setCyclic(true, false, false, false)
                .build();
        pvOptions.setPicker(values);

        pvOptions.show();
    }

    /**
     * Preselects the hour and minute parsed from the stored text; text without exactly one colon,
     * or with non-numeric parts, leaves the current time of day selected.
     */
    private void showWakeupTimePicker(String time, TimePickerView.OnTimeSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        if (time != null) {
            String[] pieces = time.split(":");
            if (pieces.length == 2) {
                try {
                    selectedDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(pieces[0]));
                    selectedDate.set(Calendar.MINUTE, Integer.parseInt(pieces[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Calendar endDate = Calendar.getInstance();
        // The range runs from midnight of the selected day to the same moment one year ahead, so
        // every hour and minute of that day is inside it.
        endDate.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR) + 1);
        Calendar startDate = (Calendar) selectedDate.clone();
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        // 时间选择器
        BasePickerView pvTime = new TimePickerView.Builder(getActivity(), listener)
                .setType(new boolean[]{false, false, false, true, true, false})
                .isDialog(true)
                .setLabel("", "", "", "", "", "")
                .setDividerType(WheelView.DividerType.NONE)
                .setLineSpacingMultiplier(1.1f)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .setCancelText(getString(R.string.cancel))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .build();
        // The back key does not close the picker; a touch outside it does, through
        // setOutSideCancelable.
        pvTime.setKeyBackCancelable(false);
        pvTime.show();
    }

    /**
     * A plain field, so it must be set on this instance before confirm is pressed.
     */
    public void setCallback(MultiposCallback callback) {
        this.callback = callback;
    }

    /**
     * onConfirm gets, in order: mode, report way, still interval and unit, motion interval and
     * unit, distance, enabled flag, wakeup time and wakeup interval text.
     */
    public interface MultiposCallback {
        void onConfirm(int mode, int reportWay, int reportInterval, String reportUnit,
                       int maxInt, String maxIntUnit, int interval, int dcdd, String wakeupTime, String wakeupInterval);
        void onCancel();
    }
}
