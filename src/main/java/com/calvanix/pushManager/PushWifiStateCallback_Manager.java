/*
 * Forwards a pushed Wi-Fi state, made of a network name and a city ID, to the one
 * PushWifiStatebackInterface registered through setmCallback on the shared instance. With none
 * registered, the push is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.PushWifiStatebackInterface;

/**
 * 类描述：推送wifi状态消息
 */
public class PushWifiStateCallback_Manager implements PushWifiStatebackInterface {

    public static PushWifiStateCallback_Manager manager = null;
    public PushWifiStatebackInterface mCallback = null;
    /**
     * No method in this class reads it, so, unlike the other managers, forwarding here writes no
     * log line.
     */
    public static boolean isLog = true;

    public static synchronized PushWifiStateCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (PushWifiStateCallback_Manager.class) {
                manager = new PushWifiStateCallback_Manager();
            }
        }
        return manager;
    }

    public void setmCallback(PushWifiStatebackInterface mCallback) {
        this.mCallback = mCallback;
    }

    public PushWifiStatebackInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    @Override
    public void PushWifiStatecallback(String wifiName, int cityID) {
        PushWifiStatebackInterface callback = getCallback();
        if (callback != null) {
            // The arguments pass on unchanged, and no check of wifiName or cityID happens here.
            callback.PushWifiStatecallback(wifiName,cityID);
        }
    }


}
