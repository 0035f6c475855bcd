// Stand-in for Google Maps' com.google.android.gms.maps.MapView: a plain view that holds the stand-in
// GoogleMap, draws it and passes taps and drags to it. The lifecycle calls have nothing to do here.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

/**
 * Draws the map and turns one-finger touches into taps, marker drags and pans.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private Marker dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new GoogleMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Calls back on the main thread, after the current work, as the real map does once loaded. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * Does nothing in this stub, unlike the real MapView, which needs each lifecycle call
     * forwarded to it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    /**
     * A tap clicks a marker or the map; a drag that starts on a draggable marker moves it, any other drag pans.
     * With scroll gestures off and no listeners the map takes no touches, so they reach the views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!map.wantsTouches()) {
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                dragged = map.draggableMarkerAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                    if (dragged != null) {
                        // A marker drag starts once the finger passes the touch slop, whereas
                        // Google Maps starts one on a long press.
                        map.dragStart(dragged);
                    }
                }
                if (moved) {
                    if (dragged != null) {
                        map.dragBy(dragged, x - lastX, y - lastY);
                    } else {
                        map.scrollBy(lastX - x, lastY - y);
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        map.tap(x, y);
                    }
                } else if (dragged != null) {
                    map.dragEnd(dragged);
                } else {
                    map.scrollEnded();
                }
                dragged = null;
                break;
            default:
                break;
        }
        return true;
    }
}
