package com.telnolio.iot.clw.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the time pickers show them.
 */
public class TimeUtil {

    /** Today as "yyyy-MM-dd". */
    public static String getCurData() {
        // Locale.US keeps ASCII digits in any device language, so the text parses back.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The time of day of date as "HH:mm". */
    public static String getHourMinute(Date date) {
        // Only the time of day is kept; the date of date is dropped.
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }
}
