// Stand-in for Google Maps' com.google.android.gms.maps.model.PointOfInterest. The stand-in map has no base map, so it never reports one.
package com.google.android.gms.maps.model;

public final class PointOfInterest {
    public final LatLng latLng;
    public final String placeId;
    public final String name;

    public PointOfInterest(LatLng latLng, String placeId, String name) {
        this.latLng = latLng;
        this.placeId = placeId;
        this.name = name;
    }
}
