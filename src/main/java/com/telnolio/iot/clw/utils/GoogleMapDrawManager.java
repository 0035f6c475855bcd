/*
 * Draws circles, polylines, polygons and rectangles on a GoogleMap through one shared instance.
 * Each method builds its shape options, adds the shape to the given map and returns it, so the
 * caller keeps the handle to change or remove the shape later. Every shape is not clickable, and a
 * color of 0 is replaced by a fixed fallback color.
 */
package com.telnolio.iot.clw.utils;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapDrawManager {

    /**
     * The holder is loaded only when getInstance first reads INSTANCE, so the instance is made
     * lazily and once, under the JVM class-loading guarantees.
     */
    abstract static class SingletonHolder {
        private static final GoogleMapDrawManager INSTANCE = new GoogleMapDrawManager();
    }

    private GoogleMapDrawManager() {
    }

    public static GoogleMapDrawManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Circle drawCircle(@NonNull GoogleMap googleMap
            , @NonNull LatLng centerPosition
            , @NonNull double radius
            , int color) {
        // A stroke width of 0 draws no outline. Because 0 stands for "no color given", a fully
        // transparent fill cannot be requested.
        return googleMap.addCircle(new CircleOptions()
                .center(centerPosition)
                .strokeWidth(0f)
                .radius(radius)
                .fillColor(color == 0 ? Color.parseColor("#50000000") : color)
                .clickable(false));
    }

    public Polyline drawCircuit(@NonNull GoogleMap googleMap
            , @NonNull List<LatLng> circuit
            , int color) {
        // The line is 5 px wide and is not closed; its points are joined in list order.
        return googleMap.addPolyline(new PolylineOptions()
                .addAll(circuit)
                .width(5f)
                .color(color == 0 ? Color.parseColor("#50000000") : color)
                .clickable(false));
    }

    public Polygon drawPolygon(@NonNull GoogleMap googleMap
            , @NonNull List<LatLng> points
            , int color) {
        return googleMap.addPolygon(new PolygonOptions()
                .addAll(points)
                .strokeWidth(0f)
                .fillColor(color == 0 ? Color.parseColor("#50000000") : color)
                .clickable(false));
    }

    /**
     * With exactly four points they are used as given. Otherwise the first two are taken as
     * opposite corners (top-left, then bottom-right) and the other two are built from them, so at
     * least two points are needed.
     */
    public Polygon drawRectangle(@NonNull GoogleMap googleMap
            , @NonNull List<LatLng> points
            , int color) {
        if (points.size() != 4) {
            List<LatLng> latLngList = new ArrayList<>(4);
            LatLng left_top = points.get(0);
            LatLng right_bottom = points.get(1);
            // Example: top-left (10, 20) and bottom-right (5, 30) give top-right (10, 30) and
            // bottom-left (5, 20).
            LatLng right_top = new LatLng(left_top.latitude, right_bottom.longitude);
            LatLng left_bottom = new LatLng(right_bottom.latitude, left_top.longitude);

            // The corners are added in order around the edge, so the ring does not cross itself.
            latLngList.add(left_top);
            latLngList.add(right_top);
            latLngList.add(right_bottom);
            latLngList.add(left_bottom);
            return drawPolygon(googleMap, latLngList, color);
        } else {
            return drawPolygon(googleMap, points, color);
        }
    }


}
