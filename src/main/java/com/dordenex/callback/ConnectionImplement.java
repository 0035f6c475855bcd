/*
 * Relays connection-state events for devices, keyed by uid, to one registered listener held in a
 * lazily created shared instance. startClientCallback looks up the camera through
 * ChannelManagement and stores the incoming state on it. It forwards the event only when that
 * state changed; state 10 starts a device login and is not forwarded. Until setmCallback has given
 * a listener, incoming events are only logged.
 */
package com.dordenex.callback;

import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.MyCamera;
import com.dordenex.callback.iface.ConnectionInterface;
import com.dordenex.utils.LogHelper;

public class ConnectionImplement implements ConnectionInterface {

    public ConnectionInterface mCallback = null;
    public int lastState = -1;

    public static ConnectionImplement manager;

    /**
     * The method is synchronized on the class, so concurrent first calls still create a single
     * instance, and every later call returns that same object.
     */
    public static synchronized ConnectionImplement getInstance() {
        if (manager == null) {
            synchronized (ConnectionImplement.class) {
                manager = new ConnectionImplement();
            }
        }
        return manager;
    }

    public ConnectionImplement() {
    }

    public ConnectionInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    /**
     * 获取当前方法所在的文件、方法、行数
     *
     * @param message message
     * @return String
     */
    public static final String getLogInfo(String message) {
        // Element 0 is getLogInfo itself and element 1 its caller, so index 2 reports the caller's
        // caller in the formatted text.
        StackTraceElement ste = new Exception().getStackTrace()[2];
        return String.format("File:%s, Function:%s, Line:%d, ThreadId:%d, %s", ste.getFileName(), ste.getMethodName(), ste.getLineNumber(), Thread.currentThread().getId(), message);
    }

    /**
     * Only one listener slot exists, so a new registration replaces the old one; passing null
     * makes later events log an error and be dropped.
     */
    public void setmCallback(ConnectionInterface mCallback) {
        this.mCallback = mCallback;
        LogHelper.d("    setmCallback    ConnectionInterface callback:" + mCallback);
    }

    @Override
    public void startClientCallback(int message, String uid, boolean state, long result) {
        ConnectionInterface callback = getCallback();
        LogHelper.d("   startClientCallback   uid:" + uid + "   callback:" + callback);
        if (LogHelper.isLog) {
            // Element 0 here is startClientCallback, so index 2 is two frames up from it, the code
            // that called its caller.
            StackTraceElement ste = new Exception().getStackTrace()[2];
            String logInfo = String.format("File:%s, Function:%s, Line:%d, ThreadId:%d ", ste.getFileName(), ste.getMethodName(), ste.getLineNumber(), Thread.currentThread().getId());
            LogHelper.d(logInfo + "   startClientCallback   uid:" + uid + "    message:" + message + "   result:" + result);
        }
        if (callback != null) {
            MyCamera myCamera = ChannelManagement.getInstance().getexistCamera(uid);
            // An unknown uid does nothing. A repeated state is ignored because it matches
            // connectState: if the camera already holds 10, a second 10 does not log in again.
            if (myCamera != null && myCamera.connectState != message) {
                myCamera.connectState = message;

                // state 10: log in to the device instead of forwarding the state
                if (message == 10) {
                    ChannelManagement.getInstance().loginDevice(uid);
                } else {
                    LogHelper.d("   startClientCallback   uid:" + uid + " >>>>>登录登陆   message:" + message + "   result:" + result);
                    callback.startClientCallback(message, uid, state, result);
                }
            }
        } else {
            LogHelper.d(" ERROR  startClientCallback   uid:" + uid + "   callback:" + callback);
        }
    }
}
