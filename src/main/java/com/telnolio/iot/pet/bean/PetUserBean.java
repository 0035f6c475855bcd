/*
 * Holds a device's bound users under a BaseResponse. Each DataBean pairs an isAdmin flag with a
 * nested User that carries the id, name, phone and photo, so a list screen can show each member
 * and mark the administrator.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.util.List;

/**
 * Answer of getManagers: the users bound to a device, the administrator marked by isAdmin 1.
 */
public class PetUserBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Any value other than 1 is treated as a plain member. The int reads 0 when it is left
         * unset.
         */
        private int isAdmin;
        private User user;

        public int getIsAdmin() {
            return isAdmin;
        }

        public User getUser() {
            return user;
        }

        /**
         * Nested in DataBean, so the admin flag sits beside the user object rather than inside it.
         */
        public static class User {
            private int id;
            private String name;
            private String phone;
            private String photo;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
