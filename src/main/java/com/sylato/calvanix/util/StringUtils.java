package com.sylato.calvanix.util;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers for the device's byte fields and times.
 */
public class StringUtils {

    /** A zero-terminated UTF-8 field of a device structure as a String. */
    public static String getStringFromByte(byte[] data) {
        // A null array yields no text rather than an exception.
        if (data == null) {
            return "";
        }
        int len = 0;
        // Stops at the first zero or at the array's end. A field with no terminator uses every
        // byte.
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len, StandardCharsets.UTF_8);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The first len bytes as hex, separated by spaces. */
    public static String getHex(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        // A len beyond the array is cut to the array's length. A negative len gives no output.
        for (int i = 0; i < len && i < data.length; i++) {
            sb.append(String.format("%02X ", data[i] & 0xff));
        }
        // trim drops the space after the last byte.
        return sb.toString().trim();
    }

    /** Seconds of a day as "HH:mm", or "HH:mm:ss" when withSeconds. */
    public static String secToTime(int sec, boolean withSeconds) {
        // 3725 with seconds gives "01:02:05". Hours are not wrapped, so 90000 gives "25:00".
        int[] t = DateUtils.secToTimeArry(sec);
        return withSeconds ? String.format(Locale.US, "%02d:%02d:%02d", t[0], t[1], t[2])
                : String.format(Locale.US, "%02d:%02d", t[0], t[1]);
    }

    /** Seconds since the epoch as local "HH:mm:ss". */
    public static String getLocalTimefromSecWithHDS(int sec) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(sec * 1000L));
    }
}
