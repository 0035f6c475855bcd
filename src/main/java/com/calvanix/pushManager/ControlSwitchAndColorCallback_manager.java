/*
 * Forwards the voice-switch and colour-switch status results to one listener, set through
 * setmCallback on the single instance from getInstance. Unlike the other managers here, neither
 * callback writes a log line. Each result is dropped when no listener is set and is otherwise
 * passed on unchanged.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.ControlSwitchAndColorInterface;

public class ControlSwitchAndColorCallback_manager implements ControlSwitchAndColorInterface {
    public static ControlSwitchAndColorCallback_manager manager;
    public ControlSwitchAndColorInterface mCallback = null;
    public static boolean isLog = true;


    /**
     * The method-level lock makes the null check and the construction one step, so a single
     * instance is shared.
     */
    public synchronized static ControlSwitchAndColorCallback_manager getInstance() {
        if (manager == null) {
            synchronized (ControlSwitchAndColorCallback_manager.class) {
                manager = new ControlSwitchAndColorCallback_manager();
            }
        }
        return manager;
    }

    public ControlSwitchAndColorInterface getCallback() {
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
    public void setmCallback(ControlSwitchAndColorInterface mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void getVoiceSwitchStatus(boolean result) {
        // The local copy keeps the null check and the call on the same listener.
        ControlSwitchAndColorInterface callback = getCallback();
        if (callback != null) {
            callback.getVoiceSwitchStatus(result);
        }
    }

    @Override
    public void getSwitchColorStatus(boolean result) {
        ControlSwitchAndColorInterface callback = getCallback();
        if (callback != null) {
            callback.getSwitchColorStatus(result);
        }
    }
}
