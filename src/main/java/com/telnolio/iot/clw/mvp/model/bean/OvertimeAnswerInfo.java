/*
 * Carries a server reply as a read-only bean with no setters, so its values come only from
 * deserialization.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.io.Serializable;

/**
 * Answer of devParamController/getDevParamOvertime: answer timeouts, retries and heartbeat.
 */
public class OvertimeAnswerInfo extends BaseResponse {
    /**
     * Null unless the reply supplies a data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The device's values.
     */
    public static class DataBean implements Serializable {
        /**
         * Primitive ints, so a value missing from the reply reads as 0 rather than null.
         */
        private int tcpOuttime;
        private int tcpCount;
        private int udpOuttime;
        private int udpCount;
        private int smsOuttime;
        private int smsCount;
        private int heartbeat;

        public int getTcpOuttime() {
            return tcpOuttime;
        }

        public int getTcpCount() {
            return tcpCount;
        }

        public int getUdpOuttime() {
            return udpOuttime;
        }

        public int getUdpCount() {
            return udpCount;
        }

        public int getSmsOuttime() {
            return smsOuttime;
        }

        public int getSmsCount() {
            return smsCount;
        }

        public int getHeartbeat() {
            return heartbeat;
        }
    }
}
