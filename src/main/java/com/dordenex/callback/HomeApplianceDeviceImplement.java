/*
 * Relays home-appliance list, add, edit and delete results to one registered listener kept in a
 * shared, lazily created instance. Each override forwards its argument when a listener is set and
 * otherwise drops the event.
 */
package com.dordenex.callback;

import com.dordenex.bean.HomeApplianceDevice;
import com.dordenex.callback.iface.HomeApplianceDeviceInterface;

import java.util.List;

public class HomeApplianceDeviceImplement implements HomeApplianceDeviceInterface {

    public HomeApplianceDeviceInterface mCallback = null;

    public static HomeApplianceDeviceImplement manager;

    public static synchronized HomeApplianceDeviceImplement getInstance() {
        if (manager == null) {
            synchronized (HomeApplianceDeviceImplement.class) {
                manager = new HomeApplianceDeviceImplement();
            }
        }
        return manager;
    }

    public HomeApplianceDeviceImplement() {
    }

    public HomeApplianceDeviceInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    /**
     * Single slot, so the last registration wins, and null disables forwarding.
     */
    public void setmCallback(HomeApplianceDeviceInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void getHomeApplianceDeviceListCallback(List<HomeApplianceDevice> list) {
        HomeApplianceDeviceInterface callback = getCallback();
        if (null != callback) {
            // The list is passed by reference, so the listener sees the caller's list itself.
            callback.getHomeApplianceDeviceListCallback(list);
        }
    }

    @Override
    public void deleteHomeApplianceDevice(boolean result) {
        HomeApplianceDeviceInterface callback = getCallback();
        if (null != callback) {
            // result is forwarded as received.
            callback.deleteHomeApplianceDevice(result);
        }
    }

    @Override
    public void addHomeApplianceDevice(int ret) {
        HomeApplianceDeviceInterface callback = getCallback();
        if (null != callback) {
            // The add result is an int code rather than a boolean like the other results, and it
            // is forwarded uninterpreted.
            callback.addHomeApplianceDevice(ret);
        }
    }

    @Override
    public void editHomeApplianceDevice(boolean result) {
        HomeApplianceDeviceInterface callback = getCallback();
        if (null != callback) {
            // The edit result is forwarded unchanged.
            callback.editHomeApplianceDevice(result);
        }
    }
}
