/*
 * Server reply whose data is a single string. It has a getter but no setter, so only decoding
 * fills it.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class OrderBean extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
