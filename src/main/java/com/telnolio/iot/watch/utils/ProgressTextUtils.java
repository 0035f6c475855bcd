/*
 * Formats a millisecond duration as "mm:ss" by reading the minute and second fields of a UTC
 * calendar. Hours are dropped, so 3,725,000 ms (1 h 2 min 5 s) gives "02:05".
 */
package com.telnolio.iot.watch.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ProgressTextUtils {
    public static String getProgressText(long progress){
        Calendar calendar = Calendar.getInstance();
        // 进度是时长而非时刻，按UTC解析以免时区偏移影响分钟
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTime(new Date(progress));
        double mm = calendar.get(Calendar.MINUTE);
        double ss = calendar.get(Calendar.SECOND);
        // The pattern "00" pads to two digits, so 5 seconds prints as "05".
        NumberFormat formatter = new DecimalFormat("00");
        return formatter.format(mm) + ":" + formatter.format(ss);

    }
}
