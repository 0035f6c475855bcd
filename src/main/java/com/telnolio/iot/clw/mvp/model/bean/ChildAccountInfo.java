/*
 * Holds the sub-accounts of the user, each with its details, its rights and the devices it may
 * use. There are no setters; values come only from deserialization.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of personController/getSubUsers: the sub-accounts of the user.
 */
public class ChildAccountInfo extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One sub-account. auth 1 control, 2 settings, else view only; status 0 normal.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String account;
        private String address;
        /**
         * Compared as an int: 1 gives control, 2 settings, and any other value means view only.
         */
        private int auth;
        private String comment;
        private String email;
        private String name;
        private String phone;
        private int status;
        /**
         * Creation time as a long; the name keeps the server's underscore, so the getter is
         * getCreate_time.
         */
        private long create_time;
        /**
         * Null when the server sends no devices for the sub-account.
         */
        private List<ChildAccountSubDevInfo> subDevice;

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getAddress() {
            return address;
        }

        public int getAuth() {
            return auth;
        }

        public String getComment() {
            return comment;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        public long getCreate_time() {
            return create_time;
        }

        public List<ChildAccountSubDevInfo> getSubDevice() {
            return subDevice;
        }
    }
}
