// Part of the backend stand-in (see StubServer): the clw HomeApiServices endpoints on the car API
// host: the state of the user's cars (getDevData), the models (productSpec/getInfo), locate once and
// several times (the car answers over MQTT with code 21 on topic/car-pc/{uid}/{dno}), the trace of
// a day (getMyDeviceGPS), alarms and notifications (list, count, handle), the installation record,
// the menus by protocol and the cities. The cars and their positions, traces and alarms, the models,
// menus and cities come from the data file (see ClwDevices). Statuses: 105 not logged in, 107 not
// this user's device, 100 a missing field or no such alarm, 602 the car is offline (online 0).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.StubServer.GSON;
import static server.StubServer.fail;
import static server.StubServer.ok;

public class ClwHomeHandler {
    private final StubServer server;
    private final ClwDevices store;

    ClwHomeHandler(StubServer server) {
        this.server = server;
        this.store = ClwDevices.of(server);
        StubServer.Api clw = StubServer.Api.CLW;
        server.on(clw, "GET", "personController/getDevData", store.logged(this::devData));
        server.on(clw, "POST", "productSpec/getInfo", r -> ok(products()));
        server.on(clw, "GET", "systemController/getCity", r -> ok(cities(r.param("parentId"))));
        server.on(clw, "POST", "devControlController/getDevPos", store.logged((r, u) -> locate(r, u, 1)));
        server.on(clw, "POST", "devControlController/getDevMulPos", store.logged((r, u) -> locate(r, u, Integer.MAX_VALUE)));
        server.on(clw, "GET", "personController/getMyDeviceGPS", store.logged(this::trace));
        server.on(clw, "GET", "alarmDealController/getMyWarnListCount", store.logged(this::warnCount));
        server.on(clw, "GET", "alarmDealController/getMyWarnList", store.logged(this::warnList));
        server.on(clw, "GET", "alarmDealController/updateAlarmDeal", store.logged(this::handleAlarm));
        server.on(clw, "GET", "alarmDealController/getSingelAlarmDetails", store.logged(this::alarmDetail));
        server.on(clw, "GET", "personController/updateDevWarnStatus", store.logged((r, u) -> handleCar(u, r.param("dno"))));
        server.on(clw, "POST", "devControlController/ackWarmInfo", store.logged((r, u) -> handleCar(u, r.param("dno"))));
        server.on(clw, "GET", "gpsInstallController/getGpsInstall/{dno}", store.logged(this::install));
        server.on(clw, "POST", "gpsInstallController/updGpsInstall", store.logged(this::updateInstall));
        server.on(clw, "GET", "devReportController/getMenuByProto", r -> ok(store.menu("report", r.param("proto"))));
        server.on(clw, "GET", "devControlController/getMenuByProto", r -> ok(store.menu("control", r.param("proto"))));
    }

    /** The user's device with this dno (a child account's only if allowed); null if not. */
    private ClwDevices.Device mine(User u, String dno) {
        for (ClwDevices.Device d : store.devicesOf(u)) {
            if (d.dno.equals(dno)) {
                return d;
            }
        }
        return null;
    }

    // ---- state

    /** One car as AllDeviceInfo.DataBean (all values as strings). */
    private Map<String, Object> state(ClwDevices.Device d) {
        JsonObject car = store.car(d.dno);
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : car.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                m.put(e.getKey(), e.getValue().getAsString());
            }
        }
        m.put("dno", d.dno);
        m.put("name", d.name);
        m.put("carNum", d.carNum);
        m.put("icon", String.valueOf(d.icon));
        m.put("online", ClwDevices.str(car, "online", "1"));
        m.put("cfbf", ClwDevices.str(car, "cfbf", "0"));
        m.put("battery", ClwDevices.str(car, "battery", "100"));
        m.put("restMod", ClwDevices.str(car, "restMod", "2"));
        m.put("warmed", store.alarming(car) ? "1" : "0");
        m.put("listFence", store.fences.getOrDefault(d.dno, new ArrayList<>()));
        return m;
    }

    /** All the user's cars, or the one named by dno. */
    private Object devData(Req r, User u) {
        String dno = r.param("dno");
        List<Object> list = new ArrayList<>();
        for (ClwDevices.Device d : store.devicesOf(u)) {
            if (dno == null || dno.equals(d.dno)) {
                list.add(state(d));
            }
        }
        return ok(list);
    }

    /** The data file's models; none if it gives none. */
    private Object products() {
        return server.data().has("products") ? server.data().get("products") : new ArrayList<>();
    }

    /** The data file's cities under this parent. */
    private Object cities(String parentId) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : ClwDevices.array(server.data(), "cities")) {
            if (ClwDevices.str(e.getAsJsonObject(), "parentId", "").equals(parentId)) {
                list.add(e);
            }
        }
        return list;
    }

    // ---- locate

    /**
     * Answers at once and then, as the car would, publishes its next fixes (the data file's
     * "positions", count at most; its current position when none is left) over MQTT, code 21.
     */
    private Object locate(Req r, User u, int count) {
        ClwDevices.Device d = mine(u, r.param("dno"));
        if (d == null) {
            return r.param("dno") == null ? fail(100, "dno missing") : fail(107, "not this user's device");
        }
        JsonObject car = store.car(d.dno);
        if (ClwDevices.num(car, "online", 1) == 0) {
            return fail(602, "device offline");
        }
        List<String> payloads = new ArrayList<>();
        do {
            if (car.has("positions") && car.getAsJsonArray("positions").size() > 0) {
                JsonObject next = car.getAsJsonArray("positions").remove(0).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : next.entrySet()) {
                    car.add(e.getKey(), e.getValue());
                }
                car.addProperty("createTime", System.currentTimeMillis());
            }
            payloads.add(report(d.dno, car));
        } while (payloads.size() < count && car.has("positions") && car.getAsJsonArray("positions").size() > 0);
        for (int i = 0; i < payloads.size(); i++) {
            for (int uid : listeners(d)) {
                server.publishLater("topic/car-pc/" + uid + "/" + d.dno, payloads.get(i), 300L + 1000L * i);
            }
        }
        return ok(null);
    }

    /** The users who see this device: its main account and the child accounts allowed it. */
    private List<Integer> listeners(ClwDevices.Device d) {
        List<Integer> uids = new ArrayList<>();
        uids.add(d.uid);
        for (ClwDevices.Sub sub : store.subs.values()) {
            if (sub.parent == d.uid && sub.dnos.contains(d.dno)) {
                uids.add(sub.uid);
            }
        }
        return uids;
    }

    /** A position report as MqttDataBean: code 21, with the car's location and state. */
    static String report(String dno, JsonObject car) {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", ClwDevices.num(car, "lat", 0));
        location.put("lng", ClwDevices.num(car, "lng", 0));
        location.put("speed", ClwDevices.num(car, "speed", 0));
        location.put("direct", (int) ClwDevices.num(car, "direct", 0));
        location.put("gps", (int) ClwDevices.num(car, "gps", 0));
        location.put("gsm", (int) ClwDevices.num(car, "gsm", 0));
        location.put("battery", (int) ClwDevices.num(car, "battery", 100));
        location.put("timeZone", ClwDevices.num(car, "timeZone", 0));
        location.put("updateTime", (long) ClwDevices.num(car, "createTime", System.currentTimeMillis()));
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("acc", (int) ClwDevices.num(car, "acc", 0));
        state.put("door", (int) ClwDevices.num(car, "door", 0));
        state.put("cfbf", (int) ClwDevices.num(car, "cfbf", 0));
        state.put("vehicleStatus", ClwDevices.str(car, "vehicleStatus", ""));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dno", dno);
        data.put("devStatus", ClwDevices.num(car, "online", 1) == 0 ? 5 : (int) ClwDevices.num(car, "status", 1));
        data.put("location", location);
        data.put("state", state);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("dno", dno);
        message.put("code", 21);
        message.put("answerResult", 0);
        message.put("data", data);
        return GSON.toJson(message);
    }

    // ---- trace

    /** The car's trace points between startTime and endTime ("yyyy-MM-dd HH:mm:ss"; all if unreadable). */
    private Object trace(Req r, User u) {
        ClwDevices.Device d = mine(u, r.param("dno"));
        if (d == null) {
            return fail(107, "not this user's device");
        }
        long from = time(r.param("startTime"), Long.MIN_VALUE);
        long to = time(r.param("endTime"), Long.MAX_VALUE);
        List<Object> points = new ArrayList<>();
        for (JsonElement e : ClwDevices.array(store.car(d.dno), "trace")) {
            JsonObject p = e.getAsJsonObject();
            long t = (long) ClwDevices.num(p, "time", 0);
            if (!p.has("time") || t >= from && t <= to) {
                points.add(Map.of("dno", d.dno, "lat", ClwDevices.num(p, "lat", 0), "lng", ClwDevices.num(p, "lng", 0)));
            }
        }
        return ok(points);
    }

    private static long time(String s, long fallback) {
        if (s == null) {
            return fallback;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(s.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return fallback;
    }

    // ---- alarms and notifications

    /** The unhandled alarms (type "1") or notifications ("2") of the user's cars, newest first. */
    private List<JsonObject> messages(User u, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (ClwDevices.Device d : store.devicesOf(u)) {
            JsonObject car = store.car(d.dno);
            for (JsonElement e : ClwDevices.array(car, "2".equals(type) ? "notifications" : "alarms")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                if (store.handled.contains(d.dno + "/" + ClwDevices.str(m, "id", ""))) {
                    continue;
                }
                m.addProperty("imei", d.dno);
                m.addProperty("name", d.name);
                m.addProperty("isRead", "0");
                for (String key : new String[]{"timeZone", "lat", "lng"}) {
                    if (!m.has(key) && car.has(key)) {
                        m.add(key, car.get(key));
                    }
                }
                list.add(m);
            }
        }
        list.sort((a, b) -> Double.compare(ClwDevices.num(b, "warnTime", 0), ClwDevices.num(a, "warnTime", 0)));
        return list;
    }

    private Object warnCount(Req r, User u) {
        return ok(Map.of("unReadCount", messages(u, "1").size() + messages(u, "2").size()));
    }

    /** One page (page from 1, length items) of the unhandled list of a type. */
    private Object warnList(Req r, User u) {
        List<JsonObject> all = messages(u, r.param("type"));
        int length = Math.max(1, r.intParam("length", 10));
        int from = Math.max(0, (r.intParam("page", 1) - 1) * length);
        return ok(all.subList(Math.min(from, all.size()), Math.min(from + length, all.size())));
    }

    /** Handles one of the user's messages (id), or every unhandled message of a type (id missing). */
    private Object handleAlarm(Req r, User u) {
        String id = r.param("id");
        if (id != null && !id.isEmpty()) {
            JsonObject m = message(u, id);
            if (m == null) {
                return fail(100, "no such alarm");
            }
            store.handled.add(ClwDevices.str(m, "imei", "") + "/" + id);
            return ok(null);
        }
        if (r.param("type") == null) {
            return fail(100, "id or type missing");
        }
        for (JsonObject m : messages(u, r.param("type"))) {
            store.handled.add(ClwDevices.str(m, "imei", "") + "/" + ClwDevices.str(m, "id", ""));
        }
        return ok(null);
    }

    /** The user's unhandled alarm or notification with this id; null if none. */
    private JsonObject message(User u, String id) {
        for (String type : new String[]{"1", "2"}) {
            for (JsonObject m : messages(u, type)) {
                if (ClwDevices.str(m, "id", "").equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    private Object alarmDetail(Req r, User u) {
        JsonObject m = message(u, r.param("id"));
        return m != null ? ok(m) : fail(100, "no such alarm");
    }

    /** Handles every alarm of one car. */
    private Object handleCar(User u, String dno) {
        ClwDevices.Device d = mine(u, dno);
        if (d == null) {
            return fail(107, "not this user's device");
        }
        for (JsonElement e : ClwDevices.array(store.car(d.dno), "alarms")) {
            store.handled.add(d.dno + "/" + ClwDevices.str(e.getAsJsonObject(), "id", ""));
        }
        return ok(null);
    }

    // ---- installation record

    /** GpsInstallBean.DataBean: the car's details with what updGpsInstall kept. */
    private Object install(Req r, User u) {
        ClwDevices.Device d = mine(u, r.param("dno"));
        if (d == null) {
            return fail(107, "not this user's device");
        }
        JsonObject o = d.install.deepCopy();
        o.addProperty("NAME", d.name);
        o.addProperty("carNum", d.carNum);
        o.addProperty("devPhone", d.devPhone);
        o.addProperty("color", d.color);
        o.addProperty("icon", d.icon);
        o.addProperty("productSpecId", d.productSpecId);
        o.addProperty("registerTime", d.registerTime);
        return ok(o);
    }

    /** Keeps AddCarInstallInfoRequest's fields; installTime as ms, installerMobile as installMobile. */
    private Object updateInstall(Req r, User u) {
        JsonObject body = r.json().getAsJsonObject();
        ClwDevices.Device d = mine(u, ClwDevices.str(body, "dno", null));
        if (d == null) {
            return fail(107, "not this user's device");
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            d.install.add(e.getKey(), e.getValue());
        }
        if (body.has("installerMobile")) {
            d.install.add("installMobile", body.get("installerMobile"));
        }
        String t = ClwDevices.str(body, "installTime", null);
        d.install.remove("installTime");
        if (t != null) {
            long ms = t.matches("\\d+") ? Long.parseLong(t) : time(t, -1);
            if (ms >= 0) {
                d.install.addProperty("installTime", ms);
            }
        }
        return ok(null);
    }
}
