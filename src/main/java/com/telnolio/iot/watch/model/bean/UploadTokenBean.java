package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The answer of getUploadToken: the Qiniu upload token arrives in data.
 */
public class UploadTokenBean extends BaseResponse {
    private String data;

    /**
     * Named for its meaning; the JSON key stays data.
     */
    public String getUploadToken() {
        return data;
    }
}
