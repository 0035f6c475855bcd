/*
 * Carries a Wi-Fi name and password set once; the getters use underscore names, getWifi_name and
 * getWifi_password, that differ from the fields.
 */
package com.telnolio.iot.clw.eventbus;

public class WifiApEvent {

    private String wifiName;
    private String wifiPassword;

    public WifiApEvent(String wifiName, String wifiPassword) {
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
    }

    public String getWifi_name() {
        return wifiName;
    }

    public String getWifi_password() {
        return wifiPassword;
    }
}
