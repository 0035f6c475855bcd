/*
 * Runs the screen that sets up an electronic fence for batch sending. It takes a drawn fence's
 * area from the launching intent. It gathers a name, a linked device, a speed threshold, an alarm
 * type and two valid time periods through dialogs and a device picker. On save it builds a fresh
 * AddFenceRequest and hands it to the presenter. Flow: startAction packs the drawn fence,
 * initCreate unpacks it and binds views, each click goes through dispatchViewClick to a dialog or
 * picker that writes back into text views and fields, and the toolbar's save button checks,
 * assembles and submits.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceBean;
import com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.clw.widget.time.DoubleTimeSelectDialog;
import com.telnolio.iot.clw.widget.time.DoubleTimeSelectDialog1;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏(批量下发)
 */
public class ElectricFenceActivity1 extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>> implements BaseMvpView, RadioGroup.OnCheckedChangeListener {
    /**
     * Used as the fragment tag for every SettingParamDialog this screen shows.
     */
    private static final String CLASS_NAME = ElectricFenceActivity1.class.getCanonicalName();

    //标题栏
    private ToolBar toolBar;
    //围栏名称
    private TextView fenceNameText;
    //关联设备
    private TextView linkDeviceText;
    //设置报警阙值
    private LinearLayout speedLayout;
    private TextView speedText;
    //报警类型
    private RadioGroup radioGroup;
    //围栏有效时间
    private LinearLayout timeOneLayout;
    private LinearLayout timeTwoLayout;
    private TextView timeOneStartText;
    private View timeOneView;
    private TextView timeOneEndText;
    private View timeTwoView;
    private TextView timeTwoStartText;
    private TextView timeTwoEndText;
    private View fenceNameClickView;
    private View speedClickView;
    private View linkDeviceClickView;
    private View speedValueClickView;
    private View timeOneClickView;
    private View timeTwoClickView;
    private View timeOneStartClickView;
    private View timeOneEndClickView;
    private View timeTwoEndClickView;
    private View timeTwoStartClickView;

    /**
     * Passed as the initial values to both time dialogs when each is first built; later changes do
     * not reach a dialog that already exists.
     */
    public String defaultWeekBegin;
    public String defaultWeekEnd;

    /**
     * Position of the checked child inside the radio group, not its view id; it stays 0 until the
     * user changes the check, and save sends it as the alarm type string.
     */
    private int checkedIndex;//报警类型

    //图形
    private int shape;

    //图形的半径
    private int radius;

    /**
     * Area string copied from the incoming request in initCreate and sent unchanged on save,
     * whatever the shape.
     */
    private String data;//数据

    //有效时间1的对话框
    private DoubleTimeSelectDialog timeOneDialog;
    //有效时间2的对话框
    private DoubleTimeSelectDialog1 timeTwoDialog;

    /**
     * Both ranges are "start,end" strings that are set only when a time dialog finishes a
     * selection; while either is empty, save is refused.
     */
    private String timeTwoRange;//有效时间2的选项
    private String timeOneRange;//有效时间1的选项

    private PetLoadingDialog loadingDialog;
    /**
     * onActivityResult must compare against this.requestCode, because its parameter of the same
     * name hides this field.
     */
    private final int requestCode = 1001;
    /**
     * The device number picked on the share screen; null until a device is picked.
     */
    private String linkedDno;

    private List fenceList = new ArrayList();

    /**
     * Incoming fence from the launching intent, read only for data, shape and radius; the save
     * listener builds a separate local request of the same name.
     */
    private AddFenceRequest request = null;

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_electric_fence1;
    }

    /**
     * Looks up every view in the decor view and wires clicks; it must run before anything touches
     * these fields, since initCreate and the save listener use them straight away.
     */
    private void bindViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);

        //围栏名称
        fenceNameText = rootView.findViewById(R.id.et_input_fence_name);
        //关联设备
        linkDeviceText = rootView.findViewById(R.id.tv_link_device);
        //设置报警阙值
        speedLayout = rootView.findViewById(R.id.ll_input_speed);
        speedText = rootView.findViewById(R.id.tv_input_speed);
        //报警类型
        radioGroup = rootView.findViewById(R.id.radioGroup);
        // Keeps checkedIndex in step with the alarm-type radio buttons through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        //围栏有效时间
        timeOneLayout = rootView.findViewById(R.id.ll_fence_time_one);
        timeTwoLayout = rootView.findViewById(R.id.ll_fence_time_two);
        timeOneStartText = rootView.findViewById(R.id.tv_time_one_start_time);
        timeOneView = rootView.findViewById(R.id.view_time_one);
        timeOneEndText = rootView.findViewById(R.id.tv_time_one_end_time);
        timeTwoView = rootView.findViewById(R.id.view_time_two);
        timeTwoStartText = rootView.findViewById(R.id.tv_time_two_start_time);
        timeTwoEndText = rootView.findViewById(R.id.tv_time_two_end_time);
        // The click views are the same views as the text and layout fields above, found again by
        // the same ids, so tapping a field opens its dialog.
        fenceNameClickView = rootView.findViewById(R.id.et_input_fence_name);
        speedClickView = rootView.findViewById(R.id.ll_input_speed);
        linkDeviceClickView = rootView.findViewById(R.id.tv_link_device);
        speedValueClickView = rootView.findViewById(R.id.tv_input_speed);
        timeOneClickView = rootView.findViewById(R.id.ll_fence_time_one);
        timeTwoClickView = rootView.findViewById(R.id.ll_fence_time_two);
        timeOneStartClickView = rootView.findViewById(R.id.tv_time_one_start_time);
        timeOneEndClickView = rootView.findViewById(R.id.tv_time_one_end_time);
        timeTwoEndClickView = rootView.findViewById(R.id.tv_time_two_end_time);
        timeTwoStartClickView = rootView.findViewById(R.id.tv_time_two_start_time);

        // Every listener forwards to dispatchViewClick, which chooses the action from the view id.
        fenceNameClickView.setOnClickListener(v -> onFenceNameClick(v));
        speedClickView.setOnClickListener(v -> onSpeedClick(v));
        linkDeviceClickView.setOnClickListener(v -> onLinkDeviceClick(v));
        speedValueClickView.setOnClickListener(v -> onSpeedValueClick(v));
        timeOneClickView.setOnClickListener(v -> onTimeOneLayoutClick(v));
        timeTwoClickView.setOnClickListener(v -> onTimeTwoLayoutClick(v));
        timeOneStartClickView.setOnClickListener(v -> onTimeOneStartClick(v));
        timeOneEndClickView.setOnClickListener(v -> onTimeOneEndClick(v));
        timeTwoEndClickView.setOnClickListener(v -> onTimeTwoEndClick(v));
        timeTwoStartClickView.setOnClickListener(v -> onTimeTwoStartClick(v));
    }

    private void onFenceNameClick(View v) {
        dispatchViewClick(v);
    }

    private void onSpeedClick(View v) {
        dispatchViewClick(v);
    }

    private void onLinkDeviceClick(View v) {
        dispatchViewClick(v);
    }

    private void onSpeedValueClick(View v) {
        dispatchViewClick(v);
    }

    private void onTimeOneLayoutClick(View v) {
        dispatchViewClick(v);
    }

    private void onTimeTwoLayoutClick(View v) {
        dispatchViewClick(v);
    }

    private void onTimeOneStartClick(View v) {
        dispatchViewClick(v);
    }

    private void onTimeOneEndClick(View v) {
        dispatchViewClick(v);
    }

    private void onTimeTwoEndClick(View v) {
        dispatchViewClick(v);
    }

    private void onTimeTwoStartClick(View v) {
        dispatchViewClick(v);
    }

    /**
     * Maps a clicked view id to its action: a name or speed input dialog, one of the two time
     * dialogs, or the device picker; ids with no case do nothing.
     */
    private void dispatchViewClick(View v) {
        switch (v.getId()) {
            case R.id.et_input_fence_name://围栏名称
                SettingParamDialog fenceNameDialog = SettingParamDialog.newInstance(getString(R.string.electronic_fence_name),
                        getString(R.string.electronic_fence_input_name), null, 1, 0);
                fenceNameDialog.show(getSupportFragmentManager(), CLASS_NAME);
                fenceNameDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String value) {
                        // The confirmed text replaces the hint and turns dark, marking the item as
                        // filled.
                        fenceNameText.setText(value);
                        fenceNameText.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                });
                break;
            case R.id.tv_time_one_start_time://有效时间1
            case R.id.tv_time_one_end_time:
            case R.id.ll_fence_time_one:
                showTimeOneDialog();
                break;
            case R.id.tv_time_two_start_time://有效时间2
            case R.id.tv_time_two_end_time:
            case R.id.ll_fence_time_two:
                showTimeTwoDialog();
                break;
            case R.id.tv_link_device://关联设备
                // The picker's answer comes back through onActivityResult under requestCode.
                Intent intent = new Intent(this, ShareFenceActivity.class);
                intent.putExtra("tag", 2);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.tv_input_speed://围栏报警阙值
            case R.id.ll_input_speed:
                SettingParamDialog speedDialog = SettingParamDialog.newInstance(getString(R.string.electronic_fence_set_speed),
                        getString(R.string.electronic_fence_input_speed), null, 2, 6);
                speedDialog.show(getSupportFragmentManager(), CLASS_NAME);
                speedDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String value) {
                        // Whatever text the dialog confirms is later sent as-is as the speed of
                        // the device entry.
                        speedText.setText(value);
                        speedText.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                });
                break;
        }
    }

    /**
     * Builds the first-period dialog once and reuses it; the listener fills both time texts and
     * timeOneRange from them.
     */
    private void showTimeOneDialog() {
        if (null == timeOneDialog) {
            timeOneDialog = new DoubleTimeSelectDialog(this, "2017-01-01", defaultWeekBegin, defaultWeekEnd);
            timeOneDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startDate, String endDate) {
                    // Every dash becomes a colon, so an end "08-30" is shown as "08:30", and a
                    // pair such as "08:30" and "18:00" gives the range "08:30,18:00".
                    timeOneStartText.setText(startDate.replace("-", ":"));
                    timeOneEndText.setText(endDate.replace("-", ":"));
                    timeOneRange = timeOneStartText.getText().toString().trim() + "," + timeOneEndText.getText().toString().trim();
                }
            });
            timeOneDialog.setOnDismissListener(dialog -> dialog.dismiss());
        }
        // recoverButtonState runs before every show, and a dialog already on screen is not shown
        // again.
        if (!timeOneDialog.isShowing()) {
            timeOneDialog.recoverButtonState();
            timeOneDialog.show();
        }
    }

    /**
     * Mirrors showTimeOneDialog with the second dialog class, and writes timeTwoRange and the
     * second pair of texts.
     */
    private void showTimeTwoDialog() {
        if (null == timeTwoDialog) {
            timeTwoDialog = new DoubleTimeSelectDialog1(this, "2017-01-01", defaultWeekBegin, defaultWeekEnd);
            timeTwoDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog1.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startDate, String endDate) {
                    timeTwoStartText.setText(startDate.replace("-", ":"));
                    timeTwoEndText.setText(endDate.replace("-", ":"));
                    timeTwoRange = timeTwoStartText.getText().toString().trim() + "," + timeTwoEndText.getText().toString().trim();
                }
            });
            timeTwoDialog.setOnDismissListener(dialog -> dialog.dismiss());
        }
        if (!timeTwoDialog.isShowing()) {
            timeTwoDialog.recoverButtonState();
            timeTwoDialog.show();
        }
    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }

    /**
     * Callers pass the drawn fence here; initCreate reads it back with getSerializableExtra under
     * the same "requestdata" key.
     */
    public static void startAction(Activity activity, AddFenceRequest request) {
        Intent intent = new Intent(activity, ElectricFenceActivity1.class);
        intent.putExtra("requestdata", request);
        activity.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        bindViews(decorView);

        // Returns null when the screen was started without the extra, leaving data empty and shape
        // and radius at 0.
        request = (AddFenceRequest) getIntent().getSerializableExtra("requestdata");
        // The drawn fence's data and shape were never taken from the extra, so a save sent no area.
        if (request != null) {
            data = request.getData();
            // Integer.parseInt throws NumberFormatException if the shape is null or not a whole
            // number.
            shape = Integer.parseInt(request.getShape());
            // Radius is read only for shapes other than 0 and 2; for example shape "1" with radius
            // "500" gives 500, while an empty radius leaves it at 0.
            if (shape != 0 && shape != 2 && !TextUtils.isEmpty(request.getRadius())) {
                radius = Integer.parseInt(request.getRadius());
            }
        }

        toolBar.setTitle(getString(R.string.electronic_fence_title))
                .setRightText(getString(R.string.modify_password_save)).showRightText(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        // Name, speed and both time ranges are required; the linked device is not,
                        // because saving falls back to the stored user's device.
                        if (TextUtils.isEmpty(fenceNameText.getText().toString().trim())
                                || TextUtils.isEmpty(speedText.getText().toString().trim())
                                || TextUtils.isEmpty(timeOneRange) || TextUtils.isEmpty(timeTwoRange)) {
                            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                            return;
                        }

                        // The loading dialog is built once and shown on each save; onSuccess
                        // dismisses it.
                        if (null == loadingDialog) {
                            loadingDialog = new PetLoadingDialog(ElectricFenceActivity1.this);
                        }
                        loadingDialog.show();

                        AddFenceRequest request = new AddFenceRequest();
                        // Shapes 0 and 2 send only the area data, and every other shape also sends
                        // the radius as a string, e.g. "500".
                        if(shape == 0 || shape == 2) {
                            request.setData(data);
                        }else {
                            request.setRadius("" + radius);
                            request.setData("" + (data));
                        }

                        AddFenceBean addFenceBean = new AddFenceBean();
                        // The device picked on this screen, else the one in the stored user
                        // record.
                        addFenceBean.setDno(linkedDno != null ? linkedDno : ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
                        // The alarm type is sent as the child index, so checking the third radio
                        // button sends "2".
                        addFenceBean.setWarmType(checkedIndex + "");
                        addFenceBean.setUseTimes(timeOneRange);
                        addFenceBean.setUseTimes2(timeTwoRange);
                        addFenceBean.setSpeed(speedText.getText().toString().trim());

                        String addFenceBeanStr = new Gson().toJson(addFenceBean,AddFenceBean.class);
                        List<String> list = new ArrayList();
                        list.add(addFenceBeanStr);
                        // ArrayList.toString wraps the single JSON object in brackets, so the
                        // device list goes out as a JSON array text with one element.
                        request.setDeviceArr(list.toString());

                        request.setName(fenceNameText.getText().toString().trim());
                        request.setShape(shape + "");

                        //sn 使用当前时间戳(秒)
                        request.setSn(String.valueOf(System.currentTimeMillis() / 1000));
                        request.setTimeZone("8");

                        // MainActivity is started right after the request is handed over, without
                        // waiting for onSuccess or onError.
                        getPresenter().saveBatchFence(request);
                        MainActivity.startAction(ElectricFenceActivity1.this, null);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying a non-null "deviceName" for this request code updates the
        // linked device and its text. Other results and cancelled picks leave them unchanged.
        if (requestCode == this.requestCode && data != null && data.getStringExtra("deviceName") != null) {
            linkDeviceText.setText(data.getStringExtra("deviceName"));
            // If the result has no "dno" extra this sets linkedDno to null, and save then falls
            // back to the stored device number.
            linkedDno = data.getStringExtra("dno");
            linkDeviceText.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Compares each child's id with checkedId and keeps the position that matches, e.g. the
        // second button gives 1; if none matches, checkedIndex keeps its old value.
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                checkedIndex = i;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops both time dialogs so neither stays attached to the window of a
        // destroyed activity.
        if (null != timeOneDialog) {
            timeOneDialog.dismiss();
            timeOneDialog = null;
        }
        if (null != timeTwoDialog) {
            timeTwoDialog.dismiss();
            timeTwoDialog = null;
        }
    }

    @Override
    public void onError(int errorCode) {
        // Shows the failure tip on the activity second from the end of ActivityManager's list,
        // which needs at least two entries there.
        TopTipsUtil.show(ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2), R.color.colorPrimary, getString(R.string.operation_failure));
    }

    @Override
    public void onSuccess(Object obj) {
        // Shows the success tip on that same second-to-last activity, then hides the loading
        // dialog if one was ever built.
        boolean isResponse = obj instanceof BaseResponse;
        TopTipsUtil.show(ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2), R.color.colorPrimary, getString(R.string.operate_successfully));
        if(null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
}
