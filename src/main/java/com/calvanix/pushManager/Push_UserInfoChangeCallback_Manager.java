/*
 * Forwards user-info change pushes, each identified only by an integer Type, to the one
 * Push_UserInofChangeInterface registered on the shared instance. The type code is passed through
 * unchecked and is not logged, and with no receiver set the change goes unreported.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_UserInofChangeInterface;
import com.dordenex.utils.LogHelper;

/**
 * 类描述：推送用户信息改变消息
 */
public class Push_UserInfoChangeCallback_Manager implements Push_UserInofChangeInterface{
    public static Push_UserInfoChangeCallback_Manager manager = null;
    public Push_UserInofChangeInterface mCallback = null;

    /**
     * It is static and public, so turning it off silences this manager's log line for every
     * caller.
     */
    public static boolean isLog = true;

    public static synchronized Push_UserInfoChangeCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (Push_UserInfoChangeCallback_Manager.class) {
                manager = new Push_UserInfoChangeCallback_Manager();
            }
        }
        return manager;
    }

    public void setmCallback(Push_UserInofChangeInterface mCallback) {
        this.mCallback = mCallback;
    }

    public Push_UserInofChangeInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    /**
     * 用户信息改变 <br>
     * @param Type 用户信息改变的类型
     */
    @Override
    public void push_UserInofChange(int Type) {
        Push_UserInofChangeInterface callback = getCallback();
        if (callback != null) {
            // The log line omits Type, so finding out which change arrived depends on the
            // receiver's own logging.
            if (isLog) LogHelper.d(Push_UserInfoChangeCallback_Manager.class.getSimpleName(), "回调 push_UserInofChange "+" ");
            callback.push_UserInofChange(Type);
        }
    }

}
