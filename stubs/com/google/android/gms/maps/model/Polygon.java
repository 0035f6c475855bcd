// Stand-in for Google Maps' com.google.android.gms.maps.model.Polygon, kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Object> owner;
    private final Runnable changed;
    /**
     * Points, stroke and fill are fixed at creation here, while Google Maps' Polygon has setters
     * for all of them.
     */
    private final List<LatLng> points;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;

    public Polygon(PolygonOptions o, List<Object> owner, Runnable changed) {
        this.owner = owner;
        this.changed = changed;
        points = new ArrayList<>(o.points);
        strokeWidth = o.strokeWidth;
        strokeColor = o.strokeColor;
        fillColor = o.fillColor;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        owner.remove(this);
        changed.run();
    }
}
