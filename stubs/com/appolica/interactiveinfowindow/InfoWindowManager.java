// Stand-in for InteractiveInfoWindowAndroid's com.appolica.interactiveinfowindow.InfoWindowManager: shows
// each InfoWindow's fragment in a container over the stand-in map, moves the camera once so that the whole of a
// newly shown window is on the map, and keeps it at its point as the camera moves.
package com.appolica.interactiveinfowindow;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public class InfoWindowManager {
    private final FragmentManager fragmentManager;
    private final List<InfoWindow> shown = new ArrayList<>();
    private FrameLayout overlay;
    private GoogleMap map;
    private ContainerSpecification containerSpec;
    private GoogleMap.OnMapClickListener mapClickListener;
    /** The window last shown, until its first layout gives its size and the camera brings it on the map. */
    private InfoWindow toBringOnMap;

    public InfoWindowManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The view the window containers go in; it lies over the map. */
    public void onParentViewCreated(FrameLayout overlay) {
        this.overlay = overlay;
        overlay.getViewTreeObserver().addOnPreDrawListener(() -> {
            place();
            return true;
        });
    }

    /** Map clicks go to the listener given with setOnMapClickListener, until the app sets its own on the map. */
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMapClickListener(latLng -> {
            if (mapClickListener != null) {
                mapClickListener.onMapClick(latLng);
            }
        });
        if (overlay != null) {
            overlay.invalidate();
        }
    }

    public void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setContainerSpec(ContainerSpecification containerSpec) {
        this.containerSpec = containerSpec;
    }

    /** The stand-in map has no fling, so there is nothing to hide on. */
    public void setHideOnFling(boolean hideOnFling) {
    }

    public void show(InfoWindow window) {
        if (shown.contains(window)) {
            return;
        }
        FrameLayout container = new FrameLayout(overlay.getContext());
        container.setId(View.generateViewId());
        if (containerSpec != null) {
            container.setBackground(containerSpec.background);
        }
        overlay.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        window.container = container;
        shown.add(window);
        toBringOnMap = window;
        fragmentManager.beginTransaction().add(container.getId(), window.windowFragment).commitNowAllowingStateLoss();
    }

    /** Hides the window when it is shown, else shows it; the stand-in does not animate. */
    public void toggle(InfoWindow window, boolean animated) {
        if (shown.contains(window)) {
            hide(window);
        } else {
            show(window);
        }
    }

    public void hide(InfoWindow window) {
        if (!shown.remove(window)) {
            return;
        }
        if (toBringOnMap == window) {
            toBringOnMap = null;
        }
        fragmentManager.beginTransaction().remove(window.windowFragment).commitAllowingStateLoss();
        overlay.removeView(window.container);
        window.container = null;
    }

    /** Puts each container's bottom centre at its window's point, moved by the marker specification. */
    private void place() {
        if (map == null) {
            return;
        }
        if (toBringOnMap != null && toBringOnMap.container.getWidth() > 0) {
            View c = toBringOnMap.container;
            Point p = map.getProjection().toScreenLocation(toBringOnMap.position);
            float left = p.x + toBringOnMap.markerSpec.offsetX - c.getWidth() / 2f;
            float top = p.y - toBringOnMap.markerSpec.offsetY - c.getHeight();
            toBringOnMap = null;
            map.moveCamera(CameraUpdateFactory.scrollBy(overhang(left, c.getWidth(), overlay.getWidth()),
                    overhang(top, c.getHeight(), overlay.getHeight())));
        }
        for (InfoWindow window : shown) {
            Point p = map.getProjection().toScreenLocation(window.position);
            View c = window.container;
            c.setTranslationX(p.x + window.markerSpec.offsetX - c.getWidth() / 2f);
            c.setTranslationY(p.y - window.markerSpec.offsetY - c.getHeight());
        }
    }

    /** How far a span from start of the given size lies past the room's start (negative) or end; its start wins. */
    private static float overhang(float start, int size, int room) {
        return start < 0 ? start : Math.max(0, start + size - room);
    }

    public static class ContainerSpecification {
        final Drawable background;

        public ContainerSpecification(Drawable background) {
            this.background = background;
        }
    }
}
