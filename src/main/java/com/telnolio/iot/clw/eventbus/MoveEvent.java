/*
 * Turns latitude and longitude strings into doubles, using 0.0 for any null or non-numeric input.
 */
package com.telnolio.iot.clw.eventbus;

public class MoveEvent {

    private double lat = 0;
    private double lng = 0;

    public MoveEvent(String tempLatitude, String tempLongitude) {

        // Each coordinate is parsed on its own: ("abc", "120.5") gives lat 0.0 and lng 120.5.
        try {
            lat = Double.parseDouble(tempLatitude);
        } catch (Exception e) {
            lat = 0.0;
        }

        try {
            lng = Double.parseDouble(tempLongitude);
        } catch (Exception e) {
            lng = 0.0;
        }
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

}
