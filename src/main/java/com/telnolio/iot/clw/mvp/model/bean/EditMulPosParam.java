/*
 * Request parameters for editing position reporting on a device identified by dno: a report way,
 * distance and time intervals with unit strings, a rest time, a sleep mode and a wake-up time.
 * @SerializedName maps several fields to snake_case keys. The number fields are boxed Integers
 * that start as null, while their setters and getters take and return plain int.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

public class EditMulPosParam  {

    private String dno;
    private String fixAwakenTime;
    private String fixAwakenTimeUnit;
    /**
     * Written to JSON under the key rest_mod, even though the Java accessors are named
     * getSleepModel and setSleepModel.
     */
    @SerializedName("rest_mod")
    private Integer sleepModel;
    /**
     * Has no annotation, so its key is the field name dcdd. The same holds for dno, fixAwakenTime
     * and fixAwakenTimeUnit.
     */
    private Integer dcdd;
    @SerializedName("dis_qs")
    private Integer disQs;
    @SerializedName("report_way")
    private String reportWay;
    @SerializedName("time_qs")
    private Integer timeQs;
    @SerializedName("time_qs_unit")
    private String timeQsUnit;
    @SerializedName("time_rest")
    private Integer timeRest;
    @SerializedName("time_rest_unit")
    private String timeRestUnit;

    /**
     * Unboxes the Integer field. Calling this or any other int getter in this class before its
     * matching setter throws NullPointerException.
     */
    public int getDcdd(){return dcdd;}
    
    public int getDisQs() {
        return disQs;
    }

    public String getDno() {
        return dno;
    }

    public String getFixAwakenTime() {
        return fixAwakenTime;
    }
    public String getFixAwakenTimeUnit() {
        return fixAwakenTimeUnit;
    }

    public String getReportWay() {
        return reportWay;
    }

    public int getSleepModel() {
        return sleepModel;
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

    public void setDcdd(int dcdd) {
        this.dcdd = dcdd;
    }

    public void setDisQs(int disQs) {
        this.disQs = disQs;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }

    public void setFixAwakenTime(String fixAwakenTime) {
        this.fixAwakenTime = fixAwakenTime;
    }
    public void setFixAwakenTimeUnit(String fixAwakenTimeUnit) {
        this.fixAwakenTimeUnit = fixAwakenTimeUnit;
    }

    public void setReportWay(String reportWay) {
        this.reportWay = reportWay;
    }

    public void setSleepModel(int sleepModel) {
        this.sleepModel = sleepModel;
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
}
