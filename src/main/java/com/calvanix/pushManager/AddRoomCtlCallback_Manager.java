/*
 * Relays the result of adding a room to one listener, which is registered through setmCallback and
 * held on the single instance returned by getInstance. A call to addRoomCallBack with no listener
 * set is dropped; otherwise it is logged while isLog is true and passed on with its arguments
 * unchanged.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.AddRoomCtlInterface;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.utils.LogHelper;

public class AddRoomCtlCallback_Manager implements AddRoomCtlInterface {
    public static AddRoomCtlCallback_Manager manager;
    public AddRoomCtlInterface mCallback = null;

    public static boolean isLog = true;

    /**
     * Synchronized on the class, so concurrent first calls still create just one instance, and
     * later calls return that one.
     */
    public synchronized static AddRoomCtlCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (AddRoomCtlCallback_Manager.class) {
                manager = new AddRoomCtlCallback_Manager();
            }
        }
        return manager;
    }

    @Override
    public void addRoomCallBack(boolean result, RoomInfo info) {
        AddRoomCtlInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(AddRoomCtlCallback_Manager.class.getSimpleName(), "回调 addRoomCallBack result = " + result);
            }
            callback.addRoomCallBack(result, info);
        }
    }

    /**
     * Returns mCallback as it stands, which is null when no listener has been set.
     */
    public AddRoomCtlInterface getCallback() {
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
    public void setmCallback(AddRoomCtlInterface mCallback) {
        this.mCallback = mCallback;
    }
}
