/*
 * Relays infrared appliance list, set and delete results to one registered listener kept in a
 * shared, lazily created instance. Each override forwards its arguments when a listener is set and
 * drops the event when none is set.
 */
package com.dordenex.callback;

import com.dordenex.bean.HomeApplianceInfraredDevice;
import com.dordenex.callback.iface.HomeApplianceInfraredInterface;

import java.util.List;

public class HomeApplianceInfraredImplement implements HomeApplianceInfraredInterface {

    public HomeApplianceInfraredInterface mCallback = null;

    public static HomeApplianceInfraredImplement manager;

    /**
     * Synchronized on the class, so a single shared instance is created on demand.
     */
    public static synchronized HomeApplianceInfraredImplement getInstance() {
        if (manager == null) {
            synchronized (HomeApplianceInfraredImplement.class) {
                manager = new HomeApplianceInfraredImplement();
            }
        }
        return manager;
    }

    public HomeApplianceInfraredImplement() {
    }

    public HomeApplianceInfraredInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    /**
     * The single slot is overwritten, so only the latest listener receives events.
     */
    public void setmCallback(HomeApplianceInfraredInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void getHomeApplianceInfraredDeviceListCallback(List<HomeApplianceInfraredDevice> list) {
        HomeApplianceInfraredInterface callback = getCallback();
        if (null != callback) {
            // The device list is handed over by reference, not copied.
            callback.getHomeApplianceInfraredDeviceListCallback(list);
        }
    }

    @Override
    public void setHomeApplianceInfraredDeviceCallback(boolean result) {
        HomeApplianceInfraredInterface callback = getCallback();
        if (null != callback) {
            callback.setHomeApplianceInfraredDeviceCallback(result);
        }
    }

    @Override
    public void delHomeApplianceInfraredDevicesListCallback(boolean result, int code) {
        HomeApplianceInfraredInterface callback = getCallback();
        if (null != callback) {
            // The delete callback forwards both the boolean result and the numeric code, without
            // interpreting the code.
            callback.delHomeApplianceInfraredDevicesListCallback(result, code);
        }
    }

}
