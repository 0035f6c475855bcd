// Stand-in for the app's backend: the car (clw) API, the pet API and the watch API, each on its own
// localhost port, one handler class per Retrofit interface. It keeps what the app writes (accounts,
// later devices and settings) in memory, serves device-side data from a JSON data file (system
// property stub.data, or load(File)) and publishes device answers over MQTT (stub.mqtt, default
// tcp://localhost:1883). Start: java server.StubServer [data.json]
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** The three hosts the app talks to. */
    public enum Api { CLW, PET, WATCH }

    public static final int CLW_PORT = 30764;
    public static final int PET_PORT = 30765;
    public static final int WATCH_PORT = 7271;
    /** A verification code is accepted this long after it was sent. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static volatile StubServer current;

    /** One endpoint: answers a JsonElement, a bean or a Map (sent as JSON), or byte[] (sent raw). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private final Map<Api, Integer> ports = new EnumMap<>(Api.class);
    private final Map<Api, HttpServer> servers = new EnumMap<>(Api.class);
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Object[]> patternRoutes = new ArrayList<>();
    private ScheduledExecutorService executor;
    private volatile JsonObject data = new JsonObject();
    private MqttClient mqtt;

    // accounts, shared by every handler
    final Map<Integer, User> users = new ConcurrentHashMap<>();
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    final Map<String, Code> codes = new ConcurrentHashMap<>();
    final AtomicInteger nextUid = new AtomicInteger(10001);

    static class Code {
        String value;
        long time;
        boolean used;
    }

    public StubServer() {
        this(CLW_PORT, PET_PORT, WATCH_PORT);
    }

    /** A port of 0 takes a free one; port(Api) tells which after start(). */
    public StubServer(int clwPort, int petPort, int watchPort) {
        ports.put(Api.CLW, clwPort);
        ports.put(Api.PET, petPort);
        ports.put(Api.WATCH, watchPort);
        new ClwMyHandler(this);
        new ClwHomeHandler(this);
        new ClwControlHandler(this);
        new ClwStatementHandler(this);
        new PetHandler(this);
        new WatchHandler(this);
        new QiniuHandler(this);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        if (args.length > 0) {
            server.load(new File(args[0]));
        }
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stub server: car :" + server.port(Api.CLW) + ", pet :" + server.port(Api.PET)
                + ", watch :" + server.port(Api.WATCH));
    }

    public synchronized void start() throws IOException {
        String dataFile = System.getProperty("stub.data");
        if (dataFile != null && data.size() == 0) {
            load(new File(dataFile));
        }
        executor = Executors.newScheduledThreadPool(4);
        for (Api api : Api.values()) {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), ports.get(api)), 0);
            http.createContext("/", exchange -> dispatch(api, exchange));
            http.setExecutor(executor);
            http.start();
            servers.put(api, http);
            ports.put(api, http.getAddress().getPort());
        }
        current = this;
    }

    public synchronized void stop() {
        for (HttpServer http : servers.values()) {
            http.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
        if (mqtt != null) {
            try {
                if (mqtt.isConnected()) {
                    mqtt.disconnect();
                }
                mqtt.close();
            } catch (MqttException ignored) {
            }
            mqtt = null;
        }
        if (current == this) {
            current = null;
        }
    }

    public int port(Api api) {
        return ports.get(api);
    }

    /** Reads the device-side data file (a JSON object whose parts later handlers read). */
    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public JsonObject data() {
        return data;
    }

    // ---- routing

    /** Registers a route; a path may hold {name} segments, which arrive as params. */
    public void on(Api api, String method, String path, Route route) {
        if (path.contains("{")) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            while (m.find()) {
                names.add(m.group(1));
            }
            Pattern regex = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)"));
            patternRoutes.add(new Object[]{api.name() + " " + method, regex, names, route});
        } else {
            routes.put(api.name() + " " + method + " " + path, route);
        }
    }

    @SuppressWarnings("unchecked")
    private Route find(Api api, Req req) {
        Route route = routes.get(api.name() + " " + req.method + " " + req.path);
        for (int i = 0; route == null && i < patternRoutes.size(); i++) {
            Object[] p = patternRoutes.get(i);
            Matcher m = ((Pattern) p[1]).matcher(req.path);
            if (p[0].equals(api.name() + " " + req.method) && m.matches()) {
                List<String> names = (List<String>) p[2];
                for (int g = 0; g < names.size(); g++) {
                    req.params.put(names.get(g), m.group(g + 1));
                }
                route = (Route) p[3];
            }
        }
        return route;
    }

    private void dispatch(Api api, HttpExchange exchange) throws IOException {
        int httpCode = 200;
        Object out;
        try {
            Req req = new Req(this, exchange);
            Route route = find(api, req);
            if (route == null) {
                System.err.println("stub server: no route for " + api + " " + req.method + " " + req.path);
                httpCode = 404;
                out = fail(404, "no stand-in for " + req.method + " " + req.path);
            } else {
                out = route.handle(req);
                httpCode = req.httpStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
            httpCode = 500;
            out = fail(500, String.valueOf(e));
        }
        byte[] body = out instanceof byte[] ? (byte[]) out : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type",
                    out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(httpCode, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- answers in the beans' shape: status (0 success), resmsg, rescode, data

    public static JsonObject reply(int status, String resmsg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("resmsg", resmsg);
        o.addProperty("rescode", String.valueOf(status));
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return o;
    }

    public static JsonObject ok(Object data) {
        return reply(0, "success", data);
    }

    public static JsonObject fail(int status, String resmsg) {
        return reply(status, resmsg, null);
    }

    // ---- accounts

    /** The user a request belongs to: by its token header, else (no token sent) by its uid header; null if none. */
    public User user(String token, String uid) {
        Integer id = token == null || token.isEmpty() ? null : tokens.get(token);
        if (id == null && (token == null || token.isEmpty()) && uid != null && uid.matches("\\d+")) {
            id = Integer.valueOf(uid);
        }
        return id == null ? null : users.get(id);
    }

    /** The user whose account, phone or email is the given one; null if none. */
    public User findAccount(String account) {
        if (account == null) {
            return null;
        }
        for (User u : users.values()) {
            if (account.equals(u.account) || account.equals(u.phone) || account.equals(u.email)) {
                return u;
            }
        }
        return null;
    }

    String newCode(String account) {
        Code code = new Code();
        code.value = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        code.time = System.currentTimeMillis();
        codes.put(account, code);
        System.out.println("stub server: verification code for " + account + " is " + code.value);
        return code.value;
    }

    /** The last verification code sent to this phone or email, used or not; null if none. */
    public static String lastCode(String account) {
        StubServer server = current;
        Code code = server == null ? null : server.codes.get(account);
        return code == null ? null : code.value;
    }

    // ---- MQTT: a device's answer

    /** Publishes now; false (and a log line) when no broker answers. */
    public synchronized boolean publish(String topic, String payload) {
        try {
            if (mqtt == null) {
                mqtt = new MqttClient(System.getProperty("stub.mqtt", "tcp://localhost:1883"),
                        "stub-server-" + System.nanoTime(), new MemoryPersistence());
            }
            if (!mqtt.isConnected()) {
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                options.setConnectionTimeout(3);
                mqtt.connect(options);
            }
            mqtt.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
            return true;
        } catch (MqttException e) {
            System.err.println("stub server: mqtt publish to " + topic + " failed: " + e);
            return false;
        }
    }

    /** Publishes after the HTTP answer has gone out, as a device would. */
    public void publishLater(String topic, String payload, long delayMs) {
        executor.schedule(() -> publish(topic, payload), delayMs, TimeUnit.MILLISECONDS);
    }
}
