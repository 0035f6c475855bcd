/*
 * Holds the watch system's session as one object that is stored and read back whole, so any field
 * added here is saved along with it. It holds the account and token, which watch is active, and
 * that watch's last position and state. The position fields use the same names as HomeInfoBean's
 * watch report, with status in place of statusX, but there is no field for battery level.
 */
package com.telnolio.iot.watch.model.bean;


/**
 * The watch system's session, kept as JSON by ShareManager: the account, the active watch
 * (sno, name, phone, head) and its last known state. bindType is BaseMvpView.CODE_HOME_WAIT/OK/REJECT.
 */
public class WatchLoginInfo {
    private String account;
    private String pwd;
    /**
     * This is kept together with the account in the same stored object, so it is only as current
     * as the last time the object was saved.
     */
    private String token;
    /**
     * This reads 0 until it is set.
     */
    private int uid;
    private String sno;
    private String name;
    private String phone;
    private String head;
    /**
     * Because this is a primitive boolean, a newly created or empty session reads as logged out.
     */
    private boolean login;
    /**
     * This is an int that starts at 0, and it is meant to hold one of the CODE_HOME values.
     */
    private int bindType;
    private int isLink;
    /**
     * lat and lng both read 0.0 until they are set. These fields alone cannot tell that apart from
     * a real position at 0,0.
     */
    private double lat;
    private double lng;
    private long updateTime;
    /**
     * This is the same value HomeInfoBean reads from JSON "status" into statusX.
     */
    private String status;
    private int accuracy;
    /**
     * flag has the same meaning as in HomeInfoBean's report, which tells how the position was
     * found.
     */
    private int flag;
    private int stepSport;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getIsLink() {
        return isLink;
    }

    public void setIsLink(int isLink) {
        this.isLink = isLink;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getStepSport() {
        return stepSport;
    }

    public void setStepSport(int stepSport) {
        this.stepSport = stepSport;
    }
}
