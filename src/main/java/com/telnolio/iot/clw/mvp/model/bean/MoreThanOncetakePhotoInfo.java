/*
 * Models the server reply for repeated photo settings. BaseResponse supplies the shared response
 * fields, and the nested DataBean carries the stored settings record. Unlike the request class,
 * the image settings here are ints and none of the fields carry a SerializedName annotation, so
 * each key is matched under its Java field name, for example disPhoto rather than dis_photo.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class MoreThanOncetakePhotoInfo extends BaseResponse {

    /**
     * Stays null when the reply has no data object, so callers must check it before reading any
     * setting.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so the decoder can create it without an enclosing response instance.
     */
    public static class DataBean {

        private String channel;
        /**
         * These settings are primitive ints, so a key missing from the JSON reads as 0 and cannot
         * be told apart from a value that was sent as 0.
         */
        private int chroma;
        private int contrast;
        /**
         * Uses a long so that large timestamp values fit. An int would overflow past
         * 2,147,483,647.
         */
        private long createTime;
        private int disPhoto;
        private String dno;
        private int id;
        private int luminance;
        private int quality;
        private int saturation;
        private int timePhoto;

        public String getChannel() {
            return channel;
        }

        public int getChroma() {
            return chroma;
        }

        public int getContrast() {
            return contrast;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getDisPhoto() {
            return disPhoto;
        }

        public String getDno() {
            return dno;
        }

        public int getId() {
            return id;
        }

        public int getLuminance() {
            return luminance;
        }

        public int getQuality() {
            return quality;
        }

        public int getSaturation() {
            return saturation;
        }

        public int getTimePhoto() {
            return timePhoto;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setChroma(int chroma) {
            this.chroma = chroma;
        }

        public void setContrast(int contrast) {
            this.contrast = contrast;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDisPhoto(int disPhoto) {
            this.disPhoto = disPhoto;
        }

        public void setDno(String dno) {
            this.dno = dno;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLuminance(int luminance) {
            this.luminance = luminance;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setSaturation(int saturation) {
            this.saturation = saturation;
        }

        public void setTimePhoto(int timePhoto) {
            this.timePhoto = timePhoto;
        }
    }
}
