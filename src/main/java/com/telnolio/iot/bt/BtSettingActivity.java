/*
 * Scans for BLE trackers and, after one is tapped, connects to it and swaps the device list for a
 * menu of setting cards. Scanning waits for the runtime permissions and fills one list that the
 * adapter also reads. If the tracker refuses the password, a dialog asks for it and the same
 * device is connected again. Every card builds a comma-separated command and passes it to
 * writePara, which checks the link, shows the loading dialog and starts a 10 s timeout that either
 * the tracker's answer or onParaTimeout ends. State is shared through the BleUtils singleton:
 * password, paraListener, bleDevice and the firmware fields.
 */
package com.telnolio.iot.bt;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.SensitivityDialog;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.clw.widget.dialog.SmsPasswordDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.MvpPresenter;
import com.telnolio.iot.mvp.MvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.widget.PetLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth settings: scans for trackers, connects to the one tapped (BleUtils), then sends each
 * setting card to it as "*#para:" text and shows the tracker's "*#paraRes:" answer. The tool bar's
 * right text opens the tracker's voice list (BtVoiceListActivity in its BLE mode). Leaving the
 * screen ends the link.
 */
public class BtSettingActivity extends ButterknifeActivity<MvpView, MvpPresenter<MvpView>> {

    /**
     * How long writePara waits for the tracker's answer before onParaTimeout hides the loading
     * dialog and reports a timeout.
     */
    private static final long PARA_TIMEOUT_MS = 10000;

    ToolBar toolBar;
    RecyclerView btList;
    Button btnScan;
    ScrollView svMenu;
    CardView cardRemoter;
    CardView cardUpdate;

    /**
     * The list the adapter also holds, so adding to or clearing it changes the rows once
     * notifyDataSetChanged runs; item clicks index into it directly.
     */
    private final List<BleDevice> devices = new ArrayList<>();
    /**
     * Bound to the main looper, so the timeout runs on the UI thread and can touch the dialog and
     * show a toast.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance is kept for the whole screen so handler.removeCallbacks can find and cancel
     * exactly the timeout that writePara posted.
     */
    private final Runnable paraTimeout = this::onParaTimeout;
    private BaseQuickAdapter<BleDevice, BaseViewHolder> adapter;
    /**
     * The same BleUtils singleton the voice list screen uses, so the link, the password and the
     * listeners outlive a single screen.
     */
    private BleUtils bleUtils;
    /**
     * Created on first use by showLoading and reused afterwards; dismissLoading does nothing while
     * it is still null.
     */
    private PetLoadingDialog loadingDialog;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, BtSettingActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_bt_setting;
    }

    @Override
    public MvpPresenter<MvpView> createPresenter() {
        // No presenter: the screen calls BleManager and BleUtils itself.
        return null;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        BleManager.getInstance().init(getApplication());
        // A scan stops on its own after 10000 ms, and onScanFinished then turns the scan button
        // back on.
        BleManager.getInstance().initScanRule(new BleScanRuleConfig.Builder().setScanTimeOut(10000).build());
        bleUtils = BleUtils.getInstance();

        // The right text reads bleUtils.bleDevice, which is safe to tap only because
        // showMenu(true) shows that text and runs only after connectSuccess.
        toolBar.setTitle(getString(R.string.bt_setting))
                .setLefticon(R.mipmap.ic_top_back)
                .showLeftImage(true)
                .showRightImage(false)
                .setRightText(getString(R.string.bt_voice_list))
                .setOnRightTextListener(() -> BtVoiceListActivity.startAction(this, bleUtils.bleDevice.getMac(), BtVoiceListActivity.VOICE_TYPE_BTPARA))
                .setOnLeftImageListener(this::finish);

        btList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_bt_device, devices) {
            @Override
            protected void convert(BaseViewHolder helper, BleDevice item) {
                // Devices that advertise no name are listed by their MAC; the second line joins
                // the MAC and signal strength, for example "…  -67 dBm".
                helper.setText(R.id.tvName, item.getName() != null ? item.getName() : item.getMac());
                helper.setText(R.id.tvMac, item.getMac() + "  " + item.getRssi() + " dBm");
            }
        };
        // The click position indexes the same list the adapter draws, so the device that connect
        // receives is the row that was tapped.
        adapter.setOnItemClickListener((a, view, position) -> connect(devices.get(position)));
        btList.setAdapter(adapter);
        // The screen starts in the unconnected state: device list and scan button visible, menu
        // and right text hidden.
        showMenu(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the voice list's disconnect listener is not wanted once it has closed
        bleUtils.setDisconnect(null);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop any scan, drop a pending timeout so onParaTimeout cannot run on a
        // dead activity, drop the answer listener, then close the link and the dialog.
        BleManager.getInstance().cancelScan();
        handler.removeCallbacksAndMessages(null);
        bleUtils.paraListener = null;
        bleUtils.bleDisconnecte();
        dismissLoading();
        super.onDestroy();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScan:
                requestScan();
                break;
            case R.id.cardRemoter:
                // The remote control card's options are reversed: the first choice sends
                // "remoter,1" and the second sends "remoter,0".
                select(CustomSelectDialog.DIALOG_TYPE_REMOTER, "remoter", 1, 0);
                break;
            case R.id.cardUpdate: {
                // Only shows the firmware version and chip type that BleUtils holds; nothing is
                // written to the tracker.
                WarningDialog dialog = WarningDialog.newInstance(getString(R.string.bt_update),
                        getString(R.string.bt_firmware_version, bleUtils.bleVersionCode, bleUtils.bleChipType));
                dialog.show(getSupportFragmentManager(), "BtSettingActivity");
            }
                break;
            case R.id.cardCustom:
                input(CustomDialog.DIALOG_TYPE_CUSTOM, null);
                break;
            case R.id.cardApn: {
                CustomDialogTwo dialog = CustomDialogTwo.newInstance(CustomDialogTwo.DIALOG_TYPE_APN);
                // Sends, for example, "apn,A,U,P" for APN A, user U and password P.
                dialog.setOnParamCallback((apn, user, pwd) -> writePara("apn," + apn + "," + user + "," + pwd, null));
                dialog.show(getSupportFragmentManager(), "BtSettingActivity");
            }
                break;
            case R.id.cardIpdns: {
                CustomDialogTwo dialog = CustomDialogTwo.newInstance(CustomDialogTwo.DIALOG_TYPE_IP);
                // The dialog's third value is ignored, so the result is "ip,<ip>,<port>".
                dialog.setOnParamCallback((ip, port, unused) -> writePara("ip," + ip + "," + port, null));
                dialog.show(getSupportFragmentManager(), "BtSettingActivity");
            }
                break;
            case R.id.cardTcpudp:
                select(CustomSelectDialog.DIALOG_TYPE_TCPUDP, "tcpudp", 0, 1);
                break;
            case R.id.cardGprsSms:
                select(CustomSelectDialog.DIALOG_TYPE_GPRSSMS, "gprssms", 0, 1);
                break;
            case R.id.cardFix:
                // The input is numeric with a length argument of 5, and the value is sent as
                // "fix,<value>".
                number(R.string.bt_fix, R.string.bt_fix_hint, InputType.TYPE_CLASS_NUMBER, 5, "fix");
                break;
            case R.id.cardTimezone:
                // The signed-number flag allows negative offsets, so typing -5 sends
                // "timezone,-5"; the length argument is 3.
                number(R.string.bt_timezone, R.string.bt_timezone_hint,
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, 3, "timezone");
                break;
            case R.id.cardSmspassword: {
                SmsPasswordDialog dialog = SmsPasswordDialog.newInstance();
                // The new password is copied into bleUtils.password only after the tracker reports
                // success, so a failed change keeps the old one for later connects.
                dialog.setOnParamCallback((pwd, unused) -> writePara("smspwd," + pwd, () -> bleUtils.password = pwd));
                dialog.show(getSupportFragmentManager(), "BtSettingActivity");
            }
                break;
            case R.id.cardAdmin:
                input(CustomDialog.DIALOG_TYPE_ADMIN, "admin,");
                break;
            case R.id.cardAdminDel:
                input(CustomDialog.DIALOG_TYPE_ADMIN_DEL, "noadmin,");
                break;
            case R.id.cardSensitivity: {
                SensitivityDialog dialog = SensitivityDialog.newInstance(0);
                dialog.setOnCheckTypeCallback(index -> {
                    // The dialog's index starts at 0 and the tracker's scale at 1: index 2 sends
                    // "sensitivity,3". A negative index means nothing was picked and sends
                    // nothing.
                    if (index >= 0) writePara("sensitivity," + (index + 1), null);
                });
                dialog.show(getSupportFragmentManager(), "BtSettingActivity");
            }
                break;
            default:
                break;
        }
    }

    /** A CustomDialog whose text is sent after prefix (the custom command as typed). */
    private void input(int type, String prefix) {
        CustomDialog dialog = CustomDialog.newInstance(type);
        // With prefix "admin," and typed text X the command is "admin,X"; with a null prefix the
        // text goes out as typed.
        dialog.setOnParamCallback(param -> writePara(prefix == null ? param : prefix + param, null));
        dialog.show(getSupportFragmentManager(), "BtSettingActivity");
    }

    /** A two-way CustomSelectDialog: the first option sends first, the second sends second. */
    private void select(int type, String name, int first, int second) {
        CustomSelectDialog dialog = CustomSelectDialog.newInstance(type);
        dialog.setOnCheckTypeCallback(index -> {
            // Index 0 sends first and any other index sends second: select(TCPUDP, "tcpudp", 0, 1)
            // with index 1 sends "tcpudp,1". A negative index sends nothing.
            if (index >= 0) writePara(name + "," + (index == 0 ? first : second), null);
        });
        dialog.show(getSupportFragmentManager(), "BtSettingActivity");
    }

    private void number(int title, int hint, int inputType, int len, String name) {
        SettingParamDialog dialog = SettingParamDialog.newInstance(getString(title), getString(hint), null, inputType, len);
        // Joins the card's name and the typed value, for example "fix,30".
        dialog.setOnParamCallback(param -> writePara(name + "," + param, null));
        dialog.show(getSupportFragmentManager(), "BtSettingActivity");
    }

    private void writePara(String command, Runnable onSaved) {
        // Without a link nothing is sent and no timeout is started; only a toast appears.
        if (!bleUtils.isBleConnected()) {
            ToastUtil.show(getString(R.string.bt_is_disconnect));
            return;
        }
        showLoading();
        // The timeout is posted before the write, so an answer that arrives straight away still
        // finds it and removes it.
        handler.postDelayed(paraTimeout, PARA_TIMEOUT_MS);
        bleUtils.writePara(command, (result, voiceName) -> {
            // Answer path: cancel the timeout, clear the listener and close the dialog before
            // showing the result, so only one of the answer or the timeout ends a write.
            handler.removeCallbacks(paraTimeout);
            bleUtils.paraListener = null;
            dismissLoading();
            // Only result 0 counts as success and runs onSaved; every other value shows the
            // generic failure toast.
            if (result == 0) {
                if (onSaved != null) onSaved.run();
                ToastUtil.show(getString(R.string.bt_setting_success));
            } else {
                ToastUtil.show(getString(R.string.operation_failure));
            }
        });
    }

    private void onParaTimeout() {
        // Timeout path: clears the same listener and hides the dialog. The write itself is not
        // cancelled.
        bleUtils.paraListener = null;
        dismissLoading();
        ToastUtil.show(getString(R.string.operation_timeout));
    }

    private void requestScan() {
        // From Android 12 (S) on, BLE scanning and connecting need BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT; earlier versions need fine location.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        BaseActivity.requestPermission(permissions, new RequestPermisListener() {
            @Override
            public void onGranted() {
                scan();
            }

            @Override
            public void onDenide(List<String> permissionsDenide) {
                ToastUtil.show(getString(R.string.bt_permission_apply));
            }
        }, getString(R.string.permission_apply), getString(R.string.bt_permission_apply));
    }

    private void scan() {
        // When Bluetooth is off it is switched on, and the scan below starts without waiting for
        // that to finish.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
        // Each scan starts from an empty list, so rows from the last scan disappear at once.
        devices.clear();
        adapter.notifyDataSetChanged();
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // The button is locked only when the scan really started; on failure it stays
                // enabled so the user can try again.
                if (success) {
                    btnScan.setEnabled(false);
                    btnScan.setText(R.string.bt_scanning);
                } else {
                    ToastUtil.show(getString(R.string.bt_scan_fail));
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Devices are appended as they are found, so the list grows during the 10 s scan.
                devices.add(bleDevice);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                btnScan.setEnabled(true);
                btnScan.setText(R.string.bt_scan);
                // The check uses the list built in onScanning and not scanResultList.
                if (devices.isEmpty()) {
                    ToastUtil.show(getString(R.string.bt_no_device));
                }
            }
        });
    }

    private void connect(BleDevice device) {
        // The scan is stopped before connecting, and the loading dialog stays up until one of the
        // three callbacks below runs.
        BleManager.getInstance().cancelScan();
        showLoading();
        bleUtils.connect(device, new BleUtils.BleConnectCb() {
            @Override
            public void connectSuccess() {
                dismissLoading();
                toolBar.setTitle(device.getName() != null ? device.getName() : device.getMac());
                showMenu(true);
            }

            @Override
            public void connectFail(int reason) {
                dismissLoading();
                // Reason 1 means the tracker refused the password, which leads to askPassword; any
                // other reason only shows a toast.
                if (reason == 1) {
                    askPassword(device);
                } else {
                    ToastUtil.show(getString(R.string.bt_connect_fail));
                }
            }

            @Override
            public void disconnect() {
                // A dropped link puts back the default title and the scan view.
                dismissLoading();
                toolBar.setTitle(getString(R.string.bt_setting));
                showMenu(false);
                ToastUtil.show(getString(R.string.bt_is_disconnect));
            }
        });
    }

    /** The tracker refused the password: ask for it and connect again. */
    private void askPassword(BleDevice device) {
        SettingParamDialog dialog = SettingParamDialog.newInstance(getString(R.string.bt_password_error),
                getString(R.string.bt_input_password), null, InputType.TYPE_CLASS_NUMBER, 6);
        dialog.setOnParamCallback(param -> {
            // The typed password replaces bleUtils.password before the same device is connected
            // again; another refusal opens this dialog once more.
            bleUtils.password = param;
            connect(device);
        });
        dialog.show(getSupportFragmentManager(), "BtSettingActivity");
    }

    private void showMenu(boolean connected) {
        svMenu.setVisibility(connected ? View.VISIBLE : View.GONE);
        btList.setVisibility(connected ? View.GONE : View.VISIBLE);
        btnScan.setVisibility(connected ? View.GONE : View.VISIBLE);
        toolBar.showRightText(connected);
        // The update card shows only while connected and only when the tracker reported a version
        // above 0.
        cardUpdate.setVisibility(connected && bleUtils.bleVersionCode > 0 ? View.VISIBLE : View.GONE);
    }

    private void showLoading() {
        // The dialog is created only once and shown again on later calls.
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
