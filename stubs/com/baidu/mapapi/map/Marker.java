// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Marker: a point with an icon on the stand-in BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX;
    private float anchorY;
    private float rotate;

    /**
     * A missing icon is kept here and drawn as a dot, while the SDK throws when a marker without
     * an icon is added.
     */
    Marker(MarkerOptions o) {
        position = o.position;
        icon = o.icon;
        anchorX = o.anchorX;
        anchorY = o.anchorY;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        changed();
    }

    /** Degrees counter-clockwise. */
    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    /** Draws this marker above the other markers. */
    public void setToTop() {
        map.toTop(this);
    }

    private Bitmap bitmap() {
        return icon == null ? null : icon.bitmap(map.context());
    }

    /** The icon's box on screen, placed by the anchor; a marker without an icon is a 16 dp dot. */
    RectF bounds(Projection p) {
        Bitmap bitmap = bitmap();
        float dot = 16 * map.context().getResources().getDisplayMetrics().density;
        float w = bitmap != null ? bitmap.getWidth() : dot;
        float h = bitmap != null ? bitmap.getHeight() : dot;
        float left = p.x(position) - anchorX * w;
        float top = p.y(position) - anchorY * h;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    void draw(Canvas canvas, Projection p, Paint paint) {
        RectF box = bounds(p);
        canvas.save();
        canvas.rotate(-rotate, p.x(position), p.y(position));
        Bitmap bitmap = bitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, box.left, box.top, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF3385FF);
            canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2, paint);
        }
        canvas.restore();
    }
}
