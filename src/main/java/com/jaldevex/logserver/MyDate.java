package com.jaldevex.logserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps of the log dump: the file name prefix and each written line.
 */
public class MyDate {

    /** The current local time as "yyyy-MM-dd_HH-mm-ss". */
    public static String a() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
    }
}
