/*
 * Holds one page of chat log rows, parsed from the server's JSON into plain fields. Each row
 * states its own list layout through getItemType, and TalkAdapter maps those two type numbers to
 * the left and right layouts. Some fields also have setters, so a row can be filled or changed in
 * the app as well as by parsing.
 */
package com.telnolio.iot.watch.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.util.List;

/**
 * A page of the watch chat log (getChatLog, getChatLogForFriends). iscome 1 is a message
 * to this phone, shown on the left (item type 0); 0 is one this user sent (item type 1).
 */
public class ChatLogList extends BaseResponse {
    /**
     * Nothing in the code sets this, so it stays null when the JSON has no data. Check for null
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each row is one message, and implementing MultiItemEntity lets BaseMultiItemQuickAdapter ask
     * it which layout to use.
     */
    public static class DataBean implements MultiItemEntity {
        private long id;
        private long createTime;
        private String from_sno;
        private String to_sno;
        private String sno;
        private int from_user_id;
        private String head;
        private String name;
        /**
         * Only the value 1 counts as an incoming message. Any other value, including one this code
         * does not expect, is treated as sent by this user.
         */
        private int iscome;
        private int read;
        private int type;
        private String voiceUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFrom_sno() {
            return from_sno;
        }

        public String getTo_sno() {
            return to_sno;
        }

        public String getSno() {
            return sno;
        }

        public int getFrom_user_id() {
            return from_user_id;
        }

        public void setFrom_user_id(int from_user_id) {
            this.from_user_id = from_user_id;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIscome() {
            return iscome;
        }

        public void setIscome(int iscome) {
            this.iscome = iscome;
        }

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        /**
         * The numbers returned must match the keys given to addItemType in TalkAdapter. Otherwise
         * the adapter has no layout for the row.
         */
        @Override
        public int getItemType() {
            // For example, iscome 1 gives type 0, the left layout, while iscome 0 gives type 1,
            // the right one. iscome 2 also gives type 1.
            return iscome == 1 ? 0 : 1;
        }
    }
}
