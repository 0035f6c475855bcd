/*
 * Holds one gateway's login details (nickName, uid, account, password), its online state and the
 * isNvrHost flag. Every field is public and also has accessors, so a write through either path is
 * seen by the other. Strings start empty, isOnline starts false and onlineStatus starts at 12
 * until something sets them.
 */
package com.dordenex.bean;

public class GateWayDevice {

    public String nickName = "";
    public String uid = "";
    public String account = "";
    public String password = "";
    /**
     * Kept apart from onlineStatus and onLineStatusTip; setting one of them never updates the
     * others.
     */
    public boolean isOnline = false;
	public int onlineStatus = 12;// 在线状态
    public String onLineStatusTip = "";// 登陆状态提示


    /**
     * This flag has no setter, so only the five-argument constructor or a direct write to the
     * public field changes it.
     */
    public boolean isNvrHost() {
        return isNvrHost;
    }

    public boolean isNvrHost = false;


    public GateWayDevice() {
    }
    /**
     * Leaves isNvrHost at false and the status fields at their defaults.
     */
    public GateWayDevice(String nickName, String uid, String account, String password) {
        this.nickName = nickName;
        this.uid = uid;
        this.account = account;
        this.password = password;
    }

    public GateWayDevice(String nickName, String uid, String account, String password,boolean isNvrHost) {
        this.nickName = nickName;
        this.uid = uid;
        this.account = account;
        this.password = password;
        this.isNvrHost = isNvrHost;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getOnLineStatusTip() {
        return onLineStatusTip;
    }

    public void setOnLineStatusTip(String onLineStatusTip) {
        this.onLineStatusTip = onLineStatusTip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
