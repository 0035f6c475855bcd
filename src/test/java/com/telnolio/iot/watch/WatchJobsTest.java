package com.telnolio.iot.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.view.account.activity.AddWatchActivity;
import com.telnolio.iot.watch.view.account.activity.EditRelationActivity;
import com.telnolio.iot.watch.view.function.activity.AddNumActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import server.StubServer;

/**
 * The watch system's jobs through its real screens, from WatchMainActivity, against the stand-in
 * server; each test logs in a new user, and the watches come from the data file written here.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest {

    private static final String DATA = "{\"watches\": ["
            + "{\"sno\": \"W1001\", \"name\": \"Tom\", \"lat\": 22.54, \"lng\": 114.05, \"stepSport\": 1200, \"electricity\": 80},"
            + "{\"sno\": \"W1002\", \"name\": \"Amy\", \"phone\": \"13800000002\", \"lat\": 22.55, \"lng\": 114.06,"
            + " \"updateTime\": 1700000000000, \"stepSport\": 3456, \"electricity\": 64,"
            + " \"chat\": [{\"chatType\": 0, \"voiceUrl\": \"http://localhost:7271/v.amr\"}]}"
            + "]}";
    private static int nextPhone = 1;

    @BeforeClass
    public static void up() throws Exception {
        StubServer server = Backend.start();
        File data = File.createTempFile("watch", ".json");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        server.load(data);
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void bindAWatchByItsNumberFromAnEmptyHome() {
        login();
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> home.findViewById(R.id.tvReBind).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.llBottomBlock).getVisibility());

        home.findViewById(R.id.tvReBind).performClick();
        AddWatchActivity add = start(home, AddWatchActivity.class);
        add.findViewById(R.id.btnConfirm).performClick();
        await(() -> add.getString(R.string.verifyfail).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) add.findViewById(R.id.txtNum)).setText("W1001");
        add.findViewById(R.id.btnConfirm).performClick();
        await(add::isFinishing);
        EditRelationActivity relation = start(add, EditRelationActivity.class);
        RecyclerView relations = relation.findViewById(R.id.rvRelation);
        relations.getChildAt(0).performClick();

        AddNumActivity number = start(relation, AddNumActivity.class);
        number.findViewById(R.id.btnSaves).performClick();
        assertEquals(number.getString(R.string.any_item_cannot_be_null), ShadowToast.getTextOfLatestToast());
        ((EditText) number.findViewById(R.id.watchPhone)).setText("13800000001");
        ((EditText) number.findViewById(R.id.watchName)).setText("Tommy");
        shadowOf(Looper.getMainLooper()).idle(); // the binding's click debounce lets go
        number.findViewById(R.id.btnSaves).performClick();
        await(number::isFinishing);

        WatchMainActivity bound = start(number, WatchMainActivity.class);
        await(() -> "80%".equals(text(bound, R.id.tvEllectricQuantity)));
        assertEquals("Tommy", text(bound, R.id.tvNickName));
        assertEquals("1200 " + bound.getString(R.string.steps), text(bound, R.id.tvStepUnm));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.llBottomBlock).getVisibility());
        assertEquals(View.GONE, bound.findViewById(R.id.rvWaitConfirmHint).getVisibility());
    }

    // ---- helpers

    /** Logs a new user in with a code (the stand-in registers it) and stores it as LoginFragment does. */
    private static UserInfo login() {
        String phone = String.format("1390000%04d", nextPhone++);
        http("GET", "userController/getPhoneCode?phone=" + phone, null);
        String json = http("POST", "userController/login", "account=" + phone + "&pwd=" + md5(StubServer.lastCode(phone)));
        UserInfo user = new Gson().fromJson(json, UserInfo.class);
        ShareManager.setAgreePrivacyAgreement(true);
        ShareManager.saveUserInfo(user);
        WatchLoginInfo info = new WatchLoginInfo();
        info.setLogin(true);
        info.setAccount(phone);
        info.setUid(user.getData().getUid());
        info.setToken(user.getData().getToken());
        ShareManager.saveWatchLoginInfo(info);
        ShareManager.setSystemSelectType(ShareManager.SYSTEM_WATCH);
        return user;
    }

    private static String http(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + StubServer.CLW_PORT + "/" + path).openConnection();
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that from started next, set up with the intent it was started with. */
    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Backend.await, telling the last toast when it times out. */
    private static void await(java.util.function.BooleanSupplier condition) {
        try {
            Backend.await(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
