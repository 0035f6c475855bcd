/*
 * Serializable command object made of a type string, an integer cmd and a CmdBody of optional
 * parameters. The body's timingInterval list holds TimeBean hour/minute pairs. Every class in the
 * tree implements Serializable, so the whole object can pass through Java serialization, provided
 * the List stored in timingInterval is itself serializable. It has only getters and setters;
 * nothing is validated or derived.
 */
package com.telnolio.iot.pet.bean;

import java.io.Serializable;
import java.util.List;

public class PetCommonIssueBean implements Serializable {
    private CmdBody body;
    private int cmd;
    private String type;


    public CmdBody getBody() {
        return body;
    }

    public int getCmd() {
        return cmd;
    }

    public String getType() {
        return type;
    }

    public void setBody(CmdBody body) {
        this.body = body;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every field is a reference type and starts as null, so only the parameters a caller sets
     * hold values.
     */
    public static class CmdBody implements Serializable {

        /**
         * recordingIds	录音文件id
         */

        private Integer action;
        private String data;
        private String callPosiAction;
        private Integer id;
        private String recordingIds;
        private String playIds;
        private String fenceSwitch;
        private Integer electric_pet;
        /**
         * Ordered list of TimeBean entries, stored by reference, so later changes to the caller's
         * list show up here.
         */
        private List<TimeBean> timingInterval;
        private Integer timingSwitch;
        private Integer restMod;
        private Integer voiceType;
        private String voicePath;
        private String time_zone;
        private String shockTime;
        private Integer time;
        private Integer warmType;

        /**
         * Returns int from an Integer field, so calling it before setAction unboxes null and
         * throws NullPointerException; the same holds for getElectric_pet, getId, getTime,
         * getVoiceType and getWarmType.
         */
        public int getAction() {
            return action;
        }

        public String getCallPosiAction() {
            return callPosiAction;
        }

        public String getData() {
            return data;
        }

        public int getElectric_pet() {
            return electric_pet;
        }

        public String getFenceSwitch() {
            return fenceSwitch;
        }

        public int getId() {
            return id;
        }

        public String getPlayIds() {
            return playIds;
        }

        public String getRecordingIds() {
            return recordingIds;
        }

        public String getShockTime() {
            return shockTime;
        }

        public int getTime() {
            return time;
        }

        public String getTime_zone() {
            return time_zone;
        }

        public List<TimeBean> getTimingInterval() {
            return timingInterval;
        }

        /**
         * Returns the boxed value, so unlike the int getters it gives null when unset instead of
         * throwing.
         */
        public Integer getTimingSwitch() {
            return timingSwitch;
        }

        public String getVoicePath() {
            return voicePath;
        }

        public int getVoiceType() {
            return voiceType;
        }

        public int getWarmType() {
            return warmType;
        }

        /**
         * The int setters autobox into the Integer fields, so once set, these fields cannot be set
         * back to null through them.
         */
        public void setAction(int action) {
            this.action = action;
        }

        public void setCallPosiAction(String callPosiAction) {
            this.callPosiAction = callPosiAction;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setElectric_pet(int electric_pet) {
            this.electric_pet = electric_pet;
        }

        public void setFenceSwitch(String fenceSwitch) {
            this.fenceSwitch = fenceSwitch;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPlayIds(String playIds) {
            this.playIds = playIds;
        }

        public void setRecordingIds(String recordingIds) {
            this.recordingIds = recordingIds;
        }

        public void setRestMod(Integer restMod) {
            this.restMod = restMod;
        }

        public void setShockTime(String shockTime) {
            this.shockTime = shockTime;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public void setTimingInterval(List<TimeBean> timingInterval) {
            this.timingInterval = timingInterval;
        }

        public void setTimingSwitch(Integer timingSwitch) {
            this.timingSwitch = timingSwitch;
        }

        public void setVoicePath(String voicePath) {
            this.voicePath = voicePath;
        }

        public void setVoiceType(int voiceType) {
            this.voiceType = voiceType;
        }

        public void setWarmType(int warmType) {
            this.warmType = warmType;
        }

        /**
         * One time of day held as two separate boxed values, e.g. timingHour 7 and timingMinute 30
         * for 07:30; both are null until set.
         */
        public static class TimeBean implements Serializable {
            private Integer timingHour;
            private Integer timingMinute;

            public Integer getTimingHour() {
                return timingHour;
            }

            public Integer getTimingMinute() {
                return timingMinute;
            }

            public void setTimingHour(Integer timingHour) {
                this.timingHour = timingHour;
            }

            public void setTimingMinute(Integer timingMinute) {
                this.timingMinute = timingMinute;
            }
        }
    }
}
