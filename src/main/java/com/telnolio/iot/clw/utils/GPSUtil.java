/*
 * Converts coordinates between the three frames named in the methods (gps84, gcj02, bd09), and
 * picks a map zoom level from a distance. The gps84/gcj02 shift uses transformLat/transformLon and
 * is applied only inside a coarse outline polygon, built lazily on first use; points outside come
 * back unchanged. The bd09 steps are a separate shift between gcj02 and bd09, so conversions to or
 * from bd09 pass through gcj02. All methods are static and share the constants and the cached
 * polygon.
 */
package com.telnolio.iot.clw.utils;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GPSUtil {
    /**
     * Public, mutable constants used by every conversion; assigning them changes all later
     * results.
     */
    public static double x_pi = 52.35987755982988;
    public static double semiMajorAxis = 6378245;
    public static double ee = 0.00669342162296594323;
    public static double pi = 3.1415926535897932;
    /**
     * Raw list of PointF holding (lat, lon) as (x, y); null until initChinaPolygons runs.
     */
    private static List chinaPolygon;

    private static double roundTo6Decimals(double number) {
        // Locale.US forces a '.' decimal point so Double.valueOf can parse the text on any device
        // locale; e.g. 31.2345678 becomes 31.234568.
        String numStr = String.format(Locale.US, "%.6f", number);
        return Double.valueOf(numStr);
    }

    /**
     * 百度转高德
     */

    public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lon};
    }

    /**
     * 百度转GPS
     */

    public static double[] bd09_To_gps84(double bd_lat, double bd_lon) {
        double gcj02[] = bd09_To_Gcj02(bd_lat, bd_lon);
        double latD, lonD;
        double map84[] = gcj02_To_Gps84(gcj02[0], gcj02[1]);
        latD = map84[0];
        lonD = map84[1];
        // Only this conversion rounds to 6 decimals; the others return unrounded values.
        double d[] = new double[]{roundTo6Decimals(latD), roundTo6Decimals(lonD)};
        return d;
    }

    /**
     * 高德转百度
     */

    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

    /**
     * 高德转GPS（近似相反）
     * 参数为高德的经纬度，输出为GPS的经纬度
     *
     * @param lat
     * @param lon
     */
    public static double[] gcj02_To_Gps84(double lat, double lon) {
        double gps[] = transform(lat, lon);
        double lontitude = lon * 2 - gps[1];
        double latitude = lat * 2 - gps[0];
        return new double[]{latitude, lontitude};
    }

    /**
     * GPS 转 高德
     *
     * @param lat
     * @param lon
     */

    public static double[] gps84_To_Gcj02(double lat, double lon) {
        // Points outside the outline are returned as given, unshifted.
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The raw offsets are divided by a radius × pi / 180 to become degrees: latitude uses
        // semiMajorAxis·(1−ee)/(1−ee·sin²lat)^1.5 (magic × sqrtMagic is that power), longitude
        // uses semiMajorAxis/√(1−ee·sin²lat)·cos(lat).
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new double[]{mgLat, mgLon};
    }

    /**
     * GPS 转 百度
     */

    public static double[] gps84_To_bd09(double lat, double lon) {
        double gcj02[] = gps84_To_Gcj02(lat, lon);
        double bd09[] = gcj02_To_Bd09(gcj02[0], gcj02[1]);
        return bd09;
    }

    /**
     * GPS转高德
     */
    public static double[] transform(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new double[]{mgLat, mgLon};
    }

    /**
     * x is lon − 105 and y is lat − 35, as passed by the callers; the result is a raw offset that
     * the callers then scale into degrees.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Takes the same (lon − 105, lat − 35) arguments as transformLat and returns the raw longitude
     * offset.
     */
    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    public static void initChinaPolygons() {
        // Built only once; later calls keep the cached list.
        if (chinaPolygon == null) {
            // China polygons
            double point[][] = new double[][]{
                    {87.48261505, 49.16660766},
                    {82.50182268, 46.49238661},
                    {79.67937721, 44.63278877},
                    {80.0114387, 42.09867971},
                    {76.85694252, 40.47702441},
                    {73.53642142, 38.94448044},
                    {76.69093301, 35.9128469},
                    {79.84544962, 29.78098859},
                    {92.46343317, 27.00640434},
                    {97.44421327, 28.32973188},
                    {98.10831642, 24.01005416},
                    {101.09678092, 21.0972379},
                    {106.07755912, 23.0969043},
                    {109.39807301, 21.0972379},
                    {108.23588712, 18.28387747},
                    {110.22819505, 17.65216794},
                    {111.22435692, 20.94226007},
                    {118.36347682, 23.55427223},
                    {121.18591014, 21.71552409},
                    {122.34810227, 24.46422684},
                    {120.85387822, 26.85838525},
                    {122.51415682, 31.21151162},
                    {119.52570272, 35.23766452},
                    {122.51418419, 37.24602965},
                    {118.3635306, 38.16548618},
                    {121.6840684, 40.60319666},
                    {122.34816409, 38.55603847},
                    {125.17061307, 38.81523466},
                    {124.83856921, 40.47702441},
                    {131.1475878, 42.83351201},
                    {131.31362844, 44.86860554},
                    {132.97389553, 45.10346015},
                    {134.96623986, 48.29050878},
                    {131.81172751, 47.51137952},
                    {127.82710199, 49.49121422},
                    {125.33672636, 53.2209942},
                    {122.01619135, 53.51817459},
                    {120.52194335, 52.41834502},
                    {117.8654996, 49.38324982},
                    {115.87317142, 47.51137952},
                    {116.53727314, 46.37796485},
                    {113.05070926, 44.75081742},
                    {107.90388108, 42.22175061},
                    {96.11600336, 42.71163911},
                    {90.80315232, 46.26330284},
                    {87.48261513, 49.05792964},
                    {87.48261505, 49.16660766}};
            chinaPolygon = new ArrayList();
            // 47 is the number of rows in point, and the last row repeats the first, closing the
            // ring.
            for (int i = 0; i < 47; i++) {
                double lon = 0.0, lat = 0.0;
                for (int j = 0; j < 2; j++) {
                    if (j == 0) {
                        lon = point[i][j];
                        continue;
                    }
                    lat = point[i][j];
                }
                // Rows are stored as (lon, lat) but each PointF is made as (lat, lon), which is
                // the x = lat, y = lon layout pointInPolygon expects.
                PointF pointF = new PointF((float) lat, (float) lon);
                chinaPolygon.add(pointF);
            }

        }
    }

    /**
     * Ray casting: each edge whose lon range holds the query lon (half-open, so a shared vertex
     * counts once) is intersected at that lon, and a crossing whose lat is greater than the query
     * lat flips the result. An odd number of crossings means inside. Edges with equal lon at both
     * ends are skipped to avoid dividing by zero.
     */
    public static boolean pointInPolygon(double lat, double lon, List<PointF> polygon) {
        int size = polygon.size();
        boolean result = false;
        for (int i = 0, j = 1; i < size; i++, j++) {
            PointF p1 = polygon.get(i);
            // j % size links the last vertex back to the first.
            PointF p2 = polygon.get(j % size);
            if (p1.y == p2.y)
                continue;
            if (lon < Math.min(p1.y, p2.y))
                continue;
            if (lon >= Math.max(p1.y, p2.y))
                continue;
            double x = (lon - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
            if (x > lat)
                result = !result;
        }
        return result;
    }

    public static boolean outOfChina(double lat, double lon) {
        // Builds the outline on first use, so callers need no separate init step.
        if (chinaPolygon == null) initChinaPolygons();
        return !pointInPolygon(lat, lon, chinaPolygon);
    }

    /**
     * 返回地图的缩放等级
     *
     * @param distance
     * @param shortZoom 为 0 返回标准缩放等级（最大 20），为 1 缩放等级相对缩小 1 级
     */
    public static int getZoomLevel(int distance, int shortZoom) {
        int zoomLevel;
        if (distance > 1000000) {
            zoomLevel = 4;
        } else if (distance > 500000) {
            zoomLevel = 5;
        } else if (distance > 200000) {
            zoomLevel = 6;
        } else if (distance > 100000) {
            zoomLevel = 7;
        } else if (distance > 50000) {
            zoomLevel = 8;
        } else if (distance > 25000) {
            zoomLevel = 9;
        } else if (distance > 20000) {
            zoomLevel = 10;
        } else if (distance > 10000) {
            zoomLevel = 11;
        } else if (distance > 5000) {
            zoomLevel = 12;
        } else if (distance > 2000) {
            zoomLevel = 13;
        } else if (distance > 1000) {
            zoomLevel = 14;
        } else if (distance > 500) {
            zoomLevel = 15;
        } else if (distance > 200) {
            zoomLevel = 16;
        } else if (distance > 100) {
            zoomLevel = 17;
        } else if (distance > 50) {
            zoomLevel = 18;
        } else if (distance > 20) {
            zoomLevel = 19;
        } else if (distance > 10) {
            zoomLevel = 20;
        } else {
            zoomLevel = 21;
        }
        // With shortZoom 0 the level is capped at 20, so a distance of 5 gives 20 instead of 21.
        // With 1 every level drops by one, so 5 also gives 20 and 1500 gives 13. Any other value
        // returns the level uncapped.
        if (shortZoom == 0 && zoomLevel >= 20) {
            zoomLevel = 20;
        } else if (shortZoom == 1) {
            zoomLevel -= 1;
        }
        return zoomLevel;
    }
}
