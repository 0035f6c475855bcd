/*
 * Passes decoded video frames for a device uid to one registered listener kept in a lazily created
 * shared instance; frames are dropped while no listener is set.
 */
package com.dordenex.callback;

import com.tutk.IOTC.AVFrame;
import com.dordenex.callback.iface.LiveAboutInterface;

public class LiveAboutImplement implements LiveAboutInterface {

    public LiveAboutInterface mCallback = null;

    public static LiveAboutImplement manager;

    public static synchronized LiveAboutImplement getInstance() {
        if (manager == null) {
            synchronized (LiveAboutImplement.class) {
                manager = new LiveAboutImplement();
            }
        }
        return manager;
    }

    public LiveAboutImplement() {
    }

    public LiveAboutInterface getCallback() {
        if (mCallback != null) {
            return mCallback;
        } else {
            return null;
        }
    }

    /**
     * Replacing the listener takes effect from the next frame on, because the field is read again
     * on each call.
     */
    public void setmCallback(LiveAboutInterface mCallback) {
        this.mCallback = mCallback;
    }


    @Override
    public void getVideoDataCallback(String uid, byte[] mVideoData, int length, int width, int height, int frameRate, AVFrame anAVFrame) {
        LiveAboutInterface callback = getCallback();
        if (null != callback) {
            // The frame buffer and AVFrame are passed by reference along with length, so the
            // listener should read only length bytes and not keep the buffer beyond the call.
            callback.getVideoDataCallback(uid, mVideoData, length, width, height, frameRate, anAVFrame);
        }
    }
}
