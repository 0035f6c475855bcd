// Part of the backend stand-in (see StubServer): Qiniu-style uploads. getUploadToken (watch host,
// and PetApiServices' on the car host) hands out a token shaped as Qiniu's SDK parses it
// (ak:sign:base64url(policy)); a form upload (POST / with token, key, file) on the car host keeps
// the file in memory and answers {key, hash}; GET /<key> gives it back (the app's
// http://cdn.example/<key>). The app's setting qiniu_upload_host points Qiniu's SDK here.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QiniuHandler {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    QiniuHandler(StubServer server) {
        server.on(StubServer.Api.WATCH, "GET", "apiServer/api/systemController/getUploadToken", r -> StubServer.ok(token()));
        server.on(StubServer.Api.CLW, "GET", "systemController/getUploadToken", r -> StubServer.ok(token()));
        server.on(StubServer.Api.CLW, "POST", "", this::upload);
        server.on(StubServer.Api.CLW, "GET", "{key}", r -> {
            byte[] file = files.get(r.param("key"));
            r.httpStatus = file == null ? 404 : 200;
            return file == null ? new byte[0] : file;
        });
    }

    private static String token() {
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String policy = "{\"scope\":\"stub\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // The sign is no HMAC-SHA1 of the policy, unlike Qiniu's; upload accepts any non-null
        // token.
        return "stub:" + b64.encodeToString("stub".getBytes(StandardCharsets.UTF_8)) + ":"
                + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    private Object upload(Req r) {
        byte[] file = r.files.get("file");
        r.exchange.getResponseHeaders().set("X-Reqid", "stub-" + System.nanoTime());
        JsonObject answer = new JsonObject();
        if (r.param("token") == null || file == null) {
            r.httpStatus = 400;
            answer.addProperty("error", "token or file missing");
            return answer;
        }
        // An MD5, not Qiniu's etag.
        String hash = ClwMyHandler.md5(new String(file, StandardCharsets.ISO_8859_1));
        String key = r.param("key", hash);
        files.put(key, file);
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        return answer;
    }
}
