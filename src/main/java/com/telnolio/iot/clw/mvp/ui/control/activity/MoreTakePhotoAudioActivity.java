/*
 * Lets the user read the device's multi-photo capture parameters, edit them and send them back
 * through ControlPresenter. The Get button asks the presenter for the current values. onSuccess
 * then fills the seek bars, the timing and distance fields and the channel spinners, and marks the
 * data as loaded. The toolbar's right text toggles edit mode, which enables the controls only
 * after data has been loaded. The Setting button packs the current control values into a
 * MoreThanOnceTakePhotoRequest. Both kinds of result come back through onSuccess, told apart by
 * their type, and failures come back through onError.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanOnceTakePhotoRequest;
import com.telnolio.iot.clw.mvp.model.bean.MoreThanOncetakePhotoInfo;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.control.ParamSetttingView;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;

/**
 * Serves as its own listener for radio check changes and radio touches, and as the presenter's
 * view for results.
 */
public class MoreTakePhotoAudioActivity extends ButterknifeActivity<ParamSetttingView, ControlPresenter<ParamSetttingView>>implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener, BaseMvpView {

    private ToolBar toolBar;
    private TextView topBarRightText;
    private TextView infoText;
    private View getButton;
    private View settingButton;
    /**
     * True while the toolbar shows the done label; enterEditMode sets it back to false when no
     * data has been loaded yet.
     */
    private boolean isEditing = false;
    private SeekBar qualitySeekBar;
    private SeekBar luminanceSeekBar;
    private SeekBar contrastSeekBar;
    private SeekBar saturationSeekBar;
    private SeekBar chromaSeekBar;
    private RadioButton timingRadio;
    private EditText timingEdit;
    private RadioButton distanceRadio;
    private EditText distanceEdit;
    private AppCompatSpinner channelAStatusSpinner;
    private AppCompatSpinner channelATypeSpinner;
    private AppCompatSpinner channelBStatusSpinner;
    private AppCompatSpinner channelBTypeSpinner;
    private AppCompatSpinner channelCStatusSpinner;
    private AppCompatSpinner channelCTypeSpinner;
    private AppCompatSpinner channelDStatusSpinner;
    private AppCompatSpinner channelDTypeSpinner;
    private AppCompatSpinner channelEStatusSpinner;
    private AppCompatSpinner channelETypeSpinner;
    /**
     * Set when the first parameter result arrives and never cleared, so edit mode stays allowed
     * for the rest of the screen's life.
     */
    private boolean isDataLoaded = false;

    /**
     * Looks up every control under the given root and wires the two buttons. The fields stay null
     * until this runs, so it must come before any method that touches them.
     */
    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        topBarRightText = view.findViewById(R.id.tvTopBarRight);
        infoText = view.findViewById(R.id.textView);
        qualitySeekBar = view.findViewById(R.id.sbQuality);
        luminanceSeekBar = view.findViewById(R.id.sbLuminance);
        contrastSeekBar = view.findViewById(R.id.sbContrast);
        saturationSeekBar = view.findViewById(R.id.sbSaturability);
        chromaSeekBar = view.findViewById(R.id.sbChroma);
        timingRadio = view.findViewById(R.id.rbtnTiming);
        timingEdit = view.findViewById(R.id.txtTiming);
        distanceRadio = view.findViewById(R.id.rbtnDistance);
        distanceEdit = view.findViewById(R.id.txtDistance);
        channelAStatusSpinner = view.findViewById(R.id.spinnerChannelAStatus);
        channelATypeSpinner = view.findViewById(R.id.spinnerChannelAType);
        channelBStatusSpinner = view.findViewById(R.id.spinnerChannelBStatus);
        channelBTypeSpinner = view.findViewById(R.id.spinnerChannelBType);
        channelCStatusSpinner = view.findViewById(R.id.spinnerChannelCStatus);
        channelCTypeSpinner = view.findViewById(R.id.spinnerChannelCType);
        channelDStatusSpinner = view.findViewById(R.id.spinnerChannelDStatus);
        channelDTypeSpinner = view.findViewById(R.id.spinnerChannelDType);
        channelEStatusSpinner = view.findViewById(R.id.spinnerChannelEStatus);
        channelETypeSpinner = view.findViewById(R.id.spinnerChannelEType);
        getButton = view.findViewById(R.id.btnGet);
        settingButton = view.findViewById(R.id.btnSetting);

        getButton.setOnClickListener(v -> onGetClick(v));
        settingButton.setOnClickListener(v -> onSettingClick(v));
    }

    /**
     * Opens the screen with no extras; every value shown comes from the device after the Get
     * button is pressed.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, MoreTakePhotoAudioActivity.class);
        context.startActivity(intent);
    }

    private void onGetClick(View view) {
        handleButtonClick(view);
    }

    private void onSettingClick(View view) {
        handleButtonClick(view);
    }

    /**
     * Both buttons route here and are told apart by view id. setControlsEnabled never touches
     * these two buttons, so Setting sends whatever the controls show, whether or not edit mode is
     * on.
     */
    private void handleButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btnGet:
                getPresenter().getMulPhotoParaInfo();
                break;
            case R.id.btnSetting:
                try {
                    // "(channel,type)" entry for every channel whose status selection is 0
                    StringBuilder channelData = new StringBuilder();
                    // The channel number is fixed by position (1 to 5) and is not taken from the
                    // status spinner. For example, if channels A and C have status 0 with types 1
                    // and 3 and the other statuses are non-zero, the result is "(1,1).(3,3).".
                    // Channel E's entry has no trailing dot, and if no status is at 0 the string
                    // is empty.
                    channelData
                            .append(channelAStatusSpinner.getSelectedItemPosition() != 0 ? "" : String.format("(1,%s).", channelATypeSpinner.getSelectedItemPosition()))
                            .append(channelBStatusSpinner.getSelectedItemPosition() != 0 ? "" : String.format("(2,%s).", channelBTypeSpinner.getSelectedItemPosition()))
                            .append(channelCStatusSpinner.getSelectedItemPosition() != 0 ? "" : String.format("(3,%s).", channelCTypeSpinner.getSelectedItemPosition()))
                            .append(channelDStatusSpinner.getSelectedItemPosition() != 0 ? "" : String.format("(4,%s).", channelDTypeSpinner.getSelectedItemPosition()))
                            .append(channelEStatusSpinner.getSelectedItemPosition() != 0 ? "" : String.format("(5,%s)", channelETypeSpinner.getSelectedItemPosition()));

                    // Text fields are sent as typed, and seek bar progress values are sent as
                    // decimal strings.
                    MoreThanOnceTakePhotoRequest request = new MoreThanOnceTakePhotoRequest();
                    request.setTimePhoto(timingEdit.getText().toString());
                    request.setChannel(channelData.toString());
                    request.setChroma("" + chromaSeekBar.getProgress());
                    request.setContrast("" + contrastSeekBar.getProgress());
                    request.setLuminance("" + luminanceSeekBar.getProgress());
                    // Integer division drops the remainder, so progress 57 is sent as "5".
                    request.setQuality("" + qualitySeekBar.getProgress() / 10);
                    request.setDisPhoto(distanceEdit.getText().toString());
                    request.setSaturation("" + saturationSeekBar.getProgress());
                    // The reply arrives in onSuccess as a BaseResponse.
                    getPresenter().editMulPhotoPara(request);
                } catch (NumberFormatException e) {
                    // If a NumberFormatException is raised while the request is being built, the
                    // incomplete-input warning is shown and nothing is sent.
                    TopTipsUtil.warning(getString(R.string.please_commit_intact));
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The toolbar listener sets isEditing and the done label before calling this. The branch for
     * data not yet loaded must therefore undo both, to keep the flag and the label in step.
     */
    private void enterEditMode() {
        if (isDataLoaded) {
            setControlsEnabled(true);
        } else {
            isEditing = false;
            topBarRightText.setText(getString(R.string.edit));
            TopTipsUtil.warning(getString(R.string.please_first_read_data));
        }
    }

    /**
     * Switches all editable controls together, leaving out the Get and Setting buttons. Both edit
     * fields follow the flag here whatever radio is checked, until a later check change adjusts
     * them.
     */
    private void setControlsEnabled(boolean enabled) {
        chromaSeekBar.setEnabled(enabled);
        contrastSeekBar.setEnabled(enabled);
        luminanceSeekBar.setEnabled(enabled);
        qualitySeekBar.setEnabled(enabled);
        saturationSeekBar.setEnabled(enabled);
        timingRadio.setEnabled(enabled);
        distanceRadio.setEnabled(enabled);
        distanceEdit.setEnabled(enabled);
        timingEdit.setEnabled(enabled);
        channelAStatusSpinner.setEnabled(enabled);
        channelATypeSpinner.setEnabled(enabled);
        channelBStatusSpinner.setEnabled(enabled);
        channelBTypeSpinner.setEnabled(enabled);
        channelCStatusSpinner.setEnabled(enabled);
        channelCTypeSpinner.setEnabled(enabled);
        channelDStatusSpinner.setEnabled(enabled);
        channelDTypeSpinner.setEnabled(enabled);
        channelEStatusSpinner.setEnabled(enabled);
        channelETypeSpinner.setEnabled(enabled);
    }

    /**
     * Each radio gets both listeners. The touch listener flips the check state itself, and the
     * check listener then enables or disables the matching edit field.
     */
    @Override
    protected void bindListener() {
        super.bindListener();
        distanceRadio.setOnCheckedChangeListener(this);
        timingRadio.setOnCheckedChangeListener(this);
        timingRadio.setOnTouchListener(this);
        distanceRadio.setOnTouchListener(this);
    }

    /**
     * Views are found through the window's decor view, so the layout must already be set on the
     * window when this runs.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.control_q))
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setRightText(getString(R.string.edit))
                .showRightText(true)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        // Entering edit mode goes through enterEditMode, which may refuse. Leaving
                        // edit mode always disables the controls.
                        if (!isEditing) {
                            isEditing = true;
                            topBarRightText.setText(getString(R.string.done));
                            enterEditMode();
                        } else {
                            isEditing = false;
                            topBarRightText.setText(getString(R.string.edit));
                            setControlsEnabled(false);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        // Controls start disabled, so nothing can be changed before edit mode is entered.
        setControlsEnabled(false);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_more_take_photo;
    }

    /**
     * Each edit field is enabled only while its own radio is checked. Ids other than the two
     * radios are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rbtnDistance:
                distanceEdit.setEnabled(distanceRadio.isChecked());
                break;
            case R.id.rbtnTiming:
                timingEdit.setEnabled(timingRadio.isChecked());
                break;
        }
    }

    @Override
    public void onError(int code) {
        // Code 602 gets the device-offline warning; every other code gets the generic failure
        // warning.
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }

    /**
     * A MoreThanOncetakePhotoInfo is the reply to the Get button and fills the controls. A
     * BaseResponse is the reply to a settings request.
     */
    @Override
    public void onSuccess(Object o) {
        if (o instanceof MoreThanOncetakePhotoInfo) {
            isDataLoaded = true;
            MoreThanOncetakePhotoInfo info = (MoreThanOncetakePhotoInfo) o;
            // The device value is scaled by 10 for the seek bar, so a quality of 5 shows as
            // progress 50. The settings request divides the progress by 10 again.
            qualitySeekBar.setProgress(info.getData().getQuality() * 10);
            luminanceSeekBar.setProgress(info.getData().getLuminance());
            contrastSeekBar.setProgress(info.getData().getContrast());
            saturationSeekBar.setProgress(info.getData().getSaturation());
            chromaSeekBar.setProgress(info.getData().getChroma());
            timingEdit.setText("" + info.getData().getTimePhoto());
            distanceEdit.setText("" + info.getData().getDisPhoto());
            // Entries are split on semicolons here, while the settings request joins its entries
            // with dots.
            String[] channelData = info.getData().getChannel().split(";");
            // All ten spinners are reset to position 0 first, so a channel with no entry in this
            // result shows the first choice rather than a stale one.
            channelAStatusSpinner.setSelection(0);
            channelBStatusSpinner.setSelection(0);
            channelCStatusSpinner.setSelection(0);
            channelDStatusSpinner.setSelection(0);
            channelEStatusSpinner.setSelection(0);
            channelATypeSpinner.setSelection(0);
            channelBTypeSpinner.setSelection(0);
            channelCTypeSpinner.setSelection(0);
            channelDTypeSpinner.setSelection(0);
            channelETypeSpinner.setSelection(0);
            for (int i = 0; i < channelData.length; i++) {
                String status = channelData[i];
                // Empty entries are skipped but still use up a position. For example, ";(2,1)"
                // splits into an empty entry followed by "(2,1)", so the second entry fills
                // channel B.
                if (status.isEmpty()) {
                    continue;
                }
                // Strips the parentheses and splits on the comma, so "(2,1)" gives index 2 and
                // type 1. An entry without a comma, or with a non-numeric part, throws here
                // because nothing in this method catches it.
                String formatStatus = status.replace("(", "");
                String formatStatus1 = formatStatus.replace(")", "");
                String indexText = formatStatus1.split(",")[0];
                String typeText = formatStatus1.split(",")[1];
                Log.i("MoreTakePhotoAudioActiv", "onSuccess: " + indexText + "||" + typeText);
                int index = Integer.parseInt(indexText);
                int picType = Integer.parseInt(typeText);
                // The entry's position picks the channel, not its first number. The first number
                // selects the status spinner position and the second selects the type spinner
                // position. Entries after the fifth are ignored.
                switch (i + 1) {
                    case 1:
                        channelAStatusSpinner.setSelection(index);
                        channelATypeSpinner.setSelection(picType);
                        break;
                    case 2:
                        channelBStatusSpinner.setSelection(index);
                        channelBTypeSpinner.setSelection(picType);
                        break;
                    case 3:
                        channelCStatusSpinner.setSelection(index);
                        channelCTypeSpinner.setSelection(picType);
                        break;
                    case 4:
                        channelDStatusSpinner.setSelection(index);
                        channelDTypeSpinner.setSelection(picType);
                        break;
                    case 5:
                        channelEStatusSpinner.setSelection(index);
                        channelETypeSpinner.setSelection(picType);
                        break;
                }
            }
        } else if (o instanceof BaseResponse) {
            // Any BaseResponse that is not parameter info is taken as a successful settings
            // request.
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        }
    }

    // Toggles the radio buttons manually so they can also be unchecked; the touch is consumed
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN flips the state, so one tap toggles the radio once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.rbtnDistance:
                    distanceRadio.setChecked(!distanceRadio.isChecked());
                    break;
                case R.id.rbtnTiming:
                    timingRadio.setChecked(!timingRadio.isChecked());
                    break;
            }
        }
        return true;
    }

    @Override
    public ControlPresenter<ParamSetttingView> createPresenter() {
        return new ControlPresenter<>();
    }
}
