/*
 * Keeps the MqttDataBean reference it is given and returns that same reference from getMqttData.
 */
package com.telnolio.iot.clw.eventbus;

import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;

public class ListenEvent {

    private MqttDataBean mqttData;

    public ListenEvent(MqttDataBean tempMsg) {
        mqttData = tempMsg;
    }

    public MqttDataBean getMqttData() {
        return mqttData;
    }
}
