package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * Answer of findImeiExist: data is the IMEI when the server knows the device, else null.
 */
public class PetIMEIBean extends BaseResponse {

    /**
     * Test for null, not emptiness, to learn whether the device is known.
     */
    private String data;

    public String getData() {
        return data;
    }
}
