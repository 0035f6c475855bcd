/*
 * Implements a form screen that loads the device's current one-time photo settings and sends
 * edited values back through ControlPresenter. initData shows a loading dialog and asks the
 * presenter for the settings, and onSuccess fills the spinners, text fields, radio group and seek
 * bars from the reply. The toolbar's confirm action reads the form back into an
 * EditOnceTakePhotoRequest and submits it. The submitting flag is shared with onError so that load
 * failures and submit failures are handled differently.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.EditOnceTakePhotoRequest;
import com.telnolio.iot.clw.mvp.model.bean.OnceTakePhotoInfo;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

/**
 * 立即拍照
 */
public class ImmediatelyTakePhotoActivity extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>> implements BaseMvpView {

    private ToolBar toolBar;

    private AppCompatSpinner channelSpinner;
    private EditText intervalEdit;
    private EditText countEdit;
    private EditText timeEdit;
    private RadioGroup flagGroup;
    private AppCompatSpinner resolutionSpinner;
    private TextView infoText;
    /**
     * Holds quality on a scale ten times the stored value; see the conversions in onSuccess and
     * the confirm handler.
     */
    private SeekBar qualitySeekBar;
    private SeekBar luminanceSeekBar;
    private SeekBar contrastSeekBar;
    private SeekBar saturationSeekBar;
    private SeekBar chromaSeekBar;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, ImmediatelyTakePhotoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created lazily on the first initData call, so a repeated call reuses the same dialog.
     */
    private PetLoadingDialog loadingDialog;

    /**
     * Every field is bound here, so this must run before the toolbar setup or any presenter
     * callback touches these views.
     */
    private void initViews(View view) {
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        channelSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerChannelId);
        intervalEdit = (EditText) view.findViewById(R.id.txtInterval);
        countEdit = (EditText) view.findViewById(R.id.txtCount);
        timeEdit = (EditText) view.findViewById(R.id.txtTime);
        flagGroup = (RadioGroup) view.findViewById(R.id.radioGroupFlag);
        resolutionSpinner = (AppCompatSpinner) view.findViewById(R.id.spinnerResolution);
        infoText = (TextView) view.findViewById(R.id.textView);
        qualitySeekBar = (SeekBar) view.findViewById(R.id.sbQuality);
        luminanceSeekBar = (SeekBar) view.findViewById(R.id.sbLuminance);
        contrastSeekBar = (SeekBar) view.findViewById(R.id.sbContrast);
        saturationSeekBar = (SeekBar) view.findViewById(R.id.sbSaturability);
        chromaSeekBar = (SeekBar) view.findViewById(R.id.sbChroma);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Looks views up from the window's decor view, so the ids can sit anywhere in the inflated
        // layout.
        View view = getWindow().getDecorView();
        initViews(view);
    }

    @Override
    protected void initData() {
        super.initData();
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
        // Marks the coming fetch as a load rather than a submit, so its errors only dismiss the
        // dialog.
        submitting = false;
        getPresenter().getOnceTakePhotoInfo();
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.take_photo_title))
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
                        // Blank fields are written back as "0" before parsing, so an empty field
                        // sends zero instead of failing the parse.
                        if (TextUtils.isEmpty(intervalEdit.getText().toString().trim())) {
                            intervalEdit.setText("0");
                        }
                        if (TextUtils.isEmpty(countEdit.getText().toString().trim())) {
                            countEdit.setText("0");
                        }
                        if (TextUtils.isEmpty(countEdit.getText().toString().trim())) {
                            countEdit.setText("0");
                        }
                        if (TextUtils.isEmpty(timeEdit.getText().toString().trim())) {
                            timeEdit.setText("0");
                        }
                        EditOnceTakePhotoRequest editOnceTakePhotoRequest = new EditOnceTakePhotoRequest();
                        // Spinner positions start at 0 but channel ids start at 1; for example,
                        // position 0 is sent as "1".
                        editOnceTakePhotoRequest.setChannelId("" + (channelSpinner.getSelectedItemPosition() + 1));
                        try {
                            // Non-numeric text, or a number beyond the int range, throws here; the
                            // warning is shown, nothing is sent and submitting stays false.
                            // Re-formatting the parsed int also drops leading zeros, so "007" is
                            // sent as "7".
                            editOnceTakePhotoRequest.setPzSpec("" + Integer.parseInt(intervalEdit.getText().toString().trim()));
                            editOnceTakePhotoRequest.setPzCount("" + Integer.parseInt(countEdit.getText().toString().trim()));
                            editOnceTakePhotoRequest.setLxTime("" + Integer.parseInt(timeEdit.getText().toString().trim()));
                        } catch (NumberFormatException e) {
                            TopTipsUtil.warning(getString(R.string.operation_failure));
                            return;
                        }
                        // Only the first radio button is checked: if it is checked the flag is
                        // "0", otherwise "1".
                        editOnceTakePhotoRequest.setFlag("" + (((RadioButton) flagGroup.getChildAt(0)).isChecked() ? 0 : 1));
                        editOnceTakePhotoRequest.setResolve("" + resolutionSpinner.getSelectedItemPosition());
                        // Divides by ten and truncates, so progress 57 is sent as quality 5.
                        editOnceTakePhotoRequest.setQuality("" + (int) (qualitySeekBar.getProgress() / 10D));
                        editOnceTakePhotoRequest.setLuminance("" + (luminanceSeekBar.getProgress()));
                        editOnceTakePhotoRequest.setContrast("" + (contrastSeekBar.getProgress()));
                        editOnceTakePhotoRequest.setSaturation("" + (saturationSeekBar.getProgress()));
                        editOnceTakePhotoRequest.setChroma("" + (chromaSeekBar.getProgress()));

                        // Set just before the request so that onError treats the next failure as a
                        // failed submit.
                        submitting = true;
                        getPresenter().editOnceTakePhoto(editOnceTakePhotoRequest);
                    }
                });
    }

    private boolean submitting = false;

    @Override
    public void onError(int error) {
        // A failed submit shows a warning, while a failed load only closes the dialog below.
        if (submitting) {
            submitting = false;
            // Error code 602 gets the device-offline message; every other code gets the generic
            // failure message.
            if (error == 602) {
                TopTipsUtil.warning(getString(R.string.device_offline));
            } else {
                TopTipsUtil.warning(getString(R.string.operation_failure));
            }
            // If the toolbar carries a tag, the settings are fetched again and the tag is cleared.
            // The early return leaves the dialog for that fetch's own callback to dismiss.
            if (toolBar.getTag() != null) {
                getPresenter().getOnceTakePhotoInfo();
                toolBar.setTag(null);
                return;
            }
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The settings type is tested first, so a settings reply fills the form instead of closing
        // the screen.
        if (data instanceof OnceTakePhotoInfo) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            OnceTakePhotoInfo onceTakePhotoInfo = (OnceTakePhotoInfo) data;
            // Reverses the +1 mapping used on submit, so channel id 1 selects position 0.
            channelSpinner.setSelection(onceTakePhotoInfo.getData().getChannelId() - 1);
            intervalEdit.setText("" + onceTakePhotoInfo.getData().getPzSpec());
            countEdit.setText("" + onceTakePhotoInfo.getData().getPzCount());
            timeEdit.setText("" + onceTakePhotoInfo.getData().getLxTime());
            ((RadioButton) flagGroup.getChildAt(0)).setChecked(onceTakePhotoInfo.getData().getFlag() == 0);
            ((RadioButton) flagGroup.getChildAt(1)).setChecked(onceTakePhotoInfo.getData().getFlag() == 1);
            resolutionSpinner.setSelection(onceTakePhotoInfo.getData().getResolve());
            int quality = onceTakePhotoInfo.getData().getQuality();
            // Scales the stored quality back to seek bar range, so quality 5 sets progress 50.
            qualitySeekBar.setProgress(quality * 10);
            luminanceSeekBar.setProgress(onceTakePhotoInfo.getData().getLuminance());
            contrastSeekBar.setProgress(onceTakePhotoInfo.getData().getContrast());
            saturationSeekBar.setProgress(onceTakePhotoInfo.getData().getSaturation());
            chromaSeekBar.setProgress(onceTakePhotoInfo.getData().getChroma());
        } else if (data instanceof BaseResponse) {
            // A plain BaseResponse is treated as a successful submit. The screen closes, and the
            // success tip goes to the second-to-last entry in ActivityManager's list; with three
            // entries that is index 1.
            finish();
            TopTipsUtil.show(ActivityManager.getActivitys().get(ActivityManager.getActivitys().size() - 2), R.color.colorPrimary, getString(R.string.operate_successfully));
        }
    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_immediately_take_photo;
    }
}
