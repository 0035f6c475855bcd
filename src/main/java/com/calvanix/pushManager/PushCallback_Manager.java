/*
 * Forwards server-pushed user registration events to a single registered Push_UserInfoInterface:
 * one for the main admin account, carrying a user-info string, and one for a guest account,
 * carrying a camera permission flag. The shared instance from getInstance holds the receiver set
 * by setmCallback; with none set, both events are discarded.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_UserInfoInterface;
import com.dordenex.utils.LogHelper;

/**
 * 类描述：转发服务器推送的用户注册回调消息<br>
 * 1、admin主账号注册<br>
 * 2、guest子账号注册<br>
 */
public class PushCallback_Manager implements Push_UserInfoInterface {
    public static PushCallback_Manager manager = null;
    public Push_UserInfoInterface mCallback = null;
    /**
     * It is static, so one switch governs logging for every caller of this class.
     */
    public static boolean isLog = true;

    public static synchronized PushCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (PushCallback_Manager.class) {
                manager = new PushCallback_Manager();
            }
        }
        return manager;
    }

    public void setmCallback(Push_UserInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    public Push_UserInfoInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    @Override
    public void push_admin_registerUser(String userInfo) {
        // The arguments pass through untouched, and the log line records only the event name, not
        // userInfo.
        Push_UserInfoInterface callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(PushCallback_Manager.class.getSimpleName(), "回调 push_admin_registerUser");
            callback.push_admin_registerUser(userInfo);
        }
    }

    @Override
    public void push_guest_registerUser(boolean isAllowPreCAMERA) {
        Push_UserInfoInterface callback = getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(PushCallback_Manager.class.getSimpleName(), "回调 push_guest_registerUser");
            callback.push_guest_registerUser(isAllowPreCAMERA);
        }
    }

}
