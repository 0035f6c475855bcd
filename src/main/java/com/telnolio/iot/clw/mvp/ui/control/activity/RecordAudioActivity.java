/*
 * Loads the device's current recording settings through ControlPresenter and lets the user edit
 * and resubmit them from the toolbar's confirm text. initData shows a loading dialog and asks for
 * the settings. onSuccess turns a RecodAudioInfo into checked radio buttons and the time text.
 * Confirm reads the checked button positions and the parsed time, then calls editRecodAudio. The
 * submitting flag and the toolbar's tag are shared between confirm, onError and onSuccess: the
 * flag decides whether results are reported, and the tag makes a failed submit reload the device's
 * values.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.RecodAudioInfo;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

/**
 * 常控录音设置
 */
public class RecordAudioActivity extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>>
        implements BaseMvpView {

    private ToolBar toolBar;

    private EditText recordTimeInput;

    private RadioGroup flagGroup;

    private RadioGroup sampleGroup;

    private PetLoadingDialog loadingDialog;

    /**
     * True from a confirm until its result arrives. onError and onSuccess(BaseResponse) only
     * report while it is set, and initData resets it to false.
     */
    private boolean submitting = false;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, RecordAudioActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
    }

    private void initViews(View decorView) {
        toolBar = decorView.findViewById(R.id.toolBar);
        recordTimeInput = decorView.findViewById(R.id.txtRecordTime);
        flagGroup = decorView.findViewById(R.id.radioGroupFlag);
        sampleGroup = decorView.findViewById(R.id.radioGroupSample);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.record_title))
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
                        // A blank or whitespace-only field is written back as "0", so it submits a
                        // time of 0 instead of failing the parse below.
                        if (TextUtils.isEmpty(recordTimeInput.getText().toString().trim())) {
                            recordTimeInput.setText("0");
                        }
                        // -1 means nothing is checked. Each loop keeps the position of the checked
                        // child, so checking the third button gives 2. The casts assume every
                        // child of both groups is a RadioButton.
                        int flagIndex = -1;
                        int sampleIndex = -1;
                        for (int i = 0; i < flagGroup.getChildCount(); i++) {
                            if (((RadioButton) flagGroup.getChildAt(i)).isChecked()) {
                                flagIndex = i;
                            }
                        }
                        for (int i = 0; i < sampleGroup.getChildCount(); i++) {
                            if (((RadioButton) sampleGroup.getChildAt(i)).isChecked()) {
                                sampleIndex = i;
                            }
                        }
                        if (flagIndex == -1 || sampleIndex == -1) {
                            TopTipsUtil.warning(getString(R.string.you_must_check_one_item));
                            return;
                        }
                        // Input that is not a whole number or is out of int range, such as "1.5",
                        // only shows a warning and nothing is sent.
                        int time;
                        try {
                            time = Integer.parseInt(recordTimeInput.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            TopTipsUtil.warning(getString(R.string.operation_failure));
                            return;
                        }
                        // The non-null tag tells onError to reload the device's settings if this
                        // submit fails.
                        toolBar.setTag(true);
                        submitting = true;
                        getPresenter().editRecodAudio(time, flagIndex, sampleIndex);
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog is created only once and reused if initData runs again.
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        // Loading is not a submit, so an error while loading leaves submitting false and onError
        // only closes the loading dialog.
        submitting = false;
        getPresenter().getRecodAudioInfo();
    }

    @Override
    public void onError(int code) {
        // Errors are only reported while a submit is pending; a load error just closes the loading
        // dialog.
        if (submitting) {
            submitting = false;
            // Code 602 is reported as the device being offline; any other code is reported as a
            // general failure.
            if (code == 602) {
                TopTipsUtil.warning(getString(R.string.device_offline));
            } else {
                TopTipsUtil.warning(getString(R.string.operation_failure));
            }
            // After a failed submit, the current settings are requested again so the form shows
            // the device's values. The tag is cleared so this happens once, and the dialog is left
            // for the reload's onSuccess to dismiss.
            if (toolBar.getTag() != null) {
                getPresenter().getRecodAudioInfo();
                toolBar.setTag(null);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // A RecodAudioInfo is the load result. Its flag and sample values are used directly as
        // child positions, so flag 1 checks the second button of flagGroup.
        if (object instanceof RecodAudioInfo) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            RecodAudioInfo recodAudioInfo = (RecodAudioInfo) object;
            if (recodAudioInfo.getData() != null) {
                ((RadioButton) flagGroup.getChildAt(recodAudioInfo.getData().getFlag())).setChecked(true);
                ((RadioButton) sampleGroup.getChildAt(recodAudioInfo.getData().getSample())).setChecked(true);
                recordTimeInput.setText(recodAudioInfo.getData().getTime());
            }
        } else if (object instanceof BaseResponse) {
            // A BaseResponse only counts as a submit result while submitting is set. The success
            // tip is shown on the second-to-last entry of ActivityManager's list, which needs at
            // least two entries.
            if (submitting) {
                finish();
                TopTipsUtil.show(ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2),
                        R.color.colorPrimary, getString(R.string.operate_successfully));
            }
        }
    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_record_audio;
    }
}
