package com.telnolio.iot.clw.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.widget.dialog.NewVersionDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the car part: distance units, drive states, device icons, alarm texts, product names,
 * report intervals and dates.
 */
public class Utils {

    /** Distance unit of the user, as the settings screen stores it: 1 kilometres, 2 miles, 3 nautical miles. */
    public static final int UNIT_KM = 1;
    public static final int UNIT_MILE = 2;
    public static final int UNIT_NAUTICAL_MILE = 3;
    /**
     * The international mile and the nautical mile in km.
     */
    private static final float KM_PER_MILE = 1.609344f;
    private static final float KM_PER_NAUTICAL_MILE = 1.852f;

    /** Device states (statusX / devStatus) that the lists and the map tell apart. */
    public static final int STATE_DRIVING = 2;
    public static final int STATE_ALARM = 3;
    public static final int STATE_IDLE = 4;
    public static final int STATE_OFFLINE = 5;

    /** A value in km (or km/h) in the user's unit, to one decimal. */
    public static float getDistanceFromKm(float km, int unit) {
        // E.g. 100 km in miles: 62.137 times 10 rounds to 621, giving 62.1.
        float value = km / kmPerUnit(unit);
        return Math.round(value * 10) / 10f;
    }

    /** A value in the user's unit back to whole km (or km/h), as the device takes it. */
    public static int getDistanceToKm(float value, int unit) {
        // E.g. 62.1 mi gives 99.94 km, rounded to 100, so a shown value converts back to whole km.
        return Math.round(value * kmPerUnit(unit));
    }

    /** Any unit other than miles and nautical miles is km, as the settings screen shows it. */
    private static float kmPerUnit(int unit) {
        // Unit 0 or any unknown value falls back to km with the factor 1; the labels below use the
        // same fallback, so number and label agree.
        return unit == UNIT_MILE ? KM_PER_MILE : unit == UNIT_NAUTICAL_MILE ? KM_PER_NAUTICAL_MILE : 1f;
    }

    public static String getDistanceUnitByUnit(int unit) {
        return unit == UNIT_MILE ? "mi" : unit == UNIT_NAUTICAL_MILE ? "nmi" : "km";
    }

    public static String getSpeedUnitByUnit(int unit) {
        return unit == UNIT_MILE ? "mph" : unit == UNIT_NAUTICAL_MILE ? "knot" : "km/h";
    }

    /**
     * The state line of a device: offline, alarm, idling, driving with speed and heading, or stopped
     * (for how long, when stopTime, in ms, is known). A driving-behaviour status is appended.
     */
    public static String getDriveStatus(Context context, int state, long stopTime, int speed, int direction,
                                        String vehicleStatus, int productSpecId) {
        String text;
        switch (state) {
            case STATE_OFFLINE:
                text = context.getString(R.string.clw_utils_offline);
                break;
            case STATE_ALARM:
                text = context.getString(R.string.clw_utils_alarm);
                break;
            case STATE_IDLE:
                text = context.getString(R.string.clw_utils_idle);
                break;
            case STATE_DRIVING:
                int unit = ShareManager.getDistanceUnit();
                // The speed is converted and then cut to an int: 100 km/h in miles is 62.1, shown
                // as 62. Speed 0 gives the plain driving text, without speed or heading.
                text = speed > 0 ? context.getString(R.string.clw_utils_driving_detail, (int) getDistanceFromKm(speed, unit),
                        getSpeedUnitByUnit(unit), getDirection(context, direction))
                        : context.getString(R.string.clw_utils_driving);
                break;
            // Every state other than 2 to 5 counts as stopped.
            default:
                long stopped = System.currentTimeMillis() - stopTime;
                // stopTime 0 or a time ahead of the phone clock gives plain "stopped"; otherwise
                // the ms are turned into whole seconds.
                text = stopTime > 0 && stopped > 0
                        ? context.getString(R.string.clw_utils_stopped_for, formatDuration(context, stopped / 1000))
                        : context.getString(R.string.clw_utils_stopped);
        }
        if (!TextUtils.isEmpty(vehicleStatus)) {
            // The behaviour notices follow after one space; codes that are not known read as
            // unknown.
            text += " " + getNotifyByType(context, vehicleStatus);
        }
        return text;
    }

    /** The heading in degrees (0 north, clockwise) as one of eight names. */
    private static String getDirection(Context context, int direction) {
        String[] names = context.getResources().getStringArray(R.array.clw_utils_directions);
        // The heading is folded into 0-359 and rounded to the nearest 45 degrees; 360 wraps to 0.
        // E.g. -10 is 350, 350/45 is 7.78, rounded 8, mod 8 is 0, north. The array needs eight
        // names, from north, clockwise.
        int index = Math.round(((direction % 360 + 360) % 360) / 45f) % 8;
        return names[index];
    }

    /** The marker icon of a device kind (DeviceForShowInfo.icon 0-7) in a state (3 alarm, 5 offline). */
    public static int getIconImage(int icon, int state) {
        // Alarm looks win over offline ones; any other state uses the normal icon.
        boolean alarm = state == STATE_ALARM;
        boolean offline = state == STATE_OFFLINE;
        switch (icon) {
            case 1:
                return alarm ? R.drawable.ic_figure_warn : offline ? R.drawable.ic_figure_offline : R.drawable.ic_figure;
            case 2:
                return alarm ? R.drawable.ic_dog_warn : offline ? R.drawable.ic_dog_offline : R.drawable.ic_dog;
            case 3:
                return alarm ? R.drawable.ic_bike_warn : offline ? R.drawable.ic_bike_offline : R.drawable.ic_bike;
            case 4:
                return alarm ? R.drawable.ic_moto_warn : offline ? R.drawable.ic_moto_offline : R.drawable.ic_moto;
            case 5:
                return alarm ? R.drawable.ic_car_warn : offline ? R.drawable.ic_car_offline : R.drawable.ic_car;
            case 6:
                return alarm ? R.drawable.ic_trucks_warn : offline ? R.drawable.ic_trucks_offline : R.drawable.ic_trucks;
            case 7:
                return alarm ? R.drawable.ic_trunk_warn : offline ? R.drawable.ic_trunk_offline : R.drawable.ic_trunk;
            // Icon 0 and any value not listed get the default figure.
            default:
                return alarm ? R.drawable.ic_default_warn : offline ? R.drawable.ic_default_offline : R.drawable.ic_default;
        }
    }

    /** An idle or stop length in seconds as text, e.g. "1h 5min 3s". */
    public static String getIdleTime(Context context, String time) {
        try {
            // Decimal seconds are cut: "65.7" is 65 s, 1 min 5 s. Non-numeric text is returned as
            // it is, and null gives "".
            return formatDuration(context, (long) Double.parseDouble(time));
        } catch (NumberFormatException | NullPointerException e) {
            return time == null ? "" : time;
        }
    }

    private static String formatDuration(Context context, long seconds) {
        // E.g. 90061 s is 1 day, 1 h, 1 min and 1 s.
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(context.getString(R.string.clw_utils_days, days)).append(' ');
        }
        if (hours > 0) {
            sb.append(context.getString(R.string.clw_utils_hours, hours)).append(' ');
        }
        if (minutes > 0) {
            sb.append(context.getString(R.string.clw_utils_minutes, minutes)).append(' ');
        }
        // Seconds show only when nothing else would, so 0 gives "0 s", or when some are left over
        // and the length is under a day. 90061 s therefore loses its last second.
        if (sb.length() == 0 || seconds % 60 > 0 && days == 0) {
            sb.append(context.getString(R.string.clw_utils_seconds, seconds % 60));
        }
        return sb.toString().trim();
    }

    /**
     * The driving-behaviour notices of a vehicle status, codes as in the driver behaviour settings:
     * 0 collision, 1 sharp turn, 2 rapid acceleration, 3 hard braking. Several codes are comma separated.
     */
    public static String getNotifyByType(Context context, String vehicleStatus) {
        StringBuilder sb = new StringBuilder();
        // E.g. "0, 3" gives the collision and hard braking notices. Null or blank gives "".
        for (String code : splitCodes(vehicleStatus)) {
            append(sb, getNotifyByType(context, toInt(code)));
        }
        return sb.toString();
    }

    public static String getNotifyByType(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.collision_warn);
            case 1:
                return context.getString(R.string.sharp_turn);
            case 2:
                return context.getString(R.string.rapid_acceleration);
            case 3:
                return context.getString(R.string.slam_brake);
            default:
                return context.getString(R.string.clw_utils_unknown);
        }
    }

    /** The alarm texts of a warm type list such as "1,12" (codes of WarmTypeEnum). */
    public static String getWarmByType(Context context, String type) {
        StringBuilder sb = new StringBuilder();
        for (String code : splitCodes(type)) {
            append(sb, getWarmStr(context, toInt(code)));
        }
        return sb.toString();
    }

    public static String getWarmByType(Context context, int type) {
        return getWarmStr(context, type);
    }

    /** The text of one alarm code (WarmTypeEnum order). */
    public static String getWarmStr(Context context, int type) {
        String[] names = context.getResources().getStringArray(R.array.clw_utils_warm_types);
        // The array index is the alarm code, so the array order must match WarmTypeEnum; codes
        // outside it, and -1 from bad text, read as unknown.
        return type >= 0 && type < names.length ? names[type] : context.getString(R.string.clw_utils_unknown);
    }

    private static String[] splitCodes(String codes) {
        if (codes == null || codes.trim().isEmpty()) {
            return new String[0];
        }
        // Spaces around commas are dropped: "1 , 12" gives "1" and "12". "1,,2" gives an empty
        // code, which reads as unknown.
        return codes.trim().split("\\s*,\\s*");
    }

    private static int toInt(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            // -1 falls outside every code, so the callers show the unknown text.
            return -1;
        }
    }

    private static void append(StringBuilder sb, String text) {
        // ", " goes only between entries, never in front.
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append(text);
    }

    /** The model name of a device from the stored product specs (model id and protocol), or "". */
    public static String getProductName(int productSpecId, String protocol) {
        ProductInfoBean spec = ShareManager.getProductSpec();
        if (spec != null && spec.getData() != null) {
            for (ProductInfoBean.DataBean bean : spec.getData()) {
                // proto is compared as text, since the protocol comes as a string. The model id
                // and the protocol must both match, and the first match wins.
                if (bean.getTbDevModelId() == productSpecId && String.valueOf(bean.getProto()).equals(protocol)) {
                    return bean.getName();
                }
            }
        }
        return "";
    }

    /** A time in ms as "yyyy-MM-dd HH:mm:ss"; "" when there is none. */
    public static String getTimeFloatData(Long time) {
        // Null, 0 and negative times count as none.
        if (time == null || time <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** The device's interval unit ("s", "m", "h") as the pickers name it ("s", "min", "h"). */
    public static String getUnit(String unit) {
        // "m" and "min" both give "min"; "h" gives "h"; null and anything else give "s".
        if ("m".equals(unit) || "min".equals(unit)) {
            return "min";
        }
        return "h".equals(unit) ? "h" : "s";
    }

    /**
     * A report interval in the largest unit that shows it whole, as one entry value -> unit:
     * 120 "s" gives 2 "min", 7200 "s" and 120 "min" give 2 "h", 90 "s" stays 90 "s".
     */
    public static Map<Integer, String> getTransferInterval(int value, String unit) {
        // Hours and minutes are turned into seconds first, so 120 "min" and 7200 "s" end the same.
        int seconds = "h".equals(unit) ? value * 3600 : "min".equals(unit) ? value * 60 : value;
        Map<Integer, String> map = new LinkedHashMap<>();
        // 0 or less stays in seconds, e.g. 0 "h" gives 0 "s". The map always holds exactly one
        // entry.
        if (seconds > 0 && seconds % 3600 == 0) {
            map.put(seconds / 3600, "h");
        } else if (seconds > 0 && seconds % 60 == 0) {
            map.put(seconds / 60, "min");
        } else {
            map.put(seconds, "s");
        }
        return map;
    }

    /** A day relative to today for a query: its first second (start) or its last. */
    public static String getDate(int dayOffset, boolean start) {
        // dayOffset 0 is today and -1 yesterday; start gives 00:00:00, otherwise 23:59:59.
        return format(dayRelative(dayOffset), start, "yyyy-MM-dd HH:mm:ss");
    }

    /** The same day for showing. */
    public static String getDateForshow(int dayOffset, boolean start) {
        return format(dayRelative(dayOffset), start, "yyyy-MM-dd HH:mm");
    }

    /** A picked date and time for a query. */
    public static String getTheDayTime(Date date, boolean start) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /** A picked date and time for showing. */
    public static String getTheDayTimeForshow(Date date, boolean start) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    private static Date dayRelative(int dayOffset) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return c.getTime();
    }

    private static String format(Date date, boolean start, String pattern) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Milliseconds are left as they are; neither pattern shows them.
        c.set(Calendar.HOUR_OF_DAY, start ? 0 : 23);
        c.set(Calendar.MINUTE, start ? 0 : 59);
        c.set(Calendar.SECOND, start ? 0 : 59);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    /** Saves a picture into the gallery; its Uri, or null when that failed. */
    public static Uri saveBitmap(Context context, Bitmap bitmap) throws FileNotFoundException {
        ContentValues values = new ContentValues();
        // The name is the current time in ms, so two saves in the same ms share a name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // A null stream or a failed compress returns null; quality 100 is the highest JPEG
            // quality.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? uri : null;
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException reaches the caller, as declared; any other IOException
            // gives null.
            throw e;
        } catch (IOException e) {
            return null;
        }
    }

    /** Offers the new version and its text; Confirm opens the app's page in the store (or on the web). */
    public static void gotoUpdate(FragmentActivity activity, String version, String content) {
        NewVersionDialog dialog = NewVersionDialog.newInstance(version, content);
        dialog.setOnConfirmListener(new NewVersionDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                String pkg = activity.getPackageName();
                try {
                    // The market scheme opens a store app; with none installed, the store's web
                    // page opens instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        // The tag names the dialog in the fragment manager.
        dialog.show(activity.getSupportFragmentManager(), "NewVersionDialog");
    }
}
