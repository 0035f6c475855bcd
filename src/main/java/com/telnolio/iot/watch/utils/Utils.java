/*
 * Static helpers for the app: detecting and launching map apps for navigation, saving an avatar,
 * relative-time and weekday strings, storage checks, time zone text, screen metrics, rendering a
 * view to a bitmap and turning a URI into a file path. The weekday helpers form one chain:
 * getWeakStr parses a comma-separated key, isConsecutiveDays decides whether a range form applies,
 * and getWeekRange or getWeekdayName builds the localized text. getCurrentTimeZone formats through
 * formatTimeZoneOffset, which pads with appendZeroPadded. The screen helpers read from the global
 * context returned by App.getApp().
 */
package com.telnolio.iot.watch.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnolio.iot.App;
import com.telnolio.iot.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {
    public static final String RECORD_FOLDER = "BnIotRecords";

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstallPackage(context, "com.baidu.BaiduMap");
    }

    public static boolean isGaodeMapInstalled(Context context) {
        return isInstallPackage(context, "com.autonavi.minimap");
    }


    public static boolean isGoogleMapInstalled(Context context) {
        return isInstallPackage(context, "com.google.android.apps.maps");
    }

    /**
     * 检查软件是否安装
     */
    public static boolean isInstallPackage(Context context, String packageName) {
        // Collects the package names of every installed package and checks the list for the target
        // name; a null list from the package manager gives false.
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList();
        // 用于存储所有已安装程序的包名
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                pName.add(pn);
            }
        }
        // 判断pName中是否有目标程序的包名，有true，没有false
        return pName.contains(packageName);
    }

    public static void openGoogleNavi(Context context, double dlat, double dlon) {
        // The destination is the two doubles joined by a comma; setPackage limits the intent to
        // Google Maps, so startActivity throws ActivityNotFoundException when that app is absent,
        // which isGoogleMapInstalled can check first.
        String baidu = "google.navigation:q=" + dlat + "," + dlon + "&mode=d";
        Uri navigation = Uri.parse(baidu);
        Intent intent = new Intent(Intent.ACTION_VIEW, navigation);
        intent.setPackage("com.google.android.apps.maps");//包名
        context.startActivity(intent);
    }


    public static void openBaiDuNavi(Context context, double dlat, double dlon) {
        // coord_type=gcj02 tells the map app to read the destination in GCJ-02 coordinates, so
        // callers must pass coordinates in that system.
        String baidu = "baidumap://map/direction?coord_type=gcj02&destination=latlng:" + dlat + "," + dlon + "|name:telnolio";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(baidu));
        context.startActivity(intent);
    }

    public static void openGaodeNavi(Context context, double dlat, double dlon) {
        String gaode = "amapuri://route/plan?sourceApplication=telnolio" +
                "&dlat=" + dlat + "&dlon=" + dlon +
                "&dev=0&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // As with the other navigation helpers, the intent is bound to a single package, so the
        // target app must be installed.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(gaode));
        context.startActivity(intent);
    }

    /**
     * 将头像转存至application files目录
     */
    public static String saveHead(Context context, Bitmap bitmap) {
        // Always writes to the same file in the app's internal files directory, so each call
        // replaces the previous avatar; it returns null only when an IOException occurs.
        File f = new File(context.getFilesDir(), "user_header.png");
        try {
            if (f.exists()) {
                f.delete();
            }
            if (f.createNewFile()) {
                FileOutputStream out = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }

        } catch (IOException e) {
            return null;
        }
        return f.getAbsolutePath();
    }

    /**
     * 根据时间戳获取距离现在已过去多少时间
     */
    public static String getDiffString(long timeTs, Context context) {
        long diff = System.currentTimeMillis() - timeTs;
        if (diff < 0) {
            diff -= diff;
        }
        String s;
        long d;
        // Picks the largest unit with a non-zero whole count: a difference of 90 minutes gives 0
        // days, then 1 hour, so the result is "1 " plus the hours text; anything under a minute
        // gives the "now" text.
        if ((d = diff / (1000 * 60 * 60 * 24)) > 0) {
            s = String.format(Locale.US, "%d %s", d, context.getString(R.string.days_update_ago));
        } else if ((d = diff / (1000 * 60 * 60)) > 0) {
            s = String.format(Locale.US, "%d %s", d, context.getString(R.string.hours_update_ago));
        } else if ((d = diff / (1000 * 60)) > 0) {
            s = String.format(Locale.US, "%d %s", d, context.getString(R.string.mins_update_ago));
        } else {
            s = context.getString(R.string.now_update);
        }
        return s;
    }

    /**
     * 删除指定文件夹内的所有文件
     *
     * @param path 文件夹完整绝对路径
     */
    public static void deleteAllFiles(File path) {
        // Empties the directory but keeps the directory itself; listFiles returns null when the
        // path is not a readable directory, and then nothing happens.
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subdirectories are emptied first because File.delete removes only empty
                    // directories.
                    deleteAllFiles(file);
                    file.delete();
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 判断数组是否是连续的（至少3个）
     */
    private static boolean isConsecutiveDays(List<Integer> s) {
        // True only for at least three values, each exactly one more than the one before: [1,2,3]
        // is true, [1,2,4] is false, and [5,6] is false because it is too short.
        int length = s.size();
        if (length >= 3) {
            int initValue = s.get(0);
            boolean consecutive = true;
            for (int i = 0; i < length; i++) {
                if (s.get(i) != initValue + i) {
                    consecutive = false;
                    break;
                }
            }
            return consecutive;
        }

        return false;
    }

    /**
     * 根据Key获取闹钟周描述
     */
    public static String getWeakStr(Context context, String weekKey) {
        // A key such as "1,2,3,4,5" becomes a range like "Monday to Friday", while "1,3,5" becomes
        // a comma-separated list of names; a null key gives the "unknown" string.
        if (weekKey == null) {
            return context.getString(R.string.not_know);
        }
        String[] s = weekKey.split(",");
        List<Integer> vs = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // Parts that are not numbers or are not positive are skipped, so an empty key yields an
        // empty string; values above 7 still count but add an empty name.
        for (String value : s) {
            try {
                int v = Integer.parseInt(value);
                if (v > 0) {
                    vs.add(v);
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(getWeekdayName(context, v));
                }
            } catch (NumberFormatException e) {
            }
        }
        // The range form needs ascending order in the key itself, since no sorting happens;
        // "3,2,1" is listed rather than turned into a range.
        if (isConsecutiveDays(vs)) {
            return getWeekRange(context, vs);
        }
        return sb.toString();
    }

    /**
     * 根据数组获取描述
     */
    private static String getWeekRange(Context context, List<Integer> vs) {
        int length = vs.size();
        String start = getWeekdayName(context, vs.get(0));
        String end = getWeekdayName(context, vs.get(length - 1));
        // Builds "start to end" from the first and last values only, which is valid because the
        // caller has already proved the run is unbroken.
        return String.format(Locale.US, "%s %s %s", start, context.getString(R.string.to), end);
    }

    /**
     * 根据数据获取周描述（1为周一，7为周日）
     */
    private static String getWeekdayName(Context context, int value) {
        String name;

        // Maps 1 to Monday through 7 to Sunday; any other value gives an empty string rather than
        // an error.
        switch (value) {
            case 1:
                name = context.getString(R.string.Monday);
                break;
            case 2:
                name = context.getString(R.string.Tuesday);
                break;
            case 3:
                name = context.getString(R.string.Wednesday);
                break;
            case 4:
                name = context.getString(R.string.Thursday);
                break;
            case 5:
                name = context.getString(R.string.Friday);
                break;
            case 6:
                name = context.getString(R.string.Saturday);
                break;
            case 7:
                name = context.getString(R.string.Sunday);
                break;
            default:
                name = "";
                break;
        }

        return name;
    }

    /**
     * Check whether the two phone numbers are equal.
     *
     * @param number The phone number.
     * @param other  The phone number.
     */
    public static boolean compareNumber(final String number, final String other) {
        // Either number being null gives false before PhoneNumberUtils.compare decides whether the
        // two numbers match.
        if (number == null || other == null) {
            return false;
        }
        return PhoneNumberUtils.compare(number, other);
    }

    /**
     * 检测当前系统储存空间是否已满
     *
     * @return true, 系统存储已满, 否则未满
     */
    public static boolean checkSystemSpaceFull() {
        long free = getFreeStorageBytes();
        // The threshold is 50 MiB, that is 52,428,800 bytes of space still available on the data
        // partition.
        return free < 50 * 1024 * 1024;
    }

    /**
     * 获取当前系统储存空间大小
     *
     * @return 空闲储存大小
     */
    private static long getFreeStorageBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Multiplies available blocks by block size as longs, so large partitions do not overflow
        // int.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public static String getHourMinute(long timeInMillis) {
        try {
            // Formats in the device's default time zone with a 24-hour clock, so 13:05 local time
            // prints as "13:05".
            SimpleDateFormat s = new SimpleDateFormat("HH:mm", Locale.US);
            Date d = new Date();
            d.setTime(timeInMillis);
            return s.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getDefaultHeadByType(int type) {
        // The 11 entries cover types 0 to 10; types 3 and 6 share one drawable, as do 4 and 7.
        int[] defaultHead = new int[]{R.drawable.ic_portrait_farther,
                R.drawable.ic_portrait_mother,
                R.drawable.ic_portrait_sister,
                R.drawable.ic_portrait_grandfather,
                R.drawable.ic_portrait_grandmather,
                R.drawable.ic_portrait_brother,
                R.drawable.ic_portrait_grandfather,
                R.drawable.ic_portrait_grandmather,
                R.drawable.ic_portrait_teacher,
                R.drawable.ic_portrait_custom,
                R.drawable.ic_portrait_default};
        // Types 11 and above fall back to the default portrait; a negative type throws
        // ArrayIndexOutOfBoundsException.
        return type >= 11 ? R.drawable.ic_portrait_default : defaultHead[type];
    }

    /**
     * 获取系统语言
     */
    public static String getSystemLanguage() {
        Locale systemLocale;
        // From Android N the first locale in the user's list is used; the result looks like
        // "zh-CN", and an empty country yields a trailing hyphen such as "en-".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = LocaleList.getDefault().get(0);
        } else {
            systemLocale = Locale.getDefault();
        }
        return systemLocale.getLanguage() + "-" + systemLocale.getCountry();
    }

    /**
     * 将指定的view渲染成Bitmap
     *
     * @param view 要转换成bitmap的view
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = null;
        try {
            // Horizontal scrolling is turned off on every TextView in the tree before the view is
            // measured.
            disableHorizontalScrolling(view);
            view.destroyDrawingCache();
            // UNSPECIFIED specs let the view take its natural size, and layout at the origin then
            // gives it exactly that size before the cache is drawn.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache(); // 开启缓存
            Bitmap cacheBitmap = view.getDrawingCache(); // 获取缓存
            // The drawing cache is copied because destroyDrawingCache releases it; any Throwable,
            // including a null cache for a zero-size view, gives a null result.
            bitmap = cacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
            view.destroyDrawingCache();
        } catch (Throwable e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }


    /**
     * Walks the view tree depth-first; only TextView leaves are changed.
     */
    private static void disableHorizontalScrolling(View view) {
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                View child = ((ViewGroup) view).getChildAt(index);
                disableHorizontalScrolling(child);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setHorizontallyScrolling(false);
        }
    }

    /**
     * 通过Uri获取文件的绝对路径
     */
    public static String getRealPathFromURI(Context cxt, Uri imageUri) {
        if (imageUri == null) return null;
        String selectedImagePath = null;
        //1:MEDIA GALLERY --- query from MediaStore.Images.Media.DATA
        String scheme = imageUri.getScheme();
        // A URI with no scheme or with the file scheme already holds the path; a content URI is
        // resolved by querying its DATA column.
        if (scheme == null) {
            selectedImagePath = imageUri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            selectedImagePath = imageUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = cxt.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        selectedImagePath = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        // If no path was found, the last segment of the URI, including its leading slash, is
        // looked up in the public Pictures directory and then in the app's own Pictures directory.
        if (TextUtils.isEmpty(selectedImagePath)) {
            String imagePath = imageUri.toString();
            String realImageName = imagePath.substring(imagePath.lastIndexOf("/"));

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), realImageName);
            if (file.exists()) {
                selectedImagePath = file.getAbsolutePath();
            } else {
                file = new File(cxt.getExternalFilesDir(Environment.DIRECTORY_PICTURES), realImageName);
                // This path is returned whether or not the file exists there.
                selectedImagePath = file.getAbsolutePath();
            }
        }
        return selectedImagePath;
    }

    /**
     * 获取当前时区
     *
     * @return 如: GMT+08:00
     */
    public static String getCurrentTimeZone() {
        // getRawOffset excludes daylight saving time; an offset of 28,800,000 ms gives
        // "GMT+08:00".
        return formatTimeZoneOffset(true, true, TimeZone.getDefault().getRawOffset());
    }

    /**
     * 根据时区偏移量返回时区（如："+0800", "-0130"）
     *
     * @param includeGmt       时区是否以GMT标志开头
     * @param colonBetweenHHMM 时区是否包含":"
     * @param rawOffset        时区偏移量
     * @return 时区
     */
    private static String formatTimeZoneOffset(
            boolean includeGmt,
            boolean colonBetweenHHMM,
            int rawOffset) {

        //Convert and format rawOffset
        int offset = rawOffset / 60000;
        // Hours and minutes are taken from the absolute value and the sign is written separately:
        // -5,400,000 ms is -90 minutes, giving "GMT-01:30".
        char sign;
        if (offset < 0) {
            sign = '-';
            offset = -offset;
        } else {
            sign = '+';
        }
        // A capacity of 9 fits the longest form, "GMT+08:00".
        StringBuilder result = new StringBuilder(9);
        if (includeGmt) {
            result.append("GMT");
        }
        result.append(sign);
        appendZeroPadded(result, 2, offset / 60);
        if (colonBetweenHHMM) {
            result.append(':');
        }
        appendZeroPadded(result, 2, offset % 60);

        return result.toString();
    }

    /**
     * Left-pads with zeros up to maxDigits, and longer values are left unchanged: 5 becomes "05"
     * and 123 stays "123".
     */
    private static void appendZeroPadded(StringBuilder builder, int maxDigits, int value) {
        String numStr = Integer.toString(value);
        for (int i = 0; i < maxDigits - numStr.length(); i++) {
            builder.append('0');
        }
        builder.append(numStr);
    }

    /**
     * 获取屏幕宽度，单位px
     */
    public static int getScreenWidth(){
        // getRealSize includes the system bars, so this is the full physical width; if the window
        // service is missing, it falls back to the display metrics.
        WindowManager wm = (WindowManager) App.getApp().getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return point.x;
        } else {
            return App.getApp().getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(){
        // Same approach as getScreenWidth, returning the full height including the system bars.
        WindowManager wm = (WindowManager) App.getApp().getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return point.y;
        } else {
            return App.getApp().getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * 获取屏幕密度
     */
    public static float getScreenDensity(){
        // Returns the display's scale factor relative to 160 dpi, for example 2.0 on a 320 dpi
        // screen.
        return App.getApp().getResources().getDisplayMetrics().density;
    }
}
