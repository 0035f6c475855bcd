/*
 * Models a response holding one record of int-valued entries tied to an id, name, proto and
 * creation time. ShowControlInfo extends BaseResponse and carries a single DataBean, and every
 * DataBean field has a matching plain getter and setter with no checks or side effects. Unlike the
 * inner types in ProductInfoBean and SiminfoBean, this DataBean does not implement Serializable.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class ShowControlInfo extends BaseResponse{

    /**
     * Null until setData is called, so callers must check it before reading any entry.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because this class does not implement Serializable, Java serialization of an object graph
     * that reaches a non-null instance throws NotSerializableException.
     */
    public static class DataBean {
        private int id;
        /**
         * Held as a long with no unit or format fixed by this code; an unset value reads as 0.
         */
        private long createTime;
        private String name;
        /**
         * A String here but an int in ProductInfoBean.DataBean, so matching records across the two
         * needs an explicit conversion.
         */
        private String proto;
        private int rest;
        private int obd;
        /**
         * The same field name appears in ShowParamSettingInfo.DataBean; the two are separate
         * fields, and setting one leaves the other unchanged.
         */
        private int warmSpeed;
        private int warmDidian;
        /**
         * Shares its name with a ReportBean field in ProductInfoBean, but nothing in this code
         * copies values between them.
         */
        private int warmDiaodian;
        private int warmZhendong;
        private int warmYiwei;
        private int track;
        private int voice;
        private int setParam;
        private int luggage;
        private int morePhoto;
        private int cfbf;
        private int takePhoto;
        private int backTel;
        private int sendMsg;
        private int yuntai;
        private int localize;
        private int dydd;
        private int fence;
        /**
         * An int here, while SiminfoBean.DataBean holds a field of the same name as a String.
         */
        private int online;

        /**
         * Each setter stores its argument as is, so negative or out-of-range values are kept
         * without complaint.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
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

        public int getRest() {
            return rest;
        }

        public void setRest(int rest) {
            this.rest = rest;
        }

        public int getObd() {
            return obd;
        }

        public void setObd(int obd) {
            this.obd = obd;
        }

        public int getWarmSpeed() {
            return warmSpeed;
        }

        public void setWarmSpeed(int warmSpeed) {
            this.warmSpeed = warmSpeed;
        }

        public int getWarmDidian() {
            return warmDidian;
        }

        public void setWarmDidian(int warmDidian) {
            this.warmDidian = warmDidian;
        }

        public int getWarmDiaodian() {
            return warmDiaodian;
        }

        public void setWarmDiaodian(int warmDiaodian) {
            this.warmDiaodian = warmDiaodian;
        }

        public int getWarmZhendong() {
            return warmZhendong;
        }

        public void setWarmZhendong(int warmZhendong) {
            this.warmZhendong = warmZhendong;
        }

        public int getWarmYiwei() {
            return warmYiwei;
        }

        public void setWarmYiwei(int warmYiwei) {
            this.warmYiwei = warmYiwei;
        }

        public int getTrack() {
            return track;
        }

        public void setTrack(int track) {
            this.track = track;
        }

        public int getVoice() {
            return voice;
        }

        public void setVoice(int voice) {
            this.voice = voice;
        }

        public int getSetParam() {
            return setParam;
        }

        public void setSetParam(int setParam) {
            this.setParam = setParam;
        }

        public int getLuggage() {
            return luggage;
        }

        public void setLuggage(int luggage) {
            this.luggage = luggage;
        }

        public int getMorePhoto() {
            return morePhoto;
        }

        public void setMorePhoto(int morePhoto) {
            this.morePhoto = morePhoto;
        }

        public int getCfbf() {
            return cfbf;
        }

        public void setCfbf(int cfbf) {
            this.cfbf = cfbf;
        }

        public int getTakePhoto() {
            return takePhoto;
        }

        public void setTakePhoto(int takePhoto) {
            this.takePhoto = takePhoto;
        }

        public int getBackTel() {
            return backTel;
        }

        public void setBackTel(int backTel) {
            this.backTel = backTel;
        }

        public int getSendMsg() {
            return sendMsg;
        }

        public void setSendMsg(int sendMsg) {
            this.sendMsg = sendMsg;
        }

        public int getYuntai() {
            return yuntai;
        }

        public void setYuntai(int yuntai) {
            this.yuntai = yuntai;
        }

        public int getLocalize() {
            return localize;
        }

        public void setLocalize(int localize) {
            this.localize = localize;
        }

        public int getDydd() {
            return dydd;
        }

        public void setDydd(int dydd) {
            this.dydd = dydd;
        }

        public int getFence() {
            return fence;
        }

        public void setFence(int fence) {
            this.fence = fence;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
    }
}
