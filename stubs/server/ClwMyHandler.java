// Part of the backend stand-in (see StubServer): the clw MyAPiServices endpoints on the car API
// host. So far the account calls: verification codes, register, log in with a password or a code,
// reset and change the password (also PetApiServices.uptPwd, same path), log out, user info.
// Then the device management calls (ClwDevices keeps the devices): the grouped device list, add,
// edit and unbind a device, device groups, child accounts with their permission and devices, the
// alarm types to receive, the app version on offer; and the vendor's pages (About, help) from the
// data file's "pages" (see ClwDevices).
// Statuses the screens tell apart: 101 no such account, 102 wrong password, 103 wrong code,
// 104 code expired, 109 already registered; 100 a missing field, 105 not logged in,
// 402 no such device or already bound, 107 not this user's device, group or child account.
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static server.StubServer.fail;
import static server.StubServer.ok;

public class ClwMyHandler {
    private final StubServer server;
    private final ClwDevices store;

    ClwMyHandler(StubServer server) {
        this.server = server;
        this.store = ClwDevices.of(server);
        StubServer.Api clw = StubServer.Api.CLW;
        server.on(clw, "GET", "userController/getPhoneCode", r -> sendCode(r.param("phone"), r.intParam("usedTo", 1)));
        server.on(clw, "GET", "userController/phoneCode", r -> sendCode(r.param("phone"), r.intParam("usedTo", 1)));
        server.on(clw, "GET", "userController/sendEmailCode", r -> sendCode(r.param("email"), r.intParam("usedTo", 1)));
        server.on(clw, "POST", "userController/userRegister", this::register);
        server.on(clw, "POST", "userController/login", this::login);
        server.on(clw, "POST", "userController/resetPwd", this::resetPwd);
        server.on(clw, "POST", "userController/uptPwd", this::uptPwd);
        server.on(clw, "POST", "userController/logout", this::logout);
        server.on(clw, "GET", "userController/getUserInfoByUid", this::userInfo);
        server.on(clw, "GET", "systemController/getSystemConfig", r -> ok(server.data().has("appVersion")
                ? server.data().get("appVersion") : Map.of("version", "", "versionCode", 0, "content", "")));
        server.on(clw, "GET", "userController/verificationIMEI", r -> store.car(r.param("account")) == null
                || store.device(r.param("account")) != null ? fail(402, "no such device or already bound") : ok(null));
        server.on(clw, "GET", "userController/verificationAccount", r -> server.findAccount(trim(r.param("account"))) != null
                ? fail(109, "account already registered") : ok(null));
        server.on(clw, "GET", "personController/getMyDeviceList", store.logged(this::deviceList));
        server.on(clw, "POST", "personController/addDevice", store.logged(this::addDevice));
        server.on(clw, "POST", "devControlController/editDev", store.logged(this::editDevice));
        server.on(clw, "POST", "personController/delDev", store.logged(this::delDevice));
        server.on(clw, "POST", "personController/addDevGroup", store.logged(this::addGroup));
        server.on(clw, "POST", "personController/editDevGroup", store.logged(this::editGroup));
        server.on(clw, "POST", "personController/delDevGroup", store.logged(this::delGroup));
        server.on(clw, "POST", "personController/moveDevGroup", store.logged(this::moveToGroup));
        server.on(clw, "GET", "personController/getSubUsers", store.logged(this::subUsers));
        server.on(clw, "POST", "personController/addSubUser", store.logged(this::addSubUser));
        server.on(clw, "POST", "personController/editSubUserAuto", store.logged(this::editSubUser));
        server.on(clw, "POST", "personController/delSubUser", store.logged(this::delSubUser));
        server.on(clw, "GET", "En/About/Index.html", this::page);
        server.on(clw, "GET", "personController/getMyWarmType", store.logged((r, u) -> ok(store.warmTypes.getOrDefault(u.uid, ""))));
        server.on(clw, "POST", "personController/editMyWarmType", store.logged((r, u) -> {
            store.warmTypes.put(u.uid, r.param("typeInfo") == null ? "" : r.param("typeInfo"));
            return ok(null);
        }));
    }

    /** A vendor's page that the data file gives (AboutActivity and UseHelpActivity show En/About/Index.html); 404 if none. */
    private Object page(Req r) {
        JsonObject pages = server.data().has("pages") ? server.data().getAsJsonObject("pages") : new JsonObject();
        if (!pages.has(r.path)) {
            r.httpStatus = 404;
            return fail(404, "no page " + r.path);
        }
        r.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        return pages.get(r.path).getAsString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- devices

    /** One device as DevicesInfo.DataBean.DeviceBean: its car's fields from the data file, with what the app set. */
    Map<String, Object> deviceBean(ClwDevices.Device d) {
        JsonObject car = store.car(d.dno);
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : car.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                m.put(e.getKey(), e.getValue());
            }
        }
        m.put("id", d.id);
        m.put("uid", d.uid);
        m.put("dno", d.dno);
        m.put("imei", d.dno);
        m.put("name", d.name);
        m.put("carNum", d.carNum);
        m.put("devPhone", d.devPhone);
        m.put("phone", d.devPhone);
        m.put("vin", d.vin);
        m.put("color", d.color);
        m.put("icon", d.icon);
        m.put("groupId", d.groupId);
        m.put("productSpecId", d.productSpecId);
        m.put("protocol", ClwDevices.str(car, "protocol", "0"));
        m.put("registerTime", String.valueOf(d.registerTime));
        m.put("createTime", ClwDevices.str(car, "createTime", ""));
        m.put("expireTime", ClwDevices.str(car, "expireTime", ""));
        m.put("address", ClwDevices.str(car, "address", ""));
        m.put("lat", ClwDevices.num(car, "lat", 0));
        m.put("lng", ClwDevices.num(car, "lng", 0));
        m.put("online", (int) ClwDevices.num(car, "online", 1));
        m.put("status", (int) ClwDevices.num(car, "status", 1));
        m.put("acc", (int) ClwDevices.num(car, "acc", 0));
        m.put("door", (int) ClwDevices.num(car, "door", 0));
        m.put("warmed", store.alarming(car) ? 1 : 0);
        m.put("version", ClwDevices.str(car, "version", ""));
        m.put("devModel", ClwDevices.str(car, "devModel", ""));
        return m;
    }

    /**
     * The grouped list the screens parse: one entry per group of the user (device), then the
     * ungrouped devices (noGroup), then the online and offline totals. keyWord matches name, dno or
     * plate; type 1 keeps the online devices, 0 the offline ones.
     */
    private Object deviceList(Req r, User u) {
        String key = trim(r.param("keyWord"));
        int type = r.intParam("type", -1);
        int owner = store.owner(u);
        List<Object> data = new ArrayList<>();
        Map<Integer, List<Object>> byGroup = new LinkedHashMap<>();
        for (ClwDevices.Group g : store.groupsOf(owner)) {
            byGroup.put(g.id, new ArrayList<>());
        }
        List<Object> noGroup = new ArrayList<>();
        int online = 0;
        int offline = 0;
        for (ClwDevices.Device d : store.devicesOf(u)) {
            Map<String, Object> bean = deviceBean(d);
            if (key != null && !(contains(d.name, key) || contains(d.dno, key) || contains(d.carNum, key))) {
                continue;
            }
            boolean on = (int) bean.get("online") != 0;
            if (on) {
                online++;
            } else {
                offline++;
            }
            if (type != -1 && (type == 1) != on) {
                continue;
            }
            byGroup.getOrDefault(d.groupId, noGroup).add(bean);
        }
        for (ClwDevices.Group g : store.groupsOf(owner)) {
            data.add(Map.of("groupId", g.id, "groupName", g.name, "device", byGroup.get(g.id)));
        }
        data.add(Map.of("groupId", 0, "noGroup", noGroup, "device", new ArrayList<>()));
        data.add(Map.of("online", online, "offline", offline));
        return ok(data);
    }

    private static boolean contains(String s, String part) {
        return s != null && s.contains(part);
    }

    private ClwDevices.Device own(User u, String dno) {
        ClwDevices.Device d = store.device(dno);
        return d != null && d.uid == store.owner(u) ? d : null;
    }

    private Object addDevice(Req r, User u) {
        String dno = trim(r.param("dno"));
        if (dno == null) {
            return fail(100, "dno missing");
        }
        if (store.car(dno) == null || store.device(dno) != null) {
            return fail(402, "no such device or already bound");
        }
        ClwDevices.Device d = new ClwDevices.Device();
        d.id = store.nextId.getAndIncrement();
        d.uid = store.owner(u);
        d.dno = dno;
        d.registerTime = System.currentTimeMillis();
        d.name = trim(r.param("dName")) != null ? trim(r.param("dName")) : ClwDevices.str(store.car(dno), "name", null);
        d.carNum = r.param("cardNum");
        d.devPhone = r.param("devPhone");
        d.color = r.intParam("color", 0);
        d.icon = r.intParam("icon", 0);
        d.groupId = store.groups.containsKey(r.intParam("groupId", 0)) ? r.intParam("groupId", 0) : 0;
        d.productSpecId = r.intParam("productSpecId", (int) ClwDevices.num(store.car(dno), "productSpecId", 0));
        store.devices.put(dno, d);
        return ok(null);
    }

    /** Changes the fields sent (editDev with every field, or EditDeviceDetailRequest's). */
    private Object editDevice(Req r, User u) {
        ClwDevices.Device d = own(u, trim(r.param("dno")));
        if (d == null) {
            return r.param("dno") == null ? fail(100, "dno missing") : fail(107, "not this user's device");
        }
        if (r.param("dname") != null) {
            d.name = r.param("dname");
        }
        if (r.param("carNum") != null) {
            d.carNum = r.param("carNum");
        }
        if (r.param("devPhone") != null) {
            d.devPhone = r.param("devPhone");
        }
        d.color = r.intParam("color", d.color);
        d.icon = r.intParam("icon", d.icon);
        d.productSpecId = r.intParam("productSpecId", d.productSpecId);
        int group = r.intParam("groupId", d.groupId);
        d.groupId = store.groups.containsKey(group) ? group : 0;
        return ok(null);
    }

    private Object delDevice(Req r, User u) {
        ClwDevices.Device d = own(u, trim(r.param("dno")));
        if (d == null) {
            return fail(107, "not this user's device");
        }
        store.devices.remove(d.dno);
        for (ClwDevices.Sub sub : store.subs.values()) {
            sub.dnos.remove(d.dno);
        }
        return ok(null);
    }

    // ---- groups

    private ClwDevices.Group group(User u, String gid) {
        ClwDevices.Group g = store.groups.get(gid == null || !gid.trim().matches("\\d+") ? -1 : Integer.parseInt(gid.trim()));
        return g != null && g.uid == store.owner(u) ? g : null;
    }

    private Object addGroup(Req r, User u) {
        if (trim(r.param("gname")) == null) {
            return fail(100, "group name missing");
        }
        ClwDevices.Group g = new ClwDevices.Group();
        g.id = store.nextId.getAndIncrement();
        g.uid = store.owner(u);
        g.name = trim(r.param("gname"));
        store.groups.put(g.id, g);
        return ok(null);
    }

    private Object editGroup(Req r, User u) {
        ClwDevices.Group g = group(u, r.param("gid"));
        if (g == null || trim(r.param("gname")) == null) {
            return g == null ? fail(107, "not this user's group") : fail(100, "group name missing");
        }
        g.name = trim(r.param("gname"));
        return ok(null);
    }

    /** Deletes a group; its devices go back to the default group. */
    private Object delGroup(Req r, User u) {
        ClwDevices.Group g = group(u, r.param("gid"));
        if (g == null) {
            return fail(107, "not this user's group");
        }
        store.groups.remove(g.id);
        for (ClwDevices.Device d : store.devices.values()) {
            if (d.groupId == g.id) {
                d.groupId = 0;
            }
        }
        return ok(null);
    }

    /** Moves a device to a group; gid 0 is the default group. */
    private Object moveToGroup(Req r, User u) {
        ClwDevices.Device d = own(u, trim(r.param("dno")));
        ClwDevices.Group g = group(u, r.param("gid"));
        if (d == null || g == null && !"0".equals(trim(r.param("gid")))) {
            return fail(107, d == null ? "not this user's device" : "not this user's group");
        }
        d.groupId = g == null ? 0 : g.id;
        return ok(null);
    }

    // ---- child accounts

    /** One child account as ChildAccountInfo.DataBean. */
    private Map<String, Object> subBean(ClwDevices.Sub sub) {
        User s = server.users.get(sub.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", sub.uid);
        m.put("account", s.account);
        m.put("name", s.name);
        m.put("phone", s.phone);
        m.put("email", s.email);
        m.put("address", s.address);
        m.put("comment", sub.comment);
        m.put("auth", sub.auth);
        m.put("status", sub.status);
        m.put("create_time", sub.createTime);
        List<Object> devs = new ArrayList<>();
        for (String dno : sub.dnos) {
            devs.add(Map.of("deviceId", String.valueOf(store.device(dno).id)));
        }
        m.put("subDevice", devs);
        return m;
    }

    private Object subUsers(Req r, User u) {
        List<Object> list = new ArrayList<>();
        for (ClwDevices.Sub sub : store.subs.values()) {
            if (sub.parent == u.uid) {
                list.add(subBean(sub));
            }
        }
        return ok(list);
    }

    /** AddChildRequest's fields: account, pwd (md5), name, phone, email, address, comment, status. */
    private Object addSubUser(Req r, User u) {
        String account = trim(r.param("account"));
        if (account == null || trim(r.param("pwd")) == null) {
            return fail(100, "account or password missing");
        }
        if (store.subs.containsKey(u.uid)) {
            return fail(105, "a child account cannot add accounts");
        }
        if (server.findAccount(account) != null) {
            return fail(109, "account already registered");
        }
        User s = new User();
        s.uid = server.nextUid.getAndIncrement();
        s.account = account;
        s.pwd = r.param("pwd");
        s.level = "1";
        s.auth = "0";
        server.users.put(s.uid, s);
        ClwDevices.Sub sub = new ClwDevices.Sub();
        sub.uid = s.uid;
        sub.parent = u.uid;
        sub.createTime = System.currentTimeMillis();
        store.subs.put(s.uid, sub);
        setSubFields(r, s, sub);
        if (s.name == null) {
            s.name = account;
        }
        return ok(null);
    }

    /** Changes what is sent: auth and deviceIds (device ids joined by commas), pwd, the profile fields. */
    private Object editSubUser(Req r, User u) {
        ClwDevices.Sub sub = store.subs.get(r.intParam("sid", -1));
        if (sub == null || sub.parent != u.uid) {
            return fail(107, "not this user's child account");
        }
        User s = server.users.get(sub.uid);
        setSubFields(r, s, sub);
        if (r.param("auth") != null) {
            sub.auth = r.intParam("auth", sub.auth);
            s.auth = String.valueOf(sub.auth);
        }
        if (r.param("deviceIds") != null) {
            sub.dnos.clear();
            for (String id : r.param("deviceIds").split(",")) {
                for (ClwDevices.Device d : store.devicesOf(u)) {
                    if (String.valueOf(d.id).equals(id.trim())) {
                        sub.dnos.add(d.dno);
                    }
                }
            }
        }
        if (trim(r.param("pwd")) != null) {
            s.pwd = r.param("pwd");
        }
        return ok(null);
    }

    private static void setSubFields(Req r, User s, ClwDevices.Sub sub) {
        if (r.param("name") != null) {
            s.name = r.param("name");
        }
        if (r.param("phone") != null) {
            s.phone = r.param("phone");
        }
        if (r.param("email") != null) {
            s.email = r.param("email");
        }
        if (r.param("address") != null) {
            s.address = r.param("address");
        }
        if (r.param("comment") != null) {
            sub.comment = r.param("comment");
        }
        sub.status = r.intParam("status", sub.status);
    }

    private Object delSubUser(Req r, User u) {
        ClwDevices.Sub sub = store.subs.get(r.intParam("sid", -1));
        if (sub == null || sub.parent != u.uid) {
            return fail(107, "not this user's child account");
        }
        store.subs.remove(sub.uid);
        User s = server.users.remove(sub.uid);
        if (s != null && s.token != null) {
            server.tokens.remove(s.token);
        }
        return ok(null);
    }

    /** usedTo 1: register or log in with the code; 2: reset a forgotten password. */
    private Object sendCode(String account, int usedTo) {
        account = trim(account);
        if (account == null) {
            return fail(100, "phone or email missing");
        }
        if (usedTo == 2 && server.findAccount(account) == null) {
            return fail(101, "account does not exist");
        }
        server.newCode(account);
        return ok(null);
    }

    /** 0 if code is the fresh, unused code last sent to account, else 103 (wrong) or 104 (expired). */
    private int checkCode(String account, String code) {
        StubServer.Code sent = server.codes.get(account);
        if (sent == null || sent.used || !sent.value.equals(code)) {
            return 103;
        }
        return System.currentTimeMillis() - sent.time > StubServer.CODE_LIFETIME_MS ? 104 : 0;
    }

    private static Object codeFailure(int check) {
        return fail(check, check == 104 ? "verification code expired" : "wrong verification code");
    }

    /** Fields of the app's RegisterRequest: phone and crCode, or email; code; pwd (md5). */
    private Object register(Req r) {
        String phone = trim(r.param("phone"));
        String account = phone != null ? phone : trim(r.param("email"));
        if (account == null || trim(r.param("pwd")) == null) {
            return fail(100, "account or password missing");
        }
        if (server.findAccount(account) != null) {
            return fail(109, "account already registered");
        }
        int check = checkCode(account, trim(r.param("code")));
        if (check != 0) {
            return codeFailure(check);
        }
        server.codes.get(account).used = true;
        newUser(account, r.param("pwd"));
        return ok(null);
    }

    /** pwd is the md5 of the password, or of the code just sent (log in with a code, which also registers). */
    private Object login(Req r) {
        String account = trim(r.param("account"));
        String pwd = trim(r.param("pwd"));
        if (account == null || pwd == null) {
            return fail(100, "account or password missing");
        }
        User user = server.findAccount(account);
        StubServer.Code sent = server.codes.get(account);
        if (sent != null && pwd.equalsIgnoreCase(md5(sent.value)) && checkCode(account, sent.value) == 0) {
            sent.used = true;
            if (user == null) {
                user = newUser(account, null);
            }
        } else if (user == null) {
            return fail(101, "account does not exist");
        } else if (!pwd.equalsIgnoreCase(user.pwd)) {
            return fail(102, "wrong password");
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        server.tokens.put(user.token, user.uid);
        return ok(user);
    }

    private Object resetPwd(Req r) {
        String account = trim(r.param("account"));
        User user = server.findAccount(account);
        if (user == null) {
            return fail(101, "account does not exist");
        }
        if (trim(r.param("pwd")) == null) {
            return fail(100, "password missing");
        }
        int check = checkCode(account, trim(r.param("code")));
        if (check != 0) {
            return codeFailure(check);
        }
        server.codes.get(account).used = true;
        user.pwd = r.param("pwd");
        return ok(null);
    }

    private Object uptPwd(Req r) {
        User user = r.user();
        if (user == null) {
            return fail(105, "not logged in");
        }
        if (r.param("opwd") == null || !r.param("opwd").equalsIgnoreCase(user.pwd)) {
            return fail(102, "wrong password");
        }
        if (trim(r.param("npwd")) == null) {
            return fail(100, "new password missing");
        }
        user.pwd = r.param("npwd");
        return ok(null);
    }

    private Object logout(Req r) {
        String token = r.header("token");
        if (token != null) {
            server.tokens.remove(token);
        }
        return ok(null);
    }

    private Object userInfo(Req r) {
        User user = server.users.get(r.intParam("id", -1));
        return user == null ? fail(101, "account does not exist") : ok(user);
    }

    private User newUser(String account, String pwd) {
        User user = new User();
        user.uid = server.nextUid.getAndIncrement();
        user.account = account;
        user.name = account;
        if (account.contains("@")) {
            user.email = account;
        } else {
            user.phone = account;
        }
        user.pwd = pwd;
        server.users.put(user.uid, user);
        return user;
    }

    private static String trim(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
