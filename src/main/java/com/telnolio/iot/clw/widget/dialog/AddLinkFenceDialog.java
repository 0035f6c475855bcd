/*
 * Collects the settings for a fence alarm: a linked device name, a speed limit and up to two time
 * periods. Each value is entered through a child dialog that writes its result back into this
 * dialog's text views. When any of the five switches is turned on, it stores a code in alarmType
 * and reports it at once through OnParamCallback.onCheckedChangeListener. Views are found and
 * click handlers bound in onCreateView, before onViewCreated attaches the switch listeners, so
 * both steps depend on that lifecycle order. Confirm passes the current texts, the last stored
 * alarmType and both range strings to onConfirmParam without closing the dialog; cancel closes it.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.SwitchButton;
import com.telnolio.iot.clw.widget.time.DoubleTimeSelectDialog;

public class AddLinkFenceDialog extends BaseDialogFragment {
    private TextView                                linkDeviceText;
    private TextView                                speedText;
    private TextView                                inFenceStatusText;
    private TextView                                outFenceStatusText;
    private TextView                                timeOneStartText;
    private TextView                                timeOneEndText;
    private TextView                                timeTwoStartText;
    private TextView                                timeTwoEndText;
    private SwitchButton                            speedPoliceSwitch;
    private SwitchButton                            inFenceSwitch;
    private SwitchButton                            outFenceSwitch;
    private SwitchButton                            timeOnePoliceSwitch;
    private SwitchButton                            timeTwoPoliceSwitch;
    private LinearLayout                            speedContainer;
    private LinearLayout                            timeOneLayout;
    private LinearLayout                            timeTwoLayout;
    private View                                    timeOneDivider;
    private View                                    timeTwoDivider;
    private View                                    speedContainerView;
    private View                                    linkDeviceView;
    private View                                    speedView;
    private View                                    timeOneContainer;
    private View                                    timeTwoContainer;
    private View                                    timeOneStartView;
    private View                                    timeOneEndView;
    private View                                    timeTwoEndView;
    private View                                    timeTwoStartView;
    private View                                    cancelButton;
    private View                                    confirmButton;
    /**
     * Each holds the time picker's begin and end strings joined together for period one or two;
     * each stays null until that period has been picked and is sent on confirm as it is.
     */
    private String                                  timeOneRange, timeTwoRange;
    private OnParamCallback                         paramCallback;
    /**
     * These are handed to the time picker only when it is first created, so changing them after
     * the first showCustomTimePicker call does not reach the existing picker.
     */
    public  String                                  defaultWeekBegin;
    public  String                                  defaultWeekEnd;
    /**
     * Created lazily on first use and then kept, so both time periods share one picker instance
     * and one selection listener.
     */
    private DoubleTimeSelectDialog                  timePickerDialog;
    // 当前打开的时间段（1 或 2），时间选择对话框被复用
    private int                                     timePickerIndex;
    /**
     * Code of the alarm switch most recently turned on: 4 for speed, 1 for in-fence, 0 for
     * out-fence, 2 for period one and 3 for period two. Turning a switch off never resets it, and
     * it stays 0 if no switch was ever turned on.
     */
    private int alarmType;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_electric_fence;
    }

    /**
     * Must run after the base class inflates the layout and before onViewCreated, which uses the
     * switches and text views found here. Several views are looked up twice by the same id, once
     * typed for their content and once as a plain View for click binding, so both fields refer to
     * the same view.
     */
    private void initViews(View rootView) {
        linkDeviceText = (TextView) rootView.findViewById(R.id.tv_link_device);
        speedContainer = (LinearLayout) rootView.findViewById(R.id.ll_input_speed);
        speedPoliceSwitch = (SwitchButton) rootView.findViewById(R.id.sbSpeedPolice);
        speedText = (TextView) rootView.findViewById(R.id.tv_input_speed);
        inFenceSwitch = (SwitchButton) rootView.findViewById(R.id.sbInFence);
        inFenceStatusText = (TextView) rootView.findViewById(R.id.tv_in_fence_status);
        outFenceSwitch = (SwitchButton) rootView.findViewById(R.id.sbOutFence);
        outFenceStatusText = (TextView) rootView.findViewById(R.id.tv_out_fence_status);
        timeOneLayout = (LinearLayout) rootView.findViewById(R.id.ll_fence_time_one);
        timeTwoLayout = (LinearLayout) rootView.findViewById(R.id.ll_fence_time_two);
        timeOneStartText = (TextView) rootView.findViewById(R.id.tv_time_one_start_time);
        timeOneDivider = rootView.findViewById(R.id.view_time_one);
        timeOneEndText = (TextView) rootView.findViewById(R.id.tv_time_one_end_time);
        timeTwoDivider = rootView.findViewById(R.id.view_time_two);
        timeTwoStartText = (TextView) rootView.findViewById(R.id.tv_time_two_start_time);
        timeTwoEndText = (TextView) rootView.findViewById(R.id.tv_time_two_end_time);
        timeOnePoliceSwitch = (SwitchButton) rootView.findViewById(R.id.sbTimeOnePolice);
        timeTwoPoliceSwitch = (SwitchButton) rootView.findViewById(R.id.sbTimeTwoPolice);
        speedContainerView = rootView.findViewById(R.id.ll_input_speed);
        linkDeviceView = rootView.findViewById(R.id.tv_link_device);
        speedView = rootView.findViewById(R.id.tv_input_speed);
        timeOneContainer = rootView.findViewById(R.id.ll_fence_time_one);
        timeTwoContainer = rootView.findViewById(R.id.ll_fence_time_two);
        timeOneStartView = rootView.findViewById(R.id.tv_time_one_start_time);
        timeOneEndView = rootView.findViewById(R.id.tv_time_one_end_time);
        timeTwoEndView = rootView.findViewById(R.id.tv_time_two_end_time);
        timeTwoStartView = rootView.findViewById(R.id.tv_time_two_start_time);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        confirmButton = rootView.findViewById(R.id.btnConfirm);
        // Every click handler below only forwards to onViewClicked, which dispatches on the view
        // id, so a new clickable view also needs a case there.
        speedContainerView.setOnClickListener(v -> onSpeedContainerClicked(v));
        linkDeviceView.setOnClickListener(v -> onLinkDeviceClicked(v));
        speedView.setOnClickListener(v -> onSpeedClicked(v));
        timeOneContainer.setOnClickListener(v -> onTimeOneContainerClicked(v));
        timeTwoContainer.setOnClickListener(v -> onTimeTwoContainerClicked(v));
        timeOneStartView.setOnClickListener(v -> onTimeOneStartClicked(v));
        timeOneEndView.setOnClickListener(v -> onTimeOneEndClicked(v));
        timeTwoEndView.setOnClickListener(v -> onTimeTwoEndClicked(v));
        timeTwoStartView.setOnClickListener(v -> onTimeTwoStartClicked(v));
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
    }

    /**
     * 确定参数
     */
    private void submitParams() {
        if (paramCallback != null) {
            paramCallback.onConfirmParam(linkDeviceText.getText().toString().trim(),
                    alarmType, timeOneRange,
                    timeTwoRange, speedText.getText().toString().trim());
        }
    }

    /**
     * 点击超速报警父布局
     */
    private void onSpeedContainerClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 点击选择关联设备
     */
    private void onLinkDeviceClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 点击确认按钮
     */
    private void onConfirmClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 点击超速值输入
     */
    private void onSpeedClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 时间段1父布局
     */
    private void onTimeOneContainerClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 时间段2父布局
     */
    private void onTimeTwoContainerClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 时间段1的开始
     */
    private void onTimeOneStartClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 时间段1的结束
     */
    private void onTimeOneEndClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 时间段2的结束
     */
    private void onTimeTwoEndClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 时间段2的开始
     */
    private void onTimeTwoStartClicked(View view) {
        onViewClicked(view);
    }

    /**
     * 点击取消
     */
    private void onCancelClicked(View view) {
        onViewClicked(view);
    }

    /**
     * The type goes into the fragment arguments so it survives re-creation; onViewCreated reads it
     * back but only logs it.
     */
    public static AddLinkFenceDialog newInstance(int type) {
        Bundle news = new Bundle();
        news.putInt("type", type);
        AddLinkFenceDialog dialog = new AddLinkFenceDialog();
        dialog.setArguments(news);
        return dialog;
    }

    /**
     * Several ids share one action, so a tap on a period row or on either of its times opens the
     * picker for that period.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_link_device: {
                // The device chooser is its own dialog fragment; its callback writes the chosen
                // name, switches the text to the active color and closes the chooser.
                CheckDeviceLinkDialog linkDeviceDialog = CheckDeviceLinkDialog.newInstance(getActivity(), 1);
                linkDeviceDialog.show(getFragmentManager(), "AddLinkFenceDialog");
                linkDeviceDialog.setOnClickListener(new CheckDeviceLinkDialog.OnClickListener() {
                    @Override
                    public void onZeroClick(String deviceName) {
                        linkDeviceText.setText(deviceName);
                        linkDeviceText.setTextColor(getResources().getColor(R.color.color_333333));
                        linkDeviceDialog.dismiss();
                    }
                });
                break;
            }
            case R.id.ll_fence_time_one:
            case R.id.tv_time_one_start_time:
            case R.id.tv_time_one_end_time: {//显示时间段1
                showCustomTimePicker(1);
                break;
            }
            case R.id.ll_fence_time_two:
            case R.id.tv_time_two_start_time:
            case R.id.tv_time_two_end_time: {
                showCustomTimePicker(2);
                break;
            }
            case R.id.ll_input_speed:
            case R.id.tv_input_speed: {//输入限速信息
                // The entered value is written straight into speedText, which submitParams later
                // reads; no check is made on it here.
                SettingParamDialog settingParamDialog = SettingParamDialog.newInstance(getString(R.string.electronic_fence_set_speed),
                        getString(R.string.electronic_fence_input_speed),
                        null,
                        2,
                        6);
                settingParamDialog.show(getFragmentManager(), "AddLinkFenceDialog");
                settingParamDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String param) {
                        speedText.setText(param);
                    }
                });
                break;
            }
            case R.id.btnCancel: {//点击取消
                dismiss();
                break;
            }
            case R.id.btnConfirm: {//点击确认
                // Only this path calls submitParams, and unlike cancel it leaves the dialog open.
                if (paramCallback != null) {
                    submitParams();
                }
                break;
            }
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is non-null only when the dialog was built through newInstance, so
        // constructing it directly would throw here.
        int type = getArguments().getInt("type");
        Log.i("AddLinkFenceDialog", "onViewCreated: " + type);
        // Turning the speed alarm on enables the input row, sets code 4 and reports it; turning it
        // off only disables the row and leaves alarmType as it was.
        speedPoliceSwitch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    speedContainer.setEnabled(true);
                    alarmType = 4;
                    if (paramCallback != null) {
                        System.out.println("AddLinkFenceDialog超速报警");
                        paramCallback.onCheckedChangeListener(isChecked, 4);
                    }
                } else {
                    speedContainer.setEnabled(false);
                }
            }
        });
        // The in-fence and out-fence switches act only when turned on; turning either off does
        // nothing here, so alarmType keeps its previous code.
        inFenceSwitch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    alarmType = 1;
                    if (paramCallback != null) {
                        System.out.println("AddLinkFenceDialog入围栏超速报警");
                        paramCallback.onCheckedChangeListener(true, 0);
                    }
                }
            }
        });
        outFenceSwitch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    alarmType = 0;
                    if (paramCallback != null) {
                        System.out.println("AddLinkFenceDialog出围栏超速报警");
                        paramCallback.onCheckedChangeListener(true, 1);
                    }
                }
            }
        });
        // Turning on a period switch enables its row and sets its times and divider to the active
        // color; turning it off greys them and disables the row. The period two switch below
        // mirrors this with code 3.
        timeOnePoliceSwitch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    alarmType = 2;
                    timeOneLayout.setEnabled(true);
                    timeOneStartText.setTextColor(getResources().getColor(R.color.color_333333));
                    timeOneEndText.setTextColor(getResources().getColor(R.color.color_333333));
                    timeOneDivider.setBackgroundColor(getResources().getColor(R.color.color_333333));
                    if (paramCallback != null) {
                        System.out.println("AddLinkFenceDialog时段1报警超速报警");
                        paramCallback.onCheckedChangeListener(true, 2);
                    }
                } else {
                    timeOneStartText.setTextColor(getResources().getColor(R.color.color_999999));
                    timeOneEndText.setTextColor(getResources().getColor(R.color.color_999999));
                    timeOneDivider.setBackgroundColor(getResources().getColor(R.color.color_999999));
                    timeOneLayout.setEnabled(false);
                }
            }
        });
        timeTwoPoliceSwitch.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    alarmType = 3;
                    timeTwoLayout.setEnabled(true);
                    timeTwoStartText.setTextColor(getResources().getColor(R.color.color_333333));
                    timeTwoEndText.setTextColor(getResources().getColor(R.color.color_333333));
                    timeTwoDivider.setBackgroundColor(getResources().getColor(R.color.color_333333));
                    if (paramCallback != null) {
                        System.out.println("AddLinkFenceDialog时段2报警超速报警");
                        paramCallback.onCheckedChangeListener(true, 3);
                    }
                } else {
                    timeTwoStartText.setTextColor(getResources().getColor(R.color.color_999999));
                    timeTwoEndText.setTextColor(getResources().getColor(R.color.color_999999));
                    timeTwoDivider.setBackgroundColor(getResources().getColor(R.color.color_999999));
                    timeTwoLayout.setEnabled(false);
                }
            }
        });
    }

    public interface OnParamCallback {
        void onConfirmParam(String linkDevice, int alarmType, String timeOneRange, String timeTwoRange, String speed);

        void onCheckedChangeListener(boolean isChecked, int type);
    }

    public void setOnParamCallback(OnParamCallback paramCallback) {
        this.paramCallback = paramCallback;
    }

    /**
     * The index is stored in a field instead of being captured, because the selection listener is
     * registered only once, on first creation; that shared listener reads the field at selection
     * time to know which row to fill.
     */
    public void showCustomTimePicker(final int timeIndex) {//显示常规日期的选择标签
        timePickerIndex = timeIndex;
        if (timePickerDialog == null) {
            timePickerDialog = new DoubleTimeSelectDialog(this.getContext(), "2017-01-01", defaultWeekBegin, defaultWeekEnd);
            timePickerDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String dateBegin, String dateEnd) {
                    if (timePickerIndex == 1) {
                        timeOneStartText.setText(dateBegin.replace("-", ":"));
                        timeOneEndText.setText(dateEnd.replace("-", ":"));
                        timeOneRange = dateBegin + dateEnd;
                    } else if (timePickerIndex == 2) {
                        timeTwoStartText.setText(dateBegin.replace("-", ":"));
                        timeTwoEndText.setText(dateEnd.replace("-", ":"));
                        timeTwoRange = dateBegin + dateEnd;
                    }
                }
            });
            timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        // Skips a second show while the picker is already open, for example after a quick double
        // tap.
        if (!timePickerDialog.isShowing()) {
            timePickerDialog.recoverButtonState();
            timePickerDialog.show();
        }
    }
}
