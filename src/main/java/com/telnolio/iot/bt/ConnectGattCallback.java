/*
 * Handles BLE connection events for a BleUtils instance. On success it requests a larger MTU,
 * stores the GATT and its services, and arms a connect timeout. It then searches the services for
 * a write characteristic and a notify characteristic, and once all three UUIDs are known it
 * schedules the notify setup for a second later. Failures and disconnects the app did not ask for
 * are reported through the BleConnectCb, while bleDisconnecteType suppresses them so that a
 * requested disconnect stays silent.
 */
package com.telnolio.iot.bt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.List;

class ConnectGattCallback extends BleGattCallback {
    final BleUtils.BleConnectCb connectCb;
    final BleUtils bleUtils;

    ConnectGattCallback(BleUtils bleUtils,BleUtils.BleConnectCb cb) {
        this.bleUtils = bleUtils;
        connectCb = cb;
    }

    @Override
    public void onStartConnect() {
        Log.d("BleUtils", "ble onStartConnect");
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException exception) {
        Log.d("BleUtils", "ble onConnectFail");
        // When bleDisconnecteType is set the failure is not forwarded, so connectFail(0) only
        // reaches the caller for connections that were not being torn down.
        if (bleUtils.bleDisconnecteType) {
            return;
        }
        connectCb.connectFail(0);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        Log.d("BleUtils", "ble onConnectSuccess");

        // A connection that completes after bleDisconnecteType was set is dropped at once, before
        // any MTU request, timeout or service search starts.
        if (bleUtils.bleDisconnecteType) {
            BleManager.getInstance().disconnect(bleDevice);
            return;
        }

        BleManager.getInstance().setMtu(bleDevice, 247, new MtuChangedCallback(this, status));

        bleUtils.gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        bleUtils.services = bleUtils.gatt.getServices();
        // give up if the device parameters do not arrive within 20 s
        bleUtils.handler.postDelayed(new ConnectTimeoutTask(this), 20000L);

        bleUtils.saveGatt(gatt);

        for (BluetoothGattService bluetoothGattService : bleUtils.services) {
            String uuidS = bluetoothGattService.getUuid().toString();
            Log.v("BleUtils", "ServiceUUID:" + uuidS);
            List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
            // The UUIDs are cleared for each service, so the three values that stop the search
            // always come from one service; a service lacking either role leaves a null and the
            // loop moves on.
            bleUtils.writeCharUuid = bleUtils.writeServiceUuid = bleUtils.notifyCharUuid = null;
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                String uuidC = characteristic.getUuid().toString();
                Log.v("BleUtils", "CharacteristicsUUID:" + uuidC + ",Property:" + characteristic.getProperties());

                // Per the log lines, 3 marks a characteristic used for both write and notify, 1
                // marks write only and 2 marks notify only; every match also records the service
                // UUID.
                int charType = bleUtils.getCharType(uuidS, uuidC);
                if (charType == 3) {
                    Log.d("BleUtils", "find charater write notify");
                    bleUtils.notifyCharUuid = bleUtils.writeCharUuid = uuidC;
                    bleUtils.writeServiceUuid = uuidS;
                } else if (charType == 1) {
                    Log.d("BleUtils", "find charater write");
                    bleUtils.writeCharUuid = uuidC;
                    bleUtils.writeServiceUuid = uuidS;
                } else if (charType == 2) {
                    Log.d("BleUtils", "find charater notify");
                    bleUtils.notifyCharUuid = uuidC;
                    bleUtils.writeServiceUuid = uuidS;
                }
            }
            // The notify setup is posted only when a single service supplied the write service,
            // the write characteristic and the notify characteristic, and break ends the search at
            // that service.
            if (bleUtils.writeServiceUuid != null && bleUtils.writeCharUuid != null && bleUtils.notifyCharUuid != null) {
                bleUtils.handler.postDelayed(new NotifyDelayTask(this), 1000);
                break;
            }
        }
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
        Log.d("BleUtils", "ble onDisConnected");
        bleUtils.connected = false;
        // connectCb.disconnect is skipped for requested disconnects, while the disconnectListener
        // below hears of every disconnect.
        if (!bleUtils.bleDisconnecteType) { //非主动断开
            connectCb.disconnect();
        }

        if(bleUtils.disconnectListener!=null) {
            bleUtils.disconnectListener.disconnect();
        }
    }
}
