// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (the real SDK needs native code and Baidu's
// servers). Keeps the overlays, the info window and the map status that the app sets, answers its reads of them
// and draws them plainly on the TextureMapView's Canvas through a linear projection; taps reach the
// marker-click and map-click listeners, one-finger drags pan the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        /** True when the click is consumed. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        /** The stand-in has no points of interest, so this is never called. */
        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private final TextureMapView view;
    /** In the order added; shapes are drawn first, then markers, each in this order. */
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final int[] padding = new int[4];
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f, null);
    private InfoWindow infoWindow;
    private int nextId;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(TextureMapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        if (overlay instanceof Marker) {
            ((Marker) overlay).id = "overlay" + nextId++;
        }
        overlays.add(overlay);
        changed();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
        changed();
    }

    /** The stand-in moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // Before the first layout the map is taken to be screen-sized.
        int width = (view.getWidth() > 0 ? view.getWidth() : dm.widthPixels) - padding[0] - padding[2];
        int height = (view.getHeight() > 0 ? view.getHeight() : dm.heightPixels) - padding[1] - padding[3];
        status = update.change.apply(status, width, height, dm.density);
        changed();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** The stand-in draws the same plain ground for every type. */
    public void setMapType(int type) {
    }

    /** The map status target sits at the centre of the area left inside the padding. */
    public void setViewPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        changed();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Shows the window's view over its point, in place of any window shown before. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        if (window.view.getParent() != null) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        infoWindow = window;
        view.addView(window.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        changed();
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // ---- used by the overlays and TextureMapView ----

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    void toTop(Marker marker) {
        if (overlays.remove(marker)) {
            overlays.add(marker);
            changed();
        }
    }

    Context context() {
        return view.getContext();
    }

    void changed() {
        view.invalidate();
        placeInfoWindow();
    }

    void loaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    private Projection projection() {
        return new Projection(status, view.getWidth(), view.getHeight(), padding,
                view.getResources().getDisplayMetrics().density);
    }

    /** The info view's bottom centre goes yOffset below its point. */
    void placeInfoWindow() {
        if (infoWindow == null) {
            return;
        }
        Projection p = projection();
        View v = infoWindow.view;
        v.setTranslationX(p.x(infoWindow.position) - v.getWidth() / 2f);
        v.setTranslationY(p.y(infoWindow.position) + infoWindow.yOffset - v.getHeight());
    }

    /** A tap goes to the topmost marker under it, else to the map. */
    void tap(float x, float y) {
        Projection p = projection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (o instanceof Marker && ((Marker) o).bounds(p).contains(x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) o);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(p.at(x, y));
        }
    }

    /** Pans the map by a finger movement of (-dx, -dy). */
    void scrollBy(float dx, float dy) {
        Projection p = projection();
        LatLng target = p.at(p.x(status.target) + dx, p.y(status.target) + dy);
        status = new MapStatus(target, status.zoom, status.targetScreen);
        changed();
    }

    void draw(Canvas canvas) {
        canvas.drawColor(0xFFF5F3F0);
        Projection p = projection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Overlay o : overlays) {
            if (!(o instanceof Marker)) {
                o.draw(canvas, p, paint);
            }
        }
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                o.draw(canvas, p, paint);
            }
        }
    }
}
