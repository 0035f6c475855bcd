// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.UiSettings. The stand-in map is flat, so there is no
// overlooking (tilt) gesture to switch off.
package com.baidu.mapapi.map;

public final class UiSettings {
    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
