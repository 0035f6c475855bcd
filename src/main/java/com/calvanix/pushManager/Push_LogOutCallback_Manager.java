/*
 * Forwards the server-pushed logout notice to the one Push_UserLogOutInterface held by the shared
 * instance. The receiver is installed with setmCallback, and the event carries no data and is
 * dropped when none is set.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_UserLogOutInterface;
import com.dordenex.utils.LogHelper;

/**
 * 类描述：转发服务器推送的用户登出消息
 */
public class Push_LogOutCallback_Manager implements Push_UserLogOutInterface{
    public static Push_LogOutCallback_Manager manager = null;
    public Push_UserLogOutInterface mCallback = null;
    public static boolean isLog = true;
    public static synchronized Push_LogOutCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (Push_LogOutCallback_Manager.class) {
                manager = new Push_LogOutCallback_Manager();
            }
        }
        return manager;
    }

    /**
     * Replacing the receiver redirects later logout pushes, and passing null makes them vanish
     * silently.
     */
    public void setmCallback(Push_UserLogOutInterface mCallback) {
        this.mCallback = mCallback;
    }

    public Push_UserLogOutInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }
    @Override
    public void push_LogOut() {
        // Read once into a local so that a concurrent setmCallback cannot null it between the
        // check and the call.
        Push_UserLogOutInterface callback=getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(Push_LogOutCallback_Manager.class.getSimpleName(), "回调 push_LogOut "+" ");
            callback.push_LogOut();
        }
    }
}
