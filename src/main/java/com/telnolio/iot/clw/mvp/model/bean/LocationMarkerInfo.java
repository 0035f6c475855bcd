/*
 * Collects one device's marker data through setters only. With no getters, its values are read
 * only by code that reads the fields directly.
 */
package com.telnolio.iot.clw.mvp.model.bean;

/**
 * A device marker on the location map.
 */
public class LocationMarkerInfo {
    private String dno;
    /**
     * Latitude and longitude are set separately, so a caller that sets only one leaves the other
     * at 0.0.
     */
    private double latitude;
    private double longitude;
    private String name;
    private int icon;
    private int online;
    private int warmed;

    public void setDno(String dno) {
        this.dno = dno;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setWarmed(int warmed) {
        this.warmed = warmed;
    }
}
