// Part of the backend stand-in (see StubServer): the clw ControlAPiServices endpoints on the car
// API host (device control, parameters, authorised numbers, fences, command records, camera
// channels, recordings and voices, device messages, user info). It keeps what the app sets, per
// device, and answers the reads with it. A command that the device carries out is acknowledged the
// way the device would: an MQTT message {"code": 2, "answerResult": 0} on topic/car-pc/{uid}/{dno}
// half a second after the HTTP answer (the voice list and a voice file answer with codes 98 and 44).
// Each command goes into the device's command records (status 1 answered, 0 sending). The multi-shot
// photo channels are kept in the form the device reports them (see channels). Every route is for a
// logged-in user and only for that user's own devices (or a child account's allowed ones).
// The device side comes from the car's entry in the data file (see ClwDevices), all optional:
//   "answers": false          the device never answers, so the app's wait times out
//   "online": 0               commands fail with 602 (device offline)
//   "settings": {..}          the parameters before the app sets any (field names of the read beans)
//   "upgrade": {"isLatest": "1", "upgradeVersion": "V2", "updateDescription": ".."}
//   "feeReply": "Balance 12.30"   what the operator answers to a fee query (none without it)
//   "messages": [{"id": 1, "type": 1, "phone": "10086", "content": "..", "receiveTime": ms}]
//   "recordings": [{"ts": ms, "voice_url": "http://..", "is_read": 0}]   uploaded listen recordings
//   "voices": [{"date": "2024-01-01", "voiceName": "0930", "voiceType": 0, "voice_url": "http://.."}]
//   "wifi": {"wifiName": "..", "wifiPassword": ".."}, "cameras": [{"id": 1, "channelId": "1",
//   "channelName": "..", "channelUid": ".."}]
//   "sim": {..}               the SIM card's data plan (SiminfoBean.DataBean: status, online,
//   trafficRestrictions, renewalPrice, dataQuota, simInfo); simCard/pay opens an order for its
//   renewal, and simCard/capture renews it (expiry one year on) only for an order PayPal approved,
//   which the PayPal stand-in never does by itself.
// Statuses: 1 the authorised number exists already, 100 a missing field, 105 not logged in,
// 107 not this user's device (or SIM card), 602 device offline.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.ok;

public class ClwControlHandler {
    /** The first key of a command that names it in the command records (OrderRecordFragment's codes). */
    private static final String[][] COMMANDS = {
            {"dydd", "DYDD_"}, {"warnStop", "WARN_STOP"}, {"cfbf", "CFBF_"}, {"silentArm", "CFBF_1"},
            {"sdj", "SDJ"}, {"ycqd", "CYQD"}, {"monitorMode", "MONITOR_MODE"}, {"feeOperatorPhone", "FEE_FORWARD_PHONE"},
            {"over_warm", "OVER_WARM"}, {"warm_zd", "WARM_ZD"}, {"warm_diaodian", "WARM_DIAODIAN"},
            {"warm_didian", "WARM_DIDIAN"}, {"warnBlind", "WARN_BLIND"}, {"oilCheckWarn", "OIL_CHECK_WARN"},
            {"timeZone", "TIME_ZONE"}, {"password", "PASSWORD"}, {"sensitivity", "SENSITIVITY"},
            {"restMod", "REST_MOD"}, {"volume", "VOLUME"}, {"oil_validate", "OIL_VALIDATE"}, {"mileage", "MILEAGE"},
            {"angle", "ANGLE"}, {"sendMsgLimit", "SEND_MSG_LIMIT"}, {"accNotice", "ACC_NOTICE"},
            {"gpsFloat", "GPS_FLOAT"}, {"horn_switch", "HORN_SWITCH"}, {"jzw_speed", "JZW"}, {"jjs_speed", "JJS"},
            {"jsc_speed", "JSC"}, {"pz_speed", "PARAM_pz_switch"}, {"wifi_switch", "WIF_HOTSPOT"},
            {"warm_cc", "WARN_CC"}, {"warm_wd", "WARN_WD"}, {"hardwareUpgrade", "FIRMWARE_UPGRADE"},
            {"disarmTimes", "DISARM_INDUCTION_KEY"}, {"sample", "AUDIO_TIME"}, {"wyFence", "WY_FENCE"},
            {"pzCfbj", "PZ_CFBJ"}};

    private final StubServer server;
    private final ClwDevices store;
    /** Parameters by dno, then by group: main (switches, configuration, voice), photo, mulPhoto, mulPos, overtime, network, driver. */
    private final Map<String, Map<String, JsonObject>> params = new HashMap<>();
    private final Map<String, List<JsonObject>> auths = new HashMap<>();
    private final Map<String, List<JsonObject>> fences = new HashMap<>();
    private final Map<String, JsonObject> moveFences = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** SIM renewal orders by id: the iccid they renew, and whether they were approved and captured. */
    private final Map<String, String[]> orders = new HashMap<>();
    /** Device-side lists taken from the data file on first use, then changed by the app. */
    private final Map<String, Map<String, JsonArray>> deviceLists = new HashMap<>();
    private int nextId = 1;

    ClwControlHandler(StubServer server) {
        this.server = server;
        store = ClwDevices.of(server);
        on("GET", "personController/getDevDetail", r -> read(r, "main"));
        on("GET", "devControlController/getDeviceSwitchControl", r -> read(r, "main"));
        on("GET", "devControlController/getParamListApp", r -> read(r, "main"));
        on("GET", "devParamController/getDevConfList", r -> read(r, "main"));
        on("GET", "devControlController/getVoiceParamList", r -> read(r, "main"));
        on("GET", "devControlController/getPhotoParamList", r -> read(r, "photo"));
        on("GET", "devControlController/getMulPhotoParaList", r -> read(r, "mulPhoto"));
        on("GET", "devControlController/getMulPosParamList", r -> read(r, "mulPos"));
        on("GET", "devParamController/getDevParamOvertime", r -> read(r, "overtime"));
        on("GET", "devParamController/getDevParamNetwork", r -> read(r, "network"));
        on("GET", "devParamController/getDevParamDriver", r -> read(r, "driver"));
        on("POST", "devControlController/updateDeviceStatus", r -> command(r, "main", "SET_UP"));
        on("POST", "devControlController/editSwitchParam", r -> command(r, "main", "SET_UP"));
        on("POST", "devParamController/editDevConf", r -> command(r, "main", "SET_UP"));
        on("POST", "bttras/command", r -> command(r, "main", "BTTRAS"));
        on("POST", "devControlController/editPhotoPara", r -> command(r, "photo", "PHOTOGRAPH"));
        on("POST", "devControlController/editMulPhotoPara", r -> command(r, "mulPhoto", "PHOTOGRAPH"));
        on("POST", "devControlController/editMulPosParam", r -> command(r, "mulPos", "DCDD"));
        on("POST", "devParamController/editDevParamOvertime", r -> command(r, "overtime", "SET_UP"));
        on("POST", "devParamController/editDevParamNetwork", r -> command(r, "network", "NETWORK"));
        on("POST", "devParamController/editDevParamDriver", r -> command(r, "driver", "DROWSY_DRIVING"));
        on("POST", "devControlController/sendService", r -> command(r, null, "SET_UP"));
        on("POST", "devParamController/rebootDevice", r -> command(r, null, "REBOOT_DEVICE"));
        on("POST", "devParamController/resetDevice", r -> command(r, null, "RESET_DEVICE"));
        on("POST", "cameraController/cameraControl", r -> command(r, null, "REALTIME_VIDEO"));
        on("POST", "cameraController/photograph", r -> command(r, null, "PHOTOGRAPH"));
        on("POST", "devControlController/updateDev", this::updateDevice);
        on("GET", "devParamController/getMenuByProto", r -> ok(store.menu("param", r.param("proto"))));
        on("GET", "devControlController/getHardwareUpgradeInfo", this::upgradeInfo);
        on("GET", "devParamController/getDevParamAuthList", r -> ok(list(auths, r.param("dno"))));
        on("POST", "devParamController/sendDevParamAuth", this::addAuth);
        on("POST", "devParamController/isExistAuthPhone", this::authExists);
        on("POST", "devParamController/editDevParamAuth", this::editAuth);
        on("POST", "devParamController/delDevParamAuth", this::delAuth);
        on("POST", "hisCommand/list", this::commandRecords);
        on("GET", "devControlController/getFenceListByName", this::fenceList);
        on("POST", "devControlController/saveBatchFence", this::saveBatchFence);
        on("POST", "devControlController/deleteFence", this::deleteFence);
        on("POST", "devControlController/saveFence", this::saveMoveFence);
        on("POST", "devControlController/editWyFence", this::saveMoveFence);
        on("GET", "devControlController/getWyFence", this::moveFence);
        on("POST", "devControlController/getWyFence", this::moveFenceById);
        on("GET", "cameraChannelController/getChannelBydno", this::channels);
        on("GET", "cameraChannelController/delChannelById", r -> editChannel(r, r.param("id"), null));
        on("GET", "cameraChannelController/updById", r -> editChannel(r, r.param("id"), r.param("channelName")));
        on("GET", "userController/liveVideoHeartbeat", r -> ok(null));
        on("GET", "userController/heartbeat", r -> ok(null));
        on("POST", "voice/voiceControl", this::voiceControl);
        on("POST", "voice/delVoice", this::deleteVoice);
        on("POST", "voice/dataList", this::recordings);
        on("POST", "voice/editRead", r -> editRecordings(r, false));
        on("POST", "voice/delete", r -> editRecordings(r, true));
        on("GET", "personController/getDeviceMsgList", this::deviceMessages);
        on("GET", "personController/delDeviceMsg", r -> deleteMessages(r, r.param("ids")));
        on("POST", "personController/deleteObdMsg", r -> deleteMessages(r, r.param("ids")));
        on("POST", "userController/updateUserInfo", this::updateUserInfo);
        on("POST", "simCard/getInfo", this::simInfo);
        on("POST", "simCard/pay", this::simOrder);
        on("POST", "simCard/capture", this::simCapture);
    }

    /**
     * Registers a control route: 105 unless a user is logged in, 107 when a device that the request
     * names (dno, the body's dno, deviceArr's dnos) is not one of the user's.
     */
    private void on(String method, String path, StubServer.Route route) {
        server.on(StubServer.Api.CLW, method, path, store.logged((r, u) -> {
            for (String dno : named(r)) {
                if (!mine(u, dno)) {
                    return fail(107, "not this user's device");
                }
            }
            return route.handle(r);
        }));
    }

    /** The devices that a request names. */
    private static List<String> named(Req r) {
        List<String> dnos = new ArrayList<>();
        if (r.param("dno") != null) {
            dnos.add(r.param("dno"));
        }
        if (r.param("deviceArr") != null) {
            for (JsonElement e : JsonParser.parseString(r.param("deviceArr")).getAsJsonArray()) {
                dnos.add(ClwDevices.str(e.getAsJsonObject(), "dno", null));
            }
        }
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("application/json") && r.json().getAsJsonObject().has("dno")) {
            dnos.add(ClwDevices.str(r.json().getAsJsonObject(), "dno", null));
        }
        return dnos;
    }

    /** Whether the device is one that this user sees. */
    private boolean mine(User u, String dno) {
        for (ClwDevices.Device d : store.devicesOf(u)) {
            if (d.dno.equals(dno)) {
                return true;
            }
        }
        return false;
    }

    // ---- parameters and commands

    private synchronized JsonObject group(String dno, String group) {
        Map<String, JsonObject> groups = params.computeIfAbsent(dno, k -> new HashMap<>());
        JsonObject o = groups.get(group);
        if (o == null) {
            o = new JsonObject();
            JsonObject car = store.car(dno);
            if ("main".equals(group) && car != null && car.has("settings")) {
                o = car.getAsJsonObject("settings").deepCopy();
            }
            o.addProperty("dno", dno);
            if ("mulPhoto".equals(group)) {
                o.addProperty("channel", channels(""));
            }
            groups.put(group, o);
        }
        return o;
    }

    private synchronized Object read(Req r, String group) {
        return ok(group(r.param("dno"), group));
    }

    /**
     * Keeps every field the app sent (under its name and, for snake_case names, its camelCase
     * name too, as the read beans spell them), records the command and has the device answer.
     */
    private synchronized Object command(Req r, String group, String name) {
        String dno = r.param("dno");
        if (dno == null) {
            return fail(100, "dno missing");
        }
        if ("0".equals(ClwDevices.str(store.car(dno), "online", "1"))) {
            return fail(602, "device offline");
        }
        if (group != null) {
            JsonObject o = group(dno, group);
            JsonObject car = store.car(dno);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (e.getKey().equals("dno")) {
                    continue;
                }
                put(o, e.getKey(), e.getValue());
                put(o, camel(e.getKey()), e.getValue());
                if (e.getKey().equals("warm_diaodian")) {
                    // ControlSwitchInfo spells this one warmDiaodan.
                    put(o, "warmDiaodan", e.getValue());
                }
                if (car != null && car.has(e.getKey())) {
                    put(car, e.getKey(), e.getValue());
                }
            }
            if ("mulPhoto".equals(group) && r.param("channel") != null) {
                put(o, "channel", channels(r.param("channel")));
            }
            if ("1".equals(r.param("wyFence"))) {
                moveFences.remove(dno);
                mapFences(dno);
            }
            if (r.param("feeContent") != null && car != null && car.has("feeReply")) {
                // The operator's answer to the fee query, as the device receives it.
                JsonObject answer = new JsonObject();
                answer.addProperty("id", nextId++);
                answer.addProperty("type", 1);
                answer.addProperty("phone", r.param("feeOperatorPhone"));
                answer.addProperty("content", car.get("feeReply").getAsString());
                answer.addProperty("receiveTime", System.currentTimeMillis());
                deviceList(dno, "messages").add(answer);
            }
        }
        acknowledge(r, dno, commandName(r.params, name), 2, null);
        return ok(null);
    }

    /**
     * The multi-shot channels as the device reports them: "(status,type)" for channels 1 to 5,
     * joined by ';', status 0 on. The app sets them as "(channel,type)." for the channels it turns on.
     */
    private static String channels(String sent) {
        String[] read = {"(1,0)", "(1,0)", "(1,0)", "(1,0)", "(1,0)"};
        for (String entry : sent.split("\\.")) {
            String[] p = entry.replace("(", "").replace(")", "").split(",");
            if (p.length == 2 && p[0].trim().matches("[1-5]")) {
                read[Integer.parseInt(p[0].trim()) - 1] = "(0," + p[1].trim() + ")";
            }
        }
        return String.join(";", read);
    }

    private static String commandName(Map<String, String> sent, String fallback) {
        for (String[] c : COMMANDS) {
            if (sent.containsKey(c[0])) {
                return c[1].endsWith("_") ? c[1] + sent.get(c[0]) : c[1];
            }
        }
        return fallback;
    }

    /**
     * Records the command (a null command is a query, not recorded) and, if the device answers,
     * publishes its answer with this code.
     */
    private void acknowledge(Req r, String dno, String command, int code, JsonObject data) {
        boolean answers = !"false".equals(ClwDevices.str(store.car(dno), "answers", "true"));
        if (command != null) {
            JsonObject record = new JsonObject();
            record.addProperty("cmd", command);
            record.addProperty("createTime", System.currentTimeMillis());
            record.addProperty("status", answers ? 1 : 0);
            records.computeIfAbsent(dno, k -> new ArrayList<>()).add(0, record);
        }
        if (answers) {
            String uid = String.valueOf(r.user().uid);
            JsonObject message = new JsonObject();
            message.addProperty("code", code);
            message.addProperty("answerResult", 0);
            if (data != null) {
                message.add("data", data);
            }
            server.publishLater("topic/car-pc/" + uid + "/" + dno, message.toString(), 500);
        }
    }

    private Object commandRecords(Req r) {
        JsonObject body = r.json().getAsJsonObject();
        String dno = ClwDevices.str(body, "dno", null);
        int page = (int) ClwDevices.num(body, "page", 1);
        int length = (int) ClwDevices.num(body, "length", 10);
        List<JsonObject> all;
        synchronized (this) {
            all = new ArrayList<>(list(records, dno));
        }
        int from = Math.min(all.size(), Math.max(0, (page - 1) * length));
        return ok(all.subList(from, Math.min(all.size(), from + length)));
    }

    /** The device's own fields that updateDev changes: name, number plate, SIM number. */
    private synchronized Object updateDevice(Req r) {
        ClwDevices.Device device = store.device(r.param("dno"));
        if (device != null) {
            synchronized (store) {
                if (r.param("dname") != null) {
                    device.name = r.param("dname");
                }
                if (r.param("carNum") != null) {
                    device.carNum = r.param("carNum");
                }
                if (r.param("devPhone") != null) {
                    device.devPhone = r.param("devPhone");
                }
            }
        }
        return ok(null);
    }

    private Object upgradeInfo(Req r) {
        JsonObject car = store.car(r.param("dno"));
        return ok(car != null && car.has("upgrade") ? car.get("upgrade") : Map.of("isLatest", "0"));
    }

    // ---- authorised numbers

    private synchronized JsonObject findAuth(String dno, String phone, String type) {
        for (JsonObject a : list(auths, dno)) {
            if (a.get("phone").getAsString().equals(phone) && (type == null || a.get("type").getAsString().equals(type))) {
                return a;
            }
        }
        return null;
    }

    private synchronized Object addAuth(Req r) {
        String dno = r.param("dno");
        if (dno == null || r.param("phone") == null) {
            return fail(100, "dno or phone missing");
        }
        if (findAuth(dno, r.param("phone"), r.param("type")) != null) {
            return fail(1, "number exists");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", nextId++);
        a.addProperty("name", r.param("name"));
        a.addProperty("phone", r.param("phone"));
        a.addProperty("type", r.intParam("type", 0));
        auths.computeIfAbsent(dno, k -> new ArrayList<>()).add(a);
        acknowledge(r, dno, "AUTH_PHONE", 2, null);
        return ok(null);
    }

    private synchronized Object authExists(Req r) {
        return findAuth(r.param("dno"), r.param("phone"), null) != null ? fail(1, "number exists") : ok(null);
    }

    private synchronized Object editAuth(Req r) {
        for (JsonObject a : list(auths, r.param("dno"))) {
            if (a.get("id").getAsInt() == r.intParam("aid", -1)) {
                for (String f : new String[]{"name", "phone"}) {
                    if (r.param(f) != null) {
                        a.addProperty(f, r.param(f));
                    }
                }
                a.addProperty("type", r.intParam("type", a.get("type").getAsInt()));
                acknowledge(r, r.param("dno"), "AUTH_PHONE", 2, null);
                return ok(null);
            }
        }
        return fail(100, "no such number");
    }

    private synchronized Object delAuth(Req r) {
        String dno = r.param("imei");
        if (!mine(r.user(), dno)) {
            return fail(107, "not this user's device");
        }
        boolean removed = list(auths, dno).removeIf(a -> a.get("id").getAsInt() == r.intParam("aid", -1));
        if (!removed) {
            return fail(100, "no such number");
        }
        acknowledge(r, dno, "DELETE_AUTH_PHONE", 2, null);
        return ok(null);
    }

    // ---- fences

    private synchronized Object fenceList(Req r) {
        String keyWord = r.param("keyWord");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : list(fences, r.param("dno"))) {
            if (keyWord == null || keyWord.isEmpty() || ClwDevices.str(f, "name", "").contains(keyWord)) {
                found.add(f);
            }
        }
        return ok(found);
    }

    /**
     * One fence per device of deviceArr ([{dno, warmType, useTimes, useTimes2, speed}]); with a
     * fenId the fence of that id is changed (and moves to the device named).
     */
    private synchronized Object saveBatchFence(Req r) {
        if (r.param("deviceArr") == null || r.param("data") == null || r.param("shape") == null) {
            return fail(100, "deviceArr, data or shape missing");
        }
        int fenId = r.intParam("fenId", -1);
        for (JsonElement e : JsonParser.parseString(r.param("deviceArr")).getAsJsonArray()) {
            JsonObject device = e.getAsJsonObject();
            String dno = ClwDevices.str(device, "dno", null);
            JsonObject fence = null;
            for (List<JsonObject> l : fences.values()) {
                for (JsonObject f : l) {
                    if (f.get("id").getAsInt() == fenId) {
                        fence = f;
                    }
                }
                l.remove(fence);
            }
            if (fence == null) {
                fence = new JsonObject();
                fence.addProperty("id", nextId++);
            }
            fence.addProperty("dno", dno);
            fence.addProperty("deviceName", r.param("deviceName", dno));
            for (String f : new String[]{"name", "data", "centerPoint", "sn", "comment", "timeZone"}) {
                fence.addProperty(f, r.param(f));
            }
            fence.addProperty("rad", r.param("radius"));
            fence.addProperty("shape", r.intParam("shape", 0));
            fence.addProperty("warmType", ClwDevices.str(device, "warmType", "2"));
            fence.addProperty("speed", (int) ClwDevices.num(device, "speed", 0));
            fence.addProperty("useTimes", ClwDevices.str(device, "useTimes", null));
            fence.addProperty("useTimes2", ClwDevices.str(device, "useTimes2", null));
            fences.computeIfAbsent(dno, k -> new ArrayList<>()).add(fence);
            mapFences(dno);
            acknowledge(r, dno, "FENCE", 2, null);
        }
        return ok(null);
    }

    private synchronized Object deleteFence(Req r) {
        int id = r.intParam("fid", -1);
        for (Map.Entry<String, List<JsonObject>> e : fences.entrySet()) {
            if (mine(r.user(), e.getKey()) && e.getValue().removeIf(f -> f.get("id").getAsInt() == id)) {
                mapFences(e.getKey());
                acknowledge(r, e.getKey(), "DELETE_FENCE", 2, null);
                return ok(null);
            }
        }
        return fail(100, "no such fence");
    }

    /** The move-alarm fence (saveFence, editWyFence): one per device, shape 3 by default. */
    private synchronized Object saveMoveFence(Req r) {
        String dno = r.param("dno");
        if (dno == null || r.param("data") == null) {
            return fail(100, "dno or data missing");
        }
        JsonObject fence = moveFences.get(dno);
        if (fence == null) {
            fence = new JsonObject();
            fence.addProperty("id", nextId++);
            moveFences.put(dno, fence);
        }
        fence.addProperty("dno", dno);
        fence.addProperty("data", r.param("data"));
        fence.addProperty("shape", r.intParam("shape", 3));
        fence.addProperty("warmType", r.param("warmType", "3"));
        mapFences(dno);
        acknowledge(r, dno, "WY_FENCE", 2, null);
        return ok(null);
    }

    private synchronized Object moveFence(Req r) {
        JsonObject fence = moveFences.get(r.param("dno"));
        return ok(fence == null ? new ArrayList<>() : List.of(fence));
    }

    private synchronized Object moveFenceById(Req r) {
        for (JsonObject fence : moveFences.values()) {
            if (mine(r.user(), fence.get("dno").getAsString()) && fence.get("id").getAsString().equals(r.param("data"))) {
                return ok(fence);
            }
        }
        return ok(null);
    }

    /** What the home map draws around the car (ClwDevices.fences): each fence's data and shape. */
    private void mapFences(String dno) {
        List<Object> drawn = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(list(fences, dno));
        if (moveFences.containsKey(dno)) {
            all.add(moveFences.get(dno));
        }
        for (JsonObject f : all) {
            drawn.add(Map.of("data", ClwDevices.str(f, "data", ""), "shape", f.get("shape").getAsInt()));
        }
        synchronized (store) {
            store.fences.put(dno, drawn);
        }
    }

    // ---- device-side lists: camera channels, recordings, voices, device messages

    /** A device-side list from the data file, copied on first use so that the app may change it. */
    private synchronized JsonArray deviceList(String dno, String name) {
        return deviceLists.computeIfAbsent(dno, k -> new HashMap<>())
                .computeIfAbsent(name, k -> ClwDevices.array(store.car(dno), name).deepCopy());
    }

    private synchronized Object channels(Req r) {
        String dno = r.param("dno");
        JsonObject car = store.car(dno);
        JsonObject wifi = car != null && car.has("wifi") ? car.getAsJsonObject("wifi").deepCopy() : new JsonObject();
        wifi.addProperty("wifiSwitch", ClwDevices.str(group(dno, "main"), "wifi_switch", "0"));
        JsonObject data = new JsonObject();
        data.add("wifi", wifi);
        data.add("row", deviceList(dno, "cameras"));
        return ok(data);
    }

    /** Renames the camera channel of this id (of the user's devices), or deletes it when name is null. */
    private synchronized Object editChannel(Req r, String id, String name) {
        for (Map.Entry<String, Map<String, JsonArray>> lists : deviceLists.entrySet()) {
            JsonArray cameras = mine(r.user(), lists.getKey()) ? lists.getValue().getOrDefault("cameras", new JsonArray()) : new JsonArray();
            for (int i = 0; i < cameras.size(); i++) {
                JsonObject camera = cameras.get(i).getAsJsonObject();
                if (ClwDevices.str(camera, "id", "").equals(id)) {
                    if (name == null) {
                        cameras.remove(i);
                    } else {
                        camera.addProperty("channelName", name);
                    }
                    return ok(null);
                }
            }
        }
        return fail(100, "no such camera");
    }

    /**
     * The uploaded recordings, newest first, ten a page: recordTime "" asks for the first page,
     * else for the ones older than it; the answer's recordTime is the next page's, isOver 1 the last.
     */
    private synchronized Object recordings(Req r) {
        String dno = r.param("dno");
        String before = r.param("recordTime");
        List<JsonObject> older = new ArrayList<>();
        for (JsonElement e : deviceList(dno, "recordings")) {
            long ts = e.getAsJsonObject().get("ts").getAsLong();
            if (before == null || before.isEmpty() || ts < Long.parseLong(before)) {
                older.add(e.getAsJsonObject());
            }
        }
        older.sort((a, b) -> Long.compare(b.get("ts").getAsLong(), a.get("ts").getAsLong()));
        List<JsonObject> page = older.subList(0, Math.min(10, older.size()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("audioTime", (int) ClwDevices.num(group(dno, "main"), "time", ClwDevices.num(store.car(dno), "audioTime", 10)));
        data.put("isOver", older.size() <= 10 ? 1 : 0);
        data.put("recordTime", page.isEmpty() ? "" : page.get(page.size() - 1).get("ts").getAsString());
        data.put("voiceList", page);
        return ok(data);
    }

    /** Marks read, or deletes, the recordings whose times dateList names. */
    private synchronized Object editRecordings(Req r, boolean delete) {
        List<String> dates = Arrays.asList(String.valueOf(r.param("dateList")).split(","));
        JsonArray list = deviceList(r.param("dno"), "recordings");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject recording = list.get(i).getAsJsonObject();
            if (dates.contains(recording.get("ts").getAsString())) {
                if (delete) {
                    list.remove(i);
                } else {
                    recording.addProperty("is_read", 1);
                }
            }
        }
        return ok(null);
    }

    /**
     * The voices stored on the device: voiceSwitch turns continuous listening on or off; page and
     * voiceDate ask for that day's list (answer code 98); voiceName asks for one file (code 44).
     */
    private synchronized Object voiceControl(Req r) {
        String dno = r.param("dno");
        if (r.param("voiceSwitch") != null) {
            return command(r, "main", "VOICESWITCH");
        }
        JsonObject data = new JsonObject();
        if (r.param("voiceName") != null) {
            JsonObject voice = findVoice(dno, r.param("voiceName"));
            if (voice == null) {
                return fail(100, "no such voice");
            }
            data.addProperty("voice_url", ClwDevices.str(voice, "voice_url", null));
            acknowledge(r, dno, null, 44, data);
        } else {
            int page = r.intParam("page", 1);
            JsonArray day = new JsonArray();
            for (JsonElement e : deviceList(dno, "voices")) {
                if (ClwDevices.str(e.getAsJsonObject(), "date", "").equals(r.param("voiceDate"))) {
                    day.add(e);
                }
            }
            JsonArray voices = new JsonArray();
            for (int i = (page - 1) * 10; i >= 0 && i < Math.min(day.size(), page * 10); i++) {
                voices.add(day.get(i));
            }
            data.addProperty("page", page);
            data.add("vioceList", voices);
            acknowledge(r, dno, null, 98, data);
        }
        return ok(null);
    }

    /** A voice by the name the app shows: its voiceName plus .AMR (type 0) or .MP3. */
    private JsonObject findVoice(String dno, String name) {
        for (JsonElement e : deviceList(dno, "voices")) {
            JsonObject voice = e.getAsJsonObject();
            String shown = ClwDevices.str(voice, "voiceName", "") + ((int) ClwDevices.num(voice, "voiceType", 0) == 0 ? ".AMR" : ".MP3");
            if (shown.equals(name) || ClwDevices.str(voice, "voiceName", "").equals(name)) {
                return voice;
            }
        }
        return null;
    }

    private synchronized Object deleteVoice(Req r) {
        String dno = r.param("dno");
        JsonObject voice = findVoice(dno, r.param("voiceName"));
        if (voice == null) {
            return fail(100, "no such voice");
        }
        deviceList(dno, "voices").remove(voice);
        acknowledge(r, dno, "VOICEDELETE", 2, null);
        return ok(null);
    }

    /** Messages the device received (type 1: the operator's answers to a fee query). */
    private synchronized Object deviceMessages(Req r) {
        String dno = r.param("dno");
        int type = r.intParam("type", 1);
        JsonArray found = new JsonArray();
        for (JsonElement e : deviceList(dno, "messages")) {
            if ((int) ClwDevices.num(e.getAsJsonObject(), "type", 1) == type) {
                found.add(e);
            }
        }
        return ok(found);
    }

    private synchronized Object deleteMessages(Req r, String ids) {
        List<String> names = Arrays.asList(String.valueOf(ids).split(","));
        for (Map.Entry<String, Map<String, JsonArray>> lists : deviceLists.entrySet()) {
            JsonArray messages = mine(r.user(), lists.getKey()) ? lists.getValue().getOrDefault("messages", new JsonArray()) : new JsonArray();
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (names.contains(ClwDevices.str(messages.get(i).getAsJsonObject(), "id", ""))) {
                    messages.remove(i);
                }
            }
        }
        return ok(null);
    }

    // ---- SIM card and its renewal

    private synchronized Object simInfo(Req r) {
        JsonObject car = store.car(r.param("dno"));
        if (car == null || !car.has("sim")) {
            return fail(100, "no SIM card");
        }
        return ok(car.getAsJsonObject("sim"));
    }

    /** The SIM card (simInfo) with this iccid in one of the user's cars; null if none. */
    private JsonObject sim(User u, String iccid) {
        for (ClwDevices.Device d : store.devicesOf(u)) {
            JsonObject sim = store.car(d.dno).has("sim") ? store.car(d.dno).getAsJsonObject("sim") : new JsonObject();
            if (sim.has("simInfo") && ClwDevices.str(sim.getAsJsonObject("simInfo"), "iccid", "").equals(iccid)) {
                return sim.getAsJsonObject("simInfo");
            }
        }
        return null;
    }

    /** An order for the renewal, not paid: PayPal's checkout approves it or not. */
    private synchronized Object simOrder(Req r) {
        if (r.param("iccid") == null || r.param("renewalAmount") == null) {
            return fail(100, "iccid or renewalAmount missing");
        }
        if (sim(r.user(), r.param("iccid")) == null) {
            return fail(107, "not this user's SIM card");
        }
        String id = "PAYPAL-" + nextId++;
        orders.put(id, new String[]{r.param("iccid"), "CREATED"});
        return ok(id);
    }

    /** Captures an approved order and renews its SIM card by a year; an order not approved fails. */
    private synchronized Object simCapture(Req r) {
        String[] order = orders.get(r.param("orderId"));
        if (order == null || !"APPROVED".equals(order[1])) {
            return fail(1, "order not approved");
        }
        order[1] = "COMPLETED";
        JsonObject sim = sim(r.user(), order[0]);
        if (sim != null) {
            sim.addProperty("expireTime", (long) ClwDevices.num(sim, "expireTime", 0) + 365L * 24 * 3600 * 1000);
        }
        return ok(null);
    }

    // ---- the user's profile and distance unit

    private Object updateUserInfo(Req r) {
        User user = r.user();
        if (user == null) {
            return fail(105, "not logged in");
        }
        synchronized (server) {
            if (r.param("userName") != null) {
                user.name = r.param("userName");
            }
            if (r.param("photo") != null) {
                user.photo = r.param("photo");
            }
            if (r.param("phone") != null) {
                user.phone = r.param("phone");
            }
            if (r.param("email") != null) {
                user.email = r.param("email");
            }
            if (r.param("address") != null) {
                user.address = r.param("address");
            }
            user.distanceUnit = r.intParam("distanceUnit", user.distanceUnit);
        }
        return ok(null);
    }

    // ---- helpers

    private static List<JsonObject> list(Map<String, List<JsonObject>> lists, String dno) {
        return lists.computeIfAbsent(String.valueOf(dno), k -> new ArrayList<>());
    }

    private static void put(JsonObject o, String name, String value) {
        o.addProperty(name, value);
    }

    /** warm_speed to warmSpeed. */
    private static String camel(String name) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }
}
