/*
 * Wraps a list of records under data, where each record is a Serializable DataBean of position,
 * reading and identity values. The list has both a getter and a setter, but DataBean has getters
 * only and nothing in these classes assigns its fields. A DataBean built with new therefore
 * returns 0, 0.0 or null from every getter unless it is populated reflectively.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报警声明的Bean类
 */
public class AlarmStatementInfo extends BaseResponse {

    /**
     * data is null until setData runs or the object is populated, so callers that iterate getData
     * must handle null as well as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private double lat;
        private double lng;
        private String direct;
        private double speed;
        private double temp;
        /**
         * _id and updateTime are long, so values above the int limit of 2147483647 are kept
         * exactly.
         */
        private long _id;
        private double altitude;
        private long updateTime;
        private double oil;
        private double mileage;
        private String battery;
        private String deviceName;
        private String dno;
        private String carNum;

        public String getDno() {
            return dno;
        }

        public String getCarNum() {
            return carNum;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getColor() {
            return color;
        }

        /**
         * color and icon are declared between getters and, like every DataBean field, have no
         * setter.
         */
        private int color;

        public int getIcon() {
            return icon;
        }

        private int icon;

        public String getDirect() {
            return direct;
        }

        public double getSpeed() {
            return speed;
        }

        public double getTemp() {
            return temp;
        }

        public long get_id() {
            return _id;
        }

        public double getAltitude() {
            return altitude;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public double getOil() {
            return oil;
        }

        public double getMileage() {
            return mileage;
        }

        public String getBattery() {
            return battery;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getType() {
            return type;
        }
    }
}
