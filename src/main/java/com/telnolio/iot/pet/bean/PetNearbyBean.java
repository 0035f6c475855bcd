/*
 * Holds the nearby pets under a BaseResponse. Each PetBean row carries the pet's id and name, its
 * photo, its position as two doubles, the owner's id and an int friend flag. The getters only
 * return these fields.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of searchNearPets: the published pets around a pet, with their owner and whether that
 * owner is already a friend.
 */
public class PetNearbyBean extends BaseResponse {

    private List<PetBean> data;

    public List<PetBean> getData() {
        return data;
    }

    /**
     * Serializable lets a whole row be put into an Intent or Bundle extra and read back on another
     * screen.
     */
    public static class PetBean implements Serializable {
        private int id;
        private int admin_Id;
        /**
         * An int flag rather than a boolean. It reads 0 when it is left unset.
         */
        private int is_friend;
        private double lat_y;
        private double lng_x;
        private String name;
        private String photo;

        public int getId() {
            return id;
        }

        public int getAdmin_Id() {
            return admin_Id;
        }

        public int getIs_friend() {
            return is_friend;
        }

        public double getLat_y() {
            return lat_y;
        }

        public double getLng_x() {
            return lng_x;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
