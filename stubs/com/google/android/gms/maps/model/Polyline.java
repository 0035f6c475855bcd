// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline, kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> owner;
    private final Runnable changed;
    /**
     * Points, width and colour are fixed at creation here, while Google Maps' Polyline has setters
     * for them.
     */
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(PolylineOptions o, List<Object> owner, Runnable changed) {
        this.owner = owner;
        this.changed = changed;
        points = new ArrayList<>(o.points);
        width = o.width;
        color = o.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        owner.remove(this);
        changed.run();
    }
}
