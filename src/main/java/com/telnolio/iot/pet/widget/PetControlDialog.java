/*
 * Shows a device control panel with fence, loss-report and timed-report switches, home voice,
 * timezone, connection status and battery, and sends switch changes through the presenter.
 * onViewCreated fills every view from the locally saved login info. A user tap on a checkbox goes
 * through onRadioCheck to one of three send methods. Each send method shows a loading dialog, sets
 * a pending flag and calls commandIssue. The flags tell onSuccess which switch a response belongs
 * to, and both result callbacks clear all three. Row taps open the matching settings screen and
 * close the panel. Accepted fence and loss changes go to OnResultListener.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.activity.PetFenceSettingActivity;
import com.telnolio.iot.pet.activity.PetSetHomeVoiceActivity;
import com.telnolio.iot.pet.activity.PetSetTimezoneActivity;
import com.telnolio.iot.pet.activity.PetTimeReportActivity;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;

import java.util.Locale;

/**
 * 控制请求弹框
 */
public class PetControlDialog extends ButterknifeDialog<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse> {
    private ImageView batteryIcon;
    private CheckBox fenceCheckBox;
    private CheckBox lossCheckBox;
    private TextView homeVoiceName;
    private TextView timezoneText;
    private TextView connectStatusText;
    private TextView batteryText;
    private CheckBox reportCheckBox;
    private View fenceLayout;
    private View homeVoiceLayout;
    private View timezoneLayout;
    private View timeReportLayout;
    /**
     * These three refer to the same cbFence, cbReportloss and cbReport views as the checkbox
     * fields above.
     */
    private View fenceCheckBoxView;
    private View lossCheckBoxView;
    private View reportCheckBoxView;


    /**
     * Loading indicator for the command in flight. Each send method replaces it, and any result
     * clears it.
     */
    private PetLoadingDialog loadingDialog;
    /**
     * Snapshot loaded in onViewCreated. The send methods read its IMEI and onSuccess writes the
     * timing switch back into it, so no command can go out before onViewCreated has run.
     */
    private PetLoginInfo loginInfo;
    private OnResultListener resultListener;
    /**
     * Each send method sets one flag before calling the presenter. onSuccess tests them in the
     * order fence, loss, timing, so only the first set flag decides which branch handles the
     * response.
     */
    private boolean fencePending, lossPending, timingPending;

    /**
     * The listener is held in a field rather than in the fragment arguments.
     */
    public static PetControlDialog newInstance(OnResultListener listener) {
        PetControlDialog dialog = new PetControlDialog();
        dialog.setOnResultListener(listener);
        return dialog;
    }

    /**
     * Each row opens its settings screen and then dismisses this panel.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llFence:
                Log.v("PetControlDialog", "entry fence setting");
                PetFenceSettingActivity.startAction(getActivity());
                dismiss();
                break;
            case R.id.rlSetHomeVoice:
                Log.v("PetControlDialog", "entry set home voice");
                PetSetHomeVoiceActivity.startAction(getActivity());
                dismiss();
                break;
            case R.id.rlSetTimezone:
                Log.v("PetControlDialog", "entry set timezone");
                PetSetTimezoneActivity.startAction(getActivity());
                dismiss();
                break;
            case R.id.llTimeReport:
                PetTimeReportActivity.startAction(getActivity());
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_control_layout;
    }

    @NonNull
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, before onViewCreated, guarantees the fields are ready when the saved
        // values are written into them.
        bindViews(v);
        return v;
    }

    private void bindViews(View view) {
        batteryIcon = view.findViewById(R.id.ivBat);
        fenceCheckBox = view.findViewById(R.id.cbFence);
        lossCheckBox = view.findViewById(R.id.cbReportloss);
        homeVoiceName = view.findViewById(R.id.tvCurHomeVoiceName);
        timezoneText = view.findViewById(R.id.tvTimezone);
        connectStatusText = view.findViewById(R.id.tvConnectStatus);
        batteryText = view.findViewById(R.id.tvBat);
        reportCheckBox = view.findViewById(R.id.cbReport);
        fenceLayout = view.findViewById(R.id.llFence);
        homeVoiceLayout = view.findViewById(R.id.rlSetHomeVoice);
        timezoneLayout = view.findViewById(R.id.rlSetTimezone);
        timeReportLayout = view.findViewById(R.id.llTimeReport);
        fenceCheckBoxView = view.findViewById(R.id.cbFence);
        lossCheckBoxView = view.findViewById(R.id.cbReportloss);
        reportCheckBoxView = view.findViewById(R.id.cbReport);
        fenceLayout.setOnClickListener(v -> this.onFenceLayoutClick(v));
        homeVoiceLayout.setOnClickListener(v -> this.onHomeVoiceLayoutClick(v));
        timezoneLayout.setOnClickListener(v -> this.onTimezoneLayoutClick(v));
        timeReportLayout.setOnClickListener(v -> this.onTimeReportLayoutClick(v));
        // Checked-change listeners also fire for programmatic setChecked calls; onRadioCheck
        // filters those out.
        fenceCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> this.onFenceCheckChanged(buttonView, isChecked));
        lossCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> this.onLossCheckChanged(buttonView, isChecked));
        reportCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> this.onReportCheckChanged(buttonView, isChecked));
    }

    private void onFenceLayoutClick(View view) {
        onViewClicked(view);
    }

    private void onHomeVoiceLayoutClick(View view) {
        onViewClicked(view);
    }

    private void onTimezoneLayoutClick(View view) {
        onViewClicked(view);
    }

    private void onTimeReportLayoutClick(View view) {
        onViewClicked(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginInfo = ShareManager.getPetLoginInfo();
        // These setChecked calls run after the listeners are attached. They reach onRadioCheck,
        // which ignores them because the views are not pressed.
        if (loginInfo.getFenceSwitch() == 1) {
            fenceCheckBox.setChecked(true);
        } else {
            fenceCheckBox.setChecked(false);
        }
        if (loginInfo.getLostFlag() == 1) {
            lossCheckBox.setChecked(true);
        } else {
            lossCheckBox.setChecked(false);
        }
        if (loginInfo.getVoiceId() != null) {
            // The voice id is inserted into the pet_voice_name format string; a null id leaves the
            // layout text.
            homeVoiceName.setText(String.format(getString(R.string.pet_voice_name), loginInfo.getVoiceId()));
        }
        if (loginInfo.getTimezone() != null) {
            timezoneText.setText(loginInfo.getTimezone());
        }

        if (loginInfo.getTimingSwitch() == 1) {
            reportCheckBox.setChecked(true);
        } else {
            reportCheckBox.setChecked(false);
        }

        if (loginInfo.isDeviceOnline()) {
            String isConnect = "";
            int sim = loginInfo.getSimType();
            // SIM卡信号类型 0-NB，1-2G
            if (sim == 0) {
                isConnect = "NB";
            } else if (sim == 1) {
                isConnect = "2G";
            } else {
                isConnect = "";
            }
            // For an online device with sim type 1, the text is the pet_deice_connect format
            // filled with "2G". An unknown type fills it with an empty string.
            connectStatusText.setText(String.format(getString(R.string.pet_deice_connect), isConnect));
        } else {
            connectStatusText.setText(getString(R.string.pet_deice_disconnect));
        }
        // The battery icon is a BatteryDrawable set to the saved level.
        BatteryDrawable batteryDrawable = new BatteryDrawable(getActivity(), new Handler());
        batteryDrawable.setBatteryLevel(loginInfo.getBatLevel());
        batteryIcon.setImageDrawable(batteryDrawable);
        // Locale.US fixes the digit style. The doubled percent sign prints one literal %, so a
        // level of 80 shows as "80%".
        batteryText.setText(String.format(Locale.US, "%d%%", loginInfo.getBatLevel()));
    }

    public void setOnResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (fencePending) {
            // A status of 0 means success. The listener then gets the checkbox's current state,
            // "1" when checked and "0" when not.
            if (response.getStatus() == 0) {
                ToastUtil.show(getString(R.string.operate_successfully));
                if (resultListener != null) {
                    resultListener.onFenceSwitch(fenceCheckBox.isChecked() ? "1" : "0");
                }
            } else {
                ToastUtil.show(getString(R.string.operation_failure));
            }

        } else if (lossPending) {
            if (response.getStatus() == 0) {
                ToastUtil.show(getString(R.string.operate_successfully));
                if (resultListener != null) {
                    resultListener.onLostSwitch(lossCheckBox.isChecked() ? "1" : "0");
                }
            } else {
                ToastUtil.show(getString(R.string.operation_failure));
            }
        } else if (timingPending) {
            if (response.getStatus() == 0) {
                ToastUtil.show(getString(R.string.operate_successfully));
                // Only the timing switch is written back to the saved login info. Fence and loss
                // changes go to the listener instead.
                loginInfo.setTimingSwitch(reportCheckBox.isChecked() ? 1 : 0);
                ShareManager.savePetLoginInfo(loginInfo);
                // With the switch now 1 and a null interval, the timed-report screen opens right
                // after the save.
                if (loginInfo.getTimingInterval() == null && loginInfo.getTimingSwitch() == 1) {
                    PetTimeReportActivity.startAction(getActivity());
                }
            } else {
                ToastUtil.show(getString(R.string.operation_failure));
            }
        }
        // The flags are cleared after every response, so the next result is matched only to the
        // next command.
        fencePending = false;
        lossPending = false;
        timingPending = false;
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // An error code of 602 shows the device-offline message. Any code other than 602 and 29
        // gets the generic failure text.
        if (code == 602) {
            ToastUtil.show(getString(R.string.device_offline));
        } else if (code == 29) {//超时
            ToastUtil.show(getString(R.string.operation_timeout));
        } else {
            ToastUtil.show(getString(R.string.operation_failure));
        }
        // As in onSuccess, all flags are cleared whatever the error.
        fencePending = false;
        lossPending = false;
        timingPending = false;
    }

    private void onFenceCheckChanged(CompoundButton buttonView, boolean isChecked) {
        onRadioCheck(buttonView, isChecked);
    }

    private void onLossCheckChanged(CompoundButton buttonView, boolean isChecked) {
        onRadioCheck(buttonView, isChecked);
    }

    private void onReportCheckChanged(CompoundButton buttonView, boolean isChecked) {
        onRadioCheck(buttonView, isChecked);
    }

    public void onRadioCheck(CompoundButton view, boolean isChecked) {
        // isPressed is true only when the change comes from the user's touch. The setChecked calls
        // in onViewCreated leave it false and return here, so opening the panel sends no command.
        boolean pressed = view.isPressed();
        if (!pressed) {
            return;
        }
        switch (view.getId()) {
            case R.id.cbFence:
                // 围栏开关
                Log.v("PetControlDialog", "fence state:" + isChecked);
                // Sends the checkbox's own state, which matches isChecked for a user tap.
                sendFenceSwitch(fenceCheckBox.isChecked());
                break;
            case R.id.cbReport:
                // 定时上报开关，打开时，检查是否设置过时间间隔，未设置过需要进入定时上报设置页面
                Log.v("PetControlDialog", "scheduleReport state:" + isChecked);
                sendTimingSwitch(reportCheckBox.isChecked());
                break;
            case R.id.cbReportloss:
                // 挂失
                Log.v("PetControlDialog", "reportloss state:" + isChecked);
                sendLossSwitch(lossCheckBox.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a PetCommonIssueBean with cmd 133, type "0xA2" and a fence switch of "1" or "0". It
     * then sends the bean with the stored user's uid and the login info's IMEI.
     */
    private void sendFenceSwitch(boolean isChecked) {
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();
        PetCommonIssueBean bean = new PetCommonIssueBean();
        bean.setCmd(133);
        bean.setType("0xA2");
        PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
        if (isChecked) {
            body.setFenceSwitch("1");
        } else {
            body.setFenceSwitch("0");
        }
        bean.setBody(body);
        // The flag is set before the call, so it is in place whenever the result arrives.
        fencePending = true;
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), loginInfo.getImei(), bean);
    }

    /**
     * Same sequence as sendFenceSwitch, but with type "0x85" and the value placed in the body's
     * call-position action field.
     */
    private void sendLossSwitch(boolean isChecked) {
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();
        PetCommonIssueBean bean = new PetCommonIssueBean();
        bean.setCmd(133);
        bean.setType("0x85");
        PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
        if (isChecked) {
            body.setCallPosiAction("1");
        } else {
            body.setCallPosiAction("0");
        }
        bean.setBody(body);
        lossPending = true;
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), loginInfo.getImei(), bean);
    }

    /**
     * Same sequence again, except that no type is set and the switch goes into the body as the int
     * 1 or 0 rather than a string.
     */
    private void sendTimingSwitch(boolean isChecked) {
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();
        PetCommonIssueBean bean = new PetCommonIssueBean();
        bean.setCmd(133);
        PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
        if (isChecked) {
            body.setTimingSwitch(1);
        } else {
            body.setTimingSwitch(0);
        }
        bean.setBody(body);
        timingPending = true;
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), loginInfo.getImei(), bean);
    }

    /**
     * Receives fence and loss changes that came back with status 0, as "1" for on and "0" for off.
     * Timed-report changes are not reported here.
     */
    public interface OnResultListener {
        void onFenceSwitch(String switchStatus);

        void onLostSwitch(String lostStatus);
    }

}
