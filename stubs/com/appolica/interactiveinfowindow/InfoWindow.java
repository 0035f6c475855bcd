// Stand-in for InteractiveInfoWindowAndroid's com.appolica.interactiveinfowindow.InfoWindow: a fragment shown
// as a window over a point of the map; InfoWindowManager shows and places it.
package com.appolica.interactiveinfowindow;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class InfoWindow {
    LatLng position;
    final MarkerSpecification markerSpec;
    final Fragment windowFragment;
    /** The window's container while it is shown, redrawn when the position changes. */
    View container;

    /** The window stays at the marker's position of now; setPosition moves it. */
    public InfoWindow(Marker marker, MarkerSpecification markerSpec, Fragment windowFragment) {
        this.position = marker.getPosition();
        this.markerSpec = markerSpec;
        this.windowFragment = windowFragment;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        if (container != null) {
            ((View) container.getParent()).invalidate();
        }
    }

    /** Where the window sits: its bottom centre is offsetX to the right of and offsetY above the point. */
    public static class MarkerSpecification {
        final int offsetX;
        final int offsetY;

        public MarkerSpecification(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }
}
