/*
 * Gathers door-bell log entries that arrive one at a time into a shared list. When an end marker
 * arrives it hands the whole list to the registered listener. getDeviceLog passes an already built
 * list straight through. The buffer and the listener live in a single shared instance.
 */
package com.dordenex.callback;

import com.calvanix.bean.DeviceLogInfo;
import com.dordenex.callback.iface.DeviceLogInfoInterface;

import java.util.ArrayList;
import java.util.List;

public class DeviceLogInfoImplement implements DeviceLogInfoInterface {

    public DeviceLogInfoInterface mCallback = null;

    public static DeviceLogInfoImplement manager;

    /**
     * The buffer is reused across batches, and the listener receives this same list object, so a
     * later entry with index 0 clears what the listener was given.
     */
    public List<DeviceLogInfo> mLogList = new ArrayList<>();

    public static synchronized DeviceLogInfoImplement getInstance() {
        if (manager == null) {
            synchronized (PushInfoImplement.class) {
                manager = new DeviceLogInfoImplement();
            }
        }
        return manager;
    }

    public DeviceLogInfoImplement() {
    }

    public DeviceLogInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    public void setmCallback(DeviceLogInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void getDoorBellLog(String uid, boolean isSuccessGetDoorBellLog, boolean isEnd, DeviceLogInfo doorBellLog) {
        if (mLogList == null) mLogList = new ArrayList<>();
        if (mLogList != null) {
            // On the end marker the doorBellLog argument is ignored and the current list is
            // delivered, which is empty if no entries arrived.
            if (isEnd) {
                DeviceLogInfoInterface callback = getCallback();
                if (callback != null) {
                    callback.getDeviceLog(uid, mLogList);
                }
            } else {
                if (doorBellLog != null) {
                    // index 0 starts a new batch of log entries
                    if (doorBellLog.getLogIndex() == 0)
                        mLogList.clear();
                    // An entry with a non-zero index is appended after the earlier ones, and null
                    // entries are skipped. Example: indexes 0, 1, 2 followed by the end marker
                    // deliver three entries.
                    mLogList.add(doorBellLog);
                }
            }
        }
    }

    @Override
    public void getDeviceLog(String uid, List<DeviceLogInfo> logs) {
        // This path does not touch mLogList; the given list reaches the listener unchanged.
        DeviceLogInfoInterface callback = getCallback();
        if (null != callback) {
            callback.getDeviceLog(uid, logs);
        }
    }

}
