// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (Play services is not on these machines).
// Keeps the markers, lines, polygons, circles and camera that the app sets, answers its reads of them and
// draws them plainly on the MapView's Canvas through the linear Projection; taps and drags on the view
// reach the marker-click, map-click and marker-drag listeners, and one-finger drags pan the camera.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** True when the click is consumed. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnPoiClickListener {
        void onPoiClick(PointOfInterest poi);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Polylines, polygons and circles in the order they were added, drawn in that order under the markers. */
    private final List<Object> shapes = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerDragListener markerDragListener;
    private final Runnable changed;
    private final Runnable idle = () -> {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    };
    private final UiSettings uiSettings = new UiSettings();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private int nextMarkerId;

    GoogleMap(MapView view) {
        this.view = view;
        changed = view::invalidate;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, "m" + nextMarkerId++, markers, changed);
        markers.add(marker);
        changed.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return addShape(new Polyline(options, shapes, changed));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return addShape(new Polygon(options, shapes, changed));
    }

    public Circle addCircle(CircleOptions options) {
        return addShape(new Circle(options, shapes, changed));
    }

    private <T> T addShape(T shape) {
        shapes.add(shape);
        changed.run();
        return shape;
    }

    /** Removes every marker, line, polygon and circle. */
    public void clear() {
        markers.clear();
        shapes.clear();
        changed.run();
    }

    public void moveCamera(CameraUpdate update) {
        // Google Maps throws on a bounds update made before the map has a size, which this stub
        // never does.
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // Before the first layout the map is taken to be screen-sized.
        int width = view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
        camera = update.change.apply(camera, width, height, dm.density);
        changed.run();
        cameraSettled();
    }

    /** The stand-in moves at once; the camera-idle listener hears of it afterwards, as after an animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Normal draws a light ground, satellite and hybrid a dark one. */
    public void setMapType(int type) {
        // Any other value also gets the dark ground, including Google Maps' none (0) and terrain
        // (3) types, since this stub has no constants for them and checks no range.
        mapType = type;
        changed.run();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The camera target sits at the centre of the area left inside the padding. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        changed.run();
    }

    public Projection getProjection() {
        return new Projection(camera.target, camera.zoom, view.getWidth(), view.getHeight(), padding,
                view.getResources().getDisplayMetrics().density);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** The stand-in has no points of interest, so this listener is never called. */
    public void setOnPoiClickListener(OnPoiClickListener listener) {
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    private void cameraSettled() {
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    // ---- used by MapView ----

    boolean wantsTouches() {
        return uiSettings.scrollGesturesEnabled || mapClickListener != null || markerClickListener != null
                || markerDragListener != null;
    }

    /** A tap goes to the topmost marker under it, else to the map. */
    void tap(float x, float y) {
        Marker marker = markerAt(x, y, false);
        if (marker != null) {
            if (markerClickListener != null) {
                // The returned flag is ignored. When the listener returns false, Google Maps moves
                // the camera to the marker and opens its info window; this stub does neither.
                markerClickListener.onMarkerClick(marker);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().at(x, y));
        }
    }

    Marker draggableMarkerAt(float x, float y) {
        return markerAt(x, y, true);
    }

    void dragStart(Marker marker) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
    }

    void dragBy(Marker marker, float dx, float dy) {
        Projection p = getProjection();
        marker.setPosition(p.at(p.x(marker.getPosition()) + dx, p.y(marker.getPosition()) + dy));
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
        }
    }

    void dragEnd(Marker marker) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    /** Pans the camera by a finger movement of (-dx, -dy). */
    void scrollBy(float dx, float dy) {
        if (!uiSettings.scrollGesturesEnabled) {
            return;
        }
        Projection p = getProjection();
        LatLng target = p.at(p.x(camera.target) + dx, p.y(camera.target) + dy);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        changed.run();
    }

    void scrollEnded() {
        if (uiSettings.scrollGesturesEnabled) {
            cameraSettled();
        }
    }

    private Marker markerAt(float x, float y, boolean draggableOnly) {
        List<Marker> sorted = sortedMarkers();
        Projection p = getProjection();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Marker m = sorted.get(i);
            if ((!draggableOnly || m.isDraggable()) && bounds(m, p).contains(x, y)) {
                return m;
            }
        }
        return null;
    }

    private List<Marker> sortedMarkers() {
        List<Marker> sorted = new ArrayList<>(markers);
        sorted.sort(Comparator.comparingDouble(Marker::getZIndex));
        return sorted;
    }

    private Bitmap icon(Marker m) {
        return m.getIcon() == null ? null : m.getIcon().getBitmap(view.getContext());
    }

    /** The icon's box on screen, placed by the anchor; a marker without an icon is a 16 dp dot. */
    private RectF bounds(Marker m, Projection p) {
        Bitmap icon = icon(m);
        float dot = 16 * view.getResources().getDisplayMetrics().density;
        float w = icon != null ? icon.getWidth() : dot;
        float h = icon != null ? icon.getHeight() : dot;
        float left = p.x(m.getPosition()) - m.getAnchorU() * w;
        float top = p.y(m.getPosition()) - m.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_NORMAL ? 0xFFF2EFE9 : 0xFF2F3B2E);
        // The projection is built without the camera's tilt and bearing, so a rotated or tilted
        // camera still draws as a flat, north-up map, unlike Google Maps.
        Projection p = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Shapes keep their add order here. Google Maps orders polylines, polygons and circles by
        // their z-index.
        for (Object shape : shapes) {
            if (shape instanceof Polyline) {
                Polyline line = (Polyline) shape;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.getWidth());
                paint.setColor(line.getColor());
                canvas.drawPath(path(p, line.getPoints(), false), paint);
            } else if (shape instanceof Polygon) {
                Polygon polygon = (Polygon) shape;
                fillAndStroke(canvas, paint, path(p, polygon.getPoints(), true), polygon.getFillColor(),
                        polygon.getStrokeWidth(), polygon.getStrokeColor());
            } else {
                Circle circle = (Circle) shape;
                Path path = new Path();
                path.addCircle(p.x(circle.getCenter()), p.y(circle.getCenter()), p.metresToPixels(circle.getRadius()),
                        Path.Direction.CW);
                fillAndStroke(canvas, paint, path, circle.getFillColor(), circle.getStrokeWidth(), circle.getStrokeColor());
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : sortedMarkers()) {
            RectF box = bounds(m, p);
            canvas.save();
            canvas.rotate(m.getRotation(), p.x(m.getPosition()), p.y(m.getPosition()));
            Bitmap icon = icon(m);
            if (icon != null) {
                canvas.drawBitmap(icon, box.left, box.top, null);
            } else {
                // A marker without an icon is drawn as a plain dot, not the default pin of Google
                // Maps.
                paint.setColor(0xFFEA4335);
                canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2, paint);
            }
            canvas.restore();
        }
    }

    private static Path path(Projection p, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = p.x(points.get(i));
            float y = p.y(points.get(i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private static void fillAndStroke(Canvas canvas, Paint paint, Path path, int fill, float strokeWidth, int stroke) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawPath(path, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(stroke);
            canvas.drawPath(path, paint);
        }
    }
}
