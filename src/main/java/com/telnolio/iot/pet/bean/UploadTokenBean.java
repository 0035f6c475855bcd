/*
 * Response carrying the upload token in its data string, exposed read-only.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

public class UploadTokenBean extends BaseResponse {
    private String data;
    public String getUploadToken(){
        return data;
    }
}
