package com.sylato.calvanix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for the playback screen and the scene delays.
 */
public class DateUtils {

    /** {hours, minutes, seconds} of a number of seconds. */
    public static int[] secToTimeArry(int sec) {
        // For example, 3725 gives {1, 2, 5}. Hours are not wrapped at 24.
        return new int[]{sec / 3600, sec % 3600 / 60, sec % 60};
    }

    /** Milliseconds since the epoch as local "yyyy-MM-dd HH:mm:ss". */
    public static String getLocalTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** Seconds since the epoch as local "HH:mm:ss". */
    public static String secToTime(int sec) {
        // 1000L keeps the product in long. In int it would overflow past about 24 days of seconds.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(sec * 1000L));
    }

    /** A device time (UTC seconds since the epoch) as local "HH:mm:ss". */
    public static String utc_SecToTime(int sec) {
        // Same as secToTime. The result is in the phone's time zone.
        return secToTime(sec);
    }
}
