/*
 * Holds the message-center summary as a list of DataBean rows, one per message_type, each with
 * countMessage and add_time plus fence_alarm_type, lat and lng. Every field has a setter. iconId
 * and titleId are transient, so Java serialization and any serializer that honours the modifier
 * leave them out.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.util.List;

/**
 * Answer of getMessageCenterListInfo: per message type, the count of unread messages and the
 * latest one; the icon and title are filled in by the screen.
 */
public class MessageListBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Not Serializable, unlike MessageBean.DataBean, so these rows cannot go through Java
     * serialization as they are.
     */
    public static class DataBean {
        private int message_type;
        private int countMessage;
        private long add_time;
        private int fence_alarm_type;
        private double lat;
        private double lng;
        /**
         * Both start at 0 and stay 0 until a caller sets them, so reading iconId or titleId before
         * the screen fills them yields 0 rather than a resource id.
         */
        private transient int iconId;
        private transient int titleId;

        public int getMessage_type() {
            return message_type;
        }

        public void setMessage_type(int message_type) {
            this.message_type = message_type;
        }

        public int getCountMessage() {
            return countMessage;
        }

        public void setCountMessage(int countMessage) {
            this.countMessage = countMessage;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public int getFence_alarm_type() {
            return fence_alarm_type;
        }

        public void setFence_alarm_type(int fence_alarm_type) {
            this.fence_alarm_type = fence_alarm_type;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public int getTitleId() {
            return titleId;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }
    }
}
