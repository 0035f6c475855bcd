// Stand-in for Google Maps' com.google.android.gms.maps.Projection: a linear lat/lng-to-pixel projection around
// the camera target (at the centre of the padded view), with Web-Mercator-like scale at the target latitude:
// 256 dp per 360 degrees of longitude at zoom 0, doubled per zoom level.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double lat0;
    private final double lng0;
    private final double scaleX;
    private final double scaleY;

    Projection(LatLng target, float zoom, int width, int height, int[] padding, float density) {
        centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        lat0 = target.latitude;
        lng0 = target.longitude;
        scaleX = pixelsPerDegree(zoom, density);
        // The scale is fixed at the target latitude, so distant points stray from the real map's
        // Mercator positions.
        scaleY = scaleX / Math.max(0.01, Math.cos(Math.toRadians(lat0)));
    }

    /** Pixels per degree of longitude. */
    static double pixelsPerDegree(double zoom, float density) {
        return 256 * density * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point(Math.round(x(location)), Math.round(y(location)));
    }

    float x(LatLng p) {
        return (float) (centerX + (p.longitude - lng0) * scaleX);
    }

    float y(LatLng p) {
        return (float) (centerY - (p.latitude - lat0) * scaleY);
    }

    LatLng at(double x, double y) {
        return new LatLng(lat0 - (y - centerY) / scaleY, lng0 + (x - centerX) / scaleX);
    }

    /** One degree of latitude is taken as 111.32 km. */
    float metresToPixels(double metres) {
        return (float) (metres / 111320.0 * scaleY);
    }
}
