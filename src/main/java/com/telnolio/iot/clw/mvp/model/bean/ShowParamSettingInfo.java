/*
 * Models a response holding one record of int-valued setting entries identified by id, name and
 * proto. ShowParamSettingInfo extends BaseResponse and wraps a single DataBean, whose fields each
 * have a plain getter and setter. Unlike ShowControlInfo and ShowStatementInfo, the record has no
 * createTime field.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class ShowParamSettingInfo extends BaseResponse{

    /**
     * Null until setData is called; getData returns exactly the instance last stored.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Not Serializable, so it cannot be written by Java serialization; every int field defaults to
     * 0, and name and proto default to null.
     */
    public static class DataBean {
        private int id;
        private String name;
        /**
         * Kept as a String, matching the other Show*Info beans but not ProductInfoBean.DataBean,
         * where proto is an int.
         */
        private String proto;
        private int settingZhuanwan;
        private int settingWarm;
        /**
         * A separate field from the identically named one in ShowControlInfo.DataBean; setting one
         * does not update the other.
         */
        private int warmSpeed;
        private int settingTank;
        private int validateOil;
        private int settingNetwork;
        private int settingNumber;
        private int settingMsg;
        private int warmPengzhuang;
        private int tiredDrive;
        private int settingMileage;
        private int restoreFactory;
        private int restartDevice;
        private int dianqiExchange;
        /**
         * Since an unset int reads as 0, a record that never received this value cannot be told
         * apart from one holding 0.
         */
        private int sendmsgCount;
        private int responseMsg;

        /**
         * The getters and setters below read and write single fields directly, with no validation
         * or derived values, so the order of setter calls does not matter.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProto() {
            return proto;
        }

        public void setProto(String proto) {
            this.proto = proto;
        }

        public int getSettingZhuanwan() {
            return settingZhuanwan;
        }

        public void setSettingZhuanwan(int settingZhuanwan) {
            this.settingZhuanwan = settingZhuanwan;
        }

        public int getSettingWarm() {
            return settingWarm;
        }

        public void setSettingWarm(int settingWarm) {
            this.settingWarm = settingWarm;
        }

        public int getWarmSpeed() {
            return warmSpeed;
        }

        public void setWarmSpeed(int warmSpeed) {
            this.warmSpeed = warmSpeed;
        }

        public int getSettingTank() {
            return settingTank;
        }

        public void setSettingTank(int settingTank) {
            this.settingTank = settingTank;
        }

        public int getValidateOil() {
            return validateOil;
        }

        public void setValidateOil(int validateOil) {
            this.validateOil = validateOil;
        }

        public int getSettingNetwork() {
            return settingNetwork;
        }

        public void setSettingNetwork(int settingNetwork) {
            this.settingNetwork = settingNetwork;
        }

        public int getSettingNumber() {
            return settingNumber;
        }

        public void setSettingNumber(int settingNumber) {
            this.settingNumber = settingNumber;
        }

        public int getSettingMsg() {
            return settingMsg;
        }

        public void setSettingMsg(int settingMsg) {
            this.settingMsg = settingMsg;
        }

        public int getWarmPengzhuang() {
            return warmPengzhuang;
        }

        public void setWarmPengzhuang(int warmPengzhuang) {
            this.warmPengzhuang = warmPengzhuang;
        }

        public int getTiredDrive() {
            return tiredDrive;
        }

        public void setTiredDrive(int tiredDrive) {
            this.tiredDrive = tiredDrive;
        }

        public int getSettingMileage() {
            return settingMileage;
        }

        public void setSettingMileage(int settingMileage) {
            this.settingMileage = settingMileage;
        }

        public int getRestoreFactory() {
            return restoreFactory;
        }

        public void setRestoreFactory(int restoreFactory) {
            this.restoreFactory = restoreFactory;
        }

        public int getRestartDevice() {
            return restartDevice;
        }

        public void setRestartDevice(int restartDevice) {
            this.restartDevice = restartDevice;
        }

        public int getDianqiExchange() {
            return dianqiExchange;
        }

        public void setDianqiExchange(int dianqiExchange) {
            this.dianqiExchange = dianqiExchange;
        }

        public int getSendmsgCount() {
            return sendmsgCount;
        }

        public void setSendmsgCount(int sendmsgCount) {
            this.sendmsgCount = sendmsgCount;
        }

        public int getResponseMsg() {
            return responseMsg;
        }

        public void setResponseMsg(int responseMsg) {
            this.responseMsg = responseMsg;
        }
    }
}
