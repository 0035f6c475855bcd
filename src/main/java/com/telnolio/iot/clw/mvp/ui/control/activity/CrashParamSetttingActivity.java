/*
 * Lets the user view and edit three forward-collision parameters (angle, speed, time) for a
 * device. initData clears editPending and asks ControlPresenter for the current values, which
 * arrive in onSuccess as a DeviceParameterInfo and fill the three inputs. The toolbar's confirm
 * text builds a CrashParamRequest from the inputs and sets editPending before calling
 * editCrashParam. A BaseResponse in onSuccess then closes the screen with a success tip, while
 * onError warns only when editPending marks a submitted edit.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.CrashParamRequest;
import com.telnolio.iot.clw.mvp.model.bean.DeviceParameterInfo;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.ui.pickView.view.LineEditText;

/**
 * Describe:正向碰撞参数设置界面
 */
public class CrashParamSetttingActivity extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>>
        implements BaseMvpView {

    private ToolBar toolBar;
    private LineEditText timeInput;
    private LineEditText speedInput;
    private LineEditText angleInput;

    /**
     * Set just before an edit is sent and cleared in initData and onError, so a failed load of the
     * initial parameters stays silent and only a failed submit shows a warning.
     */
    private boolean editPending = false;

    /**
     * 启动去参数设置的Activity
     *
     * @param context
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, CrashParamSetttingActivity.class));
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_crash_alarm_param_setting;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.crash_alarm_param_setting_title))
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
                        // All three inputs must be non-blank after trimming, yet the request below
                        // sends the untrimmed text. Any blank field only shows the warning and
                        // never calls the presenter.
                        if (!TextUtils.isEmpty(angleInput.getText().toString().trim()) && !TextUtils.isEmpty(speedInput.getText().toString().trim())
                                && !TextUtils.isEmpty(timeInput.getText().toString().trim())) {
                            CrashParamRequest request = new CrashParamRequest();
                            request.setPzCfbj(angleInput.getText().toString());
                            request.setPzSpeed(speedInput.getText().toString());
                            request.setPzTime(timeInput.getText().toString());
                            editPending = true;
                            getPresenter().editCrashParam(request);
                        } else {
                            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        editPending = false;
        getPresenter().getCrashParamInfo();
    }

    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter();
    }

    @Override
    public void onError(int type) {
        // Type 602 maps to the device-offline message and every other type to a generic failure
        // message. The flag is cleared first, so one failed submit warns once.
        if (editPending) {
            editPending = false;
            if (type == 602) {
                TopTipsUtil.warning(getString(R.string.device_offline));
            } else {
                TopTipsUtil.warning(getString(R.string.operation_failure));
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        if(object instanceof DeviceParameterInfo) {
            DeviceParameterInfo info = (DeviceParameterInfo) object;
            // Time and speed are joined to an empty string to turn them into text for setText,
            // while the angle getter's value is set directly.
            angleInput.setText(info.getData().getPzCfbj());
            timeInput.setText("" + info.getData().getPzTime());
            speedInput.setText("" + info.getData().getPzSpeed());
        }else if(object instanceof BaseResponse){
            finish();
            // The success tip is shown on the second-to-last entry of
            // ActivityManager.getActivitys(), so that list must hold at least two entries when an
            // edit succeeds.
            TopTipsUtil.show(ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2), R.color.colorPrimary, getString(R.string.operate_successfully));
        }
    }

    private void initViews(View view) {
        // These fields are filled from the decor view in initCreate, after the superclass's
        // initCreate has run.
        toolBar = view.findViewById(R.id.toolBar);
        timeInput = view.findViewById(R.id.txtTime);
        speedInput = view.findViewById(R.id.txtSpeed);
        angleInput = view.findViewById(R.id.txtAngle);
    }
}
