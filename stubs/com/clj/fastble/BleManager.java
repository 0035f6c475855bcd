// Stand-in for FastBle's com.clj.fastble.BleManager (the library drives real Bluetooth LE devices;
// none is here). Its scan finds the one SimulatedTracker, and connect, setMtu, notify, write and
// disconnect talk to that tracker. Callbacks come on the main thread, as FastBle's do.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for FastBle's single manager, talking to the one SimulatedTracker. A scan reports the
 * tracker 500 ms after it starts, if the tracker is in range, and finishes at the rule's timeout
 * or on cancelScan. After 300 ms, connect stores the device, gatt and callback and attaches a link
 * that passes tracker notifications to the notify callback. setMtu, notify and write run on the
 * main thread and check the connection by MAC. dropLink clears the link state and reports
 * onDisConnected; once the state is cleared, later calls do nothing.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();
    private static final int MAX_MTU = 247;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig();
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanFound = this::onTrackerAdvertised;
    private final Runnable scanTimeout = this::cancelScan;

    private BleDevice device;
    private BluetoothGatt gatt;
    private BleGattCallback gattCallback;
    private BleNotifyCallback notifyCallback;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.enable();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(BleScanCallback callback) {
        if (scanCallback != null || !isBlueEnable()) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        callback.onScanStarted(true);
        handler.postDelayed(scanFound, 500);
        handler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (scanCallback == null) return;
        handler.removeCallbacks(scanFound);
        handler.removeCallbacks(scanTimeout);
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        callback.onScanFinished(new ArrayList<>(scanResults));
    }

    private void onTrackerAdvertised() {
        if (scanCallback == null || !SimulatedTracker.get().isInRange()) return;
        BleDevice found = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SimulatedTracker.MAC),
                SimulatedTracker.NAME, -60);
        scanResults.add(found);
        scanCallback.onScanning(found);
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        callback.onStartConnect();
        handler.postDelayed(() -> {
            SimulatedTracker tracker = SimulatedTracker.get();
            if (!isBlueEnable() || !tracker.isInRange() || !SimulatedTracker.MAC.equals(bleDevice.getMac())) {
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_TIMEOUT, "no answer from " + bleDevice.getMac()));
                return;
            }
            device = bleDevice;
            gatt = openGatt(bleDevice);
            gattCallback = callback;
            notifyCallback = null;
            tracker.attach(new SimulatedTracker.Link() {
                @Override
                public void send(byte[] data) {
                    if (notifyCallback != null) notifyCallback.onCharacteristicChanged(data);
                }

                @Override
                public void lost() {
                    dropLink(false, 8);
                }
            });
            callback.onConnectSuccess(bleDevice, gatt, BluetoothGatt.GATT_SUCCESS);
        }, 300);
    }

    /**
     * A platform BluetoothGatt that lists the tracker's service. Under Robolectric (where this app
     * runs) BluetoothGatt.getServices() answers from its shadow, which takes services through
     * addDiscoverableService and discoverServices.
     */
    private BluetoothGatt openGatt(BleDevice bleDevice) {
        BluetoothGatt g = bleDevice.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
        });
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, g);
            shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class).invoke(shadow, SimulatedTracker.gattService());
            g.discoverServices();
        } catch (ReflectiveOperationException e) {
            Log.w("BleManager", "tracker services not attached: " + e);
        }
        return g;
    }

    public boolean isConnected(BleDevice bleDevice) {
        return device != null && bleDevice != null && device.getMac().equals(bleDevice.getMac());
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        return isConnected(bleDevice) ? gatt : null;
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        handler.post(() -> {
            if (!isConnected(bleDevice)) {
                callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "not connected"));
                return;
            }
            // Grants min(mtu, 247) without asking any device, so a request of 512 gets 247.
            // FastBle instead goes through BluetoothGatt.requestMtu and reports what the device
            // grants.
            int granted = Math.min(mtu, MAX_MTU);
            SimulatedTracker.get().setMtu(granted);
            callback.onMtuChanged(granted);
        });
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        handler.post(() -> {
            if (isConnected(bleDevice) && SimulatedTracker.SERVICE.toString().equalsIgnoreCase(serviceUuid)
                    && SimulatedTracker.NOTIFY.toString().equalsIgnoreCase(notifyUuid)) {
                notifyCallback = callback;
                callback.onNotifySuccess();
            } else {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "characteristic does not notify"));
            }
        });
    }

    public void write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        handler.post(() -> {
            if (isConnected(bleDevice) && SimulatedTracker.SERVICE.toString().equalsIgnoreCase(serviceUuid)
                    && SimulatedTracker.WRITE.toString().equalsIgnoreCase(writeUuid)) {
                // Always reports one packet of one (1, 1, data), whatever the length, and hands
                // the whole array to the tracker in one go. FastBle by default splits data longer
                // than 20 bytes into packets and reports each one.
                callback.onWriteSuccess(1, 1, data);
                SimulatedTracker.get().receive(data);
            } else {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "not connected or not writable"));
            }
        });
    }

    public void disconnect(BleDevice bleDevice) {
        if (isConnected(bleDevice)) {
            SimulatedTracker.get().detach();
            dropLink(true, 0);
        }
    }

    private void dropLink(boolean active, int status) {
        if (device == null) return;
        BleDevice lostDevice = device;
        BluetoothGatt lostGatt = gatt;
        BleGattCallback callback = gattCallback;
        device = null;
        gatt = null;
        gattCallback = null;
        notifyCallback = null;
        lostGatt.close();
        handler.post(() -> callback.onDisConnected(active, lostDevice, lostGatt, status));
    }
}
