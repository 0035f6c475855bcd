/*
 * Handles the result of an MTU request by storing a value in the mtu field of the BleUtils held by
 * the owning ConnectGattCallback.
 */
package com.telnolio.iot.bt;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.exception.BleException;

class MtuChangedCallback extends BleMtuChangedCallback {
    final ConnectGattCallback gattCallback;
    final int status;

    MtuChangedCallback(ConnectGattCallback gattCallback, final int status) {
        this.gattCallback = gattCallback;
        this.status = status;
    }

    @Override
    public void onSetMTUFailure(BleException exception) {
        Log.d("BleUtils", "onSetMTUFailure");
    }

    @Override
    public void onMtuChanged(int mtu) {
        Log.d("BleUtils", "onMtuChanged:" + mtu);
        // The check uses the status captured at construction, not the new mtu, so a non-success
        // status stores 235 even when an mtu arrives.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            gattCallback.bleUtils.mtu = mtu;
        } else {
            gattCallback.bleUtils.mtu = 235;
            Log.d("BleUtils", "mtu fail");
        }
    }
}
