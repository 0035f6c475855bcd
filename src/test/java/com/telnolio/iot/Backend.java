package com.telnolio.iot;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnolio.iot.code.utils.ToolUtil;

import server.StubServer;

/**
 * What the tests and the start run against: the stand-in server on the ports that the settings
 * name, and mosquitto on localhost:1883 (started here unless one already listens).
 */
public final class Backend {

    private static StubServer server;
    private static Process broker;

    private Backend() {
    }

    public static StubServer start() throws Exception {
        // A broker that already listens is left alone and broker stays null, so stop() only ends a
        // process this class started.
        if (!listening(1883)) {
            broker = new ProcessBuilder("mosquitto", "-p", "1883").redirectErrorStream(true)
                    .redirectOutput(new File("target/mosquitto.log")).start();
            // Waits up to 50 tries of 100 ms (about five seconds) for the port to open, then goes
            // on either way.
            for (int i = 0; i < 50 && !listening(1883); i++) {
                Thread.sleep(100);
            }
        }
        server = new StubServer();
        server.start();
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (broker != null) {
            // waitFor lets the process exit before the next start(), so listening(1883) there does
            // not find a dying broker and skip starting one.
            broker.destroy();
            try {
                broker.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
            broker = null;
        }
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket("localhost", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * PictureSelector opens nothing within 600 ms (by SystemClock) of its last opening; the test
     * clock starts again with each test while that library's static memory does not.
     */
    public static void albumReady() {
        try {
            java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Setting the field to 0 makes the last opening seem long past the test clock's time.
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // One second of test clock moves past the 600 ms window before the next opening.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * Waits until the app's HTTP client has no call in flight and the answers have been handled:
     * a screen's own loading answers that come late reset what a click has just set.
     */
    public static void settle() {
        okhttp3.Dispatcher calls = com.telnolio.iot.code.Configurator.getInstance().getOkHttpClient().dispatcher();
        // Ends only after three rounds in a row with no call running; a round that finds a call
        // sets the count back to 0, because handling one answer can start the next call.
        for (int quiet = 0; quiet < 3; quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0) {
            await(() -> calls.runningCallsCount() == 0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The answers are handled on the main looper, so they only take effect when it runs
            // here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on other threads), or fails
     * after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        // Wall clock, not the looper clock: the answers come from real threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so one that holds in the last round
            // still passes.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible texts under a view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, not only its own text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * A request to the stand-in's car API as the app sends it, with the token and uid headers that are not
     * null and the form (if any); answers the body.
     */
    public static String carCall(String method, String path, String form, String token, String uid) throws IOException {
        return call(StubServer.CLW_PORT, method, path, form, token, uid);
    }

    /** A request to the stand-in on the given port, as carCall makes it. */
    public static String call(int port, String method, String path, String form, String token, String uid) throws IOException {
        // path is given without its leading slash.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (uid != null) {
            c.setRequestProperty("uid", uid);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws IOException here for an error status (400 and up), so only a
        // success answer's body is returned.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** carCall's answer as JSON. */
    public static JsonObject carJson(String method, String path, String form, String token, String uid) throws IOException {
        return JsonParser.parseString(carCall(method, path, form, token, uid)).getAsJsonObject();
    }

    /** Registers an account on the car API as the app does: the code sent to the email, the password md5. */
    public static void carRegister(String email, String pwd) throws IOException {
        String account = URLEncoder.encode(email, StandardCharsets.UTF_8);
        // The code has to be sent first, so that StubServer.lastCode(email) has one to give back.
        carCall("GET", "userController/sendEmailCode?usedTo=1&email=" + account, null, null, null);
        // The register answer is not read or checked.
        carCall("POST", "userController/userRegister", "email=" + account + "&code=" + StubServer.lastCode(email)
                + "&pwd=" + ToolUtil.md5(pwd), null, null);
    }

    /** The car API's answer to a login with this account and password (md5, as the app sends it). */
    public static JsonObject carLogin(String account, String pwd) throws IOException {
        return carJson("POST", "userController/login", "account=" + URLEncoder.encode(account, StandardCharsets.UTF_8)
                + "&pwd=" + ToolUtil.md5(pwd), null, null);
    }

    /** Draws the given windows' views, one over the other, into target/start/NAME.png, and their texts into NAME.txt. */
    public static void snapshot(String name, View... windows) throws IOException {
        // The first window sets the bitmap size; an empty array fails here.
        View first = windows[0];
        // Math.max(1, ...) because Bitmap.createBitmap rejects a width or height of 0, as an
        // unlaid view has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, first.getWidth()), Math.max(1, first.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<String> texts = new ArrayList<>();
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            // Each window is drawn at its screen position, so a dialog lands over the first window
            // where it is shown.
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
            texts.addAll(texts(window));
        }
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Texts follow the windows' order; an earlier file of the same name is overwritten.
        Files.write(new File(dir, name + ".txt").toPath(), String.join("\n", texts).getBytes(StandardCharsets.UTF_8));
    }
}
