/*
 * Response wrapper whose data payload is the Pet type nested in PetAllDeviceBean, plus whatever
 * BaseResponse carries.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

public class PetInfoBean extends BaseResponse {

    private PetAllDeviceBean.DataBean.PetBean.Pet data;


    public PetAllDeviceBean.DataBean.PetBean.Pet getData() {
        return data;
    }

    public void setData(PetAllDeviceBean.DataBean.PetBean.Pet data) {
        this.data = data;
    }
}
