/*
 * Relays the results of data queries (rooms, sensors with and without channels, scene tabs, remote
 * controllers, scene items, presets and cameras in rooms) to one listener held on the single
 * instance from getInstance. Every callback reads the listener into a local and drops the event
 * when it is null. Otherwise it calls the same-named listener method with all arguments unchanged,
 * including the isend flag and any position. Debug lines are written while the static isLog flag
 * is true, except in getAllPreset, which never logs. Nothing is stored between calls, so any
 * gathering of entries is left to the listener.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.SceneTabInfo;
import com.calvanix.callback.DataChangeToSaveInterface;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.sylato.calvanix.bean.DeviceInfo;
import com.sylato.calvanix.bean.RoomDeviceInfo;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.utils.LogHelper;

public class DataChangeToSaveInterfaceCallback_Manager implements DataChangeToSaveInterface {
    public static DataChangeToSaveInterfaceCallback_Manager manager;
    public DataChangeToSaveInterface mCallback = null;

    /**
     * Shared by all calls and on by default; setting it to false silences the debug lines of this
     * manager only.
     */
    public static boolean isLog = true;

    public synchronized static DataChangeToSaveInterfaceCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (DataChangeToSaveInterfaceCallback_Manager.class) {
                manager = new DataChangeToSaveInterfaceCallback_Manager();
            }
        }
        return manager;
    }

    @Override
    public void getRoomcallback(RoomInfo info, boolean isend) {
        DataChangeToSaveInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(DataChangeToSaveInterfaceCallback_Manager.class.getSimpleName(), "回调 getRoomcallback isend = " + isend);
            }
            callback.getRoomcallback(info, isend);
        }
    }

    @Override
    public void getDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType device, boolean isend) {
        DataChangeToSaveInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(DataChangeToSaveInterfaceCallback_Manager.class.getSimpleName(), "回调 getDeviceNoStatuecallback isend = " + isend);
            }
            callback.getDeviceNoStatuecallback(device, isend);
        }
    }

    @Override
    public void getMultiChannelDeviceNoStatuecallback(AVIOCTRLDEFs.sSensorInfoType device, boolean isend) {
        DataChangeToSaveInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(DataChangeToSaveInterfaceCallback_Manager.class.getSimpleName(), "回调 getDeviceNoStatuecallback isend = " + isend);
            }
            callback.getMultiChannelDeviceNoStatuecallback(device, isend);
        }
    }

    @Override
    public void getTablecallback(SceneTabInfo info, boolean isend, int position) {
        DataChangeToSaveInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(DataChangeToSaveInterfaceCallback_Manager.class.getSimpleName(), "回调 getTablecallback isend = " + isend);
            }
            callback.getTablecallback(info, isend, position);
        }
    }

    @Override
    public void getAllTablecallbackWithRespone(SceneTabInfo info, boolean isend, int position) {
        DataChangeToSaveInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(DataChangeToSaveInterfaceCallback_Manager.class.getSimpleName(), "回调 getAllTablecallbackWithRespone isend = " + isend);
            }
            callback.getAllTablecallbackWithRespone(info, isend, position);
        }
    }

    @Override
    public void GetAllRemoteControler_callback(RoomDeviceInfo info, boolean isend) {
        DataChangeToSaveInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(DataChangeToSaveInterfaceCallback_Manager.class.getSimpleName(), "回调 GetAllRemoteControler_callback isend = " + isend);
            }
            callback.GetAllRemoteControler_callback(info, isend);
        }

    }

    @Override
    public void getSceneItemcallback(RoomDeviceInfo info, int position, boolean isend) {
        DataChangeToSaveInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(DataChangeToSaveInterfaceCallback_Manager.class.getSimpleName(), "回调 getSceneItemcallback isend = " + isend);
            }
            callback.getSceneItemcallback(info, position, isend);
        }
    }

    @Override
    public void getAllPreset(RoomDeviceInfo info, boolean isend) {
        DataChangeToSaveInterface callback = getCallback();
        if (callback != null) {
            callback.getAllPreset(info, isend);
        }
    }

    @Override
    public void getCameraInRoomListback(DeviceInfo info, boolean isend) {
        DataChangeToSaveInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(DataChangeToSaveInterfaceCallback_Manager.class.getSimpleName(), "回调 getCameraInRoomListback isend = " + isend);
            }
            callback.getCameraInRoomListback(info, isend);
        }
    }

    /**
     * Returns mCallback as it stands, which is null when no listener has been set.
     */
    public DataChangeToSaveInterface getCallback() {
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
    public void setmCallback(DataChangeToSaveInterface mCallback) {
        // Replaces any earlier listener; with null, every callback here does nothing.
        this.mCallback = mCallback;
    }


}
