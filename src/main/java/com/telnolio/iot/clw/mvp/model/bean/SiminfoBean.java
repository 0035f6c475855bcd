/*
 * Models a response describing a SIM card: status fields, a data-quota block and a SIM record.
 * SiminfoBean extends BaseResponse and wraps one DataBean, which holds the DataQuota and SimInfo
 * nested types. Every nested type is Serializable, so a DataBean with both children can be written
 * together by Java serialization. None of these classes has setters, so their private fields
 * change only through code that writes fields directly.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

public class SiminfoBean extends BaseResponse {

    /**
     * Null until setData is called; getData returns the stored instance itself.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every scalar field in this class is a String and reads as null when unset, unlike the int
     * fields in the Show*Info beans.
     */
    public static class DataBean implements Serializable {

        private String status;
        /**
         * A String here, whereas ShowControlInfo.DataBean has an int field of the same name, so
         * any comparison between them needs a conversion.
         */
        private String online;
        private String trafficRestrictions;
        /**
         * Null when unset, so reading through getDataQuota() without a check can throw
         * NullPointerException; the same holds for simInfo.
         */
        private DataQuota dataQuota;
        private String renewalPrice;
        private SimInfo simInfo;

        public String getStatus() {
            return status;
        }



        public String getOnline() {
            return online;
        }



        public String getTrafficRestrictions() {
            return trafficRestrictions;
        }



        public DataQuota getDataQuota() {
            return dataQuota;
        }


        public String getRenewalPrice() {
            return renewalPrice;
        }


        public SimInfo getSimInfo() {
            return simInfo;
        }


        public static class DataQuota implements Serializable {

            /**
             * The field names use underscores, and the getters keep them as is, for example
             * getPeak_throughput; renaming a field changes its getter name to match.
             */
            private String peak_throughput;
            private String threshold_percentage;
            private String last_status_change_date;
            private String last_volume_added;
            private String volume;
            private String total_volume;
            /**
             * The only long in this block; it reads as 0 when unset, while last_status_change_date
             * holds its value as a String.
             */
            private long expiry_date;

            public String getPeak_throughput() {
                return peak_throughput;
            }



            public String getThreshold_percentage() {
                return threshold_percentage;
            }



            public String getLast_status_change_date() {
                return last_status_change_date;
            }



            public String getLast_volume_added() {
                return last_volume_added;
            }



            public String getVolume() {
                return volume;
            }



            public String getTotal_volume() {
                return total_volume;
            }



            public long getExpiry_date() {
                return expiry_date;
            }

        }

        public static class SimInfo implements Serializable {

            private String updateBy;
            private String iccid;
            private String firstConnectionTime;
            private String agentUserId;
            private String imsi;
            private String updateTime;
            /**
             * activationTime and expireTime are longs that read as 0 when unset, while
             * firstConnectionTime and updateTime are Strings that read as null, so time values
             * arrive in two forms.
             */
            private long activationTime;
            private String createBy;
            private String renewalAmount;
            /**
             * A String, unlike the int id fields in the Show*Info beans.
             */
            private String id;
            private String smsPackage;
            private String trafficPackage;
            private String imei;
            private long expireTime;
            private String ipAddress;
            private String imeiLock;
            /**
             * Held separately from imei; the two fields are independent and this class does not
             * compare or link them.
             */
            private String devImei;
            private String loginId;

            public String getUpdateBy() {
                return updateBy;
            }



            public String getIccid() {
                return iccid;
            }



            public String getFirstConnectionTime() {
                return firstConnectionTime;
            }



            public String getAgentUserId() {
                return agentUserId;
            }



            public String getImsi() {
                return imsi;
            }



            public String getUpdateTime() {
                return updateTime;
            }



            public long getActivationTime() {
                return activationTime;
            }



            public String getCreateBy() {
                return createBy;
            }



            public String getRenewalAmount() {
                return renewalAmount;
            }



            public String getId() {
                return id;
            }



            public String getSmsPackage() {
                return smsPackage;
            }



            public String getTrafficPackage() {
                return trafficPackage;
            }



            public String getImei() {
                return imei;
            }



            public long getExpireTime() {
                return expireTime;
            }



            public String getIpAddress() {
                return ipAddress;
            }



            public String getImeiLock() {
                return imeiLock;
            }



            public String getDevImei() {
                return devImei;
            }



            public String getLoginId() {
                return loginId;
            }

        }
    }
}
