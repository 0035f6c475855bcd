/*
 * Models a server reply carrying a device's network parameters. BaseResponse provides the shared
 * response fields, and DataBean holds three address groups, named addr, master and slave, along
 * with link settings and a creation time. The class only holds data: every DataBean field has a
 * plain getter and setter with no checks, and getData() is null when the reply has no data object.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class NetworkConfigInfo extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so the decoder can create it on its own without an enclosing response instance.
     */
    public static class DataBean {

        /**
         * Both ids are primitive ints and read as 0 when their keys are missing.
         */
        private int id;
        private int paramId;
        private String addrIp;
        /**
         * Ports are ints, so an absent port and a port sent as 0 both read as 0.
         */
        private int addrTcp;
        private int addrUdp;
        private String addrName;
        private String masterIp;
        /**
         * The master group has the same shape as the addr group: a string IP, int TCP and UDP
         * values, and a name.
         */
        private int masterTcp;
        private int masterUdp;
        private String masterName;
        /**
         * The slave group has only an IP and a name. It has no TCP or UDP fields, unlike the addr
         * and master groups.
         */
        private String slaveIp;
        private String slaveName;
        /**
         * The link values are stored and returned exactly as given. No setter trims, validates or
         * transforms them.
         */
        private String linkApn;
        private String linkPwd;
        private String linkUser;
        /**
         * A long, so a large timestamp value does not overflow.
         */
        private long createTime;

        public String getAddrIp() {
            return addrIp;
        }

        public String getAddrName() {
            return addrName;
        }

        public int getAddrTcp() {
            return addrTcp;
        }

        public int getAddrUdp() {
            return addrUdp;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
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

        public int getMasterTcp() {
            return masterTcp;
        }

        public int getMasterUdp() {
            return masterUdp;
        }

        public int getParamId() {
            return paramId;
        }

        public String getSlaveIp() {
            return slaveIp;
        }

        public String getSlaveName() {
            return slaveName;
        }

        /**
         * Setters exist for every field, so app code can edit a decoded record or build one from
         * scratch before using it.
         */
        public void setAddrIp(String addrIp) {
            this.addrIp = addrIp;
        }

        public void setAddrName(String addrName) {
            this.addrName = addrName;
        }

        public void setAddrTcp(int addrTcp) {
            this.addrTcp = addrTcp;
        }

        public void setAddrUdp(int addrUdp) {
            this.addrUdp = addrUdp;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setMasterTcp(int masterTcp) {
            this.masterTcp = masterTcp;
        }

        public void setMasterUdp(int masterUdp) {
            this.masterUdp = masterUdp;
        }

        public void setParamId(int paramId) {
            this.paramId = paramId;
        }

        public void setSlaveIp(String slaveIp) {
            this.slaveIp = slaveIp;
        }

        public void setSlaveName(String slaveName) {
            this.slaveName = slaveName;
        }
    }
}
