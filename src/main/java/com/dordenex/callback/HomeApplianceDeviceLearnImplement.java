/*
 * Forwards replies from infrared key learning on home appliances, such as sending key info,
 * starting and stopping learning, custom names and learn push events, to one registered listener.
 * The listener lives in a lazily created shared instance. Each override passes its arguments
 * through when a listener is set and drops the event otherwise.
 */
package com.dordenex.callback;

import com.dordenex.bean.HomeApplianceKeyInfo;
import com.dordenex.callback.iface.HomeApplianceDeviceLearnInterface;

public class HomeApplianceDeviceLearnImplement implements HomeApplianceDeviceLearnInterface {

    public HomeApplianceDeviceLearnInterface mCallback = null;

    public static HomeApplianceDeviceLearnImplement manager;

    /**
     * Synchronized on the class, so every caller receives the same instance, created on first use.
     */
    public static synchronized HomeApplianceDeviceLearnImplement getInstance() {
        if (manager == null) {
            synchronized (HomeApplianceDeviceLearnImplement.class) {
                manager = new HomeApplianceDeviceLearnImplement();
            }
        }
        return manager;
    }

    public HomeApplianceDeviceLearnImplement() {
    }

    public HomeApplianceDeviceLearnInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    /**
     * Replaces any previous listener; with null, every event below is dropped.
     */
    public void setmCallback(HomeApplianceDeviceLearnInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void sendRemoteControlerKeyInfoCallback(boolean result) {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            // The boolean result is forwarded unchanged.
            callback.sendRemoteControlerKeyInfoCallback(result);
        }
    }

    @Override
    public void getHomeApplianceDeviceKeyInfoCallback(HomeApplianceKeyInfo homeApplianceKeyInfo) {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            // The key-info object is passed by reference.
            callback.getHomeApplianceDeviceKeyInfoCallback(homeApplianceKeyInfo);
        }
    }

    @Override
    public void startLearnCallback(boolean result) {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            // The start and stop results arrive as separate callbacks, so the listener must track
            // the learning state itself.
            callback.startLearnCallback(result);
        }
    }

    @Override
    public void stopLearnCallback(boolean result) {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            callback.stopLearnCallback(result);
        }
    }

    @Override
    public void setCustomerNameCallback(boolean result) {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            callback.setCustomerNameCallback(result);
        }
    }

    @Override
    public void push_learnTimeout() {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            // The push events carry no data; the listener is only told that a timeout happened.
            callback.push_learnTimeout();
        }
    }

    @Override
    public void push_learnSuccess() {
        HomeApplianceDeviceLearnInterface callback = getCallback();
        if (null != callback) {
            // Success is signalled the same way, with no key details; those come through
            // getHomeApplianceDeviceKeyInfoCallback.
            callback.push_learnSuccess();
        }
    }
}
