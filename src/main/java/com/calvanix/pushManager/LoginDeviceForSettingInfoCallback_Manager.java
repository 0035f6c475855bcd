/*
 * Relays login-device results to one registered LoginDeviceCallback through a process-wide shared
 * instance. A receiver is installed with setmCallback, and each of the three interface methods
 * reads that slot once, optionally writes a debug log line and passes its arguments on unchanged.
 * When no receiver is set, every event is dropped silently.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.LoginDeviceCallback;
import com.dordenex.utils.LogHelper;

/**
 * 类描述：用于处理Login_Device接口的回调函数
 */



public class LoginDeviceForSettingInfoCallback_Manager implements LoginDeviceCallback {

    /**
     * Created lazily by getInstance; it is public, so other code can also read or replace it
     * directly.
     */
    public static LoginDeviceForSettingInfoCallback_Manager manager = null;
    public LoginDeviceCallback mCallback = null;
    public static boolean isLog = true;

    /**
     * The method itself is static synchronized, so concurrent first calls share one new instance
     * between them.
     */
    public static synchronized LoginDeviceForSettingInfoCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (LoginDeviceForSettingInfoCallback_Manager.class) {
                manager = new LoginDeviceForSettingInfoCallback_Manager();
            }
        }
        return manager;
    }

    /**
     * There is a single slot, so a later call replaces the earlier receiver and null stops all
     * forwarding.
     */
    public void setmCallback(LoginDeviceCallback mCallback) {
        this.mCallback = mCallback;
    }

    public LoginDeviceCallback getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    @Override
    public void loginDevicecallback(int message, String data, boolean success, long cmd) {
        // Read once into a local so that the null test and the call use the same receiver even if
        // setmCallback runs in between.
        LoginDeviceCallback callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(LoginDeviceForSettingInfoCallback_Manager.class.getSimpleName(), "回调 loginDevicecallback " + " message=" + message);
            callback.loginDevicecallback(message, data, success, cmd);
        }
    }

    @Override
    public void charmPassword(boolean result) {
        LoginDeviceCallback callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(LoginDeviceForSettingInfoCallback_Manager.class.getSimpleName(), "回调 charmPassword " + " result = " + result);
            callback.charmPassword(result);
        }
    }

    @Override
    public void setHomeRemoval(boolean containIr) {
        LoginDeviceCallback callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(LoginDeviceForSettingInfoCallback_Manager.class.getSimpleName(), "回调 setHomeRemoval " + " result = " + containIr);
            callback.setHomeRemoval(containIr);
        }
    }

}
