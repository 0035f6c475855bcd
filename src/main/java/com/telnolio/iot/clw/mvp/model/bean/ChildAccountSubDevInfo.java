package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * A device that a sub-account may use.
 */
public class ChildAccountSubDevInfo implements Serializable {
    /**
     * There is no setter; the value comes in with the answer.
     */
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
