/*
 * Holds the parsed conversation list under a BaseResponse. Each ChatItem carries the two parties,
 * the last message's time, text and file, the other side's name and photo, and an unread count.
 * The getters return these fields unchanged and compute nothing.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.util.List;

/**
 * Answer of chatFriendMessageList: per conversation, its last message, the other side's name and
 * photo, and how many messages are unread.
 */
public class PetChatListBean extends BaseResponse {

    /**
     * Null until set. getData hands it back as is, so a missing list reaches the caller as null
     * rather than as an empty list.
     */
    private List<ChatItem> data;

    public List<ChatItem> getData() {
        return data;
    }

    public static class ChatItem {
        private String sender;
        private String accepter;
        private long add_time;
        private String message_file;
        private String message_text;
        private String name;
        private String photo;
        /**
         * A plain int, so it reads 0 when it is left unset.
         */
        private int unReadCount;

        public String getSender() {
            return sender;
        }

        public String getAccepter() {
            return accepter;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getMessage_file() {
            return message_file;
        }

        public String getMessage_text() {
            return message_text;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public int getUnReadCount() {
            return unReadCount;
        }
    }
}
