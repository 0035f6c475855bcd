/*
 * Holds seven string settings for sending as JSON through Gson: heartbeat, plus a count and an
 * outtime value for each of sms, tcp and udp. Each SerializedName ties a camelCase Java field to a
 * fixed snake_case key, so the Java names can change without altering the wire format.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

public class OvertimeAnswerRequest {
    /**
     * heartbeat : string
     * sms_count : string
     * sms_outtime : string
     * tcp_count : string
     * tcp_outtime : string
     * udp_count : string
     * udp_outtime : string
     */

    @SerializedName("heartbeat")
    private String heartbeat;
    /**
     * The values stay as strings, so no number format is checked. An empty or non-numeric entry is
     * sent exactly as set, and a field still null is left out of default Gson output.
     */
    @SerializedName("sms_count")
    private String smsCount;
    @SerializedName("sms_outtime")
    private String smsOuttime;
    @SerializedName("tcp_count")
    private String tcpCount;
    @SerializedName("tcp_outtime")
    private String tcpOuttime;
    @SerializedName("udp_count")
    private String udpCount;
    @SerializedName("udp_outtime")
    private String udpOuttime;

    public String getHeartbeat() {
        return heartbeat;
    }

    public String getSmsCount() {
        return smsCount;
    }

    public String getSmsOuttime() {
        return smsOuttime;
    }

    public String getTcpCount() {
        return tcpCount;
    }

    public String getTcpOuttime() {
        return tcpOuttime;
    }

    public String getUdpCount() {
        return udpCount;
    }

    public String getUdpOuttime() {
        return udpOuttime;
    }

    /**
     * Each setter stores its argument as given, so the caller is responsible for every value in
     * the outgoing request.
     */
    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setSmsCount(String smsCount) {
        this.smsCount = smsCount;
    }

    public void setSmsOuttime(String smsOuttime) {
        this.smsOuttime = smsOuttime;
    }

    public void setTcpCount(String tcpCount) {
        this.tcpCount = tcpCount;
    }

    public void setTcpOuttime(String tcpOuttime) {
        this.tcpOuttime = tcpOuttime;
    }

    public void setUdpCount(String udpCount) {
        this.udpCount = udpCount;
    }

    public void setUdpOuttime(String udpOuttime) {
        this.udpOuttime = udpOuttime;
    }
}
