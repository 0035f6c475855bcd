/*
 * Forwards pushed environment readings, bundled in an Env_Info object, to the one
 * Push_EvnInfoInterface registered on the shared instance through setmCallback. The object is
 * passed on as received, and with no receiver the reading is dropped.
 */
package com.calvanix.pushManager;

import com.calvanix.bean.Env_Info;
import com.calvanix.callback.Push_EvnInfoInterface;
import com.dordenex.utils.LogHelper;

/**
 * 类描述：推送环境信息消息
 */
public class Push_EnvDeviceStateCallback_Manager implements Push_EvnInfoInterface {
    public static Push_EnvDeviceStateCallback_Manager manager = null;
    public Push_EvnInfoInterface mCallback = null;
    public static boolean isLog = true;

    public static synchronized Push_EnvDeviceStateCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (Push_EnvDeviceStateCallback_Manager.class) {
                manager = new Push_EnvDeviceStateCallback_Manager();
            }
        }
        return manager;
    }

    public void setmCallback(Push_EvnInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    public Push_EvnInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    @Override
    public void push_EvnInfot(Env_Info mEnv_Info) {
        Push_EvnInfoInterface callback = getCallback();
        if (callback != null) {
            // The log line records only the event, so no field of mEnv_Info is read here and a
            // null value passes straight through to the receiver.
            if (isLog) LogHelper.d(Push_EnvDeviceStateCallback_Manager.class.getSimpleName(), "回调push_EvnInfot: mEnv_Info  ");
            callback.push_EvnInfot(mEnv_Info);
        }
    }


}
