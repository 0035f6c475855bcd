/*
 * Shows and edits a device's repeated-positioning settings: the sleep mode, the reporting strategy
 * (timed or distance-based), the still and motion intervals or motion distance, and the PSM
 * wake-up time and interval. startAction passes a device number and the current switch data as
 * intent extras. initCreate binds views, seeds fields from those extras, picks which sleep rows to
 * show for the product, and asks the presenter for the saved parameters; onSuccess feeds them to
 * applyLocationInfo. Clicks, check boxes and the distance field all change shared fields such as
 * sleepMode, reportWay, reportEnabled, the interval/unit pairs and distance, then call
 * refreshIntervalViews to redraw. The toolbar's confirm action calls submitParams, which sends the
 * fields with intervals converted to seconds, and a BaseResponse success closes the screen after a
 * one-second delay.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.EditMulPosParam;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanLocationInfo;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.utils.ProductSpecId;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.TimeUtil;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.ShowBottomDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetHintBigDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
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

/**
 * 多次定位
 */
public class MoreThanOnceLocationActivity extends ButterknifeActivity<ParamSetttingView,ControlPresenter<ParamSetttingView>>
        implements BaseMvpView,TextWatcher{

    /**
     * Sleep mode codes. They are compared with the restMod value from the intent extra, sent as
     * sleepModel on submit, and used as the sleepCode argument of buildSleepHint.
     */
    public static final int SLEEP_OFF = 0; //不休眠
    public static final int SLEEP_SHOCK = 1; //振动模式
    public static final int SLEEP_TIME = 2; //定时模式
    public static final int SLEEP_DEEPSHOCK = 3; //深度振动模式
    public static final int SLEEP_SCHEDULE = 4; //日程模式
    public static final int SLEEP_DEEPSHOCK_SCHEDULE = 5; //深度振动日程模式

    public static final int SLEEP_PSM = 8; //PSM定时唤醒模式

    private ToolBar toolBar;

    /**
     * Rows for each sleep mode. applyProductSleepViews decides which of them become visible, and a
     * click on a row selects that mode in onViewClicked.
     */
    private LinearLayout sleepOffGroup;
    private LinearLayout shockGroup;
    private LinearLayout timeGroup;
    private LinearLayout deepShockGroup;
    private LinearLayout scheduleGroup;
    /**
     * The check boxes only mirror the selected mode: every mode branch in onViewClicked checks its
     * own box and unchecks the other five.
     */
    private CheckBox scheduleCheck;
    private TextView scheduleLabel;

    private CheckBox sleepOffCheck;
    private CheckBox shockCheck;
    private CheckBox timeCheck;

    private View scheduleHint;
    private CheckBox deepShockCheck;

    private LinearLayout psmGroup;
    private CheckBox psmCheck;

    /**
     * Title of the strategy row. It shows either the "select a type" prompt or the name of the
     * chosen strategy.
     */
    private TextView controlTitle;
    private TextView reportTitle2;
    private TextView interval1Text;
    private TextView interval2Text;
    /**
     * Motion-distance input, shown instead of interval2Text when reportWay is 2. Its TextWatcher
     * is this activity, and afterTextChanged writes into distance.
     */
    private EditText distanceEdit;
    private TextView distanceUnit;
    private CheckBox interval1Check;
    private CheckBox interval2Check;
    private RelativeLayout selectGroup;
    private TextView reportTitle1;
    private TextView sleepOffLabel;
    private TextView shockLabel;
    private TextView deepShockLabel;

    /**
     * These are bound to the same ids as the matching *Group fields and to rlSelect, so they hold
     * the same views; bindViews uses them to attach the click listeners.
     */
    private View sleepOffLayout;
    private View shockLayout;
    private View timeLayout;
    private View deepShockLayout;
    private View scheduleLayout;
    private View selectLayout;


    /**
     * These are the same views as interval1Text and interval2Text (same ids), kept for click
     * handling.
     */
    private View interval1View;
    private View interval2View;

    private View sleepOffHint;
    private View shockHint;
    private View timeHint;
    private View deepShockHint;
    private View psmLayout;
    private View psmHint;
    /**
     * These are the same check boxes as interval1Check and interval2Check (ids rbInterval1 and
     * rbInterval2).
     */
    private View interval1RadioView;
    private View interval2RadioView;

    /**
     * 上报开启
     */
    private int reportEnabled = 0;
    /**
     * 上报策略：255=未选择,0=定时上报,2=定距上报
     */
    private int reportWay = 255;
    /**
     * 静止时上报时间间隔
     */
    private int restInterval;
    /**
     * Unit of restInterval: "s", "min" or "h". toSeconds treats null like seconds.
     */
    private String restUnit;
    /**
     * 运动时上报时间间隔
     */
    private int qsInterval;
    /**
     * Unit of qsInterval, with the same unit names and null handling as restUnit.
     */
    private String qsUnit;
    /**
     * 运动时上报距离间隔
     */
    private int distance;

    /**
     * 睡眠模式
     */
    private int sleepMode;

    /**
     * Picker data filled by initPickerData. interval1Values holds one option list per entry of
     * unitNames, indexed by unit. interval2Values skips the seconds unit.
     */
    private final List interval1Values = new ArrayList();
    private final List interval1Units = new ArrayList();
    private final List interval2Units = new ArrayList();
    private final List interval2Values = new ArrayList();
    /**
     * Unit indices used by the pickers, findUnitIndex and computeDefaultIntervals all refer to
     * this array: 0 is seconds, 1 is minutes, 2 is hours.
     */
    private final String[] unitNames = new String[]{"s", "min", "h"};
    /**
     * Set to 1 by submitParams and cleared by onError/onSuccess. onError shows a failure tip only
     * when it is 1, so a failed initial load stays silent.
     */
    private int pendingRequest = 0;
    private String deviceNo = null;

    /**
     * Created in initCreate. onSuccess uses it to delay closing the screen after a successful
     * submit; if it is null, that branch does nothing.
     */
    private Handler handler = null;

    private PetLoadingDialog loadingDialog;

    /**
     * Parsed from the cached device info in initCreate, and left at 0 when parsing fails. When it
     * is 2 or more, the sleep rows are relabelled and the still-interval picker offers hours only.
     */
    private int positionMode = 0;
    /**
     * psm唤醒时间
     */
    private String wakeupTime = null;
    /**
     * PSM wake-up interval stored as an hour count string taken from wakeupIntervalOptions, for
     * example "4". refreshIntervalViews replaces null or "0" with "1".
     */
    private String wakeupIntervalUnit = null;
    /**
     * The order matters: findWakeupIntervalIndex returns indices into this array, and the wake-up
     * picker maps the selected index back through it.
     */
    private final String[] wakeupIntervalOptions = new String[]{"1", "2", "3", "4", "6", "8", "12", "24"};

    /**
     * Opens a two-wheel unit/value picker and reports the chosen indices to listener. defaultUnit
     * is an index into unitNames, or -1 for an hours-only picker. The start position of the value
     * wheel is derived from defaultValue and clamped to the size of that unit's option list.
     */
    private void showIntervalPicker(int defaultValue, int defaultUnit,
                                    final OptionsPickerView.OnOptionsSelectListener listener) {
        Log.v("MultiPosition","slect defaultValue:"+defaultValue+",defaultUnit:"+defaultUnit);
        // In hours-only mode the unit wheel has the single entry "h", so the value data is a
        // one-element list holding the hour list (1..23).
        List hourOptions = new ArrayList();
        if(defaultUnit == -1){
            hourOptions.add(interval1Values.get(2));
        }

        int defaultOption = 0;
        if (defaultUnit == 0) {
            // The seconds list starts at 10, so the index is value minus 10, clamped to 0..49. For
            // example, 30 s gives index 20, 5 s gives 0 and 75 s gives 49.
            defaultOption = defaultValue - 10;
            if(defaultOption >=0){
                defaultOption =defaultOption > 49 ? 49:defaultOption;
            }else{
                defaultOption = 0;
            }
        } else if (defaultUnit == 1) {
            // The minutes list is 1..59, so the index is value minus 1, clamped to 0..58. For
            // example, 90 min gives 58, which is 59 min.
            defaultOption = defaultValue - 1;
            if(defaultOption >=0){
                defaultOption =defaultOption > 58 ? 58:defaultOption;
            }else{
                defaultOption = 0;
            }
        } else if (defaultUnit == 2 ||defaultUnit == -1) {
            // The hours list is 1..23, so the index is clamped to 0..22. For example, 2 h gives
            // index 1.
            defaultOption = defaultValue - 1;
            if(defaultOption >=0){
                defaultOption =defaultOption > 22 ? 22:defaultOption;
            }else{
                defaultOption = 0;
            }
        }else{
            // Any other unit index is clamped to 0..29.
            defaultOption = defaultValue - 1;
            if(defaultOption >=0){
                defaultOption =defaultOption > 29 ? 29:defaultOption;
            }else{
                defaultOption = 0;
            }
        }

        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, listener)
                .setLayoutRes(R.layout.pickerview_options_custom, null)
                .setSelectOptions(defaultUnit == -1?0:defaultUnit, defaultOption)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setContentTextSize(20)
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                .setDividerColor(getResources().getColor(R.color.color_cdcdcd))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .setSubmitText(getString(R.string.confirm))
                .setCyclic(false,true,false,false)
                .build();
        // Both normal choices draw on the interval1 lists, which include seconds. The hours-only
        // case swaps in the single "h" unit and its one hour list.
        optionsPickerView.setPicker(defaultUnit == -1?Collections.singletonList("h"):interval1Units,defaultUnit != -1?interval1Values:hourOptions);
        optionsPickerView.show();
    }

    /**
     * Single-wheel picker showing wakeupIntervalOptions as "1h".."24h". defaultOption is an index
     * into that array, and the listener's options1 index maps back through the same array.
     */
    private void showWakeupIntervalPicker(int defaultOption, final OptionsPickerView.OnOptionsSelectListener listener) {
        List options = new ArrayList();
        for (String item : wakeupIntervalOptions) {
            options.add(item + "h");
        }
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, listener)
                .setLayoutRes(R.layout.pickerview_listen, null)
                .setSelectOptions(defaultOption)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setContentTextSize(20)
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                .setDividerColor(getResources().getColor(R.color.color_cdcdcd))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .setSubmitText(getString(R.string.confirm))
                .setCyclic(true,false,false,false)
                .build();
        optionsPickerView.setPicker(options);
        optionsPickerView.show();
    }

    /**
     * Hour/minute picker for the PSM wake-up time. wakeUpTime is expected as "H:mm". If it is
     * null, malformed or unparseable, the picker starts at the current time.
     */
    private void showWakeupTimePicker(String wakeUpTime, final TimePickerView.OnTimeSelectListener listener) {
        Calendar selectCalendar = Calendar.getInstance();
        if (wakeUpTime != null) {
            final String[] split = wakeUpTime.split(":");
            // Only a string with exactly one colon is applied. A number-format error leaves the
            // fields already set, or the current time, in place.
            if (split.length == 2) {
                try {
                    selectCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                    selectCalendar.set(Calendar.MINUTE, Integer.parseInt(split[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The selectable range runs from the start time to one year later, so the start time is
        // always inside the range.
        final Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, selectCalendar.get(Calendar.YEAR) + 1);

        // The type flags enable only the hour and minute columns; the date columns are hidden.
        BasePickerView wheelTime = new TimePickerView.Builder(this, listener)
                .setType(new boolean[]{false, false, false, true, true, false}).isDialog(false)
                .setLabel("", "", "", "", "", "")
                .setDividerType(WheelView.DividerType.NONE).setLineSpacingMultiplier(1.1F)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))//选中项字体颜色
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))//其他项字体颜色
                .setContentSize(20)
                .setDate(selectCalendar)
                .setRangDate(selectCalendar, endCalendar)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))//确定按钮文字颜色
                .setCancelText(getString(R.string.cancel))
                .setCancelColor(getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                .build();
        // Disables back-key cancelling, so the picker is closed with its buttons or by tapping
        // outside it.
        wheelTime.setKeyBackCancelable(false);//系统返回键监听屏蔽掉
        wheelTime.show();
    }

    /**
     * Loads the presenter's saved parameters into the fields. If the extra's dcdd was 0, or the
     * response has no reportWay, the report fields are cleared. Otherwise they are parsed and
     * converted to display units. After the try block, the state is always normalised to an
     * enabled strategy with non-zero intervals before redrawing. Nothing happens when
     * bean.getData() is null.
     */
    private void applyLocationInfo(MoreThanLocationInfo bean) {
        if (bean.getData() != null) {
            try {
                // reportEnabled still holds the dcdd value from the intent extra here, because
                // applyLocationInfo runs only after the response arrives.
                if (reportEnabled == 0) {
                    reportWay = 255;
                    restInterval = 0;
                    qsInterval = 0;
                    distance = 0;
                } else if (bean.getData().getReportWay() != null) {

                    // A non-numeric reportWay throws here, and the catch below leaves the
                    // remaining fields unchanged.
                    reportWay = Integer.parseInt(bean.getData().getReportWay());
                    Map restIntervals = Utils.getTransferInterval(bean.getData().getTimeRest(), Utils.getUnit(bean.getData().getTimeRestUnit()));
                    // The first entry of the returned map supplies the display value (key) and its
                    // unit (value). An empty map would throw here and be caught below.
                    Map.Entry<Integer, String> restEntry = (Map.Entry<Integer, String>) restIntervals.entrySet().iterator().next();
                    restInterval = restEntry.getKey();
                    restUnit = restEntry.getValue();

                    Map entries = Utils.getTransferInterval(bean.getData().getTimeQs(), Utils.getUnit(bean.getData().getTimeQsUnit()));
                    Map.Entry<Integer, String> qsEntry = (Map.Entry<Integer, String>) entries.entrySet().iterator().next();
                    qsInterval = qsEntry.getKey();
                    qsUnit = qsEntry.getValue();

                    distance = bean.getData().getDisQs();
                    // A distance from 1 to 49 is raised to 50. For example, 20 becomes 50, while 0
                    // and 120 are kept.
                    distance = distance < 50 && distance > 0 ? 50: distance;
                    // The strategy counts as off when its required values are all zero: both
                    // intervals for timed reporting, or the still interval and the distance for
                    // distance reporting.
                    if ((reportWay == 0 && restInterval == 0 && qsInterval == 0) || (reportWay == 2 && restInterval == 0 && distance == 0)) {
                        reportEnabled = 0;
                    }
                } else {
                    reportWay = 255;
                    restInterval = 0;
                    qsInterval = 0;
                    distance = 0;
                    reportEnabled = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // From here the values are filled in whatever the branches above did. An unselected
            // strategy becomes timed, a zero still interval becomes 1 h, and a zero motion
            // interval becomes 1 min.
            if (reportWay == 255) {
                reportWay = 0;
            }

            if(restInterval == 0){
                restInterval = 1;
                restUnit = "h";
            }

            if(qsInterval == 0){
                qsInterval = 1;
                qsUnit = "min";
            }

            // Set unconditionally, so the screen always opens with reporting enabled, including
            // after the branches above set it to 0.
            reportEnabled = 1;

            refreshIntervalViews();
        }
    }

    /**
     * Shows the sleep-mode rows that suit the device's product, read from the product bean cached
     * for deviceNo. Nothing is made visible here when no bean is cached.
     */
    private void applyProductSleepViews() {

        ProductInfoBean.DataBean curProductBean = ShareManager.getProductBean(deviceNo);
        if(curProductBean != null){
            int specId = curProductBean.getTbDevModelId();
            // In this mode the off row is relabelled as real-time tracking. The shock and
            // deep-shock rows share one label, and the models listed below show the deep-shock and
            // PSM rows instead of the shock row.
            if (positionMode >= 2) {
                sleepOffLabel.setText(getString(R.string.sleep_realtime_track));
                shockLabel.setText(getString(R.string.sleep_intelligent_mode));
                deepShockLabel.setText(getString(R.string.sleep_intelligent_mode));

                if(specId == ProductSpecId.P408 ||
                       specId == ProductSpecId.P108A ||
                        specId == ProductSpecId.P108B ||
                        specId == ProductSpecId.P109 ||
                        specId == ProductSpecId.P407||
                        specId == ProductSpecId.P501){
                    deepShockGroup.setVisibility(View.VISIBLE);
                    psmGroup.setVisibility(View.VISIBLE);
                }else{
                    shockGroup.setVisibility(View.VISIBLE);
                }
            } else {
                // Otherwise the product's comma-separated hibernates codes pick the rows. Codes
                // "0" to "4" match SLEEP_OFF to SLEEP_SCHEDULE, and any other code is ignored. For
                // example, "0,1,4" shows the off, shock and schedule rows.
                String hibernates = curProductBean.getHibernates();
                if (hibernates != null) {
                    String[] split = hibernates.split(",");
                    for (String str : split) {
                        switch (str) {
                            case "0":
                                sleepOffGroup.setVisibility(View.VISIBLE);
                                break;
                            case "1":
                                shockGroup.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                timeGroup.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                deepShockGroup.setVisibility(View.VISIBLE);
                                break;
                            case "4":
                                scheduleGroup.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送服务端
     */
    private void submitParams(){

        // Marks the request as a submit, so onError reports its failure and onSuccess resets the
        // flag.
        pendingRequest = 1;
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();

        EditMulPosParam param = new EditMulPosParam();
        param.setDno(deviceNo);
        param.setSleepModel(sleepMode);
        // PSM sends only the sleep model and the wake-up fields; dcdd and the report fields are
        // left unset.
        if (sleepMode == SLEEP_PSM) {

            param.setFixAwakenTime(wakeupTime);
            param.setFixAwakenTimeUnit(wakeupIntervalUnit);
        }else{
            param.setDcdd(reportEnabled);
            if(reportEnabled == 1){
                if(reportWay == 0){

                    // 定时上报
                    param.setReportWay("0");
                    // Intervals are always sent in seconds. For example, 2 "h" becomes 7200 and 30
                    // "min" becomes 1800, and seconds below 10 are raised to 10 by toSeconds.
                    param.setTimeRest(toSeconds(restInterval, restUnit));
                    param.setTimeRestUnit("s");
                    param.setTimeQs(toSeconds(qsInterval, qsUnit));
                    param.setTimeQsUnit("s");
                }else if(reportWay == 2){
                    // 定距上报
                    param.setReportWay("2");
                    // Distance reporting sends the still interval and the distance but not timeQs.
                    param.setTimeRest(toSeconds(restInterval, restUnit));
                    param.setTimeRestUnit("s");
                    param.setDisQs(distance);
                }

            }else{
                // 关闭上报
                param.setReportWay(null);
                param.setTimeRest(0);
                param.setTimeRestUnit("s");
                param.setTimeQs(0);
                param.setTimeQsUnit("s");
            }
        }
        getPresenter().editMulPosParam(param);
    }

    /**
     * Redraws the interval rows from reportWay, restInterval/restUnit, qsInterval/qsUnit and
     * distance, then overrides them for PSM mode. Every handler calls it after changing fields, so
     * it should stay free of side effects except the PSM defaults noted below.
     */
    private void refreshIntervalViews() {
        String name0 = this.getResources().getString(R.string.more_than_once_location_time);
        String name1 = this.getResources().getString(R.string.more_than_once_location_time_dis);
        // 255 means no strategy is chosen: the title prompts for one and both values show "0s"
        // unchecked.
        if (reportWay == 255) {
            controlTitle.setText(getResources().getString(R.string.should_select_relation_type));
            reportTitle2.setText(R.string.time_interval_when_motion);
            interval1Text.setText("0s");
            interval2Text.setText("0s");
            interval1Check.setChecked(false);
            interval2Check.setChecked(false);
            interval2Text.setVisibility(View.VISIBLE);
            distanceEdit.setVisibility(View.GONE);
            distanceUnit.setVisibility(View.GONE);
        } else if (reportWay == 0) {
            if (restInterval > 0) {
                // For example, 30 and "min" render as "30min". A null unit renders as seconds.
                interval1Text.setText(String.format(Locale.US, "%d%s", restInterval, restUnit != null ? restUnit : "s"));
                interval1Check.setChecked(true);
            } else {
                interval1Text.setText("0s");
                interval1Check.setChecked(false);
            }
            if (qsInterval > 0) {
                interval2Text.setText(String.format(Locale.US, "%d%s", qsInterval, qsUnit != null ? qsUnit : "s"));
                interval2Check.setChecked(true);
            } else {
                interval2Text.setText("0s");
                interval2Check.setChecked(false);
            }
            controlTitle.setText(name0);
            reportTitle2.setText(R.string.time_interval_when_motion);
            interval2Text.setVisibility(View.VISIBLE);
            distanceEdit.setVisibility(View.GONE);
            distanceUnit.setVisibility(View.GONE);
        } else if (reportWay == 2) {
            if (restInterval > 0) {
                interval1Text.setText(String.format(Locale.US, "%d%s", restInterval, restUnit != null ? restUnit : "s"));
                interval1Check.setChecked(true);
            } else {
                interval1Text.setText("0s");
                interval1Check.setChecked(false);
            }
            if (distance > 0) {
                // setText on distanceEdit fires afterTextChanged, which re-parses distance and
                // sets interval2Check again.
                distanceEdit.setText(String.format(Locale.US, "%d", distance));
                interval2Check.setChecked(true);
            } else {
                distanceEdit.setText("0");
                interval2Check.setChecked(false);
            }
            controlTitle.setText(name1);
            reportTitle2.setText(R.string.dis_interval_when_motion);
            interval2Text.setVisibility(View.GONE);
            distanceEdit.setVisibility(View.VISIBLE);
            distanceUnit.setVisibility(View.VISIBLE);
        }

        // In PSM mode the strategy row and check boxes are hidden, and the two interval rows are
        // reused for the wake-up time and wake-up interval.
        if (sleepMode == SLEEP_PSM) {
            this.selectGroup.setVisibility(View.GONE);
            this.interval1Check.setVisibility(View.GONE);
            this.interval2Check.setVisibility(View.GONE);
            this.reportTitle1.setText(this.getString(R.string.wakeup_time));
            this.reportTitle2.setText(this.getString(R.string.wakeup_interval));
            // These defaults are written back into the fields, so a submit sends "10:00" and "1"
            // if the user never opens the pickers.
            if(wakeupTime == null || wakeupTime.equals("0")){
                wakeupTime = "10:00";
            }
            this.interval1Text.setText(wakeupTime);
            if(wakeupIntervalUnit == null || wakeupIntervalUnit.equals("0")){
                wakeupIntervalUnit = "1";
            }
            // Renders the hour count with an "h" suffix, for example "4h".
            this.interval2Text.setText(String.format("%sh",wakeupIntervalUnit));
        } else {
            this.selectGroup.setVisibility(View.VISIBLE);
            this.interval1Check.setVisibility(View.VISIBLE);
            this.interval2Check.setVisibility(View.VISIBLE);
            this.reportTitle1.setText(this.getString(R.string.time_interval_when_still));
            this.reportTitle2.setText(this.getString(R.string.time_interval_when_motion));
        }
    }

    /**
     * Looks up every view in the decor view and wires the listeners. It must run before any other
     * method touches the view fields; initCreate calls it right after super.initCreate.
     */
    private void bindViews(final View view) {
        toolBar = (ToolBar)view.findViewById(R.id.toolBar);
        sleepOffGroup = (LinearLayout)view.findViewById(R.id.rlSleepOff);
        shockGroup = (LinearLayout)view.findViewById(R.id.rlShock);
        timeGroup = (LinearLayout)view.findViewById(R.id.rlTime);
        deepShockGroup = (LinearLayout)view.findViewById(R.id.rlDeepshock);
        scheduleGroup = (LinearLayout)view.findViewById(R.id.rlSchedule);
        scheduleCheck = (CheckBox)view.findViewById(R.id.cbSchedule);
        scheduleLabel = (TextView)view.findViewById(R.id.tvSchedule);

        sleepOffCheck = (CheckBox)view.findViewById(R.id.cbSleepOff);
        shockCheck = (CheckBox)view.findViewById(R.id.cbShock);
        timeCheck = (CheckBox)view.findViewById(R.id.cbTime);

        deepShockCheck = (CheckBox)view.findViewById(R.id.cbDeepshock);
        psmGroup = (LinearLayout)view.findViewById(R.id.rlPsm);
        psmCheck = (CheckBox)view.findViewById(R.id.cbPsm);

        controlTitle = (TextView)view.findViewById(R.id.tvControlN);
        reportTitle2 = (TextView)view.findViewById(R.id.tvReportTitle2);
        interval1Text = (TextView)view.findViewById(R.id.tvInterval1);
        interval2Text = (TextView)view.findViewById(R.id.tvInterval2);
        distanceEdit = (EditText)view.findViewById(R.id.etInterval2);
        distanceUnit = (TextView)view.findViewById(R.id.tvDisUnit);

        interval1Check = (CheckBox)view.findViewById(R.id.rbInterval1);
        interval2Check = (CheckBox)view.findViewById(R.id.rbInterval2);
        selectGroup = (RelativeLayout)view.findViewById(R.id.rlSelect);
        reportTitle1 = (TextView)view.findViewById(R.id.tvReportTitle1);

        sleepOffLabel = (TextView)view.findViewById(R.id.tvSleepOff);
        shockLabel = (TextView)view.findViewById(R.id.tvShock);
        deepShockLabel = (TextView)view.findViewById(R.id.tvDeepShock);

        sleepOffLayout = view.findViewById(R.id.rlSleepOff);
        shockLayout = view.findViewById(R.id.rlShock);
        timeLayout = view.findViewById(R.id.rlTime);
        deepShockLayout = view.findViewById(R.id.rlDeepshock);
        scheduleLayout = view.findViewById(R.id.rlSchedule);

        selectLayout = view.findViewById(R.id.rlSelect);

        interval1View = view.findViewById(R.id.tvInterval1);
        interval2View = view.findViewById(R.id.tvInterval2);
        sleepOffHint = view.findViewById(R.id.ivHintSleepOff);
        shockHint = view.findViewById(R.id.ivHintShock);
        timeHint = view.findViewById(R.id.ivHintTime);
        deepShockHint = view.findViewById(R.id.ivHintDeepshock);
        scheduleHint = view.findViewById(R.id.ivHintSchedule);
        psmLayout = view.findViewById(R.id.rlPsm);
        psmHint = view.findViewById(R.id.ivPsm);

        interval1RadioView = view.findViewById(R.id.rbInterval1);
        interval2RadioView = view.findViewById(R.id.rbInterval2);


        // Every row, hint icon and interval text shares one click dispatcher, onViewClicked, which
        // switches on the view id.
        this.sleepOffLayout.setOnClickListener(v -> onViewClicked(v));
        this.shockLayout.setOnClickListener(v -> onViewClicked(v));
        this.timeLayout.setOnClickListener(v -> onViewClicked(v));
        this.deepShockLayout.setOnClickListener(v -> onViewClicked(v));
        this.scheduleLayout.setOnClickListener(v -> onViewClicked(v));
        this.selectLayout.setOnClickListener(v -> onViewClicked(v));
        this.interval1View.setOnClickListener(v -> onViewClicked(v));
        this.interval2View.setOnClickListener(v -> onViewClicked(v));
        this.sleepOffHint.setOnClickListener(v -> onViewClicked(v));
        this.shockHint.setOnClickListener(v -> onViewClicked(v));
        this.timeHint.setOnClickListener(v -> onViewClicked(v));
        this.deepShockHint.setOnClickListener(v -> onViewClicked(v));
        this.scheduleHint.setOnClickListener(v -> onViewClicked(v));
        this.psmLayout.setOnClickListener(v -> onViewClicked(v));
        this.psmHint.setOnClickListener(v -> onViewClicked(v));
        // Check-box changes go to onRadioCheck, which ignores changes the user didn't press.
        this.interval1Check.setOnCheckedChangeListener((buttonView, isChecked) -> onRadioCheck(buttonView, isChecked));
        this.interval2Check.setOnCheckedChangeListener((buttonView, isChecked) -> onRadioCheck(buttonView, isChecked));
    }

    /**
     * Returns the default {value, unitNameIndex} for the still interval (restTime true) or the
     * motion interval (restTime false), given the sleep mode and strategy. For example, timed
     * reporting in SLEEP_TIME with restTime false gives {30, 1}, which is 30 min. The callers
     * filling the still interval use only ret[0] and always pair it with "h".
     */
    private int[] computeDefaultIntervals(int sleepMode, int reportWay, boolean restTime) {
        int[] ret = new int[]{0, 0};
        switch (sleepMode) {
            case SLEEP_OFF: // 不休眠
            case SLEEP_SHOCK: // 振动
                if (reportWay == 0) {
                    if (restTime) {
                        ret[0] = 1;
                        ret[1] = 2;
                    } else {
                        // ret[1] stays 0 here, so the motion default for the off and shock modes
                        // is 30 s.
                        ret[0] = 30;
                    }
                } else if (reportWay == 2 && restTime) {
                    ret[0] = 1;
                    ret[1] = 2;
                }
                break;
            case SLEEP_TIME: // 定时
                if (reportWay == 0) {
                    if (restTime) {
                        ret[0] = 1;
                        ret[1] = 2;
                    } else {
                        ret[0] = 30;
                        ret[1] = 1;
                    }
                }
                break;
            case SLEEP_DEEPSHOCK: // 深度振动
                if (reportWay == 0) {
                    if (restTime) {
                        ret[0] = 1;
                        ret[1] = 2;
                    } else {
                        ret[0] = 30;
                        // Deep-shock motion default is 30 with unit index 0, which is 30 s.
                        ret[1] = 0;
                    }
                }
                break;
            case SLEEP_SCHEDULE: // 日程模式
                if (reportWay == 0) {
                    if (restTime) {
                        ret[0] = 1;
                        ret[1] = 2;
                    } else {
                        ret[0] = 30;
                        ret[1] = 1;
                    }
                }
                break;
            // This mode gives {1, 2}, which is 1 h, for any strategy and either interval.
            case SLEEP_DEEPSHOCK_SCHEDULE: // 深度振动日程模式
                ret[0] = 1;
                ret[1] = 2;
                break;
            // Any other mode, including SLEEP_PSM, gets {30, 0}, which is 30 s.
            default:
                ret[0] = 30;
        }
        return ret;
    }

    /**
     * Converts a value and unit name to seconds: "h" multiplies by 3600, "min" or "m" by 60.
     * Anything else, including "s" and null, is treated as seconds with a floor of 10. For
     * example, (3, "s") gives 10, (2, "min") gives 120 and (0, "h") gives 0.
     */
    private int toSeconds(int value, String unit) {
        if (unit == null) {
            value = (value < 10) ? 10 : value;
            return value;
        }
        switch (unit) {
            case "h":
                value = value * 3600;
                break;
            case "min":
            case "m":
                value = value * 60;
                break;
            default:
                value = (value < 10) ? 10 : value;
                break;
        }
        return value;
    }

    /**
     * Builds the hint text for a sleep mode's help icon. It starts with the mode's on-screen label
     * (which follows any relabelling by applyProductSleepViews) and the mode's hint string. For
     * three product models it then appends model-specific numbers formatted into shared format
     * strings. Codes above SLEEP_PSM return an empty string.
     */
    private String buildSleepHint(int sleepCode) {
        if (sleepCode > SLEEP_PSM) return "";
        StringBuilder hint = new StringBuilder();
        switch (sleepCode) {
            case SLEEP_OFF:
                hint.append(sleepOffLabel.getText()).append(": ").append(getString(R.string.hint_sleep_off));
                break;
            case SLEEP_SHOCK:
                hint.append(shockLabel.getText()).append(": ").append(getString(R.string.hint_sleep_shock));
                break;
            case SLEEP_TIME:
                hint.append(getString(R.string.control_r_type_m_s)).append(": ").append(getString(R.string.hint_sleep_time));
                break;
            case SLEEP_DEEPSHOCK:
                hint.append(deepShockLabel.getText()).append(": ").append(getString(R.string.hint_sleep_deepshock));
                break;
            case SLEEP_SCHEDULE:
                hint.append(scheduleLabel.getText()).append(": ").append(getString(R.string.hint_sleep_schedule));
                break;
            case SLEEP_DEEPSHOCK_SCHEDULE:
                hint.append(scheduleLabel.getText()).append(": ").append(getString(R.string.hint_sleep_deepshockschedule));
                break;
            case SLEEP_PSM:
                hint.append(getString(R.string.sleep_psm)).append(": ").append(getString(R.string.hint_sleep_psm));
                break;
        }
        // Without a cached product bean specId stays 0 and none of the model branches below match,
        // so the hint is just label plus description.
        final ProductInfoBean.DataBean curProductBean = ShareManager.getProductBean(deviceNo);
        int specId = 0;
        if (curProductBean != null) {
            specId = curProductBean.getTbDevModelId();
        }
        // Each model branch fills the same format strings with its own numbers. The off mode gets
        // two clauses joined by "; ", and the schedule and PSM modes share one clause.
        if (specId == ProductSpecId.P408) {
            hint.append(", ");
            switch (sleepCode) {
                case SLEEP_OFF:
                    hint.append(String.format(Locale.US, getString(R.string.hint_online_single_pos), 50));
                    hint.append("; ");
                    hint.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 33));
                    break;
                case SLEEP_SHOCK:
                case SLEEP_TIME:
                case SLEEP_DEEPSHOCK:
                    hint.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 45));
                    break;
                case SLEEP_SCHEDULE:
                case SLEEP_DEEPSHOCK_SCHEDULE:
                case SLEEP_PSM:
                    hint.append(String.format(Locale.US, getString(R.string.hint_once_per_day), 180));
                    break;
            }
        } else if (specId == ProductSpecId.P108A) {
            hint.append(", ");
            switch (sleepCode) {
                case SLEEP_OFF:
                    hint.append(String.format(Locale.US, getString(R.string.hint_online_single_pos), 60));
                    hint.append("; ");
                    hint.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 45));
                    break;
                case SLEEP_SHOCK:
                case SLEEP_TIME:
                case SLEEP_DEEPSHOCK:
                    hint.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 55));
                    break;
                case SLEEP_SCHEDULE:
                case SLEEP_DEEPSHOCK_SCHEDULE:
                case SLEEP_PSM:
                    hint.append(String.format(Locale.US, getString(R.string.hint_once_per_day), 256));
                    break;
            }
        } else if (specId == ProductSpecId.P109) {
            hint.append(", ");
            switch (sleepCode) {
                case SLEEP_OFF:
                    hint.append(String.format(Locale.US, getString(R.string.hint_online_single_pos), 30));
                    hint.append("; ");
                    hint.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 23));
                    break;
                case SLEEP_SHOCK:
                case SLEEP_TIME:
                case SLEEP_DEEPSHOCK:
                    hint.append(String.format(Locale.US, getString(R.string.hint_3m_moition_2h_static), 28));
                    break;
                case SLEEP_SCHEDULE:
                case SLEEP_DEEPSHOCK_SCHEDULE:
                case SLEEP_PSM:
                    hint.append(String.format(Locale.US, getString(R.string.hint_once_per_day), 128));
                    break;
            }
        }

        return hint.toString();
    }

    /**
     * Returns the index of unitName in unitNames for the picker's unit wheel. Null, or any name
     * other than "s", "min" and "h", maps to 0 (seconds).
     */
    private int findUnitIndex(String unitName) {
        if (unitName == null)
            return 0;
        for (int i = 0; i < unitNames.length; i++) {
            if (unitName.equals(unitNames[i]))
                return i;
        }
        return 0;
    }

    /**
     * Maps an hour count string to the index of the largest wakeupIntervalOptions entry not above
     * it. For example, "5" gives 3 ("4") and "30" gives 7 ("24"). "1", anything lower, null or
     * non-numeric input gives 0.
     */
    private int findWakeupIntervalIndex(String intervalOption) {
        int index = 0;
        try {
            final int interval = Integer.parseInt(intervalOption);
            if (interval >= 24)
                index = 7;
            else if (interval >= 12)
                index = 6;
            else if (interval >= 8)
                index = 5;
            else if (interval >= 6)
                index = 4;
            else if (interval >= 4)
                index = 3;
            else if (interval >= 3)
                index = 2;
            else if (interval >= 2)
                index = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Rebuilds the picker lists: seconds 10..59, minutes 1..59 and hours 1..23, each paired with
     * its unit name. initCreate calls this before any picker can open, and the pickers index these
     * lists by unit.
     */
    private void initPickerData() {
        interval1Values.clear();
        interval1Units.clear();
        interval2Values.clear();
        interval2Units.clear();

        for (int i = 0; i < unitNames.length; i++) {
            List options = new ArrayList();
            if (i == 0) {
                for (int j = 10; j < 60; j++)
                    options.add(j);
            } else if (i == 1) {
                for (int j = 1; j < 60; j++)
                    options.add(j);
            } else if (i == 2) {
                for (int j = 1; j < 24; j++)
                    options.add(j);
            } else {
                for (int j = 1; j < 31; j++)
                    options.add(j);
            }
            interval1Values.add(options);
            interval1Units.add(unitNames[i]);
            // The interval2 lists skip seconds and hold the same inner list objects as
            // interval1Values rather than copies.
            if (i > 0) {
                interval2Values.add(options);
                interval2Units.add(unitNames[i]);
            }
        }
    }

    /**
     * Handles every click by view id. Hint icons open a dialog built by buildSleepHint. Mode rows
     * change sleepMode and adjust the intervals, rlSelect chooses the strategy, and the interval
     * texts open the matching picker. Each branch that changes state ends with
     * refreshIntervalViews.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHintDeepshock:
                PetHintBigDialog.newInstance(buildSleepHint(SLEEP_DEEPSHOCK)).show(getSupportFragmentManager(), "MultiPosition");
                return;
            case R.id.ivHintSchedule:
                PetHintBigDialog.newInstance(buildSleepHint(SLEEP_SCHEDULE)).show(getSupportFragmentManager(), "MultiPosition");
                return;
            case R.id.ivHintShock:
                PetHintBigDialog.newInstance(buildSleepHint(SLEEP_SHOCK)).show(getSupportFragmentManager(), "MultiPosition");
                return;
            case R.id.ivHintSleepOff:
                PetHintBigDialog.newInstance(buildSleepHint(SLEEP_OFF)).show(getSupportFragmentManager(), "MultiPosition");
                return;
            case R.id.ivHintTime:
                PetHintBigDialog.newInstance(buildSleepHint(SLEEP_TIME)).show(getSupportFragmentManager(), "MultiPosition");
                return;
            case R.id.ivPsm:
                PetHintBigDialog.newInstance(buildSleepHint(SLEEP_PSM)).show(getSupportFragmentManager(), "MultiPosition");
                return;
            case R.id.rlDeepshock:
                sleepMode = SLEEP_DEEPSHOCK;
                // Keeps exactly one mode box checked. Each mode branch sets all six boxes
                // explicitly.
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(false);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(true);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(false);
                // Outside the off-mode rules, the still interval is raised to at least one hour.
                // For example, 30 "min" gives 1800 s, which is below 3600, so it becomes 1 h; a
                // zero interval also becomes 1 h because toSeconds floors it at 10.
                if (toSeconds(restInterval,restUnit) < 60 * 60) {
                    restInterval = 1;
                    restUnit = "h";
                }
                // Distance reporting is supported only in the off and shock modes, as
                // setTimeAndDistance enforces, so picking this mode resets the strategy to
                // unselected and disables reporting.
                if (reportWay == 2 && sleepMode != SLEEP_OFF && sleepMode != SLEEP_SHOCK) {
                    reportWay = 255;
                    reportEnabled = 0;
                }
                refreshIntervalViews();
                return;
            case R.id.rlPsm:
                // PSM leaves the report fields untouched; refreshIntervalViews switches the rows
                // to the wake-up settings.
                sleepMode = SLEEP_PSM;
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(false);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(true);
                refreshIntervalViews();
                return;
            case R.id.rlSchedule:
                sleepMode = SLEEP_SCHEDULE;
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(false);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(true);
                psmCheck.setChecked(false);
                if (toSeconds(restInterval,restUnit) < 60 * 60) {
                    restInterval = 1;
                    restUnit = "h";
                }
                if (reportWay == 2 && sleepMode != SLEEP_OFF && sleepMode != SLEEP_SHOCK) {
                    reportWay = 255;
                    reportEnabled = 0;
                }
                refreshIntervalViews();
                return;
            // Opens the strategy chooser. Timed reporting fills any zero interval with the
            // defaults for the current sleep mode. Distance reporting is refused outside the off
            // and shock modes and fills a zero distance with 200.
            case R.id.rlSelect:
                new ShowBottomDialog(this)
                        .setOnItemClick(new ShowBottomDialog.OnItemClick() {
                            @Override
                            public void setTime() {
                                reportWay = 0;
                                reportEnabled = 1;
                             if(restInterval == 0){
                                 // The still default always uses hours, so the {1, 2} result gives
                                 // 1 h.
                                 int[] defaults = computeDefaultIntervals(sleepMode, reportWay, true);
                                 restInterval = defaults[0];
                                 restUnit = "h";
                             }

                                if(qsInterval == 0){
                                    // The motion default uses the returned unit index. For
                                    // example, SLEEP_TIME gives 30 and unitNames[1], which is 30
                                    // min.
                                    int[] defaults = computeDefaultIntervals(sleepMode, reportWay, false);
                                    qsInterval = defaults[0];
                                    qsUnit = unitNames[defaults[1]];
                                }

                                refreshIntervalViews();

                            }

                            @Override
                            public void setTimeAndDistance() {
                                if (!(sleepMode == SLEEP_OFF || sleepMode == SLEEP_SHOCK)) {

                                    ToastUtil.showLong(getString(R.string.sleep_mode_not_support));
                                    return;
                                }
                                reportWay = 2;
                                reportEnabled = 1;
                                if(restInterval == 0){
                                    int[] defaults = computeDefaultIntervals(sleepMode, reportWay, true);
                                    restInterval = defaults[0];
                                    restUnit = "h";
                                }
                                if (distance == 0) {
                                    distance = 200;
                                }

                                refreshIntervalViews();

                            }
                        });
                return;
            case R.id.rlShock:
                // The shock mode keeps a distance strategy, so unlike the deep-shock, schedule and
                // time branches it doesn't reset reportWay.
                sleepMode = SLEEP_SHOCK;
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(true);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(false);
                if (toSeconds(restInterval,restUnit) < 60 * 60) {
                    restInterval = 1;
                    restUnit = "h";
                }
                refreshIntervalViews();
                return;
            case R.id.rlSleepOff:
                sleepMode = SLEEP_OFF;
                sleepOffCheck.setChecked(true);
                shockCheck.setChecked(false);
                timeCheck.setChecked(false);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(false);
                if (toSeconds(restInterval,restUnit) < 60 * 60) {
                    restInterval = 1;
                    restUnit = "h";
                }
                refreshIntervalViews();
                return;
            case R.id.rlTime:
                sleepMode = SLEEP_TIME;
                sleepOffCheck.setChecked(false);
                shockCheck.setChecked(false);
                timeCheck.setChecked(true);
                deepShockCheck.setChecked(false);
                scheduleCheck.setChecked(false);
                psmCheck.setChecked(false);
                if (toSeconds(restInterval,restUnit) < 60 * 60) {
                    restInterval = 1;
                    restUnit = "h";
                }
                if (reportWay == 2 && sleepMode != SLEEP_OFF && sleepMode != SLEEP_SHOCK) {
                    reportWay = 255;
                    reportEnabled = 0;
                }
                refreshIntervalViews();
                return;
            // Opens the still-interval picker, or the wake-up time picker in PSM mode. Without a
            // chosen strategy it only shows a prompt. When positionMode is 2 or more, unit index
            // -1 limits the picker to hours.
            case R.id.tvInterval1:
                if (sleepMode == SLEEP_PSM) {
                    showWakeupTimePicker(wakeupTime, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View clickView) {
                            wakeupTime = TimeUtil.getHourMinute(date);
                            Log.v("MultiPosition","wakeupTime: " + wakeupTime);
                            interval1Text.setText(wakeupTime);
                        }
                    });
                    return;
                }
                if (reportWay == 255) {
                    ToastUtil.show(getString(R.string.please_select_position_strategy));
                    return;
                }
                int unit2index = -1;
                if(positionMode < 2) {
                    unit2index = findUnitIndex(restUnit);
                }
                showIntervalPicker(restInterval, unit2index, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, int options4, View clickView) {
                        int selectUnit;
                        int selectValue;
                        // In hours-only mode the unit wheel has one entry, so the unit is fixed at
                        // 2 and option2 indexes the hour list.
                        if(positionMode >= 2) {
                            selectUnit = 2;
                            final List unitValues = (List) interval1Values.get(selectUnit);
                            selectValue = (int) unitValues.get(option2);
                        }else{
                            selectUnit = options1;
                            final List unitValues = (List) interval1Values.get(selectUnit);
                            selectValue = (int) unitValues.get(option2);
                        }
                        // 最小上报时间间隔限制：[ 睡眠模式=关闭 ]：10 秒；[ 睡眠模式!=关闭 ]：10 分钟；
                        if(sleepMode != SLEEP_OFF && toSeconds(selectValue,unitNames[selectUnit]) < 60 * 10){
                            ToastUtil.show(getString(R.string.still_time_need_over_ten_minutes));
                        }else {
                            restUnit = unitNames[selectUnit];
                            restInterval = selectValue;
                            refreshIntervalViews();
                            Log.v("MultiPosition", "unit1: " + restUnit + ",interval1: " + restInterval);
                        }
                    }
                });
                return;
            // Opens the motion-interval picker, or the wake-up interval picker in PSM mode. In
            // distance mode this text row is hidden, and the distance is typed into distanceEdit
            // instead.
            case R.id.tvInterval2:
                if (sleepMode == SLEEP_PSM) {
                    showWakeupIntervalPicker(findWakeupIntervalIndex(wakeupIntervalUnit), new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, int options4, View clickView) {
                            wakeupIntervalUnit = wakeupIntervalOptions[options1];
                            Log.v("MultiPosition", "wakeupInterval: " + wakeupIntervalUnit);
                            interval2Text.setText(String.format("%sh",wakeupIntervalUnit));
                        }
                    });
                    return;
                }
                if (reportWay == 255) {
                    ToastUtil.show(getString(R.string.please_select_position_strategy));
                    return;
                }
                int unit2index2 = findUnitIndex(qsUnit);
                showIntervalPicker(qsInterval, unit2index2, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, int options4, View clickView) {
                        // The motion picker offers all three units, including seconds, and stores
                        // the selection as is, with no minimum check.
                        qsUnit = unitNames[options1];
                        qsInterval = (int) ((List) interval1Values.get(options1)).get(option2);
                        Log.v("MultiPosition","unit2: " + qsUnit + ",interval2: " + qsInterval);
                        refreshIntervalViews();
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Handles user toggles of the two interval check boxes. Checking one fills a zero value with
     * its default, and reporting is enabled once both of the strategy's values are non-zero.
     * Unchecking clears the value, and reporting is disabled once both are zero.
     */
    public void onRadioCheck(CompoundButton buttonView, boolean isChecked) {
        // Programmatic setChecked calls, such as those from refreshIntervalViews and
        // afterTextChanged, arrive while the box isn't pressed and are ignored here.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.rbInterval1:
                if (reportWay == 255) {
                    ToastUtil.show(getString(R.string.please_select_position_strategy));
                    // Without a strategy the toggle is reverted and nothing else changes.
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    if (restInterval == 0) {
                        restInterval = computeDefaultIntervals(sleepMode, reportWay, true)[0];
                        restUnit = "h";
                    }
                    if ((reportWay == 0 && qsInterval > 0) || (reportWay == 2 && distance > 0)) {
                        reportEnabled = 1;
                    }
                    refreshIntervalViews();
                    return;
                }
                // Unchecking clears the still interval. For example, timed reporting with
                // qsInterval 0 then turns reporting off.
                restInterval = 0;
                restUnit = "s";
                if ((reportWay == 0 && qsInterval == 0) || (reportWay == 2 && distance == 0)) {
                    reportEnabled = 0;
                }
                refreshIntervalViews();
                return;
            case R.id.rbInterval2:
                if (reportWay == 255) {
                    ToastUtil.show(getString(R.string.please_select_position_strategy));
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    // Only the value the current strategy uses is defaulted: the motion interval
                    // for timed reporting, or a distance of 200 for distance reporting.
                    if (qsInterval == 0 && reportWay == 0) {
                        int[] defaults = computeDefaultIntervals(sleepMode, reportWay, false);
                        qsInterval = defaults[0];
                        qsUnit = unitNames[defaults[1]];
                    }
                    if (distance == 0 && reportWay == 2) {
                        distance = 200;
                    }
                    if (restInterval > 0) {
                        reportEnabled = 1;
                    }
                    refreshIntervalViews();
                    return;
                }
                // Unchecking clears both the motion interval and the distance, since this box
                // stands for whichever of the two the strategy uses.
                qsInterval = 0;
                qsUnit = "s";
                distance = 0;
                if (restInterval == 0) {
                    reportEnabled = 0;
                }
                refreshIntervalViews();
                return;
            default:
                refreshIntervalViews();
                return;
        }
    }

    /**
     * Opens this screen. The "data" and "dno" extra keys must match what initCreate reads, and the
     * data bean is read back with getSerializableExtra.
     */
    public static void startAction(Context context, ControlSwitchInfo.DataBean isOpenOuli, String dno){
        Intent intent = new Intent(context, MoreThanOnceLocationActivity.class);
        intent.putExtra("data", isOpenOuli);
        intent.putExtra("dno", dno);
        context.startActivity(intent);
    }

    /**
     * Sets up the screen in a fixed order. Views are bound before anything touches them, the
     * picker lists are built before any picker can open, and the extras are read before the first
     * redraw. The presenter is given the device number before it is asked for the saved
     * parameters. Local defaults are drawn first, and the response handled in onSuccess overwrites
     * them through applyLocationInfo.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {

        super.initCreate(savedInstanceState);

        bindViews(getWindow().getDecorView());

            // 设置android状态栏的背景色，及字体颜色
            Window window = this.getWindow();
            // Adds the light-status-bar flag for dark status icons on the white bar set below,
            // keeping any flags already set.
            int visibility = window.getDecorView().getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;  //设置状态栏黑色字体
            window.getDecorView().setSystemUiVisibility(visibility);
            window.setStatusBarColor(0xFFFFFFFF);

        toolBar.setTitle(getString(R.string.more_than_once_location_type)).
                setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).setRightText(getString(R.string.confirm))
                .showRightText(true)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        // Submitting sends the fields as they stand; submitParams fills in no
                        // defaults itself.
                        submitParams();
                    }
                });

        handler = new Handler();
        initPickerData();
        deviceNo = getIntent().getStringExtra("dno");
        DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(deviceNo);
        if (deviceInfo != null) {
            try {
                // A missing or non-numeric value leaves positionMode at 0, so the hibernates-based
                // row selection is used.
                positionMode = Integer.parseInt(deviceInfo.getSleepPositionShow());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ControlSwitchInfo.DataBean isOpenOuli = (ControlSwitchInfo.DataBean)getIntent().getSerializableExtra("data");
        if(isOpenOuli != null){
            // dcdd seeds reportEnabled, which applyLocationInfo checks before its final reset to
            // 1.
            reportEnabled = isOpenOuli.getDcdd();
            sleepMode = isOpenOuli.getRestMod();
            wakeupTime = isOpenOuli.getFixAwakenTime();
            wakeupIntervalUnit = isOpenOuli.getFixAwakenTimeUnit();
        }

        distanceEdit.addTextChangedListener(this);

        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();

        // refreshDno runs before getMulPosParam so the presenter holds this device number when the
        // parameters are requested.
        getPresenter().refreshDno(deviceNo);

        getPresenter().getMulPosParam();

        // Runs after deviceNo and positionMode are set, because both decide which rows are shown
        // and how they are labelled.
        applyProductSleepViews();

            switch (sleepMode) {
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
                // The deep-shock-schedule mode and unknown codes leave every mode box unchecked.
                case SLEEP_DEEPSHOCK_SCHEDULE:
                default:
                    break;
            }


            // Local defaults are shown until the saved parameters arrive: timed reporting, a 1 h
            // still interval and a 1 min motion interval.
            if (reportWay == 255) reportWay = 0;

            if (restInterval == 0) {
                restInterval = 1;
                restUnit = "h";
            }
            if (qsInterval == 0) {
                qsInterval = 1;
                qsUnit = "min";
            }

            reportEnabled = 1;

            refreshIntervalViews();
    }

    /**
     * Dismisses the loading dialog on any error, but shows a tip only for a pending submit. Error
     * type 602 shows the device-offline text, and any other type shows a generic failure.
     */
    @Override
    public void onError(int type) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (pendingRequest == 1) {
            if(type == 602){
                TopTipsUtil.warning(getString(R.string.device_offline));
            }else{
                TopTipsUtil.warning(getString(R.string.operation_failure));
            }

            pendingRequest = 0;
        }

    }

    /**
     * Sorts results by type. MoreThanLocationInfo is checked first, so it always goes to
     * applyLocationInfo even if it is also a BaseResponse. Another BaseResponse counts as submit
     * success, and anything else just shows a success tip.
     */
    @Override
    public void onSuccess(Object obj) {
        if(obj instanceof MoreThanLocationInfo){
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            MoreThanLocationInfo bean = (MoreThanLocationInfo)obj;
            applyLocationInfo(bean);
        }else if(obj instanceof BaseResponse){

            if (handler != null) {
                // After 1000 ms the dialog is dismissed, success is shown and the screen closes.
                // The loading dialog stays up during the delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
                        finish();
                    }
                }, 1000);
            }
        }else{
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        }


        // Cleared on every success, so a later unrelated onError won't show a submit failure tip.
        pendingRequest = 0;

    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps distance in step with the typed text. Text that doesn't parse, such as an empty field,
     * keeps the previous value. The check box then mirrors whether distance is non-zero; for
     * example, typing "0" unchecks it. These setChecked calls don't pass the isPressed guard in
     * onRadioCheck, so reportEnabled is not changed here.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            distance = Integer.parseInt(s.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (distance == 0) {
            interval2Check.setChecked(false);
        } else {
            interval2Check.setChecked(true);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_more_than_once_location;
    }
}
