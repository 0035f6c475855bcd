/*
 * Holds the contact list with each contact's auto-answer setting. Rows are read-only except for
 * autoConnect, which can be changed in place so a row can follow a toggle without parsing the list
 * again.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.util.List;

/**
 * The contacts with their auto-answer flag (getAutoConnectList): autoConnect 1 answers
 * automatically, flag 1 is the admin, family 1 a family number.
 */
public class CommonlyBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * This is the only field with a setter. A value of 1 means auto-answer is on, and any
         * other value means it is off.
         */
        private int autoConnect;
        /**
         * family and flag are ints here, unlike the string fields of the same names in
         * ConnectListBean, so compare them with == 1 rather than equals("1").
         */
        private int family;
        private int flag;
        private String head;
        private String phone;
        private String relation;
        private int type;

        public int getId() {
            return id;
        }

        public int getAutoConnect() {
            return autoConnect;
        }

        public void setAutoConnect(int autoConnect) {
            this.autoConnect = autoConnect;
        }

        public int getFamily() {
            return family;
        }

        public int getFlag() {
            return flag;
        }

        public String getHead() {
            return head;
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
