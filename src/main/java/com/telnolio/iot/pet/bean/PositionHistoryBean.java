/*
 * Holds a device's position history under a BaseResponse: one DataBean per fix, giving latitude,
 * longitude and postTime.
 */
package com.telnolio.iot.pet.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

import java.util.List;

/**
 * Answer of getlocationHis: a device's past positions, newest first.
 */
public class PositionHistoryBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private double lat;
        private double lng;
        /**
         * A long time value whose unit this class does not fix. It is what orders the newest-first
         * list.
         */
        private long postTime;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public long getPostTime() {
            return postTime;
        }
    }
}
