/*
 * Lets the user view and edit the device's TCP, UDP and SMS timeout and retry counts and its
 * heartbeat value. initData asks the presenter for the current values, which come back as an
 * OvertimeAnswerInfo and fill the seven fields. The toolbar's confirm builds an
 * OvertimeAnswerRequest from the field text and sends it, and a BaseResponse result closes the
 * screen with a success tip. The submitting flag links the two: errors are shown only while a save
 * is in flight, so a failed initial load stays silent.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.OvertimeAnswerInfo;
import com.telnolio.iot.clw.mvp.model.bean.OvertimeAnswerRequest;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.ui.pickView.view.LineEditText;

public class AnmParamSetttingActivity extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>> implements BaseMvpView {
    private ToolBar toolBar;
    private LineEditText tcpOuttimeEdit;
    private LineEditText tcpCountEdit;
    private LineEditText udpOuttimeEdit;
    private LineEditText udpCountEdit;
    private LineEditText smsOuttimeEdit;
    private LineEditText smsCountEdit;
    private LineEditText heartbeatEdit;

    /**
     * True from the moment a save request is sent until an error arrives; onError reads it to
     * decide whether to show anything.
     */
    private boolean submitting = false;

    @Override
    public ControlPresenter createPresenter() {
        return new ControlPresenter<>();
    }

    public static void startAction(Context context) {
        Intent i = new Intent(context,AnmParamSetttingActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_anm_param_setting;
    }

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        tcpOuttimeEdit = view.findViewById(R.id.txtTcpOuttime);
        tcpCountEdit = view.findViewById(R.id.txtTcpCount);
        udpOuttimeEdit = view.findViewById(R.id.txtUdpOutTime);
        udpCountEdit = view.findViewById(R.id.txtUdpCount);
        smsOuttimeEdit = view.findViewById(R.id.txtSmsOutTime);
        smsCountEdit = view.findViewById(R.id.txtSmsCount);
        heartbeatEdit = view.findViewById(R.id.txtHeartbeat);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void initData() {
        super.initData();
        // Clear guard from any stale state before (re)loading
        submitting = false;
        getPresenter().getOvertimeAnswerInfo();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();

        toolBar.setTitle(getString(R.string.anm_param_setting_title))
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
                        // The guard is set only after the request has been built
                        try {
                            OvertimeAnswerRequest request = new OvertimeAnswerRequest();
                            request.setTcpOuttime(tcpOuttimeEdit.getText().toString());
                            request.setTcpCount(tcpCountEdit.getText().toString());
                            request.setUdpOuttime(udpOuttimeEdit.getText().toString());
                            request.setUdpCount(udpCountEdit.getText().toString());
                            request.setSmsOuttime(smsOuttimeEdit.getText().toString());
                            request.setSmsCount(smsCountEdit.getText().toString());
                            request.setHeartbeat(heartbeatEdit.getText().toString());
                            submitting = true;
                            getPresenter().editOvertimeAnswer(request);
                        } catch (NumberFormatException e) {
                            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onError(int errorCode) {
        // Only report errors while a submit is in progress
        if (!submitting) {
            return;
        }
        submitting = false;
        if (errorCode == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof OvertimeAnswerInfo) {
            OvertimeAnswerInfo info = (OvertimeAnswerInfo) obj;
            // Concatenating with "" turns each value into text, whatever its type, before it goes
            // into the field.
            tcpOuttimeEdit.setText(""+info.getData().getTcpOuttime());
            tcpCountEdit.setText(""+info.getData().getTcpCount());
            // The UDP and SMS fields are filled from their own getters.
            udpOuttimeEdit.setText(""+info.getData().getUdpOuttime());
            udpCountEdit.setText(""+info.getData().getUdpCount());
            smsOuttimeEdit.setText(""+info.getData().getSmsOuttime());
            smsCountEdit.setText(""+info.getData().getSmsCount());
            heartbeatEdit.setText(""+info.getData().getHeartbeat());
        }else if(obj instanceof BaseResponse){
            finish();
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        }
    }
}
