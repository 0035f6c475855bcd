// Part of the backend stand-in (see StubServer): the PetApiServices endpoints on the pet host
// (petapi/...). PetApiServices.uptPwd goes to the car host and is served by ClwMyHandler; its
// getUploadToken by QiniuHandler. It keeps what the app writes (bindings and their requests, the
// pets' profiles, the owners' contact fields and privacy, friends and their requests, chats, the
// devices' settings, fences and home voices, messages and their read state) and takes the trackers
// themselves from the data file:
//   {"petDevices": [{"imei": "860000000000001", "online": 1, "simCardType": 0, "lat": 22.54,
//     "lng": 114.05, "baterry": 80, "flag": 0, "postTime": 1700000000000,
//     "history": [{"lat": .., "lng": .., "postTime": ..}],            past positions
//     "alarms": [{"messageType": 7, "fenceAlarmType": 1, "lat": .., "lng": .., "addTime": ..,
//                 "fenDate": "22.54,114.05,100"}]}]}                  3 battery, 7 fence, 9 wake
// Device commands (commandIssue) are recorded (commands(imei)) and answered as the tracker would:
// 133 settings, 137 electric on/off, 152 the fence, 169 listen (the tracker records for the given
// seconds; the recording arrives as a listen message), 222 a voice (type 0 played now, type 1
// kept as a home voice), 223 a home voice deleted (recordingIds) or played (playIds). A tracker
// plays or records one thing at a time: rescode 701 while it plays a voice, 702 while it listens.
// Home info rescode: "0" no tracker, "1" bound, "2" a bind request waits for the administrator,
// "3" the request was refused. Statuses: 101 no such account, 100 a missing field, 106 no such
// tracker, 107 not this user's tracker, message or pet, 204 already there; rescode "0030" (bind:
// already bound by this user), "0024" (the tracker is offline).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.StubServer.GSON;
import static server.StubServer.fail;
import static server.StubServer.ok;

public class PetHandler {
    private static final String P = "petapi/";
    private static volatile PetHandler current;

    private final StubServer server;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Binding> bindings = new ArrayList<>();
    private final Map<Integer, Profile> profiles = new LinkedHashMap<>();
    private final Set<String> friendships = new HashSet<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Chat> chats = new ArrayList<>();
    private final List<JsonObject> commands = new ArrayList<>();
    private int nextId = 1;

    /** A tracker: its last report from the data file, and what the app set on it. */
    static class Device {
        String imei;
        int online = 1, simCardType, baterry = 100, flag;
        double lat, lng;
        long postTime;
        List<double[]> history = new ArrayList<>();
        Pet pet;
        // settings, as getDevSetByImei sends them
        int fenceSwitch, lostFlag, listenTime, eshcokTime, timingSwitch, electric;
        String voiceId, timingInterval, restMod, timezone;
        Fence fence;
        List<Voice> voices = new ArrayList<>();
        /** Until when the tracker plays a voice (yelling) or records (listening). */
        long yellingUntil, listeningUntil;
    }

    static class Pet {
        int id, sex, age, isPublish;
        String name, photo, color, variety, epidemicImage, epidemicRecord;
    }

    static class Fence {
        int id;
        String imei, data;
    }

    static class Voice {
        int id;
        String voiceId, file_path, file_name;
    }

    /** A user's binding: status 1 bound, 2 waiting for the administrator, 3 refused. */
    static class Binding {
        int uid, status, isAdmin, isDefault;
        String imei;
    }

    /** What the pet screens keep of a user beyond the account. */
    static class Profile {
        int sex, isPublishPhone, isPublishEmail, isPublishWeixin, isPublishWhatsapp;
        String weixin, whatsapp;
    }

    /**
     * A message: type 3 battery, 4 friend request (to uid), 5 bind request (to the
     * administrator uid), 6 listen recording, 7 fence alarm, 9 wake; the device ones carry the
     * imei. isAuth of a request: 1 waiting, 0 agreed, 2 refused.
     */
    static class Message {
        int id, messageType, isAuth = 1, isRead, fenceAlarmType, friendId, voiceTime;
        long addTime;
        String imei, fenDate, petName, petHead, friendName, friendHead, listenFile;
        double alarmLat, alarmLng;
        transient int uid;
        transient Binding request;
    }

    /** A chat message: chatType 0 text, 1 voice. */
    static class Chat {
        int id, sender, accepter, chatType, voiceTime, isRead;
        long time;
        String text, file;
    }

    interface Route {
        Object handle(Req r) throws Exception;
    }

    PetHandler(StubServer server) {
        this.server = server;
        current = this;
        on("GET", "devUserApi/getPetsHomeInfo", this::homeInfo);
        on("GET", "devUserApi/getAlllDevice", this::allDevices);
        on("GET", "devUserApi/switchDevice", this::switchDevice);
        on("GET", "devUserApi/getManagers", this::managers);
        on("POST", "devUserApi/bindPetDev", this::bind);
        on("GET", "devUserApi/processBind", this::processBind);
        on("GET", "devUserApi/unBindPetDev", this::unbind);
        on("GET", "imeiApi/findImeiExist", r -> ok(device(r.param("imei")) == null ? null : r.param("imei").trim()));
        on("GET", "petApi/getPetsInfoByImei", this::petInfo);
        on("POST", "petApi/updateMyPetInfo", this::updatePet);
        on("GET", "petApi/searchNearPets", this::nearPets);
        on("GET", "userApi/getUserByPhone", this::userByPhone);
        on("GET", "userApi/updateUserInfo", this::updateUser);
        on("GET", "SettingApi/getDevSetByImei", this::settings);
        on("POST", "SettingApi/getVoiceRecordByImei", r -> {
            Device d = device(r.param("imei"));
            return d == null ? fail(106, "no such tracker") : ok(d.voices);
        });
        on("POST", "SettingApi/updSetting", this::selectVoice);
        on("POST", "cmd/commandIssue", this::command);
        on("GET", "locationHisApi/getlocationHis", this::history);
        on("GET", "messageApi/getMessageCenterListInfo", this::messageCenter);
        on("GET", "messageApi/getMessageByMessType", this::messagesOfType);
        on("GET", "messageApi/updateAllMessagesIsread", this::readAll);
        on("GET", "messageApi/updateMessageByIds", r -> {
            for (Message m : messagesById(r.param("ids"))) {
                m.isRead = 1;
            }
            return ok(null);
        });
        on("GET", "messageApi/deleteMessageByIds", r -> {
            messages.removeAll(messagesById(r.param("ids")));
            return ok(null);
        });
        on("POST", "friendApi/getPetFriendsList", this::friends);
        on("POST", "friendApi/addFriends", this::addFriend);
        on("POST", "friendApi/friendsProcessApplication", this::processFriend);
        on("POST", "friendApi/delPetfriend", r -> {
            friendships.remove(pair(r.intParam("uid", -1), r.intParam("friendUid", -1)));
            return ok(null);
        });
        on("GET", "chatApi/chatFriendMessageList", this::chatList);
        on("GET", "chatApi/chatSingleVoiceRecord", this::chatLog);
        on("POST", "chatApi/chatSingleVoiceSending", this::sendChat);
        // A listen recording: silent AMR (header, then one NO_DATA frame per 20 ms).
        server.on(StubServer.Api.PET, "GET", P + "listen/{seconds}", r -> {
            int seconds = Integer.parseInt(r.param("seconds").replaceAll("\\D", ""));
            byte[] amr = new byte[6 + 50 * seconds];
            System.arraycopy("#!AMR\n".getBytes(), 0, amr, 0, 6);
            Arrays.fill(amr, 6, amr.length, (byte) 0x7C);
            r.exchange.getResponseHeaders().set("Content-Type", "audio/amr");
            return amr;
        });
    }

    /** The commands sent to a tracker so far, oldest first, each {uid, imei, cmd, type, body, time}. */
    public static List<JsonObject> commands(String imei) {
        PetHandler handler = current;
        List<JsonObject> list = new ArrayList<>();
        if (handler != null) {
            synchronized (handler) {
                handler.commands.stream().filter(c -> c.get("imei").getAsString().equals(imei)).forEach(list::add);
            }
        }
        return list;
    }

    private void on(String method, String path, Route route) {
        server.on(StubServer.Api.PET, method, P + path, r -> {
            synchronized (this) {
                return route.handle(r);
            }
        });
    }

    private static JsonObject code(int status, String rescode, String resmsg) {
        JsonObject o = fail(status, resmsg);
        o.addProperty("rescode", rescode);
        return o;
    }

    // ---- trackers and users

    /** The tracker with this IMEI, made from the data file on first use; null if unknown. */
    private Device device(String imei) {
        if (imei == null) {
            return null;
        }
        imei = imei.trim();
        Device d = devices.get(imei);
        JsonArray all = server.data().has("petDevices") ? server.data().getAsJsonArray("petDevices") : new JsonArray();
        for (int i = 0; d == null && i < all.size(); i++) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (imei.equals(o.get("imei").getAsString())) {
                d = new Device();
                d.imei = imei;
                d.online = (int) num(o, "online", 1);
                d.simCardType = (int) num(o, "simCardType", 0);
                d.baterry = (int) num(o, "baterry", 100);
                d.flag = (int) num(o, "flag", 0);
                d.lat = num(o, "lat", 0);
                d.lng = num(o, "lng", 0);
                d.postTime = (long) num(o, "postTime", System.currentTimeMillis());
                d.timezone = o.has("timezone") ? o.get("timezone").getAsString() : null;
                for (JsonElement e : o.has("history") ? o.getAsJsonArray("history") : new JsonArray()) {
                    JsonObject h = e.getAsJsonObject();
                    d.history.add(new double[]{num(h, "lat", 0), num(h, "lng", 0), num(h, "postTime", 0)});
                }
                for (JsonElement e : o.has("alarms") ? o.getAsJsonArray("alarms") : new JsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    Message m = newMessage((int) num(a, "messageType", 7), 0, imei);
                    m.fenceAlarmType = (int) num(a, "fenceAlarmType", 0);
                    m.alarmLat = num(a, "lat", d.lat);
                    m.alarmLng = num(a, "lng", d.lng);
                    m.addTime = (long) num(a, "addTime", d.postTime);
                    m.fenDate = a.has("fenDate") ? a.get("fenDate").getAsString() : null;
                }
                devices.put(imei, d);
            }
        }
        return d;
    }

    private static double num(JsonObject o, String name, double fallback) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : fallback;
    }

    private Profile profile(int uid) {
        return profiles.computeIfAbsent(uid, k -> new Profile());
    }

    private Binding binding(int uid, String imei) {
        return bindings.stream().filter(b -> b.uid == uid && b.imei.equals(imei)).findFirst().orElse(null);
    }

    private Binding admin(String imei) {
        return bindings.stream().filter(b -> b.imei.equals(imei) && b.status == 1 && b.isAdmin == 1).findFirst().orElse(null);
    }

    /** The tracker when this user has it bound, else null. */
    private Device bound(int uid, String imei) {
        Binding b = imei == null ? null : binding(uid, imei.trim());
        return b != null && b.status == 1 ? device(b.imei) : null;
    }

    private static String name(User u) {
        return u.name != null ? u.name : u.phone != null ? u.phone : u.email != null ? u.email : u.account;
    }

    private Message newMessage(int type, int uid, String imei) {
        Message m = new Message();
        m.id = nextId++;
        m.messageType = type;
        m.uid = uid;
        m.imei = imei;
        m.addTime = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    private Object homeInfo(Req r) {
        int uid = r.intParam("uid", -1);
        if (server.users.get(uid) == null) {
            return fail(101, "account does not exist");
        }
        String state = "0";
        Binding latest = null;
        for (Binding b : bindings) {
            if (b.uid == uid) {
                latest = b;
                if (b.status == 1) {
                    state = "1";
                }
            }
        }
        if (!"1".equals(state) && latest != null) {
            state = String.valueOf(latest.status);
        }
        JsonObject o = ok(null);
        o.addProperty("rescode", state);
        return o;
    }

    /** A user's bound pets (uid), as the user friendUid sees them when given. */
    private Object allDevices(Req r) {
        int uid = r.intParam("uid", -1);
        User u = server.users.get(uid);
        if (u == null) {
            return fail(101, "account does not exist");
        }
        int asker = r.intParam("friendUid", uid);
        List<Object> pets = new ArrayList<>();
        List<Fence> fences = new ArrayList<>();
        for (Binding b : bindings) {
            Device d = b.uid == uid && b.status == 1 ? device(b.imei) : null;
            if (d == null || (asker != uid && d.pet.isPublish != 1)) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("imei", d.imei);
            bean.put("isAdmin", b.isAdmin);
            bean.put("isDefault", b.isDefault);
            bean.put("pet", petJson(d));
            bean.put("user", userJson(u, asker != uid));
            pets.add(bean);
            if (d.fence != null) {
                fences.add(d.fence);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("allPet", pets);
        data.put("is_friend", friendships.contains(pair(uid, asker)) ? 1 : 0);
        data.put("fence", fences);
        return ok(data);
    }

    private JsonObject petJson(Device d) {
        JsonObject pet = GSON.toJsonTree(d.pet).getAsJsonObject();
        Binding admin = admin(d.imei);
        pet.addProperty("admin_Id", admin == null ? 0 : admin.uid);
        pet.addProperty("lat_y", d.lat);
        pet.addProperty("lng_x", d.lng);
        JsonObject device = new JsonObject();
        device.addProperty("imei", d.imei);
        device.addProperty("online", d.online);
        device.addProperty("simCardType", d.simCardType);
        JsonObject location = new JsonObject();
        location.addProperty("lat", d.lat);
        location.addProperty("lng", d.lng);
        location.addProperty("baterry", d.baterry);
        location.addProperty("flag", d.flag);
        location.addProperty("postTime", d.postTime);
        device.add("location", location);
        pet.add("device", device);
        return pet;
    }

    /** A user's contact fields; for others only the ones the user publishes. */
    private JsonObject userJson(User u, boolean forOthers) {
        Profile p = profile(u.uid);
        JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
        o.addProperty("id", u.uid);
        o.addProperty("name", u.name);
        o.addProperty("photo", u.photo);
        o.addProperty("phone", !forOthers || p.isPublishPhone == 1 ? u.phone : null);
        o.addProperty("email", !forOthers || p.isPublishEmail == 1 ? u.email : null);
        if (forOthers && p.isPublishWeixin != 1) {
            o.remove("weixin");
        }
        if (forOthers && p.isPublishWhatsapp != 1) {
            o.remove("whatsapp");
        }
        return o;
    }

    private Object switchDevice(Req r) {
        int uid = r.intParam("uid", -1);
        String imei = r.param("imei");
        if (bound(uid, imei) == null) {
            return fail(107, "not this user's tracker");
        }
        for (Binding b : bindings) {
            if (b.uid == uid) {
                b.isDefault = b.imei.equals(imei.trim()) ? 1 : 0;
            }
        }
        return ok(null);
    }

    private Object managers(Req r) {
        Device d = device(r.param("imei"));
        if (d == null) {
            return fail(106, "no such tracker");
        }
        List<Object> list = new ArrayList<>();
        for (Binding b : bindings) {
            User u = b.imei.equals(d.imei) && b.status == 1 ? server.users.get(b.uid) : null;
            if (u != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("isAdmin", b.isAdmin);
                m.put("user", Map.of("id", u.uid, "name", name(u), "phone", u.phone == null ? "" : u.phone,
                        "photo", u.photo == null ? "" : u.photo));
                list.add(m);
            }
        }
        return ok(list);
    }

    /**
     * bindType 0: the user binds by scanning; the first becomes the administrator, a later one asks
     * the administrator (a bind request message). bindType 1: the administrator (the caller) adds
     * the user adminId as a manager.
     */
    private Object bind(Req r) {
        int uid = r.intParam("adminId", -1);
        User u = server.users.get(uid);
        Device d = device(r.param("imei"));
        if (u == null) {
            return fail(101, "account does not exist");
        }
        if (d == null) {
            return fail(106, "no such tracker");
        }
        Binding b = binding(uid, d.imei);
        if (b != null && b.status != 3) {
            return code(30, "0030", "already bound or requested");
        }
        if (b == null) {
            b = new Binding();
            b.uid = uid;
            b.imei = d.imei;
            bindings.add(b);
        }
        Binding admin = admin(d.imei);
        User caller = r.user();
        if (r.intParam("bindType", 0) == 1) {
            if (admin == null || caller == null || admin.uid != caller.uid) {
                bindings.remove(b);
                return fail(107, "only the administrator adds managers");
            }
            b.status = 1;
        } else if (admin == null) {
            b.status = 1;
            b.isAdmin = 1;
            if (d.pet == null) {
                d.pet = new Pet();
                d.pet.id = nextId++;
            }
        } else {
            b.status = 2;
            Message m = newMessage(5, admin.uid, d.imei);
            m.friendId = uid;
            m.friendName = name(u);
            m.friendHead = u.photo;
            m.petName = d.pet.name;
            m.petHead = d.pet.photo;
            m.request = b;
        }
        if (b.status == 1 && bindings.stream().noneMatch(x -> x.uid == uid && x.status == 1 && x.isDefault == 1)) {
            b.isDefault = 1;
        }
        return ok(Map.of("isAdmin", b.isAdmin));
    }

    /** The administrator answers a bind request: state 0 agrees, 2 refuses. */
    private Object processBind(Req r) {
        Message m = messages.stream().filter(x -> x.id == r.intParam("messageId", -1) && x.request != null)
                .findFirst().orElse(null);
        int state = r.intParam("state", -1);
        if (m == null) {
            return fail(107, "no such request");
        }
        if (m.isAuth != 1 || (state != 0 && state != 2)) {
            return fail(100, "request already answered or bad state");
        }
        m.isAuth = state;
        m.isRead = 1;
        m.request.status = state == 0 ? 1 : 3;
        int uid = m.request.uid;
        if (state == 0 && bindings.stream().noneMatch(x -> x.uid == uid && x.status == 1 && x.isDefault == 1)) {
            m.request.isDefault = 1;
        }
        return ok(null);
    }

    /**
     * The user userId leaves the tracker (himself, or removed by the administrator). When the
     * administrator leaves, the tracker is free again: every binding and its pet go.
     */
    private Object unbind(Req r) {
        Device d = device(r.param("imei"));
        int uid = r.intParam("userId", -1);
        Binding b = d == null ? null : binding(uid, d.imei);
        User caller = r.user();
        Binding admin = d == null ? null : admin(d.imei);
        if (b == null) {
            return fail(107, "not bound to this tracker");
        }
        if (caller != null && caller.uid != uid && (admin == null || admin.uid != caller.uid)) {
            return fail(107, "only the administrator removes managers");
        }
        if (b.isAdmin == 1) {
            bindings.removeIf(x -> x.imei.equals(d.imei));
            d.pet = null;
            d.fence = null;
            d.voices.clear();
        } else {
            bindings.remove(b);
        }
        boolean hasDefault = bindings.stream().anyMatch(x -> x.uid == uid && x.status == 1 && x.isDefault == 1);
        bindings.stream().filter(x -> x.uid == uid && x.status == 1 && !hasDefault).findFirst().ifPresent(x -> x.isDefault = 1);
        return ok(null);
    }

    // ---- pets and owners

    private Object petInfo(Req r) {
        Device d = device(r.param("imei"));
        return d == null || d.pet == null ? fail(106, "no such tracker") : ok(petJson(d));
    }

    private Object updatePet(Req r) {
        Device d = null;
        for (Device x : devices.values()) {
            if (x.pet != null && x.pet.id == r.intParam("id", -1)) {
                d = x;
            }
        }
        User caller = r.user();
        int uid = caller != null ? caller.uid : r.intParam("userId", -1);
        if (d == null || bound(uid, d.imei) == null) {
            return fail(107, "not this user's pet");
        }
        Pet p = d.pet;
        p.name = r.param("name", p.name);
        p.photo = r.param("photo", p.photo);
        p.color = r.param("color", p.color);
        p.variety = r.param("variety", p.variety);
        p.epidemicImage = r.param("epidemicImage", p.epidemicImage);
        p.epidemicRecord = r.param("epidemicRecord", p.epidemicRecord);
        p.sex = r.intParam("sex", p.sex);
        p.age = r.intParam("age", p.age);
        p.isPublish = r.intParam("isPublish", p.isPublish);
        return ok(null);
    }

    /** Published pets of other users within rad metres of the pet id. */
    private Object nearPets(Req r) {
        Device mine = devices.values().stream().filter(x -> x.pet != null && x.pet.id == r.intParam("id", -1))
                .findFirst().orElse(null);
        if (mine == null) {
            return fail(107, "no such pet");
        }
        Binding myAdmin = admin(mine.imei);
        int me = myAdmin == null ? -1 : myAdmin.uid;
        List<Object> list = new ArrayList<>();
        for (Device d : devices.values()) {
            Binding admin = admin(d.imei);
            if (d == mine || d.pet == null || d.pet.isPublish != 1 || admin == null || admin.uid == me
                    || metres(mine.lat, mine.lng, d.lat, d.lng) > r.intParam("rad", 0)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", d.pet.id);
            m.put("admin_Id", admin.uid);
            m.put("is_friend", friendships.contains(pair(me, admin.uid)) ? 1 : 0);
            m.put("lat_y", d.lat);
            m.put("lng_x", d.lng);
            m.put("name", d.pet.name);
            m.put("photo", d.pet.photo);
            list.add(m);
        }
        return ok(list);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object userByPhone(Req r) {
        String phone = r.param("phone") == null ? null : r.param("phone").trim();
        User u = server.findAccount(phone);
        return ok(u == null ? null : Map.of("id", u.uid, "phone", phone));
    }

    /** The owner's profile and what he publishes; id is the user. */
    private Object updateUser(Req r) {
        User u = server.users.get(r.intParam("id", -1));
        if (u == null) {
            return fail(101, "account does not exist");
        }
        Profile p = profile(u.uid);
        u.name = r.param("name", u.name);
        u.photo = r.param("photo", u.photo);
        u.phone = r.param("phone", u.phone);
        u.email = r.param("email", u.email);
        p.weixin = r.param("weixin", p.weixin);
        p.whatsapp = r.param("whatsapp", p.whatsapp);
        p.sex = r.intParam("sex", p.sex);
        p.isPublishPhone = r.intParam("isPublishPhone", p.isPublishPhone);
        p.isPublishEmail = r.intParam("isPublishEmail", p.isPublishEmail);
        p.isPublishWeixin = r.intParam("isPublishWeixin", p.isPublishWeixin);
        p.isPublishWhatsapp = r.intParam("isPublishWhatsapp", p.isPublishWhatsapp);
        return ok(null);
    }

    // ---- settings and commands

    private Object settings(Req r) {
        Device d = device(r.param("imei"));
        if (d == null) {
            return fail(106, "no such tracker");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fenceSwitch", d.fenceSwitch);
        m.put("lostFlag", d.lostFlag);
        m.put("listenTime", d.listenTime);
        m.put("voiceId", d.voiceId);
        m.put("eshcokTime", d.eshcokTime);
        m.put("timingInterval", d.timingInterval);
        m.put("timingSwitch", d.timingSwitch);
        m.put("restMod", d.restMod);
        m.put("timezone", d.timezone);
        return ok(m);
    }

    /** The home voice in use, by its numeric id; -1 none. */
    private Object selectVoice(Req r) {
        Device d = device(r.param("imei"));
        if (d == null) {
            return fail(106, "no such tracker");
        }
        int id = r.intParam("voiceId", -2);
        Voice v = d.voices.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (v == null && id != -1) {
            return fail(100, "no such voice");
        }
        d.voiceId = v == null ? null : v.voiceId;
        return ok(null);
    }

    private Object command(Req r) {
        int uid = r.intParam("uid", -1);
        Device d = bound(uid, r.param("imei"));
        if (d == null) {
            return fail(107, "not this user's tracker");
        }
        JsonObject cmd = r.param("body") == null ? null : StubServer.GSON.fromJson(r.param("body"), JsonObject.class);
        if (cmd == null || !cmd.has("cmd")) {
            return fail(100, "body missing");
        }
        JsonObject body = cmd.has("body") && cmd.get("body").isJsonObject() ? cmd.getAsJsonObject("body") : new JsonObject();
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("imei", d.imei);
        record.addProperty("cmd", cmd.get("cmd").getAsInt());
        record.addProperty("type", cmd.has("type") ? cmd.get("type").getAsString() : null);
        record.add("body", body);
        record.addProperty("time", System.currentTimeMillis());
        commands.add(record);
        if (d.online == 0) {
            return code(24, "0024", "tracker offline");
        }
        long now = System.currentTimeMillis();
        switch (cmd.get("cmd").getAsInt()) {
            case 133:
                d.fenceSwitch = body.has("fenceSwitch") ? body.get("fenceSwitch").getAsInt() : d.fenceSwitch;
                d.lostFlag = body.has("callPosiAction") ? body.get("callPosiAction").getAsInt() : d.lostFlag;
                d.timingSwitch = body.has("timingSwitch") ? body.get("timingSwitch").getAsInt() : d.timingSwitch;
                d.restMod = body.has("restMod") ? body.get("restMod").getAsString() : d.restMod;
                d.timezone = body.has("time_zone") ? body.get("time_zone").getAsString() : d.timezone;
                d.eshcokTime = body.has("shockTime") ? body.get("shockTime").getAsInt() : d.eshcokTime;
                if (body.has("timingInterval")) {
                    List<String> times = new ArrayList<>();
                    for (JsonElement e : body.getAsJsonArray("timingInterval")) {
                        JsonObject t = e.getAsJsonObject();
                        times.add(String.format(Locale.ENGLISH, "%02d:%02d", t.get("timingHour").getAsInt(),
                                t.get("timingMinute").getAsInt()));
                    }
                    d.timingInterval = String.join(",", times);
                }
                return ok(null);
            case 137:
                d.electric = body.has("electric_pet") ? body.get("electric_pet").getAsInt() : d.electric;
                return ok(null);
            case 152:
                String data = body.has("data") ? body.get("data").getAsString() : null;
                if (data == null || data.split(",").length != 3) {
                    return fail(100, "fence is lat,lng,radius");
                }
                if (d.fence == null) {
                    d.fence = new Fence();
                    d.fence.id = nextId++;
                    d.fence.imei = d.imei;
                }
                d.fence.data = data;
                return ok(null);
            case 169:
                if (now < d.yellingUntil) {
                    return code(701, "701", "tracker is playing a voice");
                }
                if (now < d.listeningUntil) {
                    return code(702, "702", "tracker is listening");
                }
                int seconds = body.has("time") ? body.get("time").getAsInt() : 10;
                d.listenTime = seconds;
                d.listeningUntil = now + seconds * 1000L;
                Message m = newMessage(6, 0, d.imei);
                m.petName = d.pet.name;
                m.petHead = d.pet.photo;
                m.voiceTime = seconds;
                m.listenFile = "http://localhost:" + server.port(StubServer.Api.PET) + "/" + P + "listen/" + seconds + ".amr";
                return ok(null);
            case 222:
                if (!body.has("voicePath")) {
                    return fail(100, "voicePath missing");
                }
                if (body.has("voiceType") && body.get("voiceType").getAsInt() == 1) {
                    Voice v = new Voice();
                    v.id = nextId++;
                    v.voiceId = String.valueOf(d.voices.stream().mapToInt(x -> Integer.parseInt(x.voiceId)).max().orElse(0) + 1);
                    v.file_path = body.get("voicePath").getAsString();
                    v.file_name = "voice" + v.voiceId;
                    d.voices.add(v);
                    return ok(null);
                }
                return yell(d, now);
            case 223:
                if (body.has("playIds")) {
                    return yell(d, now);
                }
                int id = body.has("id") ? body.get("id").getAsInt() : -1;
                Voice v = d.voices.stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (v == null) {
                    return fail(100, "no such voice");
                }
                d.voices.remove(v);
                d.voiceId = v.voiceId.equals(d.voiceId) ? null : d.voiceId;
                return ok(null);
            default:
                return fail(100, "unknown command");
        }
    }

    /** The tracker plays a voice for a few seconds. */
    private static Object yell(Device d, long now) {
        if (now < d.listeningUntil) {
            return code(702, "702", "tracker is listening");
        }
        if (now < d.yellingUntil) {
            return code(701, "701", "tracker is playing a voice");
        }
        d.yellingUntil = now + 5000;
        return ok(null);
    }

    /** Past positions, oldest first (as the message lists), ending with the current one. */
    private Object history(Req r) {
        Device d = device(r.param("imei"));
        if (d == null) {
            return fail(106, "no such tracker");
        }
        List<Object> list = new ArrayList<>();
        List<double[]> past = new ArrayList<>(d.history);
        past.sort(Comparator.comparingDouble((double[] h) -> h[2]));
        for (double[] h : past) {
            list.add(Map.of("lat", h[0], "lng", h[1], "postTime", (long) h[2]));
        }
        list.add(Map.of("lat", d.lat, "lng", d.lng, "postTime", d.postTime));
        return ok(list);
    }

    // ---- messages

    /** Whether the user sees the message: his requests, or his tracker's alarms and recordings. */
    private boolean visible(Message m, int uid, String imei) {
        if (m.messageType == 4) {
            return m.uid == uid;
        }
        if (m.messageType == 5) {
            return m.uid == uid && (imei == null || imei.equals(m.imei));
        }
        return m.imei != null && m.imei.equals(imei) && bound(uid, imei) != null;
    }

    private Object messageCenter(Req r) {
        int uid = r.intParam("uid", -1);
        String imei = r.param("imei") == null ? null : r.param("imei").trim();
        List<Object> list = new ArrayList<>();
        for (int type : new int[]{5, 7, 6, 3, 9}) {
            Message last = null;
            int unread = 0;
            for (Message m : messages) {
                if (m.messageType == type && visible(m, uid, imei)) {
                    last = last == null || m.addTime >= last.addTime ? m : last;
                    unread += m.isRead == 0 ? 1 : 0;
                }
            }
            if (last != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("message_type", type);
                row.put("countMessage", unread);
                row.put("add_time", last.addTime);
                row.put("fence_alarm_type", last.fenceAlarmType);
                row.put("lat", last.alarmLat);
                row.put("lng", last.alarmLng);
                list.add(row);
            }
        }
        Device d = bound(uid, imei);
        if (d != null) {
            list.add(Map.of("message_type", 8, "countMessage", 0, "add_time", d.postTime, "lat", d.lat, "lng", d.lng));
        }
        return ok(list);
    }

    /** The messages of one type, oldest first. */
    private Object messagesOfType(Req r) {
        int uid = r.intParam("uid", -1);
        int type = r.intParam("messageType", -1);
        String imei = r.param("imei") == null ? null : r.param("imei").trim();
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.messageType == type && visible(m, uid, imei)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong(m -> m.addTime));
        return ok(list);
    }

    private Object readAll(Req r) {
        User u = r.user();
        String imei = r.param("imei") == null ? null : r.param("imei").trim();
        for (Message m : messages) {
            if (imei != null && imei.equals(m.imei) && (m.messageType != 5 || u == null || m.uid == u.uid)) {
                m.isRead = 1;
            }
        }
        return ok(null);
    }

    private List<Message> messagesById(String ids) {
        Set<String> set = new HashSet<>(Arrays.asList(String.valueOf(ids).split(",")));
        List<Message> list = new ArrayList<>();
        messages.stream().filter(m -> set.contains(String.valueOf(m.id))).forEach(list::add);
        return list;
    }

    // ---- friends and chat

    private static String pair(int a, int b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    private Object friends(Req r) {
        int uid = r.intParam("uid", -1);
        List<Object> list = new ArrayList<>();
        for (User u : server.users.values()) {
            if (u.uid != uid && friendships.contains(pair(uid, u.uid))) {
                list.add(Map.of("id", u.uid, "name", name(u), "photo", u.photo == null ? "" : u.photo));
            }
        }
        return ok(list);
    }

    /** A friend request to friendUid, shown among his friend requests (type 4). */
    private Object addFriend(Req r) {
        int uid = r.intParam("uid", -1);
        int friendUid = r.intParam("friendUid", -1);
        User u = server.users.get(uid);
        if (u == null || server.users.get(friendUid) == null || uid == friendUid) {
            return fail(101, "account does not exist");
        }
        if (friendships.contains(pair(uid, friendUid))) {
            return fail(204, "already friends");
        }
        boolean asked = messages.stream().anyMatch(m -> m.messageType == 4 && m.uid == friendUid && m.friendId == uid && m.isAuth == 1);
        if (!asked) {
            Message m = newMessage(4, friendUid, null);
            m.friendId = uid;
            m.friendName = name(u);
            m.friendHead = u.photo;
        }
        return ok(null);
    }

    /** state 0 agrees (they become friends), 2 refuses. */
    private Object processFriend(Req r) {
        Message m = messages.stream().filter(x -> x.id == r.intParam("messageId", -1) && x.messageType == 4)
                .findFirst().orElse(null);
        int state = r.intParam("state", -1);
        if (m == null) {
            return fail(107, "no such request");
        }
        if (m.isAuth != 1 || (state != 0 && state != 2)) {
            return fail(100, "request already answered or bad state");
        }
        m.isAuth = state;
        m.isRead = 1;
        if (state == 0) {
            friendships.add(pair(m.uid, m.friendId));
        }
        return ok(null);
    }

    /** Per conversation partner: the last message and the partner's unread count for the user. */
    private Object chatList(Req r) {
        int uid = r.intParam("uid", -1);
        Map<Integer, Chat> last = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new LinkedHashMap<>();
        for (Chat c : chats) {
            if (c.sender == uid || c.accepter == uid) {
                int other = c.sender == uid ? c.accepter : c.sender;
                last.put(other, c);
                unread.merge(other, c.accepter == uid && c.isRead == 0 ? 1 : 0, Integer::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Chat> e : last.entrySet()) {
            User other = server.users.get(e.getKey());
            Chat c = e.getValue();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sender", String.valueOf(c.sender));
            m.put("accepter", String.valueOf(c.accepter));
            m.put("add_time", c.time);
            m.put("message_file", c.file);
            m.put("message_text", c.text);
            m.put("name", other == null ? "" : name(other));
            m.put("photo", other == null ? null : other.photo);
            m.put("unReadCount", unread.get(e.getKey()));
            list.add(m);
        }
        return ok(list);
    }

    /** The conversation of uid with friendUid; what uid receives is read from now on. */
    private Object chatLog(Req r) {
        int uid = r.intParam("uid", -1);
        int friendUid = r.intParam("friendUid", -1);
        List<Object> list = new ArrayList<>();
        for (Chat c : chats) {
            if ((c.sender == uid && c.accepter == friendUid) || (c.sender == friendUid && c.accepter == uid)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(c.id));
                m.put("add_time", c.time);
                m.put("sender", String.valueOf(c.sender));
                m.put("accepter", String.valueOf(c.accepter));
                m.put("chatType", c.chatType);
                m.put("isPush", 1);
                m.put("isRead", c.sender == uid ? 1 : c.isRead);
                m.put("message_text", c.text);
                m.put("sendd_my_self", c.sender == uid ? 1 : 0);
                m.put("message_file", c.file);
                m.put("voiceTime", c.voiceTime);
                list.add(m);
                if (c.accepter == uid) {
                    c.isRead = 1;
                }
            }
        }
        return ok(list);
    }

    private Object sendChat(Req r) {
        int uid = r.intParam("uid", -1);
        int friendUid = r.intParam("friendUid", -1);
        String text = r.param("messageText");
        String file = r.param("messageFile");
        if (server.users.get(uid) == null || server.users.get(friendUid) == null) {
            return fail(101, "account does not exist");
        }
        if ((text == null || text.trim().isEmpty()) && (file == null || file.isEmpty())) {
            return fail(100, "empty message");
        }
        Chat c = new Chat();
        c.id = nextId++;
        c.sender = uid;
        c.accepter = friendUid;
        c.text = text;
        c.file = file;
        c.chatType = file != null && !file.isEmpty() ? 1 : 0;
        c.voiceTime = r.intParam("voiceTime", 0);
        c.time = System.currentTimeMillis();
        chats.add(c);
        return ok(null);
    }
}
