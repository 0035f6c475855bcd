/*
 * Shows a tracker's status panel for a map marker: location source, report time, connection,
 * battery, and the geofence and sleep-mode switches. setDataInfo fills it from
 * ShareManager.getPetLoginInfo once onViewCreated has bound the views, and it can be called again.
 * User changes to either switch send a command 133 through the presenter, with pending flags
 * telling onSuccess and onError which command was answered; a failure flips the switch back.
 * Turning the fence on first asks for confirmation through FenceConfirmListener, which calls
 * sendFenceCommand. A successful fence-on command opens the fence settings screen.
 */
package com.telnolio.iot.pet.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.activity.PetFenceSettingActivity;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.BatteryDrawable;
import com.telnolio.iot.pet.widget.PetConfirmDialog;
import com.telnolio.iot.pet.widget.PetHintBigDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import java.util.Locale;

public class PetGoogleMarkerDetailFragment extends ButterknifeFragment<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    /**
     * Package-private so that FenceConfirmListener can uncheck it when enabling is declined.
     */
    CheckBox fenceCheckBox;
    private CheckBox sleepModeCheckBox;
    private TextView timeText;
    private TextView addressText;
    private TextView connectStatusText;
    private TextView batteryText;
    private ImageView positionIcon;
    private ImageView batteryIcon;
    private RelativeLayout sleepModeLayout;
    private PetLoadingDialog loadingDialog;
    private View fenceRow;
    private View sleepHintView;
    /**
     * Each pending flag is set just before its command, so the shared onSuccess and onError know
     * which switch to confirm or revert.
     */
    private boolean fenceRequestPending = false;
    private boolean sleepRequestPending  = false;
    /**
     * Stays false until onViewCreated has bound the views; until then setDataInfo does nothing, so
     * it can be called early without touching null views.
     */
    private boolean dataReady = false;

    public static PetGoogleMarkerDetailFragment newInstance() {
        return new PetGoogleMarkerDetailFragment();
    }

    private void initViews(View fragmentView) {
        positionIcon = fragmentView.findViewById(R.id.ivPos);
        addressText = fragmentView.findViewById(R.id.tvPosition);
        timeText = fragmentView.findViewById(R.id.tvTime);
        connectStatusText = fragmentView.findViewById(R.id.tvConnectStatus);
        batteryIcon = fragmentView.findViewById(R.id.ivBat);
        batteryText = fragmentView.findViewById(R.id.tvBat);
        fenceCheckBox = fragmentView.findViewById(R.id.cbFence);
        sleepModeLayout = fragmentView.findViewById(R.id.rlSleepmode);
        sleepModeCheckBox = fragmentView.findViewById(R.id.cbSleepmode);
        fenceRow = fragmentView.findViewById(R.id.rlFence);
        sleepHintView = fragmentView.findViewById(R.id.ivSleepHint);

        fenceRow.setOnClickListener(v -> onFenceRowClicked(v));
        sleepHintView.setOnClickListener(v -> onSleepHintClicked(v));
    }

    private void onFenceRowClicked(View v) {
        onViewClicked(v);
    }

    private void onSleepHintClicked(View v) {
        onViewClicked(v);
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSleepHint: {
                // The hint text follows the current switch state, so it differs for sleep mode on
                // and off.
                PetHintBigDialog.newInstance(sleepModeCheckBox.isChecked() ? getString(R.string.sleep_mode_hint) : getString(R.string.sleep_mode_off_hint)).
                        show(getParentFragmentManager(), "PetGMarkerDetFragment");
                break;
            }
            case R.id.rlFence: {
                PetFenceSettingActivity.startAction(getActivity());
                break;
            }
        }
    }

    private void onFenceSwitchChanged(CompoundButton button, boolean isChecked) {
        // Only a touch on the box passes. Programmatic setChecked calls, such as the reverts and
        // setDataInfo, also fire this listener but stop here, so a revert never sends another
        // command.
        if (! button.isPressed()) {
            return;
        }
        // Turning the fence on waits for the dialog's confirmation, while turning it off sends the
        // command at once.
        if (isChecked) {
            PetConfirmDialog dialog = PetConfirmDialog.newInstance(getString(R.string.pet_geofence_hint));
            dialog.setOnConfirmListener(new FenceConfirmListener(this, isChecked, dialog));
            dialog.show(getActivity().getSupportFragmentManager(), "PetGMarkerDetFragment");
        } else {
            this.sendFenceCommand(isChecked);
        }
    }

    private void onSleepSwitchChanged(CompoundButton button, boolean isChecked) {
        if (! button.isPressed()) {
            return;
        }
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();

        PetCommonIssueBean petCommonIssueBean = new PetCommonIssueBean();
        petCommonIssueBean.setCmd(133);
        petCommonIssueBean.setType("0x85");
        PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
        if (isChecked) {
            // Sleep on sends restMod 2 and off sends 1; setDataInfo reads "2" as on, matching
            // this.
            body.setRestMod(2);
        } else {
            body.setRestMod(1);
        }
        petCommonIssueBean.setBody(body);
        sleepRequestPending = true;
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), ShareManager.getPetLoginInfo().getImei(), petCommonIssueBean);
    }

    /**
     * Package-private so FenceConfirmListener can call it. It uses the same command 133 as sleep
     * mode, differing in the type string and the body field; the fence switch is sent as the
     * string "1" or "0".
     */
    final void sendFenceCommand(boolean isChecked) {
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();

        PetCommonIssueBean petCommonIssueBean = new PetCommonIssueBean();
        petCommonIssueBean.setCmd(133);
        petCommonIssueBean.setType("0xA2");
        PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
        if (isChecked) {
            body.setFenceSwitch("1");
        } else {
            body.setFenceSwitch("0");
        }
        petCommonIssueBean.setBody(body);
        fenceRequestPending = true;
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), ShareManager.getPetLoginInfo().getImei(), petCommonIssueBean);
    }

    public boolean getFenceChecked() {
        return fenceCheckBox.isChecked();
    }

    @Override
    public void onError(int error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (fenceRequestPending) {
            fenceRequestPending = false;
            if (error == 602) {
                ToastUtil.show(getString(R.string.device_offline));
            } else if (error == 29) {
                ToastUtil.show(getString(R.string.operation_timeout));
            } else {
                ToastUtil.show(getString(R.string.operation_failure));
            }
            // The revert is programmatic, so onFenceSwitchChanged ignores it and sends nothing.
            setFenceChecked(!getFenceChecked());
        }
        if (sleepRequestPending) {
            sleepRequestPending = false;
            if (error == 602) {
                ToastUtil.show(getString(R.string.device_offline));
            } else if (error == 29) {
                ToastUtil.show(getString(R.string.operation_timeout));
            } else {
                ToastUtil.show(getString(R.string.operation_failure));
            }
            boolean isChecked = this.sleepModeCheckBox.isChecked();
            this.sleepModeCheckBox.setChecked(!isChecked);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.pet_detail_marker_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        dataReady = true;
        setDataInfo();
    }

    /**
     * Null-checked so the host can call it before the view exists.
     */
    public void setAddress(String address) {
        if (addressText != null) {
            addressText.setText(address);
        }
    }

    /**
     * Fills every field from the stored login info, then re-attaches both switch listeners after
     * setting their state.
     */
    public void setDataInfo() {
        if (! dataReady) {
            return;
        }

        PetLoginInfo bean = ShareManager.getPetLoginInfo();
        // A flag of 2 shows the LBS icon; any other value shows the position icon.
        if (bean.getFlag() == 2) {
            positionIcon.setImageResource(R.drawable.pet_top_lbs);
        } else {
            positionIcon.setImageResource(R.drawable.pet_top_pos);
        }
        // The post time is formatted in the device's own time zone.
        timeText.setText(ToolUtil.getTimeByTimeZone(bean.getTimezone(), "yyyy-MM-dd HH:mm:ss", bean.getPostTime()));
        int connectState= bean.getSimType();
        // simType 0 inserts "NB" and 1 inserts "2G"; any other value inserts an empty string into
        // the connected text.
        if (bean.isDeviceOnline()) {
            String s = "";
            if (connectState == 0) {
                s = "NB";
            } else if (connectState == 1) {
                s = "2G";
            }
            connectStatusText.setText(String.format(getString(R.string.pet_deice_connect), s));
        } else {
            connectStatusText.setText(getString(R.string.pet_deice_disconnect));
        }
        BatteryDrawable drawable = new BatteryDrawable(getActivity(), new Handler());
        drawable.setBatteryLevel(bean.getBatLevel());
        batteryIcon.setImageDrawable(drawable);
        batteryText.setText(String.format(Locale.US, "%d%%", bean.getBatLevel()));

        // On a repeat call the listener attached earlier is still set, but it ignores this change
        // because the box is not pressed.
        fenceCheckBox.setChecked(bean.getFenceSwitch() == 1);
        fenceCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onFenceSwitchChanged(buttonView, isChecked));
        // The sleep-mode row is shown only for simType 1, the 2G case.
        if (connectState == 1) { //2G
            sleepModeLayout.setVisibility(View.VISIBLE);
        } else {
            sleepModeLayout.setVisibility(View.GONE);
        }
        sleepModeCheckBox.setChecked("2".equals(bean.getRestMod()));
        sleepModeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSleepSwitchChanged(buttonView, isChecked));
    }

    public void setFenceChecked(boolean isChecked) {
        fenceCheckBox.setChecked(isChecked);
    }

    @Override
    @NonNull
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }


    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (fenceRequestPending) {
            Log.v("PetGMarkerDetFragment", "set fence success");
            fenceRequestPending = false;
            // The box already holds the user's new value. For example, true with status 0 opens
            // fence settings instead of showing a toast.
            boolean isChecked = getFenceChecked();
            if (baseResponse.getStatus() == 0) {
                if (isChecked) {
                    PetFenceSettingActivity.startAction(getActivity());
                } else {
                    ToastUtil.show(getString(R.string.operate_successfully));
                }
            } else {
                setFenceChecked(!isChecked);
                ToastUtil.show(getString(R.string.operation_failure));
            }
        }
        if (sleepRequestPending) {
            Log.v("PetGMarkerDetFragment", "set sleep success");
            sleepRequestPending = false;
            boolean isChecked = sleepModeCheckBox.isChecked();
            if (baseResponse.getStatus() == 0) {
                ToastUtil.show(getString(R.string.operate_successfully));
            } else {
                sleepModeCheckBox.setChecked(!isChecked);
                ToastUtil.show(getString(R.string.operation_failure));
            }
        }
    }
}
