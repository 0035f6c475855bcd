/*
 * Relays device network results (a device's IP address, the network-settings outcome, IP details
 * with link type, and the net gate's last update state) to one listener on the single instance
 * from getInstance. Each callback drops the event when no listener is set. Otherwise it logs, if
 * isLog is true, and passes the arguments on unchanged. getDevIpAddress also reports to
 * DeviceAdvancedInfoImplement every time, even with no listener set.
 */
package com.calvanix.pushManager;

import android.util.Log;

import com.calvanix.callback.DevIpAddressInterface;
import com.sylato.calvanix.bean.DevIpInfo;
import com.dordenex.callback.DeviceAdvancedInfoImplement;
import com.dordenex.utils.LogHelper;

public class DevIpAddressCallback_Manager implements DevIpAddressInterface {
    public static DevIpAddressCallback_Manager manager;
    public DevIpAddressInterface mCallback = null;

    public static boolean isLog = true;

    /**
     * One instance is created under the class lock on first use.
     */
    public synchronized static DevIpAddressCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (DevIpAddressCallback_Manager.class) {
                manager = new DevIpAddressCallback_Manager();
            }
        }
        return manager;
    }

    /**
     * Returns mCallback as it stands, null included.
     */
    public DevIpAddressInterface getCallback() {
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
    public void setmCallback(DevIpAddressInterface mCallback) {
        this.mCallback = mCallback;
    }


    @Override
    public void getDevIpAddress(String deviceid, boolean result, String ipaddress) {
        DevIpAddressInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                // Logged through LogHelper.tipOutPut rather than the debug call used by the other
                // managers.
                LogHelper.tipOutPut(DevIpAddressCallback_Manager.class.getSimpleName(), "回调 getDevIpAddress result = " + result + " ,IpAddress = " + ipaddress);
            }
            callback.getDevIpAddress(deviceid, result, ipaddress);
        }
        // Runs after the listener and outside the null check, so DeviceAdvancedInfoImplement gets
        // every address result.
        DeviceAdvancedInfoImplement.getInstance().getDevIpAddress(deviceid, result, ipaddress);
    }

    @Override
    public void setNetWorkInfo(boolean result) {
        DevIpAddressInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.tipOutPut(DevIpAddressCallback_Manager.class.getSimpleName(), "setNetWorkInfo result = " + result);
            }
            callback.setNetWorkInfo(result);
        }
    }

    @Override
    public void getDevIpAndType(DevIpInfo devIpInfo) {
        DevIpAddressInterface callback = getCallback();
        if (callback != null) {
            // With logging on and a listener set, devIpInfo must be non-null, because its fields
            // are read to build the message.
            if (isLog) {
                LogHelper.tipOutPut(DevIpAddressCallback_Manager.class.getSimpleName(),
                        "getDevIpAndType ipAddress = " + devIpInfo.ipAddress + ", subNetMask = " + devIpInfo.subNetMask + ", gateway = " + devIpInfo.gateway
                                + ", dns = " + devIpInfo.dns + ", fgDhcp = " + devIpInfo.ipEnabled + ", iCurLinkType = " + devIpInfo.iCurLinkType);
            }
            callback.getDevIpAndType(devIpInfo);
        }
    }

    @Override
    public void getNetGateLastUpdateState(boolean reqresult, boolean updateresult) {
        DevIpAddressInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                // Logged with Android's Log.i directly, so it bypasses LogHelper.
                Log.i(DevIpAddressCallback_Manager.class.getSimpleName(), "回调 getNetGateLastUpdateState reqSuccess = " + reqresult + " , updateSuccess = " + updateresult);
            }
            callback.getNetGateLastUpdateState(reqresult, updateresult);
        }
    }
}
