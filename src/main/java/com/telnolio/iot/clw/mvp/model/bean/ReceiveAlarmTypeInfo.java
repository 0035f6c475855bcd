package com.telnolio.iot.clw.mvp.model.bean;

/**
 * Answer of personController/getMyWarmType: the received alarm kinds as digits 0-4, e.g. "0,2,3".
 */
public class ReceiveAlarmTypeInfo extends BaseResponse {
    /**
     * A single string, not a list: split it on commas before use.
     */
    private String data;

    public String getData() {
        return data;
    }
}
