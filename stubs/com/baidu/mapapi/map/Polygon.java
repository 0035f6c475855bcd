// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Polygon, drawn on the stand-in BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {
    private final List<LatLng> points;
    private final int fillColor;
    private final Stroke stroke;

    /**
     * Fewer than three points are accepted here; the SDK rejects them.
     */
    Polygon(PolygonOptions o) {
        points = o.points;
        fillColor = o.fillColor;
        stroke = o.stroke;
    }

    @Override
    void draw(Canvas canvas, Projection p, Paint paint) {
        fillAndStroke(canvas, paint, Polyline.path(p, points, true), fillColor, stroke);
    }
}
