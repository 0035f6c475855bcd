/*
 * Holds the family chat member list as parsed from the server, one read-only row per member with a
 * portrait, name, phone, relation and type code.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.util.List;

/**
 * The members of the family chat (getChatMembers).
 */
public class ChatMemBean extends BaseResponse {
    /**
     * Nothing in the code sets this, so it stays null when the JSON lacks data, and callers must
     * check for null first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String head;
        private String name;
        private String phone;
        private String relation;
        private int type;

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

        public int getType() {
            return type;
        }
    }
}
