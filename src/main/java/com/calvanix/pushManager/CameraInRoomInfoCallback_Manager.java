/*
 * Passes camera-in-room results (list entries, add, delete and clear outcomes) to one listener
 * held by the single instance from getInstance. Each of the four callbacks follows the same steps.
 * It reads the listener into a local and drops the event if that is null. Otherwise it writes a
 * debug line while isLog is true, then calls the same-named listener method with the arguments
 * unchanged.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.CameraInRoomInterface;
import com.sylato.calvanix.bean.DeviceInfo;
import com.dordenex.utils.LogHelper;

public class CameraInRoomInfoCallback_Manager implements CameraInRoomInterface {
    public static CameraInRoomInfoCallback_Manager manager;
    public CameraInRoomInterface mCallback = null;
    /**
     * Static, so one switch governs logging for every call of this manager; it starts as true.
     */
    public static boolean isLog = true;

    public synchronized static CameraInRoomInfoCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (CameraInRoomInfoCallback_Manager.class) {
                manager = new CameraInRoomInfoCallback_Manager();
            }
        }
        return manager;
    }

    @Override
    public void getCameraInRoomListback(DeviceInfo info, boolean result) {
        // Each call carries one DeviceInfo with its result, and the manager keeps none of them.
        CameraInRoomInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(CameraInRoomInfoCallback_Manager.class.getSimpleName(), "回调 getCameraInRoomListback ");
            }
            callback.getCameraInRoomListback(info, result);
        }
    }

    @Override
    public void addCameraInRoomback(boolean result) {
        CameraInRoomInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(CameraInRoomInfoCallback_Manager.class.getSimpleName(), "回调 addCameraInRoomback ");
            }
            callback.addCameraInRoomback(result);
        }
    }

    @Override
    public void delCameraInRoom(boolean result) {
        CameraInRoomInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(CameraInRoomInfoCallback_Manager.class.getSimpleName(), "回调 delCameraInRoom ");
            }
            callback.delCameraInRoom(result);
        }
    }

    @Override
    public void clearCameraInRoom(boolean result) {
        CameraInRoomInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(CameraInRoomInfoCallback_Manager.class.getSimpleName(), "回调 clearCameraInRoom ");
            }
            // The result is handed to the listener's clearCameraInRoom method.
            callback.clearCameraInRoom(result);
        }
    }

    /**
     * Returns mCallback as it stands, null included, so callers must check for null before using
     * it.
     */
    public CameraInRoomInterface getCallback() {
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
    public void setmCallback(CameraInRoomInterface mCallback) {
        // A single slot: a new listener replaces the old one, and null turns forwarding off.
        this.mCallback = mCallback;
    }


}
