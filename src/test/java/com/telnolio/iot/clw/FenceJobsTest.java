package com.telnolio.iot.clw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mqtt.MqttUtils;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.ui.control.activity.ElectricFenceActivity1;
import com.telnolio.iot.clw.mvp.ui.control.activity.FenceDetailActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.MoveAlarmActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.ShareFenceActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

/**
 * Fences: a fence edited and deleted on its detail screen and read back from the list,
 * and the move-alarm fence shown on its map, against the stand-in server and the local broker.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceJobsTest {

    private static StubServer server;
    private static int nextDno = 1;

    private final List<MqttDataBean> received = new CopyOnWriteArrayList<>();
    private MqttUtils mqtt;
    private String dno;
    private JsonObject user;

    @BeforeClass
    public static void up() throws Exception {
        server = CarTests.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Logs in a new account (a code sent to the phone) that has bound a car of its own as "Truck", selects
     * the car and listens for the device's answers as MainActivity does.
     */
    @Before
    public void logIn() throws Exception {
        dno = "86812500000" + (1000 + nextDno++);
        server.data().getAsJsonArray("cars").add(JsonParser.parseString("{\"dno\":\"" + dno + "\"}"));
        user = CarTests.phoneLogin("1380000" + dno.substring(dno.length() - 4));
        assertEquals(0, CarTests.bind(user, dno, "Truck"));
        CarTests.logIn(user);
        CarTests.select("{\"dno\":\"" + dno + "\",\"name\":\"Truck\",\"lat\":22.54,\"lng\":114.05}");
        mqtt = CarTests.listen(server, user.get("uid").getAsInt(), received);
        received.clear();
    }

    @After
    public void stopMqtt() {
        mqtt.stop();
    }

    /** A form POST to the stand-in server as the logged-in user, as the app's services send it. */
    private void post(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + StubServer.CLW_PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", user.get("token").getAsString());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Taps the fence in the list and opens the detail screen it starts. */
    private static FenceDetailActivity openFence(String name) {
        Activity list = CarTests.page(3);
        Backend.await(() -> Backend.texts(list.getWindow().getDecorView()).contains(name));
        list.findViewById(R.id.llContentView).performClick();
        FenceDetailActivity detail = Robolectric.buildActivity(FenceDetailActivity.class,
                CarTests.started(list, FenceDetailActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static View dialog(FenceDetailActivity detail) {
        return ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FenceDetailActivity"))
                .getDialog().getWindow().getDecorView();
    }

    /** The batch fence screen with a drawn rectangle, as its startAction hands it over. */
    private static ElectricFenceActivity1 batchFence() {
        com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest drawn = new com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest();
        drawn.setShape("2");
        drawn.setData("22.54,114.04,22.53,114.06");
        return batchFence(drawn);
    }

    private static ElectricFenceActivity1 batchFence(com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest drawn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricFenceActivity1.class).putExtra("requestdata", drawn);
        return Robolectric.buildActivity(ElectricFenceActivity1.class, intent).setup().get();
    }

    /** Waits until the server lists a fence of that name for the device. */
    private void awaitFence(String device, String name) {
        Backend.await(() -> {
            try {
                return Backend.carCall("GET", "devControlController/getFenceListByName?dno=" + device, null,
                        user.get("token").getAsString(), null).contains(name);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Fills the batch fence's name and speed (80), takes both time ranges as offered, saves and waits for the answers. */
    private static void saveBatchFence(ElectricFenceActivity1 batch, String name) {
        String tag = ElectricFenceActivity1.class.getCanonicalName();
        String[][] fields = {{name, String.valueOf(R.id.et_input_fence_name)}, {"80", String.valueOf(R.id.tv_input_speed)}};
        for (String[] field : fields) {
            batch.findViewById(Integer.parseInt(field[1])).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View d = ((DialogFragment) batch.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
            ((EditText) d.findViewById(R.id.txtParam)).setText(field[0]);
            d.findViewById(R.id.btnConfirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int id : new int[]{R.id.ll_fence_time_one, R.id.ll_fence_time_two}) {
            batch.findViewById(id).performClick();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_tclOk).performClick();
        }
        batch.findViewById(R.id.toolBar).findViewById(R.id.tvTopBarRight).performClick();
        // The save's answer first: the list loads once, and a load served before the save lacks the fence.
        Backend.settle();
    }

    @Test
    public void fenceEditedThenDeletedIsReadBack() throws Exception {
        // A rectangle fence as the detail screen saves it for a new fence.
        post("devControlController/saveBatchFence", "name", "Depot", "deviceName", "Truck", "shape", "2", "sn", "1700000000",
                "data", "22.54,114.04,22.53,114.06", "deviceArr", "[{\"dno\":\"" + dno + "\",\"warmType\":\"1\","
                        + "\"useTimes\":\"08:00,12:00\",\"useTimes2\":\"13:00,18:00\",\"speed\":\"0\"}]");

        FenceDetailActivity edit = openFence("Depot");
        edit.findViewById(R.id.rlName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog(edit).findViewById(R.id.txtParam)).setText("Yard");
        dialog(edit).findViewById(R.id.btnConfirm).performClick();
        edit.findViewById(R.id.tvTopBarRightSave).performClick();
        // The screen closes when the device has taken the fence.
        Backend.await(edit::isFinishing);
        // Every answer first: the list loads once, and a load served before the save shows the old name.
        Backend.settle();

        FenceDetailActivity delete = openFence("Yard");
        assertFalse(Backend.texts(CarTests.page(3).getWindow().getDecorView()).contains("Depot"));
        delete.findViewById(R.id.tvTopBarRightDel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(delete).findViewById(R.id.btnConfirm).performClick();
        Backend.await(delete::isFinishing);

        Activity list = CarTests.page(3);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !Backend.texts(list.getWindow().getDecorView()).contains("Yard");
        });
    }

    @Test
    public void batchFenceSettingsAreSavedForTheDevice() {
        // The drawn area comes in with the screen, as its startAction hands it over.
        saveBatchFence(batchFence(), "Warehouse");

        Activity list = CarTests.page(3);
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return Backend.texts(list.getWindow().getDecorView()).contains("Warehouse");
        });
    }

    @Test
    public void batchCircleFenceIsSavedWithItsRadius() throws Exception {
        com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest drawn = new com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest();
        drawn.setShape("1");
        drawn.setRadius("300");
        drawn.setData("22.54,114.05,300");
        saveBatchFence(batchFence(drawn), "Ring");

        awaitFence(dno, "Ring");
        String path = "devControlController/getFenceListByName?dno=" + dno;
        JsonObject fence = Backend.carJson("GET", path, null, user.get("token").getAsString(), null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("300", fence.get("rad").getAsString());
    }

    @Test
    public void moveAlarmFenceIsShownOnItsMap() throws Exception {
        // As the home map sets it: a circuit around the car's position, 200 m.
        post("devControlController/saveFence", "dno", dno, "shape", "3", "warmType", "3", "data", "22.54,114.05,200");

        MoveAlarmActivity move = Robolectric.buildActivity(MoveAlarmActivity.class).setup().get();
        MapView view = CarTests.find(move.getWindow().getDecorView(), MapView.class);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        view.getMapAsync(map::set);
        Backend.await(() -> map.get() != null
                && Math.abs(map.get().getCameraPosition().target.latitude - 22.54) < 1e-6
                && Math.abs(map.get().getCameraPosition().target.longitude - 114.05) < 1e-6);
    }

    @Test
    public void deviceLinkedOnTheShareScreenIsShownOnTheBatchFence() throws Exception {
        ElectricFenceActivity1 batch = batchFence();
        batch.findViewById(R.id.tv_link_device).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(batch).getNextStartedActivityForResult();
        assertEquals(ShareFenceActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The user's devices by group: open the default group and tick the car; Confirm appears.
        ShareFenceActivity share = Robolectric.buildActivity(ShareFenceActivity.class, pick.intent).setup().get();
        // The list's own group row, not the hidden placeholder of that id that the screen's layout holds.
        View list = share.findViewById(R.id.recyclerView);
        Backend.await(() -> list.findViewById(R.id.llContent) != null);
        View confirm = share.findViewById(R.id.toolBar).findViewById(R.id.tvTopBarRight);
        assertEquals(View.GONE, confirm.getVisibility());
        list.findViewById(R.id.llContent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(() -> Backend.texts(share.getWindow().getDecorView()).contains("Truck"));
        list.findViewById(R.id.llDevice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertTrue(share.isFinishing());

        org.robolectric.shadows.ShadowActivity done = shadowOf(share);
        shadowOf(batch).receiveResult(pick.intent, done.getResultCode(), done.getResultIntent());
        assertEquals("Truck", ((android.widget.TextView) batch.findViewById(R.id.tv_link_device)).getText().toString());
    }

    @Test
    public void batchFenceIsSavedForTheDevicePickedOnTheShareScreen() throws Exception {
        String van = "86812500000" + (1000 + nextDno++);
        server.data().getAsJsonArray("cars").add(JsonParser.parseString("{\"dno\":\"" + van + "\"}"));
        assertEquals(0, CarTests.bind(user, van, "Van"));
        ElectricFenceActivity1 batch = batchFence();
        batch.findViewById(R.id.tv_link_device).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(batch).getNextStartedActivityForResult();
        ShareFenceActivity share = Robolectric.buildActivity(ShareFenceActivity.class, pick.intent).setup().get();
        View list = share.findViewById(R.id.recyclerView);
        Backend.await(() -> list.findViewById(R.id.llContent) != null);
        list.findViewById(R.id.llContent).performClick();
        Backend.await(() -> CarTests.tapRow(list, "Van"));
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.toolBar).findViewById(R.id.tvTopBarRight).performClick();
        shadowOf(batch).receiveResult(pick.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        saveBatchFence(batch, "Dock");
        awaitFence(van, "Dock");
    }
}
