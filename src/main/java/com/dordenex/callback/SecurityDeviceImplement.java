/*
 * Relays security-device results (protection status, add, delete, set, device list) from one
 * shared instance to a single registered SecurityDeviceInterface. Callers invoke these methods as
 * results arrive. The instance only checks for a listener and forwards the same arguments, so
 * results produced before setmCallback is called are lost.
 */
package com.dordenex.callback;

import com.dordenex.bean.SecurityDevice;
import com.dordenex.callback.iface.SecurityDeviceInterface;

import java.util.List;

public class SecurityDeviceImplement implements SecurityDeviceInterface {

    public static SecurityDeviceImplement manager;
    public SecurityDeviceInterface mCallback = null;

    public static synchronized SecurityDeviceImplement getInstance() {
        if (manager == null) {
            synchronized (SecurityDeviceImplement.class) {
                manager = new SecurityDeviceImplement();
            }
        }
        return manager;
    }

    @Override
    public void setProtectionStatusCallback(boolean result) {
        SecurityDeviceInterface sdi = getCallback();
        if (null != sdi) {
            sdi.setProtectionStatusCallback(result);
        }
    }

    @Override
    public void addSecurityDeviceCallback(boolean result) {
        SecurityDeviceInterface sdi = getCallback();
        if (null != sdi) {
            sdi.addSecurityDeviceCallback(result);
        }
    }

    @Override
    public void delSecurityDevicesCallback(boolean result, int type) {
        SecurityDeviceInterface sdi = getCallback();
        if (null != sdi) {
            // Both the success flag and the integer type are forwarded unchanged, and their
            // meaning is left to the listener.
            sdi.delSecurityDevicesCallback(result, type);
        }
    }

    @Override
    public void setSecurityDeviceCallback(boolean result) {
        SecurityDeviceInterface sdi = getCallback();
        if (null != sdi) {
            sdi.setSecurityDeviceCallback(result);
        }
    }

    @Override
    public void getSecurityDevicesListCallback(List<SecurityDevice> devices) {
        SecurityDeviceInterface sdi = getCallback();
        if (null != sdi) {
            sdi.getSecurityDevicesListCallback(devices);
        }
    }

    /**
     * Only one listener is held. A new registration replaces the old one, and null stops delivery.
     */
    public void setmCallback(SecurityDeviceInterface io) {
        this.mCallback = io;
    }

    /**
     * Returns the stored listener, or null when none is registered.
     */
    public SecurityDeviceInterface getCallback() {
        if (mCallback != null)
            return mCallback;
        return null;
    }

}
