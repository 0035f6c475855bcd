package com.telnolio.iot.watch.model.bean;

import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The home and school zones of the watch (getGoShcoolInfo): each a flat list
 * "lat,lng,lat,lng,...".
 */
public class GoShcoolInfo extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read in pairs: "30.1,120.2,30.3,120.4" is two points, and an odd count leaves a latitude
         * without a longitude.
         */
        private String homeData;
        private String schoolData;

        public String getHomeData() {
            return homeData;
        }

        public String getSchoolData() {
            return schoolData;
        }
    }
}
