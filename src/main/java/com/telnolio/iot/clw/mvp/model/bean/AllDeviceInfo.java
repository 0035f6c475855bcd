/*
 * Holds the latest state of each device of a user as the server returns it. Almost every value is
 * a String, so callers must parse numbers themselves, and each device carries its own list of
 * fences. Both the device and the fence types are Serializable, so a whole record can travel in an
 * Intent or Bundle. Nothing here has setters; values come only from deserialization.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of personController/getDevData: the latest state of every device of the user, all values as text.
 */
public class AllDeviceInfo extends BaseResponse {
    /**
     * Null when the answer carries no data field, so check for null before looping over the
     * devices.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One device's latest position, state and alarm switches.
     */
    public static class DataBean implements Serializable {
        private String acc;
        private String accNotice;
        private String altitude;
        private String battery;
        private String carNum;
        private String cfbf;
        private String createTime;
        private String direct;
        private String dno;
        private String door;
        private String dydd;
        private String gps;
        private String gpsFloat;
        private String gsm;
        private String humidity;
        private String icon;
        /**
         * Coordinates arrive as text: "22.5" has to be parsed with Double.parseDouble, and an
         * empty or null value makes that call throw.
         */
        private String lat;
        private String lng;
        /**
         * Null when the device has no fences in the answer, and empty when the server sends an
         * empty list.
         */
        private List<Fence> listFence;
        private String mileage;
        private String name;
        private String oilCheckWarn;
        private String oilL;
        private String oilPercent;
        private String online;
        private String power;
        private String powerType;
        private String remainCount;
        private String remainTime;
        private String restMod;
        private String sensitivity;
        private String sleepPositionShow;
        private String speed;
        private String temp;
        private String timeZone;
        private String warmDiDian;
        private String warmDiaoDian;
        private String warmSpeed;
        private String warmType;
        private String warmZD;
        private String warmed;
        private String warnBlind;

        /**
         * All of these getters only return the raw text; no default or conversion is applied, so a
         * missing field comes back as null.
         */
        public String getAcc() {
            return acc;
        }

        public String getAccNotice() {
            return accNotice;
        }

        public String getAltitude() {
            return altitude;
        }

        public String getBattery() {
            return battery;
        }

        public String getCarNum() {
            return carNum;
        }

        public String getCfbf() {
            return cfbf;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDirect() {
            return direct;
        }

        public String getDno() {
            return dno;
        }

        public String getDoor() {
            return door;
        }

        public String getDydd() {
            return dydd;
        }

        public String getGps() {
            return gps;
        }

        public String getGpsFloat() {
            return gpsFloat;
        }

        public String getGsm() {
            return gsm;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getIcon() {
            return icon;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public List<Fence> getListFence() {
            return listFence;
        }

        public String getMileage() {
            return mileage;
        }

        public String getName() {
            return name;
        }

        public String getOilCheckWarn() {
            return oilCheckWarn;
        }

        public String getOilL() {
            return oilL;
        }

        public String getOilPercent() {
            return oilPercent;
        }

        public String getOnline() {
            return online;
        }

        public String getPower() {
            return power;
        }

        public String getPowerType() {
            return powerType;
        }

        public String getRemainCount() {
            return remainCount;
        }

        public String getRemainTime() {
            return remainTime;
        }

        public String getRestMod() {
            return restMod;
        }

        public String getSensitivity() {
            return sensitivity;
        }

        public String getSleepPositionShow() {
            return sleepPositionShow;
        }

        public String getSpeed() {
            return speed;
        }

        public String getTemp() {
            return temp;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public String getWarmDiDian() {
            return warmDiDian;
        }

        public String getWarmDiaoDian() {
            return warmDiaoDian;
        }

        public String getWarmSpeed() {
            return warmSpeed;
        }

        public String getWarmType() {
            return warmType;
        }

        public String getWarmZD() {
            return warmZD;
        }

        public String getWarmed() {
            return warmed;
        }

        public String getWarnBlind() {
            return warnBlind;
        }

        /**
         * A fence drawn around the device: data is the flat "lat,lng,..." list, shape the FenceType index.
         */
        public static class Fence implements Serializable {
            private String data;
            /**
             * An int, so a fence whose shape is missing from the answer reads as 0 and is treated
             * as the first FenceType.
             */
            private int shape;

            public String getData() {
                return data;
            }

            public int getShape() {
                return shape;
            }
        }
    }
}
