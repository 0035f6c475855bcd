/*
 * Converts coordinate pairs between the GPS-84, GCJ-02 and BD-09 systems named by the methods.
 * Every method takes latitude first and returns a two-element array in the same order, [lat, lon].
 * The GPS-to-GCJ step, and transform, add an offset only for points inside a polygon that is built
 * once into the static chinaPolygon list on first use; points outside pass through unchanged.
 * gcj02_To_Gps84 undoes that offset approximately, and the BD-09 conversions chain through GCJ-02.
 */
package com.telnolio.iot.code.utils;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GPSUtil {
    /**
     * Raw List of PointF with x holding latitude and y holding longitude; null until
     * initChinaPolygons fills it, and then shared by every call to outOfChina.
     */
    private static List chinaPolygon;
    public static double earthRadius = 6378245.0D;
    public static double ee = 0.00669342162296594323D;
    public static double pi = 3.14159265358979324D;
    /**
     * Scale factor applied inside the sine and cosine terms of both BD-09 conversions.
     */
    public static double x_pi = 52.35987755982988D;

    /**
     * Formats with Locale.US so the decimal separator is always a dot that Double.valueOf can
     * parse; for example 39.9087654321 becomes 39.908765.
     */
    private static double round6(double value) {
        return Double.valueOf(String.format(Locale.US, "%.6f", value));
    }

    /**
     * Of the conversions here, only this path rounds its output to six decimals.
     */
    public static double[] bd09_To_gps84(double lat, double lon) {
        double[] gcj = bd09_To_Gcj02(lat, lon);
        double[] gps = gcj02_To_Gps84(gcj[0], gcj[1]);
        gps[0] = round6(gps[0]);
        gps[1] = round6(gps[1]);
        return gps;
    }

    public static double[] bd09_To_Gcj02(double lat, double lon) {
        // Removes the fixed BD-09 shift before the polar correction; gcj02_To_Bd09 adds the same
        // shift after its correction, so the two are near-inverses.
        double x = lon - 0.0065D;
        double y = lat - 0.006D;
        // The radius and angle are taken in the (lon, lat) plane, and each is nudged by a small
        // term in the other coordinate.
        double z = Math.sqrt(x * x + y * y) - Math.sin(y * x_pi) * 2.0E-5D;
        double theta = Math.atan2(y, x) - Math.cos(x * x_pi) * 3.0E-6D;
        double gcjLon = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        return new double[]{gcjLat, gcjLon};
    }

    public static double[] gcj02_To_Bd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + Math.sin(lat * x_pi) * 2.0E-5D;
        double theta = Math.atan2(lat, lon) + Math.cos(lon * x_pi) * 3.0E-6D;
        double bdLon = z * Math.cos(theta) + 0.0065D;
        double bdLat = z * Math.sin(theta) + 0.006D;
        return new double[]{bdLat, bdLon};
    }

    public static double[] gcj02_To_Gps84(double lat, double lon) {
        // transform gives the forward GCJ position of the input. Subtracting it from twice the
        // input assumes the offset at this point equals the offset at the unknown GPS point. For
        // example, lat 40.0 mapping to 40.002 gives 80.0 − 40.002 = 39.998. Outside the polygon
        // transform returns the input, so the result equals the input.
        double[] gps = transform(lat, lon);
        double gpsLon = lon * 2.0D - gps[1];
        double gpsLat = lat * 2.0D - gps[0];
        return new double[]{gpsLat, gpsLon};
    }

    public static double[] gps84_To_bd09(double lat, double lon) {
        double[] gcj = gps84_To_Gcj02(lat, lon);
        return gcj02_To_Bd09(gcj[0], gcj[1]);
    }

    public static double[] gps84_To_Gcj02(double lat, double lon) {
        // Outside the polygon the conversion is the identity.
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        } else {
            // Offsets are evaluated relative to lon 105 and lat 35. They are then turned into
            // degrees using the meridian radius (1 − ee)·earthRadius/magic^1.5 and the parallel
            // radius earthRadius/√magic·cos(lat).
            double x = lon - 105.0D;
            double y = lat - 35.0D;
            double dLat = transformLat(x, y);
            double dLon = transformLon(x, y);
            double radLat = lat / 180.0D * pi;
            double sin = Math.sin(radLat);
            double magic = 1.0D - ee * sin * sin;
            double sqrtMagic = Math.sqrt(magic);
            return new double[]{lat + dLat * 180.0D / ((1.0D - ee) * earthRadius / (magic * sqrtMagic) * pi),
                    lon + dLon * 180.0D / (earthRadius / sqrtMagic * Math.cos(radLat) * pi)};
        }
    }

    /**
     * Builds the polygon once; later calls find the list non-null and return at once.
     */
    public static void initChinaPolygons() {
        if (chinaPolygon == null) {
            // The first and last entries are equal, which closes the ring. pointInPolygon skips
            // the zero-length edge this creates because both of its ends share a y.
            double[][] points = new double[][]{{87.48261505D, 49.16660766D}, {82.50182268D, 46.49238661D}, {79.67937721D, 44.63278877D}, {80.0114387D, 42.09867971D}, {76.85694252D, 40.47702441D}, {73.53642142D, 38.94448044D}, {76.69093301D, 35.9128469D}, {79.84544962D, 29.78098859D}, {92.46343317D, 27.00640434D}, {97.44421327D, 28.32973188D}, {98.10831642D, 24.01005416D}, {101.09678092D, 21.0972379D}, {106.07755912D, 23.0969043D}, {109.39807301D, 21.0972379D}, {108.23588712D, 18.28387747D}, {110.22819505D, 17.65216794D}, {111.22435692D, 20.94226007D}, {118.36347682D, 23.55427223D}, {121.18591014D, 21.71552409D}, {122.34810227D, 24.46422684D}, {120.85387822D, 26.85838525D}, {122.51415682D, 31.21151162D}, {119.52570272D, 35.23766452D}, {122.51418419D, 37.24602965D}, {118.3635306D, 38.16548618D}, {121.6840684D, 40.60319666D}, {122.34816409D, 38.55603847D}, {125.17061307D, 38.81523466D}, {124.83856921D, 40.47702441D}, {131.1475878D, 42.83351201D}, {131.31362844D, 44.86860554D}, {132.97389553D, 45.10346015D}, {134.96623986D, 48.29050878D}, {131.81172751D, 47.51137952D}, {127.82710199D, 49.49121422D}, {125.33672636D, 53.2209942D}, {122.01619135D, 53.51817459D}, {120.52194335D, 52.41834502D}, {117.8654996D, 49.38324982D}, {115.87317142D, 47.51137952D}, {116.53727314D, 46.37796485D}, {113.05070926D, 44.75081742D}, {107.90388108D, 42.22175061D}, {96.11600336D, 42.71163911D}, {90.80315232D, 46.26330284D}, {87.48261513D, 49.05792964D}, {87.48261505D, 49.16660766D}};
            chinaPolygon = new ArrayList();

            // Each table pair is longitude then latitude. The inner loop reads index 0 as lon and
            // any later index as lat, and the PointF stores them swapped, at float precision.
            for (int i = 0; i < points.length; ++i) {
                double lat = 0.0D;
                double lon = 0.0D;

                for (int j = 0; j < points[i].length; ++j) {
                    if (j == 0) {
                        lon = points[i][j];
                    } else {
                        lat = points[i][j];
                    }
                }

                // x为纬度, y为经度
                chinaPolygon.add(new PointF((float) lat, (float) lon));
            }
        }

    }

    /**
     * Builds the polygon on first use, then returns true when the point is not inside it.
     */
    public static boolean outOfChina(double lat, double lon) {
        if (chinaPolygon == null) {
            initChinaPolygons();
        }

        return !pointInPolygon(lat, lon, chinaPolygon);
    }

    /**
     * Ray casting: counts the edges that cross the line of the point's longitude at a latitude
     * greater than the point's own; an odd count means inside.
     */
    public static boolean pointInPolygon(double lat, double lon, List<PointF> polygon) {
        int size = polygon.size();
        int crossings = 0;
        int i = 0;
        while (i < size) {
            PointF p1 = polygon.get(i);
            ++i;
            // i has already been advanced, so p2 is the next vertex, and i % size wraps the last
            // edge back to the first point.
            PointF p2 = polygon.get(i % size);
            // Skips edges whose ends share a longitude, which would divide by zero below. It also
            // skips edges whose half-open longitude range excludes lon, so a vertex shared by two
            // edges is counted only once.
            if (p1.y == p2.y || lon < Math.min(p1.y, p2.y) || lon >= Math.max(p1.y, p2.y)) {
                continue;
            }
            // Interpolates the edge's latitude at this longitude. For example, an edge from (lat
            // 0, lon 0) to (lat 10, lon 10) gives 5 at lon 5, so a point at lat 3 counts a
            // crossing.
            if ((lon - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x > lat) {
                crossings++;
            }
        }

        // An empty polygon skips the loop, leaving zero crossings and a result of false.
        return crossings % 2 == 1;
    }

    /**
     * Same computation as gps84_To_Gcj02: outside the polygon it returns the input unchanged, and
     * inside it returns the offset position.
     */
    public static double[] transform(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        } else {
            double x = lon - 105.0D;
            double y = lat - 35.0D;
            double dLat = transformLat(x, y);
            double dLon = transformLon(x, y);
            double radLat = lat / 180.0D * pi;
            double sin = Math.sin(radLat);
            double magic = 1.0D - ee * sin * sin;
            double sqrtMagic = Math.sqrt(magic);
            return new double[]{lat + dLat * 180.0D / ((1.0D - ee) * earthRadius / (magic * sqrtMagic) * pi),
                    lon + dLon * 180.0D / (earthRadius / sqrtMagic * Math.cos(radLat) * pi)};
        }
    }

    /**
     * A polynomial plus sine series in the offsets x and y from the reference point; callers scale
     * its result into a latitude change in degrees.
     */
    public static double transformLat(double x, double y) {
        return -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x)) + (20.0D * Math.sin(6.0D * x * pi) + 20.0D * Math.sin(2.0D * x * pi)) * 2.0D / 3.0D + (20.0D * Math.sin(y * pi) + 40.0D * Math.sin(y / 3.0D * pi)) * 2.0D / 3.0D + (160.0D * Math.sin(y / 12.0D * pi) + 320.0D * Math.sin(y * pi / 30.0D)) * 2.0D / 3.0D;
    }

    /**
     * Same form as transformLat with different coefficients; its last two sine groups use x, where
     * transformLat's use y.
     */
    public static double transformLon(double x, double y) {
        return x + 300.0D + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x)) + (20.0D * Math.sin(6.0D * x * pi) + 20.0D * Math.sin(2.0D * x * pi)) * 2.0D / 3.0D + (20.0D * Math.sin(x * pi) + 40.0D * Math.sin(x / 3.0D * pi)) * 2.0D / 3.0D + (150.0D * Math.sin(x / 12.0D * pi) + 300.0D * Math.sin(x / 30.0D * pi)) * 2.0D / 3.0D;
    }
}
