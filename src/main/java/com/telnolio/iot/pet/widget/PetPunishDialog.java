/*
 * Shows a bottom sheet that lets the user pick one of three shock levels and start or stop a
 * punishment on the pet device whose IMEI is in the saved login info. Each level click and each
 * start or stop click builds a PetCommonIssueBean and sends it through the presenter's
 * commandIssue. A fresh loading dialog stays up until onSuccess or onError arrives. Three boolean
 * flags record which kind of command is pending, so onSuccess can decide whether to save the
 * chosen level, notify the listener or close. The saved level is read back in onViewCreated to
 * preselect a checkbox.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;

/**
 * Acts as its own MVP view, so presenter results come back through onSuccess and onError below.
 */
public class PetPunishDialog extends ButterknifeDialog<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    private CheckBox punish1Check;

    private CheckBox punish2Check;

    private CheckBox punish3Check;

    private PetLoadingDialog loadingDialog;

    /**
     * Set when a shock-level command is sent; on success the chosen level is saved, on error the
     * flag is cleared.
     */
    private boolean shockOpres = false;

    /**
     * Pending flags for the start (on) and stop (off) commands; onSuccess checks electricOnOpres
     * first, then electricOffOpres, then shockOpres, and onError clears all three.
     */
    private boolean electricOnOpres = false;

    private boolean electricOffOpres = false;

    /**
     * Level of the last shock command, 1 to 3; written by sendShock and by onViewCreated, and
     * saved into PetLoginInfo only after a successful shock command.
     */
    private int shockTime = 0;

    /**
     * Receives onPunished only after a start command succeeds; may be null.
     */
    private OnResultListener resultListener;

    /**
     * The listener is held in a field, not in the arguments Bundle.
     */
    public static PetPunishDialog newInstance(OnResultListener resultListener) {
        PetPunishDialog punishDialog = new PetPunishDialog();
        punishDialog.setOnResultListener(resultListener);
        return punishDialog;
    }

    @Override
    protected int getResoureId() {
        return R.layout.pet_punish_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews(rootView);
        return rootView;
    }

    /**
     * The checkbox field and the view field for each level point at the same view, so the click
     * listeners are attached to the checkboxes themselves; each handler only forwards to
     * onViewClicked, which switches on the view id.
     */
    private void initViews(View rootView) {
        punish1Check = rootView.findViewById(R.id.cbPunish1);
        punish2Check = rootView.findViewById(R.id.cbPunish2);
        punish3Check = rootView.findViewById(R.id.cbPunish3);
        cancelView = rootView.findViewById(R.id.tvPunishCancel);
        punish1View = rootView.findViewById(R.id.cbPunish1);
        punish2View = rootView.findViewById(R.id.cbPunish2);
        punish3View = rootView.findViewById(R.id.cbPunish3);
        startView = rootView.findViewById(R.id.startPunish);
        warnView = rootView.findViewById(R.id.tvWarn);
        cancelView.setOnClickListener(v -> {
            onCancelClick(v);
        });
        punish1View.setOnClickListener(v -> {
            onPunish1Click(v);
        });
        punish2View.setOnClickListener(v -> {
            onPunish2Click(v);
        });
        punish3View.setOnClickListener(v -> {
            onPunish3Click(v);
        });
        startView.setOnClickListener(v -> {
            onStartClick(v);
        });
        warnView.setOnClickListener(v -> {
            onWarnClick(v);
        });
    }


    private View cancelView;

    private View punish1View;

    private View punish2View;

    private View punish3View;

    private View startView;

    private View warnView;



    /**
     * A CheckBox toggles itself before its click listener runs, so each level case forces its own
     * box checked and the others unchecked. This keeps exactly one box selected even when the
     * checked box is tapped again; the case then sends the matching level.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cbPunish1:
                punish1Check.setChecked(true);
                punish2Check.setChecked(false);
                punish3Check.setChecked(false);
                sendShock(1);
                break;
            case R.id.cbPunish2:
                punish1Check.setChecked(false);
                punish2Check.setChecked(true);
                punish3Check.setChecked(false);
                sendShock(2);
                break;
            case R.id.cbPunish3:
                punish1Check.setChecked(false);
                punish2Check.setChecked(false);
                punish3Check.setChecked(true);
                sendShock(3);
                break;
            case R.id.startPunish:
                // Start is refused with a toast when the saved battery level is below 20: at 19
                // nothing is sent, at 20 the start command goes out.
                if (ShareManager.getPetLoginInfo().getBatLevel() < 20) {
                    ToastUtil.showLong(getString(R.string.pet_no_punish_when_bat_low));
                } else {
                    sendElectric(true);
                }
                break;
            case R.id.tvPunishCancel:
                dismiss();
                break;
            case R.id.tvWarn:
                // The warn view sends the stop command, which only closes the dialog once it
                // succeeds.
                sendElectric(false);
                break;
        }
    }

    private void onCancelClick(View v) {
        onViewClicked(v);
    }

    private void onPunish1Click(View v) {
        onViewClicked(v);
    }

    private void onPunish2Click(View v) {
        onViewClicked(v);
    }

    private void onPunish3Click(View v) {
        onViewClicked(v);
    }

    private void onStartClick(View v) {
        onViewClicked(v);
    }

    private void onWarnClick(View v) {
        onViewClicked(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Anchors the window to the bottom edge at full width with the bottom-slide animation
        // style; this is done in onResume, when the dialog's window exists.
        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
            dialogWindow.getAttributes().windowAnimations = R.style.dialogFromBottomAnim;
            //获取对话框当前的参数值
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Marks a shock command pending and sends the level as a string in the shock-time body field,
     * so level 2 becomes "2". The level is held in shockTime now but saved only in onSuccess.
     */
    private void sendShock(int time) {
        shockTime = time;
        shockOpres = true;
        // A new loading dialog is created per command and replaces the field, so the callbacks
        // dismiss only the latest one.
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();
        PetCommonIssueBean commonIssueBean = new PetCommonIssueBean();
        commonIssueBean.setCmd(0x85);
        commonIssueBean.setType("0x85");
        PetCommonIssueBean.CmdBody cmdBody = new PetCommonIssueBean.CmdBody();
        cmdBody.setShockTime(String.valueOf(time));
        commonIssueBean.setBody(cmdBody);
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), ShareManager.getPetLoginInfo().getImei(), commonIssueBean);
    }

    private void sendElectric(boolean on) {
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();
        PetCommonIssueBean commonIssueBean = new PetCommonIssueBean();
        commonIssueBean.setCmd(0x89);
        commonIssueBean.setType("0x89");
        PetCommonIssueBean.CmdBody cmdBody = new PetCommonIssueBean.CmdBody();
        // The electric_pet body field is 1 for start and 0 for stop, and the matching pending flag
        // decides which onSuccess branch runs.
        if (on) {
            electricOnOpres = true;
            cmdBody.setElectric_pet(1);
        } else {
            electricOffOpres = true;
            cmdBody.setElectric_pet(0);
        }
        commonIssueBean.setBody(cmdBody);
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(), ShareManager.getPetLoginInfo().getImei(), commonIssueBean);
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // Codes 701, 702, 602 and 29 each get their own message string; any other code shows the
        // generic failure text.
        if (code == 701) {
            ToastUtil.show(getString(R.string.device_is_yelling));
        } else if (code == 702) {
            ToastUtil.show(getString(R.string.device_is_listening));
        } else if (code == 602) {
            ToastUtil.show(getString(R.string.device_offline));
        } else if (code == 29) {
            ToastUtil.show(getString(R.string.operation_timeout));
        } else {
            ToastUtil.show(getString(R.string.operation_failure));
        }
        // All pending flags are cleared so the next success is not taken for this failed command.
        shockOpres = false;
        electricOnOpres = false;
        electricOffOpres = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the last saved level, treating anything outside 1 to 3 as 1, so a saved 0 or 5
        // preselects the first box. Only the checkboxes change; no command is sent.
        shockTime = ShareManager.getPetLoginInfo().getEshcokTime();
        if (shockTime > 3 || shockTime <= 0) {
            shockTime = 1;
        }
        switch (shockTime) {
            case 1:
                punish1Check.setChecked(true);
                punish2Check.setChecked(false);
                punish3Check.setChecked(false);
                break;
            case 2:
                punish1Check.setChecked(false);
                punish2Check.setChecked(true);
                punish3Check.setChecked(false);
                break;
            case 3:
                punish1Check.setChecked(false);
                punish2Check.setChecked(false);
                punish3Check.setChecked(true);
                break;
        }
    }

    public void setOnResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @NonNull
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        ToastUtil.show(getString(R.string.operate_successfully));
        // Branches on the pending flag. A successful start notifies the listener and closes, and a
        // stop just closes. A shock level is written back to the saved login info so the next
        // opening preselects it, and the dialog stays open. A response with no flag set closes.
        if (electricOnOpres) {
            electricOnOpres = false;
            if (resultListener != null) {
                resultListener.onPunished();
            }
            dismiss();
        } else if (electricOffOpres) {
            electricOffOpres = false;
            dismiss();
        } else if (shockOpres) {
            shockOpres = false;
            PetLoginInfo loginInfo = ShareManager.getPetLoginInfo();
            loginInfo.setEshcokTime(shockTime);
            ShareManager.savePetLoginInfo(loginInfo);
        } else {
            dismiss();
        }
    }

    public interface OnResultListener {

        void onPunished();
    }
}
