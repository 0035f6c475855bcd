package com.telnolio.iot.pet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the pet screens: a view drawn into a bitmap (map markers), the app's cache size and
 * its clearing, a tolerant double compare and a seconds-to-clock text.
 */
public class Utils {

    /** Measures and lays out the view at its own size, then draws it; null if it has no size. */
    public static Bitmap getBitmapFromView(View view) {
        // UNSPECIFIED lets the view take its own wrap-content size rather than a parent's limits.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Bitmap.createBitmap throws for a zero width or height, so null is returned first.
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The size of the internal and external cache folders, e.g. "0K", "12.5KB", "3.20MB". */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // Anything under 1 KB reads as "0K". Above that, 12800 bytes gives "12.5KB" and 3355443
        // bytes gives "3.20MB".
        if (size < 1024) {
            return "0K";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    /** Deletes the contents of the internal and external cache folders. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static boolean dEqual(double a, double b) {
        // Values closer than 1e-6 count as equal, absolutely, whatever their size.
        return Math.abs(a - b) < 1e-6;
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String timeConversion(int seconds) {
        // 3725 gives "1:02:05"; 125 gives "02:05".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static long folderSize(File file) {
        // A missing external cache (null) counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then adds 0.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null dir or a plain file has no children, so nothing is deleted. The cache folders
        // themselves always stay.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a folder that is not empty.
            deleteContents(child);
            child.delete();
        }
    }
}
