/*
 * Screen for a single device, named by the "dno" intent extra, with rows that open other device
 * screens plus actions to unbind the device and check for firmware updates. Each onResume reloads
 * the cached device entry and asks the presenter for a device refresh, the switch parameters and
 * the upgrade info. The presenter answers through onSuccess and onError. Those callbacks work out
 * which request finished from the result type and from the flags unbinding, upgrading,
 * checkingUpdate and awaitingParams. A main-looper handler retries a failed parameter fetch after
 * ten seconds, and the activity stays registered with EventBus from onCreate until onDestroy.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.DevAddDelEvent;
import com.telnolio.iot.clw.eventbus.DevUnSelEvent;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.HardwareUpgradeBean;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.ControlActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.OrderRecordActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.MyDeviceDetailsActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.NewVersionDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own MVP view, so every presenter reply comes back through onSuccess or
 * onError below.
 */
public class DeviceHomeActivity extends ButterknifeActivity<BaseMvpView, ControlPresenter<BaseMvpView>> implements BaseMvpView {
    private ToolBar toolBar;
    //rlCheckUpdate
    private RelativeLayout checkUpdateLayout;
    //viewCheckupdate
    private View checkUpdateView;

    /**
     * Either shows a found new version in red or falls back to the device's current version,
     * depending on the upgrade reply.
     */
    private TextView versionText;
    private ImageView versionIcon;

    private View deviceDetailsView;
    private View controlComView;
    private View controlSView;
    private View orderRecordView;
    private View alarmSettingView;
    private View installInfoView;
    private View unbindView;
    private View checkUpdateRow;

    /**
     * Reloaded from ShareManager on every onResume; null when no cached entry exists, which blocks
     * the details screen and skips refreshDevice.
     */
    private DeviceInfo deviceInfo = null;
    /**
     * True from confirming the unbind dialog until the next presenter callback, letting onSuccess
     * treat an untyped reply as the unbind result.
     */
    private boolean unbinding = false;
    private String deviceNo = null;
    private ControlSwitchInfo switchInfo;
    /**
     * True while a switch-parameter fetch is pending; onError uses it to choose between scheduling
     * a retry and showing an operation failure.
     */
    private boolean awaitingParams;
    /**
     * Created only after the dno check in initCreate passes, so with a missing dno it stays null
     * and onError schedules no retry.
     */
    private Handler handler = null;
    /**
     * Set when the user confirms a firmware upgrade, so the matching success shows the
     * upgrade-specific tip.
     */
    private boolean upgrading = false;
    /**
     * Set only by tapping the update row, so the upgrade reply opens a dialog or a "no update" tip
     * instead of just refreshing the version row.
     */
    private boolean checkingUpdate = false;
    private PetLoadingDialog loadingDialog;

    /**
     * The "dno" extra is the only input this screen reads from its intent; initCreate warns and
     * stops setup if it is absent.
     */
    public static void startAction(Context context, String dno) {
        Intent intent = new Intent(context, DeviceHomeActivity.class);
        intent.putExtra("dno", dno);
        context.startActivity(intent);
    }

    /**
     * checkUpdateLayout and checkUpdateRow both look up R.id.rlCheckUpdate, so hiding the layout
     * in updateUpgradeVisibility also removes the clickable row.
     */
    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        checkUpdateLayout = view.findViewById(R.id.rlCheckUpdate);
        checkUpdateView = view.findViewById(R.id.viewCheckupdate);

        versionText = view.findViewById(R.id.tvVersion);
        versionIcon = view.findViewById(R.id.ivVersion);

        deviceDetailsView = view.findViewById(R.id.rlDeviceDetails);
        controlComView = view.findViewById(R.id.rlControlCom);
        controlSView = view.findViewById(R.id.rlControlS);
        orderRecordView = view.findViewById(R.id.rlOrderRecord);
        alarmSettingView = view.findViewById(R.id.rlAlarmSetting);
        installInfoView = view.findViewById(R.id.rlInstallInfo);
        unbindView = view.findViewById(R.id.btnUnbindDevice);
        checkUpdateRow = view.findViewById(R.id.rlCheckUpdate);

        // Every row listener forwards to handleClick, which dispatches on the view id.
        deviceDetailsView.setOnClickListener(this::onDeviceDetailsClick);
        controlComView.setOnClickListener(this::onControlComClick);
        controlSView.setOnClickListener(this::onControlSClick);
        orderRecordView.setOnClickListener(this::onOrderRecordClick);
        alarmSettingView.setOnClickListener(this::onAlarmSettingClick);
        installInfoView.setOnClickListener(this::onInstallInfoClick);
        unbindView.setOnClickListener(this::onUnbindClick);
        checkUpdateRow.setOnClickListener(this::onCheckUpdateClick);
    }

    private void onDeviceDetailsClick(View view) {
        handleClick(view);
    }

    private void onControlComClick(View view) {
        handleClick(view);
    }

    private void onControlSClick(View view) {
        handleClick(view);
    }

    private void onOrderRecordClick(View view) {
        handleClick(view);
    }

    private void onAlarmSettingClick(View view) {
        handleClick(view);
    }

    private void onInstallInfoClick(View view) {
        handleClick(view);
    }

    private void onUnbindClick(View view) {
        handleClick(view);
    }

    private void onCheckUpdateClick(View view) {
        handleClick(view);
    }

    /**
     * awaitingParams is raised before all three requests go out, so a failure of any of them is
     * handled as a failed parameter fetch and retried. Upgrade info is requested with "0" here,
     * while the update row passes "1".
     */
    private void refreshAll() {
        awaitingParams = true;
        getPresenter().refreshDno(deviceNo);
        getPresenter().getSwitchParameter();
        getPresenter().getHardwareUpgradeInfo("0");
    }

    /**
     * Skipped when no cached device entry was found in onResume.
     */
    private void refreshDevice() {
        if (deviceInfo != null) {
            getPresenter().refreshDno(deviceNo);
        }
    }

    /**
     * Permission gates differ by row. Control and unbind need controlPermission() to be exactly 1,
     * while parameters, alarms and the update check only reject 0. For example, a value of 2 opens
     * parameter settings but is denied for control. Order record and install info are not gated.
     */
    private void handleClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rlControlCom: {
                if (ShareManager.controlPermission() != 1) {
                    ToastUtil.show(getString(R.string.permission_denied));

                    return;
                }
                // Null when no switch parameters have arrived yet, and the next screen is started
                // with that null.
                ControlSwitchInfo.DataBean bean = (switchInfo == null || switchInfo.getData() == null) ? null : switchInfo.getData();
                ControlActivity.startAction(this, bean, deviceNo);
            }
            return;

            case R.id.rlControlS: {
                if (ShareManager.controlPermission() == 0) {
                    ToastUtil.show(getString(R.string.permission_denied));

                    return;
                }
                ControlSwitchInfo.DataBean bean = (switchInfo == null || switchInfo.getData() == null) ? null : switchInfo.getData();
                ParamSetttingActivity.startAction(this, bean, deviceNo);
            }
            return;

            case R.id.rlOrderRecord: {
                OrderRecordActivity.startAction(this, deviceNo);
            }
            return;

            case R.id.rlAlarmSetting: {
                if (ShareManager.controlPermission() == 0) {
                    ToastUtil.show(getString(R.string.permission_denied));

                    return;
                }
                ControlSwitchInfo.DataBean bean = (switchInfo == null || switchInfo.getData() == null) ? null : switchInfo.getData();
                AlarmSettingActivity.startAction(this, bean, deviceNo);
            }
            return;

            case R.id.rlDeviceDetails: {
                if (deviceInfo != null) {
                    MyDeviceDetailsActivity.startAction(this, deviceNo);
                }
            }
            return;

            case R.id.btnUnbindDevice: {
                if (ShareManager.controlPermission() != 1) {
                    ToastUtil.show(getString(R.string.permission_denied));

                    return;
                }
                // Confirming shows the loading dialog, marks unbinding and asks the presenter to
                // delete the device; the outcome arrives in onSuccess or onError.
                WarningDialog dialog = WarningDialog.newInstance(getString(R.string.hint),
                        getString(R.string.pet_disbind));
                dialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (loadingDialog == null) {
                            loadingDialog = new PetLoadingDialog(DeviceHomeActivity.this);
                        }
                        loadingDialog.show();

                        unbinding = true;
                        getPresenter().delDevice(deviceNo);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                dialog.show(getSupportFragmentManager(), "DeviceHomeActivity");
            }
            return;

            case R.id.rlCheckUpdate: {
                if (ShareManager.controlPermission() == 0) {
                    ToastUtil.show(getString(R.string.permission_denied));

                    return;
                }

                // The loading dialog is created lazily and shared by every request path; both
                // presenter callbacks dismiss it.
                if (loadingDialog == null) {
                    loadingDialog = new PetLoadingDialog(this);
                }
                loadingDialog.show();

                // The flag must be set before the request so the reply is recognised as
                // user-initiated.
                checkingUpdate = true;
                getPresenter().getHardwareUpgradeInfo("1");
            }
            return;

            case R.id.rlInstallInfo: {
                InstallInfoActivity.startAction(this, deviceNo);
            }
            return;
        }
    }

    /**
     * Uses the cached product data for this device; when none is cached, visibility stays as the
     * layout defines it.
     */
    private void updateUpgradeVisibility() {
        ProductInfoBean.DataBean bean = ShareManager.getProductBean(deviceNo);
        if (bean != null) {
            if ("1".equals(bean.getFirmwareUpgrade())) {
                checkUpdateLayout.setVisibility(View.VISIBLE);
                checkUpdateView.setVisibility(View.VISIBLE);
            } else { // 不支持远程升级
                checkUpdateLayout.setVisibility(View.GONE);
                checkUpdateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Confirming sends the single key hardwareUpgrade with value 1 through editSwitchParam and
     * marks upgrading, so a success shows the upgrade tip and a failure does not trigger a
     * parameter re-fetch.
     */
    private void showNewVersionDialog(HardwareUpgradeBean.DataBean bean) {
        NewVersionDialog dialog = NewVersionDialog.newInstance(bean.getUpgradeVersion(),
                String.format(getString(R.string.format_new_version_content), bean.getUpdateDescription()));
        dialog.show(getSupportFragmentManager(), "DeviceHomeActivity");
        dialog.setOnConfirmListener(new NewVersionDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (loadingDialog == null) {
                    loadingDialog = new PetLoadingDialog(DeviceHomeActivity.this);
                }
                loadingDialog.show();

                upgrading = true;

                // upgrade from app
                List<KeyValueRequest> list = new ArrayList<>(1);
                list.add(new KeyValueRequest("hardwareUpgrade", 1));
                getPresenter().editSwitchParam(list);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Subscribed on the main thread; receiving the event only logs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void devUnSel(DevUnSelEvent event) {
        Log.v("DeviceHomeActivity", "devUnSel");
    }

    /**
     * A null dno returns early, leaving the back button listener unset and handler null.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());

        // set status bar text color to black
        final Window window = getWindow();
        // OR-ing the flag into the current value keeps any system UI flags already set while
        // switching the status bar to dark text.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.setStatusBarColor(Color.WHITE);

        deviceNo = getIntent().getStringExtra("dno");
        if (deviceNo == null) {
            TopTipsUtil.warning(getString(R.string.error));

            return;
        }
        toolBar.setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                DeviceHomeActivity.this.finish();
            }
        });
        handler = new Handler(Looper.getMainLooper());

        updateUpgradeVisibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks before teardown stops a queued ten-second retry from calling
        // the presenter after the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        Log.v("DeviceHomeActivity", "onDestroy");
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_device_home;
    }

    /**
     * When a user update check fails, the flag is cleared silently. When no parameter fetch is
     * pending, the failure came from a command: code 602 shows "device offline", anything else a
     * generic failure, and parameters are re-fetched unless an upgrade was underway. When a
     * parameter fetch is pending, a retry is scheduled after 10 * 1000 = 10000 ms, replacing any
     * earlier queued retry.
     */
    @Override
    public void onError(int errorCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (checkingUpdate) {
            checkingUpdate = false;
        } else if (awaitingParams == false) {
            if (errorCode == 602) {
                TopTipsUtil.warning(getString(R.string.device_offline));
            } else {
                TopTipsUtil.warning(getString(R.string.operation_failure));
            }
            if (upgrading == false) {
                awaitingParams = true;
                getPresenter().getSwitchParameter();
            }
        } else {
            awaitingParams = false;

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("DeviceHomeActivity", "delay to get paramter");
                        awaitingParams = true;
                        getPresenter().getSwitchParameter();
                    }
                }, 10 * 1000);
            }
        }
        // Both flags are cleared on every error, whatever branch ran above.
        unbinding = false;
        upgrading = false;
    }

    /**
     * Runs after initCreate on each return to the screen, so the title and all device data refresh
     * whenever the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        deviceInfo = ShareManager.getDeviceInfoByDno(deviceNo);
        if (deviceInfo != null) {
            toolBar.setTitle(deviceInfo.getName());
        } else {
            toolBar.setTitle(getString(R.string.my_devices_name));
        }

        refreshDevice();
        refreshAll();
    }

    /**
     * The result type is checked before the flags, so unbinding and upgrading only decide the
     * outcome when the reply is neither switch parameters nor upgrade info.
     */
    @Override
    public void onSuccess(Object data) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (data instanceof ControlSwitchInfo) {
            switchInfo = (ControlSwitchInfo) data;
            ControlSwitchInfo.DataBean bean = switchInfo.getData();
            awaitingParams = false;
        } else if (data instanceof HardwareUpgradeBean) {
            HardwareUpgradeBean.DataBean bean = ((HardwareUpgradeBean) data).getData();
            // getIsLatest() equal to "1" is treated here as a new version being available; the
            // dialog only opens for a user-triggered check, but the red hint always updates.
            if ((bean != null) && "1".equals(bean.getIsLatest())) {
                if (checkingUpdate) {
                    showNewVersionDialog(bean);
                }
                versionIcon.setImageResource(R.mipmap.ic_update_hint);

                versionText.setText(String.format(getString(R.string.format_find_new_version), bean.getUpgradeVersion()));
                versionText.setTextColor(getResources().getColor(R.color.pet_red));
            } else {
                if (checkingUpdate == true) {
                    TopTipsUtil.show(R.color.colorPrimary, getString(R.string.no_update));
                }
                versionIcon.setImageResource(R.mipmap.ic_update);

                // A fresh lookup shadows the field, so the version text reflects the current cache
                // rather than the entry read in onResume.
                DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(deviceNo);
                if (deviceInfo != null) {
                    versionText.setText(deviceInfo.getVersion());
                } else {
                    versionText.setText(R.string.no_update);
                }
                versionText.setTextColor(getResources().getColor(R.color.color_333333));
            }
            // Cleared after either outcome, so later background upgrade replies stay silent.
            checkingUpdate = false;
        } else if (unbinding) {
            // After a successful unbind, the cached user config and device list are wiped and
            // DevAddDelEvent is posted before this screen closes.
            unbinding = false;
            ShareManager.cleanRecordUserConfig();
            ShareManager.cleanDeviceList();
            EventBus.getDefault().post(new DevAddDelEvent());

            finish();
        } else if (upgrading) {
            upgrading = false;
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully_for_hw_upgrade));
        } else {
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        }
    }

    /**
     * Called by the base activity to build the presenter that getPresenter() returns.
     */
    @Override
    public ControlPresenter<BaseMvpView> createPresenter() {
        return new ControlPresenter<>();
    }
}
