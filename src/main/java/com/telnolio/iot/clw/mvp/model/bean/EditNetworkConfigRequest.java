/*
 * Request body for editing a device's network configuration. It has thirteen String fields
 * covering an address entry, link APN/user/password values, and master and slave server entries,
 * each mapped by @SerializedName to a snake_case key. Setters fill the request, getters read it
 * back, and toString prints every field.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

public class EditNetworkConfigRequest {

    /**
     * Each JSON key is fixed by its annotation, not by the field name. A Java field can be renamed
     * without changing the output, but editing a key string changes what is written and read.
     */
    @SerializedName("addr_ip") private String addrIp;
    @SerializedName("addr_name") private String addrName;
    @SerializedName("addr_tcp") private String addrTcp;
    /**
     * Serialized under link_udp while its field and accessors are named addrUdp, so JSON carrying
     * link_udp fills this field.
     */
    @SerializedName("link_udp") private String addrUdp;
    @SerializedName("link_apn") private String linkApn;
    @SerializedName("link_pwd") private String linkPwd;
    @SerializedName("link_user") private String linkUser;
    /**
     * The master entry has ip, name, tcp and udp fields, while the slave entry has only ip and
     * name.
     */
    @SerializedName("master_ip") private String masterIp;
    @SerializedName("master_name") private String masterName;
    @SerializedName("master_tcp") private String masterTcp;
    @SerializedName("master_udp") private String masterUdp;
    @SerializedName("slave_ip") private String slaveIp;
    @SerializedName("slave_name") private String slaveName;

    public String getAddrIp() {
        return addrIp;
    }

    public String getAddrName() {
        return addrName;
    }

    public String getAddrTcp() {
        return addrTcp;
    }

    public String getAddrUdp() {
        return addrUdp;
    }

    public String getLinkApn() {
        return linkApn;
    }

    public String getLinkPwd() {
        return linkPwd;
    }

    public String getLinkUser() {
        return linkUser;
    }

    public String getMasterIp() {
        return masterIp;
    }

    public String getMasterName() {
        return masterName;
    }

    public String getMasterTcp() {
        return masterTcp;
    }

    public String getMasterUdp() {
        return masterUdp;
    }

    public String getSlaveIp() {
        return slaveIp;
    }

    public String getSlaveName() {
        return slaveName;
    }

    public void setAddrIp(String addrIp) {
        this.addrIp = addrIp;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public void setAddrTcp(String addrTcp) {
        this.addrTcp = addrTcp;
    }

    public void setAddrUdp(String addrUdp) {
        this.addrUdp = addrUdp;
    }

    public void setLinkApn(String linkApn) {
        this.linkApn = linkApn;
    }

    public void setLinkPwd(String linkPwd) {
        this.linkPwd = linkPwd;
    }

    public void setLinkUser(String linkUser) {
        this.linkUser = linkUser;
    }

    public void setMasterIp(String masterIp) {
        this.masterIp = masterIp;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public void setMasterTcp(String masterTcp) {
        this.masterTcp = masterTcp;
    }

    public void setMasterUdp(String masterUdp) {
        this.masterUdp = masterUdp;
    }

    public void setSlaveIp(String slaveIp) {
        this.slaveIp = slaveIp;
    }

    public void setSlaveName(String slaveName) {
        this.slaveName = slaveName;
    }

    /**
     * Wraps most values in single quotes but leaves the four tcp and udp values unquoted. A null
     * field prints as the text null.
     */
    @Override
    public String toString() {
        return "EditNetworkConfigRequest{" +
                "addrIp='" + addrIp + '\'' +
                ", addrName='" + addrName + '\'' +
                ", addrTcp=" + addrTcp +
                ", addrUdp=" + addrUdp +
                ", linkApn='" + linkApn + '\'' +
                ", linkPwd='" + linkPwd + '\'' +
                ", linkUser='" + linkUser + '\'' +
                ", masterIp='" + masterIp + '\'' +
                ", masterName='" + masterName + '\'' +
                ", masterTcp=" + masterTcp +
                ", masterUdp=" + masterUdp +
                ", slaveIp='" + slaveIp + '\'' +
                ", slaveName='" + slaveName + '\'' +
                '}';
    }
}
