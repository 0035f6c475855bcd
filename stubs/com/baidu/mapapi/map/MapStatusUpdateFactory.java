// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate((c, w, h, d) -> new MapStatus(
                status.target != null ? status.target : c.target,
                Float.isNaN(status.zoom) ? c.zoom : clamp(status.zoom),
                status.targetScreen != null ? status.targetScreen : c.targetScreen));
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate((c, w, h, d) -> new MapStatus(latLng, clamp(zoom), c.targetScreen));
    }

    /** Centres the bounds at the largest zoom at which they fit in the map. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate((c, w, h, d) -> fit(bounds, w, h, d));
    }

    /** Centres the bounds at the largest zoom at which they fit in width x height pixels. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate((c, w, h, d) -> fit(bounds, width, height, d));
    }

    private static MapStatus fit(LatLngBounds bounds, int width, int height, float density) {
        LatLng center = bounds.getCenter();
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = (bounds.northeast.latitude - bounds.southwest.latitude)
                / Math.max(0.01, Math.cos(Math.toRadians(center.latitude)));
        double zoom = Math.min(fitZoom(width, lngSpan, density), fitZoom(height, latSpan, density));
        return new MapStatus(center, clamp((float) zoom), null);
    }

    private static double fitZoom(int pixels, double degrees, float density) {
        if (degrees <= 0) {
            return MAX_ZOOM;
        }
        return Math.log(Math.max(1, pixels) / degrees / Projection.pixelsPerDegree(0, density)) / Math.log(2);
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
