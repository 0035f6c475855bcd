/*
 * Carries one conversation's messages as ChatLog rows under a BaseResponse. Each row holds its id,
 * sender and receiver, time, text or file, and int flags, and the getters return them unchanged.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.util.List;

/**
 * Answer of chatSingleVoiceRecord: the messages of one conversation not yet fetched.
 */
public class PetChatlogBean extends BaseResponse {

    private List<ChatLog> data;

    public List<ChatLog> getData() {
        return data;
    }

    /** One message: chatType 0 text, 1 voice; sendd_my_self 1 when the asker sent it. */
    public static class ChatLog {
        private String id;
        private long add_time;
        private String accepter;
        private String sender;
        private int chatType;
        /**
         * isPush and isRead are plain ints like chatType and sendd_my_self. Any of them left unset
         * reads 0, which for chatType means a text message.
         */
        private int isPush;
        private int isRead;
        private String message_text;
        /**
         * Tells the caller which side of the conversation a row belongs to without comparing
         * sender against the asker's own id.
         */
        private int sendd_my_self;
        private String message_file;
        /**
         * A plain int whose unit this class does not fix. A row that leaves it unset keeps 0.
         */
        private int voiceTime;

        public String getId() {
            return id;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getAccepter() {
            return accepter;
        }

        public String getSender() {
            return sender;
        }

        public int getChatType() {
            return chatType;
        }

        public int getIsPush() {
            return isPush;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getMessage_text() {
            return message_text;
        }

        public int getSendd_my_self() {
            return sendd_my_self;
        }

        public String getMessage_file() {
            return message_file;
        }

        public int getVoiceTime() {
            return voiceTime;
        }
    }
}
