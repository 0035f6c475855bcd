/*
 * Lets the user pick the device's time zone from a spinner and send it. initData reads a
 * ControlSwitchInfo.DataBean from the "switchdata" extra, parses its time zone as a float and
 * preselects an entry with findTimeZonePosition. It falls back to the first entry when there is no
 * data or parsing fails. Confirm sends one "timeZone" key/value through updateDeviceStatus while a
 * loading dialog is shown. onSuccess and onError close the dialog and report the result.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneSetting extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>>
implements BaseMvpView {

    private ToolBar toolBar;

    private Spinner timeZoneSpinner;

    /**
     * Uses loadingDialog, which is created in initData, so this must not run before that. The
     * spinner's selected item is sent as it is.
     */
    private void submitTimeZone() {
        loadingDialog.show();

        List<KeyValueRequest> paramKeys = new ArrayList<>();
        paramKeys.add(new KeyValueRequest("timeZone", timeZoneSpinner.getSelectedItem()));
        getPresenter().updateDeviceStatus(paramKeys);


    }

    /**
     * The bean is stored as a Serializable extra under "switchdata" and read back in initData.
     */
    public static void startAction(Context context, ControlSwitchInfo.DataBean dataBean) {
        Intent intent = new Intent(context, TimeZoneSetting.class);
        intent.putExtra("switchdata", dataBean);
        context.startActivity(intent);
    }

    private PetLoadingDialog loadingDialog;

    /**
     * 1. 布局
     */
    private void initViews(View rootView) {
        toolBar = rootView.findViewById(R.id.toolBar);
        timeZoneSpinner = rootView.findViewById(R.id.sp_time);
    }

    /**
     * 2. 生命周期
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
    }

    /**
     * 3. ToolBar数据和事件实现
     */
    @Override
    protected void initToolBar() {
        super.initToolBar();

        toolBar.setTitle(getString(R.string.control_timezone))
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setRightText(getString(R.string.confirm))
                .showRightText(true)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        submitTimeZone();
                    }
                });
    }

    /**
     * 4. 数据
     */

    @Override
    protected void initData() {
        super.initData();

        ControlSwitchInfo.DataBean dataBean
                = (ControlSwitchInfo.DataBean) getIntent().getSerializableExtra("switchdata");
        // Created before the spinner is set, so a later confirm tap finds the dialog.
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }

        // A null or non-numeric time zone makes parseFloat throw, and the catch selects index 0.
        try {
            if (dataBean != null) {
                float timeZoneValue = Float.parseFloat(dataBean.getTimeZone());
                int index = findTimeZonePosition(timeZoneValue);
                timeZoneSpinner.setSelection(index, true);
            } else {
                timeZoneSpinner.setSelection(0, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            timeZoneSpinner.setSelection(0, true);
        }
    }

    /**
     * 通过匹配数值，查找对应的时区下标
     */
    private int findTimeZonePosition(float timeZoneValue) {
        // Returns the first position whose item value is less than or equal to the target. With
        // items "8", "5.5", "0" and a target of 6, it returns 1. If no item matches, or an item
        // fails to parse before a match, it returns 0.
        int index = 0;
        try {
            for (int i = 0; i < timeZoneSpinner.getCount(); i++) {
                String itemValue = (String) timeZoneSpinner.getItemAtPosition(i);
                if (timeZoneValue >= Float.parseFloat(itemValue)) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    @Override
    public void onError(int code) {
        // Code 602 is shown as device offline; any other code is shown as a general failure.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Only a BaseResponse produces the success tip, but the dialog is closed for any result.
        if (object instanceof BaseResponse) {
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_timezone_setting;
    }
}
