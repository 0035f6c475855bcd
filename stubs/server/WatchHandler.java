// Part of the backend stand-in (see StubServer): the WatchApiService endpoints on the watch host
// (apiServer/api/...) that the watch screens call; getUploadToken is served by QiniuHandler.
// It keeps what the app writes (bindings, the watches' settings, phone books, disable periods,
// chat messages, the users' messages) and takes the watches themselves from the data file:
//   {"watches": [{"sno": "W1001", "name": "Tom", "phone": "13800000001", "head": null,
//     "lat": 22.54, "lng": 114.05, "updateTime": 1700000000000, "status": "", "flag": 0,
//     "isLink": 1, "accuracy": 30, "stepSport": 1200, "electricity": 80,
//     "positions": [{"lat": .., "lng": ..}],             next fixes, one per updWatchPosition
//     "friends": [{"name": "Amy", "phone": "..", "friendNumber": "W1002"}],
//     "sms": [{"type": 0, "phone": "10086", "content": "..", "receiveTime": ..}],
//     "chat": [{"chatType": 0, "voiceUrl": "http://..amr", "createTime": ..}],  from the watch
//     "feeReply": "Balance 10.00"}]}                      the operator's answer to a fee query (else none)
// Statuses: getHomeInfo answers 1 with the active watch, 0 while its binding waits for the admin,
// 2 when the admin refused or no watch is bound; 105 not logged in, 106 no such watch, 107 the
// watch is not bound to this user, 204 already there (binding, number), 102 wrong password,
// 100 a missing field, 602 the watch is offline (isLink 0) for what needs the watch itself.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static server.StubServer.GSON;
import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.reply;

/**
 * Serves the watch-screen routes registered in the constructor and keeps their state in memory.
 * Most routes pass through bound(), which answers 105 without a logged-in user, 106 when watch()
 * can neither find the sno in its map nor load it from the data file's "watches", and 107 without
 * a status-1 binding; otherwise it runs the handler while holding that Watch's monitor. bind()
 * makes the first user of a watch its admin through a flag-1 contact; a later user gets a status-0
 * binding and a request message that dealApply() sets to 1 or 2. Chats, contacts, periods, SMS and
 * messages draw their ids from the one nextId counter. Each chat's readBy set feeds the unread
 * counts in homeInfo() and talkList(), and chatLog() marks the chats it returns as read.
 */
public class WatchHandler {
    private static final String P = "apiServer/api/";
    private static final List<String> SWITCHES = Arrays.asList("bodyFeel", "stepAction", "elecAction", "autoConnect",
            "wearAction", "switchFlag", "voiceAction1", "voiceAction2", "callBellAction", "callLibrateAction",
            "msgBellAction", "msgLibrateAction", "callPosiAction", "refuseStrangers", "receiveMsg", "reportingLoss",
            "screenTime", "shutdownAction");
    private static final List<String> SCHOOL = Arrays.asList("homeData", "homeAddress", "schoolData", "schoolAddress",
            "inAm", "outAm", "inPm", "outPm", "backTime", "repeat", "wifi", "wifiPwd", "action");

    private final StubServer server;
    private final Map<String, Watch> watches = new ConcurrentHashMap<>();
    private final List<Binding> bindings = new ArrayList<>();
    /** Each user's active watch (uid to sno). */
    private final Map<Integer, String> active = new ConcurrentHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<Integer, Integer> msgStatus = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    /** A watch: its last report (sent as getHomeInfo's tbWatchMain) and what it keeps. */
    static class Watch {
        String sno, name, phone, head, status = "";
        double lat, lng;
        long updateTime;
        int flag, isLink = 1, accuracy, stepSport, electricity = 100;
        transient JsonObject switches = new JsonObject();
        transient JsonObject school = new JsonObject();
        transient List<Forbid> forbids = new ArrayList<>();
        transient List<Contact> contacts = new ArrayList<>();
        transient List<Sms> sms = new ArrayList<>();
        transient List<Chat> chats = new ArrayList<>();
        transient List<JsonElement> positions = new ArrayList<>();
        transient String feeReply;
    }

    /** A user's binding to a watch: status 0 waits for the admin, 1 bound, 2 refused. */
    static class Binding {
        int uid, status, type;
        String sno, relation;
    }

    /** A number of a watch's phone book: family 1 family, 0 other, 2 a friend (a watch); flag 1 admin. */
    static class Contact {
        int id, family, flag, type = 9, autoConnect;
        String head, phone, relation, name, friendNumber;
        transient Integer uid;
    }

    static class Forbid {
        int id, action = 1;
        String name, repeat, startAm, endAm, startPm, endPm;
    }

    /** An SMS the watch received: type 0 the answer to a fee query, 1 forwarded. */
    static class Sms {
        int id, type;
        String phone, content;
        long receiveTime;
    }

    /** A voice message: chatType 0 the family group, 1 the user and the watch; from_sno set when the watch sent it. */
    static class Chat {
        long id, createTime;
        String from_sno, to_sno, sno, head, name, voiceUrl;
        int from_user_id, read, type;
        transient int chatType, toUid;
        transient Set<Integer> readBy = new HashSet<>();
    }

    /** A message to a user: type 1 a request to bind the user's watch (dealStatus 0 open, 1 agreed, 2 refused). */
    static class Message {
        int id, isRead, type, dealStatus;
        long createTime;
        String title, content;
        transient int uid;
        transient Binding request;
    }

    interface WatchRoute {
        Object handle(Req r, User u, Watch w) throws Exception;
    }

    WatchHandler(StubServer server) {
        this.server = server;
        StubServer.Api api = StubServer.Api.WATCH;
        server.on(api, "POST", P + "userController/logout", this::logout);
        server.on(api, "POST", P + "userController/uptPwd", this::uptPwd);

        server.on(api, "GET", P + "watch/home/getHomeInfo", this::homeInfo);
        server.on(api, "POST", P + "watch/home/updWatchPosition", bound(this::updPosition));
        server.on(api, "POST", P + "watch/home/sendVoice", bound(this::sendVoice));
        server.on(api, "GET", P + "watch/home/getChatLog", bound((r, u, w) -> chatLog(u, w, 0)));
        server.on(api, "GET", P + "watch/home/getChatLogForFriends", bound((r, u, w) -> chatLog(u, w, 1)));
        server.on(api, "GET", P + "watch/microchat/getChatLogList", bound(this::talkList));
        server.on(api, "GET", P + "watch/home/getChatMembers", bound(this::members));
        server.on(api, "POST", P + "watch/home/clearChatLog", bound((r, u, w) -> {
            w.chats.removeIf(c -> c.chatType == 1 && visible(c, u));
            return ok(null);
        }));

        server.on(api, "GET", P + "watch/watch/getSwitchStatus", bound((r, u, w) -> ok(w.switches)));
        server.on(api, "POST", P + "watch/watch/updSwitchStatus", bound(this::updSwitches));
        server.on(api, "GET", P + "watch/watch/getGoShcoolInfo", bound((r, u, w) -> ok(w.school)));
        server.on(api, "POST", P + "watch/watch/updGoShcool", bound(this::updSchool));
        server.on(api, "GET", P + "watch/watch/getClassForbidList", bound((r, u, w) -> ok(w.forbids)));
        server.on(api, "POST", P + "watch/watch/addClassForbid", bound(this::addForbid));
        server.on(api, "POST", P + "watch/watch/updClassForbid", bound(this::updForbid));
        server.on(api, "POST", P + "watch/watch/delClassForbid", bound((r, u, w) ->
                w.forbids.removeIf(f -> f.id == r.intParam("id", -1)) ? ok(null) : fail(100, "no such period")));
        server.on(api, "GET", P + "watch/watch/getConnectList", bound((r, u, w) -> ok(w.contacts)));
        server.on(api, "GET", P + "watch/commonly/getAutoConnectList", bound((r, u, w) -> ok(w.contacts)));
        server.on(api, "POST", P + "watch/watch/addConnector", bound(this::addConnector));
        server.on(api, "POST", P + "watch/watch/updConnectInfo", this::updConnector);
        server.on(api, "POST", P + "watch/watch/delConnector", this::delConnector);
        server.on(api, "POST", P + "watch/commonly/updAutoConnect", this::updAutoConnect);
        server.on(api, "GET", P + "watch/friend/getFriendsList", bound((r, u, w) -> ok(friends(w))));
        server.on(api, "POST", P + "watch/friend/delFriend", bound((r, u, w) -> {
            Set<String> ids = new HashSet<>(Arrays.asList(String.valueOf(r.param("ids")).split(",")));
            w.contacts.removeIf(c -> c.family == 2 && ids.contains(String.valueOf(c.id)));
            return ok(null);
        }));
        server.on(api, "GET", P + "watch/commonly/getWatchMsgList", bound((r, u, w) -> {
            List<Sms> list = new ArrayList<>();
            w.sms.stream().filter(s -> s.type == r.intParam("type", 0)).forEach(list::add);
            return ok(list);
        }));
        server.on(api, "POST", P + "watch/commonly/doWatchMsg", bound(this::doWatchMsg));
        server.on(api, "POST", P + "watch/commonly/delWatchMsg", this::delWatchMsg);

        server.on(api, "GET", P + "watch/persion/watchVerification", this::verify);
        server.on(api, "POST", P + "watch/persion/bindWatch", this::bind);
        server.on(api, "POST", P + "watch/persion/unbindWatch", bound(this::unbind));
        server.on(api, "POST", P + "watch/persion/changeBindWatch", bound((r, u, w) -> {
            active.put(u.uid, w.sno);
            return ok(null);
        }));
        server.on(api, "GET", P + "watch/persion/getBindWatch", this::boundWatches);
        server.on(api, "POST", P + "watch/persion/updWatchInfo", bound(this::updWatchInfo));
        server.on(api, "GET", P + "watch/persion/getMsgStatus", r -> user(r, u -> {
            JsonObject data = new JsonObject();
            data.addProperty("msgStatus", msgStatus.getOrDefault(u.uid, 1));
            return ok(data);
        }));
        server.on(api, "POST", P + "watch/persion/updMsgStatus", r -> user(r, u -> {
            msgStatus.put(u.uid, r.intParam("status", 1));
            return ok(null);
        }));
        server.on(api, "GET", P + "watch/persion/getMyMessageList", r -> user(r, u -> ok(messagesOf(u))));
        server.on(api, "POST", P + "watch/persion/isReadMessage", r -> user(r, u -> {
            Message m = message(u, r.intParam("id", -1));
            if (m == null) {
                return fail(100, "no such message");
            }
            m.isRead = 1;
            return ok(null);
        }));
        server.on(api, "POST", P + "watch/persion/delMyMessage", r -> user(r, u -> {
            Set<String> ids = new HashSet<>(Arrays.asList(String.valueOf(r.param("ids")).split(",")));
            synchronized (messages) {
                messages.removeIf(m -> m.uid == u.uid && ids.contains(String.valueOf(m.id)));
            }
            return ok(null);
        }));
        server.on(api, "POST", P + "watch/persion/dealApplyMessage", this::dealApply);
    }

    // ---- users and watches

    private Object user(Req r, java.util.function.Function<User, Object> route) {
        User u = r.user();
        return u == null ? fail(105, "not logged in") : route.apply(u);
    }

    /** A route on the watch named by sno that the user has bound (status 1). */
    private StubServer.Route bound(WatchRoute route) {
        return r -> {
            User u = r.user();
            if (u == null) {
                return fail(105, "not logged in");
            }
            Watch w = watch(r.param("sno"));
            if (w == null) {
                return fail(106, "no such watch");
            }
            if (binding(u.uid, w.sno, 1) == null) {
                return fail(107, "watch not bound");
            }
            synchronized (w) {
                return route.handle(r, u, w);
            }
        };
    }

    /** The watch with this sno: kept here, else taken from the data file's "watches"; null if unknown. */
    private Watch watch(String sno) {
        if (sno == null) {
            return null;
        }
        Watch w = watches.get(sno);
        JsonElement list = server.data().get("watches");
        if (w != null || list == null) {
            return w;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (sno.equals(o.get("sno").getAsString())) {
                w = GSON.fromJson(o, Watch.class);
                w.switches = defaultSwitches();
                w.school = new JsonObject();
                w.forbids = new ArrayList<>();
                w.contacts = new ArrayList<>();
                w.sms = new ArrayList<>();
                w.chats = new ArrayList<>();
                w.positions = new ArrayList<>();
                if (o.has("positions")) {
                    o.getAsJsonArray("positions").forEach(w.positions::add);
                }
                w.feeReply = o.has("feeReply") ? o.get("feeReply").getAsString() : null;
                for (JsonElement f : array(o, "friends")) {
                    Contact c = GSON.fromJson(f, Contact.class);
                    c.id = nextId.getAndIncrement();
                    c.family = 2;
                    w.contacts.add(c);
                }
                for (JsonElement s : array(o, "sms")) {
                    Sms m = GSON.fromJson(s, Sms.class);
                    m.id = nextId.getAndIncrement();
                    w.sms.add(m);
                }
                for (JsonElement c : array(o, "chat")) {
                    Chat chat = GSON.fromJson(c, Chat.class);
                    chat.chatType = c.getAsJsonObject().has("chatType") ? c.getAsJsonObject().get("chatType").getAsInt() : 0;
                    fromWatch(w, chat);
                }
                watches.put(sno, w);
                return w;
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonObject defaultSwitches() {
        JsonObject s = new JsonObject();
        for (String name : SWITCHES) {
            s.addProperty(name, 0);
        }
        s.addProperty("screenTime", 15);
        s.addProperty("switchFlag", 1);
        s.addProperty("receiveMsg", 1);
        s.addProperty("openTime", "07:00");
        s.addProperty("closeTime", "22:00");
        return s;
    }

    private void fromWatch(Watch w, Chat chat) {
        chat.id = nextId.getAndIncrement();
        chat.from_sno = w.sno;
        chat.sno = w.sno;
        chat.name = w.name;
        chat.head = w.head;
        if (chat.createTime == 0) {
            chat.createTime = System.currentTimeMillis();
        }
        chat.readBy = new HashSet<>();
        w.chats.add(chat);
    }

    private Binding binding(int uid, String sno, int status) {
        synchronized (bindings) {
            for (Binding b : bindings) {
                if (b.uid == uid && b.sno.equals(sno) && (status < 0 || b.status == status)) {
                    return b;
                }
            }
        }
        return null;
    }

    private Binding admin(Watch w) {
        Contact admin = w.contacts.stream().filter(c -> c.flag == 1 && c.uid != null).findFirst().orElse(null);
        return admin == null ? null : binding(admin.uid, w.sno, 1);
    }

    private static String relationOf(Watch w, User u) {
        return w.contacts.stream().filter(c -> c.uid != null && c.uid == u.uid).map(c -> c.relation).findFirst().orElse(u.name);
    }

    // ---- account

    private Object logout(Req r) {
        String token = r.header("token");
        if (token != null) {
            server.tokens.remove(token);
        }
        return ok(null);
    }

    private Object uptPwd(Req r) {
        return user(r, u -> {
            if (r.param("opwd") == null || !r.param("opwd").equalsIgnoreCase(u.pwd)) {
                return fail(102, "wrong password");
            }
            if (r.param("npwd") == null || r.param("npwd").trim().isEmpty()) {
                return fail(100, "new password missing");
            }
            u.pwd = r.param("npwd");
            return ok(null);
        });
    }

    // ---- home

    private Object homeInfo(Req r) {
        return user(r, u -> {
            String sno = active.get(u.uid);
            Binding b = sno == null ? null : binding(u.uid, sno, -1);
            if (b == null) {
                return reply(2, "no watch bound", null);
            }
            if (b.status != 1) {
                return reply(b.status, b.status == 0 ? "waiting for the admin" : "refused by the admin", null);
            }
            Watch w = watch(sno);
            JsonObject data = new JsonObject();
            synchronized (w) {
                data.add("tbWatchMain", GSON.toJsonTree(w));
                data.addProperty("unRead", w.chats.stream().filter(c -> visible(c, u) && !c.readBy.contains(u.uid)).count());
            }
            return reply(1, "success", data);
        });
    }

    /** The watch reports its position again: the next fix of the data file, else the same one, now. */
    private Object updPosition(Req r, User u, Watch w) {
        if (w.isLink == 0) {
            return fail(602, "device offline");
        }
        if (!w.positions.isEmpty()) {
            JsonObject next = w.positions.remove(0).getAsJsonObject();
            w.lat = next.get("lat").getAsDouble();
            w.lng = next.get("lng").getAsDouble();
        }
        w.updateTime = System.currentTimeMillis();
        return ok(null);
    }

    // ---- chat

    private static boolean visible(Chat c, User u) {
        return c.chatType == 0 || c.toUid == u.uid || c.toUid == 0 && c.from_sno != null || c.from_user_id == u.uid;
    }

    private Object sendVoice(Req r, User u, Watch w) {
        if (r.param("voice") == null) {
            return fail(100, "voice missing");
        }
        Chat c = new Chat();
        c.id = nextId.getAndIncrement();
        c.createTime = System.currentTimeMillis();
        c.sno = w.sno;
        c.to_sno = w.sno;
        c.from_user_id = u.uid;
        c.name = relationOf(w, u);
        c.voiceUrl = r.param("voice");
        c.chatType = r.intParam("chatType", 0);
        c.toUid = u.uid;
        c.readBy.add(u.uid);
        w.chats.add(c);
        return ok(null);
    }

    /** The log of one chat; what the user fetched counts as read from then on. */
    private Object chatLog(User u, Watch w, int chatType) {
        JsonArray list = new JsonArray();
        for (Chat c : w.chats) {
            if (c.chatType == chatType && visible(c, u)) {
                JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
                o.addProperty("read", c.readBy.contains(u.uid) ? 1 : 0);
                list.add(o);
                c.readBy.add(u.uid);
            }
        }
        return ok(list);
    }

    private Object talkList(Req r, User u, Watch w) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int chatType = 1; chatType >= 0; chatType--) {
            int type = chatType;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("family", type == 0 ? "4" : "1");
            row.put("name", w.name);
            row.put("head", type == 0 ? null : w.head);
            row.put("createTime", w.chats.stream().filter(c -> c.chatType == type && visible(c, u))
                    .mapToLong(c -> c.createTime).max().orElse(System.currentTimeMillis()));
            row.put("unRead", String.valueOf(w.chats.stream()
                    .filter(c -> c.chatType == type && visible(c, u) && !c.readBy.contains(u.uid)).count()));
            rows.add(row);
        }
        return ok(rows);
    }

    private Object members(Req r, User u, Watch w) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Contact c : w.contacts) {
            if (c.uid != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                User member = server.users.get(c.uid);
                m.put("head", c.head);
                m.put("name", member == null ? c.relation : member.name);
                m.put("phone", c.phone);
                m.put("relation", c.relation);
                m.put("type", c.type);
                list.add(m);
            }
        }
        return ok(list);
    }

    // ---- settings

    private Object updSwitches(Req r, User u, Watch w) {
        if (w.isLink == 0) {
            return fail(602, "device offline");
        }
        boolean any = false;
        for (String name : SWITCHES) {
            if (r.param(name) != null) {
                w.switches.addProperty(name, r.intParam(name, 0));
                any = true;
            }
        }
        for (String name : Arrays.asList("openTime", "closeTime")) {
            if (r.param(name) != null) {
                w.switches.addProperty(name, r.param(name));
            }
        }
        return any ? ok(null) : fail(100, "no switch given");
    }

    private Object updSchool(Req r, User u, Watch w) {
        for (String name : SCHOOL) {
            if (r.param(name) != null) {
                w.school.addProperty(name, r.param(name));
            }
        }
        return ok(null);
    }

    private Object addForbid(Req r, User u, Watch w) {
        if (r.param("repeat") == null || r.param("repeat").isEmpty()) {
            return fail(100, "weekdays missing");
        }
        Forbid f = new Forbid();
        f.id = nextId.getAndIncrement();
        fillForbid(f, r);
        w.forbids.add(f);
        return ok(null);
    }

    private Object updForbid(Req r, User u, Watch w) {
        Forbid f = w.forbids.stream().filter(x -> x.id == r.intParam("id", -1)).findFirst().orElse(null);
        if (f == null) {
            return fail(100, "no such period");
        }
        fillForbid(f, r);
        f.action = r.intParam("action", f.action);
        return ok(null);
    }

    private static void fillForbid(Forbid f, Req r) {
        f.name = r.param("name", f.name);
        f.repeat = r.param("repeat", f.repeat);
        f.startAm = r.param("startAm", f.startAm);
        f.endAm = r.param("endAm", f.endAm);
        f.startPm = r.param("startPm", f.startPm);
        f.endPm = r.param("endPm", f.endPm);
    }

    // ---- phone book and friends

    private Object addConnector(Req r, User u, Watch w) {
        String phone = r.param("phone");
        if (phone == null || phone.trim().isEmpty()) {
            return fail(100, "phone missing");
        }
        if (w.contacts.stream().anyMatch(c -> phone.trim().equals(c.phone))) {
            return fail(204, "number already there");
        }
        Contact c = new Contact();
        c.id = nextId.getAndIncrement();
        c.family = r.intParam("family", 0);
        c.type = r.intParam("type", 9);
        c.autoConnect = r.intParam("isAutoConnect", 0);
        c.phone = phone.trim();
        c.relation = r.param("relation");
        w.contacts.add(c);
        return ok(null);
    }

    /** The contact with this id in a watch the user has bound, with its watch; null if none. */
    private Object[] contact(User u, int id) {
        synchronized (bindings) {
            for (Binding b : bindings) {
                Watch w = b.uid == u.uid && b.status == 1 ? watch(b.sno) : null;
                for (Contact c : w == null ? new ArrayList<Contact>() : w.contacts) {
                    if (c.id == id) {
                        return new Object[]{w, c};
                    }
                }
            }
        }
        return null;
    }

    private Object updConnector(Req r) {
        return user(r, u -> {
            Object[] found = contact(u, r.intParam("relationId", -1));
            if (found == null) {
                return fail(100, "no such number");
            }
            Contact c = (Contact) found[1];
            c.type = r.intParam("type", c.type);
            c.phone = r.param("phone", c.phone);
            c.head = r.param("head", c.head);
            c.relation = r.param("relation", c.relation);
            return ok(null);
        });
    }

    private Object delConnector(Req r) {
        return user(r, u -> {
            Object[] found = contact(u, r.intParam("id", -1));
            if (found == null) {
                return fail(100, "no such number");
            }
            ((Watch) found[0]).contacts.remove(found[1]);
            return ok(null);
        });
    }

    /** updParamStr "id,autoConnect;id,autoConnect". */
    private Object updAutoConnect(Req r) {
        return user(r, u -> {
            String all = r.param("updParamStr");
            for (String pair : all == null ? new String[0] : all.split(";")) {
                if (pair.trim().isEmpty()) {
                    continue;
                }
                String[] p = pair.split(",");
                Object[] found = p.length == 2 && p[0].trim().matches("\\d+") ? contact(u, Integer.parseInt(p[0].trim())) : null;
                if (found == null) {
                    return fail(100, "bad number " + pair);
                }
                ((Contact) found[1]).autoConnect = "1".equals(p[1].trim()) ? 1 : 0;
            }
            return ok(null);
        });
    }

    private static List<Contact> friends(Watch w) {
        List<Contact> list = new ArrayList<>();
        w.contacts.stream().filter(c -> c.family == 2).forEach(list::add);
        return list;
    }

    // ---- the watch's SMS

    /** Sends an SMS through the watch (a fee query); the operator's answer (the data file's feeReply) arrives as type 0. */
    private Object doWatchMsg(Req r, User u, Watch w) {
        if (w.isLink == 0) {
            return fail(602, "device offline");
        }
        if (r.param("phone") == null || r.param("content") == null) {
            return fail(100, "phone or content missing");
        }
        if (w.feeReply != null) {
            Sms s = new Sms();
            s.id = nextId.getAndIncrement();
            s.phone = r.param("phone");
            s.content = w.feeReply;
            s.receiveTime = System.currentTimeMillis();
            w.sms.add(s);
        }
        return ok(null);
    }

    private Object delWatchMsg(Req r) {
        return user(r, u -> {
            Set<String> ids = new HashSet<>(Arrays.asList(String.valueOf(r.param("ids")).split(",")));
            synchronized (bindings) {
                for (Binding b : bindings) {
                    if (b.uid == u.uid && b.status == 1) {
                        watch(b.sno).sms.removeIf(s -> ids.contains(String.valueOf(s.id)));
                    }
                }
            }
            return ok(null);
        });
    }

    // ---- binding

    private Object verify(Req r) {
        return user(r, u -> {
            Watch w = watch(r.param("sno"));
            if (w == null) {
                return fail(106, "no such watch");
            }
            JsonObject data = new JsonObject();
            data.addProperty("hasAdmin", admin(w) == null ? 0 : 1);
            return ok(data);
        });
    }

    /**
     * The first user of a watch becomes its admin and gives its number and name; a later one waits
     * for the admin, who gets a request among their messages.
     */
    private Object bind(Req r) {
        return user(r, u -> {
            Watch w = watch(r.param("sno"));
            if (w == null) {
                return fail(106, "no such watch");
            }
            synchronized (w) {
                Binding old = binding(u.uid, w.sno, -1);
                if (old != null && old.status != 2) {
                    return fail(204, "already bound or requested");
                }
                Binding b = old != null ? old : new Binding();
                b.uid = u.uid;
                b.sno = w.sno;
                b.type = r.intParam("type", 9);
                b.relation = r.param("relation");
                Binding admin = admin(w);
                if (admin == null) {
                    b.status = 1;
                    w.phone = r.param("watchPhone", w.phone);
                    w.name = r.param("watchName", w.name);
                    addMember(w, b, u, 1);
                } else {
                    b.status = 0;
                    Message m = newMessage(admin.uid, 1, "Request to bind " + w.name,
                            (u.phone != null ? u.phone : u.account) + " asks to bind " + w.name + " as " + b.relation + ".");
                    m.request = b;
                }
                if (old == null) {
                    synchronized (bindings) {
                        bindings.add(b);
                    }
                }
                active.put(u.uid, w.sno);
                return ok(null);
            }
        });
    }

    private void addMember(Watch w, Binding b, User u, int flag) {
        Contact c = new Contact();
        c.id = nextId.getAndIncrement();
        c.family = 1;
        c.flag = flag;
        c.type = b.type;
        c.relation = b.relation;
        c.phone = u.phone;
        c.uid = u.uid;
        w.contacts.add(c);
    }

    private Message newMessage(int uid, int type, String title, String content) {
        Message m = new Message();
        m.id = nextId.getAndIncrement();
        m.uid = uid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.createTime = System.currentTimeMillis();
        synchronized (messages) {
            messages.add(m);
        }
        return m;
    }

    private Object dealApply(Req r) {
        return user(r, u -> {
            Message m = message(u, r.intParam("id", -1));
            int status = r.intParam("status", 0);
            if (m == null || m.request == null) {
                return fail(100, "no such request");
            }
            if (m.dealStatus != 0 || (status != 1 && status != 2)) {
                return fail(100, "request already answered or bad status");
            }
            Binding b = m.request;
            Watch w = watch(b.sno);
            synchronized (w) {
                m.dealStatus = status;
                m.isRead = 1;
                b.status = status;
                User applicant = server.users.get(b.uid);
                if (status == 1 && applicant != null) {
                    addMember(w, b, applicant, 0);
                }
                newMessage(b.uid, 0, status == 1 ? "Binding agreed" : "Binding refused",
                        "The admin of " + w.name + (status == 1 ? " agreed to" : " refused") + " your request.");
            }
            return ok(null);
        });
    }

    private Message message(User u, int id) {
        synchronized (messages) {
            return messages.stream().filter(m -> m.uid == u.uid && m.id == id).findFirst().orElse(null);
        }
    }

    private List<Message> messagesOf(User u) {
        List<Message> list = new ArrayList<>();
        synchronized (messages) {
            messages.stream().filter(m -> m.uid == u.uid).forEach(list::add);
        }
        return list;
    }

    /** The user leaves the watch; an admin leaving hands the admin to the next member. */
    private Object unbind(Req r, User u, Watch w) {
        synchronized (bindings) {
            bindings.removeIf(b -> b.uid == u.uid && b.sno.equals(w.sno));
        }
        Contact me = w.contacts.stream().filter(c -> c.uid != null && c.uid == u.uid).findFirst().orElse(null);
        w.contacts.remove(me);
        if (me != null && me.flag == 1) {
            w.contacts.stream().filter(c -> c.uid != null).findFirst().ifPresent(c -> c.flag = 1);
        }
        active.remove(u.uid);
        synchronized (bindings) {
            bindings.stream().filter(b -> b.uid == u.uid && b.status == 1).findFirst()
                    .ifPresent(b -> active.put(u.uid, b.sno));
        }
        return ok(null);
    }

    private Object boundWatches(Req r) {
        return user(r, u -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (bindings) {
                for (Binding b : bindings) {
                    if (b.uid == u.uid && b.status == 1) {
                        Watch w = watch(b.sno);
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("sno", w.sno);
                        m.put("name", w.name);
                        m.put("phone", w.phone);
                        m.put("head", w.head);
                        list.add(m);
                    }
                }
            }
            return ok(list);
        });
    }

    private Object updWatchInfo(Req r, User u, Watch w) {
        w.head = r.param("head", w.head);
        w.name = r.param("name", w.name);
        w.phone = r.param("phone", w.phone);
        return ok(null);
    }
}
