/*
 * When run, asks the shared BleUtils to start notifications, passing the owning callback's
 * connectCb so results reach the same listener.
 */
package com.telnolio.iot.bt;

class NotifyDelayTask implements Runnable {
    final ConnectGattCallback connectGattCallback;

    NotifyDelayTask(ConnectGattCallback connectGattCallback) {
        this.connectGattCallback = connectGattCallback;
    }

    @Override
    public void run() {
        connectGattCallback.bleUtils.bleNotify(connectGattCallback.connectCb);
    }
}
