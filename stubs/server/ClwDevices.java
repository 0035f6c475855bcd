// Part of the backend stand-in (see StubServer): the car (clw) devices, shared by ClwMyHandler,
// ClwHomeHandler and any other car handler (ClwDevices.of(server)). It keeps what the app writes
// (which user bound which device, names, groups, the child accounts and their devices, handled
// alarms) and takes each car's device side from the data file:
//   {"cars": [{"dno": "868120000000001", "protocol": "0", "productSpecId": 1, "name": "Truck",
//     "online": 1, "status": 1, "lat": 22.54, "lng": 114.05, "speed": 0, "direct": 0, "gps": 12,
//     "gsm": 25, "battery": 90, "acc": 0, "cfbf": 0, "restMod": "2", "timeZone": 8,
//     "createTime": 1700000000000, "expireTime": "2030-01-01",
//     "positions": [{"lat": .., "lng": .., "speed": ..}],       next fixes, one per locate command
//     "trace": [{"lat": .., "lng": .., "time": 1700000000000}],  the history (getMyDeviceGPS)
//     "alarms": [{"id": "1", "type": "0", "warnTime": .., "lat": .., "lng": .., "speed": "40",
//                 "image_paths": "http://.."}],                   type as Utils.getWarmByType reads it
//     "notifications": [{"id": "2", "vehicleStatus": "1", "warnTime": .., "lat": .., "lng": ..}]}],
//   Any other plain field of a car (e.g. "visibility", "sleepPositionShow", "simIccid", "devModel",
//   "version") goes out with the device as the beans name it (device list, getDevData).
//    "products": [{"tbDevModelId": 1, "proto": 0, "name": "P102", ...}],   the models (else none)
//    "menus": {"report": {"0": {"reportMiles": 1, ..}}, "control": {"0": {"fence": 1, ..}},
//              "param": {"0": {"settingNumber": 1, ..}}},   each getMenuByProto's flags by proto (else all off)
//    "cities": [{"id": 2, "parentId": 1, "name": ".."}],   systemController/getCity by parentId
//    "pages": {"En/About/Index.html": "<html>..</html>"},   the vendor's pages (About, help) by path
//    "appVersion": {"version": "1.1", "versionCode": 2, "content": ".."}}  the app update on offer
// Status online 0 is offline (the app shows 5); status 1 still, 2 moving, 3 alarm.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ClwDevices {
    private static final Map<StubServer, ClwDevices> ALL = new WeakHashMap<>();

    private final StubServer server;
    /** Bound devices by dno. */
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    /** Child accounts by their uid. */
    final Map<Integer, Sub> subs = new LinkedHashMap<>();
    /** The cars' live state (data file entries, changed by locate commands), by dno. */
    private final Map<String, JsonObject> cars = new LinkedHashMap<>();
    /** The alarms and notifications that a user has handled, as dno/id. */
    final Set<String> handled = new LinkedHashSet<>();
    /**
     * The fences that the home map draws around each car (AllDeviceInfo.DataBean.Fence: data, shape),
     * by dno; the fence handler fills it.
     */
    public final Map<String, List<Object>> fences = new LinkedHashMap<>();
    /** Each user's alarm types to receive (personController/getMyWarmType). */
    final Map<Integer, String> warmTypes = new LinkedHashMap<>();
    final AtomicInteger nextId = new AtomicInteger(1);

    /** A device bound to a main account, with what the app wrote about it. */
    static class Device {
        int id, uid, color, icon, groupId, productSpecId;
        String dno, name, carNum, devPhone, vin;
        long registerTime;
        /** The installation record (gpsInstallController), as the app sent it. */
        JsonObject install = new JsonObject();
    }

    static class Group {
        int id, uid;
        String name;
    }

    /** A child account: its main account, permission (0 view, 1 control, 2 settings) and devices. */
    static class Sub {
        int uid, parent, auth, status;
        String comment;
        long createTime;
        Set<String> dnos = new LinkedHashSet<>();
    }

    private ClwDevices(StubServer server) {
        this.server = server;
    }

    /** A route for a logged-in user, run under the device store's lock. */
    interface UserRoute {
        Object handle(Req r, User u) throws Exception;
    }

    /** The route that answers 105 unless a user is logged in, else runs under this store's lock. */
    StubServer.Route logged(UserRoute route) {
        return r -> {
            User u = r.user();
            if (u == null) {
                return StubServer.fail(105, "not logged in");
            }
            synchronized (this) {
                return route.handle(r, u);
            }
        };
    }

    public static ClwDevices of(StubServer server) {
        synchronized (ALL) {
            return ALL.computeIfAbsent(server, ClwDevices::new);
        }
    }

    /** The car of the data file with this dno (its live copy); null if the data file has none. */
    public synchronized JsonObject car(String dno) {
        if (dno == null) {
            return null;
        }
        JsonObject car = cars.get(dno);
        JsonElement list = server.data().get("cars");
        if (car == null && list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (dno.equals(e.getAsJsonObject().get("dno").getAsString())) {
                    car = e.getAsJsonObject().deepCopy();
                    cars.put(dno, car);
                }
            }
        }
        return car;
    }

    public synchronized Device device(String dno) {
        return dno == null ? null : devices.get(dno);
    }

    /** The main account whose devices this user sees: the user, or a child account's parent. */
    public synchronized int owner(User user) {
        Sub sub = subs.get(user.uid);
        return sub == null ? user.uid : sub.parent;
    }

    /** The devices this user sees: a main account's own, a child account's allowed ones. */
    public synchronized List<Device> devicesOf(User user) {
        Sub sub = subs.get(user.uid);
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (sub == null ? d.uid == user.uid : d.uid == sub.parent && sub.dnos.contains(d.dno)) {
                list.add(d);
            }
        }
        return list;
    }

    public synchronized Collection<Group> groupsOf(int uid) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.uid == uid) {
                list.add(g);
            }
        }
        return list;
    }

    static String str(JsonObject o, String name, String fallback) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static double num(JsonObject o, String name, double fallback) {
        JsonElement e = o == null ? null : o.get(name);
        try {
            return e == null || e.isJsonNull() ? fallback : e.getAsDouble();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * The data file's menu of this kind (report, control or param) for the protocol, with the
     * protocol; with no entry every flag is off.
     */
    JsonObject menu(String kind, String proto) {
        JsonObject menus = server.data().has("menus") ? server.data().getAsJsonObject("menus") : new JsonObject();
        JsonObject byProto = menus.has(kind) ? menus.getAsJsonObject(kind) : new JsonObject();
        JsonObject m = proto != null && byProto.has(proto) ? byProto.getAsJsonObject(proto).deepCopy() : new JsonObject();
        m.addProperty("proto", proto);
        return m;
    }

    /** Whether the car has an alarm that nobody handled yet. */
    synchronized boolean alarming(JsonObject car) {
        for (JsonElement a : array(car, "alarms")) {
            if (!handled.contains(str(car, "dno", "") + "/" + str(a.getAsJsonObject(), "id", ""))) {
                return true;
            }
        }
        return false;
    }
}
