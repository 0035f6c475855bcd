/*
 * Holds a fence as a mutable, serializable bean that the caller fills through setters before
 * handing it to the save calls; nothing here checks or converts the values. centerPoint, comment,
 * deviceArr and timeZone have setters but no getters, so they are read only through serialization.
 * Values such as radius are kept as the caller's text, while fenId, speed and warmType are boxed
 * so they can stay null and be left out instead of being sent as 0.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * A fence to save (saveFence, saveBatchFence); unset (null) fields are not sent.
 */
public class AddFenceRequest implements Serializable {
    private String centerPoint;
    private String comment;
    private String data;
    private String deviceArr;
    private String deviceName;
    private String dno;
    /**
     * Null until set, so a fence id of 0 and no id at all stay distinct.
     */
    private Integer fenId;
    private String name;
    /**
     * Kept as a string, so no unit or range is applied here.
     */
    private String radius;
    private String shape;
    private String sn;
    /**
     * Boxed like fenId: unset means null, not 0.
     */
    private Integer speed;
    private String timeZone;
    private String useTimes;
    /**
     * Set independently of useTimes; nothing here ties the two together.
     */
    private String useTimes2;
    private Integer warmType;

    public void setCenterPoint(String centerPoint) {
        this.centerPoint = centerPoint;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceArr(String deviceArr) {
        this.deviceArr = deviceArr;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDno() {
        return dno;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }

    public Integer getFenId() {
        return fenId;
    }

    public void setFenId(Integer fenId) {
        this.fenId = fenId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(String useTimes) {
        this.useTimes = useTimes;
    }

    public String getUseTimes2() {
        return useTimes2;
    }

    public void setUseTimes2(String useTimes2) {
        this.useTimes2 = useTimes2;
    }

    public Integer getWarmType() {
        return warmType;
    }

    public void setWarmType(Integer warmType) {
        this.warmType = warmType;
    }
}
