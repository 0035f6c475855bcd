// Stand-in for FastBle's com.clj.fastble.data.BleDevice: a device found by a scan (the platform
// BluetoothDevice, its advertised name and its signal strength).
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private final BluetoothDevice device;
    private final String name;
    private final int rssi;

    public BleDevice(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    /**
     * A null device throws here; FastBle returns null.
     */
    public String getMac() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }
}
