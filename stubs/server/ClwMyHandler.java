// Part of the backend stand-in (see StubServer): the clw MyAPiServices endpoints on the car API
// host. So far the account calls: verification codes, register, log in with a password or a code,
// reset and change the password (also PetApiServices.uptPwd, same path), log out, user info.
// Statuses the screens tell apart: 101 no such account, 102 wrong password, 103 wrong code,
// 104 code expired, 109 already registered; 100 a missing field, 105 not logged in.
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import static server.StubServer.fail;
import static server.StubServer.ok;

public class ClwMyHandler {
    private final StubServer server;

    ClwMyHandler(StubServer server) {
        this.server = server;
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
