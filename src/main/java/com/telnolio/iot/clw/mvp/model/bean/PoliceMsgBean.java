/*
 * Holds one alarm record: fence, alarm time, speed, vehicle status, position, device identity,
 * read status and image paths. It implements Serializable, so a record can go through Java
 * serialization, for instance as an Intent extra. Every field is a String, long or double, so
 * serialization needs nothing further.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

public class PoliceMsgBean implements Serializable{
    private String id;
    /**
     * A long, as is warnTime, so large values fit without overflowing an int.
     */
    private long postionId;
    private String fenceId;//围栏id
    private String fenceName;//围栏名称
    private long warnTime;//报警时间
    /**
     * Speed is a string here, unlike the numeric speed in the MQTT location, so callers must parse
     * it before doing any arithmetic.
     */
    private String speed;//车速
    private String fenceData;
    private String type;
    /**
     * Has a getter but no setter, so only reflective decoding fills it.
     */
    private String vehicleStatus;//车辆状态
    private String timeZone;
    /**
     * The coordinates are doubles that default to 0.0. A record without a position therefore reads
     * as 0,0, which is itself a valid coordinate pair.
     */
    private double lng;
    private double lat;
    private String name;
    private String imei;
    /**
     * Read state and read time are strings, not a boolean and a long, so callers compare or parse
     * them as text.
     */
    private String isRead;
    private String readTime;
    private String deviceArr;
    /**
     * Has a getter but no setter, so the value arrives only through decoding and stays a single
     * string.
     */
    private String image_paths;

    public String getFenceData() {
        return fenceData;
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getId() {
        return id;
    }

    public String getImage_paths() {
        return image_paths;
    }

    public String getImei() {
        return imei;
    }

    public String getIsRead() {
        return isRead;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public long getPostionId() {
        return postionId;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getType() {
        return type;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public long getWarnTime() {
        return warnTime;
    }

    public void setFenceData(String fenceData) {
        this.fenceData = fenceData;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostionId(long postionId) {
        this.postionId = postionId;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWarnTime(long warnTime) {
        this.warnTime = warnTime;
    }
}
