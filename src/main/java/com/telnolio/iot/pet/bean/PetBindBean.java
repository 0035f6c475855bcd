package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * Answer of bindPetDev: isAdmin 1 when the binder became the device's administrator (bound at
 * once); else the request waits for the administrator.
 */
public class PetBindBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when the key is missing, the same as a request left waiting.
         */
        private int isAdmin;

        public int getIsAdmin() {
            return isAdmin;
        }
    }
}
