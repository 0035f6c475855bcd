// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((c, w, h, d) -> at(latLng, c.zoom, c));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((c, w, h, d) -> at(latLng, zoom, c));
    }

    public static CameraUpdate newCameraPosition(CameraPosition camera) {
        return new CameraUpdate((c, w, h, d) -> at(camera.target, camera.zoom, camera));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((c, w, h, d) -> at(c.target, c.zoom + 1, c));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((c, w, h, d) -> at(c.target, c.zoom - 1, c));
    }

    /** Moves the camera xPixel to the right and yPixel down, so the map's content moves the other way. */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((c, w, h, d) ->
                at(new Projection(c.target, c.zoom, w, h, new int[4], d).at(w / 2.0 + xPixel, h / 2.0 + yPixel), c.zoom, c));
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the map less padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h, d) -> {
            LatLng center = bounds.getCenter();
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            // Heights are divided by the cosine of the centre latitude, a flat approximation of
            // the Mercator stretch that Google Maps uses, so bounds far from the equator fit only
            // roughly.
            double latSpan = (bounds.northeast.latitude - bounds.southwest.latitude)
                    / Math.max(0.01, Math.cos(Math.toRadians(center.latitude)));
            double zoomX = fitZoom(w - 2 * padding, lngSpan, d);
            double zoomY = fitZoom(h - 2 * padding, latSpan, d);
            return at(center, (float) Math.min(zoomX, zoomY), c);
        });
    }

    private static double fitZoom(int pixels, double degrees, float density) {
        if (degrees <= 0) {
            return MAX_ZOOM;
        }
        return Math.log(Math.max(1, pixels) / degrees / Projection.pixelsPerDegree(0, density)) / Math.log(2);
    }

    private static CameraPosition at(LatLng target, float zoom, CameraPosition current) {
        return new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), current.tilt, current.bearing);
    }
}
