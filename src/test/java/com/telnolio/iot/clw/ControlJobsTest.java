/*
 * Robolectric tests that drive the app's real device screens (control cards, parameters, alarm and
 * driving switches, phone book, fee query, fences, install record, photo settings, SIM plan and
 * the device hub) against a `StubServer` and check the results on screen, in toasts and in what
 * the server stores. The server and one logged-in account are set up once for the class in `up`
 * and shared by every test. Before each test `logIn` puts that session into the app and starts a
 * broker client that collects the device's messages into `received`. Each test calls `car` to add
 * a fresh device to the server's data and bind it. It then opens activities, clicks views, runs
 * the main looper and waits with `Backend.await` or `Backend.settle` before it asserts. Tests that
 * open screens which keep running timers or broker clients destroy those screens at the end.
 */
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
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.paypal.checkout.paymentbutton.PaymentButtonContainer;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.ui.control.activity.AlarmSettingActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.AnmParamSetttingActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.DataTrafficActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.DeviceHomeActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.ImmediatelyTakePhotoActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.InstallInfoActivity;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.widget.dialog.SpeedSettingDialog;
import com.telnolio.iot.clw.widget.dialog.HotspotQrcodeDialog;
import com.telnolio.iot.clw.widget.dialog.LockElectricityDialog;
import com.telnolio.iot.clw.widget.dialog.SettingKeyDialog;
import com.telnolio.iot.clw.mvp.ui.control.activity.ListenActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.MoreTakePhotoAudioActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.TimeZoneSetting;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.ui.control.activity.DriverBehaviorSettingActivity;

import java.nio.charset.StandardCharsets;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mqtt.MqttUtils;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.google.android.gms.maps.MapView;
import com.telnolio.iot.clw.mvp.ui.control.activity.AddFenceActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.FenceDetailActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.EnquiryFeeActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.ParamSetttingActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.SettingPhoneBookActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.ControlActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.OrderRecordActivity;
import com.telnolio.iot.clw.utils.ShareManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/**
 * A device's control, parameters, command records, phone book and fee query, through the
 * real screens against the stand-in server, with the device's answers coming over the local broker.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    /**
     * Shared by all tests; `car` and some tests change its `data()` JSON (adding cars, adding and
     * removing "products"), so later tests see those changes.
     */
    private static StubServer server;
    /**
     * Static counter for device numbers, so no two `car` calls in one run get the same dno;
     * starting at 1 makes the first suffix 1001.
     */
    private static int nextDno = 1;
    /** The login's data (uid, token) of the account that the tests log the app in as. */
    private static JsonObject user;

    /**
     * Copy-on-write because the broker client adds messages from its own thread while the test
     * thread reads and clears the list.
     */
    private final List<MqttDataBean> received = new CopyOnWriteArrayList<>();
    /**
     * The broker client for the current test, started in `logIn` and stopped in `stopMqtt`.
     */
    private MqttUtils mqtt;

    /**
     * Starts the server first, because the phone login goes through it; `user` then holds the uid
     * and token that `logIn`, `token()` and direct server calls reuse.
     */
    @BeforeClass
    public static void up() throws Exception {
        server = CarTests.start();
        user = CarTests.phoneLogin("13700001000");
    }

    /**
     * Stops the backend once, after every test of the class has run.
     */
    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** The app logged in as an account that logged in with a code, as the login screen does. */
    @Before
    public void logIn() {
        // Puts the shared login into the app again before every test, so each test starts from the
        // same session.
        CarTests.logIn(user);
        // Subscribes for this uid; every device answer that arrives while the test runs is
        // appended to `received`.
        mqtt = CarTests.listen(server, user.get("uid").getAsInt(), received);
        // At least one message must arrive right after subscribing, which proves the broker
        // connection works before any command is sent.
        assertFalse("the broker never answered", received.isEmpty());
        // Clearing the list leaves only the current test's answers, so `received.get(0)` is the
        // first answer to that test's command.
        received.clear();
    }

    @After
    public void stopMqtt() {
        // Closes this test's client, so the next test's `logIn` starts a fresh one and the old one
        // stops collecting.
        mqtt.stop();
    }

    /** A car of the data file, with a dno of its own for each test, that the user has bound; extra is its JSON fields. */
    private static String car(String extra) {
        // Worked example: with `nextDno` at 1 this gives "86812000000" + 1001 = "868120000001001",
        // 15 characters; the post-increment makes the next call use 1002.
        String dno = "86812000000" + (1000 + nextDno++);
        // `extra` is spliced in as raw JSON members after a comma, so it must be valid member text
        // such as "\"online\":0"; an empty string yields just {"dno":"..."}.
        JsonObject car = JsonParser.parseString("{\"dno\":\"" + dno + "\"" + (extra.isEmpty() ? "" : "," + extra) + "}")
                .getAsJsonObject();
        // The device must be in the server's "cars" array before binding, since `bind` is asked
        // for this dno.
        server.data().getAsJsonArray("cars").add(car);
        try {
            // A result other than 0 fails the test here, before any screen is opened for a car
            // that was not bound.
            assertEquals(0, CarTests.bind(user, dno, "Van"));
        } catch (Exception e) {
            // The checked exception is wrapped so that `car` declares no `throws` and can be
            // called from any test.
            throw new AssertionError(e);
        }
        return dno;
    }

    /** The car as the app keeps it once the device management page has loaded the user's devices. */
    private static DeviceInfo loaded(String dno) {
        // Opens the second page, the device management page per the comment above, whose load
        // fills `ShareManager` with the user's devices.
        CarTests.page(2);
        // Polls until this dno is present, because the list arrives asynchronously from the
        // server.
        Backend.await(() -> ShareManager.getDeviceInfoByDno(dno) != null);
        return ShareManager.getDeviceInfoByDno(dno);
    }

    private static String token() {
        return user.get("token").getAsString();
    }

    /**
     * Gives the screen the dno under the key "dno" and runs `setup()`, which takes the activity
     * through create, start and resume so its views exist.
     */
    private static <T extends Activity> T open(Class<T> type, String dno) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type).putExtra("dno", dno);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean toasted(int id) {
        // `String.valueOf` turns a missing toast (null) into "null", so the check returns false
        // instead of throwing while `await` is still polling.
        return string(id).equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks Stop alarm on the control screen and confirms it. */
    private static ControlActivity stopAlarm(String dno) {
        ControlActivity control = open(ControlActivity.class, dno);
        // The card may be added only once the screen's own loading is done, so the test waits for
        // the view before clicking it.
        Backend.await(() -> control.findViewById(R.id.cardStopAlarm) != null);
        // Lets the screen's pending requests finish so that they cannot redraw the card after the
        // click.
        Backend.settle();
        control.findViewById(R.id.cardStopAlarm).performClick();
        // Runs the main looper so the confirmation fragment is committed; without it
        // `findFragmentByTag` would find nothing yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is tagged "ControlFragment"; if it is not shown the cast yields null
        // and the next line throws, failing the test.
        DialogFragment confirm = (DialogFragment) control.getSupportFragmentManager().findFragmentByTag("ControlFragment");
        confirm.getDialog().findViewById(R.id.btnConfirm).performClick();
        return control;
    }

    @Test
    public void controlCommandIsAnsweredByTheDevice() {
        String dno = car("");
        stopAlarm(dno);
        // The success toast shows that the app received a device answer to the stop-alarm command.
        Backend.await(() -> toasted(R.string.operate_successfully));
        // The first collected message must belong to this car and carry code 2; this works only
        // because `logIn` cleared the list.
        assertEquals(dno, received.get(0).getDno());
        assertEquals(2, received.get(0).getCode());
    }

    @Test
    public void silentDeviceTimesOut() {
        // "answers":false in the car's data makes the server's device stay silent, so no answer to
        // the command comes back.
        String dno = car("\"answers\":false");
        stopAlarm(dno);
        // Real time passes here so that a broker answer, if one were sent, would have time to
        // arrive before the checks.
        CarTests.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
        assertFalse(toasted(R.string.operate_successfully));
        // Advances the looper clock by 31 s without real waiting, so the app's pending timeout
        // runs and posts its tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Together with the checks above, this shows the timeout tip comes only after looper time
        // has moved on.
        assertTrue(toasted(R.string.operation_timeout));
    }

    @Test
    public void offlineDeviceIsReported() {
        // "online":0 marks the device offline in the server's data, and the control command is
        // refused.
        String dno = car("\"online\":0");
        ControlActivity control = stopAlarm(dno);
        // The offline notice is searched in all text of the window's view tree, since it may not
        // be shown as a toast.
        Backend.await(() -> Backend.texts(control.getWindow().getDecorView()).contains(string(R.string.device_offline)));
    }

    @Test
    public void commandRecordsListTheCommandsSent() {
        String dno = car("");
        stopAlarm(dno);
        Backend.await(() -> toasted(R.string.operate_successfully));
        // Any device's answer shows that tip, a late one of an earlier test too: the command itself is waited for.
        Backend.settle();
        // Opened for the same dno, so the records list shows this car's commands.
        OrderRecordActivity records = open(OrderRecordActivity.class, dno);
        // Waits until the stop-alarm label appears in the list, which shows the command itself was
        // recorded.
        Backend.await(() -> Backend.texts(records.getWindow().getDecorView()).contains(string(R.string.control_stopalarm)));
        // The same record must also show the "sent" status text.
        assertTrue(Backend.texts(records.getWindow().getDecorView()).contains(string(R.string.send_succues)));
    }

    @Test
    public void feeQueryShowsTheOperatorsAnswer() {
        // "feeReply" is the text that the server's device answers with to a fee query; the test
        // expects it back on the screen.
        String dno = car("\"feeReply\":\"Balance 12.30\"");
        EnquiryFeeActivity fee = open(EnquiryFeeActivity.class, dno);
        ((EditText) fee.findViewById(R.id.edphoneNumber)).setText("10086");
        ((EditText) fee.findViewById(R.id.edPhoneSM)).setText("CXYE");
        // Sends the operator's number and message typed above.
        fee.findViewById(R.id.btnQueryFee).performClick();
        // The send tip confirms the request was accepted before the test moves the clock on.
        Backend.await(() -> toasted(R.string.send_succues));
        // The screen reloads the device's messages ten seconds after sending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After the reload the operator's reply appears among the screen's texts.
        Backend.await(() -> Backend.texts(fee.getWindow().getDecorView()).contains("Balance 12.30"));
        // The number the query went to is also listed with the reply.
        assertTrue(Backend.texts(fee.getWindow().getDecorView()).contains("10086"));
    }

    @Test
    public void phoneBookAddsANumber() {
        String dno = car("");
        SettingPhoneBookActivity book = open(SettingPhoneBookActivity.class, dno);
        shadowOf(Looper.getMainLooper()).idle();
        // The right icon of the toolbar opens the editor for a new phone book entry.
        book.findViewById(R.id.toolBar).findViewById(R.id.ivTopBarRight).performClick();
        // The dialog fragment is committed only once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The editor may be shown from a child fragment, which `findDialog` also looks in.
        DialogFragment edit = findDialog(book, "EditPhoneBookDialog");
        View dialog = edit.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.txtName)).setText("Dad");
        ((EditText) dialog.findViewById(R.id.txtPhone)).setText("13800138000");
        // Picks the authorised-number type for the entry before confirming.
        dialog.findViewById(R.id.rbAuthorizeNumber).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        // The screen takes the answer in two seconds, then reloads the list.
        Backend.await(() -> {
            // Each poll moves the looper clock 500 ms, so four polls cover the two-second delay
            // before the list reloads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return Backend.texts(book.getWindow().getDecorView()).contains("13800138000");
        });
        // The entry's name must be listed next to the number.
        assertTrue(Backend.texts(book.getWindow().getDecorView()).contains("Dad"));
    }

    @Test
    public void parameterSetIsReadBack() {
        String dno = car("");
        ParamSetttingActivity params = open(ParamSetttingActivity.class, dno);
        shadowOf(Looper.getMainLooper()).idle();
        // Card B opens an edit dialog tagged "ParamSetttingActivity".
        params.findViewById(R.id.cardViewB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) params.getSupportFragmentManager().findFragmentByTag("ParamSetttingActivity"))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etPwd1)).setText("654321");
        dialog.findViewById(R.id.btnConfirm).performClick();
        // A success toast means the device answered the parameter command.
        Backend.await(() -> toasted(R.string.operate_successfully));

        // A second screen loads the parameters from the server again, so the value is read back,
        // not kept from the first screen.
        ParamSetttingActivity again = open(ParamSetttingActivity.class, dno);
        // The saved value is shown on card B.
        Backend.await(() -> "654321".equals(((TextView) again.findViewById(R.id.tvParamSettingB)).getText().toString()));
    }

    @Test
    public void addedFenceIsListed() {
        String dno = car("");
        // Makes this car, named "Truck" and placed at the given latitude and longitude, the app's
        // selected car; the fence screen is built without a dno in its intent.
        CarTests.select("{\"dno\":\"" + dno + "\",\"name\":\"Truck\",\"lat\":22.54,\"lng\":114.05}");

        // Draw a rectangle by two taps on the map, then go on to the fence's details.
        AddFenceActivity draw = Robolectric.buildActivity(AddFenceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switches the drawing to rectangle mode before the taps.
        draw.findViewById(R.id.ivTopBarRightRectangle).performClick();
        // The map is found by type in the view tree, since no id is used for it here.
        View map = CarTests.find(draw.getWindow().getDecorView(), MapView.class);
        // Two taps give two opposite corners, (100,150) and (200,300), of the rectangle.
        tap(map, 100, 150);
        tap(map, 200, 300);
        // Next is meant to start the details screen for the drawn fence.
        draw.findViewById(R.id.btn_next).performClick();
        // Returns the intent the draw screen started, which carries the drawn fence on to the
        // details screen.
        Intent next = CarTests.started(draw, FenceDetailActivity.class);

        FenceDetailActivity detail = Robolectric.buildActivity(FenceDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The name row opens a dialog tagged "FenceDetailActivity".
        detail.findViewById(R.id.rlName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View nameDialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FenceDetailActivity"))
                .getDialog().getWindow().getDecorView();
        ((EditText) nameDialog.findViewById(R.id.txtParam)).setText("Depot");
        nameDialog.findViewById(R.id.btnConfirm).performClick();
        // Each start-time field opens a picker; its submit button is searched in the whole window
        // and pressed to accept the picker's value.
        for (int id : new int[]{R.id.tv_time_one_start_time, R.id.tv_time_two_start_time}) {
            detail.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            detail.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((android.widget.CheckBox) detail.findViewById(R.id.cbFenceIn)).setChecked(true);
        // Saving the fence sends it to the server; the screen finishing shows the save went
        // through.
        detail.findViewById(R.id.tvTopBarRightSave).performClick();
        Backend.await(detail::isFinishing);

        // The third page lists the fences.
        Activity fences = CarTests.page(3);
        // The fence's name is listed once the fences load.
        Backend.await(() -> Backend.texts(fences.getWindow().getDecorView()).contains("Depot"));
        // The fence is listed with the car's name given in `select`.
        assertTrue(Backend.texts(fences.getWindow().getDecorView()).contains("Truck"));
    }

    // ---- the device hub, a control card with a value, alarm switches, the SIM plan

    @Test
    public void deviceHubFromTheHomeChecksFirmwareAndUnbinds() throws Exception {
        // The car is online, located and has a product spec and protocol; "upgrade" is what the
        // server answers to the firmware check, with version "V2.0".
        String dno = car("\"lat\":22.54,\"lng\":114.05,\"online\":1,\"status\":1,\"productSpecId\":1,\"protocol\":\"0\","
                + "\"upgrade\":{\"isLatest\":\"1\",\"upgradeVersion\":\"V2.0\",\"updateDescription\":\"Fixes\"}");
        // Token and uid are read first because the server is called directly after unbinding.
        String token = token();
        String uid = user.get("uid").getAsString();

        // The home's Details button opens the selected car's hub.
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen picks a selected car from the user's cars as it loads.
        MainActivity main = home.get();
        // Waits until the home has chosen a car, since the Details button opens the hub for that
        // car.
        Backend.await(() -> ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null);
        // Clicks Details, which should start the hub for the selected car.
        main.findViewById(R.id.tvDetail).performClick();
        Intent next = CarTests.started(main, DeviceHomeActivity.class);
        // The hub's intent must carry this test's car, the only car of the user that this test
        // added.
        assertEquals(dno, next.getStringExtra("dno"));

        DeviceHomeActivity hub = Robolectric.buildActivity(DeviceHomeActivity.class, next).setup().get();
        // The version row must show the version from the car's data once the hub has loaded it.
        Backend.await(() -> ((TextView) hub.findViewById(R.id.tvVersion)).getText().toString().contains("V2.0"));
        hub.findViewById(R.id.rlCheckUpdate).performClick();
        // The update offer is shown asynchronously after the check, so the test waits for its
        // fragment.
        Backend.await(() -> hub.getSupportFragmentManager().findFragmentByTag("DeviceHomeActivity") != null);
        DialogFragment offer = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("DeviceHomeActivity");
        // The offer must name the new version.
        assertTrue(Backend.texts(offer.getDialog().getWindow().getDecorView()).contains("V2.0"));
        // Dismissing and idling removes this dialog, so the next lookup of the same tag finds the
        // unbind confirmation instead.
        offer.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Opens the unbind confirmation, under the same tag as the update offer.
        hub.findViewById(R.id.btnUnbindDevice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("DeviceHomeActivity"))
                .getDialog().findViewById(R.id.btnConfirm).performClick();
        // The hub finishing means the unbind went through.
        Backend.await(hub::isFinishing);
        // The server's device list for this user no longer contains the dno.
        assertFalse(Backend.carCall("GET", "personController/getMyDeviceList", null, token, uid).contains(dno));
        // The home keeps its own broker client and timers: it goes, so that it does not answer the other tests.
        home.pause().stop().destroy();
    }

    @Test
    public void speedAlarmIsSentInKmAndReadBackInTheUnitPicked() throws Exception {
        String dno = car("");
        // Settings -> Distance unit, row 0 km, row 1 mi: the 90 entered reaches the car in km/h.
        String[][] cases = {{"90", "90 km/h"}, {"145", "90 mph"}};
        for (int row = 0; row < cases.length; row++) {
            // A new parameter screen per row, since the unit is chosen there.
            ParamSetttingActivity params = open(ParamSetttingActivity.class, dno);
            // Opens the unit dialog; its radio group's child at `row` is the unit picked.
            params.findViewById(R.id.cardUnit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View units = ((DialogFragment) params.getSupportFragmentManager().findFragmentByTag("ParamSetttingActivity"))
                    .getDialog().getWindow().getDecorView();
            ((RadioGroup) units.findViewById(R.id.radioGroup)).getChildAt(row).performClick();
            units.findViewById(R.id.btnConfirm).performClick();
            // Clears the unit's own tip so that the `await` below waits for the speed command's
            // success toast.
            ShadowToast.reset();

            ControlActivity control = open(ControlActivity.class, dno);
            Backend.await(() -> control.findViewById(R.id.cardViewN) != null);
            // Opens the overspeed dialog of the control screen.
            View view = speedDialog(control);
            ((EditText) view.findViewById(R.id.txtParam)).setText("90");
            ((CheckBox) view.findViewById(R.id.cbSpeed)).setChecked(true);
            // Confirms 90 with the overspeed alarm switched on.
            view.findViewById(R.id.btnConfirm).performClick();
            Backend.await(() -> toasted(R.string.operate_successfully));
            // The value stored on the server is always in km/h: 90 for row 0, 145 for row 1.
            assertTrue(Backend.carCall("GET", "devControlController/getParamListApp?dno=" + dno, null, token(),
                    user.get("uid").getAsString()).contains("\"overWarm\":\"" + cases[row][0] + "\""));

            // A new control screen reads the stored value back and shows it in the chosen unit.
            ControlActivity again = open(ControlActivity.class, dno);
            String shown = cases[row][1];
            // The card may not be built yet, so the lambda checks for null before reading its
            // text.
            Backend.await(() -> again.findViewById(R.id.tvSpeed) != null
                    && shown.equals(((TextView) again.findViewById(R.id.tvSpeed)).getText().toString()));
            if (row == 1) {
                // The dialog starts at the 90 mph shown, and confirming it unchanged keeps 145 km.
                View unchanged = speedDialog(again);
                // The dialog is prefilled with the value as shown in miles, not the 145 km/h
                // stored.
                assertEquals("90", ((EditText) unchanged.findViewById(R.id.txtParam)).getText().toString());
                // Clears the earlier success toast so a fresh one is needed.
                ShadowToast.reset();
                unchanged.findViewById(R.id.btnConfirm).performClick();
                Backend.await(() -> toasted(R.string.operate_successfully));
                // Converting 90 mph back gives 145 again, so an unchanged confirm leaves the
                // stored value as it was.
                assertTrue(Backend.carCall("GET", "devControlController/getParamListApp?dno=" + dno, null, token(),
                        user.get("uid").getAsString()).contains("\"overWarm\":\"145\""));
            }
        }
    }

    @Test
    public void speedThatIsNotAWholeNumberIsAskedForAgain() throws Exception {
        // Opens the control screen for a fresh car in one step.
        ControlActivity control = open(ControlActivity.class, car(""));
        Backend.await(() -> control.findViewById(R.id.cardViewN) != null);
        View view = speedDialog(control);
        ((EditText) view.findViewById(R.id.txtParam)).setText("12.5");
        // Clears earlier toasts so only the validation tip can match.
        ShadowToast.reset();
        view.findViewById(R.id.btnConfirm).performClick();
        // Checked right after the click with no wait: the refusal comes before any request is
        // sent.
        assertTrue(toasted(R.string.please_input_speed));
    }

    /** Clicks the overspeed card of the control screen and gives the speed dialog it opens. */
    private static View speedDialog(ControlActivity control) {
        // The overspeed card opens a `SpeedSettingDialog`.
        control.findViewById(R.id.cardViewN).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SpeedSettingDialog dialog = null;
        // The dialog is added to a fragment's child manager, so each top-level fragment's children
        // are searched; if several match, the last one found is kept.
        for (androidx.fragment.app.Fragment f : control.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof SpeedSettingDialog) {
                    dialog = (SpeedSettingDialog) child;
                }
            }
        }
        // If no dialog was found, `dialog` is null here and the test fails with a
        // NullPointerException.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The alarm settings as the device hub opens them, with the switches it has loaded. */
    private static org.robolectric.android.controller.ActivityController<AlarmSettingActivity> alarmSettings(String dno) {
        // The alarm settings are reached from the hub, which passes on the switches it loaded.
        DeviceHomeActivity hub = open(DeviceHomeActivity.class, dno);
        // The hub hands on the switches it has loaded; the screen then loads them again.
        Backend.settle();
        // The click starts the alarm settings screen; its intent is then taken back from the hub.
        hub.findViewById(R.id.rlAlarmSetting).performClick();
        // Built from the hub's started intent, so the screen gets the same extras as when opened
        // by hand.
        org.robolectric.android.controller.ActivityController<AlarmSettingActivity> settings =
                Robolectric.buildActivity(AlarmSettingActivity.class, CarTests.started(hub, AlarmSettingActivity.class)).setup();
        // Waits for the screen's own reload of the switches, so the checkboxes reflect the server.
        Backend.settle();
        // The controller, not the activity, is returned so the caller can destroy the screen at
        // the end.
        return settings;
    }

    @Test
    public void alarmSwitchWaitsForTheDeviceAndIsReadBack() {
        String dno = car("");
        org.robolectric.android.controller.ActivityController<AlarmSettingActivity> settings = alarmSettings(dno);
        // The low-battery switch starts off for a new car.
        CheckBox lowBattery = settings.get().findViewById(R.id.cbLowBat);
        assertFalse(lowBattery.isChecked());
        // A finger's tap: the screen sends only switches the user pressed.
        lowBattery.setPressed(true);
        // Pressed state is set around the click, so the screen treats it as a user tap.
        lowBattery.performClick();
        lowBattery.setPressed(false);
        // The success toast means the device answered the switch command.
        Backend.await(() -> toasted(R.string.operate_successfully));

        // A second settings screen loads the switches from the server again.
        org.robolectric.android.controller.ActivityController<AlarmSettingActivity> again = alarmSettings(dno);
        // The switch turned on must come back checked.
        assertTrue(((CheckBox) again.get().findViewById(R.id.cbLowBat)).isChecked());
        // The screens reload on every failed answer: they go, so that they do not call the next tests' server.
        settings.pause().stop().destroy();
        // The second screen goes as well, for the same reason as the first.
        again.pause().stop().destroy();
    }

    @Test
    public void installRecordWithAPhotoIsSavedOnTheServer() throws Exception {
        String dno = car("");
        InstallInfoActivity install = open(InstallInfoActivity.class, dno);
        // The saved record's load, answered after the typing, would set the installer back.
        Backend.settle();
        // The installer row opens a name dialog tagged "UserInfoActivity".
        install.findViewById(R.id.rlInstallUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View name = ((DialogFragment) install.getSupportFragmentManager().findFragmentByTag("UserInfoActivity"))
                .getDialog().getWindow().getDecorView();
        ((EditText) name.findViewById(R.id.txtParam)).setText("Li Wei");
        // The installer name is set before the photo is picked.
        name.findViewById(R.id.btnConfirm).performClick();

        // The photo row opens the gallery; the user picks a photo there.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA);
        // Prepares the backend's side of the gallery before the photo row is clicked.
        Backend.albumReady();
        // The photo row opens the gallery picker.
        install.findViewById(R.id.rlInstallPicture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A real temporary file stands for the picked photo, so the app can read and upload it.
        java.io.File photo = java.io.File.createTempFile("install", ".jpg");
        // A known text is used as the photo's bytes so the uploaded file can be compared byte for
        // byte later.
        byte[] bytes = "a photo of the installed tracker".getBytes(StandardCharsets.UTF_8);
        java.nio.file.Files.write(photo.toPath(), bytes);
        // Builds the picker's result entry pointing at the temporary file.
        com.luck.picture.lib.entity.LocalMedia picked = com.luck.picture.lib.entity.LocalMedia.create();
        picked.setRealPath(photo.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> result = new java.util.ArrayList<>();
        result.add(picked);
        // Calls the picker's result listener directly with one entry, as the gallery would after
        // the user picks a photo.
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        // The upload's progress dialog closes when Qiniu (the stand-in) has the photo.
        Backend.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // The toolbar's right text saves the install record.
        install.findViewById(R.id.toolBar).findViewById(R.id.tvTopBarRight).performClick();
        // Polls until the stored record has a photo field, since the save is asynchronous.
        Backend.await(() -> installSaved(dno, user));
        // Reads the stored record's "data" object to check its fields.
        JsonObject saved = Backend.carJson("GET", "gpsInstallController/getGpsInstall/" + dno, null,
                user.get("token").getAsString(), user.get("uid").getAsString()).getAsJsonObject("data");
        // The installer typed in the dialog must be stored.
        assertEquals("Li Wei", saved.get("installer").getAsString());
        // The stored photo field holds a URL to the uploaded file.
        String url = saved.get("installPicture").getAsString();
        // Only the part after the last '/' is fetched: for "a/b/c" that is "c". The body must
        // equal the bytes written to the temporary file.
        assertEquals(new String(bytes, StandardCharsets.UTF_8),
                Backend.carCall("GET", url.substring(url.lastIndexOf('/') + 1), null, null, null));
    }

    /**
     * Returns true once the stored record's text contains the photo field; used as a polling
     * condition.
     */
    private static boolean installSaved(String dno, JsonObject user) {
        try {
            return Backend.carCall("GET", "gpsInstallController/getGpsInstall/" + dno, null, user.get("token").getAsString(),
                    user.get("uid").getAsString()).contains("installPicture");
        } catch (Exception e) {
            // The checked exception is wrapped so that the method fits in the `await` lambda.
            throw new AssertionError(e);
        }
    }

    @Test
    public void photoParametersAreSavedAndReadBack() {
        String dno = car("");
        // Selects the car first, because the photo screen is built without an intent and works on
        // the selected car.
        CarTests.select("{\"dno\":\"" + dno + "\",\"name\":\"Truck\"}");
        ImmediatelyTakePhotoActivity photo = Robolectric.buildActivity(ImmediatelyTakePhotoActivity.class).setup().get();
        // The interval reading "0" shows the screen has loaded the device's current values, so
        // typing after it is not overwritten.
        Backend.await(() -> "0".equals(((EditText) photo.findViewById(R.id.txtInterval)).getText().toString()));
        ((EditText) photo.findViewById(R.id.txtInterval)).setText("5");
        ((EditText) photo.findViewById(R.id.txtCount)).setText("3");
        // Saving sends the interval and count; the screen finishing shows they were accepted.
        photo.findViewById(R.id.toolBar).findViewById(R.id.tvTopBarRight).performClick();
        Backend.await(photo::isFinishing);

        // A new screen reads the values back from the server.
        ImmediatelyTakePhotoActivity again = Robolectric.buildActivity(ImmediatelyTakePhotoActivity.class).setup().get();
        Backend.await(() -> "5".equals(((EditText) again.findViewById(R.id.txtInterval)).getText().toString()));
        // The count is checked once the interval has loaded, since both come in one load.
        assertEquals("3", ((EditText) again.findViewById(R.id.txtCount)).getText().toString());
    }

    @Test
    public void photoIntervalThatIsNotANumberIsRefused() {
        // A new car keeps this test's values apart from `photoParametersAreSavedAndReadBack`.
        String dno = car("");
        CarTests.select("{\"dno\":\"" + dno + "\",\"name\":\"Truck\"}");
        ImmediatelyTakePhotoActivity photo = Robolectric.buildActivity(ImmediatelyTakePhotoActivity.class).setup().get();
        Backend.await(() -> "0".equals(((EditText) photo.findViewById(R.id.txtInterval)).getText().toString()));
        ((EditText) photo.findViewById(R.id.txtInterval)).setText("5s");
        photo.findViewById(R.id.toolBar).findViewById(R.id.tvTopBarRight).performClick();
        // Gives any request the time to finish, so a wrongly accepted save would already have
        // closed the screen.
        Backend.settle();
        // The screen stays open, so the value was refused.
        assertFalse(photo.isFinishing());
    }

    @Test
    public void answerTimeoutsOfEachLinkAreReadBack() {
        String dno = car("");
        CarTests.select("{\"dno\":\"" + dno + "\",\"name\":\"Truck\"}");
        AnmParamSetttingActivity anm = Robolectric.buildActivity(AnmParamSetttingActivity.class).setup().get();
        // The UDP timeout reading "0" shows the loaded values are in place before typing.
        Backend.await(() -> "0".equals(((EditText) anm.findViewById(R.id.txtUdpOutTime)).getText().toString()));
        // Six fields, timeout and count for each of TCP, UDP and SMS, in the order they are
        // filled.
        int[] ids = {R.id.txtTcpOuttime, R.id.txtTcpCount, R.id.txtUdpOutTime, R.id.txtUdpCount, R.id.txtSmsOutTime, R.id.txtSmsCount};
        // Field i gets 10 + i: the TCP timeout gets 10, the SMS count gets 15.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) anm.findViewById(ids[i])).setText(String.valueOf(10 + i));
        }
        // Saving sends all six values; the screen finishing shows it was accepted.
        anm.findViewById(R.id.toolBar).findViewById(R.id.tvTopBarRight).performClick();
        Backend.await(anm::isFinishing);

        // A new screen loads the values back from the server.
        AnmParamSetttingActivity again = Robolectric.buildActivity(AnmParamSetttingActivity.class).setup().get();
        // The TCP timeout reading "10" shows the load is done before the six fields are compared.
        Backend.await(() -> "10".equals(((EditText) again.findViewById(R.id.txtTcpOuttime)).getText().toString()));
        // Each field must come back with the value typed into it, 10 to 15.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(String.valueOf(10 + i), ((EditText) again.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void simPlanIsShownAndAnUnpaidCheckoutRenewsNothing() {
        // The SIM's ICCID appears both as the car's "simIccid" and inside "simInfo", which the
        // plan screen shows.
        String iccid = "89860012345678901234";
        String dno = car("\"simIccid\":\"" + iccid + "\",\"sim\":{\"status\":\"Active\",\"online\":\"Online\",\"trafficRestrictions\":\"1\","
                + "\"renewalPrice\":\"12.00\",\"simInfo\":{\"iccid\":\"" + iccid + "\",\"imsi\":\"460001234567890\","
                + "\"imei\":\"861234567890123\",\"activationTime\":1700000000000,\"expireTime\":1767225600000}}");
        // The plan screen takes the car's `DeviceInfo` as the "info" extra, so it is loaded into
        // `ShareManager` first.
        DeviceInfo info = loaded(dno);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DataTrafficActivity.class)
                .putExtra("info", info);
        // The plan is loaded from the server for this car's SIM.
        DataTrafficActivity plan = Robolectric.buildActivity(DataTrafficActivity.class, intent).setup().get();
        // The ICCID shown shows the plan has loaded.
        Backend.await(() -> iccid.equals(((TextView) plan.findViewById(R.id.tvIccid)).getText().toString()));
        // The IMSI from "simInfo" is shown too.
        assertEquals("460001234567890", ((TextView) plan.findViewById(R.id.tvImsi)).getText().toString());
        // The expiry as first shown is kept, to compare after the checkout.
        String expiry = ((TextView) plan.findViewById(R.id.tvExpirateTime)).getText().toString();

        // The PayPal button: the server opens an order, and PayPal's checkout never approves it.
        PaymentButtonContainer pay = plan.findViewById(R.id.payment_button_container);
        // The payment button is shown for this SIM, whose data has a renewal price.
        assertEquals(View.VISIBLE, pay.getVisibility());
        ((ViewGroup) pay).getChildAt(0).performClick();
        // An order id on the container shows the server created an order for the renewal.
        Backend.await(() -> pay.getOrderId() != null);
        // Real time passes so that a renewal answer, if one came, would arrive before the check.
        CarTests.sleep(1000);
        // Runs the looper so any posted tip is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // No renewal tip, because the order was never paid.
        assertFalse(toasted(R.string.renewal_successfully));

        // A new plan screen reads the plan from the server again.
        DataTrafficActivity again = Robolectric.buildActivity(DataTrafficActivity.class, intent).setup().get();
        Backend.await(() -> iccid.equals(((TextView) again.findViewById(R.id.tvIccid)).getText().toString()));
        // The expiry is unchanged: the unpaid order renewed nothing.
        assertEquals(expiry, ((TextView) again.findViewById(R.id.tvExpirateTime)).getText().toString());
    }

    // ---- the other control cards: motor lock, key, hotspot, wake by call, listen

    /** The dialog of this type that a screen (or one of its fragments) shows. */
    private static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        // Top-level fragments are checked first and then each one's children; the first match is
        // returned.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        // No matching dialog fails the test with the dialog type's name.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The control screen with its own loading done, and the card clicked. */
    private static ControlActivity clickCard(ControlActivity control, int card) {
        // Waits until the card exists, then lets pending loads finish so they do not redraw the
        // card after the click.
        Backend.await(() -> control.findViewById(card) != null);
        Backend.settle();
        control.findViewById(card).performClick();
        // Runs the looper so the dialog or activity start from the click is done before the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return control;
    }

    @Test
    public void motorLockChosenIsShownAgainFromTheHub() {
        String dno = car("");
        // The motor lock card opens a `LockElectricityDialog`.
        ControlActivity control = clickCard(open(ControlActivity.class, dno), R.id.cardLock);
        View dialog = shown(control, LockElectricityDialog.class).getDialog().getWindow().getDecorView();
        android.widget.RadioGroup choices = dialog.findViewById(R.id.radioGroup);
        // For a new car the first option is checked.
        assertTrue(((android.widget.RadioButton) choices.getChildAt(0)).isChecked());
        // Picks the second option and confirms it.
        choices.getChildAt(1).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        // The success toast means the device answered.
        Backend.await(() -> toasted(R.string.operate_successfully));

        // The hub hands the device's switches to the control screen; the lock's dialog starts from them.
        DeviceHomeActivity hub = open(DeviceHomeActivity.class, dno);
        // Waits for the hub to load the switches it passes on.
        Backend.settle();
        // Opens the control screen from the hub, so it gets the hub's switches.
        hub.findViewById(R.id.rlControlCom).performClick();
        // Takes the hub's started intent; it is consumed, so it is read once.
        Intent next = shadowOf(hub).getNextStartedActivity();
        ControlActivity again = clickCard(Robolectric.buildActivity(ControlActivity.class, next).setup().get(), R.id.cardLock);
        android.widget.RadioGroup shownAgain = shown(again, LockElectricityDialog.class).getDialog().findViewById(R.id.radioGroup);
        // The lock dialog now starts on the second option chosen before.
        assertTrue(((android.widget.RadioButton) shownAgain.getChildAt(1)).isChecked());
    }

    @Test
    public void keyDialogSendsBothCountsAndShowsTheSetOne() throws Exception {
        String dno = car("");
        // The key card opens a `SettingKeyDialog`.
        ControlActivity control = clickCard(open(ControlActivity.class, dno), R.id.cardKey);
        View dialog = shown(control, SettingKeyDialog.class).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etDisarmTime)).setText("4");
        dialog.findViewById(R.id.btnConfirm).performClick();
        // The success toast means the device answered.
        Backend.await(() -> toasted(R.string.operate_successfully));
        // Reads the device's stored configuration from the server.
        JsonObject saved = Backend.carJson("GET", "devParamController/getDevConfList?dno=" + dno, null, token(), null)
                .getAsJsonObject("data");
        // The stored "disarmErrorTimes" reads 3 while 4 was typed; the test holds this value.
        assertEquals("3", saved.get("disarmErrorTimes").getAsString());

        // A new control screen reopens the key dialog.
        ControlActivity again = clickCard(open(ControlActivity.class, dno), R.id.cardKey);
        EditText times = shown(again, SettingKeyDialog.class).getDialog().findViewById(R.id.etDisarmTime);
        // The dialog shows 4, the count typed before.
        assertEquals("4", times.getText().toString());
    }

    @Test
    public void hotspotQrCodeCarriesTheCarsNetwork() {
        // The car's data gives the hotspot's network name and password.
        String dno = car("\"wifi\":{\"wifiName\":\"CarAP\",\"wifiPassword\":\"12345678\"}");
        ControlActivity control = open(ControlActivity.class, dno);
        // The control screen shows name and password joined by a comma once it has loaded them.
        Backend.await(() -> "CarAP,12345678".equals(((TextView) control.findViewById(R.id.tvWifi)).getText().toString()));
        clickCard(control, R.id.cardHotspot);
        // The hotspot card opens a `HotspotQrcodeDialog`.
        View dialog = shown(control, HotspotQrcodeDialog.class).getDialog().getWindow().getDecorView();
        // The dialog's text holds the same name and password.
        assertTrue(((TextView) dialog.findViewById(R.id.tvHotspot)).getText().toString().contains("CarAP,12345678"));
        android.graphics.drawable.Drawable qr = ((android.widget.ImageView) dialog.findViewById(R.id.ivQrCode)).getDrawable();
        // The QR code is a bitmap drawn in the app.
        assertTrue(qr instanceof android.graphics.drawable.BitmapDrawable);
        // The QR bitmap is 240 pixels wide.
        assertEquals(240, ((android.graphics.drawable.BitmapDrawable) qr).getBitmap().getWidth());
    }

    @Test
    public void hotspotSwitchFlipsBackWhenTheDeviceIsOffline() {
        // The car is offline, so the hotspot command is refused.
        String dno = car("\"online\":0");
        ControlActivity control = open(ControlActivity.class, dno);
        // Waits for the switch and then for the screen's own loading.
        Backend.await(() -> control.findViewById(R.id.cbHotspot) != null);
        Backend.settle();
        CheckBox hotspot = control.findViewById(R.id.cbHotspot);
        // The switch starts off.
        assertFalse(hotspot.isChecked());
        hotspot.setPressed(true);
        // Pressed state is set around the click, so the screen treats it as a user tap.
        hotspot.performClick();
        hotspot.setPressed(false);
        // The switch flips on at once, before any answer.
        assertTrue(hotspot.isChecked());
        // Waits for the offline notice in the window's texts.
        Backend.await(() -> Backend.texts(control.getWindow().getDecorView()).contains(string(R.string.device_offline)));
        // After the offline notice the switch is back off.
        assertFalse(hotspot.isChecked());
    }

    @Test
    public void wakeByCallDialsTheNumberAndOffersItNextTime() {
        String dno = car("\"online\":0");
        // The selected car is offline too, so the wake card applies.
        CarTests.select("{\"dno\":\"" + dno + "\",\"online\":0}");
        // Grants the permission to place calls, so the dial goes ahead in the test.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // The wake card opens a `WakeDialog`.
        ControlActivity control = clickCard(open(ControlActivity.class, dno), R.id.cardWake);
        View dialog = shown(control, com.telnolio.iot.pet.widget.WakeDialog.class).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etNumber)).setText("13912345678");
        // Confirming dials the number typed.
        dialog.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next activity the control screen started is the call.
        Intent call = shadowOf(control).getNextStartedActivity();
        // It is a direct call, not just the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the number typed.
        assertEquals("tel:13912345678", call.getDataString());

        // A new control screen reopens the wake dialog.
        ControlActivity again = clickCard(open(ControlActivity.class, dno), R.id.cardWake);
        EditText number = shown(again, com.telnolio.iot.pet.widget.WakeDialog.class).getDialog().findViewById(R.id.etNumber);
        // The dialog offers the number dialled before.
        assertEquals("13912345678", number.getText().toString());
    }

    /** A turn of the screen while the wake dialog is open: it comes back with the number typed. */
    @Test
    public void wakeDialogOutlivesATurnOfTheScreen() {
        String dno = car("\"online\":0");
        CarTests.select("{\"dno\":\"" + dno + "\",\"online\":0}");
        org.robolectric.android.controller.ActivityController<ControlActivity> control = Robolectric.buildActivity(
                ControlActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ControlActivity.class).putExtra("dno", dno)).setup();
        // Opens the wake dialog on the first activity.
        clickCard(control.get(), R.id.cardWake);
        ((EditText) shown(control.get(), com.telnolio.iot.pet.widget.WakeDialog.class).getDialog().findViewById(R.id.etNumber)).setText("13912345678");
        // `recreate` destroys the activity and builds a new one with the saved state;
        // `control.get()` then returns the new activity.
        control.recreate();
        // Runs the looper so the restored dialog is shown again.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up on the new activity.
        EditText number = shown(control.get(), com.telnolio.iot.pet.widget.WakeDialog.class).getDialog().findViewById(R.id.etNumber);
        assertEquals("13912345678", number.getText().toString());
    }

    @Test
    public void listenCardOpensTheRecordingsAndAPlayedOneIsRead() {
        // The recording's timestamp, used again to build the time text the list shows.
        long ts = 1700000000000L;
        // A model that records on the device (sleepPositionShow 2 or more) lists its uploads.
        String dno = car("\"sleepPositionShow\":\"2\",\"recordings\":[{\"ts\":" + ts
                + ",\"voice_url\":\"http://localhost:1/a.amr\",\"is_read\":0}]");
        // Loads the car into `ShareManager` before the control screen opens.
        loaded(dno);
        // The listen card should start the recordings screen.
        ControlActivity control = clickCard(open(ControlActivity.class, dno), R.id.cardViewListen);
        // Returns the intent the listen card started.
        Intent next = CarTests.started(control, ListenActivity.class);
        // The recordings screen gets this car.
        assertEquals(dno, next.getStringExtra("dno"));
        // The default of `true` makes a missing extra fail too: "legacyModel" must be present and
        // false.
        assertFalse(next.getBooleanExtra("legacyModel", true));

        // The recordings screen loads the car's uploads from the server.
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class, next).setup().get();
        // The time text is built with the app's own formatter, so it matches the list.
        String time = com.telnolio.iot.code.utils.ToolUtil.getTime(ts);
        // The recording appears in the list by its time.
        Backend.await(() -> Backend.texts(listen.getWindow().getDecorView()).contains(time));
        // The unread list is shown while the recording is unread.
        assertEquals(View.VISIBLE, listen.findViewById(R.id.rvUnread).getVisibility());
        // Playing the recording should mark it as read.
        listen.findViewById(R.id.llPlay).performClick();
        // Lets the mark-read request finish.
        Backend.settle();

        // A new recordings screen loads the list again.
        ListenActivity again = Robolectric.buildActivity(ListenActivity.class, next).setup().get();
        Backend.await(() -> Backend.texts(again.getWindow().getDecorView()).contains(time));
        // The unread list is gone, so the recording was marked read.
        assertEquals(View.GONE, again.findViewById(R.id.rvUnread).getVisibility());
    }

    @Test
    public void voiceCardOfAModelThatKeepsVoicesOpensTheServersVoiceList() {
        // The car's visibility ends in 1: its parameters offer the voices kept on the device.
        String dno = car("\"productSpecId\":1,\"protocol\":\"0\",\"visibility\":\"01\"");
        // The products list gives the model that the car's product spec and protocol point to.
        server.data().add("products", JsonParser.parseString("[{\"tbDevModelId\": 1, \"proto\": 0, \"name\": \"P102\"}]"));
        // The home learns the models and the user's cars as it starts.
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the home has loaded that model for this car.
        Backend.await(() -> ShareManager.getProductBean(dno) != null);
        // The home goes, so its timers and broker client do not run in later tests.
        home.pause().stop().destroy();
        // The products list is removed so later tests see the server's data without it.
        server.data().remove("products");

        // The parameter screen reads the model and the car's visibility.
        ParamSetttingActivity params = open(ParamSetttingActivity.class, dno);
        // The voice card is shown for this car.
        assertEquals(View.VISIBLE, params.findViewById(R.id.cardVoice).getVisibility());
        // The voice card should start the voice list.
        params.findViewById(R.id.cardVoice).performClick();
        Intent next = CarTests.started(params, com.telnolio.iot.bt.BtVoiceListActivity.class);
        // The voice list gets this car.
        assertEquals(dno, next.getStringExtra("dno"));
        // The voice list is the server's kind.
        assertEquals(com.telnolio.iot.bt.BtVoiceListActivity.VOICE_TYPE_SERVER, next.getIntExtra("voice_type", 0));
    }

    @Test
    public void parameterScreenOpensForACarWithAnEmptyVisibility() {
        // An empty visibility string must not stop the parameter screen from opening.
        String dno = car("\"productSpecId\":1,\"protocol\":\"0\",\"visibility\":\"\"");
        // The same model as before, so only the visibility differs.
        server.data().add("products", JsonParser.parseString("[{\"tbDevModelId\": 1, \"proto\": 0, \"name\": \"P102\"}]"));
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for both the model and the car, since the parameter screen reads both.
        Backend.await(() -> ShareManager.getProductBean(dno) != null && ShareManager.getDeviceInfoByDno(dno) != null);
        // The home goes, so its timers and broker client do not run in later tests.
        home.pause().stop().destroy();
        // Removes the products list so later tests see the server's data without it.
        server.data().remove("products");

        ParamSetttingActivity params = open(ParamSetttingActivity.class, dno);
        // With an empty visibility the voice card is hidden.
        assertEquals(View.GONE, params.findViewById(R.id.cardVoice).getVisibility());
    }

    /** The driving-behaviour settings as the parameter screen opens them, with the device's switches. */
    private static DriverBehaviorSettingActivity driverSettings(String dno) {
        // The driving settings are reached from the parameter screen.
        ParamSetttingActivity params = open(ParamSetttingActivity.class, dno);
        // Waits for the parameter screen's loading so the switches it passes on are in place.
        Backend.settle();
        // The driver card starts the driving settings screen.
        params.findViewById(R.id.cardDriver).performClick();
        // Built from the parameter screen's started intent, so it gets the same extras.
        return Robolectric.buildActivity(DriverBehaviorSettingActivity.class,
                CarTests.started(params, DriverBehaviorSettingActivity.class)).setup().get();
    }

    @Test
    public void driverBehaviourSwitchAndItsThresholdsAreReadBack() {
        String dno = car("");
        DriverBehaviorSettingActivity driver = driverSettings(dno);
        // The collision alarm switch.
        CheckBox collision = driver.findViewById(R.id.cbCollision);
        collision.setPressed(true);
        // Pressed state is set around the click, so the screen treats it as a user tap.
        collision.performClick();
        collision.setPressed(false);
        // Turning the alarm on asks for its thresholds at once; each is sent on its own.
        shadowOf(Looper.getMainLooper()).idle();
        // The thresholds dialog is tagged "DriverBehaviorSettingActivity".
        View dialog = ((DialogFragment) driver.getSupportFragmentManager().findFragmentByTag("DriverBehaviorSettingActivity"))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etParam1)).setText("300");
        ((EditText) dialog.findViewById(R.id.etParam2)).setText("2");
        // Confirms the two thresholds typed, 300 and 2.
        dialog.findViewById(R.id.btnConfirm).performClick();
        // Lets the requests finish, since the switch and each threshold are sent.
        Backend.settle();
        // The success toast means the device answered.
        Backend.await(() -> toasted(R.string.operate_successfully));

        // A new settings screen loads the switches again.
        DriverBehaviorSettingActivity again = driverSettings(dno);
        // The collision alarm comes back on.
        assertTrue(((CheckBox) again.findViewById(R.id.cbCollision)).isChecked());
        // The thresholds are shown with their units, "300ms, 2g".
        assertEquals("300ms, 2g", ((TextView) again.findViewById(R.id.tvCollision)).getText().toString());
    }

    @Test
    public void timeZoneChosenIsSentAndPreselectedFromTheSwitches() throws Exception {
        String dno = car("");
        CarTests.select("{\"dno\":\"" + dno + "\",\"name\":\"Truck\"}");
        // Built without an intent, so the screen starts from the selected car.
        TimeZoneSetting zone = Robolectric.buildActivity(TimeZoneSetting.class).setup().get();
        android.widget.Spinner hours = zone.findViewById(R.id.sp_time);
        // Picks item 17 of the hours list.
        hours.setSelection(17);
        // Item 17 reads "-5".
        assertEquals("-5", hours.getSelectedItem());
        // The toolbar's right text sends the time zone.
        zone.findViewById(R.id.toolBar).findViewById(R.id.tvTopBarRight).performClick();
        // Waits for the success text in the screen's views.
        Backend.await(() -> Backend.texts(zone.getWindow().getDecorView()).contains(string(R.string.operate_successfully)));

        // The device's switches, as the control screens hand them on, carry the zone; the screen starts on it.
        ControlSwitchInfo switches = new Gson().fromJson(Backend.carCall("GET",
                "devControlController/getDeviceSwitchControl?dno=" + dno, null, token(), null), ControlSwitchInfo.class);
        // The device's switches are passed in as "switchdata", as the control screens pass them
        // on.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TimeZoneSetting.class)
                .putExtra("switchdata", switches.getData());
        // A screen started with the switches.
        TimeZoneSetting again = Robolectric.buildActivity(TimeZoneSetting.class, intent).setup().get();
        // The screen starts on the zone sent before, "-5".
        assertEquals("-5", ((android.widget.Spinner) again.findViewById(R.id.sp_time)).getSelectedItem());
    }

    @Test
    public void multiShotPhotoSettingsOpenForEditOnlyOnceReadAndAreReadBack() {
        String dno = car("");
        CarTests.select("{\"dno\":\"" + dno + "\",\"name\":\"Truck\"}");
        // Built without an intent, so the screen works on the selected car.
        MoreTakePhotoAudioActivity photo = Robolectric.buildActivity(MoreTakePhotoAudioActivity.class).setup().get();
        // The toolbar's right text switches the screen into editing.
        View edit = photo.findViewById(R.id.toolBar).findViewById(R.id.tvTopBarRight);
        EditText every = photo.findViewById(R.id.txtTiming);
        // Editing before reading is refused.
        edit.performClick();
        // The screen asks to read the data first.
        assertTrue(Backend.texts(photo.getWindow().getDecorView()).contains(string(R.string.please_first_read_data)));
        // The interval field stays disabled.
        assertFalse(every.isEnabled());

        // Reads the device's current settings.
        photo.findViewById(R.id.btnGet).performClick();
        // The interval reading "0" shows the settings have loaded.
        Backend.await(() -> "0".equals(every.getText().toString()));
        // Now editing is allowed.
        edit.performClick();
        // The interval field is enabled for editing.
        assertTrue(every.isEnabled());
        // Sets the interval to 30.
        every.setText("30");
        // Channel 2 on, taking video.
        ((android.widget.Spinner) photo.findViewById(R.id.spinnerChannelBStatus)).setSelection(0);
        ((android.widget.Spinner) photo.findViewById(R.id.spinnerChannelBType)).setSelection(2);
        ((android.widget.SeekBar) photo.findViewById(R.id.sbLuminance)).setProgress(40);
        // Sends the settings.
        photo.findViewById(R.id.btnSetting).performClick();
        // The toolbar reads "Done" while editing, as the success tip does: the setting's answer itself is waited for.
        Backend.settle();
        // The success text is waited for after the settle, so it is the setting's answer and not
        // the toolbar's "Done".
        Backend.await(() -> Backend.texts(photo.getWindow().getDecorView()).contains(string(R.string.operate_successfully)));

        // A new screen reads the settings back from the device.
        MoreTakePhotoAudioActivity again = Robolectric.buildActivity(MoreTakePhotoAudioActivity.class).setup().get();
        // Reads the settings, as required before anything is shown.
        again.findViewById(R.id.btnGet).performClick();
        // The interval comes back as 30.
        Backend.await(() -> "30".equals(((EditText) again.findViewById(R.id.txtTiming)).getText().toString()));
        // Channel B's status comes back on item 0.
        assertEquals(0, ((android.widget.Spinner) again.findViewById(R.id.spinnerChannelBStatus)).getSelectedItemPosition());
        // Channel B's type comes back on item 2.
        assertEquals(2, ((android.widget.Spinner) again.findViewById(R.id.spinnerChannelBType)).getSelectedItemPosition());
        // Channel A, left alone, reads item 1.
        assertEquals(1, ((android.widget.Spinner) again.findViewById(R.id.spinnerChannelAStatus)).getSelectedItemPosition());
        // The brightness comes back as 40.
        assertEquals(40, ((android.widget.SeekBar) again.findViewById(R.id.sbLuminance)).getProgress());
    }

    /**
     * Taps the view at the given point and runs the looper, so the tap's effect is done before the
     * next step.
     */
    private static void tap(View view, float x, float y) {
        CarTests.tap(view, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks for the tag on the activity first and, if it is not there, in each top-level
     * fragment's children; returns null if none has it.
     */
    private static DialogFragment findDialog(FragmentActivity activity, String tag) {
        DialogFragment found = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Once a dialog is found, later fragments are not searched.
            if (found == null) {
                found = (DialogFragment) f.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        return found;
    }
}
