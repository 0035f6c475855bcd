/*
 * Response carrying a single unread-message count in a DataBean on top of BaseResponse. getData()
 * is null until data is filled in.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

public class MessageUnReadBean extends BaseResponse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable{

        private int unReadCount;

        public int getUnReadCount() {
            return unReadCount;
        }
    }
}
