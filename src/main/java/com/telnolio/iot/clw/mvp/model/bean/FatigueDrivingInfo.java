/*
 * Response carrying stored fatigue-driving settings: BaseResponse plus a DataBean with a record
 * id, a parameter id, a creation time and five int limits. Both the outer data and each DataBean
 * field have setters, so instances can be built or changed in code as well as filled in.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class FatigueDrivingInfo extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the other nested DataBean classes shown in this package, this one does not implement
     * Serializable.
     */
    public static class DataBean {

        /**
         * The only long field; the rest are int. The differ, keepLimit, maxRest, minRest and
         * todayLimit fields match the String fields of EditFatigueDrivingRequest by name.
         */
        private long createTime;
        private int differ;
        private int id;
        private int keepLimit;
        private int maxRest;
        private int minRest;
        private int paramId;
        private int todayLimit;

        public long getCreateTime() {
            return createTime;
        }

        public int getDiffer() {
            return differ;
        }

        public int getId() {
            return id;
        }

        public int getKeepLimit() {
            return keepLimit;
        }

        public int getMaxRest() {
            return maxRest;
        }

        public int getMinRest() {
            return minRest;
        }

        public int getParamId() {
            return paramId;
        }

        public int getTodayLimit() {
            return todayLimit;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDiffer(int differ) {
            this.differ = differ;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKeepLimit(int keepLimit) {
            this.keepLimit = keepLimit;
        }

        public void setMaxRest(int maxRest) {
            this.maxRest = maxRest;
        }

        public void setMinRest(int minRest) {
            this.minRest = minRest;
        }

        public void setParamId(int paramId) {
            this.paramId = paramId;
        }

        public void setTodayLimit(int todayLimit) {
            this.todayLimit = todayLimit;
        }
    }
}
