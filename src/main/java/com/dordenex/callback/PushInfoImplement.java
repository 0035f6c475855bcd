/*
 * Relays push-registration results from one shared instance to a single registered
 * PushInfoInterface. The get callback carries a uid, token and push type, and the set callback
 * carries a uid and an integer result code.
 */
package com.dordenex.callback;

import com.dordenex.callback.iface.PushInfoInterface;

public class PushInfoImplement implements PushInfoInterface {

    public static PushInfoImplement manager;
    public PushInfoInterface mCallback = null;

    public static synchronized PushInfoImplement getInstance() {
        if (manager == null) {
            synchronized (PushInfoImplement.class) {
                manager = new PushInfoImplement();
            }
        }
        return manager;
    }

    /**
     * Overwrites the previous listener, so only the last one registered receives events, and null
     * turns delivery off.
     */
    public void setmCallback(PushInfoInterface mCallback) {
        this.mCallback = mCallback;
    }

    public PushInfoInterface getCallback() {
        if (mCallback != null)
            return mCallback;
        return null;
    }

    @Override
    public void getPushInfoCallback(String uid, String token, String pushType) {
        PushInfoInterface in = getCallback();
        if (in != null) {
            in.getPushInfoCallback(uid, token, pushType);
        }
    }

    @Override
    public void setPushInfoCallback(String uid, int iResult) {
        PushInfoInterface in = getCallback();
        if (in != null) {
            in.setPushInfoCallback(uid, iResult);
        }
    }

}
