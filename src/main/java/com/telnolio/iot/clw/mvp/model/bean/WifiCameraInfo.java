/*
 * Models a response carrying one DataBean, which holds a wifi settings block and a list of camera
 * channels. DataBean and WifiBean have getters only, so nothing in these classes assigns their
 * fields; Camera has getters for all seven fields but setters only for channelId, channelName, id
 * and tone.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.util.List;

public class WifiCameraInfo extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private WifiBean wifi;
        /**
         * Null unless filled from outside, since DataBean has no setter for it; check before
         * iterating.
         */
        private List<Camera> row;

        public List<Camera> getRow() {
            return row;
        }

        public WifiBean getWifi() {
            return wifi;
        }

        public static class WifiBean {

            private String wifiName;
            private String wifiPassword;
            /**
             * Kept as a String rather than a boolean, so callers compare its text.
             */
            private String wifiSwitch;

            public String getWifiName() {
                return wifiName;
            }

            public String getWifiPassword() {
                return wifiPassword;
            }

            public String getWifiSwitch() {
                return wifiSwitch;
            }
        }

        public static class Camera {

            /**
             * Package-private, so other classes in this package can assign these fields directly,
             * including channelUid, isConnect and isTCard, which have no setters.
             */
            String channelId;
            String channelName;
            String channelUid;

            public String getChannelId() {
                return channelId;
            }

            public String getChannelName() {
                return channelName;
            }

            public String getChannelUid() {
                return channelUid;
            }

            public long getId() {
                return id;
            }

            public String getIsConnect() {
                return isConnect;
            }

            public String getIsTCard() {
                return isTCard;
            }

            public String getTone() {
                return tone;
            }

            /**
             * Declared after the getters but still Camera fields; id is a long and reads as 0 when
             * unset, while the String fields read as null.
             */
            long id;
            String isConnect;
            String isTCard;
            String tone;

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setTone(String tone) {
                this.tone = tone;
            }
        }
    }
}
