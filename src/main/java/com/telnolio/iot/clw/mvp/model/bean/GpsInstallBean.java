/*
 * Response describing a GPS device installation: BaseResponse plus a chart string and a DataBean
 * with vehicle, driver, installer and device details. Everything is read through getters. Nothing
 * in these classes assigns a field, so values stay 0 or null until filled in from outside.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

public class GpsInstallBean extends BaseResponse {

    private String chart;
    private DataBean data;

    public String getChart() {
        return chart;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Mixes primitive and boxed number fields. installTime is a Long that returns null when
     * absent, while registerTime is a primitive long that falls back to 0. Null-check
     * getInstallTime() before unboxing it.
     */
    public static class DataBean implements Serializable{

        private String carNum;
        private int color;
        private String devPhone;

        /**
         * Declared before the NAME field it returns, which Java allows because field order does
         * not affect access. The getter keeps the field's upper-case spelling.
         */
        public String getNAME() {
            return NAME;
        }

        private String NAME;
        private String driverName;
        private String engineNumber;
        private int icon;
        private String installCompany;
        private String installLocation;
        private String installMobile;
        private String installPicture;
        private Long installTime;
        private String installer;
        private int powerType;
        private int productSpecId;
        private long registerTime;
        private String timeZone;
        /**
         * updateTime is a String while registerTime and installTime are numbers, so the two kinds
         * of time need different handling.
         */
        private String updateTime;
        private String vehicleBrand;
        private String version;
        private String vinCode;


        public String getCarNum() {
            return carNum;
        }

        public int getColor() {
            return color;
        }

        public String getDevPhone() {
            return devPhone;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getEngineNumber() {
            return engineNumber;
        }

        public int getIcon() {
            return icon;
        }

        public String getInstallCompany() {
            return installCompany;
        }

        public String getInstallLocation() {
            return installLocation;
        }

        public String getInstallMobile() {
            return installMobile;
        }

        public String getInstallPicture() {
            return installPicture;
        }

        public Long getInstallTime() {
            return installTime;
        }

        public String getInstaller() {
            return installer;
        }

        public int getPowerType() {
            return powerType;
        }

        public int getProductSpecId() {
            return productSpecId;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getVehicleBrand() {
            return vehicleBrand;
        }

        public String getVersion() {
            return version;
        }

        public String getVinCode() {
            return vinCode;
        }

    }
}
