/*
 * Forwards pushed error codes to the single registered Push_ErrorMessageInterface, filtering them
 * by sign. A code is logged first, and it reaches the receiver only when it is negative.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_ErrorMessageInterface;
import com.dordenex.utils.LogHelper;

/**
 * 类描述：推送错误消息，只转发负数错误码
 */
public class Push_ErrorMessageCallback_Manager implements Push_ErrorMessageInterface {
    public static Push_ErrorMessageCallback_Manager manager = null;
    public Push_ErrorMessageInterface mCallback = null;
    public static boolean isLog = true;
    public static synchronized Push_ErrorMessageCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (Push_ErrorMessageCallback_Manager.class) {
                manager = new Push_ErrorMessageCallback_Manager();
            }
        }
        return manager;
    }

    public void setmCallback(Push_ErrorMessageInterface mCallback) {
        this.mCallback = mCallback;
    }

    public Push_ErrorMessageInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    @Override
    public void push_ErrorMessage(int ErrorCode) {
        Push_ErrorMessageInterface callback = getCallback();
        if (callback != null) {
            // Logging happens before the filter, so zero and positive codes still appear in the
            // log although the receiver never sees them: for example, 3 is logged and dropped,
            // while -3 is logged and forwarded.
            if (isLog) LogHelper.d(Push_ErrorMessageCallback_Manager.class.getSimpleName(), "回调 push_ErrorMessage ErrorCode= "+ErrorCode);
            if (ErrorCode >= 0) return;
            callback.push_ErrorMessage(ErrorCode);
        }
    }
}
