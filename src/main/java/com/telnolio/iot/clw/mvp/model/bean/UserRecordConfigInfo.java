/*
 * Holds a device record and two independent zoom levels, baiduZoom and googleZoom, each 0 until
 * set.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class UserRecordConfigInfo {

    private DeviceForShowInfo mDeviceInfo;

    /**
     * Starts at 0, so a zoom that was never set cannot be told apart from a stored 0.
     */
    private float baiduZoom = 0;

    private float googleZoom = 0;

    public float getBaiduZoom() {
        return baiduZoom;
    }

    public DeviceForShowInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public float getGoogleZoom() {
        return googleZoom;
    }

    public void setBaiduZoom(float baiduZoom) {
        this.baiduZoom = baiduZoom;
    }

    public void setDeviceInfo(DeviceForShowInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void setGoogleZoom(float googleZoom) {
        this.googleZoom = googleZoom;
    }
}
