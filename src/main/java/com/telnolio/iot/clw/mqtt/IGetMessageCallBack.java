/*
 * Callback that accepts one MqttDataBean through setMessage.
 */
package com.telnolio.iot.clw.mqtt;

import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;

public interface IGetMessageCallBack {

    void setMessage(final MqttDataBean tempMqtt);

}
