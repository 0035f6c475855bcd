/*
 * Drives the car home (MainActivity) and the device-management page end to end under Robolectric
 * against a StubServer and its MQTT broker, then checks the outcome on the server's car API or in
 * ShareManager. Each test binds fresh cars: car() adds an entry with a new dno to the server's
 * data, bind() ties it to the logged-in user, and home() or homeOf() opens the screen. The static
 * next counter feeds phone numbers, dnos, alarm ids and report stamps, so no two tests share an
 * account or a car. Answers from a car are simulated by publishing code-21 reports on
 * topic/car-pc/<uid>/<dno> repeatedly, until the app shows it has taken one.
 */
package com.telnolio.iot.clw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.telnolio.iot.clw.CarTests.dialog;
import static com.telnolio.iot.clw.CarTests.find;
import static com.telnolio.iot.clw.CarTests.shows;
import static com.telnolio.iot.clw.CarTests.started;
import static com.telnolio.iot.clw.CarTests.tapRow;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.utils.ShareManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

/**
 * The car home (MainActivity with its LocationFragment) against the stand-in server's
 * cars and the local broker. Each test logs in a new account (through the stand-in's login with a
 * code) and binds its cars there, so the tests share nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Started once in up() and shared by every test of the class; tests add cars, and for one test
     * an appVersion entry, to its data() JSON.
     */
    private static StubServer server;
    /**
     * Static, so it keeps growing across the tests of this class while each test gets a fresh
     * instance; every use increments it, so each phone number, dno and stamp built from it is used
     * once within the class.
     */
    private static int next = 1;

    /**
     * The login answer from phoneLogin; tests read its token, uid and account from it for API
     * calls, MQTT topics and the watch login.
     */
    private JsonObject user;

    @BeforeClass
    public static void up() throws Exception {
        // The same server instance serves every test, so anything a test adds to its data stays
        // there for later tests unless the test removes it.
        server = CarTests.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Before
    public void logIn() throws Exception {
        // With next at 1, the first test logs in as "1390000" + "1001", that is 13900001001; the
        // next account gets 13900001003 or higher, because car() also takes numbers from next.
        String phone = "1390000" + (1000 + next++);
        user = CarTests.phoneLogin(phone);
        // Runs before each test body, so every screen a test builds starts after this account's
        // login.
        CarTests.logIn(user);
    }

    /** A home's answers that come after its test would select its car in the next test. */
    @After
    public void drain() {
        // JUnit runs this even when the test failed, so a failing test still lets its pending
        // answers land before the next one starts.
        Backend.settle();
    }

    // ---- helpers

    /** As the app's add-device call would: binds a car of the data file to the logged-in user. */
    private JsonObject bind(String name, JsonObject car) throws Exception {
        // Fails the test on any status but 0; returning the same car object lets calls chain as
        // bind(name, car(...)).
        assertEquals(0, CarTests.bind(user, car.get("dno").getAsString(), name));
        return car;
    }

    /** A car of the data file with a dno of its own; extra is more JSON fields. */
    private static JsonObject car(double lat, double lng, String extra) {
        // For example, with next at 2 this gives "86812300000" + "1002", so the dno is
        // 868123000001002.
        String dno = "86812300000" + (1000 + next++);
        // The car starts online with status 1; extra is spliced in after a comma only when
        // non-empty, so it must be bare comma-separated fields with no braces, and car(..., "")
        // still builds valid JSON.
        JsonObject car = JsonParser.parseString("{\"dno\":\"" + dno + "\",\"lat\":" + lat + ",\"lng\":" + lng
                + ",\"online\":1,\"status\":1,\"productSpecId\":1,\"protocol\":\"0\""
                + (extra.isEmpty() ? "" : "," + extra) + "}").getAsJsonObject();
        // The car goes into the server's shared cars array before bind() asks the server for it by
        // dno.
        server.data().getAsJsonArray("cars").add(car);
        return car;
    }

    private static GoogleMap map(MapView view) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        // The map arrives through a callback; the AtomicReference carries it out of the lambda so
        // the caller can wait for it.
        view.getMapAsync(map::set);
        Backend.await(() -> map.get() != null);
        return map.get();
    }

    /** Taps the map view where the given position is drawn. */
    private static void tap(MapView view, GoogleMap map, double lat, double lng) {
        // Converts through the map's current camera, so the same position gives another pixel once
        // the map has moved; the tap has to be computed again after any camera change.
        Point p = map.getProjection().toScreenLocation(new LatLng(lat, lng));
        CarTests.tap(view, p.x, p.y);
    }

    private static MainActivity home() {
        // setup() runs the activity through create, start and resume, but the MapView may not be
        // in the window yet, so the call waits until find returns one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> find(main.getWindow().getDecorView(), MapView.class) != null);
        return main;
    }

    /** Taps the car drawn at 22.54, 114.05 until the screen shows the text. */
    private static void tapTheCarUntil(MainActivity main, String text) {
        View decor = main.getWindow().getDecorView();
        MapView view = find(decor, MapView.class);
        GoogleMap map = map(view);
        // The tap is repeated on every check, because the marker may not be drawn yet, or may not
        // open its details on the first tap.
        Backend.await(() -> {
            tap(view, map, 22.54, 114.05);
            return shows(decor, text);
        });
    }

    // ---- jobs

    @Test
    public void homeShowsTheCarsAndAMarkerOpensItsDetails() throws Exception {
        bind("Truck A", car(22.54, 114.05, ""));
        MainActivity main = home();
        // A user looks at the map a moment before tapping: the home's other answers (the car's
        // report policy and switches) have arrived by then.
        long until = System.currentTimeMillis() + 2000;
        // This wait only lets time pass: its condition turns true two seconds after the call,
        // whatever the screen does.
        Backend.await(() -> System.currentTimeMillis() > until);
        // Passes when the R.id.llWaitBind view is missing or not visible, so it holds both for
        // layouts without that view and for ones that have hidden it.
        Backend.await(() -> main.findViewById(R.id.llWaitBind) == null
                || main.findViewById(R.id.llWaitBind).getVisibility() != View.VISIBLE);
        tapTheCarUntil(main, "Truck A");
    }

    @Test
    public void markerDetailShowsTheRestModeOfACarWithoutASleepLevel() throws Exception {
        // The car carries a restMod of "1" and no sleep level field.
        bind("Resting", car(22.54, 114.05, "\"restMod\":\"1\""));
        MainActivity main = home();
        tapTheCarUntil(main, "Sleep: ");
        // The wait only needed some "Sleep: " line; the assertion then requires the whole line
        // with the control_r_type_v text.
        assertTrue(shows(main.getWindow().getDecorView(), "Sleep: " + main.getString(R.string.control_r_type_v)));
    }

    @Test
    public void livePositionOverMqttMovesTheMarker() throws Exception {
        JsonObject a = bind("Van A", car(22.40, 113.90, ""));
        // Two cars are bound so that one of them is surely not the car the home selects.
        JsonObject b = bind("Van B", car(22.54, 114.05, ""));
        MainActivity main = home();
        View decor = main.getWindow().getDecorView();
        MapView view = find(decor, MapView.class);
        GoogleMap map = map(view);
        // Both markers must be hit at their data-file positions before the report is sent, so a
        // later miss at the old spot means the marker moved.
        Backend.await(() -> markerAt(view, map, 22.54, 114.05) && markerAt(view, map, 22.40, 113.90));
        // The home follows the reports of a car that is not the selected one on the map (once
        // the home has selected one).
        Backend.await(() -> ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null);
        com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo selected =
                ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        // If B is the selected car, the report goes to A, otherwise to B; for example, with B at
        // 22.54, 114.05 selected, A at 22.40, 113.90 is the one that moves.
        JsonObject car = selected != null && b.get("dno").getAsString().equals(selected.getDno()) ? a : b;
        String dno = car.get("dno").getAsString();
        // The old position is kept to show afterwards that the marker left it rather than a second
        // marker being drawn.
        double oldLat = car.get("lat").getAsDouble();
        double oldLng = car.get("lng").getAsDouble();
        // The car reports a new fix (code 21, as ClwHomeHandler.report writes one) until the
        // activity's client listens and the marker is drawn there.
        String report = "{\"dno\":\"" + dno + "\",\"code\":21,\"answerResult\":0,\"data\":{\"dno\":\"" + dno
                + "\",\"devStatus\":2,\"location\":{\"lat\":22.60,\"lng\":114.12,\"speed\":30,\"direct\":90,"
                + "\"gps\":12,\"gsm\":25,\"battery\":80,\"timeZone\":8,\"updateTime\":" + System.currentTimeMillis()
                + "},\"state\":{\"acc\":1,\"door\":0,\"cfbf\":0,\"vehicleStatus\":\"\"}}}";
        // A one-element array because the lambda cannot assign a local; starting at 0 makes the
        // first check publish at once.
        long[] last = {0};
        Backend.await(() -> {
            // The report is sent again at most every 500 ms, so one sent after the home's client
            // has subscribed reaches it; earlier ones can go unseen.
            if (System.currentTimeMillis() - last[0] > 500) {
                server.publish("topic/car-pc/" + user.get("uid").getAsString() + "/" + dno, report);
                last[0] = System.currentTimeMillis();
            }
            boolean at = markerAt(view, map, 22.60, 114.12);
            return at;
        });
        // No marker is left at the old spot, so the report moved the car's marker instead of
        // adding one.
        assertTrue(!markerAt(view, map, oldLat, oldLng));
    }

    @Test
    public void locateOnceAsksTheCarForAFix() throws Exception {
        // The positions field holds the position the server hands out when the car is asked to
        // locate itself: 22.61, 114.21, away from the start at 22.54, 114.05.
        JsonObject car = bind("Located", car(22.54, 114.05, "\"positions\":[{\"lat\":22.61,\"lng\":114.21}]"));
        String dno = car.get("dno").getAsString();
        MainActivity main = home();
        // The locate button acts on the selected car, so the test waits until the home has
        // selected this one.
        Backend.await(() -> ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null
                && dno.equals(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno()));
        // The server answers at once; the car's fix comes over the broker (code 21) once the
        // home's client listens: tap again until it does.
        long[] last = {0};
        Backend.await(() -> {
            // Taps ivPos again at most every 1.5 s until the new position reaches the device list.
            if (System.currentTimeMillis() - last[0] > 1500) {
                main.findViewById(R.id.ivPos).performClick();
                last[0] = System.currentTimeMillis();
            }
            com.telnolio.iot.clw.mvp.model.bean.DeviceInfo d =
                    ShareManager.getDeviceInfoByDno(ShareManager.getDeviceList(), dno);
            // Compares within 1e-6 degrees, since the position passes through JSON and doubles.
            return d != null && Math.abs(d.getLat() - 22.61) < 1e-6 && Math.abs(d.getLng() - 114.21) < 1e-6;
        });
    }

    @Test
    public void statusOfACarWithoutAFortificationValueIsStillMerged() throws Exception {
        // A car whose status carries an empty cfbf: its other values (here the oil level) still reach the list.
        String dno = bind("No Cfbf", car(22.54, 114.05, "\"cfbf\":\"\",\"oilPercent\":\"42.5\"")).get("dno").getAsString();
        // The home's screen is not used; only the loading it starts matters, and the result is
        // read from ShareManager.
        home();
        Backend.await(() -> {
            com.telnolio.iot.clw.mvp.model.bean.DeviceInfo d =
                    ShareManager.getDeviceInfoByDno(ShareManager.getDeviceList(), dno);
            return d != null && Math.abs(d.getOilProp() - 42.5) < 1e-6;
        });
    }

    /**
     * Whether a tap at this position hits a marker. The test's own listeners take the map's taps
     * from here on, so the probe opens no window.
     */
    private static boolean markerAt(MapView view, GoogleMap map, double lat, double lng) {
        boolean[] hit = {false};
        // An empty map-click listener replaces the app's, so a tap that misses every marker opens
        // nothing.
        map.setOnMapClickListener(latLng -> { });
        // Any marker click sets the flag; the position is checked only through the tap's place,
        // not through which marker was hit.
        map.setOnMarkerClickListener(marker -> hit[0] = true);
        tap(view, map, lat, lng);
        // Read right after the tap, so only a click delivered during CarTests.tap counts; these
        // listeners stay on the map after the call.
        return hit[0];
    }

    @Test
    public void deviceListDialogListsTheCars() throws Exception {
        bind("Car One", car(22.50, 114.00, ""));
        // The second car is offline; the dialog is still expected to list it under the same group.
        bind("Car Two", car(22.70, 114.20, "\"online\":0"));
        MainActivity main = home();
        // The top menu button can appear after the home's first layout, so the test waits for it
        // before clicking.
        Backend.await(() -> main.findViewById(R.id.ivTopPopMenu) != null);
        main.findViewById(R.id.ivTopPopMenu).performClick();
        boolean[] opened = {false};
        Backend.await(() -> {
            // The list dialog is looked up in the child fragment manager of the fragment in
            // flContent, not in the activity's own manager.
            androidx.fragment.app.Fragment location = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
            for (androidx.fragment.app.Fragment f : location.getChildFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment
                        && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                    View dialog = ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
                    // The group row is tapped only until a tap succeeds; once opened[0] is true,
                    // the short-circuit stops further taps on later checks.
                    opened[0] = opened[0] || tapRow(dialog, "Default group (2)");
                    return shows(dialog, "Car One") && shows(dialog, "Car Two");
                }
            }
            // No dialog has its window yet, so the check runs again.
            return false;
        });
    }

    @Test
    public void alarmCounterAndAlarmMessagesOfTheCars() throws Exception {
        long now = System.currentTimeMillis();
        // Two unhandled alarms one second apart; their ids end in the current next value, so they
        // are this test's own.
        bind("Alarmed", car(22.54, 114.05, "\"alarms\":[{\"id\":\"a" + next + "\",\"type\":\"0\",\"warnTime\":" + now
                + ",\"speed\":\"40\"},{\"id\":\"b" + next + "\",\"type\":\"0\",\"warnTime\":" + (now - 1000)
                + ",\"speed\":\"40\"}]"));
        MainActivity main = home();
        // The counter must be visible and read exactly "2", one for each alarm given to the car.
        Backend.await(() -> ((TextView) main.findViewById(R.id.tvChatNum)).getVisibility() == View.VISIBLE
                && "2".contentEquals(((TextView) main.findViewById(R.id.tvChatNum)).getText()));
        main.findViewById(R.id.ivMsgList).performClick();
        // The alarm list is built from the intent the home started, as Android would start it on
        // the tap.
        android.app.Activity alarms = Robolectric.buildActivity(com.telnolio.iot.clw.mvp.ui.home.activity.AlarmMessageActivity.class,
                started(main, com.telnolio.iot.clw.mvp.ui.home.activity.AlarmMessageActivity.class)).setup().get();
        View decor = alarms.getWindow().getDecorView();
        // Waits for the car's name and for a btnView button, which the rows show once the list has
        // loaded.
        Backend.await(() -> shows(decor, "Alarmed") && decor.findViewById(R.id.btnView) != null);
        // Handling one marks it handled on the server: one alarm is left.
        decor.findViewById(R.id.btnView).performClick();
        Backend.await(() -> {
            try {
                // The server's unread count drops from 2 to 1 once one alarm is handled; any error
                // in the call fails the test at once.
                return warnCount() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private int warnCount() throws Exception {
        // Reads data.unReadCount from the server's alarm count answer, so the check does not
        // depend on the app's own counter.
        return Backend.carJson("GET", "alarmDealController/getMyWarnListCount", null, user.get("token").getAsString(), null)
                .getAsJsonObject("data").get("unReadCount").getAsInt();
    }

    @Test
    public void deviceManagementListsTheUsersCars() throws Exception {
        bind("Managed Car", car(22.54, 114.05, ""));
        // Page 2 of CarTests opens device management, as the other management tests below use it.
        android.app.Activity manage = CarTests.page(2);
        View decor = manage.getWindow().getDecorView();
        boolean[] opened = {false};
        Backend.await(() -> {
            // Same open-once pattern as the device list dialog: the group row is tapped only until
            // one tap succeeds.
            opened[0] = opened[0] || tapRow(decor, "Default group (1)");
            return shows(decor, "Managed Car");
        });
    }

    @Test
    public void groupsTabAddsAGroup() throws Exception {
        bind("Grouped Car", car(22.54, 114.05, ""));
        androidx.fragment.app.FragmentActivity manage = CarTests.page(2);
        View decor = manage.getWindow().getDecorView();
        // The "Groups" label shows that the tabs exist before the second tab, index 1, is
        // selected.
        Backend.await(() -> find(decor, "Groups") != null);
        ((com.google.android.material.tabs.TabLayout) manage.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Waits until tvAdd is visible after the tab switch, since the click below needs it shown.
        Backend.await(() -> manage.findViewById(R.id.tvAdd).getVisibility() == View.VISIBLE);
        manage.findViewById(R.id.tvAdd).performClick();
        // The add dialog is found by the tag "GroupManageFragment" in the activity's fragment
        // manager.
        Backend.await(() -> manage.getSupportFragmentManager().findFragmentByTag("GroupManageFragment") != null);
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) manage.getSupportFragmentManager()
                .findFragmentByTag("GroupManageFragment")).getDialog();
        ((TextView) dialog.findViewById(R.id.txtParam)).setText("Fleet");
        dialog.findViewById(R.id.btnConfirm).performClick();
        // The new group's name appears on the page once the server has taken it.
        Backend.await(() -> shows(decor, "Fleet"));
    }

    @Test
    public void tracePlaybackOfTodaysPositions() throws Exception {
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so the first point is three days old; the other three are from
        // the last two minutes.
        bind("Traced", car(22.54, 114.05, "\"trace\":[{\"lat\":22.50,\"lng\":114.00,\"time\":" + (now - 3 * 86400000L)
                + "},{\"lat\":22.51,\"lng\":114.01,\"time\":" + (now - 120000) + "},{\"lat\":22.52,\"lng\":114.02,\"time\":"
                + (now - 60000) + "},{\"lat\":22.54,\"lng\":114.05,\"time\":" + (now - 1000) + "}]"));
        // The home selects the user's only car; its trajectory menu plays back that car's day.
        MainActivity main = home();
        Backend.await(() -> ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null);
        // Today's three points (the one of three days ago is left out): two steps to play.
        android.widget.SeekBar progress = playToday(main);
        // Three points today give a progress bar maximum of 2; the point of three days ago would
        // make it 3.
        assertEquals(2, progress.getMax());
        // The playback steps on the main looper's clock: let it run.
        main.findViewById(R.id.ivPlayAndPause).performClick();
        Backend.await(() -> {
            // Each check moves the main looper's clock on 200 ms, so the playback's steps run; a
            // progress of 1 or more means at least one step was played.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return progress.getProgress() >= 1;
        });
    }

    /** Trajectory, its second row, Today: the playback bar once it shows. */
    private static android.widget.SeekBar playToday(MainActivity main) {
        // Trajectory menu's second row opens the day picker; Today and Confirm then start the
        // playback, whose panel llPlayback turns visible.
        menu(main, R.id.tvTrajectory).findViewById(R.id.llMenu2).performClick();
        Backend.await(() -> dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.SelectDayDialog.class) != null);
        android.app.Dialog days = dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.SelectDayDialog.class);
        days.findViewById(R.id.rbToday).performClick();
        days.findViewById(R.id.btnConfirm).performClick();
        Backend.await(() -> main.findViewById(R.id.llPlayback).getVisibility() == View.VISIBLE);
        return main.findViewById(R.id.sbProgress);
    }

    @Test
    public void tracePlaybackOfTheCarPickedInTheDeviceList() throws Exception {
        long now = System.currentTimeMillis();
        // Both cars share the two points of the last two minutes; B gets a third one, so A plays
        // one step today and B plays two.
        String trace = "\"trace\":[{\"lat\":22.50,\"lng\":114.00,\"time\":" + (now - 120000)
                + "},{\"lat\":22.51,\"lng\":114.01,\"time\":" + (now - 60000) + "}";
        JsonObject a = bind("Pick A", car(22.50, 114.00, trace + "]"));
        JsonObject b = bind("Pick B", car(22.70, 114.20, trace + ",{\"lat\":22.52,\"lng\":114.02,\"time\":"
                + (now - 1000) + "}]"));
        MainActivity main = home();
        Backend.await(() -> ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null);
        // The home's answers land before its selection is read, so the pick below is made against
        // the final selection.
        Backend.settle();
        // The list picks the car that the home has not selected: A has two points today, B three.
        boolean pickB = a.get("dno").getAsString().equals(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
        main.findViewById(R.id.ivTopPopMenu).performClick();
        Backend.await(() -> dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.LocationListDialog.class) != null);
        View list = dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.LocationListDialog.class).getWindow().getDecorView();
        boolean[] opened = {false};
        Backend.await(() -> {
            // The group row is tapped until once opened, and the check passes when the car to pick
            // shows in it.
            opened[0] = opened[0] || tapRow(list, "Default group (2)");
            return find(list, pickB ? "Pick B" : "Pick A") != null;
        });
        // The tap on the car's row must land, or the test fails here rather than in the later
        // checks.
        assertTrue(tapRow(list, pickB ? "Pick B" : "Pick A"));
        Backend.settle();
        // Picking in the list makes that car the selected one stored in ShareManager.
        assertEquals((pickB ? b : a).get("dno").getAsString(), ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
        // B has three points today, giving a maximum of 2; A has two, giving 1.
        assertEquals(pickB ? 2 : 1, playToday(main).getMax());
    }

    @Test
    public void handlingAnAlarmShowsItsPanelOnTheHome() throws Exception {
        bind("Panel Car", car(22.54, 114.05, "\"alarms\":[{\"id\":\"p" + next + "\",\"type\":\"0\",\"warnTime\":"
                + System.currentTimeMillis() + ",\"lat\":22.55,\"lng\":114.06,\"speed\":\"40\"}]"));
        // The controller is kept so that the home can later get the alarm's intent through
        // newIntent, as a running activity would.
        org.robolectric.android.controller.ActivityController<MainActivity> home =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        Backend.await(() -> find(main.getWindow().getDecorView(), MapView.class) != null);
        main.findViewById(R.id.ivMsgList).performClick();
        // The tap on ivMsgList started the alarm list; its intent is taken from the home's started
        // activities.
        android.content.Intent open = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        android.app.Activity alarms = Robolectric.buildActivity(
                com.telnolio.iot.clw.mvp.ui.home.activity.AlarmMessageActivity.class, open).setup().get();
        View list = alarms.getWindow().getDecorView();
        // Waits for the car's name and the btnView button before handling the alarm.
        Backend.await(() -> shows(list, "Panel Car") && list.findViewById(R.id.btnView) != null);
        list.findViewById(R.id.btnView).performClick();
        // Android hands the start to the running home (closing the list above it) only with these flags.
        int toRunning = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP;
        android.content.Intent view = started(alarms, MainActivity.class);
        // Both flags must be set on the intent the list started; other flags may be set too.
        assertEquals(toRunning, view.getFlags() & toRunning);
        // Delivers the intent to the same home instance, not a new one, which is what these flags
        // make Android do.
        home.newIntent(view);
        View decor = main.getWindow().getDecorView();
        // The alarm panel shows when the locinfo_alarm title, the car's name and the alarm's
        // latitude 22.55 all appear.
        Backend.await(() -> find(decor, main.getString(R.string.locinfo_alarm)) != null
                && shows(decor, "Panel Car") && shows(decor, "22.55"));
        // The alarm lies 1.5 km from the car the map is on: the map moves to show the whole panel.
        MapView map = find(decor, MapView.class);
        View panel = find(decor, main.getString(R.string.locinfo_alarm));
        // Climbs from the title until its parent's parent is the MapView, so panel ends as the
        // whole panel laid in the map's own child container.
        while (panel.getParent().getParent() != map) {
            panel = (View) panel.getParent();
        }
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        int[] mapAt = new int[2];
        map.getLocationInWindow(mapAt);
        // The panel's window rectangle must lie inside the map's; on failure the message shows the
        // panel's x,y.
        assertTrue(at[0] + "," + at[1], at[0] >= mapAt[0] && at[1] >= mapAt[1]
                && at[0] + panel.getWidth() <= mapAt[0] + map.getWidth() && at[1] + panel.getHeight() <= mapAt[1] + map.getHeight());
        // Its close button takes the panel away.
        decor.findViewById(R.id.ivClose2).performClick();
        // The panel's title is gone once the close button has taken the panel away.
        Backend.await(() -> find(decor, main.getString(R.string.locinfo_alarm)) == null);
    }

    @Test
    public void switchesToThePetAndWatchSystems() throws Exception {
        bind("Switcher", car(22.54, 114.05, ""));
        // As LoginFragment keeps it after the login.
        com.telnolio.iot.watch.model.bean.WatchLoginInfo login = new com.telnolio.iot.watch.model.bean.WatchLoginInfo();
        // The watch login is marked logged in with the same account, token and uid as the car
        // login, so the switch to the watch system is open.
        login.setLogin(true);
        login.setAccount(user.get("account").getAsString());
        login.setToken(user.get("token").getAsString());
        login.setUid(user.get("uid").getAsInt());
        ShareManager.saveWatchLoginInfo(login);
        MainActivity main = home();
        // The pet switch closes the home and starts PetMainActivity, and the stored system type
        // becomes 0.
        main.findViewById(R.id.ivPet).performClick();
        Backend.await(() -> main.isFinishing());
        assertEquals(com.telnolio.iot.pet.activity.PetMainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ShareManager.getSystemSelecteType());
        // The type is set to 2 first, so the 1 read after the watch switch can only come from that
        // switch.
        ShareManager.setSystemSelectType(2);
        MainActivity again = home();
        // A second home is built, since the first one has finished after the pet switch.
        again.findViewById(R.id.ivWatch).performClick();
        Backend.await(() -> again.isFinishing());
        assertEquals(com.telnolio.iot.watch.WatchMainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShareManager.getSystemSelecteType());
    }

    @Test
    public void logOutFromTheUsersDialogOnTheHome() throws Exception {
        bind("Leaver", car(22.54, 114.05, ""));
        MainActivity main = home();
        // The homes of earlier tests are never destroyed and still listen on the (static) event
        // bus: they would take the logout first.
        for (android.app.Activity other : new java.util.ArrayList<>(com.telnolio.iot.mvp.ActivityManager.getActivitys())) {
            if (other instanceof MainActivity && other != main
                    && org.greenrobot.eventbus.EventBus.getDefault().isRegistered(other)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(other);
            }
        }
        // Answers still due to the home land before the logout starts.
        Backend.settle();
        // The user head opens UserInfoDialog; its confirm asks again in a WarningDialog, and that
        // confirm logs out.
        main.findViewById(R.id.ivUserHead).performClick();
        Backend.await(() -> dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.UserInfoDialog.class) != null);
        dialog(main.getSupportFragmentManager(), com.telnolio.iot.clw.widget.dialog.UserInfoDialog.class)
                .findViewById(R.id.btnConfirm).performClick();
        // Asked again before it is done.
        Backend.await(() -> dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.WarningDialog.class) != null);
        dialog(main.getSupportFragmentManager(), com.telnolio.iot.clw.widget.dialog.WarningDialog.class)
                .findViewById(R.id.btnConfirm).performClick();
        // Asks CarTests.started for the LoginActivity start from the home, which follows the
        // logout.
        started(main, com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity.class);
        // The login is gone if there is no user info, no data in it, or no token in the data; any
        // of the three passes.
        assertTrue(ShareManager.getUserInfo() == null || ShareManager.getUserInfo().getData() == null
                || ShareManager.getUserInfo().getData().getToken() == null);
    }

    @Test
    public void firmwareCheckOffersTheNewVersion() throws Exception {
        // The car's upgrade entry names version V2.0.7 and the text "Faster fixes"; the check is
        // that the dialog shows both.
        bind("Upgradable", car(22.54, 114.05, "\"upgrade\":{\"isLatest\":\"1\",\"upgradeVersion\":\"V2.0.7\","
                + "\"updateDescription\":\"Faster fixes\"}"));
        MainActivity main = home();
        Backend.await(() -> ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null);
        // tvMore opens the bottom menu; its third row starts the firmware check for the selected
        // car.
        main.findViewById(R.id.tvMore).performClick();
        Backend.await(() -> dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.BottomMenuDialog.class) != null);
        dialog(main.getSupportFragmentManager(), com.telnolio.iot.clw.widget.dialog.BottomMenuDialog.class)
                .findViewById(R.id.llMenu3).performClick();
        Backend.await(() -> {
            android.app.Dialog offer = dialog(main.getSupportFragmentManager(),
                    com.telnolio.iot.clw.widget.dialog.NewVersionDialog.class);
            return offer != null && shows(offer.getWindow().getDecorView(), "V2.0.7")
                    && shows(offer.getWindow().getDecorView(), "Faster fixes");
        });
    }

    @Test
    public void newAppVersionIsOfferedOnceAndConfirmOpensTheStore() throws Exception {
        // A versionCode of 999 is offered to the app on its next home start; the entry is removed
        // in the finally block, so later tests' homes see no offer even if this test fails.
        server.data().add("appVersion", JsonParser.parseString(
                "{\"version\":\"V3.1.0\",\"versionCode\":999,\"content\":\"Clearer maps\"}"));
        try {
            MainActivity main = home();
            Backend.await(() -> dialog(main.getSupportFragmentManager(),
                    com.telnolio.iot.clw.widget.dialog.NewVersionDialog.class) != null);
            android.app.Dialog offer = dialog(main.getSupportFragmentManager(),
                    com.telnolio.iot.clw.widget.dialog.NewVersionDialog.class);
            assertTrue(shows(offer.getWindow().getDecorView(), "V3.1.0") && shows(offer.getWindow().getDecorView(), "Clearer maps"));
            // Nothing has been started before the confirm, so the store start below comes from
            // that tap.
            assertEquals(null, org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity());
            offer.findViewById(R.id.btnConfirm).performClick();
            // Confirm opens the store page for this app's own package.
            assertEquals("market://details?id=" + main.getPackageName(),
                    org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getDataString());
            // The check time is kept: the next home start does not ask again.
            MainActivity again = home();
            Backend.settle();
            // After settle() every answer of the new home has landed, so a missing dialog means no
            // offer was made.
            assertEquals(null, dialog(again.getSupportFragmentManager(),
                    com.telnolio.iot.clw.widget.dialog.NewVersionDialog.class));
        } finally {
            server.data().remove("appVersion");
        }
    }

    /** A GET on the car API as the logged-in user. */
    private JsonObject get(String path) throws Exception {
        // Sends the logged-in user's token, so the server answers for this test's account and
        // cars.
        return Backend.carJson("GET", path, null, user.get("token").getAsString(), null);
    }

    /**
     * Waits until the home's MQTT client listens (the car's answers to commands come that way):
     * the car reports where it is, again until the home has taken the report.
     */
    private void listening(JsonObject car) {
        String dno = car.get("dno").getAsString();
        // A stamp of its own for each call, e.g. 1700000000005 with next at 5, so a matching
        // updateTime proves this report reached the list and not an earlier one.
        long stamp = 1700000000000L + next++;
        // The report carries the car's own data-file position, so the marker stays where it was.
        String report = "{\"dno\":\"" + dno + "\",\"code\":21,\"answerResult\":0,\"data\":{\"dno\":\"" + dno
                + "\",\"devStatus\":1,\"location\":{\"lat\":" + car.get("lat") + ",\"lng\":" + car.get("lng")
                + ",\"updateTime\":" + stamp + "}}}";
        long[] last = {0};
        Backend.await(() -> {
            // Published again at most every 500 ms, until one reaches the home after its client
            // has subscribed.
            if (System.currentTimeMillis() - last[0] > 500) {
                server.publish("topic/car-pc/" + user.get("uid").getAsString() + "/" + dno, report);
                last[0] = System.currentTimeMillis();
            }
            com.telnolio.iot.clw.mvp.model.bean.DeviceInfo d =
                    ShareManager.getDeviceInfoByDno(ShareManager.getDeviceList(), dno);
            // Passes only when the car's stored updateTime equals this call's stamp.
            return d != null && d.getUpdateTime() == stamp;
        });
    }

    /** The home with this car selected, its loading done and its MQTT client listening. */
    private MainActivity homeOf(JsonObject car) {
        String dno = car.get("dno").getAsString();
        // Order matters: the car must be selected first, then the client must be listening, then
        // settle() lets the rest of the loading land.
        MainActivity main = home();
        Backend.await(() -> ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null
                && dno.equals(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno()));
        listening(car);
        Backend.settle();
        return main;
    }

    private static android.app.Dialog menu(MainActivity main, int button) {
        // Clicks the menu button and returns the BottomMenuDialog it opens, once that dialog
        // exists.
        main.findViewById(button).performClick();
        Backend.await(() -> dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.BottomMenuDialog.class) != null);
        return dialog(main.getSupportFragmentManager(), com.telnolio.iot.clw.widget.dialog.BottomMenuDialog.class);
    }

    /** Position, then its only row: the several-times policy dialog; shock sleep with the given interval box ticked, confirmed. */
    private static void setShockSleepPolicy(MainActivity main, int intervalBox) {
        // Position's menu has one row, llMenu1, which opens MultiposDialog.
        menu(main, R.id.tvPos).findViewById(R.id.llMenu1).performClick();
        Backend.await(() -> dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.MultiposDialog.class) != null);
        android.app.Dialog policy = dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.MultiposDialog.class);
        // rlShock picks shock sleep before the interval box is ticked.
        policy.findViewById(R.id.rlShock).performClick();
        View box = policy.findViewById(intervalBox);
        box.setPressed(true); // a finger's tap: the box takes only pressed changes
        box.performClick();
        box.setPressed(false);
        // The confirm sends the policy; the wait below ends when the car's answer has closed the
        // dialog.
        policy.findViewById(R.id.btnConfirm).performClick();
        // The dialog stays until the car answers over the broker (code 2).
        Backend.await(() -> dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.MultiposDialog.class) == null);
    }

    @Test
    public void locateSeveralTimesSetsTheReportPolicy() throws Exception {
        JsonObject car = bind("Reporter", car(22.54, 114.05, ""));
        String dno = car.get("dno").getAsString();
        // Shock sleep, reporting while moving (every 10 s by default).
        setShockSleepPolicy(homeOf(car), R.id.rbInterval2);
        // Reads the policy back from the server: rest_mod 1, dcdd 1, report_way "0" as a string
        // and time_qs 10 seconds.
        JsonObject read = get("devControlController/getMulPosParamList?dno=" + dno).getAsJsonObject("data");
        assertEquals(1, read.get("rest_mod").getAsInt());
        assertEquals(1, read.get("dcdd").getAsInt());
        assertEquals("0", read.get("report_way").getAsString());
        assertEquals(10, read.get("time_qs").getAsInt());
    }

    @Test
    public void locateSeveralTimesByDistanceKeepsTheStaticIntervalOn() throws Exception {
        JsonObject car = bind("Distance", car(22.54, 114.05, "\"settings\":{\"dcdd\":1}"));
        String dno = car.get("dno").getAsString();
        // The car reports by distance, with both of its values off.
        Backend.carCall("POST", "devControlController/editMulPosParam", "dno=" + dno
                + "&dcdd=1&report_way=2&time_rest=0&dis_qs=0", user.get("token").getAsString(), null);
        // Shock sleep, the static interval switched on (1 h by default).
        setShockSleepPolicy(homeOf(car), R.id.rbInterval1);
        // The distance report mode set earlier must survive the shock sleep change.
        JsonObject read = get("devControlController/getMulPosParamList?dno=" + dno).getAsJsonObject("data");
        assertEquals(1, read.get("dcdd").getAsInt());
        assertEquals("2", read.get("report_way").getAsString());
        // 3600 seconds is the one hour default of the static interval.
        assertEquals(3600, read.get("time_rest").getAsInt());
    }

    @Test
    public void locateSeveralTimesOnAnOfflineCarSaysSo() throws Exception {
        JsonObject car = bind("Asleep", car(22.54, 114.05, "\"online\":0"));
        String dno = car.get("dno").getAsString();
        MainActivity main = home();
        Backend.await(() -> ShareManager.getUserRecordConfigInfo().getDeviceInfo() != null
                && dno.equals(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno()));
        // The home's loading lands before the toasts are cleared, so a later toast comes from the
        // policy attempt.
        Backend.settle();
        // Cleared so that the toast checked below can only come from this attempt.
        org.robolectric.shadows.ShadowToast.reset();
        menu(main, R.id.tvPos).findViewById(R.id.llMenu1).performClick();
        Backend.await(() -> dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.MultiposDialog.class) != null);
        android.app.Dialog policy = dialog(main.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.MultiposDialog.class);
        // rlSleepOff picks sleep off for this offline car before confirming.
        policy.findViewById(R.id.rlSleepOff).performClick();
        policy.findViewById(R.id.btnConfirm).performClick();
        // The server refuses (602): the home says the car is offline and keeps the dialog for another try.
        Backend.await(() -> main.getString(R.string.device_offline)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The dialog is still shown after the refusal, ready for another try.
        assertTrue(policy.isShowing());
        // No rest_mod was stored for the car, so nothing of the refused policy reached the server.
        assertTrue(!get("devControlController/getMulPosParamList?dno=" + dno).getAsJsonObject("data").has("rest_mod"));
    }

    @Test
    public void moveAlarmIsSetOnTheHomeMapThenCancelled() throws Exception {
        JsonObject car = bind("Parked", car(22.54, 114.05, ""));
        String dno = car.get("dno").getAsString();
        // The car must be selected and the client listening, because the fence is confirmed by the
        // car's answer over the broker.
        MainActivity main = homeOf(car);
        MapView view = find(main.getWindow().getDecorView(), MapView.class);
        GoogleMap map = map(view);
        // Fence, then its first row: the editor draws a 200 m circle around the car with a handle
        // to drag, a tick to confirm and a cross to cancel.
        menu(main, R.id.tvFence).findViewById(R.id.llMenu1).performClick();
        // 200 m times sin(π/4) is about 141.42 m; divided by 6378245.0 as a radius in metres that
        // is about 2.217e-5 rad, so k is about 0.0012704 degrees and the handle sits near
        // 22.53861, 114.05138.
        double k = Math.toDegrees(200 * Math.sin(Math.PI / 4) / 6378245.0);
        Point handle = map.getProjection().toScreenLocation(new LatLng(22.54 - k / Math.sin(Math.toRadians(114.05)),
                114.05 + k / Math.cos(Math.toRadians(22.54))));
        // Dragged out to 500 m due east.
        double east500 = 114.05 + Math.toDegrees(500 / 6378245.0) / Math.cos(Math.toRadians(22.54));
        Point to = map.getProjection().toScreenLocation(new LatLng(22.54, east500));
        // All four events share the down time t and come 50 ms apart, so the map view sees one
        // drag gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, handle.x, handle.y, 0));
        // A middle move halfway to the target makes the drag take two steps, as a finger would.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (handle.x + to.x) / 2f,
                (handle.y + to.y) / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to.x, to.y, 0));
        // The tick has moved with the circle's edge: due east at the new radius.
        tap(view, map, 22.54, east500);
        // The server lists one fence for the car once the tap on the tick has sent it.
        Backend.await(() -> {
            try {
                return get("devControlController/getWyFence?dno=" + dno).getAsJsonArray("data").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonObject fence = get("devControlController/getWyFence?dno=" + dno).getAsJsonArray("data").get(0)
                .getAsJsonObject();
        // Shape 3 is the value this circle is stored with, and its data holds lat,lng,radius.
        assertEquals(3, fence.get("shape").getAsInt());
        String[] data = fence.get("data").getAsString().split(",");
        assertEquals(22.54, Double.parseDouble(data[0]), 1e-6);
        assertEquals(114.05, Double.parseDouble(data[1]), 1e-6);
        // The radius is allowed 15 m either way around 500, since it comes from pixel positions of
        // the drag.
        assertEquals(500, Integer.parseInt(data[2]), 15);
        // The car answers (code 2): the home says so. Then the fence menu's second row cancels it.
        Backend.await(() -> main.getString(R.string.set_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Cleared so that the next success toast comes from the cancel, not from setting the
        // fence.
        org.robolectric.shadows.ShadowToast.reset();
        // The answers from setting the fence land before the cancel starts.
        Backend.settle();
        // The fence menu's second row cancels the move alarm; the toast waited for below is its
        // answer.
        menu(main, R.id.tvFence).findViewById(R.id.llMenu2).performClick();
        Backend.await(() -> main.getString(R.string.set_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // No fence is left for the car once the cancel is confirmed.
        assertEquals(0, get("devControlController/getWyFence?dno=" + dno).getAsJsonArray("data").size());
    }

    /** A form POST on the car API as the logged-in user; asserts status 0. */
    private void post(String path, String form) throws Exception {
        // Checks the status field of the JSON answer, not the HTTP code, so a 200 with status 1
        // still fails.
        assertEquals(0, Backend.carJson("POST", path, form, user.get("token").getAsString(), null).get("status").getAsInt());
    }

    /** Device management (page 2) on its groups tab. */
    private static androidx.fragment.app.FragmentActivity groupsTab() {
        androidx.fragment.app.FragmentActivity manage = CarTests.page(2);
        // The "Groups" label shows that the tabs exist before the second tab, index 1, is
        // selected.
        Backend.await(() -> find(manage.getWindow().getDecorView(), "Groups") != null);
        ((com.google.android.material.tabs.TabLayout) manage.findViewById(R.id.tablayout)).getTabAt(1).select();
        return manage;
    }

    /** The view of the first added fragment of this type in the manager or its children; null if none. */
    private static View fragmentView(androidx.fragment.app.FragmentManager fm, Class<?> type) {
        // Depth-first: each fragment is checked before its children, so an outer fragment of the
        // type wins over an inner one.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            // A matching fragment without a view is passed over, and the search goes on into its
            // children and the rest.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
            // Only added fragments are searched for children; asking a fragment that is not
            // attached for its child manager throws an IllegalStateException.
            View inner = f.isAdded() ? fragmentView(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The groups tab's list. */
    private static View groupList(androidx.fragment.app.FragmentActivity manage) {
        // The fragment's view appears after the tab switch, so the call waits until the search
        // finds it.
        Backend.await(() -> fragmentView(manage.getSupportFragmentManager(),
                com.telnolio.iot.clw.mvp.ui.my.fragment.GroupManageFragment.class) != null);
        return fragmentView(manage.getSupportFragmentManager(), com.telnolio.iot.clw.mvp.ui.my.fragment.GroupManageFragment.class);
    }

    /** The list row (the list's direct child) that shows this text; null if none. */
    private static View row(View root, String text) {
        // Starts at the view that shows the text and climbs to the ancestor whose parent is a
        // RecyclerView, the row itself.
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            // Reaching a parent that is not a View, such as the window root, ends the climb with
            // null.
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** A group's id on the server by its name; -1 if there is none. */
    private int groupId(String name) throws Exception {
        // Entries without a groupName are passed over; the first group whose name matches gives
        // its id.
        for (com.google.gson.JsonElement g : get("personController/getMyDeviceList").getAsJsonArray("data")) {
            if (g.getAsJsonObject().has("groupName") && name.equals(g.getAsJsonObject().get("groupName").getAsString())) {
                return g.getAsJsonObject().get("groupId").getAsInt();
            }
        }
        // -1 means no named group with this name exists on the server.
        return -1;
    }

    /** The name of the server's group that holds this car; null if it is in none but the default. */
    private String groupOf(String dno) throws Exception {
        // A car in an entry without a groupName is passed over, so a car only in that entry gives
        // null.
        for (com.google.gson.JsonElement g : get("personController/getMyDeviceList").getAsJsonArray("data")) {
            for (com.google.gson.JsonElement d : g.getAsJsonObject().getAsJsonArray("device")) {
                if (g.getAsJsonObject().has("groupName") && dno.equals(d.getAsJsonObject().get("dno").getAsString())) {
                    return g.getAsJsonObject().get("groupName").getAsString();
                }
            }
        }
        // null: the car is in no named group.
        return null;
    }

    @Test
    public void groupsTabMovesACarToAnotherGroup() throws Exception {
        String dno = bind("Mover", car(22.54, 114.05, "")).get("dno").getAsString();
        // Form encoding turns the + into a space, so the server stores the group as "Night Shift".
        post("personController/addDevGroup", "gname=Night+Shift");
        androidx.fragment.app.FragmentActivity manage = groupsTab();
        View decor = groupList(manage);
        // The counts in the labels show the new group empty and the car still in the default
        // group.
        Backend.await(() -> find(decor, "Night Shift (0)") != null && find(decor, "Default group (1)") != null);
        // The group list's answers land before the tapping starts, so a late reload does not undo
        // the taps.
        Backend.settle();
        boolean[] opened = {false};
        Backend.await(() -> {
            opened[0] = opened[0] || tapRow(decor, "Default group (1)");
            return find(decor, "Mover") != null;
        });
        // A long press on the car offers the groups; the car goes to the one picked.
        row(decor, "Mover").findViewById(R.id.llDevice).performLongClick();
        Backend.await(() -> dialog(manage.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.ListDialog.class) != null);
        // Tapping "Night Shift" in the group list dialog moves the car there.
        assertTrue(tapRow(dialog(manage.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.ListDialog.class).getWindow().getDecorView(), "Night Shift"));
        // The label's count goes from 0 to 1 once the move has been taken.
        Backend.await(() -> find(decor, "Night Shift (1)") != null);
        // The server agrees: the car is now in the group named "Night Shift".
        assertEquals("Night Shift", groupOf(dno));
    }

    @Test
    public void groupsTabRenamesThenDeletesAGroup() throws Exception {
        bind("Stayer", car(22.54, 114.05, ""));
        // Form encoding sends the group name "Spare" without any change.
        post("personController/addDevGroup", "gname=Spare");
        androidx.fragment.app.FragmentActivity manage = groupsTab();
        View decor = groupList(manage);
        Backend.await(() -> find(decor, "Spare (0)") != null);
        Backend.settle();
        // The edit icon inside the group's row opens SettingParamDialog, where the new name is
        // typed.
        row(decor, "Spare (0)").findViewById(R.id.iv_edit_list).performClick();
        Backend.await(() -> dialog(manage.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.SettingParamDialog.class) != null);
        android.app.Dialog name = dialog(manage.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.SettingParamDialog.class);
        ((TextView) name.findViewById(R.id.txtParam)).setText("Reserve");
        name.findViewById(R.id.btnConfirm).performClick();
        Backend.await(() -> find(decor, "Reserve (0)") != null);
        // The renamed group is on the server with an id above 0.
        assertTrue(groupId("Reserve") > 0);
        // The rename's answers land before the delete starts, so the list does not reload under
        // the tap.
        Backend.settle();
        // The delete icon inside the group's row asks again in a WarningDialog before it deletes.
        row(decor, "Reserve (0)").findViewById(R.id.iv_delete_list).performClick();
        Backend.await(() -> dialog(manage.getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.WarningDialog.class) != null);
        dialog(manage.getSupportFragmentManager(), com.telnolio.iot.clw.widget.dialog.WarningDialog.class)
                .findViewById(R.id.btnConfirm).performClick();
        Backend.await(() -> find(decor, "Reserve (0)") == null);
        // -1 from groupId: no named group "Reserve" is left on the server.
        assertEquals(-1, groupId("Reserve"));
        // The bound car is still in the default group after its empty group went away.
        assertTrue(find(decor, "Default group (1)") != null);
    }

    @Test
    public void deviceListSearchFindsTheCarByName() throws Exception {
        bind("Blue Van", car(22.50, 114.00, ""));
        bind("Red Truck", car(22.60, 114.10, ""));
        androidx.fragment.app.FragmentActivity manage = CarTests.page(2);
        View decor = manage.getWindow().getDecorView();
        // Waits for the search box and for the default group listing both cars before typing.
        Backend.await(() -> manage.findViewById(R.id.txtSearch) != null && find(decor, "Default group (2)") != null);
        // The page's own answers land first, so the search's answer is the last one the page gets.
        Backend.settle();
        ((TextView) manage.findViewById(R.id.txtSearch)).setText("Red");
        // The page shown (all the cars) asks again with the words typed: one car is left.
        androidx.viewpager.widget.ViewPager pages = manage.findViewById(R.id.viewpager);
        // The page is the fragment of the adapter's current item, the one shown, not the whole
        // window.
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter())
                .getItem(pages.getCurrentItem()).getView();
        boolean[] opened = {false};
        Backend.await(() -> {
            // The group's count drops to 1 after the search; its row is tapped only until one tap
            // succeeds.
            opened[0] = opened[0] || tapRow(page, "Default group (1)");
            return shows(page, "Red Truck");
        });
        // The car whose name does not hold "Red" must be gone from the page.
        assertTrue(!shows(page, "Blue Van"));
    }
}
