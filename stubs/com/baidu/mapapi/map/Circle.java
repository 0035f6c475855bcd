// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Circle, drawn on the stand-in BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    private final LatLng center;
    private final int radius;
    private final int fillColor;
    private final Stroke stroke;

    Circle(CircleOptions o) {
        center = o.center;
        radius = o.radius;
        fillColor = o.fillColor;
        stroke = o.stroke;
    }

    @Override
    void draw(Canvas canvas, Projection p, Paint paint) {
        Path path = new Path();
        path.addCircle(p.x(center), p.y(center), p.metresToPixels(radius), Path.Direction.CW);
        fillAndStroke(canvas, paint, path, fillColor, stroke);
    }
}
