package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of personController/getDeviceMsgList: messages the device received (EnquiryFeeActivity
 * lists the operator's answers to a fee query).
 */
public class DeviceMsgList extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One received message: the sender phone, its text and the receive time.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String phone;
        private String content;
        private long receiveTime;
        /** Ticked in the edit mode; not sent by the server. */
        private transient boolean checked;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getContent() {
            return content;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        /**
         * Reads false again after the item is serialized and restored, since checked is transient.
         */
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
