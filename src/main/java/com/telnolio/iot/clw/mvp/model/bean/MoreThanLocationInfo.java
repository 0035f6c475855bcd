/*
 * Response holding a device's location-reporting settings: BaseResponse plus a DataBean with the
 * device number dno, a record id, a creation time and a report way. It also has distance and time
 * values for the qs, rest and sos cases. Every DataBean field has a getter and a setter, and the
 * outer data can be replaced through setData.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

public class MoreThanLocationInfo extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * reportWay, disQs, timeQs, timeQsUnit, timeRest and timeRestUnit share names with
         * EditMulPosParam fields, which are written under snake_case keys there. Here the int
         * fields are primitives and read as 0 when absent.
         */
        private long createTime;
        private int disQs;
        private int disRest;
        /**
         * disRest and disSos have no counterpart in EditMulPosParam, which carries only disQs.
         */
        private int disSos;
        private String dno;
        private int id;
        private String reportWay;
        /**
         * Only the qs and rest times have unit strings; timeSos has no unit field beside it.
         */
        private int timeQs;
        private String timeQsUnit;
        private int timeRest;
        private String timeRestUnit;
        private int timeSos;

        public long getCreateTime() {
            return createTime;
        }

        public int getDisQs() {
            return disQs;
        }

        public int getDisRest() {
            return disRest;
        }

        public int getDisSos() {
            return disSos;
        }

        public String getDno() {
            return dno;
        }

        public int getId() {
            return id;
        }

        public String getReportWay() {
            return reportWay;
        }

        public int getTimeQs() {
            return timeQs;
        }

        public String getTimeQsUnit() {
            return timeQsUnit;
        }

        public int getTimeRest() {
            return timeRest;
        }

        public String getTimeRestUnit() {
            return timeRestUnit;
        }

        public int getTimeSos() {
            return timeSos;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDisQs(int disQs) {
            this.disQs = disQs;
        }

        public void setDisRest(int disRest) {
            this.disRest = disRest;
        }

        public void setDisSos(int disSos) {
            this.disSos = disSos;
        }

        public void setDno(String dno) {
            this.dno = dno;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setReportWay(String reportWay) {
            this.reportWay = reportWay;
        }

        public void setTimeQs(int timeQs) {
            this.timeQs = timeQs;
        }

        public void setTimeQsUnit(String timeQsUnit) {
            this.timeQsUnit = timeQsUnit;
        }

        public void setTimeRest(int timeRest) {
            this.timeRest = timeRest;
        }

        public void setTimeRestUnit(String timeRestUnit) {
            this.timeRestUnit = timeRestUnit;
        }

        public void setTimeSos(int timeSos) {
            this.timeSos = timeSos;
        }
    }
}
