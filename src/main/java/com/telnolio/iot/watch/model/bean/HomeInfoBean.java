package com.telnolio.iot.watch.model.bean;

import com.google.gson.annotations.SerializedName;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;

/**
 * The watch home (getHomeInfo). Its success is status 1, with the bound watch; status 0 means
 * the binding waits for the admin (or no watch yet), another status that it was refused.
 */
public class HomeInfoBean extends BaseResponse {
    /**
     * Read data only with status 1; the other statuses carry no bound watch.
     */
    private WatchData data;

    public WatchData getData() {
        return data;
    }

    public static class WatchData {
        private DataBean tbWatchMain;
        /** Unread chat messages of this user. */
        private int unRead;

        public DataBean getTbWatchMain() {
            return tbWatchMain;
        }

        public int getUnRead() {
            return unRead;
        }

        /** The watch's last report: position (flag 1 Wi-Fi, else GPS), status codes, battery, steps. */
        public static class DataBean {
            private String sno;
            private String name;
            private String phone;
            private String head;
            /**
             * lat and lng are 0.0 when missing, which is a real point, not an absent one.
             */
            private double lat;
            private double lng;
            private long updateTime;
            /**
             * The JSON key "status" lands in statusX, kept apart from the response's own status.
             */
            @SerializedName("status")
            private String statusX;
            /**
             * 1 means a Wi-Fi fix; any other value is treated as GPS.
             */
            private int flag;
            private int isLink;
            private int accuracy;
            private int stepSport;
            private int electricity;

            public String getSno() {
                return sno;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getHead() {
                return head;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getStatusX() {
                return statusX;
            }

            public int getFlag() {
                return flag;
            }

            public int getIsLink() {
                return isLink;
            }

            public int getAccuracy() {
                return accuracy;
            }

            public int getStepSport() {
                return stepSport;
            }

            public int getElectricity() {
                return electricity;
            }
        }
    }
}
