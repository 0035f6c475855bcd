// Part of the Baidu Map stand-in (com.baidu.mapapi.map): a linear lat/lng-to-pixel projection around the map
// status target, placed at the target screen point (or the centre of the padded view); 256 dp per 360 degrees
// of longitude at zoom 0, doubled per zoom level, latitude stretched by 1/cos(target latitude).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

final class Projection {
    private final double centerX;
    private final double centerY;
    private final double lat0;
    private final double lng0;
    private final double scaleX;
    private final double scaleY;

    Projection(MapStatus status, int width, int height, int[] padding, float density) {
        if (status.targetScreen != null) {
            centerX = status.targetScreen.x;
            centerY = status.targetScreen.y;
        } else {
            centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
            centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        }
        lat0 = status.target.latitude;
        lng0 = status.target.longitude;
        scaleX = pixelsPerDegree(status.zoom, density);
        scaleY = scaleX / Math.max(0.01, Math.cos(Math.toRadians(lat0)));
    }

    /** Pixels per degree of longitude. */
    static double pixelsPerDegree(double zoom, float density) {
        return 256 * density * Math.pow(2, zoom) / 360;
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
