/*
 * Lets the user choose a date range with radio presets (today, yesterday, three days, seven days)
 * or a custom range, then reports it on confirm. Each preset writes startDate and endDate from
 * Utils.getDate day offsets, updates the two labels, and clears the custom flag and the picked
 * millisecond times. The custom option enables the two label views as triggers for a date-time
 * picker. Each picker stores both a formatted string and epoch milliseconds. On confirm, the range
 * is passed to the callback only if it spans at most seven days.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.ui.pickView.TimePickerView;

import java.util.Date;

/****行车日期对话框****/
public class SelectDayDialog extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup dayGroup;
    private RadioButton todayButton;
    private RadioButton yesterdayButton;
    private RadioButton threeDayButton;
    private RadioButton sevenDayButton;
    private RadioButton customDayButton;
    private TextView startTimeView;
    private TextView endTimeView;
    private View cancelButton;
    private View confirmButton;
    private View startTimeTrigger;
    private View endTimeTrigger;
    /**
     * The confirm branch does nothing at all while this is null, including not dismissing.
     */
    private OnParamCallback paramCallback;
    /**
     * Formatted start and end strings sent to the callback; onViewCreated seeds both, so they are
     * set before any click.
     */
    private String startDate;
    private String endDate;
    /**
     * Set only by the custom radio option. It gates the two date-time pickers and the current-time
     * fallback used on confirm.
     */
    boolean customRange = false;
    /**
     * Epoch milliseconds from the pickers. Zero means no time has been picked since the last
     * preset, and every preset resets both to zero.
     */
    private long startMillis = 0;
    private long endMillis = 0;

    public static SelectDayDialog newInstance() {
        return new SelectDayDialog();
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            // The start label doubles as the trigger that opens the picker for the range start.
            case R.id.tv_start_time:
                //点击弹出日期时间选择器
                if (customRange == false) {
                    //开始时间选择框,必须在自定义选择范围后
                    ToastUtil.show(getActivity().getString(R.string.setting_picker_time_check));
                    return;
                }
                // All six columns of the picker are shown, with blank labels. The chosen date
                // replaces both the stored start values and the label text.
                TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startMillis = date.getTime();
                        // The true flag marks this as the start of the range, matching the
                        // start-side calls used for the presets.
                        startDate = Utils.getTheDayTime(date, true);
                        startTimeView.setText(Utils.getTheDayTimeForshow(date, true));
                    }

                })
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setLabel("", "", "", "", "", "")
                        .setCancelColor(getResources().getColor(R.color.color_333333))
                        .setCancelText(getString(R.string.cancel))
                        .setSubmitText(getString(R.string.confirm))
                        .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                        .setTextColorCenter(getResources().getColor(R.color.color_333333))
                        .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                        .setContentSize(15)
                        .build();
                pvTime.show();

                break;
            case R.id.tv_end_time:
                if (customRange == false) {
                    //结束时间选择框，必须在自定义选择后
                    ToastUtil.show(getActivity().getString(R.string.setting_picker_time_check));
                    return;
                }
                TimePickerView pvendTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        endMillis = date.getTime();
                        // The false flag marks the end side, as the end-date presets do.
                        endDate = Utils.getTheDayTime(date, false);
                        endTimeView.setText(Utils.getTheDayTimeForshow(date, false));
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setLabel("", "", "", "", "", "")
                        .setCancelColor(getResources().getColor(R.color.color_333333))
                        .setCancelText(getString(R.string.cancel))
                        .setSubmitText(getString(R.string.confirm))
                        .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                        .setTextColorCenter(getResources().getColor(R.color.color_333333))
                        .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                        .setContentSize(15)
                        .build();
                pvendTime.show();
                break;
            case R.id.btnConfirm:
                if (paramCallback != null) {
                    // The length check guards the substring calls below, which read up to index
                    // 10. If either string is 10 characters or shorter, confirm does nothing.
                    if (endDate.length() > 10 && startDate.length() > 10) {
                        String endTime = endDate.substring(0, 4) + endDate.substring(6, 7) + endDate.substring(8, 10);
                        String beginTime = startDate.substring(0, 4) + startDate.substring(6, 7) + startDate.substring(8, 10);
                        // In custom mode with a start picked but no end, the end is taken as the
                        // current time. In every other case the stored endMillis is used.
                        long checkEndMillis = (customRange && endMillis == 0 && startMillis != 0) ? System.currentTimeMillis() : endMillis;
                        // 7 * 86400000 is 604,800,000 ms, which still fits in an int. Presets
                        // leave both millis at 0, so 0 - 0 passes. A custom start eight days ago
                        // with no end gives about 691,200,000 and shows the toast.
                        if (checkEndMillis - startMillis <= 7 * 86400000) {
                            paramCallback.onConfirmParam(startDate, endDate);
                            dismiss();
                        } else {
                            ToastUtil.show(getActivity().getString(R.string.setting_picker_time_lapso));//时间差大于7天时不能确定
                        }
                    }
                }
                break;
            case R.id.btnCancel:
                dismiss();

                break;
        }
    }

    private void bindViews(View view) {
        dayGroup = view.findViewById(R.id.radioGroup);
        todayButton = view.findViewById(R.id.rbToday);
        yesterdayButton = view.findViewById(R.id.rbYesterday);
        threeDayButton = view.findViewById(R.id.rbThreeDay);
        sevenDayButton = view.findViewById(R.id.rbSevenDay);
        customDayButton = view.findViewById(R.id.tvCustomDay);
        startTimeView = view.findViewById(R.id.tv_start_time);
        endTimeView = view.findViewById(R.id.tv_end_time);
        cancelButton = view.findViewById(R.id.btnCancel);
        confirmButton = view.findViewById(R.id.btnConfirm);
        // These two triggers use the same ids as startTimeView and endTimeView, so the click
        // listeners attach to the label views.
        startTimeTrigger = view.findViewById(R.id.tv_start_time);
        endTimeTrigger = view.findViewById(R.id.tv_end_time);

        // Each lambda goes through a small wrapper to the shared onViewClicked switch, which
        // branches on the view id.
        cancelButton.setOnClickListener(view1 -> onCancelClick(view1));
        confirmButton.setOnClickListener(view1 -> onConfirmClick(view1));
        startTimeTrigger.setOnClickListener(view1 -> onStartTimeClick(view1));
        endTimeTrigger.setOnClickListener(view1 -> onEndTimeClick(view1));
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
    }

    private void onConfirmClick(View view) {
        onViewClicked(view);
    }

    private void onStartTimeClick(View view) {
        onViewClicked(view);
    }

    private void onEndTimeClick(View view) {
        onViewClicked(view);
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_select_day;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //传值
        switch (checkedId) {
            case R.id.rbSevenDay:
                //七天
                startDate = Utils.getDate(-6, true);
                endDate = Utils.getDate(0, false);
                // Checks are set by hand on the other buttons as well, so the visible state
                // matches the chosen preset.
                sevenDayButton.setChecked(true);
                todayButton.setChecked(false);
                yesterdayButton.setChecked(false);
                threeDayButton.setChecked(false);
                startTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_gray9));
                endTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_gray9));

                startTimeView.setText(Utils.getDateForshow(-6, true));
                endTimeView.setText(Utils.getDateForshow(0, false));
                // Clearing the flag and both millis makes confirm skip the picked-time fallback
                // and pass the 0 - 0 range check.
                customRange = false;
                endMillis = 0;
                startMillis = 0;
                break;
            case R.id.rbThreeDay:
                //三天
                startDate = Utils.getDate(-2, true);
                endDate = Utils.getDate(0, false);
                threeDayButton.setChecked(true);
                todayButton.setChecked(false);
                yesterdayButton.setChecked(false);
                sevenDayButton.setChecked(false);
                startTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_gray9));
                endTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_gray9));

                startTimeView.setText(Utils.getDateForshow(-2, true));
                endTimeView.setText(Utils.getDateForshow(0, false));
                customRange = false;
                endMillis = 0;
                startMillis = 0;
                break;
            case R.id.rbToday:
                //今天
                startDate = Utils.getDate(0, true);
                endDate = Utils.getDate(0, false);
                todayButton.setChecked(true);
                yesterdayButton.setChecked(false);
                threeDayButton.setChecked(false);
                sevenDayButton.setChecked(false);
                startTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_gray9));
                endTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_gray9));
                startTimeView.setText(Utils.getDateForshow(0, true));
                endTimeView.setText(Utils.getDateForshow(0, false));
                customRange = false;
                endMillis = 0;
                startMillis = 0;
                break;
            case R.id.rbYesterday:
                //昨天
                startDate = Utils.getDate(-1, true);
                // Both ends use offset -1, so the range covers yesterday from its start to its
                // end.
                endDate = Utils.getDate(-1, false);
                yesterdayButton.setChecked(true);
                threeDayButton.setChecked(false);
                todayButton.setChecked(false);
                sevenDayButton.setChecked(false);
                startTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_gray9));
                endTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_gray9));
                startTimeView.setText(Utils.getDateForshow(-1, true));
                endTimeView.setText(Utils.getDateForshow(-1, false));
                customRange = false;
                endMillis = 0;
                startMillis = 0;
                break;
            case R.id.tvCustomDay:
                //自定义
                startDate = Utils.getDate(-6, true);
                endDate = Utils.getDate(0, false);
                customDayButton.setChecked(true);
                sevenDayButton.setChecked(false);
                todayButton.setChecked(false);
                yesterdayButton.setChecked(false);
                threeDayButton.setChecked(false);
                startTimeView.setText(Utils.getDateForshow(-6, true));
                endTimeView.setText(Utils.getDateForshow(0, false));
                // Enabling custom mode lets the label clicks open the pickers. The brighter colour
                // shows the labels can now be edited.
                customRange = true;
                startTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_normal_85));
                endTimeView.setTextColor(getActivity().getResources().getColor(R.color.pet_normal_85));
                break;
            default:
                //今天
                startDate = Utils.getDate(0, true);
                endDate = Utils.getDate(0, false);
                todayButton.setChecked(true);
                yesterdayButton.setChecked(false);
                threeDayButton.setChecked(false);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initial range is the seven-day range, matching the labels, until a preset is chosen.
        startDate = Utils.getDate(-6, true);
        endDate = Utils.getDate(0, false);
        startTimeView.setText(Utils.getDateForshow(-6, true));
        endTimeView.setText(Utils.getDateForshow(0, false));
        // The listener is attached after the seeding above, so the seven-day values stay until the
        // user taps a radio button.
        dayGroup.setOnCheckedChangeListener(this);
    }

    public void setOnParamCallback(OnParamCallback paramCallback) {
        // Replaces any earlier callback; with none set, confirm neither reports nor dismisses.
        this.paramCallback = paramCallback;
    }

    public interface OnParamCallback {
        void onConfirmParam(String startDate, String endDate);

    }
}
