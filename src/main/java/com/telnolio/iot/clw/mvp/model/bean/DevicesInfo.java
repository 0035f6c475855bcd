/*
 * Maps the device list answer onto Serializable beans: a list of DataBean entries, each a group
 * with its DeviceBean devices or the entry that carries the online and offline totals. Most fields
 * have getters only and are never assigned in this code, so their values come from whatever fills
 * the private fields. Only DataBean.setDevice and DeviceBean.setName let callers change a bean
 * after it is filled. Renaming a field therefore changes what gets filled, not just the Java name.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of personController/getMyDeviceList: one entry per device group, then the default group (noGroup),
 * then a last entry that holds only the online and offline totals.
 */
public class DevicesInfo extends BaseResponse {
    /**
     * One entry per group in server order; the totals entry comes last, so code that walks the
     * list as groups must stop before it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A group with its devices, or the totals entry.
     */
    public static class DataBean implements Serializable {
        /**
         * The entry's devices. The default group is given under noGroup instead, so code reading
         * one entry should look at both lists.
         */
        private List<DeviceBean> device;
        private List<DeviceBean> noGroup;
        private int groupId;
        private String groupName;
        /**
         * Counts read from the totals entry. On other entries an unset int stays 0.
         */
        private int online;
        private int offline;

        public List<DeviceBean> getDevice() {
            return device;
        }

        /**
         * The only writable list. Callers can replace a group's devices on the loaded bean instead
         * of building a new DataBean.
         */
        public void setDevice(List<DeviceBean> device) {
            this.device = device;
        }

        public List<DeviceBean> getNoGroup() {
            return noGroup;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getOnline() {
            return online;
        }

        public int getOffline() {
            return offline;
        }

        /**
         * One device of a group. status is the drive state (statusX here, as in StatementInfo).
         */
        public static class DeviceBean implements Serializable {
            /**
             * Flags and codes such as acc, door, online and warmed are plain ints whose values are
             * read by the screens, not interpreted here.
             */
            private int acc;
            private String address;
            private String agentId;
            private String carNum;
            private int color;
            /**
             * Times are kept as the text received. Parsing them is left to the code that shows or
             * compares them.
             */
            private String createTime;
            private String devModel;
            private String devPhone;
            private String dno;
            private int door;
            private String expireTime;
            /**
             * Each device carries its own group id beside its entry's groupId; nothing here keeps
             * the two equal.
             */
            private int groupId;
            private int icon;
            private int id;
            private String imei;
            /**
             * Coordinates as doubles; an unset value stays 0.0.
             */
            private double lat;
            private double lng;
            private String name;
            private int online;
            private String phone;
            private int productSpecId;
            private String protocol;
            private String registerTime;
            private String simIccid;
            private String sleepPositionShow;
            /**
             * Exposed only through getStatusX; there is no getStatus, so code looking for a plain
             * status getter will not find one.
             */
            private int status;
            private int uid;
            private String version;
            private String vin;
            private String visibility;
            private int warmed;

            public int getAcc() {
                return acc;
            }

            public String getAddress() {
                return address;
            }

            public String getAgentId() {
                return agentId;
            }

            public String getCarNum() {
                return carNum;
            }

            public int getColor() {
                return color;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDevModel() {
                return devModel;
            }

            public String getDevPhone() {
                return devPhone;
            }

            public String getDno() {
                return dno;
            }

            public int getDoor() {
                return door;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public int getGroupId() {
                return groupId;
            }

            public int getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getImei() {
                return imei;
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

            /**
             * The only device setter, so a rename can be applied to the loaded bean without
             * reloading the list.
             */
            public void setName(String name) {
                this.name = name;
            }

            public int getOnline() {
                return online;
            }

            public String getPhone() {
                return phone;
            }

            public int getProductSpecId() {
                return productSpecId;
            }

            public String getProtocol() {
                return protocol;
            }

            public String getRegisterTime() {
                return registerTime;
            }

            public String getSimIccid() {
                return simIccid;
            }

            public String getSleepPositionShow() {
                return sleepPositionShow;
            }

            public int getStatusX() {
                return status;
            }

            public int getUid() {
                return uid;
            }

            public String getVersion() {
                return version;
            }

            public String getVin() {
                return vin;
            }

            public String getVisibility() {
                return visibility;
            }

            public int getWarmed() {
                return warmed;
            }
        }
    }
}
