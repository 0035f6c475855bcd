package com.sylato.calvanix.bean;

import java.io.Serializable;

/**
 * One response of a linked scene: the device (or scene) it acts on, how and after what delay.
 */
public class SceneOrDevDistinguish implements Serializable {
    public int deviceIndex;
    public int responseType;
    public int channel;
    public int delaySeconds;
    public int sensorMode;
    public int endTime;
    public int enableEndTime;
    public int itemIndex;
    public int statusValue;

    /**
     * Sets only the core four fields. The other fields stay 0 until setResponseDetails is called.
     */
    public SceneOrDevDistinguish(int deviceIndex, int responseType, int channel, int delaySeconds) {
        this.deviceIndex = deviceIndex;
        this.responseType = responseType;
        this.channel = channel;
        this.delaySeconds = delaySeconds;
    }

    /**
     * Fills the remaining fields. Responses built without this call keep 0 in each of them.
     */
    public void setResponseDetails(int sensorMode, int endTime, int enableEndTime, int itemIndex, int statusValue) {
        this.sensorMode = sensorMode;
        this.endTime = endTime;
        this.enableEndTime = enableEndTime;
        this.itemIndex = itemIndex;
        this.statusValue = statusValue;
    }
}
