/*
 * Holds the list of chat conversations as parsed from the server, one row per conversation with
 * its time, group code, portrait, name and unread count.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import java.util.List;

/**
 * The chat conversations (getChatLogList): family "4" is the family group; unRead is the
 * count of unread messages as text.
 */
public class TalkList extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long createTime;
        /**
         * This is a string, so find the family group with "4".equals(family). That form also
         * handles null.
         */
        private String family;
        private String head;
        private String name;
        /**
         * Parse this with Integer.parseInt before comparing. For example, "12" gives 12 and "0"
         * gives 0, but null or non-numeric text throws NumberFormatException.
         */
        private String unRead;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFamily() {
            return family;
        }

        public void setFamily(String family) {
            this.family = family;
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

        /**
         * There is no setter, so the count shown for a row changes only when the list is parsed
         * again.
         */
        public String getUnRead() {
            return unRead;
        }
    }
}
