/*
 * Lists alarm types, each with an int code and a description string, plus static helpers that look
 * up enum constants by calling accessors whose names are passed as strings. Each of the three
 * lookups goes through getMethodValue, which turns a missing method, a null result or a failed
 * call into "", so a lookup that finds nothing returns "" instead of throwing.
 */
package com.telnolio.iot.clw.mvp.model.bean;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public enum WarmTypeEnum {
    SOS(0, "SOS_Alarm"),
    SPEED(1, "Over_Speed_Alarm"),
    TIRED(2, "Tired_Drive_Alarm"),
    HOME(3, "Not_Arrive_Home_On_Time_Alarm"),
    GNSS(4, "GNSS_Fail_ALARM"),
    GNSSCLOSE(5, "GNSS_Cut_Or_Not_Connected_Alarm"),
    GNSSDUAN(6, "Wheel_Movement_larm"),
    LOWER(7, "Low_Power_Alarm"),

    DIAODIAN(8, "Power_Off_Alarm"),
    AREAOVERSPEED(9, "Area_Overspeed_Alarm"),
    CHAICHU(10, "Demolition_Alarm"),
    SHEXIANGTOU(11, "Camera_Malfunction_Alarm"),
    ZHENDONG(12, "Vibration_Alarm"),
    /**
     * SPEED and CHAOSHU share the description Over_Speed_Alarm, so a map keyed by description
     * keeps only one of them; EnumToMap puts constants in declaration order, so CHAOSHU's entry
     * overwrites SPEED's.
     */
    CHAOSHU(13, "Over_Speed_Alarm"),
    PILAOJIASHI(14, "Fatigue_Drive_Alarm"),
    WEIYI(15, "Illegal_Displace_Alarm"),
    DIANHUO(16, "Illegal_Ignite_Alarm"),

    KAIMEN(17, "Illegal_Opene_Door_Alarm"),
    JIASHI(18, "Driving_Overtime_Alarm"),
    CHAOSHI(19, "Overtime_Park_Alarm"),
    JINCHUAREA(20, "Inbound_Outbound_Area_Alarm"),
    JINCHULUXIAN(21, "Entry_Exit_Route_Alarm"),
    SHIJIANBUZU(22, "Insuff_Excessive_Drive_Time_Alarm"),
    LUXIANPIANLI(23, "Route_Deviation_Alarm"),
    SUDUCHUANGAN(24, "Vehicle_Speed_Sensor_Alarm"),

    YOULAING(25, "Vehicle_Oil_Abnormal_Alarm"),
    WENDU(26, "Temperature_Anomal_Alarm"),
    PENGZHUANG(27, "Collision_Warn_Alarm"),
    CEFAN(28, "Rollover_Warn_Alarm"),
    GUZHANGMA(29, "Fault_Code_Alarm"),
    CHIDAO(30, "Late_Alarm"),
    TINGLIU(31, "Stay_Alarm"),
    INFENCE(32, "Outbound_Area_Alarm"),
    OUTNGLIU(33,"Inbound_Area_Alarm");

    private int code;
    private String desc;

    WarmTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Builds a map from each constant's key-method result to its value-method result as text; any
     * constant whose key comes back as "" is skipped. The defaults getValue and getDescription are
     * not declared here, so for this enum pass names explicitly: EnumToMap(WarmTypeEnum.class,
     * "getCode", "getDesc") maps 0 to "SOS_Alarm" through 33 to "Inbound_Area_Alarm", with Integer
     * keys.
     */
    public static <T> Map<Object, String> EnumToMap(Class<T> clazz, String... defMethod) {
        Map<Object, String> map = new HashMap<>();
        if (!clazz.isEnum()) {
            return map;
        }
        T[] es = clazz.getEnumConstants();
        if (es != null && es.length > 0) {
            String keyMethod = defMethod.length >= 1 && !"".equals(defMethod[0]) ? defMethod[0] : "getValue";
            // A value method is taken only when exactly two names are passed; with one name,
            // getDescription is used, which yields "", so each value falls back to the constant's
            // name (for example 0 maps to "SOS").
            String val = defMethod.length == 2 && !"".equals(defMethod[1]) ? defMethod[1] : "getDescription";
            for (T e : es) {
                try {
                    Object key_ = getMethodValue(keyMethod, e);
                    if (!"".equals(key_)) {
                        Object val_ = getMethodValue(val, e);
                        String valStr = (!"".equals(val_) ? val_ : e) + "";
                        map.put(key_, valStr);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    continue;
                }
            }
        }
        return map;
    }

    /**
     * Compares each constant's key as text with value + "", so 13 and "13" both match CHAOSHU and
     * return "Over_Speed_Alarm"; a null value is compared as "null". Returns "" when nothing
     * matches or the class is not an enum.
     */
    public static <T> Object getEnumDescriotionByValue(Object value, Class<T> clazz, String... defMethod) {
        String str = "";
        if (!clazz.isEnum()) {
            return str;
        }
        T[] es = clazz.getEnumConstants();
        if (es != null && es.length > 0) {
            String keyMethod = defMethod.length >= 1 && !"".equals(defMethod[0]) ? defMethod[0] : "getCode";
            String valMethod = defMethod.length == 2 && !"".equals(defMethod[1]) ? defMethod[1] : "getDesc";
            for (T e : es) {
                try {
                    Object key = getMethodValue(keyMethod, e);
                    if (key.toString().equals(value + "")) {
                        return getMethodValue(valMethod, e);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    continue;
                }
            }
        }
        return str;
    }

    /**
     * Returns the name of the first constant whose key-method result, as text, equals value + "",
     * or "" when none matches.
     */
    public static <T> String getEnumKeyByValue(Object value, Class<T> clazz, String... defMethod) {
        String str = "";
        if (!clazz.isEnum()) {
            return str;
        }
        T[] es = clazz.getEnumConstants();
        if (es != null && es.length > 0) {
            String valMethod = defMethod.length >= 1 && !"".equals(defMethod[0]) ? defMethod[0] : "getValue";
            for (T e : es) {
                try {
                    Object key = getMethodValue(valMethod, e);
                    if (key != null && key.toString().equals(value + "")) {
                        return e + "";
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    continue;
                }
            }
        }
        return str;
    }

    /**
     * Invokes the first public method whose name matches {@code defMethod} ignoring case;
     * returns "" when no such method exists, it returns null, or the call fails.
     */
    private static <T> Object getMethodValue(String defMethod, T e, Object... paramVal) {
        Object defVal = "";
        try {
            Method[] ms = e.getClass().getMethods();
            if (ms.length <= 0) {
                return defVal;
            }
            Method m = null;

            for (Method mm : ms) {
                String mn = mm.getName();
                if (mm.getName().equalsIgnoreCase(defMethod)) {
                    mn = mm.getName();
                    m = mm;
                    break;
                }
            }
            if (m == null) {
                return defVal;
            }
            // With no paramVal passed, as in every call here, only no-argument methods can
            // succeed; invoking one that needs arguments throws, the exception is caught below,
            // and "" is returned.
            Object v = m.invoke(e, paramVal);
            defVal = v != null ? v : defVal;
            return defVal;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return "";
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Enum constants are single shared instances, so setCode and setDesc change that constant for
     * every user for the rest of the process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
