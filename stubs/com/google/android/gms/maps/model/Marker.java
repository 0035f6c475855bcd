// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a point with an icon, kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final String id;
    private final List<Marker> owner;
    private final Runnable changed;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float rotation;
    /**
     * zIndex and draggable are fixed at creation here, while Google Maps' Marker also has
     * setZIndex and setDraggable.
     */
    private final float zIndex;
    private final boolean draggable;

    /** Made by the map: owner is the map's marker list, changed redraws the map. */
    public Marker(MarkerOptions o, String id, List<Marker> owner, Runnable changed) {
        this.id = id;
        this.owner = owner;
        this.changed = changed;
        position = o.position;
        icon = o.icon;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        zIndex = o.zIndex;
        draggable = o.draggable;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Takes null without a check, unlike Google Maps, which throws IllegalArgumentException for a
     * null position.
     */
    public void setPosition(LatLng position) {
        this.position = position;
        changed.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed.run();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        changed.run();
    }

    /** Degrees clockwise. */
    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        changed.run();
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        owner.remove(this);
        changed.run();
    }
}
