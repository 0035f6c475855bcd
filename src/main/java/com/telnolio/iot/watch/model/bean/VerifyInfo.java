package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The answer of watchVerification: hasAdmin is nonzero when the watch already has an admin.
 */
public class VerifyInfo extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Any nonzero value means an admin exists, so test != 0 rather than == 1.
         */
        private int hasAdmin;

        public int getHasAdmin() {
            return hasAdmin;
        }
    }
}
