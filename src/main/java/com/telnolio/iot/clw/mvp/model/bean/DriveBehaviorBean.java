/*
 * Models a response listing driving-behaviour records: BaseResponse plus a DataBean that holds a
 * count and a list of detail entries. Each entry carries a latitude/longitude pair, a name, an sno
 * value, a long ts and a status string. All three classes are read-only, with getters and no
 * setters.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

public class DriveBehaviorBean extends BaseResponse {

    private DataBean data;

    public DataBean getData(){
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Returned as stored. Nothing here ties it to dataList.size(), so the two values can
         * differ.
         */
        private int dataCount;
        private List<DataDetailBean> dataList;

        public int getDataCount(){
            return dataCount;
        }

        public List<DataDetailBean> getDataList() {
            return dataList;
        }

        public static class DataDetailBean implements Serializable {

            private double lat;
            private double lng;
            private String name;
            private String sno;
            private long ts;
            private String vehicle_status;

            public double getLat(){
                return lat;
            }

            public double getLng(){
                return lng;
            }

            public String getName(){
                return name;
            }

            public String getSno(){
                return sno;
            }

            public long getTs() {
                return ts;
            }

            public String getVehicle_status() {
                return vehicle_status;
            }

        }
    }
}
