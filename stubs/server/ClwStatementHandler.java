// Part of the backend stand-in (see StubServer): the clw StatementAPiServices endpoints on the car API
// host (devReportController: getCommonList, getCallThePoliceList, getDrivingBehaviorReport), each report
// computed from the device side of the car's entry in the data file (see ClwDevices), plus the files of
// the multimedia records (GET devReportController/media/{dno}/{time}.{ext}, no login: FileDownloader
// sends none).
// startTime and endTime are "yyyy-MM-dd HH:mm:ss" in GMT+8, as ToolUtil.parseDateForStatement writes
// them; timeZone (hours, e.g. "8.0") is the zone of the end times sent as text. Times in the data file
// are epoch ms. All keys are optional:
//   "trace": [{"time": ms, "lat": .., "lng": .., "speed": km/h, "direct": deg, "altitude": m,
//              "acc": 0|1, "oil": litres in the tank, "mileage": odometer km}]          the positions
//   "trips": [{"startTime": ms, "endTime": ms (0 or none: still on), "lat": .., "lng": .. (start),
//              "mileage": km, "useOil": litres}]                              ignition on to ignition off
//   "alarms": [{"id": "1", "type": "0", "warnTime": ms, "lat": .., "lng": .., "speed": .., "direct": ..,
//               "altitude": .., "temp": .., "oil": .., "mileage": .., "battery": "80",
//               "fName": "Home"}]              type: WarmTypeEnum code; 33 entered / 32 left a fence
//   "notifications": [{"id": "2", "vehicleStatus": "1", "warnTime": ms, "lat": .., "lng": ..}]
//                                   driving behaviour, vehicleStatus 0 collision, 1 sharp turn, 2 rapid
//                                   acceleration, 3 hard braking
//   "fuel": [{"time": ms, "type": 1 refuel | 0 leak, "oil": litres changed, "nowOil": litres after,
//             "lat": .., "lng": .., "speed": ..}]
//   "obd": [{"time": ms, "errCode": 301, "engineSpeed": "..", "speed": "..", "batteryVol": "..",
//            "inTemp": "..", "dlLoad": "..", "jqm": "..", "zgyl": "..", "leftOil": "..", "nowOil": "..",
//            "avgOil": "..", "totalMile": "..", "troubleMile": "..", "untroubleMil": "..",
//            "driveTime": "..", "ignitionPos": "..", "name": ".."}]   sent as they are (StatementInfo)
//   "media": [{"time": ms, "type": 1 image | 2 audio | 3 video, "file": "/local/path.jpg" or
//              "url": "http://..", "lat": .., "lng": ..}]
//   "dispatches": [{"time": ms, "event": "text sent", "name": "..", "status": 0 | 1}]
// getCommonList by reportType (type where it splits one):
//   1 speed curve: the trace points; 2 stops from the trace, runs of speed 0, type 0 with the
//   ignition off (stop), 1 with it on (idling), time in s; 3 ignition: the trips, time in s, status 1
//   while on; 4 mileage: the trips; 5 the day's mileage and oil: one row, sumMileage and sumUseoil of
//   the trips (none: no row); 6 oil, mileage, speed curve: the trace points, useOil the tank, mileage
//   since the first point (a speed or oil given as text goes out as it is, e.g. "" for none); 7 fuel,
//   type 1 refuels, 0 leaks, oilCount the litres; 9 OBD; 10 fence records from the fence alarms,
//   type 0 entered, 1 left, 2 both; 11 multimedia; 12 dispatches.
// getCallThePoliceList: the alarms of a type (999 all); getDrivingBehaviorReport: the notifications,
// page (from 1) of length. Rows are in time order, ids from 1.
// Statuses: 105 not logged in, 100 dno missing or a time unreadable, 107 not this user's device.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static server.StubServer.fail;
import static server.StubServer.ok;

public class ClwStatementHandler {
    private final ClwDevices store;

    ClwStatementHandler(StubServer server) {
        store = ClwDevices.of(server);
        StubServer.Api clw = StubServer.Api.CLW;
        server.on(clw, "GET", "devReportController/getCommonList", report(this::commonList));
        server.on(clw, "GET", "devReportController/getCallThePoliceList", report(this::alarms));
        server.on(clw, "GET", "devReportController/getDrivingBehaviorReport", report(this::behaviour));
        server.on(clw, "GET", "devReportController/media/{dno}/{file}", this::mediaFile);
    }

    /** One report of one car of the user between from and to. */
    private interface Report {
        Object make(Req r, ClwDevices.Device d, JsonObject car, long from, long to);
    }

    private StubServer.Route report(Report report) {
        return r -> {
            User u = r.user();
            if (u == null) {
                return fail(105, "not logged in");
            }
            String dno = r.param("dno");
            if (dno == null) {
                return fail(100, "dno missing");
            }
            long from = time(r.param("startTime"));
            long to = time(r.param("endTime"));
            if (from < 0 || to < 0) {
                return fail(100, "startTime or endTime unreadable");
            }
            synchronized (store) {
                for (ClwDevices.Device d : store.devicesOf(u)) {
                    if (d.dno.equals(dno)) {
                        return report.make(r, d, store.car(dno), from, to);
                    }
                }
            }
            return fail(107, "not this user's device");
        };
    }

    private static long time(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return s == null ? -1 : format.parse(s.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** A time as text in the zone the app sent (hours, e.g. "8.0" or "-5.0"). */
    private static String text(Req r, long ms) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            format.setTimeZone(new SimpleTimeZone((int) (Double.parseDouble(r.param("timeZone")) * 3600000), "report"));
        } catch (RuntimeException ignored) {
        }
        return format.format(ms);
    }

    /** The entries of a list of the car whose time key lies in [from, to], in time order. */
    private static List<JsonObject> within(JsonObject car, String list, String key, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ClwDevices.array(car, list)) {
            long t = (long) ClwDevices.num(e.getAsJsonObject(), key, -1);
            if (t >= from && t <= to) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparingDouble(o -> ClwDevices.num(o, key, 0)));
        return out;
    }

    /** A StatementInfo.DataBean with the fields every report has. */
    private static Map<String, Object> row(List<Object> rows, ClwDevices.Device d, long createTime, JsonObject src) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", rows.size() + 1);
        m.put("dno", d.dno);
        m.put("dName", d.name);
        m.put("createTime", createTime);
        if (src != null) {
            m.put("lat", ClwDevices.num(src, "lat", 0));
            m.put("lng", ClwDevices.num(src, "lng", 0));
        }
        rows.add(m);
        return m;
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }

    /** A value of the entry as a report writes it; one that the data file gives as text goes out as it is. */
    private static String asGiven(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : number(ClwDevices.num(o, key, 0));
    }

    // ---- getCommonList

    @SuppressWarnings("unchecked")
    private Object commonList(Req r, ClwDevices.Device d, JsonObject car, long from, long to) {
        int type = r.intParam("type", -1);
        List<Object> rows = new ArrayList<>();
        switch (r.intParam("reportType", 0)) {
            case 1:
                for (JsonObject p : within(car, "trace", "time", from, to)) {
                    row(rows, d, (long) ClwDevices.num(p, "time", 0), p).put("speed", number(ClwDevices.num(p, "speed", 0)));
                }
                break;
            case 2:
                stops(r, d, within(car, "trace", "time", from, to), type == 1, rows);
                break;
            case 3:
            case 4:
                for (JsonObject t : within(car, "trips", "startTime", from, to)) {
                    long start = (long) ClwDevices.num(t, "startTime", 0);
                    long end = (long) ClwDevices.num(t, "endTime", 0);
                    Map<String, Object> m = row(rows, d, start, t);
                    m.put("startTime", String.valueOf(start));
                    m.put("endTime", end > 0 ? text(r, end) : "");
                    m.put("time", String.valueOf(((end > 0 ? end : System.currentTimeMillis()) - start) / 1000));
                    m.put("status", end > 0 ? 0 : 1);
                    m.put("mileage", number(ClwDevices.num(t, "mileage", 0)));
                    m.put("useOil", number(ClwDevices.num(t, "useOil", 0)));
                }
                break;
            case 5:
                List<JsonObject> trips = within(car, "trips", "startTime", from, to);
                if (!trips.isEmpty()) {
                    double mileage = 0;
                    double oil = 0;
                    for (JsonObject t : trips) {
                        mileage += ClwDevices.num(t, "mileage", 0);
                        oil += ClwDevices.num(t, "useOil", 0);
                    }
                    Map<String, Object> m = row(rows, d, from, null);
                    m.put("sumMileage", number(mileage));
                    m.put("sumUseoil", number(oil));
                }
                break;
            case 6:
                double first = Double.NaN;
                for (JsonObject p : within(car, "trace", "time", from, to)) {
                    double odometer = ClwDevices.num(p, "mileage", 0);
                    first = Double.isNaN(first) ? odometer : first;
                    Map<String, Object> m = row(rows, d, (long) ClwDevices.num(p, "time", 0), p);
                    m.put("speed", asGiven(p, "speed"));
                    m.put("mileage", number(odometer - first));
                    m.put("useOil", asGiven(p, "oil"));
                }
                break;
            case 7:
                for (JsonObject f : within(car, "fuel", "time", from, to)) {
                    if (type < 0 || ClwDevices.num(f, "type", 1) == type) {
                        Map<String, Object> m = row(rows, d, (long) ClwDevices.num(f, "time", 0), f);
                        m.put("oilCount", (int) Math.round(ClwDevices.num(f, "oil", 0)));
                        m.put("oil", number(ClwDevices.num(f, "oil", 0)));
                        m.put("nowOil", number(ClwDevices.num(f, "nowOil", 0)));
                        m.put("speed", number(ClwDevices.num(f, "speed", 0)));
                        m.put("type", ClwDevices.str(f, "type", "1"));
                    }
                }
                break;
            case 9:
                copies(d, within(car, "obd", "time", from, to), rows);
                for (Object o : rows) {
                    ((Map<String, Object>) o).putIfAbsent("name", d.name);
                }
                break;
            case 10:
                for (JsonObject a : within(car, "alarms", "warnTime", from, to)) {
                    String code = ClwDevices.str(a, "type", "");
                    if ("33".equals(code) && type != 1 || "32".equals(code) && type != 0) {
                        Map<String, Object> m = row(rows, d, (long) ClwDevices.num(a, "warnTime", 0), a);
                        m.put("fName", ClwDevices.str(a, "fName", ""));
                        m.put("type", "33".equals(code) ? "0" : "1");
                        for (String key : new String[]{"speed", "mileage", "direct", "altitude"}) {
                            m.put(key, number(ClwDevices.num(a, key, 0)));
                        }
                    }
                }
                break;
            case 11:
                for (JsonObject media : within(car, "media", "time", from, to)) {
                    Map<String, Object> m = row(rows, d, (long) ClwDevices.num(media, "time", 0), media);
                    String file = ClwDevices.str(media, "file", "");
                    m.put("url", media.has("url") ? ClwDevices.str(media, "url", "")
                            : "http://" + r.header("Host") + "/devReportController/media/" + d.dno + "/"
                            + m.get("createTime") + file.substring(Math.max(0, file.lastIndexOf('.'))));
                    m.put("type", ClwDevices.str(media, "type", "1"));
                    m.put("cartNum", d.carNum);
                }
                break;
            case 12:
                for (JsonObject s : within(car, "dispatches", "time", from, to)) {
                    Map<String, Object> m = row(rows, d, (long) ClwDevices.num(s, "time", 0), s);
                    m.put("event", ClwDevices.str(s, "event", ""));
                    m.put("name", ClwDevices.str(s, "name", d.name));
                    m.put("status", (int) ClwDevices.num(s, "status", 0));
                }
                break;
            default:
                break;
        }
        return ok(rows);
    }

    /** Runs of points at speed 0 with the ignition on (idling) or off (stop), until the car moved again. */
    private static void stops(Req r, ClwDevices.Device d, List<JsonObject> points, boolean idling, List<Object> rows) {
        for (int i = 0; i < points.size(); i++) {
            JsonObject p = points.get(i);
            int acc = (int) ClwDevices.num(p, "acc", 0);
            if (ClwDevices.num(p, "speed", 0) != 0) {
                continue;
            }
            int j = i;
            while (j + 1 < points.size() && ClwDevices.num(points.get(j + 1), "speed", 0) == 0
                    && (int) ClwDevices.num(points.get(j + 1), "acc", 0) == acc) {
                j++;
            }
            long start = (long) ClwDevices.num(p, "time", 0);
            long end = (long) ClwDevices.num(points.get(Math.min(j + 1, points.size() - 1)), "time", 0);
            if ((acc == 1) == idling && end > start) {
                Map<String, Object> m = row(rows, d, start, p);
                m.put("startTime", String.valueOf(start));
                m.put("endTime", text(r, end));
                m.put("time", String.valueOf((end - start) / 1000));
                m.put("accStatus", String.valueOf(acc));
            }
            i = j;
        }
    }

    /** Entries sent as they are, with the common fields. */
    private static void copies(ClwDevices.Device d, List<JsonObject> entries, List<Object> rows) {
        for (JsonObject e : entries) {
            Map<String, Object> m = row(rows, d, (long) ClwDevices.num(e, "time", 0), e);
            for (Map.Entry<String, JsonElement> field : e.entrySet()) {
                if (field.getValue().isJsonPrimitive() && !m.containsKey(field.getKey())) {
                    m.put(field.getKey(), field.getValue().getAsJsonPrimitive());
                }
            }
        }
    }

    // ---- getCallThePoliceList

    /** AlarmStatementInfo.DataBean rows of the alarms of one type (999: all). */
    private Object alarms(Req r, ClwDevices.Device d, JsonObject car, long from, long to) {
        String type = r.param("type");
        List<Object> rows = new ArrayList<>();
        for (JsonObject a : within(car, "alarms", "warnTime", from, to)) {
            String codes = ClwDevices.str(a, "type", "");
            if (type != null && !"999".equals(type) && !List.of(codes.split("\\s*,\\s*")).contains(type)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("_id", rows.size() + 1);
            m.put("type", codes);
            m.put("updateTime", (long) ClwDevices.num(a, "warnTime", 0));
            for (String key : new String[]{"lat", "lng", "speed", "temp", "altitude", "oil", "mileage"}) {
                m.put(key, ClwDevices.num(a, key, ClwDevices.num(car, key, 0)));
            }
            m.put("direct", ClwDevices.str(a, "direct", "0"));
            m.put("battery", ClwDevices.str(a, "battery", ClwDevices.str(car, "battery", "100")));
            m.put("deviceName", d.name);
            m.put("dno", d.dno);
            m.put("carNum", d.carNum);
            m.put("color", d.color);
            m.put("icon", d.icon);
            rows.add(m);
        }
        return ok(rows);
    }

    // ---- getDrivingBehaviorReport

    /** DriveBehaviorBean.DataBean: the count of all and one page of the notifications. */
    private Object behaviour(Req r, ClwDevices.Device d, JsonObject car, long from, long to) {
        List<Object> all = new ArrayList<>();
        for (JsonObject n : within(car, "notifications", "warnTime", from, to)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lat", ClwDevices.num(n, "lat", 0));
            m.put("lng", ClwDevices.num(n, "lng", 0));
            m.put("name", d.name);
            m.put("sno", d.dno);
            m.put("ts", (long) ClwDevices.num(n, "warnTime", 0));
            m.put("vehicle_status", ClwDevices.str(n, "vehicleStatus", ""));
            all.add(m);
        }
        int length = Math.max(1, r.intParam("length", 10));
        int start = Math.max(0, (r.intParam("page", 1) - 1) * length);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataCount", all.size());
        data.put("dataList", all.subList(Math.min(start, all.size()), Math.min(start + length, all.size())));
        return ok(data);
    }

    // ---- multimedia files

    /** The file of the multimedia record of a car taken at {file} (its time in ms, plus the extension). */
    private Object mediaFile(Req r) throws Exception {
        JsonObject car;
        synchronized (store) {
            car = store.car(r.param("dno"));
        }
        String time = r.param("file").replaceFirst("\\..*$", "");
        for (JsonElement e : ClwDevices.array(car, "media")) {
            JsonObject media = e.getAsJsonObject();
            if (media.has("file") && time.equals(String.valueOf((long) ClwDevices.num(media, "time", -1)))) {
                return Files.readAllBytes(Paths.get(ClwDevices.str(media, "file", "")));
            }
        }
        r.httpStatus = 404;
        return fail(404, "no such file");
    }
}
