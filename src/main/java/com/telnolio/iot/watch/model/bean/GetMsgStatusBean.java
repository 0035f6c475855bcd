package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The answer of getMsgStatus: msgStatus 1 the chat messages are on, 2 off.
 */
public class GetMsgStatusBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Only 1 and 2 have a meaning; 0 is what is left when the key is absent.
         */
        private int msgStatus;

        public int getMsgStatus() {
            return msgStatus;
        }
    }
}
