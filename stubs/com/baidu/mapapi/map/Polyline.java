// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Polyline, drawn on the stand-in BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int width;
    private final int color;

    /**
     * Fewer than two points are accepted here and draw nothing; the SDK throws when such a
     * polyline is added.
     */
    Polyline(PolylineOptions o) {
        points = o.points;
        width = o.width;
        color = o.color;
    }

    @Override
    void draw(Canvas canvas, Projection p, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path(p, points, false), paint);
    }

    static Path path(Projection p, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(p.x(points.get(i)), p.y(points.get(i)));
            } else {
                path.lineTo(p.x(points.get(i)), p.y(points.get(i)));
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }
}
