/*
 * Carries one message-type answer as a list of DataBean rows. Each row is one flat record whose
 * fields cover every message type at once, so a row fills only the fields its type uses and the
 * rest keep Java defaults (0, 0.0 or null). DataBean is Serializable and holds only primitives and
 * strings, so a row can go through Java serialization on its own. Only the position, fence, pet,
 * request-state and read fields have setters; the others are read-only here.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getMessageByMessType: the messages of one type (battery, friend or bind request,
 * listen recording, fence alarm, wake alarm) for a device or user.
 */
public class MessageBean extends BaseResponse {

    /**
     * Returned as is, with no copy, so callers share the list and see null until it is filled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private long addTime;
        private String imei;
        /**
         * Primitive, so a message with no position reads 0.0 here, the same as a real zero
         * coordinate.
         */
        private double alarmLat;
        private double alarmLng;
        /** A fence alarm's fence, "lat,lng,radius". */
        private String fenDate;
        /** 1 left the fence, 2 entered it (3 is a low battery push). */
        private int fenceAlarmType;
        private String petName;
        private String petHead;
        private int friendId;
        private String friendName;
        private String friendHead;
        /** A request's state: 1 waiting, 0 agreed, 2 refused. */
        private int isAuth;
        private int isRead;
        private String listenFile;
        private int voiceTime;

        public int getId() {
            return id;
        }

        public long getAddTime() {
            return addTime;
        }

        public String getImei() {
            return imei;
        }

        public double getAlarmLat() {
            return alarmLat;
        }

        public void setAlarmLat(double alarmLat) {
            this.alarmLat = alarmLat;
        }

        public double getAlarmLng() {
            return alarmLng;
        }

        public void setAlarmLng(double alarmLng) {
            this.alarmLng = alarmLng;
        }

        public String getFenDate() {
            return fenDate;
        }

        public void setFenDate(String fenDate) {
            this.fenDate = fenDate;
        }

        public int getFenceAlarmType() {
            return fenceAlarmType;
        }

        /**
         * An unset value reads 0, which is none of the codes 1, 2 or 3.
         */
        public void setFenceAlarmType(int fenceAlarmType) {
            this.fenceAlarmType = fenceAlarmType;
        }

        public String getPetName() {
            return petName;
        }

        public void setPetName(String petName) {
            this.petName = petName;
        }

        public String getPetHead() {
            return petHead;
        }

        public void setPetHead(String petHead) {
            this.petHead = petHead;
        }

        public int getFriendId() {
            return friendId;
        }

        public String getFriendName() {
            return friendName;
        }

        public String getFriendHead() {
            return friendHead;
        }

        public int getIsAuth() {
            return isAuth;
        }

        /**
         * isAuth is a primitive that defaults to 0, and 0 stands for agreed, so a row whose state
         * was never delivered or set cannot be told from an agreed request.
         */
        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getListenFile() {
            return listenFile;
        }

        public int getVoiceTime() {
            return voiceTime;
        }
    }
}
