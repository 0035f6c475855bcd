package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * Answer of getDevSetByImei: a device's settings as last set by commands (fence and loss-report
 * switches, listen and shock lengths, home voice, timed reports, rest mode, time zone).
 */
public class PetSwitchBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Switches are int flags; each reads 0 when its key is missing, the same as its 0 setting.
         */
        private int fenceSwitch;
        private int lostFlag;
        private int listenTime;
        private String voiceId;
        private int eshcokTime;
        /** "HH:mm" times joined by commas. */
        private String timingInterval;
        private int timingSwitch;
        /**
         * restMod and timezone are kept as the strings sent; nothing here parses them.
         */
        private String restMod;
        private String timezone;

        public int getFenceSwitch() {
            return fenceSwitch;
        }

        public int getLostFlag() {
            return lostFlag;
        }

        public int getListenTime() {
            return listenTime;
        }

        public String getVoiceId() {
            return voiceId;
        }

        public int getEshcokTime() {
            return eshcokTime;
        }

        /**
         * Example "08:00,18:30" splits on commas into two report times.
         */
        public String getTimingInterval() {
            return timingInterval;
        }

        public int getTimingSwitch() {
            return timingSwitch;
        }

        public String getRestMod() {
            return restMod;
        }

        public String getTimezone() {
            return timezone;
        }
    }
}
