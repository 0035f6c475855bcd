/*
 * Holds the friends answer as a list of Friend entries, each an int id plus name and photo
 * strings. Nothing here has a setter, so values come only from whatever fills the fields directly,
 * and getData hands back the list without copying it.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.util.List;

/**
 * Answer of getPetFriendsList: the user's friends.
 */
public class FriendListBean extends BaseResponse {

    private List<Friend> data;

    public List<Friend> getData() {
        return data;
    }

    public static class Friend {
        private int id;
        private String name;
        private String photo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
