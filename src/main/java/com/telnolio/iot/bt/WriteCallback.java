/*
 * Reacts to a BLE write: success only logs, while failure tears the connection down and reports it
 * through connectCb.
 */
package com.telnolio.iot.bt;

import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;

class WriteCallback extends BleWriteCallback {
    final NotifyCallback notifyCallback;
    final BleUtils.BleConnectCb connectCb;

    WriteCallback(NotifyCallback notifyCallback,BleUtils.BleConnectCb cb) {
        this.notifyCallback = notifyCallback;
        connectCb = cb;
    }

    @Override
    public void onWriteFailure(BleException exception) {
        Log.d("BleUtils", "notify Fail");
        // Failure order: clear paraReceived, report connectFail(0), disconnect the BleUtils device
        // through the BleManager singleton, then set bleDisconnecteType to true.
        notifyCallback.bleUtils.paraReceived = false;
        connectCb.connectFail(0);
        BleManager.getInstance().disconnect(notifyCallback.bleUtils.bleDevice);
        notifyCallback.bleUtils.bleDisconnecteType = true;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        Log.d("BleUtils", "notify OK");
    }
}
