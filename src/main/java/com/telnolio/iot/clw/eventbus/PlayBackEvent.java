package com.telnolio.iot.clw.eventbus;

/**
 * Posted while a track plays back: the position the map should follow.
 */
public class PlayBackEvent {

    private final double lat;
    private final double lng;

    /**
     * Both values are final, so one event can be handed to every subscriber unchanged.
     */
    public PlayBackEvent(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
