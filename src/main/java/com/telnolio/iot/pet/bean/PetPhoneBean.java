package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * Answer of getUserByPhone: the account with that phone, or no data.
 */
public class PetPhoneBean extends BaseResponse {

    /**
     * Null when no account has that phone; this, not an id of 0, is the test for absence.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String phone;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }
    }
}
