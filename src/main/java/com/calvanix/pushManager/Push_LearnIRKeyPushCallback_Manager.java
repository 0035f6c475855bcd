/*
 * Relays infrared-remote learning outcomes, success or timeout, along two paths: first to the
 * optional Push_LearnIRKeyInterface receiver set with setmCallback, then to the shared
 * HomeApplianceDeviceLearnImplement instance. The second notification happens whether or not a
 * receiver is registered, so HomeApplianceDeviceLearnImplement hears every outcome that reaches
 * this manager without an exception.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.Push_LearnIRKeyInterface;
import com.dordenex.callback.HomeApplianceDeviceLearnImplement;
import com.dordenex.utils.LogHelper;

/**
 * 类描述： 推送消息，学习遥控成功或超时时回调此消息
 */
public class Push_LearnIRKeyPushCallback_Manager implements Push_LearnIRKeyInterface{
    public static Push_LearnIRKeyPushCallback_Manager manager = null;
    public Push_LearnIRKeyInterface mCallback = null;
    public static boolean isLog = true;

    public static synchronized Push_LearnIRKeyPushCallback_Manager getInstance() {
        if (manager == null) {
            synchronized (Push_LearnIRKeyPushCallback_Manager.class) {
                manager = new Push_LearnIRKeyPushCallback_Manager();
            }
        }
        return manager;
    }

    public void setmCallback(Push_LearnIRKeyInterface mCallback) {
        this.mCallback = mCallback;
    }

    public Push_LearnIRKeyInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        }
        return null;
    }

    @Override
    public void push_learnSuccess() {
        Push_LearnIRKeyInterface callback=getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(Push_LearnIRKeyPushCallback_Manager.class.getSimpleName(), "回调 push_learnSuccess "+" ");
            callback.push_learnSuccess();
        }
        // This runs after the receiver returns, so if the receiver throws, this notification is
        // skipped.
        HomeApplianceDeviceLearnImplement.getInstance().push_learnSuccess();
    }

    @Override
    public void push_learnTimeout() {
        Push_LearnIRKeyInterface callback=getCallback();
        if (callback != null) {
            if (isLog) LogHelper.d(Push_LearnIRKeyPushCallback_Manager.class.getSimpleName(), "回调 push_learnTimeout "+" ");
            callback.push_learnTimeout();
        }
        // The order matches the success path: the optional receiver first, then
        // HomeApplianceDeviceLearnImplement regardless of whether a receiver is set.
        HomeApplianceDeviceLearnImplement.getInstance().push_learnTimeout();
    }

}
