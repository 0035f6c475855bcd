/*
 * Models a response holding one record of int-valued report, curves and warm entries plus id,
 * name, proto and creation time. ShowStatementInfo extends BaseResponse and wraps a single
 * DataBean with a plain getter and setter per field. The 24 report, curves and warm fields here
 * match ReportBean fields in ProductInfoBean by name, and ReportBean also has reportXc, which this
 * record lacks. The two types are unrelated, so moving values between them takes a field-by-field
 * copy.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class ShowStatementInfo extends BaseResponse{

    /**
     * Null until setData is called; callers must check it before reading entries.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike ProductInfoBean's ReportBean with which it shares field names, so
     * it cannot be written by Java serialization.
     */
    public static class DataBean {
        private int id;
        /**
         * A long with no unit fixed by this code; reads as 0 when unset.
         */
        private long createTime;
        private String name;
        /**
         * A String here, while ProductInfoBean.DataBean stores proto as an int, so lookups joining
         * the two need a conversion.
         */
        private String proto;
        /**
         * The report-prefixed fields are plain ints defaulting to 0, so a missing value and an
         * explicit 0 look the same to callers.
         */
        private int reportMiles;
        private int reportStop;
        private int reportOil;
        private int reportIdle;
        private int reportIgnition;
        private int reportFence;
        private int reportDispatch;
        /**
         * Each warm-prefixed field is stored independently, and setting one leaves every other
         * field, including warmAll, unchanged.
         */
        private int warmTired;
        private int warmWeiyi;
        private int curvesSpeed;
        private int warmSos;
        private int curvesTemp;
        private int reportObd;
        private int reportMedia;
        private int warmTouyou;
        private int warmChaosu;
        private int warmDianhuo;
        private int warmQianya;
        private int warmZhendong;
        private int warmPz;
        private int warmKaimen;
        private int warmDiaodian;
        private int warmTemp;
        /**
         * Held as its own int; nothing in this class derives it from the other warm fields or
         * updates them when it changes.
         */
        private int warmAll;

        /**
         * Each accessor below only reads or writes its own field, with no range checks, so setters
         * keep any int they are given.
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

        public int getReportMiles() {
            return reportMiles;
        }

        public void setReportMiles(int reportMiles) {
            this.reportMiles = reportMiles;
        }

        public int getReportStop() {
            return reportStop;
        }

        public void setReportStop(int reportStop) {
            this.reportStop = reportStop;
        }

        public int getReportOil() {
            return reportOil;
        }

        public void setReportOil(int reportOil) {
            this.reportOil = reportOil;
        }

        public int getReportIdle() {
            return reportIdle;
        }

        public void setReportIdle(int reportIdle) {
            this.reportIdle = reportIdle;
        }

        public int getReportIgnition() {
            return reportIgnition;
        }

        public void setReportIgnition(int reportIgnition) {
            this.reportIgnition = reportIgnition;
        }

        public int getReportFence() {
            return reportFence;
        }

        public void setReportFence(int reportFence) {
            this.reportFence = reportFence;
        }

        public int getReportDispatch() {
            return reportDispatch;
        }

        public void setReportDispatch(int reportDispatch) {
            this.reportDispatch = reportDispatch;
        }

        public int getWarmTired() {
            return warmTired;
        }

        public void setWarmTired(int warmTired) {
            this.warmTired = warmTired;
        }

        public int getWarmWeiyi() {
            return warmWeiyi;
        }

        public void setWarmWeiyi(int warmWeiyi) {
            this.warmWeiyi = warmWeiyi;
        }

        public int getCurvesSpeed() {
            return curvesSpeed;
        }

        public void setCurvesSpeed(int curvesSpeed) {
            this.curvesSpeed = curvesSpeed;
        }

        public int getWarmSos() {
            return warmSos;
        }

        public void setWarmSos(int warmSos) {
            this.warmSos = warmSos;
        }

        public int getCurvesTemp() {
            return curvesTemp;
        }

        public void setCurvesTemp(int curvesTemp) {
            this.curvesTemp = curvesTemp;
        }

        public int getReportObd() {
            return reportObd;
        }

        public void setReportObd(int reportObd) {
            this.reportObd = reportObd;
        }

        public int getReportMedia() {
            return reportMedia;
        }

        public void setReportMedia(int reportMedia) {
            this.reportMedia = reportMedia;
        }

        public int getWarmTouyou() {
            return warmTouyou;
        }

        public void setWarmTouyou(int warmTouyou) {
            this.warmTouyou = warmTouyou;
        }

        public int getWarmChaosu() {
            return warmChaosu;
        }

        public void setWarmChaosu(int warmChaosu) {
            this.warmChaosu = warmChaosu;
        }

        public int getWarmDianhuo() {
            return warmDianhuo;
        }

        public void setWarmDianhuo(int warmDianhuo) {
            this.warmDianhuo = warmDianhuo;
        }

        public int getWarmQianya() {
            return warmQianya;
        }

        public void setWarmQianya(int warmQianya) {
            this.warmQianya = warmQianya;
        }

        public int getWarmZhendong() {
            return warmZhendong;
        }

        public void setWarmZhendong(int warmZhendong) {
            this.warmZhendong = warmZhendong;
        }

        public int getWarmPz() {
            return warmPz;
        }

        public void setWarmPz(int warmPz) {
            this.warmPz = warmPz;
        }

        public int getWarmKaimen() {
            return warmKaimen;
        }

        public void setWarmKaimen(int warmKaimen) {
            this.warmKaimen = warmKaimen;
        }

        public int getWarmDiaodian() {
            return warmDiaodian;
        }

        public void setWarmDiaodian(int warmDiaodian) {
            this.warmDiaodian = warmDiaodian;
        }

        public int getWarmTemp() {
            return warmTemp;
        }

        public void setWarmTemp(int warmTemp) {
            this.warmTemp = warmTemp;
        }

        public int getWarmAll() {
            return warmAll;
        }

        /**
         * Like the other setters, this only stores the value; for example, calling setWarmAll(1)
         * leaves warmTired and warmSos at their current values.
         */
        public void setWarmAll(int warmAll) {
            this.warmAll = warmAll;
        }
    }
}
