/*
 * Models the server reply for single photo settings. BaseResponse carries the shared response
 * fields, and DataBean holds the stored record as ints plus a device string and a creation time.
 * Compared with the repeated-photo reply, the channel here is an int named channelId, and the
 * record adds several counters and a flag. Each field has a plain getter and setter with no
 * checks, so app code can read a decoded record or change one locally.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class OnceTakePhotoInfo extends BaseResponse {

    /**
     * Stays null when the reply has no data object, so check it before reading any setting.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so the decoder can instantiate it without an outer response object.
     */
    public static class DataBean {

        private int id;
        private String dno;
        /**
         * Every int field defaults to 0 when its key is missing, so 0 stands for both "absent" and
         * "zero".
         */
        private int resolve;
        /**
         * Named channelId and typed int here. A key spelled channel, as used in the repeated-photo
         * classes, would not fill this field under name matching.
         */
        private int channelId;
        private int quality;
        private int luminance;
        private int contrast;
        private int saturation;
        private int chroma;
        private int pzCount;
        private int pzSpec;
        private int lxTime;
        /**
         * A plain int. The code gives no special meaning to any of its values.
         */
        private int flag;
        /**
         * A long, so large timestamp values fit where an int would overflow.
         */
        private long createTime;

        public int getChannelId() {
            return channelId;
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

        public String getDno() {
            return dno;
        }

        public int getFlag() {
            return flag;
        }

        public int getId() {
            return id;
        }

        public int getLuminance() {
            return luminance;
        }

        public int getLxTime() {
            return lxTime;
        }

        public int getPzCount() {
            return pzCount;
        }

        public int getPzSpec() {
            return pzSpec;
        }

        public int getQuality() {
            return quality;
        }

        public int getResolve() {
            return resolve;
        }

        public int getSaturation() {
            return saturation;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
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

        public void setDno(String dno) {
            this.dno = dno;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLuminance(int luminance) {
            this.luminance = luminance;
        }

        public void setLxTime(int lxTime) {
            this.lxTime = lxTime;
        }

        public void setPzCount(int pzCount) {
            this.pzCount = pzCount;
        }

        public void setPzSpec(int pzSpec) {
            this.pzSpec = pzSpec;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setResolve(int resolve) {
            this.resolve = resolve;
        }

        public void setSaturation(int saturation) {
            this.saturation = saturation;
        }
    }
}
