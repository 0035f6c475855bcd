/*
 * Wraps the server's list of SMS the watch received. Each DataBean is one message, plus a
 * selection flag that the screen sets with setChecked.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.util.List;

/**
 * The SMS that the watch received (getWatchMsgList; type 0 fee replies, 1 forwarded).
 * checked is the screen's selection, not sent.
 */
public class WatchchMsgList extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String content;
        private String phone;
        private long receiveTime;
        /**
         * Because the field is transient, serialization skips it, so every parsed item starts
         * unchecked.
         */
        private transient boolean checked;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getPhone() {
            return phone;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
