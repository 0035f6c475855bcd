// Stand-in for Google Maps' com.google.android.gms.maps.UiSettings. The stand-in map pans by one-finger drag
// when scroll gestures are on; it has no compass, toolbar or pinch zoom, so those switches change nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean scrollGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
