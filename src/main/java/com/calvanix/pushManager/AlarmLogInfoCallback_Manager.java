/*
 * Forwards the results of fetching and clearing the alarm log to one registered listener, held on
 * the single instance returned by getInstance. Each callback reads the listener once, writes a
 * debug line while the static isLog flag is true, and passes its arguments on unchanged. When no
 * listener is set, the event is discarded.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.AlarmLogInfo;
import com.calvanix.callback.AlarmLogbackInterface;
import com.dordenex.utils.LogHelper;

public class AlarmLogInfoCallback_Manager implements AlarmLogbackInterface {
    public static AlarmLogInfoCallback_Manager manager;
    public AlarmLogbackInterface mCallback = null;

    public static boolean isLog = true;

    public synchronized static AlarmLogInfoCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (AlarmLogInfoCallback_Manager.class) {
                manager = new AlarmLogInfoCallback_Manager();
            }
        }
        return manager;
    }


    @Override
    public void getAlarmLogInfocallback(AlarmLogInfo info, boolean result) {
        // The listener is read once into a local, so the null check and the call use the same
        // reference even if setmCallback runs meanwhile.
        AlarmLogbackInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(AlarmLogInfoCallback_Manager.class.getSimpleName(), "回调 getAlarmLogInfocallback ");
            }
            callback.getAlarmLogInfocallback(info, result);
        }
    }

    @Override
    public void clearAlarmLogInfocallback(boolean result) {
        AlarmLogbackInterface callback = getCallback();
        if (callback != null) {
            if (isLog) {
                LogHelper.d(AlarmLogInfoCallback_Manager.class.getSimpleName(), "回调 getAlarmLogInfocallback ");
            }
            callback.clearAlarmLogInfocallback(result);
        }
    }

    public AlarmLogbackInterface getCallback() {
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
    public void setmCallback(AlarmLogbackInterface mCallback) {
        // Replaces any earlier listener; passing null stops all forwarding from this manager.
        this.mCallback = mCallback;
    }
}
