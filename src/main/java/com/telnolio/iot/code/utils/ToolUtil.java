/*
 * Static helpers, most of them for time: they format and parse dates, build GMT offset strings and
 * split millisecond durations into clock text. Alongside these are an MD5 hex digest, a JSON round
 * trip that turns an object into a map, a check on installed packages, a phone-number pattern and
 * the rendering of a View to a Bitmap. Methods share no state; each builds its own
 * SimpleDateFormat or Gson. Most catch exceptions and return "" or 0 instead of throwing.
 */
package com.telnolio.iot.code.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ToolUtil {

    /**
     * Pads on the left to at least length digits, so 5 with length 2 gives "05"; a number already
     * longer, such as 123, is appended unchanged.
     */
    private static void appendZeroPadded(StringBuilder stringBuilder, int length, int i) {
        String num = Integer.toString(i);
        for (int j = 0; j < length - num.length(); j++) {
            stringBuilder.append('0');
        }
        stringBuilder.append(num);
    }

    /**
     * Integer division drops any sub-minute part. Example: -12600000 ms gives -210 minutes, which
     * becomes sign '-' with 210 minutes, then 3 hours and 30 minutes, so the result is "GMT-03:30"
     * with both flags set or "-0330" with neither.
     */
    public static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis) {
        char sign = '+';
        int offsetMinutes = offsetMillis / 60000;
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendZeroPadded(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendZeroPadded(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Only a lowercase ".png" suffix selects PNG; any other name, including ".PNG", falls back to
     * JPEG.
     */
    public static Bitmap.CompressFormat getCompressFormat(String str) {
        if (str.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    public static String getCurrentTimeZone() {
        // getRawOffset excludes daylight saving, so the string stays the same all year.
        return createGmtOffsetString(true, true, TimeZone.getDefault().getRawOffset());
    }

    /**
     * Returns the raw offset as decimal hours with no '+' for positive zones. For example,
     * 19800000 ms is 330 minutes, which prints as "5.5"; -18000000 prints as "-5.0".
     */
    public static String getCurrentTimeZoneRaw() {
        double rawOffset = TimeZone.getDefault().getRawOffset() / 60000.0;
        double d = rawOffset / 60.0d;
        StringBuilder stringBuilder = new StringBuilder(9);
        if (d < 0.0d) {
            d = -d;
            stringBuilder.append('-');
        }
        stringBuilder.append(d);
        return stringBuilder.toString();
    }

    /**
     * The pattern has no hour field, so 3725000 ms prints "02:05" when the default zone's offset
     * is a whole number of hours.
     */
    public static String getMinuteTime(long time) {
        try {
            DateFormat formatter = new SimpleDateFormat("mm:ss");
            Date date = new Date();
            date.setTime(time);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parses in the default locale and time zone; null or an unparseable string both give 0.
     */
    public static long getTime(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * timeZone is an hour offset as text, turned into a "GMT±h:mm" id. A null zone formats in the
     * default zone with Locale.US, while other paths use the default locale.
     */
    public static String getTimeByTimeZone(String timeZone, String pattern, long time) {
        TimeZone tz;
        double minutes;
        int hour;
        int min;
        if (timeZone == null) {
            DateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
            Date date = new Date();
            date.setTime(time);
            return formatter.format(date);
        }
        try {
            if (timeZone.contains(".")) {
                // The cast truncates toward zero, so "-3.5" gives hour -3, and the fraction alone
                // gives the minutes: 0.5 times 60 is 30, giving "GMT-3:30".
                minutes = Double.parseDouble(timeZone);
                hour = (int) minutes;
                min = (int) (Math.abs(minutes - hour) * 60.0);
                if (hour >= 0) {
                    timeZone = "GMT+" + hour;
                } else {
                    // A negative hour already carries its '-' from the int-to-string conversion.
                    timeZone = "GMT" + hour;
                }
                if (min < 10) {
                    timeZone = timeZone + ":0" + min;
                } else {
                    timeZone = timeZone + ":" + min;
                }
            } else if (timeZone.equals("0")) {
                timeZone = "GMT+00:00";
            } else if (timeZone.startsWith("+") || timeZone.startsWith("-")) {
                timeZone = "GMT" + timeZone + ":00";
            } else {
                timeZone = "GMT+" + timeZone + ":00";
            }
            // TimeZone.getTimeZone returns GMT for an id it cannot parse, so a bad offset formats
            // as GMT instead of throwing.
            tz = TimeZone.getTimeZone(String.format(timeZone));
            DateFormat formatter = new SimpleDateFormat(pattern);
            formatter.setTimeZone(tz);
            Date date = new Date();
            date.setTime(time);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A null package list leaves the name list empty, so the result is false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    public static boolean isPhoneNumberLegal(String num) throws PatternSyntaxException {
        // matches() needs the whole string to fit: "+123" and "5551234" pass, while "12" and
        // "12-34" fail.
        return Pattern.compile("\\+?[0-9]{3,}").matcher(num).matches();
    }

    public static String md5(String input) {
        // Null and empty input both give "" without hashing.
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] byteArray = input.getBytes("UTF-8");
            byte[] md5Bytes = md5.digest(byteArray);
            String key = "";
            for (byte b : md5Bytes) {
                // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes "ff", and
                // the one-digit case pads 10 to "0a". The result is 32 lowercase hex characters.
                String str = Integer.toHexString(b & 255);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                key = key + str;
            }
            return key;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Serializes obj with its runtime class and reads the JSON back as a map. In a
     * Map<String,Object>, Gson gives numbers back as Double, so an int field 3 comes back as 3.0.
     * A null obj throws at getClass.
     */
    public static Map<String, Object> parseData(Object obj) {
        Gson gson = new Gson();
        return (Map) gson.fromJson(gson.toJson(obj, obj.getClass()), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * Values must be JSON primitives that Gson can read as strings; a nested object or array makes
     * fromJson throw.
     */
    public static Map<String, String> parseDataValueIsString(Object obj) {
        Gson gson = new Gson();
        return (Map) gson.fromJson(gson.toJson(obj, obj.getClass()), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * An invalid pattern throws inside the try and yields "".
     */
    public static String parseDateByFormat(Date date, String format) {
        try {
            DateFormat formatter = new SimpleDateFormat(format, Locale.US);
            return formatter.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static String parseDateForStatement(Date date) {
        try {
            TimeZone tz = TimeZone.getDefault();
            // Shifts to local time by the raw offset, rounds down to midnight by integer division,
            // then subtracts the raw offset to get local midnight; e.g. raw offset +8h gives 16:00
            // UTC of the previous day.
            long startL = (86400000L * ((date.getTime() + tz.getRawOffset()) / 86400000L)) - tz.getRawOffset();
            // Both ends are printed in GMT+8 and joined with a comma. The second end is start plus
            // 86399999 ms, the last millisecond of that day.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            String startStr = formatter.format(Long.valueOf(startL)) + ",";
            return startStr + formatter.format(Long.valueOf(86399999L + startL));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the default locale and time zone, unlike the Locale.US variants here.
     */
    public static String parseDateYMD(Date date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static Bitmap viewToBitmap(View view) {
        // Mode 0 is UNSPECIFIED, so the view measures at its own preferred size. Laying it out at
        // that size must come before the drawing cache is built, or the cache would have no
        // bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static String getTime(long time) {
        // Zero is treated as no time and gives "" instead of the epoch.
        if (time == 0) {
            return "";
        }
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = new Date(time);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getTime(String str, String format) {
        // Null or empty input gives 0, as does a parse failure.
        if (str == null || str.length() == 0) {
            return 0;
        }
        try {
            return new SimpleDateFormat(format, Locale.US).parse(str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Unlike getTime(long), zero is not special-cased here and formats as the epoch in the default
     * zone.
     */
    public static String getTime(long time, String format) {
        try {
            DateFormat formatter = new SimpleDateFormat(format, Locale.US);
            Date date = new Date();
            date.setTime(time);
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatTime(long ms, String split) {
        String hourText;
        String minuteText;
        String secondText;
        // Whole days are removed first and never printed, so 90000000 ms (25 hours) gives hour 1.
        long day = ms / 86400000;
        long hour = (ms - (86400000 * day)) / 3600000;
        long minute = ((ms - (3600000 * hour)) - (86400000 * day)) / 60000;
        long second = (((ms - (60000 * minute)) - (3600000 * hour)) - (86400000 * day)) / 1000;
        long milliSecond = (((ms - (1000 * second)) - (60000 * minute)) - (3600000 * hour)) - (86400000 * day);
        if (hour < 10) {
            hourText = "0" + hour;
        } else {
            hourText = "" + hour;
        }
        if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = "" + minute;
        }
        if (second < 10) {
            secondText = "0" + second;
        } else {
            secondText = "" + second;
        }
        if (milliSecond < 10) {
            String milliText = "0" + milliSecond;
        } else {
            String milliText = "" + milliSecond;
        }
        // Hours are shown only when non-zero: 3725000 ms with ":" gives "01:02:05", but 125000 ms
        // gives "02:05".
        return hour > 0 ? String.format("%s%s%s%s%s", new Object[]{hourText, split, minuteText, split, secondText}) : String.format("%s%s%s", new Object[]{minuteText, split, secondText});
    }

    /**
     * Splits ms as formatTime does but always prints hours, so 125000 ms fills the template with
     * "00", "02" and "05".
     */
    public static String formatTimeChina(long ms) {
        String hourText;
        String minuteText;
        String secondText;
        String milliText;
        long day = ms / 86400000;
        long hour = (ms - (86400000 * day)) / 3600000;
        long minute = ((ms - (3600000 * hour)) - (86400000 * day)) / 60000;
        long second = (((ms - (60000 * minute)) - (3600000 * hour)) - (86400000 * day)) / 1000;
        long milliSecond = (((ms - (1000 * second)) - (60000 * minute)) - (3600000 * hour)) - (86400000 * day);
        if (hour < 10) {
            hourText = "0" + hour;
        } else {
            hourText = "" + hour;
        }
        if (minute < 10) {
            minuteText = "0" + minute;
        } else {
            minuteText = "" + minute;
        }
        if (second < 10) {
            secondText = "0" + second;
        } else {
            secondText = "" + second;
        }
        if (milliSecond < 10) {
            milliText = "0" + milliSecond;
        } else {
            milliText = "" + milliSecond;
        }
        return String.format("%s 时 %s 分 %s 秒", new Object[]{hourText, minuteText, secondText});
    }
}
