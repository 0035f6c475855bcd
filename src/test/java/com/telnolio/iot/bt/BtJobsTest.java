/*
 * Drives the Bluetooth settings screen and the voice list screen under Robolectric against
 * SimulatedTracker, covering scanning, login, writing a setting, a setting that is never answered,
 * a wrong password, and the voice list's listing, transfer, delete and paging. Backend is started
 * once for the class, while the tracker and the BleUtils singleton's password are set again before
 * every test, so each test starts from a known tracker and password. A test opens the settings
 * screen, calls scanAndTap and then awaitMenu in that order, and only then works the menu. All the
 * screens' asynchronous steps run on the main looper, which await moves forward in 100 ms steps of
 * looper time until a condition holds.
 */
package com.telnolio.iot.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.clj.fastble.SimulatedTracker;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Bluetooth settings and the voice list in BLE mode, against the stand-in tracker that FastBle's
 * stand-in scans for and talks to.
 */
@RunWith(RobolectricTestRunner.class)
public class BtJobsTest {

    @BeforeClass
    public static void up() throws Exception {
        // Started once for every test in the class and stopped in down(), so all tests talk to the
        // same backend.
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Before
    public void fresh() {
        // SimulatedTracker.get() hands every test the same tracker, and the tests change it
        // through setMute and addClip, so it is reset before each one.
        SimulatedTracker.reset();
        // This is the password the tracker accepts: aWrongPasswordIsAskedForAgain overrides it
        // after this runs and gets in only by typing "123456" again.
        BleUtils.getInstance().password = "123456";
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application before any screen is built, so the scan and connect
        // steps do not stop at a permission check.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper with its clock moving along (the BLE steps wait 0.3-1 s each). */
    private static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time: the loop gives up with an
        // AssertionError after 15 real seconds even though each pass only advances the looper by
        // 100 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // idleFor runs every task due within the next 100 ms of looper time, so a BLE step
            // that waits 1 s completes after about ten passes without real sleeping.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static DialogFragment dialog(BtSettingActivity activity) {
        // Showing a DialogFragment commits its transaction asynchronously; idling first lets it
        // commit, or findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no dialog with this tag is shown, which aWrongPasswordIsAskedForAgain
        // uses as its wait condition.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BtSettingActivity");
    }

    /** Scan, tap the tracker found; returns once the screen has the tracker's answer to the login. */
    private static void scanAndTap(BtSettingActivity activity) {
        activity.findViewById(R.id.btnScan).performClick();
        RecyclerView list = activity.findViewById(R.id.btList);
        // The row's ViewHolder must exist too, because findViewHolderForAdapterPosition returns
        // null until the RecyclerView has laid the row out, even when the adapter already counts
        // it.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Exactly one device is found and it is the simulated tracker, so the tap below connects
        // to it.
        assertEquals(SimulatedTracker.NAME, ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // Tapping the row starts the connect and login; the method returns right after the click,
        // so the caller waits for the outcome.
        row.performClick();
    }

    private static void awaitMenu(BtSettingActivity activity) {
        // The menu becomes visible only after a successful login, and the title then carries the
        // tracker's name.
        await(() -> activity.findViewById(R.id.svMenu).getVisibility() == View.VISIBLE);
        assertEquals(SimulatedTracker.NAME, ((TextView) activity.findViewById(R.id.tvTopBarTitle)).getText().toString());
    }

    @Test
    public void scanConnectAndWriteASetting() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        ActivityController<BtSettingActivity> c = Robolectric.buildActivity(BtSettingActivity.class).setup();
        BtSettingActivity activity = c.get();
        scanAndTap(activity);
        awaitMenu(activity);
        // the tracker's firmware version came with the login: the update card shows
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardUpdate).getVisibility());

        activity.findViewById(R.id.cardFix).performClick();
        // The setting's dialog is looked up by the tag the activity shows it under, after the
        // looper has committed it.
        DialogFragment fix = dialog(activity);
        View root = fix.getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.txtParam)).setText("30");
        root.findViewById(R.id.btnConfirm).performClick();

        // The success toast appears only once the tracker has answered the write.
        await(() -> activity.getString(R.string.bt_setting_success).equals(ShadowToast.getTextOfLatestToast()));
        // The tracker itself now stores "30" under "fix", which shows the value reached it and was
        // not only shown on screen.
        assertEquals("30", SimulatedTracker.get().getParam("fix"));
        c.pause().stop().destroy();
        // Destroying the activity must also drop the BLE connection, since BleUtils is a singleton
        // that would otherwise keep it into the next test.
        assertTrue(!BleUtils.getInstance().isBleConnected());
    }

    @Test
    public void aSettingTheTrackerNeverAnswersTimesOut() {
        ActivityController<BtSettingActivity> c = Robolectric.buildActivity(BtSettingActivity.class).setup();
        BtSettingActivity activity = c.get();
        scanAndTap(activity);
        awaitMenu(activity);
        // Muted only after the login, so the connection is up but the setting below gets no
        // answer.
        SimulatedTracker.get().setMute(true);

        activity.findViewById(R.id.cardTimezone).performClick();
        View root = dialog(activity).getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.txtParam)).setText("8");
        root.findViewById(R.id.btnConfirm).performClick();

        // Each await pass moves the looper clock on, so the screen's own timeout fires in looper
        // time and its toast shows well inside the 15 s deadline.
        await(() -> activity.getString(R.string.operation_timeout).equals(ShadowToast.getTextOfLatestToast()));
        c.pause().stop().destroy();
    }

    @Test
    public void aWrongPasswordIsAskedForAgain() {
        // Set after fresh() has set the correct password, so the login below is refused.
        BleUtils.getInstance().password = "000000"; // the phone's password is not the tracker's
        ActivityController<BtSettingActivity> c = Robolectric.buildActivity(BtSettingActivity.class).setup();
        BtSettingActivity activity = c.get();
        scanAndTap(activity);

        // dialog() idles the looper on every pass, so the password dialog is found as soon as the
        // tracker's refusal has arrived.
        await(() -> dialog(activity) != null);
        View root = dialog(activity).getDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.bt_password_error), ((TextView) root.findViewById(R.id.tvTitle)).getText().toString());
        // After a refused login the menu stays hidden; only the dialog is offered.
        assertEquals(View.GONE, activity.findViewById(R.id.svMenu).getVisibility());
        ((EditText) root.findViewById(R.id.txtParam)).setText("123456");
        // Confirming retries the login with the typed password, and the menu then shows as in the
        // other tests.
        root.findViewById(R.id.btnConfirm).performClick();

        awaitMenu(activity);
        c.pause().stop().destroy();
    }

    @Test
    public void voiceListOverBleListsTransfersAndDeletes() {
        // The clips are added under today's date in yyMMdd, and the cache key below is that same
        // date followed by the clip's file name.
        String today = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(new Date());
        // the tracker's recordings of today: two AMR clips and an MP3
        SimulatedTracker.get().addClip(today, "083015", 0);
        SimulatedTracker.get().addClip(today, "120540", 0);
        // The third argument is 0 for the first two clips and 1 for the third; the first one is
        // listed as "083015.AMR".
        SimulatedTracker.get().addClip(today, "184502", 1);
        ActivityController<BtSettingActivity> c = Robolectric.buildActivity(BtSettingActivity.class).setup();
        BtSettingActivity setting = c.get();
        scanAndTap(setting);
        awaitMenu(setting);

        setting.findViewById(R.id.tvTopBarRight).performClick();
        // Robolectric does not launch a started activity; it records the intent, which the test
        // then uses to build the voice list screen itself.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(BtVoiceListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BtVoiceListActivity> v = Robolectric.buildActivity(BtVoiceListActivity.class, next).setup();
        BtVoiceListActivity voices = v.get();
        RecyclerView list = voices.findViewById(R.id.reList);
        // Three rows, one per clip, and the first row's ViewHolder laid out before it is read.
        await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        // The earliest clip is the first row, named by its time followed by its extension.
        assertEquals("083015.AMR", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());

        // tap the first clip: it comes over in chunks into the app folder, then plays
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llcontent).performClick();
        // The key is the date followed by the file name, for example "<yyMMdd>083015.AMR".
        String key = today + "083015.AMR";
        // getVoiceUrl returns a non-null path once the transfer has finished and the clip has a
        // local file.
        await(() -> com.telnolio.iot.clw.utils.ShareManager.getVoiceUrl(key) != null);
        File clip = new File(com.telnolio.iot.clw.utils.ShareManager.getVoiceUrl(key));
        assertTrue(clip.exists());
        // The local file must have exactly 6 + 50 * 32 = 1606 bytes.
        assertEquals(6 + 50 * 32, clip.length());

        // swipe-delete the second clip, confirmed
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDelete).performClick();
        // Idled so the confirm dialog's fragment transaction commits before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) voices.getSupportFragmentManager().findFragmentByTag("BtVoiceListActivity");
        assertNotNull(confirm);
        confirm.getDialog().getWindow().getDecorView().findViewById(R.id.btnConfirm).performClick();
        // The row disappears only after the delete has gone through, and the tracker's list then
        // holds the other two clips by their file names.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, SimulatedTracker.get().getClips(today).size());
        assertTrue(!SimulatedTracker.get().getClips(today).contains("120540.AMR"));

        // The voice list closes first, then the settings screen, so neither is left running into
        // the next test.
        v.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    /** A finger pulling the list up past the footer's height, at the end of the list: load more. */
    private static void pullUp(View layout) {
        // Horizontally centred, starting 10 px above the layout's bottom edge.
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 10f;
        // 200 dp in pixels: with a density of 2 this is 400 px, so the finger ends 440 px above
        // where it started.
        float far = 200 * layout.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        // A whole gesture of down, two moves and up, 50 ms apart, dispatched straight to the
        // layout; the short 40 px move comes before the long one.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y - 40, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x, y - 40 - far, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, x, y - 40 - far, 0));
    }

    @Test
    public void aClipRecordedAfterAnEmptyLaterPageIsListedByTheNextLoadMore() {
        String today = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(new Date());
        // a full first page of ten clips
        for (int i = 0; i < 10; i++) {
            // %02d pads the index, giving the times "080000" to "080009", all on the first page.
            SimulatedTracker.get().addClip(today, String.format(Locale.ENGLISH, "0800%02d", i), 0);
        }
        ActivityController<BtSettingActivity> c = Robolectric.buildActivity(BtSettingActivity.class).setup();
        BtSettingActivity setting = c.get();
        scanAndTap(setting);
        awaitMenu(setting);
        setting.findViewById(R.id.tvTopBarRight).performClick();
        ActivityController<BtVoiceListActivity> v = Robolectric.buildActivity(BtVoiceListActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup();
        BtVoiceListActivity voices = v.get();
        RecyclerView list = voices.findViewById(R.id.reList);
        View layout = voices.findViewById(R.id.contentView);
        // Ten rows is a full first page, so a further page is only fetched by pulling up at the
        // end.
        await(() -> list.getAdapter().getItemCount() == 10);

        // the second page is empty; then the tracker records one more clip, which is on page 2
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The first pull asks for page 2, which is still empty.
        pullUp(layout);
        // Two seconds of looper time for that empty load to finish before the tracker records
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Recorded after the empty answer, so this clip is only on the page that already came back
        // empty.
        SimulatedTracker.get().addClip(today, "090000", 0);
        // The second pull must ask for page 2 again rather than a later page, or the list would
        // never reach 11 rows.
        pullUp(layout);
        await(() -> list.getAdapter().getItemCount() == 11);

        v.pause().stop().destroy();
        c.pause().stop().destroy();
    }
}
