/*
 * Relays panel-device results (set, status, master list, device list, add, delete, status list)
 * from one shared instance to a single registered PanelDeviceInterface. Each callback fetches the
 * listener and skips the call when it is null. Otherwise it forwards its arguments unchanged.
 * Nothing is queued, so results that arrive before a listener is registered are lost.
 */
package com.dordenex.callback;

import com.dordenex.bean.PanelDevice;
import com.dordenex.bean.PanelDeviceStatus;
import com.dordenex.callback.iface.PanelDeviceInterface;

import java.util.List;

public class PanelDeviceImplement implements PanelDeviceInterface {

    public static PanelDeviceImplement manager;
    public PanelDeviceInterface mCallback = null;

    /**
     * Lazily creates the single instance. Because the method is synchronized on the class, two
     * first calls cannot each build one.
     */
    public static synchronized PanelDeviceImplement getInstance() {
        if (manager == null) {
            synchronized (PanelDeviceImplement.class) {
                manager = new PanelDeviceImplement();
            }
        }
        return manager;
    }

    @Override
    public void setDeviceCallback(boolean result) {
        PanelDeviceInterface pdi = getCallback();
        if (null != pdi) {
            pdi.setDeviceCallback(result);
        }
    }

    @Override
    public void setPanelDeviceStatusCallback(boolean result) {
        PanelDeviceInterface pdi = getCallback();
        if (null != pdi) {
            pdi.setPanelDeviceStatusCallback(result);
        }
    }

    @Override
    public void getPanelMasterDeviceListCallback(List<PanelDevice> devices) {
        PanelDeviceInterface pdi = getCallback();
        if (null != pdi) {
            // The same list reference is passed on, so the listener and the caller share one list
            // object.
            pdi.getPanelMasterDeviceListCallback(devices);
        }
    }

    @Override
    public void getPanelDevicesListCallback(List<PanelDevice> devices) {
        PanelDeviceInterface pdi = getCallback();
        if (null != pdi) {
            pdi.getPanelDevicesListCallback(devices);
        }
    }

    @Override
    public void addPanelDeviceCallback(boolean result) {
        PanelDeviceInterface pdi = getCallback();
        if (null != pdi) {
            pdi.addPanelDeviceCallback(result);
        }
    }

    @Override
    public void delPanelDevicesListCallback(boolean result, int type) {
        PanelDeviceInterface pdi = getCallback();
        if (null != pdi) {
            pdi.delPanelDevicesListCallback(result, type);
        }
    }

    @Override
    public void getAllPanelStatus(List<PanelDeviceStatus> status) {
        PanelDeviceInterface pdi = getCallback();
        if (null != pdi) {
            pdi.getAllPanelStatus(status);
        }
    }


    /**
     * Replaces any previous listener, and passing null stops delivery. Registering this instance
     * as its own listener would make every forward call itself without end.
     */
    public void setmCallback(PanelDeviceInterface io) {
        this.mCallback = io;
    }

    public PanelDeviceInterface getCallback() {
        if (mCallback != null)
            return mCallback;
        return null;
    }
}
