// Stand-in for FastBle's com.clj.fastble.callback.BleScanCallback: the events of
// BleManager.scan (started, each device found, the end with all devices found).
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
