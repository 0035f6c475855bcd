/*
 * Wraps one DataBean of switch and setting values for a device under data. Most DataBean fields
 * are int flags or counts, and the rest are strings such as phone numbers and time units. Every
 * field has a getter, but only a subset has setters, so the rest can be read but not changed
 * through these methods. The warmDidian and warmDiaodan fields each have two getter spellings and
 * two setter spellings that share one field.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * 用户开关结果信息
 */
public class ControlSwitchInfo extends BaseResponse {

    /**
     * data is null until setData is called or the object is populated, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is Serializable in its own right, and all its fields are ints or Strings, so it can
     * be written with Java serialization apart from its outer class.
     */
    public static class DataBean implements Serializable{
        /**
         * accNotice has no setter; the same holds for dno, the three fee fields, fixAwakenTime and
         * its unit, gprsOil, gpsFloat, lessGprs, monitorMode, oil, oilCheckWarn, sdj, sensitivity,
         * the three service fields, silentArm, smsMonitorPhone, smsMonitorSet, the four store
         * fields, thirdSmsForward, thirdSmsPhone, timeZone, urgentWarn and warnBlind. These keep 0
         * or null unless populated reflectively.
         */
        private int accNotice;
        private int cfbf;
        private int dcdd;
        private String dno;
        private int dydd;
        private String feeContent;
        private String feeForwardPhone;
        private String feeOperatorPhone;
        /**
         * fixAwakenTime is paired with fixAwakenTimeUnit, and the int storeTime is paired with
         * storeTimeUnit; the value alone does not carry its unit, so read each pair together.
         */
        private String fixAwakenTime;
        private String fixAwakenTimeUnit;
        private int gprsOil;
        private int gpsFloat;
        private int id;
        private int lessGprs;
        private int monitorMode;
        private int moveWarm;
        private int obd;
        private int obdMsg;
        private int oil;
        private int oilCheckWarn;
        private int overWarm;
        private String phone;
        private int photo;
        private int restMod;
        private int sdj;
        private int sensitivity;
        private int serviceFlag;
        private int serviceInterval;
        private int serviceMileage;
        private int silentArm;
        private String smsMonitorPhone;
        private int smsMonitorSet;
        private int storeTime;
        private String storeTimeUnit;
        private int storeTimes;
        private int storeType;
        private int thirdSmsForward;
        private String thirdSmsPhone;
        /**
         * timeZone is a String here, whereas DeviceInfo keeps timeZone as a double.
         */
        private String timeZone;
        private int urgentWarn;
        private int voice;
        /**
         * warmDiaodan and warmDidian each back two getter and two setter spellings; for example,
         * after setWarmDiaoDan(1), both getWarmDiaoDan and getWarmDiaodan return 1.
         */
        private int warmDiaodan;
        private int warmDidian;
        private int warmSpeed;
        private int warmWy;
        private int warmZd;
        private int warnBlind;

        public int getAccNotice() {
            return accNotice;
        }

        public int getCfbf() {
            return cfbf;
        }

        public int getDcdd() {
            return dcdd;
        }

        public String getDno() {
            return dno;
        }

        public int getDydd() {
            return dydd;
        }

        public String getFeeContent() {
            return feeContent;
        }

        public String getFeeForwardPhone() {
            return feeForwardPhone;
        }

        public String getFeeOperatorPhone() {
            return feeOperatorPhone;
        }

        public String getFixAwakenTime() {
            return fixAwakenTime;
        }

        public String getFixAwakenTimeUnit() {
            return fixAwakenTimeUnit;
        }

        public int getGprsOil() {
            return gprsOil;
        }

        public int getGpsFloat() {
            return gpsFloat;
        }

        public int getId() {
            return id;
        }

        public int getLessGprs() {
            return lessGprs;
        }

        public int getMonitorMode() {
            return monitorMode;
        }

        public int getMoveWarm() {
            return moveWarm;
        }

        public int getObd() {
            return obd;
        }

        public int getObdMsg() {
            return obdMsg;
        }

        public int getOil() {
            return oil;
        }

        public int getOilCheckWarn() {
            return oilCheckWarn;
        }

        public int getOverWarm() {
            return overWarm;
        }

        public String getPhone() {
            return phone;
        }

        public int getPhoto() {
            return photo;
        }

        public int getRestMod() {
            return restMod;
        }

        public int getSdj() {
            return sdj;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public int getServiceFlag() {
            return serviceFlag;
        }

        public int getServiceInterval() {
            return serviceInterval;
        }

        public int getServiceMileage() {
            return serviceMileage;
        }

        public int getSilentArm() {
            return silentArm;
        }

        public String getSmsMonitorPhone() {
            return smsMonitorPhone;
        }

        public int getSmsMonitorSet() {
            return smsMonitorSet;
        }

        public int getStoreTime() {
            return storeTime;
        }

        public String getStoreTimeUnit() {
            return storeTimeUnit;
        }

        public int getStoreTimes() {
            return storeTimes;
        }

        public int getStoreType() {
            return storeType;
        }

        public int getThirdSmsForward() {
            return thirdSmsForward;
        }

        public String getThirdSmsPhone() {
            return thirdSmsPhone;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public int getUrgentWarn() {
            return urgentWarn;
        }

        public int getVoice() {
            return voice;
        }

        /**
         * getWarmDiDian and getWarmDidian both return warmDidian, so either spelling reads the
         * same value.
         */
        public int getWarmDiDian() {
            return warmDidian;
        }

        /**
         * getWarmDiaoDan and getWarmDiaodan both return warmDiaodan.
         */
        public int getWarmDiaoDan() {
            return warmDiaodan;
        }

        public int getWarmDiaodan() {
            return warmDiaodan;
        }

        public int getWarmDidian() {
            return warmDidian;
        }

        public int getWarmSpeed() {
            return warmSpeed;
        }

        public int getWarmWy() {
            return warmWy;
        }

        public int getWarmZd() {
            return warmZd;
        }

        public int getWarnBlind() {
            return warnBlind;
        }

        /**
         * Setters exist only for cfbf, dcdd, dydd, id, moveWarm, obd, obdMsg, overWarm, phone,
         * photo, restMod, voice, warmDidian, warmDiaodan, warmSpeed, warmWy and warmZd; each
         * stores its argument as given, with no range check.
         */
        public void setCfbf(int cfbf) {
            this.cfbf = cfbf;
        }

        public void setDcdd(int dcdd) {
            this.dcdd = dcdd;
        }

        public void setDydd(int dydd) {
            this.dydd = dydd;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMoveWarm(int moveWarm) {
            this.moveWarm = moveWarm;
        }

        public void setObd(int obd) {
            this.obd = obd;
        }

        public void setObdMsg(int obdMsg) {
            this.obdMsg = obdMsg;
        }

        public void setOverWarm(int overWarm) {
            this.overWarm = overWarm;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoto(int photo) {
            this.photo = photo;
        }

        public void setRestMod(int restMod) {
            this.restMod = restMod;
        }

        public void setVoice(int voice) {
            this.voice = voice;
        }

        /**
         * setWarmDiDian and setWarmDidian write the same field, so the value from whichever
         * spelling is called last wins.
         */
        public void setWarmDiDian(int warmDidian) {
            this.warmDidian = warmDidian;
        }

        /**
         * setWarmDiaoDan and setWarmDiaodan both write warmDiaodan, so the later call overwrites
         * the earlier one.
         */
        public void setWarmDiaoDan(int warmDiaodan) {
            this.warmDiaodan = warmDiaodan;
        }

        public void setWarmDiaodan(int warmDiaodan) {
            this.warmDiaodan = warmDiaodan;
        }

        public void setWarmDidian(int warmDidian) {
            this.warmDidian = warmDidian;
        }

        public void setWarmSpeed(int warmSpeed) {
            this.warmSpeed = warmSpeed;
        }

        public void setWarmWy(int warmWy) {
            this.warmWy = warmWy;
        }

        public void setWarmZd(int warmZd) {
            this.warmZd = warmZd;
        }
    }
}
