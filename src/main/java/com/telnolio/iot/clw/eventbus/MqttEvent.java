/*
 * Keeps the MqttDataBean reference it is given and returns that same reference from getMqttData.
 */
package com.telnolio.iot.clw.eventbus;

import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;

public class MqttEvent {

    private MqttDataBean mqttData;

    public MqttEvent(MqttDataBean item) {
        this.mqttData = item;
    }

    public MqttDataBean getMqttData() {
        return mqttData;
    }
}
