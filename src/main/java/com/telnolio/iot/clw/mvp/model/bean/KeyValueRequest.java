package com.telnolio.iot.clw.mvp.model.bean;

/**
 * One parameter to send: the presenters turn a list of them into form fields.
 */
public class KeyValueRequest {
    private String key;
    /**
     * Any type is accepted, null included; nothing here checks it.
     */
    private Object value;

    public KeyValueRequest(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
