// Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer: the stand-in map needs no set-up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns ConnectionResult.SUCCESS (0). */
    public static int initialize(Context context) {
        // This always succeeds, unlike the real call, which can return an error code.
        return 0;
    }
}
