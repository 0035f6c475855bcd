/*
 * Robolectric tests that open the car report screens against a stub server and check what each
 * screen shows for one day. The class setup starts the server and registers and logs in one
 * account, keeping its token and uid for every test. Each test first calls car() to add a fresh
 * car with its own trace, trips, alarms or media to the server data, bind it to that account and
 * select it in the app. Only then does the test open the menu, click an entry, build the activity
 * that click started and wait for the server's answer. Some tests go on to open a row's detail
 * screen or change the day through the date picker.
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
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnolio.iot.Backend;
import com.telnolio.iot.App;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.statement.activity.AddOilStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.AllAlarmStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.DriveBehaviorStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.EnterFenceStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.FatigueDrivingStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.GasolineTheftStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.IgnitionAlarmStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.MoveAlarmStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.MultimediaRecordStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.ObdStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OilLeakStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OilMassMileageSpeedStatementDetails;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OpenTheDoorStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OutAndEnterFenceStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OutFenceStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OversSpeedStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.PowerDownStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.ShakeStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.UndervoltageAlarmStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.HavaDownActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.IdlingActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.IgnitionActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.MultimediaDetailActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.DayMileageUseOilStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.IdlingStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.IgnitionStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.MileageStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.SosStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.SpeedStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.StopStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.AllAlarmActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.StopActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.ui.pickView.lib.WheelView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import server.StubServer;

/**
 * The car reports. The menu (BaseFragmentActivity2 page 1, StatementFragment) opens each
 * report; a report shows what the stand-in server computes from the car's data-file positions,
 * trips and alarms for the day; an empty day shows the empty view; a row opens its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ReportJobsTest {

    /**
     * Password used both to register the shared account and to log it in during setup.
     */
    private static final String PWD = "abc123";
    /**
     * Shared for the whole class; car() appends each new car to the "cars" array of this server's
     * data.
     */
    private static StubServer server;
    /**
     * Token and uid come from the setup login and are reused for every binding and every app login
     * in the tests.
     */
    private static String token;
    private static int uid;
    /**
     * Counter that keeps car numbers distinct across tests: the first call gives "86813000000" +
     * 1001 = "868130000001001", and the next gives ...1002.
     */
    private static int nextDno = 1;
    /** Local midnight of today, the start of the day the report screens ask for first. */
    private static long day;

    /**
     * Runs once before all tests, in this order: start the server, register the account, log in,
     * then read the token and uid from the "data" object of the login answer.
     */
    @BeforeClass
    public static void up() throws Exception {
        server = CarTests.start();
        String account = "reports@mail.example";
        Backend.carRegister(account, PWD);
        JsonObject data = Backend.carLogin(account, PWD).getAsJsonObject("data");
        token = data.get("token").getAsString();
        uid = data.get("uid").getAsInt();
        long now = System.currentTimeMillis();
        // Dividing and multiplying by 86400000 floors now to the UTC midnight that starts the
        // current UTC date, and subtracting the raw zone offset moves that to local clock
        // midnight. For example, with a +8 h offset the result is 28800000 ms before that UTC
        // midnight.
        day = 86400000L * (now / 86400000L) - TimeZone.getDefault().getRawOffset();
    }

    /**
     * Runs once after all tests and stops the backend started in setup.
     */
    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** Logs the app in and selects a new car of the data file (bound to the user) with these JSON fields. */
    private static String car(String extra) throws Exception {
        // Appending the counter gives each test its own car, so data added for one test never
        // shows in another test's report.
        String dno = "86813000000" + (1000 + nextDno++);
        // The extra fields are joined with a leading comma only when they are non-empty, so
        // car("") gives just {"dno":...,"name":"Van"}.
        JsonObject car = JsonParser.parseString("{\"dno\":\"" + dno + "\",\"name\":\"Van\"" + (extra.isEmpty() ? "" : "," + extra) + "}")
                .getAsJsonObject();
        // The car goes into the server data before binding, so the addDevice call below finds a
        // car with this number.
        server.data().getAsJsonArray("cars").add(car);
        JsonObject bound = Backend.carJson("POST", "personController/addDevice", "dno=" + dno, token, String.valueOf(uid));
        // A status other than 0 fails the test, and the whole answer is used as the failure
        // message.
        assertEquals(bound.toString(), 0, bound.get("status").getAsInt());

        // The app is logged in before the car is selected, and the car is selected under the same
        // "Van" name that the detail checks look for.
        CarTests.logIn("{\"uid\":" + uid + ",\"token\":\"" + token + "\"}");
        CarTests.select("{\"dno\":\"" + dno + "\",\"name\":\"Van\"}");
        return dno;
    }

    /** The report menu as the car home opens it. */
    private static Activity menu() {
        // Requires car() to have run first, so page 1 opens for the selected car.
        Activity menu = CarTests.page(1);
        // Runs any posted main-thread work so the menu's views are ready before a test clicks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Clicks a menu entry and opens the screen it starts. */
    private static Activity openFrom(Activity menu, int id, Class<? extends Activity> expected) {
        // The click only records an intent; started() hands back that intent for the expected
        // class, and setup() then takes the activity through create, start and resume.
        menu.findViewById(id).performClick();
        return Robolectric.buildActivity(expected, CarTests.started(menu, expected)).setup().get();
    }

    /**
     * Clicks the first row of a list screen and builds the detail activity that the click starts.
     */
    private static Activity openRow(Activity list, Class<? extends Activity> expected) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A RecyclerView under Robolectric has no child views until it is measured and laid out.
        // Without the fixed 1080x1920 pass, getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        return Robolectric.buildActivity(expected, CarTests.started(list, expected)).setup().get();
    }

    /**
     * True only when one collected text equals the given string exactly; the detail checks below
     * instead search within texts for "Van".
     */
    private static boolean shows(Activity activity, String text) {
        return Backend.texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void menuOpensEveryReportItLists() throws Exception {
        car("");
        Activity menu = menu();
        // Pairs each menu view id with the screen class its click should start.
        Object[][] entries = {
                {R.id.cvStatementA, SpeedStatementActivity.class}, {R.id.cvStatementB, IdlingStatementActivity.class},
                {R.id.cvStatementC, StopStatementActivity.class}, {R.id.cvStatementD, IgnitionStatementActivity.class},
                {R.id.cvStatementE, MileageStatementActivity.class},
                {R.id.rlStatementFa, DayMileageUseOilStatementActivity.class},
                {R.id.rlStatementFb, OilMassMileageSpeedStatementDetails.class},
                {R.id.rlStatementFc, AddOilStatementActivity.class}, {R.id.rlStatementFd, OilLeakStatementActivity.class},
                {R.id.rlStatementGa, AllAlarmStatementActivity.class}, {R.id.rlStatementGb, SosStatementActivity.class},
                {R.id.rlStatementGc, OversSpeedStatementActivity.class},
                {R.id.rlStatementGd, FatigueDrivingStatementActivity.class},
                {R.id.rlStatementGe, UndervoltageAlarmStatementActivity.class},
                {R.id.rlStatementGf, PowerDownStatementActivity.class}, {R.id.rlStatementGg, ShakeStatementActivity.class},
                {R.id.rlStatementGh, OpenTheDoorStatementActivity.class},
                {R.id.rlStatementGi, IgnitionAlarmStatementActivity.class},
                {R.id.rlStatementGj, MoveAlarmStatementActivity.class},
                {R.id.rlStatementGk, GasolineTheftStatementActivity.class}, {R.id.cvStatementH, ObdStatementActivity.class},
                {R.id.rlStatementIa, EnterFenceStatementActivity.class}, {R.id.rlStatementIb, OutFenceStatementActivity.class},
                {R.id.rlStatementIc, OutAndEnterFenceStatementActivity.class},
                {R.id.cvDriver, DriveBehaviorStatementActivity.class}};
        for (Object[] entry : entries) {
            // Each screen opens as started and asks for its report without failing: the car has
            // nothing that day, so a list shows its empty view (an error shows the error view), and
            // a chart closes its loading dialog with no warning.
            Activity report = openFrom(menu, (Integer) entry[0], (Class<? extends Activity>) entry[1]);
            // Screens without an emptyView are chart screens, and they get the dialog-and-warning
            // check instead.
            View empty = report.findViewById(R.id.emptyView);
            if (empty != null) {
                Backend.await(() -> empty.getVisibility() == View.VISIBLE);
            } else {
                // Waits until the most recent dialog, the loading dialog, is no longer showing.
                Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
                // Checks for three warning strings by their text in the screen, and the failure
                // message names the screen class.
                for (int warning : new int[]{R.string.operation_failure, R.string.data_is_exception, R.string.device_offline}) {
                    assertFalse(entry[1].toString(), shows(report, report.getString(warning)));
                }
            }
            // Finishes the report so the next entry is opened from the same menu without this
            // screen still alive.
            report.finish();
        }
    }

    @Test
    public void idlingReportListsTheRunsWithTheIgnitionOnAndOpensOne() throws Exception {
        // Of the four trace points, only the one at +2 h has the ignition on (acc 1) with speed 0.
        // The +1 h point has speed 0 but acc 0, so exactly one idling row is expected.
        long idle = day + 7200000L;
        car("\"trace\":[{\"time\":" + (day + 3600000L) + ",\"speed\":0,\"acc\":0},"
                + "{\"time\":" + (day + 4200000L) + ",\"speed\":20,\"acc\":1},"
                + "{\"time\":" + idle + ",\"speed\":0,\"acc\":1,\"lat\":22.54,\"lng\":114.05},"
                + "{\"time\":" + (idle + 300000L) + ",\"speed\":25,\"acc\":1}]");
        Activity report = openFrom(menu(), R.id.cvStatementB, IdlingStatementActivity.class);
        RecyclerView rows = report.findViewById(R.id.recyclerView);
        // Waits for the first rows, then requires exactly one, so an extra row arriving in the
        // same answer would fail the test.
        Backend.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row must show the idle start time in the full date-and-time pattern.
        assertTrue(shows(report, ToolUtil.getTime(idle, "yyyy-MM-dd HH:mm:ss")));
        openRow(report, IdlingActivity.class);
    }

    @Test
    public void ignitionReportListsTheDaysTripsAndOpensOne() throws Exception {
        long on = day + 3600000L;
        // The first trip runs from 01:00 to 01:30 of the day. The second ends 30 minutes before
        // the day starts, so only one row is expected.
        car("\"trips\":[{\"startTime\":" + on + ",\"endTime\":" + (on + 1800000L) + ",\"lat\":22.5,\"lng\":114.0,"
                + "\"mileage\":12.5,\"useOil\":1.5},"
                + "{\"startTime\":" + (day - 3600000L) + ",\"endTime\":" + (day - 1800000L) + "}]");
        Activity report = openFrom(menu(), R.id.cvStatementD, IgnitionStatementActivity.class);
        RecyclerView rows = report.findViewById(R.id.recyclerView);
        Backend.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(shows(report, ToolUtil.getTime(on, "yyyy-MM-dd HH:mm:ss")));
        Activity detail = openRow(report, IgnitionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The detail screen must show the car's name somewhere within its texts.
        assertTrue(Backend.texts(detail.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("Van")));
    }

    @Test
    public void stopReportListsTheDaysStopsAndOpensOne() throws Exception {
        long stop = day + 3600000L;
        // The car drives at +30 min, stands with acc 0 from +1 h to +1 h 10 min at one spot, and
        // drives again at +1 h 20 min, which makes one stop starting at stop.
        car("\"trace\":[{\"time\":" + (day + 1800000L) + ",\"speed\":40,\"acc\":1,\"lat\":22.5,\"lng\":114.0},"
                + "{\"time\":" + stop + ",\"speed\":0,\"acc\":0,\"lat\":22.54,\"lng\":114.05},"
                + "{\"time\":" + (stop + 600000L) + ",\"speed\":0,\"acc\":0,\"lat\":22.54,\"lng\":114.05},"
                + "{\"time\":" + (stop + 1200000L) + ",\"speed\":30,\"acc\":1,\"lat\":22.55,\"lng\":114.06}]");
        Activity report = openFrom(menu(), R.id.cvStatementC, StopStatementActivity.class);
        String start = ToolUtil.getTime(stop, "yyyy-MM-dd HH:mm:ss");
        // Waits until the stop's start time shows, then expects a text reading exactly "1." and
        // the empty view gone.
        Backend.await(() -> shows(report, start));
        assertTrue(shows(report, "1."));
        assertEquals(View.GONE, report.findViewById(R.id.emptyView).getVisibility());

        Activity detail = openRow(report, StopActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Backend.texts(detail.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("Van")));
    }

    @Test
    public void emptyDayShowsTheEmptyView() throws Exception {
        car("");
        Activity report = openFrom(menu(), R.id.cvStatementC, StopStatementActivity.class);
        Backend.await(() -> report.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // Passes if the list is hidden, or if it is visible but holds no rows.
        assertTrue(report.findViewById(R.id.recyclerView).getVisibility() != View.VISIBLE
                || ((RecyclerView) report.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void sosReportListsOnlySosAlarmsAndOpensOne() throws Exception {
        // Two alarms of different types, one at +2 h and one 100 s later. The SOS screen must list
        // one of them.
        car("\"alarms\":[{\"id\":\"1\",\"type\":\"0\",\"warnTime\":" + (day + 7200000L) + ",\"lat\":22.5,\"lng\":114.0},"
                + "{\"id\":\"2\",\"type\":\"1\",\"warnTime\":" + (day + 7300000L) + ",\"lat\":22.5,\"lng\":114.0}]");
        Activity menu = menu();
        // Clicks the alarm group card first, as a user does, before the SOS entry inside it.
        menu.findViewById(R.id.cvStatementG).performClick();
        Activity report = openFrom(menu, R.id.rlStatementGb, SosStatementActivity.class);
        RecyclerView rows = report.findViewById(R.id.recyclerView);
        Backend.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        openRow(report, AllAlarmActivity.class);
    }

    /** Picks, as the user does through the toolbar's query button, the same day a year back: the car has nothing then. */
    private static void pickAYearBack(Activity report) {
        // The query button adds the date picker as the last child of the content view, which is
        // why the next two lines fetch it from that position.
        report.findViewById(R.id.btnTopBarRight).performClick();
        ViewGroup content = report.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        WheelView year = picker.findViewById(R.id.year);
        // Turns the year wheel back by one item, then submits the picker so the screen asks again
        // for the same date a year earlier.
        year.setCurrentItem(year.getCurrentItem() - 1);
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void dayMileageChartSumsTheDaysTrips() throws Exception {
        // Mileage sums 12.5 + 7.5 = 20 and fuel sums 1.5 + 0.5 = 2, the two values asserted below
        // for the first entry of data sets 0 and 1. The trace point gives the line charts data for
        // the day.
        car("\"trips\":[{\"startTime\":" + (day + 3600000L) + ",\"endTime\":" + (day + 5400000L) + ",\"mileage\":12.5,\"useOil\":1.5},"
                + "{\"startTime\":" + (day + 7200000L) + ",\"endTime\":" + (day + 9000000L) + ",\"mileage\":7.5,\"useOil\":0.5}],"
                + "\"trace\":[{\"time\":" + (day + 3600000L) + ",\"speed\":40,\"mileage\":100,\"oil\":2}]");
        // Fixes the distance unit before the chart opens; the expected 20 is asserted under this
        // unit.
        ShareManager.setDistanceUnit(1);
        Activity menu = menu();
        menu.findViewById(R.id.cvStatementF).performClick();
        Activity chart = openFrom(menu, R.id.rlStatementFa, DayMileageUseOilStatementActivity.class);
        BarChart bars = chart.findViewById(R.id.barChart);
        Backend.await(() -> bars.getData() != null);
        assertEquals(20f, bars.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(2f, bars.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.01f);

        // A day with nothing clears the chart to its no-data text; so do the speed and fuel line charts.
        pickAYearBack(chart);
        // With no data for that day the chart's data becomes null again, which is the no-data
        // state.
        Backend.await(() -> bars.getData() == null);
        Object[][] lineCharts = {{R.id.cvStatementA, SpeedStatementActivity.class},
                {R.id.rlStatementFb, OilMassMileageSpeedStatementDetails.class}};
        // Each line chart must first load the day's trace point, then lose its data after the same
        // year-back pick.
        for (Object[] entry : lineCharts) {
            Activity report = openFrom(menu, (Integer) entry[0], (Class<? extends Activity>) entry[1]);
            LineChart line = report.findViewById(R.id.vLineChart);
            Backend.await(() -> line.getData() != null);
            pickAYearBack(report);
            Backend.await(() -> line.getData() == null);
        }
    }

    @Test
    public void oilMileageSpeedChartKeepsARowWithAnEmptySpeed() throws Exception {
        // The middle point's speed is an empty string instead of a number, and the other two
        // points are ordinary.
        car("\"trace\":[{\"time\":" + (day + 3600000L) + ",\"speed\":40,\"mileage\":100,\"oil\":30},"
                + "{\"time\":" + (day + 5400000L) + ",\"speed\":\"\",\"mileage\":110,\"oil\":29},"
                + "{\"time\":" + (day + 7200000L) + ",\"speed\":50,\"mileage\":120,\"oil\":28}]");
        Activity menu = menu();
        menu.findViewById(R.id.cvStatementF).performClick();
        Activity chart = openFrom(menu, R.id.rlStatementFb, OilMassMileageSpeedStatementDetails.class);
        LineChart line = chart.findViewById(R.id.vLineChart);
        Backend.await(() -> line.getData() != null);
        // All three data sets must keep 3 entries, so the point with the empty speed is not
        // dropped from any line.
        for (int i = 0; i < 3; i++) {
            assertEquals(3, line.getData().getDataSetByIndex(i).getEntryCount());
        }
    }

    @Test
    public void multimediaRecordDownloadsItsFile() throws Exception {
        long taken = day + 3600000L;
        // A 5-byte temporary photo; its path goes into the car's media record, and the downloaded
        // copy must end up with the same length.
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3, 4, 5});
        car("\"media\":[{\"time\":" + taken + ",\"type\":1,\"file\":\"" + photo.getAbsolutePath() + "\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultimediaRecordStatementActivity.class);
        // The records screen is built straight from an intent instead of through the menu.
        Activity records = Robolectric.buildActivity(MultimediaRecordStatementActivity.class, intent).setup().get();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        Backend.await(() -> rows.getAdapter().getItemCount() > 0);
        // Robolectric binds services with no binder of their own: hand it the downloader service's.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Registers the binder of a directly created downloader service, so a bind to that
        // component receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
                FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        Activity detail = openRow(records, MultimediaDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.downProBtn).performClick();
        // The download is expected under the app folder, in "image", named after the record's time
        // in milliseconds.
        java.io.File saved = new java.io.File(new java.io.File(App.getConfigurator().getAppFolder(), "image"), taken + ".jpg");
        Backend.await(saved::exists);
        // Waits for the full 5 bytes, because the file can exist before it is completely written.
        Backend.await(() -> saved.length() == 5);

        // The downloaded images are listed on their own screen.
        records.findViewById(R.id.llImage).performClick();
        // The image button starts the downloaded-files screen, built here from the intent that
        // click started.
        Activity downloaded = Robolectric.buildActivity(HavaDownActivity.class, CarTests.started(records, HavaDownActivity.class))
                .setup().get();
        // Finding the list inside the wait tolerates views or an adapter that are not ready yet,
        // and it requires exactly one image.
        Backend.await(() -> {
            RecyclerView images = downloaded.findViewById(R.id.recyclerView);
            return images != null && images.getAdapter() != null && images.getAdapter().getItemCount() == 1;
        });
    }

    @Test
    public void downloadedVideosAreListedOnTheirScreen() throws Exception {
        // Puts a 3-byte video named after the day's start into the app folder's "video" directory
        // before any screen opens.
        java.io.File video = new java.io.File(new java.io.File(App.getConfigurator().getAppFolder(), "video"), day + ".mp4");
        video.getParentFile().mkdirs();
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        // Registers a 2000 ms duration with no preparation delay, so Robolectric's media player
        // can open this file path.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(video.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        // An empty car is still selected, because the records screen is opened for the selected
        // car.
        car("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultimediaRecordStatementActivity.class);
        Activity records = Robolectric.buildActivity(MultimediaRecordStatementActivity.class, intent).setup().get();
        records.findViewById(R.id.llVideo).performClick();
        Activity downloaded = Robolectric.buildActivity(HavaDownActivity.class, CarTests.started(records, HavaDownActivity.class))
                .setup().get();
        // The video's entry must show the day's start formatted by ToolUtil.getTime.
        Backend.await(() -> Backend.texts(downloaded.getWindow().getDecorView()).contains(ToolUtil.getTime(day)));
    }
}
