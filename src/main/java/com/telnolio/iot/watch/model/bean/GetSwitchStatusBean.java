/*
 * Holds the watch's settings as one flat set of fields. Every field has a setter, so a screen can
 * change its cached copy after a toggle and store the same object back, instead of fetching it
 * again. Most switches are ints rather than booleans, so each is tested against its number.
 */
package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The watch's switches (getSwitchStatus), 1 on and 0 off; openTime/closeTime "HH:mm",
 * screenTime seconds, switchFlag 1 the 24-hour clock. The screens cache it (ShareManager).
 */
public class GetSwitchStatusBean extends BaseResponse {
    /**
     * Nothing in the code sets this, so it is null when the answer has no data. Check it before
     * reading any switch.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a primitive int except the two time strings, so a switch missing from the
     * JSON reads as 0, which is off, rather than null.
     */
    public static class DataBean {
        /**
         * The call and message settings come in pairs of ring and vibration fields, and each field
         * is stored and toggled on its own.
         */
        private int callBellAction;
        private int callLibrateAction;
        private int msgBellAction;
        private int msgLibrateAction;
        private int callPosiAction;
        private int stepAction;
        private int elecAction;
        private int wearAction;
        private int receiveMsg;
        /**
         * autoConnect is one value for the whole watch, unlike CommonlyBean's autoConnect, which
         * is set per contact.
         */
        private int autoConnect;
        private int shutdownAction;
        /**
         * To use the value, split it at the colon. For example, "07:30" gives hour 7 and minute
         * 30. When the field is missing it is null, not an empty string, so check before
         * splitting.
         */
        private String openTime;
        private String closeTime;
        private int voiceAction1;
        private int voiceAction2;
        private int bodyFeel;
        private int refuseStrangers;
        private int reportingLoss;
        /**
         * Only 1 selects the 24-hour clock, and any other value selects the 12-hour one. For
         * example, 14:05 would show as 2:05 in the 12-hour form.
         */
        private int switchFlag;
        /**
         * To show minutes and seconds, divide by 60. For example, 90 gives 1 minute 30 seconds,
         * and 30 stays 30 seconds.
         */
        private int screenTime;

        public int getCallBellAction() {
            return callBellAction;
        }

        /**
         * Changing a field changes only this object. The cached copy changes only once the object
         * is stored again.
         */
        public void setCallBellAction(int callBellAction) {
            this.callBellAction = callBellAction;
        }

        public int getCallLibrateAction() {
            return callLibrateAction;
        }

        public void setCallLibrateAction(int callLibrateAction) {
            this.callLibrateAction = callLibrateAction;
        }

        public int getMsgBellAction() {
            return msgBellAction;
        }

        public void setMsgBellAction(int msgBellAction) {
            this.msgBellAction = msgBellAction;
        }

        public int getMsgLibrateAction() {
            return msgLibrateAction;
        }

        public void setMsgLibrateAction(int msgLibrateAction) {
            this.msgLibrateAction = msgLibrateAction;
        }

        public int getCallPosiAction() {
            return callPosiAction;
        }

        public void setCallPosiAction(int callPosiAction) {
            this.callPosiAction = callPosiAction;
        }

        public int getStepAction() {
            return stepAction;
        }

        public void setStepAction(int stepAction) {
            this.stepAction = stepAction;
        }

        public int getElecAction() {
            return elecAction;
        }

        public void setElecAction(int elecAction) {
            this.elecAction = elecAction;
        }

        public int getWearAction() {
            return wearAction;
        }

        public void setWearAction(int wearAction) {
            this.wearAction = wearAction;
        }

        public int getReceiveMsg() {
            return receiveMsg;
        }

        public void setReceiveMsg(int receiveMsg) {
            this.receiveMsg = receiveMsg;
        }

        public int getAutoConnect() {
            return autoConnect;
        }

        public void setAutoConnect(int autoConnect) {
            this.autoConnect = autoConnect;
        }

        public int getShutdownAction() {
            return shutdownAction;
        }

        public void setShutdownAction(int shutdownAction) {
            this.shutdownAction = shutdownAction;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public int getVoiceAction1() {
            return voiceAction1;
        }

        public void setVoiceAction1(int voiceAction1) {
            this.voiceAction1 = voiceAction1;
        }

        public int getVoiceAction2() {
            return voiceAction2;
        }

        public void setVoiceAction2(int voiceAction2) {
            this.voiceAction2 = voiceAction2;
        }

        public int getBodyFeel() {
            return bodyFeel;
        }

        public void setBodyFeel(int bodyFeel) {
            this.bodyFeel = bodyFeel;
        }

        public int getRefuseStrangers() {
            return refuseStrangers;
        }

        public void setRefuseStrangers(int refuseStrangers) {
            this.refuseStrangers = refuseStrangers;
        }

        public int getReportingLoss() {
            return reportingLoss;
        }

        public void setReportingLoss(int reportingLoss) {
            this.reportingLoss = reportingLoss;
        }

        public int getSwitchFlag() {
            return switchFlag;
        }

        public void setSwitchFlag(int switchFlag) {
            this.switchFlag = switchFlag;
        }

        public int getScreenTime() {
            return screenTime;
        }

        public void setScreenTime(int screenTime) {
            this.screenTime = screenTime;
        }
    }
}
