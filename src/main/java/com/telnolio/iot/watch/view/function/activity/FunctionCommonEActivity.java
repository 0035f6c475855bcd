/*
 * Lets the user turn scheduled power-off on or off and pick its open and close times for the watch
 * whose sno comes from the stored login info. Each change is sent through
 * WatchCommonPresenter.postShutdownAction. loadStatus first fills the switch and both times from
 * the cached switch status in ShareManager. Toggling the switch posts at once, while picked times
 * are posted only when confirm is pressed. The fields shutdownAction, openTime and closeTime hold
 * what was last sent, so onSuccess can write them back into the cache and onError can reload the
 * cache to undo the on-screen change.
 */
package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.utils.ChooeseTime;
import com.telnolio.iot.watch.view.BaseMvpView;

import java.util.Locale;

/**
 * Describe: 定时关机
 */

public class FunctionCommonEActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter>
        implements BaseMvpView {

    ToolBar toolBar;
    Switch shutdownSwitch;
    TextView openTimeView;
    TextView closeTimeView;
    Button confirmButton;
    Button cancelButton;
    private View cancelView;
    private View confirmView;
    private View openTimeClickView;
    private View closeTimeClickView;


    /**
     * Only ever set to 0 or 1 by the switch, or to the cached value by loadStatus, and cast to
     * byte when posted.
     */
    private int shutdownAction = 0;//0:关; 1:开
    /**
     * openTime and closeTime start null and stay null until the cache or the time picker supplies
     * them; they are passed to postShutdownAction as they are, so a toggle before either is known
     * posts null times.
     */
    private String openTime;
    private String closeTime;
    /**
     * Serial taken from the stored login info; when none is stored it stays null and is passed as
     * null to every request.
     */
    private String sno;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fun_common_e;
    }

    /**
     * Each button and time label is looked up twice by the same id, once as its typed field and
     * once as a plain View, so confirmButton and confirmView are the same widget. All four click
     * listeners funnel into handleClick, which dispatches on the view id.
     */
    private void bindViews(View root) {
        toolBar = (ToolBar) root.findViewById(R.id.toolBar);
        shutdownSwitch = (Switch) root.findViewById(R.id.switchView);
        openTimeView = (TextView) root.findViewById(R.id.tvNo);
        closeTimeView = (TextView) root.findViewById(R.id.tvOff);
        confirmButton = (Button) root.findViewById(R.id.btnConfirm);
        cancelButton = (Button) root.findViewById(R.id.btnCancel);
        cancelView = root.findViewById(R.id.btnCancel);
        confirmView = root.findViewById(R.id.btnConfirm);
        openTimeClickView = root.findViewById(R.id.tvNo);
        closeTimeClickView = root.findViewById(R.id.tvOff);
        cancelView.setOnClickListener(v -> onCancelClick(v));
        confirmView.setOnClickListener(v -> onConfirmClick(v));
        openTimeClickView.setOnClickListener(v -> onOpenTimeClick(v));
        closeTimeClickView.setOnClickListener(v -> onCloseTimeClick(v));
    }

    void onCancelClick(View view) {
        handleClick(view);
    }

    void onConfirmClick(View view) {
        handleClick(view);
    }

    void onOpenTimeClick(View view) {
        handleClick(view);
    }

    void onCloseTimeClick(View view) {
        handleClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate, which sets the content view: before it the views were not
        // there yet and the screen crashed on opening.
        bindViews(getWindow().getDecorView());
        toolBar.setTitle(getString(R.string.timing_switcher))
                .setOnLeftImageListener(this::finish);

        WatchLoginInfo loginInfo = ShareManager.getWatchLoginInfo();
        if (loginInfo != null) {
            sno = loginInfo.getSno();
        }

        // Runs before the listener below is attached, so the setChecked call inside it does not
        // reach onSwitchChanged.
        loadStatus();

        shutdownSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is false when setChecked is called from code, as loadStatus does after an
        // error, so only a real touch posts a change; without this guard, reloading the cache
        // would resend the old value.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            shutdownAction = 1;
            shutdownSwitch.setText(getString(R.string.opened));
        } else {
            shutdownAction = 0;
            shutdownSwitch.setText(getString(R.string.closed));
        }
        // Posts immediately with the current times, which may still be null if neither the cache
        // nor the picker has set them.
        getPresenter().postShutdownAction(sno, (byte) shutdownAction, openTime, closeTime);
    }


    private void loadStatus() {
        // This local shadows the field and defaults to 0 (off) when no cached status exists; both
        // branches below copy it into the field.
        int shutdownAction = 0;
        //从缓存拉取数据
        GetSwitchStatusBean bean = ShareManager.getWatchSwitchStatus();
        if (bean != null && bean.getData() != null) {
            shutdownAction = bean.getData().getShutdownAction();
            // Cached times overwrite the fields even when null, but a null time leaves its label
            // unchanged, so after an error a label can still show a picked time that the field no
            // longer holds.
            openTime = bean.getData().getOpenTime();
            closeTime = bean.getData().getCloseTime();
        }

        if (closeTime != null) {
            closeTimeView.setText(closeTime);
        }
        if (openTime != null) {
            openTimeView.setText(openTime);
        }

        // Any nonzero cached value counts as on: for example, 2 checks the switch, sets the field
        // to 2 and is posted as byte 2 on confirm.
        if (shutdownAction == 0) {
            this.shutdownAction = shutdownAction;
            shutdownSwitch.setText(getString(R.string.closed));
            shutdownSwitch.setChecked(false);
        } else {
            this.shutdownAction = shutdownAction;
            shutdownSwitch.setChecked(true);
            shutdownSwitch.setText(getString(R.string.opened));
        }
    }

    @Override
    public void showLoading() {


    }

    @Override
    public void dismissLoading() {


    }

    @Override
    public void onError(int code) {
        // ERRORCODE_OFFLINE gets its own message; every other code is reported as a failed
        // setting.
        if (code == ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.device_offline));
        } else {
            ToastUtil.show(getString(R.string.set_fail));
        }
        // Reloading from the cache undoes the switch or time change that failed, because the cache
        // is only updated in onSuccess.
        loadStatus();
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result != null) {
            // Status 0 means success; any other status only shows a failure toast and keeps the
            // screen as the user left it.
            if (result.getStatus() == 0) {
                ToastUtil.show(getString(R.string.set_success));
                // Writes the values just sent into the cached status so the next loadStatus shows
                // them; nothing is saved when no cached status exists.
                GetSwitchStatusBean bean = ShareManager.getWatchSwitchStatus();
                if (bean != null && bean.getData() != null) {
                    bean.getData().setShutdownAction(shutdownAction);
                    bean.getData().setOpenTime(openTime);
                    bean.getData().setCloseTime(closeTime);
                    ShareManager.saveWatchSwitchStatus(bean);
                }
            } else {
                ToastUtil.show(getString(R.string.set_fail));
            }
        }
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel: {
                finish();
                break;
            }
            case R.id.btnConfirm: {
                // Times are read back from the labels rather than the fields, so the value sent is
                // whatever text the labels currently show, trimmed.
                openTime = openTimeView.getText().toString().trim();
                closeTime = closeTimeView.getText().toString().trim();
                getPresenter().postShutdownAction(sno, (byte) shutdownAction, openTime, closeTime);
                break;
            }
            case R.id.tvNo: {
                pickTime(openTimeView);
                break;
            }
            case R.id.tvOff: {
                pickTime(closeTimeView);
                break;
            }
            default:
                break;
        }
    }

    private void pickTime(TextView target) {

        ChooeseTime chooseTime = new ChooeseTime(this, R.style.dialog1);
        chooseTime.setOnSelectedListener(new ChooeseTime.OnSelectedListener() {
            @Override
            public void cancel(ChooeseTime dialog) {
                dialog.dismiss();
            }

            @Override
            public void ok(ChooeseTime dialog, String hour, String minute) {
                dialog.dismiss();
                // hour and minute are joined exactly as the picker returns them: "08" and "30"
                // give "08:30", while "8" and "5" would give "8:5".
                String time = String.format(Locale.US, "%s:%s", hour, minute);
                target.setText(time);
                // The target's id picks the field to update: tvNo holds the open time and tvOff
                // the close time.
                switch (target.getId()) {
                    case R.id.tvNo: {
                        openTime = time;
                        break;
                    }
                    case R.id.tvOff: {
                        closeTime = time;
                        break;
                    }
                    default:
                        break;
                }
                // Confirm and cancel appear once both times are known. With both cached, the first
                // pick reveals them; with none cached, both must be picked. Nothing here hides
                // them again.
                if (openTime != null && closeTime != null) {
                    confirmButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
        });
        chooseTime.show();
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    /**
     * Starts the screen with no extras; everything it needs is read from ShareManager.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, FunctionCommonEActivity.class);
        context.startActivity(intent);
    }


}
