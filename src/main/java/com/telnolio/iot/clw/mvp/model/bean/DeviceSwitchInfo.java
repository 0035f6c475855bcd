/*
 * Carries a device's switch and setting values as a response: it extends BaseResponse and adds one
 * data payload, a DataBean whose values are read through getters only. The outer data reference
 * can be replaced through setData, but DataBean offers no setters, so its values cannot be changed
 * from code. Callers read a setting through getData() and then the matching getter.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

public class DeviceSwitchInfo extends BaseResponse {

    /**
     * Stays null until assigned, and getData() returns it as it is, so check it for null before
     * reading any setting.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the settings as a mix of int and String fields, and the type differs from one field to
     * the next. A caller reading a String setting such as bluetooth or voiceSwitch must compare
     * text, not a number. Every field starts at 0 or null, and no method in this class changes
     * one.
     */
    public static class DataBean implements Serializable {

        private int accNotice;
        private String bluetooth;
        private String bttras;
        private String cameraSpeaker;
        private int gpsFloat;
        /**
         * Fields whose names contain an underscore (horn_switch and the jjs_, jsc_, jzw_ and pz_
         * groups) keep that underscore in their getter names, e.g. getJjs_speed(). Renaming such a
         * field means updating its getter and every caller together.
         */
        private int horn_switch;
        private int jjs_speed;
        private int jjs_switch;
        private int jjs_time;
        private int jsc_speed;
        private int jsc_switch;
        private int jsc_time;
        private int jzw_angle;
        private int jzw_speed;
        private int jzw_switch;
        private String password;
        private int pz_speed;
        private int pz_switch;
        private int pz_time;
        private int restMod;
        private int sensitivity;
        private String timeZone;
        private String voiceSwitch;
        private String warmCc;
        private String warmWd;
        private String wdLowerLimit;
        private String wdUpperLimit;

        public int getAccNotice() {
            return accNotice;
        }

        public String getBluetooth() {
            return bluetooth;
        }

        public String getBttras() {
            return bttras;
        }

        public String getCameraSpeaker() {
            return cameraSpeaker;
        }

        public int getGpsFloat() {
            return gpsFloat;
        }

        public int getHorn_switch() {
            return horn_switch;
        }

        public int getJjs_speed() {
            return jjs_speed;
        }

        public int getJjs_switch() {
            return jjs_switch;
        }

        public int getJjs_time() {
            return jjs_time;
        }

        public int getJsc_speed() {
            return jsc_speed;
        }

        public int getJsc_switch() {
            return jsc_switch;
        }

        public int getJsc_time() {
            return jsc_time;
        }

        public int getJzw_angle() {
            return jzw_angle;
        }

        public int getJzw_speed() {
            return jzw_speed;
        }

        public int getJzw_switch() {
            return jzw_switch;
        }

        public String getPassword() {
            return password;
        }

        public int getPz_speed() {
            return pz_speed;
        }

        public int getPz_switch() {
            return pz_switch;
        }

        public int getPz_time() {
            return pz_time;
        }

        public int getRestMod() {
            return restMod;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getVoiceSwitch() {
            return voiceSwitch;
        }

        public String getWarmCc() {
            return warmCc;
        }

        public String getWarmWd() {
            return warmWd;
        }

        public String getWdLowerLimit() {
            return wdLowerLimit;
        }

        public String getWdUpperLimit() {
            return wdUpperLimit;
        }
    }
}
