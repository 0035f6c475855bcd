package com.telnolio.iot.clw.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's own position, for centring a map when no device is selected.
 */
public class LocationUtil {

    /** The newest last known fix of the enabled providers, or null (none, or no location permission). */
    public static Location getLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service gives null, as no fix does.
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only the enabled providers are read; a disabled one would give an old fix.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by its time wins, whichever provider gave it.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // A missing permission ends the whole search with null rather than a partial
                // answer.
                return null;
            }
        }
        return best;
    }
}
