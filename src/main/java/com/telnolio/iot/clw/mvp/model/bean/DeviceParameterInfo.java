/*
 * Wraps one DataBean of device parameter values under data. Every DataBean field has a getter, and
 * all except disarmErrorTimes, disarmTimes and heartbeatInterval also have a setter; those three
 * stay null unless populated reflectively.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * 用户设备参数信息
 */
public class DeviceParameterInfo extends BaseResponse {

    /**
     * data is null until setData runs or the object is populated, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int angle;
        private int change;
        /**
         * createTime is a long here, while DeviceInfo keeps createTime as a String.
         */
        private long createTime;
        /**
         * disarmErrorTimes, disarmTimes and heartbeatInterval are Strings, even though sibling
         * counters such as sendMsgLimit are ints.
         */
        private String disarmErrorTimes;
        private String disarmTimes;
        private String dno;
        private String heartbeatInterval;
        private int id;
        private int lowWarm;
        private int mileage;
        private int oilValidate;
        private int overWarm;
        /**
         * password is held as a plain String, and getPassword returns it unchanged.
         */
        private String password;
        private String pzCfbj;
        private int pzSpeed;
        private int pzTime;
        /**
         * Each int setter stores its argument with no range check, so zero or negative values are
         * kept as given.
         */
        private int sendMsgLimit;
        private int volume;

        public int getAngle() {
            return angle;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public int getChange() {
            return change;
        }

        public void setChange(int change) {
            this.change = change;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDisarmErrorTimes() {
            return disarmErrorTimes;
        }

        public String getDisarmTimes() {
            return disarmTimes;
        }

        public String getDno() {
            return dno;
        }

        public void setDno(String dno) {
            this.dno = dno;
        }

        public String getHeartbeatInterval() {
            return heartbeatInterval;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLowWarm() {
            return lowWarm;
        }

        public void setLowWarm(int lowWarm) {
            this.lowWarm = lowWarm;
        }

        public int getMileage() {
            return mileage;
        }

        public void setMileage(int mileage) {
            this.mileage = mileage;
        }

        public int getOilValidate() {
            return oilValidate;
        }

        public void setOilValidate(int oilValidate) {
            this.oilValidate = oilValidate;
        }

        public int getOverWarm() {
            return overWarm;
        }

        public void setOverWarm(int overWarm) {
            this.overWarm = overWarm;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPzCfbj() {
            return pzCfbj;
        }

        public void setPzCfbj(String pzCfbj) {
            this.pzCfbj = pzCfbj;
        }

        public int getPzSpeed() {
            return pzSpeed;
        }

        public void setPzSpeed(int pzSpeed) {
            this.pzSpeed = pzSpeed;
        }

        public int getPzTime() {
            return pzTime;
        }

        public void setPzTime(int pzTime) {
            this.pzTime = pzTime;
        }

        public int getSendMsgLimit() {
            return sendMsgLimit;
        }

        public void setSendMsgLimit(int sendMsgLimit) {
            this.sendMsgLimit = sendMsgLimit;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }
}
