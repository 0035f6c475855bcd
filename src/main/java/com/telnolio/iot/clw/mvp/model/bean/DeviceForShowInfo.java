/*
 * Keeps one device row for the grouped lists and for the stored selection. Most fields are filled
 * through setters from the server's device data, and only a few can be read back. Being
 * Serializable lets the selected device be stored and passed along whole.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * A device row under a group in the device lists (item type 1, GroupAdapter.TYPE_CHILD); also the
 * selected device that UserRecordConfigInfo keeps. Its fields are those of DevicesInfo.DataBean.DeviceBean.
 */
public class DeviceForShowInfo implements MultiItemEntity, Serializable {
    private int acc;
    private String address;
    private String agentId;
    private String carNum;
    /**
     * Selection state of the row, false until setChecked is called.
     */
    private boolean checked;
    private int color;
    private String createTime;
    private String devModel;
    private String devPhone;
    private String dno;
    private int door;
    private String expireTime;
    private int groupId;
    private String groupName;
    private int icon;
    private int id;
    private String imei;
    /**
     * Doubles default to 0.0, so a device whose position was never set reads as 0,0.
     */
    private double lat;
    private double lng;
    private String name;
    private int online;
    private String phone;
    private int productSpecId;
    private String protocol;
    private String registerTime;
    private int status;
    private int uid;
    private String version;
    private String vin;
    private int warmed;

    /**
     * BaseQuickAdapter's multi-item adapters choose the layout registered for this value, so every
     * instance of this class gets the child row layout.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Setters such as this one, and those for address, agentId, imei, vin and others, have no
     * matching getter in this class.
     */
    public void setAcc(int acc) {
        this.acc = acc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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

    public String getDno() {
        return dno;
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

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProductSpecId() {
        return productSpecId;
    }

    public void setProductSpecId(int productSpecId) {
        this.productSpecId = productSpecId;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * The status field is read and written only through getStatusX and setStatusX; no getStatus or
     * setStatus exists here.
     */
    public int getStatusX() {
        return status;
    }

    public void setStatusX(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * warmed is kept as an int here, while the same name in AllDeviceInfo is text.
     */
    public int getWarmed() {
        return warmed;
    }

    public void setWarmed(int warmed) {
        this.warmed = warmed;
    }
}
