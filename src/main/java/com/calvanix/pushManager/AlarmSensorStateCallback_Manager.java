/*
 * Relays sensor defence-state events to one registered listener and also feeds them into
 * SecurityDeviceImplement. Sensor states arrive one per call to
 * getsAlarmSensorDefenceStatuscallback. Each call with result false is turned into a
 * SecurityDevice and kept in mSecurityDevicesList, and a call with result true hands the gathered
 * list to SecurityDeviceImplement and empties it. Set-state results go to the listener, if one is
 * set, and then to SecurityDeviceImplement.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.AlarmSensorDefenceState;
import com.calvanix.callback.defenceDeviceStateCallback;
import com.dordenex.bean.SecurityDevice;
import com.dordenex.callback.SecurityDeviceImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmSensorStateCallback_Manager implements defenceDeviceStateCallback {
    public static AlarmSensorStateCallback_Manager manager;
    public defenceDeviceStateCallback mCallback = null;

    public static boolean isLog = true;

    public synchronized static AlarmSensorStateCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (AlarmSensorStateCallback_Manager.class) {
                manager = new AlarmSensorStateCallback_Manager();
            }
        }
        return manager;
    }

    public defenceDeviceStateCallback getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    /**
     * 设置回调
     *
     * @param mCallback
     */
    public void setmCallback(defenceDeviceStateCallback mCallback) {
        this.mCallback = mCallback;
    }


    @Override
    public void getsAlarmSensorDefenceStatuscallback(AlarmSensorDefenceState info, boolean result) {
        defenceDeviceStateCallback callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(AlarmSensorStateCallback_Manager.class.getSimpleName(), "回调 getsAlarmSensorDefenceStatuscallback = " + result);
            }
            callback.getsAlarmSensorDefenceStatuscallback(info, result);
        }
        // The listener is notified before the list work, for both results. Example: calls with
        // false, false, true deliver a list of two devices on the third call and leave the list
        // empty, and the info passed with true is not added. With false, info must be non-null
        // because its fields are read.
        if (result) {
            // A copy is passed before clear(), so the receiver keeps the entries it holds at call
            // time.
            SecurityDeviceImplement.getInstance().getSecurityDevicesListCallback(new ArrayList<>(mSecurityDevicesList));
            mSecurityDevicesList.clear();
        } else {
            SecurityDevice securityDevice = new SecurityDevice();
            securityDevice.setDeviceIndex(info.getDeviceIndex());
            securityDevice.setDeviceType(1);
            securityDevice.setName(info.getcDeviceName());
            securityDevice.setRoomIndex(info.getRoomIndex());
            securityDevice.setProtection(info.getDeviceStateBoolean());
            mSecurityDevicesList.add(securityDevice);
        }
    }

    /**
     * The list lives on the singleton, so entries build up across calls until the next call with
     * result true.
     */
    public List<SecurityDevice> mSecurityDevicesList = new ArrayList<>();

    @Override
    public void setsAlarmSensorDefenceStatuscallback(boolean result) {
        defenceDeviceStateCallback callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(AlarmSensorStateCallback_Manager.class.getSimpleName(), "回调 setsAlarmSensorDefenceStatuscallback = " + result);
            }
            callback.setsAlarmSensorDefenceStatuscallback(result);
        }
        // Runs whether or not a listener is set.
        SecurityDeviceImplement.getInstance().setProtectionStatusCallback(result);
    }
}
