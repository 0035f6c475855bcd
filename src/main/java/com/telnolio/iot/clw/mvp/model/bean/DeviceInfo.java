/*
 * Holds one device record as a flat set of fields covering identity, position, status readings,
 * grouping, timestamps and a fence list, plus an isChecked flag. Every field has a plain getter
 * and setter with no checks or conversion, so callers can fill and read the record in any order.
 * Java serialization writes every field, listFence and its elements included, so those elements
 * must be Serializable for it to succeed.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备信息
 */

public class DeviceInfo implements Serializable {
    /**
     * acc and the other int readings, such as battery, door, gps and gsm, default to 0, which
     * cannot be told apart from a real reading of 0.
     */
    private int acc;
    private String address;
    /**
     * agentId is a String, while groupId, uid and productSpecId are ints.
     */
    private String agentId;
    private int battery;
    private String carNum;
    private int cfbf;
    private int color;
    /**
     * createTime, expireTime and registerTime are kept as text, whereas updateTime and stopTime
     * are longs; only the long fields can be compared numerically without parsing.
     */
    private String createTime;
    private String devModel;
    private String devPhone;
    private int devStatus;
    private String direct;
    private String dno;
    private int door;
    private String expireTime;
    private int gps;
    private int groupId;
    private String groupName;
    private int gsm;
    private String humidity;
    private int icon;
    private int id;
    private String imei;
    /**
     * lat and lng start at 0.0, and setLat and setLng accept any double without a range check.
     */
    private double lat;
    /**
     * listFence uses the nested Fence class of AllDeviceInfo.DataBean; getListFence returns the
     * stored list itself rather than a copy, so changes made through it show up in this record.
     */
    private List<AllDeviceInfo.DataBean.Fence> listFence;
    private double lng;
    private String name;
    /**
     * oil and oilProp are doubles, while temp and humidity are Strings, so numeric comparisons on
     * the latter two need parsing first.
     */
    private double oil;
    private double oilProp;
    private String phone;
    private int productSpecId;
    private String protocol;
    private String registerTime;
    /**
     * restMod is a String here, while ControlSwitchInfo.DataBean keeps restMod as an int.
     */
    private String restMod;
    private String simIccid;
    private String sleepPositionShow;
    private double speed;
    /**
     * stopTime and updateTime are long, so values beyond the int range are kept without loss.
     */
    private long stopTime;
    /**
     * temp is a String here but a double in AlarmStatementInfo.DataBean; the reverse holds for
     * battery, which is an int here and a String there.
     */
    private String temp;
    /**
     * timeZone is a double, so non-whole values such as 5.5 are kept; ControlSwitchInfo.DataBean
     * stores timeZone as a String.
     */
    private double timeZone;
    private int uid;
    private long updateTime;
    private String vehicleStatus;
    private String version;
    private String vin;
    private String visibility;
    private int warmed;
    private String warnType;

    public String getAgentId() {
        return agentId;
    }

    public int getGps() {
        return gps;
    }

    public String getVersion() {
        return version;
    }


    /**
     * isChecked stands apart from the device data fields and defaults to false; its accessors are
     * named isChecked and setChecked rather than getIsChecked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<AllDeviceInfo.DataBean.Fence> getListFence() {
        return listFence;
    }

    public void setListFence(List<AllDeviceInfo.DataBean.Fence> listFence) {
        this.listFence = listFence;
    }

    public int getIcon() {
        return icon;
    }

    public String getCarNum() {
        return carNum;
    }

    public int getColor() {
        return color;
    }

    public String getVin() {
        return vin;
    }

    public String getWarnType() {
        return warnType;
    }

    public int getWarmed() {
        return warmed;
    }

    public int getProductSpecId() {
        return productSpecId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getAddress() {
        return address;
    }

    public int getBattery() {
        return battery;
    }

    public String getDirect() {
        return direct;
    }
    public double getLng() {
        return lng;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public int getId() {
        return id;
    }

    public double getSpeed() {
        return speed;
    }

    public String getTemp() {
        return temp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public double getLat() {
        return lat;
    }
    public int getUid() {
        return uid;
    }


    public double getOil() {
        return oil;
    }

    public double getOilProp() {
        return oilProp;
    }

    public String getName() {
        return name;
    }

    public String getDno() {
        return dno;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setCfbf(int cfbf) {
        this.cfbf = cfbf;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevPhone(String devPhone) {
        this.devPhone = devPhone;
    }

    public void setDevStatus(int devStatus) {
        this.devStatus = devStatus;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }

    public void setDoor(int door) {
        this.door = door;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGsm(int gsm) {
        this.gsm = gsm;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public void setOil(double oil) {
        this.oil = oil;
    }

    public void setOilProp(double oilProp) {
        this.oilProp = oilProp;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductSpecId(int productSpecId) {
        this.productSpecId = productSpecId;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setRestMod(String restMod) {
        this.restMod = restMod;
    }

    public void setSimIccid(String simIccid) {
        this.simIccid = simIccid;
    }

    public void setSleepPositionShow(String sleepPositionShow) {
        this.sleepPositionShow = sleepPositionShow;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTimeZone(double timeZone) {
        this.timeZone = timeZone;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setWarmed(int warmed) {
        this.warmed = warmed;
    }

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getDevModel() {
        return devModel;
    }

    public int getCfbf() {
        return cfbf;
    }

    public int getGsm() {
        return gsm;
    }

    public int getAcc() {
        return acc;
    }

    public double getTimeZone() {
        return timeZone;
    }

    public int getDoor() {
        return door;
    }

    public String getSimIccid() {
        return simIccid;
    }

    public int getDevStatus() {
        return devStatus;
    }

    public String getDevPhone() {
        return devPhone;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getSleepPositionShow() {
        return sleepPositionShow;
    }

    public String getPhone() {
        return phone;
    }

    public String getImei() {
        return imei;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getRestMod() {
        return restMod;
    }

}
