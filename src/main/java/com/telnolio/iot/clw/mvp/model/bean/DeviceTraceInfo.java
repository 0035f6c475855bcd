package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of personController/getMyDeviceGPS: the track points of a device in a time range.
 */
public class DeviceTraceInfo extends BaseResponse {
    /**
     * Each point repeats the device's dno.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One track point.
     */
    public static class DataBean implements Serializable {
        private String dno;
        /**
         * A point whose answer lacks lat or lng reads 0.0 for that value.
         */
        private double lat;
        private double lng;

        public String getDno() {
            return dno;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
