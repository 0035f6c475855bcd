/*
 * Forwards the result of deleting all data to one listener held by the single instance from
 * getInstance. With no listener the result is dropped; otherwise it is logged while isLog is true
 * and passed on unchanged.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.DeleteAllDataInterface;
import com.dordenex.utils.LogHelper;

public class DelallDataCallback_Manager implements DeleteAllDataInterface {
    public static DelallDataCallback_Manager manager;
    public DeleteAllDataInterface mCallback = null;

    public static boolean isLog = true;

    /**
     * Synchronized on the class, so the first caller creates the instance and every later caller
     * receives that one.
     */
    public synchronized static DelallDataCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (DelallDataCallback_Manager.class) {
                manager = new DelallDataCallback_Manager();
            }
        }
        return manager;
    }


    @Override
    public void delallDataCallBack(boolean result) {
        DeleteAllDataInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(DelallDataCallback_Manager.class.getSimpleName(), "回调 delallDataCallBack");
            }
            callback.delallDataCallBack(result);
        }
    }


    public DeleteAllDataInterface getCallback() {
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
    public void setmCallback(DeleteAllDataInterface mCallback) {
        // Replaces any earlier listener; null stops forwarding.
        this.mCallback = mCallback;
    }


}
