/*
 * Relays the result of setting a device status to a setDeviceCallback listener, registered through
 * setmCallback on the shared instance, and then to PanelDeviceImplement. When the static isLog
 * flag is true, it logs the relay to the listener.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.setDeviceCallback;
import com.dordenex.callback.PanelDeviceImplement;

public class setDeviceStatueCallback_Manager implements setDeviceCallback {

    public static setDeviceStatueCallback_Manager manager;
    public setDeviceCallback mCallback = null;
    public static boolean isLog = true;



    public static synchronized setDeviceStatueCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (setDeviceStatueCallback_Manager.class) {
                manager = new setDeviceStatueCallback_Manager();
            }
        }
        return manager;
    }
    public setDeviceCallback getCallback(){
        if(mCallback!=null){
            return mCallback;
        }
        return null;
    }

    public void setmCallback(setDeviceCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setDevicecallback(boolean isSucceed) {

        setDeviceCallback callback = getCallback();
        if(callback!=null) {
            if(isLog)com.dordenex.utils.LogHelper.d(setDeviceStatueCallback_Manager.class.getSimpleName(), "回调 setDevicecallback  issucceed="+isSucceed);
            callback.setDevicecallback(isSucceed);
        }

        // Runs even when no listener is registered, so the panel layer receives every result after
        // the optional listener has seen it.
        PanelDeviceImplement.getInstance().setPanelDeviceStatusCallback(isSucceed);

    }
}
