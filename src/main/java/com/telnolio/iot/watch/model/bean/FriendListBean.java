/*
 * Holds the watch's friend list as parsed from the server. All data fields are read-only; the only
 * writable field is the selection flag, which exists only in the app.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.util.List;

/**
 * The watch's friends (getFriendsList); checked is the screen's selection, not sent.
 */
public class FriendListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String friendNumber;
        private String head;
        private String name;
        private String phone;
        private String relation;
        private String type;
        /**
         * Because it is transient, Gson and Java serialization skip it. As a result it never
         * reaches or comes from the JSON, and it starts false on every parse.
         */
        private transient boolean checked;

        public int getId() {
            return id;
        }

        public String getFriendNumber() {
            return friendNumber;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRelation() {
            return relation;
        }

        public String getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * This changes only this in-memory row. Reloading the list resets every row to unchecked.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
