/*
 * When run, abandons the connection if the shared BleUtils flag paraReceived is still false.
 */
package com.telnolio.iot.bt;

class ConnectTimeoutTask implements Runnable {
    final ConnectGattCallback connectGattCallback;

    ConnectTimeoutTask(ConnectGattCallback connectGattCallback) {
        this.connectGattCallback = connectGattCallback;
    }

    @Override
    public void run() {
        // If the flag is already true, nothing happens; otherwise the disconnect comes before the
        // connectFail(0) callback.
        if (!connectGattCallback.bleUtils.paraReceived) {
            connectGattCallback.bleUtils.bleDisconnecte();
            connectGattCallback.connectCb.connectFail(0);
        }
    }
}
