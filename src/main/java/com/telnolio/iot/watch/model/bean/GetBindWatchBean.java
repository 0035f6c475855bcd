/*
 * Holds the watches bound to this user, each with an sno, name, phone and portrait, as read-only
 * rows parsed from the server.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.util.List;

/**
 * The watches this user has bound (getBindWatch).
 */
public class GetBindWatchBean extends BaseResponse {
    /**
     * Nothing in the code sets this, so it is null when the JSON has no data, and callers must
     * check before use.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sno;
        private String name;
        private String phone;
        private String head;

        public String getSno() {
            return sno;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead() {
            return head;
        }
    }
}
