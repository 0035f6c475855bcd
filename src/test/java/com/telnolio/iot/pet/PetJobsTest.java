package com.telnolio.iot.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.pet.activity.PetBindActivity;
import com.telnolio.iot.pet.activity.PetBindSuccessActivity;
import com.telnolio.iot.pet.activity.PetInputBindActivity;
import com.telnolio.iot.pet.activity.PetMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import server.PetHandler;
import server.StubServer;

/**
 * The pet system through its home (PetMainActivity) and the screens it opens, against the
 * stand-in server: the home's bind states, binding by a typed IMEI, the device commands.
 */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {

    static final String ONLINE = "860000000000001";
    static final String SECOND = "860000000000002";
    static final String OFFLINE = "860000000000003";
    static final String FREE = "860000000000004";
    static final String LISTENER = "860000000000005";
    static final String FENCED = "860000000000006";
    static final String ZONED = "860000000000007";
    static final String REPORTER = "860000000000008";
    static final String LOST = "860000000000009";
    static final String ZONED_COMMA = "860000000000010";

    static StubServer server;
    static int nextPhone = 30001;
    /** The login's data (uid, token, phone, ...) of each account that login made, by uid. */
    static final Map<Integer, JsonObject> ACCOUNTS = new java.util.HashMap<>();

    @BeforeClass
    public static void up() throws Exception {
        server = Backend.start();
        File data = File.createTempFile("pet", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), ("{\"petDevices\": ["
                + "{\"imei\": \"" + ONLINE + "\", \"timezone\": \"8\", \"online\": 1, \"lat\": 22.54, \"lng\": 114.05, \"baterry\": 80},"
                + "{\"imei\": \"" + SECOND + "\", \"online\": 1, \"lat\": 22.55, \"lng\": 114.06, \"baterry\": 90},"
                + "{\"imei\": \"" + OFFLINE + "\", \"online\": 0, \"lat\": 22.56, \"lng\": 114.07, \"baterry\": 50},"
                + "{\"imei\": \"" + FREE + "\", \"online\": 1, \"lat\": 22.57, \"lng\": 114.08},"
                + "{\"imei\": \"" + LISTENER + "\", \"timezone\": \"8\", \"online\": 1, \"lat\": 22.58, \"lng\": 114.09},"
                + "{\"imei\": \"" + FENCED + "\", \"online\": 1, \"lat\": 22.5, \"lng\": 114.0},"
                + "{\"imei\": \"" + ZONED + "\", \"online\": 1, \"lat\": 22.59, \"lng\": 114.1},"
                + "{\"imei\": \"" + REPORTER + "\", \"online\": 1, \"lat\": 22.6, \"lng\": 114.11},"
                + "{\"imei\": \"" + LOST + "\", \"timezone\": \"8\", \"online\": 1, \"lat\": 22.61, \"lng\": 114.12},"
                + "{\"imei\": \"" + ZONED_COMMA + "\", \"online\": 1, \"lat\": 22.62, \"lng\": 114.13}]}")
                .getBytes(StandardCharsets.UTF_8));
        server.load(data);
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Before
    public void grant() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * A new account, logged in with a code sent to its phone as the login screen does, named as the
     * user's profile screen names it; the device is logged in to the pet system as it.
     */
    static int login(String name) throws Exception {
        String phone = "1380000" + nextPhone++;
        Backend.carCall("GET", "userController/getPhoneCode?usedTo=1&phone=" + phone, null, null, null);
        JsonObject data = Backend.carLogin(phone, StubServer.lastCode(phone)).getAsJsonObject("data");
        int uid = data.get("uid").getAsInt();
        assertEquals(0, call("GET", "userApi/updateUserInfo?id=" + uid + "&name=" + name).get("status").getAsInt());
        ACCOUNTS.put(uid, data);
        signIn(uid);
        return uid;
    }

    /** The device's stored login of an account made by login(name). */
    static void signIn(int uid) {
        ShareManager.setAgreePrivacyAgreement(true);
        ShareManager.saveUserInfo(new Gson().fromJson("{\"status\":0,\"data\":" + ACCOUNTS.get(uid) + "}", UserInfo.class));
        ShareManager.setSystemSelectType(0);
        ShareManager.savePetLoginInfo(new com.telnolio.iot.pet.bean.PetLoginInfo(null, null));
    }

    /** A bind request as another phone would send it (the first to bind becomes administrator). */
    static JsonObject bind(int uid, String imei) throws IOException {
        return call("POST", "devUserApi/bindPetDev?bindType=0&adminId=" + uid + "&imei=" + imei);
    }

    static JsonObject call(String method, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + StubServer.PET_PORT + "/petapi/" + path)
                .openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** A new account that binds the tracker (its administrator), on its home once the home has the tracker. */
    static PetMainActivity homeWith(String name, String imei) throws Exception {
        assertEquals(0, bind(login(name), imei).get("status").getAsInt());
        PetMainActivity home = home();
        Backend.await(() -> imei.equals(ShareManager.getPetLoginInfo().getImei()));
        return home;
    }

    static PetMainActivity home() {
        // A code stored by an earlier visit would end the wait before this home's own answer came.
        UserInfo user = ShareManager.getUserInfo();
        user.getData().setPetBindCode(null);
        ShareManager.saveUserInfo(user);
        PetMainActivity home = Robolectric.buildActivity(PetMainActivity.class).setup().get();
        Backend.await(() -> bindCode() != null);
        return home;
    }

    /** The pet bind code that the home stores with the user (it has no getter). */
    static String bindCode() {
        JsonObject data = new Gson().toJsonTree(ShareManager.getUserInfo()).getAsJsonObject().getAsJsonObject("data");
        return data.has("petBindCode") ? data.get("petBindCode").getAsString() : null;
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Intent next(Activity a, Class<?> type) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog that the home shows (under its TAG). */
    static DialogFragment dialog(FragmentActivity a) {
        return dialog(a, "PetMainActivity");
    }

    /** The dialog shown under the tag, once it shows. */
    static DialogFragment dialog(FragmentActivity a, String tag) {
        Backend.await(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing();
        });
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A slow swipe of a finger on the window from (x, y) by dy pixels, held still before it lifts. */
    static void swipe(View window, float x, float y, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static GoogleMap map(FragmentActivity a) {
        GoogleMap[] map = new GoogleMap[1];
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                ((SupportMapFragment) f).getMapAsync(m -> map[0] = m);
            }
        }
        Backend.await(() -> map[0] != null);
        return map[0];
    }

    /** Not bound: the home offers binding; a typed unknown IMEI is refused, a known one binds. */
    @Test
    public void unboundHomeBindsThroughTypedImei() throws Exception {
        login("alice");
        PetMainActivity home = home();
        assertEquals("0", bindCode());
        assertTrue(shown(home, R.id.rlNoBindHint));
        assertFalse(shown(home, R.id.rlWaitAck));
        assertFalse(shown(home, R.id.ll_content_bottom_sheet));

        // The scan screen opens; its typed-IMEI link opens PetInputBindActivity. (The scan
        // screen itself is not built here: ZBar's scanner view loads a native library.)
        home.findViewById(R.id.btnBind).performClick();
        next(home, PetBindActivity.class);
        Intent input = new Intent(home, PetInputBindActivity.class);

        // An IMEI the server does not know: refused, nothing bound.
        Activity typed = Robolectric.buildActivity(PetInputBindActivity.class, input).setup().get();
        ((EditText) typed.findViewById(R.id.etBind)).setText("869999999999999");
        typed.findViewById(R.id.btBind).performClick();
        Backend.await(typed::isFinishing);
        assertEquals(typed.getString(R.string.pet_imei_not_valid), toast());

        // The tracker's own IMEI: bound, this user is its administrator.
        typed = Robolectric.buildActivity(PetInputBindActivity.class, input).setup().get();
        ((EditText) typed.findViewById(R.id.etBind)).setText(" " + FREE + " ");
        typed.findViewById(R.id.btBind).performClick();
        Activity finalTyped = typed;
        Backend.await(() -> shadowOf(finalTyped).peekNextStartedActivity() != null);
        assertEquals(FREE, next(typed, PetBindSuccessActivity.class).getStringExtra("bind_imei"));
        assertEquals(typed.getString(R.string.pet_bind_success), toast());

        // Back home: bound, the pet's position on the map.
        home = home();
        PetMainActivity boundHome = home;
        Backend.await(() -> FREE.equals(ShareManager.getPetLoginInfo().getImei()));
        assertEquals("1", bindCode());
        assertFalse(shown(home, R.id.rlNoBindHint));
        assertTrue(shown(home, R.id.ll_content_bottom_sheet));
        assertTrue(shown(home, R.id.llInteract));
        GoogleMap map = map(boundHome);
        assertEquals(22.57, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(114.08, map.getCameraPosition().target.longitude, 1e-6);
    }

    /** A second user's bind request waits for the administrator; the home says so. */
    @Test
    public void homeWaitsForTheAdministrator() throws Exception {
        int admin = login("bob");
        assertEquals(0, bind(admin, SECOND).get("status").getAsInt());
        int other = login("carol");
        assertEquals(0, bind(other, SECOND).get("status").getAsInt());
        PetMainActivity home = home();
        assertEquals("2", bindCode());
        assertTrue(shown(home, R.id.rlWaitAck));
        assertFalse(shown(home, R.id.rlNoBindHint));
        assertFalse(shown(home, R.id.ll_content_bottom_sheet));
    }

    /** Punish: the shock level goes to the tracker as cmd 133 and is answered; offline: refused. */
    @Test
    public void punishReachesTheTrackerAndOfflineIsRefused() throws Exception {
        PetMainActivity home = homeWith("dave", ONLINE);
        // the home's settings read is back: a later one would overwrite what the dialog stores
        Backend.await(() -> "8".equals(ShareManager.getPetLoginInfo().getTimezone()));
        home.findViewById(R.id.tvPunish).performClick();
        DialogFragment punish = dialog(home);
        punish.getDialog().findViewById(R.id.cbPunish2).performClick();
        Backend.await(() -> home.getString(R.string.operate_successfully).equals(toast()));
        List<JsonObject> sent = PetHandler.commands(ONLINE);
        assertEquals(1, sent.size());
        assertEquals(133, sent.get(0).get("cmd").getAsInt());
        assertEquals("2", sent.get(0).getAsJsonObject("body").get("shockTime").getAsString());
        assertEquals(2, ShareManager.getPetLoginInfo().getEshcokTime());

        PetMainActivity offline = homeWith("erin", OFFLINE);
        assertTrue(shown(offline, R.id.llNetwork));
        offline.findViewById(R.id.tvPunish).performClick();
        DialogFragment refused = dialog(offline);
        refused.getDialog().findViewById(R.id.tvWarn).performClick();
        Backend.await(() -> offline.getString(R.string.device_offline).equals(toast()));
        assertEquals(1, PetHandler.commands(OFFLINE).size());
    }

    /** The punish hint closes itself after two seconds, also when the home turns and then goes to the background first. */
    @Test
    public void punishHintClosesAfterATurnAndInTheBackground() throws Exception {
        login("hugo");
        org.robolectric.android.controller.ActivityController<PetMainActivity> home = Robolectric.buildActivity(PetMainActivity.class).setup();
        home.get().onPunished();
        dialog(home.get());
        home.recreate();
        dialog(home.get());
        home.pause().saveInstanceState(new android.os.Bundle()).stop();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("PetMainActivity") == null);
    }

    /** Listen: cmd 169 with the chosen seconds; while the tracker records, a second listen is refused. */
    @Test
    public void listenIsSentAndASecondOneWaits() throws Exception {
        PetMainActivity home = homeWith("kate", LISTENER);
        // the home's settings read is back: a later one would overwrite what the dialog stores
        Backend.await(() -> "8".equals(ShareManager.getPetLoginInfo().getTimezone()));
        home.findViewById(R.id.tvListen).performClick();
        DialogFragment listen = dialog(home);
        listen.getDialog().findViewById(R.id.tvListenConfirm).performClick();
        Backend.await(() -> home.getString(R.string.operate_successfully).equals(toast()));
        Backend.await(() -> !listen.isAdded());
        List<JsonObject> sent = PetHandler.commands(LISTENER);
        assertEquals(1, sent.size());
        assertEquals(169, sent.get(0).get("cmd").getAsInt());
        int seconds = sent.get(0).getAsJsonObject("body").get("time").getAsInt();
        assertEquals(seconds, ShareManager.getPetLoginInfo().getListenTime());

        home.findViewById(R.id.tvListen).performClick();
        DialogFragment again = dialog(home);
        again.getDialog().findViewById(R.id.tvListenConfirm).performClick();
        Backend.await(() -> home.getString(R.string.device_is_listening).equals(toast()));
        assertEquals(2, PetHandler.commands(LISTENER).size());
    }

    /** The fence: from the home's detail panel, a round fence goes to the tracker (cmd 152) and is read back. */
    @Test
    public void fenceIsSentAndReadBack() throws Exception {
        PetMainActivity home = homeWith("liam", FENCED);
        home.findViewById(R.id.rlFence).performClick();
        Intent open = next(home, com.telnolio.iot.pet.activity.PetFenceSettingActivity.class);
        Activity fence = Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetFenceSettingActivity.class, open)
                .setup().get();
        EditText radius = fence.findViewById(R.id.tvRadius);
        assertEquals("100", radius.getText().toString());
        radius.setText("250");
        fence.findViewById(R.id.tvTopBarRight).performClick();
        Backend.await(fence::isFinishing);
        assertEquals(fence.getString(R.string.operate_successfully), toast());
        List<JsonObject> sent = PetHandler.commands(FENCED);
        assertEquals(152, sent.get(sent.size() - 1).get("cmd").getAsInt());
        assertEquals("22.5,114.0,250", sent.get(sent.size() - 1).getAsJsonObject("body").get("data").getAsString());

        // The home reads the fence back from the server; the fence screen opens on it.
        ShareManager.savePetLoginInfo(new com.telnolio.iot.pet.bean.PetLoginInfo(null, null));
        home();
        Backend.await(() -> ShareManager.getPetLoginInfo().getFence() != null);
        assertEquals("22.5,114.0,250", ShareManager.getPetLoginInfo().getFence().getData());
        Activity again = Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetFenceSettingActivity.class, open)
                .setup().get();
        assertEquals("250", ((EditText) again.findViewById(R.id.tvRadius)).getText().toString());
    }

    /** The time zone: chosen from the control sheet, sent as cmd 133 and read back from the tracker's settings. */
    @Test
    public void timezoneIsSentAndReadBack() throws Exception {
        PetMainActivity home = homeWith("zoe", ZONED);
        home.findViewById(R.id.tvControl).performClick();
        dialog(home).getDialog().findViewById(R.id.rlSetTimezone).performClick();
        Intent open = next(home, com.telnolio.iot.pet.activity.PetSetTimezoneActivity.class);
        Activity zones = Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetSetTimezoneActivity.class, open)
                .setup().get();
        androidx.recyclerview.widget.RecyclerView grid = zones.findViewById(R.id.rvTimezoneList);
        PetMessagesChatTest.layout(zones);
        android.widget.CheckBox zone = grid.getChildAt(13).findViewById(R.id.cbTzItem); // 12, 11.5, ... 5.5
        assertEquals("5.5", zone.getText().toString());
        zone.performClick();
        zones.findViewById(R.id.tvTopBarRight).performClick();
        Backend.await(zones::isFinishing);
        assertEquals(zones.getString(R.string.operate_successfully), toast());
        List<JsonObject> sent = PetHandler.commands(ZONED);
        assertEquals(133, sent.get(sent.size() - 1).get("cmd").getAsInt());
        assertEquals("5.5", sent.get(sent.size() - 1).getAsJsonObject("body").get("time_zone").getAsString());

        ShareManager.savePetLoginInfo(new com.telnolio.iot.pet.bean.PetLoginInfo(null, null));
        home();
        Backend.await(() -> "5.5".equals(ShareManager.getPetLoginInfo().getTimezone()));
        Activity again = Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetSetTimezoneActivity.class, open)
                .setup().get();
        androidx.recyclerview.widget.RecyclerView regrid = again.findViewById(R.id.rvTimezoneList);
        PetMessagesChatTest.layout(again);
        assertTrue(((android.widget.CheckBox) regrid.getChildAt(13).findViewById(R.id.cbTzItem)).isChecked());
        assertFalse(((android.widget.CheckBox) regrid.getChildAt(24).findViewById(R.id.cbTzItem)).isChecked());
    }

    /** The time zone on a phone whose language writes a decimal comma: the tracker still gets "5.5". */
    @Test
    public void timezoneIsSentWithADecimalPointInACommaLocale() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            homeWith("ute", ZONED_COMMA);
            Activity zones = Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetSetTimezoneActivity.class).setup().get();
            androidx.recyclerview.widget.RecyclerView grid = zones.findViewById(R.id.rvTimezoneList);
            PetMessagesChatTest.layout(zones);
            grid.getChildAt(13).findViewById(R.id.cbTzItem).performClick(); // 12, 11.5, ... 5.5
            zones.findViewById(R.id.tvTopBarRight).performClick();
            Backend.await(zones::isFinishing);
            List<JsonObject> sent = PetHandler.commands(ZONED_COMMA);
            assertEquals("5.5", sent.get(sent.size() - 1).getAsJsonObject("body").get("time_zone").getAsString());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** Report times: one added through the time dialog goes to the tracker (cmd 133), is read back, and is removed again. */
    @Test
    public void reportTimeIsAddedReadBackAndRemoved() throws Exception {
        PetMainActivity home = homeWith("yann", REPORTER);
        home.findViewById(R.id.tvControl).performClick();
        dialog(home).getDialog().findViewById(R.id.llTimeReport).performClick();
        Intent open = next(home, com.telnolio.iot.pet.activity.PetTimeReportActivity.class);
        FragmentActivity report = Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetTimeReportActivity.class, open)
                .setup().get();
        androidx.recyclerview.widget.RecyclerView rows = report.findViewById(R.id.rvTimeList);
        PetMessagesChatTest.layout(report);
        assertEquals(1, rows.getChildCount()); // only the add row
        rows.getChildAt(0).performClick();
        // the user turns the hour wheel (left half) up to its end and the minute wheel (right half) down to its start
        android.app.Dialog picker = dialog(report, "PetTimeReportActivity").getDialog();
        View wheels = picker.findViewById(R.id.llTime);
        int[] at = new int[2];
        wheels.getLocationInWindow(at);
        swipe(picker.getWindow().getDecorView(), at[0] + wheels.getWidth() / 4f, at[1] + wheels.getHeight() / 2f, -2000);
        swipe(picker.getWindow().getDecorView(), at[0] + wheels.getWidth() * 3 / 4f, at[1] + wheels.getHeight() / 2f, 2000);
        PetUserJobsTest.confirm(report, "PetTimeReportActivity");
        PetMessagesChatTest.awaitRows(report, rows, 2);
        assertEquals(report.getString(R.string.operate_successfully), toast());
        List<JsonObject> sent = PetHandler.commands(REPORTER);
        JsonObject time = sent.get(sent.size() - 1).getAsJsonObject("body").getAsJsonArray("timingInterval")
                .get(0).getAsJsonObject();
        String hhmm = String.format(java.util.Locale.ENGLISH, "%02d:%02d", time.get("timingHour").getAsInt(),
                time.get("timingMinute").getAsInt());
        assertEquals("23:00", hhmm);
        assertEquals(hhmm.replace(":", " : "),
                ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tvTime)).getText().toString());

        ShareManager.savePetLoginInfo(new com.telnolio.iot.pet.bean.PetLoginInfo(null, null));
        home();
        Backend.await(() -> hhmm.equals(ShareManager.getPetLoginInfo().getTimingInterval()));

        rows.getChildAt(0).findViewById(R.id.llRightMenu).performClick();
        PetMessagesChatTest.awaitRows(report, rows, 1);
        assertEquals("", ShareManager.getPetLoginInfo().getTimingInterval());
        assertEquals(0, PetHandler.commands(REPORTER).get(PetHandler.commands(REPORTER).size() - 1)
                .getAsJsonObject("body").getAsJsonArray("timingInterval").size());
    }

    /** Lost mode: switched on from the control sheet (cmd 133); with no home voice kept, the home asks to record one. */
    @Test
    public void lostModeWithoutAHomeVoiceAsksToRecordOne() throws Exception {
        PetMainActivity home = homeWith("lara", LOST);
        // the home's settings read is back: a later one would overwrite the lost flag the switch stores
        Backend.await(() -> "8".equals(ShareManager.getPetLoginInfo().getTimezone()));
        home.findViewById(R.id.tvControl).performClick();
        android.widget.CheckBox lost = dialog(home).getDialog().findViewById(R.id.cbReportloss);
        assertFalse(lost.isChecked());
        lost.setPressed(true); // as a touch does: the sheet ignores changes made by code
        lost.performClick();
        Backend.await(() -> home.getString(R.string.operate_successfully).equals(toast()));
        List<JsonObject> sent = PetHandler.commands(LOST);
        assertEquals(133, sent.get(sent.size() - 1).get("cmd").getAsInt());
        assertEquals("1", sent.get(sent.size() - 1).getAsJsonObject("body").get("callPosiAction").getAsString());
        assertEquals(1, ShareManager.getPetLoginInfo().getLostFlag());

        Backend.await(() -> home.getSupportFragmentManager().findFragmentByTag("PetMainActivity")
                instanceof com.telnolio.iot.pet.widget.PetHomeNoVoiceDialog);
        DialogFragment ask = dialog(home);
        ask.getDialog().findViewById(R.id.tvPlsRecord).performClick();
        next(home, com.telnolio.iot.pet.activity.PetSetHomeVoiceActivity.class);
        Backend.await(() -> !ask.isAdded());
    }
}
