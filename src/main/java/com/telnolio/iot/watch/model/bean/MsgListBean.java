/*
 * Holds this user's message list as parsed from the server. Rows are read-only except for the read
 * and handled states, which can be updated in place after the user opens or answers a message.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * The user's messages (getMyMessageList). type 1 is a request to bind this user's watch,
 * which the admin answers with dealApplyMessage; dealStatus 0 open, 1 agreed, 2 refused; isRead 1 read.
 */
public class MsgListBean extends BaseResponse {
    /**
     * Nothing in the code sets this, so it stays null when the JSON has no data, and callers must
     * check for null first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Because it is Serializable, a whole row can be put into a Bundle or Intent extra. All its
     * fields are primitives or strings, so nothing else has to be serializable.
     */
    public static class DataBean implements Serializable {
        private int id;
        private long createTime;
        private int isRead;
        private int type;
        private String title;
        private String content;
        private int dealStatus;

        public int getId() {
            return id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        /**
         * Marking a row read here changes only this in-memory copy.
         */
        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getDealStatus() {
            return dealStatus;
        }

        /**
         * Setting this to 1 or 2 after a bind request is answered lets the row show its new state
         * without reloading the list.
         */
        public void setDealStatus(int dealStatus) {
            this.dealStatus = dealStatus;
        }
    }
}
