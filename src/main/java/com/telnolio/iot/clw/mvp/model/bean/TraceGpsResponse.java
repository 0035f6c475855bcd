/*
 * Carries one position report: an imei, integer lng and lat, double realLng and realLat, and a
 * float rotate, with plain accessors and a toString that prints every field.
 */
package com.telnolio.iot.clw.mvp.model.bean;

public class TraceGpsResponse {
    private String imei;
    /**
     * lng/lat are ints and realLng/realLat are doubles; they are separate fields and nothing here
     * converts between them, so setting one pair leaves the other unchanged.
     */
    private int lng;
    private int lat;
    private double realLng;
    private double realLat;
    private float rotate;


    /**
     * Lists all six fields for logging; imei is wrapped in single quotes, so a null imei prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "TraceGpsResponse{" +
                "imei='" + imei + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", realLng=" + realLng +
                ", realLat=" + realLat +
                ", rotate=" + rotate +
                '}';
    }

    public String getImei() {
        return imei;
    }

    public int getLat() {
        return lat;
    }

    public int getLng() {
        return lng;
    }

    public double getRealLat() {
        return realLat;
    }

    public double getRealLng() {
        return realLng;
    }

    public float getRotate() {
        return rotate;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }

    public void setRealLat(double realLat) {
        this.realLat = realLat;
    }

    public void setRealLng(double realLng) {
        this.realLng = realLng;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
