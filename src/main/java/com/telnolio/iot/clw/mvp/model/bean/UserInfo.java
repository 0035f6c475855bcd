/*
 * Holds a user account answer: one DataBean with the id, token, distance unit and profile fields.
 * setData swaps the whole account at once, while the profile setters change single fields on the
 * kept bean without a new request.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * Answer of userController/login and getUserInfoByUid; also the logged-in user that ShareManager keeps.
 */
public class UserInfo extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the account in one step; readers holding the old DataBean keep the old values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The account. token and uid go into every request (BlInterceptor); petBindCode is set by the app.
     */
    public static class DataBean implements Serializable {
        /**
         * uid, distanceUnit, token, sno, level and auth have getters only, so they change only
         * when a new DataBean replaces data.
         */
        private int uid;
        /**
         * An int code read by the screens that show distances; its values are not interpreted
         * here.
         */
        private int distanceUnit;
        /**
         * Kept as received; an empty or null token is passed on as is.
         */
        private String token;
        private String account;
        private String name;
        private String phone;
        private String email;
        private String sno;
        private String photo;
        private String address;
        private String level;
        private String auth;
        /**
         * Write-only here: it has a setter and no getter, so it is read only by code that reads
         * the field directly.
         */
        private String petBindCode;

        public int getUid() {
            return uid;
        }

        public int getDistanceUnit() {
            return distanceUnit;
        }

        public String getToken() {
            return token;
        }

        public String getAccount() {
            return account;
        }

        /**
         * The profile setters below let edits be written into the kept account.
         */
        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSno() {
            return sno;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLevel() {
            return level;
        }

        public String getAuth() {
            return auth;
        }

        public void setPetBindCode(String petBindCode) {
            this.petBindCode = petBindCode;
        }
    }
}
