// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay: something drawn on the stand-in BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        map.remove(this);
    }

    void changed() {
        if (map != null) {
            map.changed();
        }
    }

    abstract void draw(Canvas canvas, Projection projection, Paint paint);

    /** Fills, then strokes when there is a stroke. */
    static void fillAndStroke(Canvas canvas, Paint paint, android.graphics.Path path, int fill, Stroke stroke) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawPath(path, paint);
        if (stroke != null && stroke.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.strokeWidth);
            paint.setColor(stroke.color);
            canvas.drawPath(path, paint);
        }
    }
}
