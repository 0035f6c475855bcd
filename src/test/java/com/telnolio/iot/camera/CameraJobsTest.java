/*
 * Robolectric tests of the car's live-view and playback screens, each backed by a StandInDevice
 * camera registered under a UID. Class setup gives the backend one car with two camera channels,
 * then registers and logs in an account, binds the car to it and keeps the login data. That data
 * is saved into ShareManager before every test. Each test registers its camera before the screen
 * opens, reaches the screen through the control card or through startAction, and polls with await
 * while the camera answers from its own threads. It then destroys the screen and only after that
 * unregisters the camera, so the same UID can be registered again.
 */
package com.telnolio.iot.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;


import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordenex.bean.GateWayDevice;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylato.vr.GLView;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.ui.home.activity.PictureActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.VideoLiveActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.VideoPlaybackActivity;
import com.telnolio.iot.clw.mvp.ui.home.fragment.ControlFragment;
import com.telnolio.iot.clw.utils.ShareManager;
import com.tutk.IOTC.StandInDevice;
import com.view.timeline.MyHorizontalScrollView;
import com.view.timeline.MyYILIanView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The car's camera screens as ControlFragment starts them (the channel's camera UID from the
 * server's camera list), against the stand-in TUTK camera; the screens log in as admin/admin.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    /**
     * The car's device number, used in the backend's car list, in the addDevice binding and in
     * ControlFragment.newInstance.
     */
    private static final String DNO = "868120000000077";
    /**
     * Front's channelUid. A camera registered at this UID is the one the control card's first row
     * opens.
     */
    private static final String LIVE_UID = "CAMLIVE0000000000001";
    /** The login of the account that has bound the car. */
    private static String login;

    /**
     * Registration, login and addDevice run in that order: addDevice needs the login's token, and
     * binding makes the car's camera list available to this account.
     */
    @BeforeClass
    public static void up() throws Exception {
        // the car's two camera channels, as the server's camera list (getChannelBydno) gives it
        Backend.start().data().add("cars", JsonParser.parseString("[{\"dno\": \"" + DNO + "\", \"cameras\": "
                + "[{\"id\": 1, \"channelId\": \"1\", \"channelName\": \"Front\", \"channelUid\": \"" + LIVE_UID + "\"}, "
                + "{\"id\": 2, \"channelId\": \"2\", \"channelName\": \"Rear\", \"channelUid\": \"CAMREAR0000000000009\"}]}]"));
        Backend.carRegister("camera@cars.example", "abc123");
        JsonObject user = Backend.carLogin("camera@cars.example", "abc123").getAsJsonObject("data");
        Backend.carCall("POST", "personController/addDevice", "dno=" + DNO, user.get("token").getAsString(), null);
        // The login's data object is kept as JSON text; logIn wraps it in a status-0 envelope to
        // rebuild a UserInfo.
        login = user.toString();
    }

    /** The app logged in as the car's user. */
    @Before
    public void logIn() {
        // This runs before every test, so each one starts logged in whatever earlier tests stored.
        ShareManager.saveUserInfo(new Gson().fromJson("{\"status\":0,\"data\":" + login + "}", UserInfo.class));
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** Runs the main looper, its clock moving with real time (the camera answers from its own threads). */
    private static void await(BooleanSupplier condition) {
        // The deadline is 15 s of real time, after which an AssertionError fails the test. A
        // condition that is already true returns before any idling.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // idleFor moves the looper clock on by 50 ms, so delayed main-thread posts run. The 20
            // ms real sleep gives the camera's threads time to answer between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A camera entry of the control card (live or playback): the camera list shows the car's two
     * cameras, each row its name alone, and Front's row opens its screen.
     */
    private static Intent fromControlCard(int card) {
        // These permissions are granted before any screen opens, so the screens' permission checks
        // find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before the first click of the card.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ControlFragment.newInstance(null, DNO)).commitNow();
        // The card is clicked again on every round until a fragment tagged "ControlFragment"
        // exists. executePendingTransactions makes a fragment committed by the click visible to
        // the lookup in the same round.
        await(() -> {
            host.findViewById(card).performClick();
            host.getSupportFragmentManager().executePendingTransactions();
            return host.getSupportFragmentManager().findFragmentByTag("ControlFragment") != null;
        });
        // The looper is idled so the dialog's rows are bound before their children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("ControlFragment"))
                .getDialog().findViewById(R.id.rvDialog);
        // Each row's visible texts must be exactly its channel name, with nothing else shown.
        assertEquals(Arrays.asList("Front"), Backend.texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("Rear"), Backend.texts(rows.getChildAt(1)));
        rows.getChildAt(0).performClick();
        // This returns the intent the row started without building that screen; the caller builds
        // it.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * This opens the live screen through its startAction on a bare host, without the control card.
     * The device number and channel are fixed, and only the UID varies between callers.
     */
    private static ActivityController<VideoLiveActivity> live(String uid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoLiveActivity.startAction(host, "860000000000001", "1", uid);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(VideoLiveActivity.class, intent).setup();
    }

    /**
     * The private field "device" is read by reflection. getDeclaredField searches only the runtime
     * class itself, not its superclasses, and throws if the field is absent.
     */
    private static GateWayDevice device(Object activity) throws Exception {
        java.lang.reflect.Field f = activity.getClass().getDeclaredField("device");
        f.setAccessible(true);
        return (GateWayDevice) f.get(activity);
    }

    @Test
    public void liveViewPlaysMutesRecordsAndSnaps() throws Exception {
        // The credentials admin/admin match the login the screens use, so this camera accepts the
        // connection.
        StandInDevice cam = StandInDevice.register(LIVE_UID, "admin", "admin");
        // Mute starts off, so audio start must reach the camera and the later click has to turn
        // mute on.
        ShareManager.setVideoLiveMute(false);
        Intent intent = fromControlCard(R.id.cardVideo);
        assertEquals(VideoLiveActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoLiveActivity> c = Robolectric.buildActivity(VideoLiveActivity.class, intent).setup();
        VideoLiveActivity activity = c.get();
        GLView video = activity.findViewById(R.id.video_player);
        // The view counts as playing once GLView has a last playing view, and that view's width
        // must equal the camera's width.
        await(() -> video.getLastPlayingView() != null);
        assertEquals(cam.width, video.getLastPlayingView().getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
        assertNotNull(cam.timeZone);
        assertTrue(cam.received.contains(StandInDevice.IOTYPE_AUDIO_START));

        // mute: the camera is told to stop its audio, and the choice is kept
        cam.received.clear();
        activity.findViewById(R.id.ivMute).performClick();
        assertTrue(ShareManager.isVideoLiveMute());
        await(() -> cam.received.contains(StandInDevice.IOTYPE_AUDIO_STOP));

        // record a second of the stream into DCIM/Camera
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        activity.findViewById(R.id.ivRecordVideo).performClick();
        long started = System.currentTimeMillis();
        // The recording is stopped after just over 1 s of real time, with the looper kept running
        // meanwhile.
        await(() -> System.currentTimeMillis() - started > 1000);
        activity.findViewById(R.id.ivRecordVideo).performClick();
        await(() -> {
            // Exactly one non-empty Bn*.mp4 must appear in DCIM/Camera. An empty or missing
            // directory keeps the wait going.
            File[] files = dir.listFiles((d, n) -> n.startsWith("Bn") && n.endsWith(".mp4"));
            return files != null && files.length == 1 && files[0].length() > 0;
        });

        // snapshot: the last picture opens in PictureActivity
        activity.findViewById(R.id.ivCapture).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // If no screen was started, the failure message carries the latest toast to show why.
        assertNotNull("snapshot not opened; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(PictureActivity.class.getName(), next.getComponent().getClassName());

        // leaving stops the stream
        c.pause().stop().destroy();
        // Either stop command is accepted as the stream ending.
        await(() -> cam.received.contains(StandInDevice.IOTYPE_LIVE_STOP) || cam.received.contains(StandInDevice.IOTYPE_STREAMS_STOP));
        StandInDevice.unregister(cam.uid);
    }

    @Test
    public void aWrongPasswordIsReportedAndRetried() throws Exception {
        // The camera expects the password "secret", while the screen logs in with admin, so
        // authentication fails.
        StandInDevice cam = StandInDevice.register("CAMPWD00000000000002", "admin", "secret");
        ActivityController<VideoLiveActivity> c = live(cam.uid);
        VideoLiveActivity activity = c.get();
        await(() -> activity.getString(R.string.camera_offline_and_reconnect).equals(ShadowToast.getTextOfLatestToast()));
        GateWayDevice device = device(activity);
        // The device records the password failure as its status tip and stays offline.
        assertEquals("password error", device.getOnLineStatusTip());
        assertTrue(!device.isOnline());
        assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
        assertNull(((GLView) activity.findViewById(R.id.video_player)).getLastPlayingView());

        // the screen refuses the camera's controls while it is not connected
        activity.findViewById(R.id.ivCapture).performClick();
        // Capture while disconnected shows camera_offline instead of starting a snapshot.
        assertEquals(activity.getString(R.string.camera_offline), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
        StandInDevice.unregister(cam.uid);
    }

    @Test
    public void anUnknownUidIsReportedAsNotConnected() throws Exception {
        // No camera is registered at this UID.
        ActivityController<VideoLiveActivity> c = live("NOSUCHCAM00000000003");
        VideoLiveActivity activity = c.get();
        // device() throws checked exceptions, which a BooleanSupplier cannot, so they are rethrown
        // as AssertionError.
        await(() -> {
            try {
                return "not connect".equals(device(activity).getOnLineStatusTip());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
        assertNull(((GLView) activity.findViewById(R.id.video_player)).getLastPlayingView());
        c.pause().stop().destroy();
    }

    @Test
    public void playbackShowsTheDaysRecordsAndPlaysFromTheCard() {
        // the timeline's ruler reads the day from android.text.format.Time, which runs on
        // Robolectric's clock (1970 at the start): set that clock to now, as on a phone
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - ShadowSystem.currentTimeMillis()));
        int now = (int) (System.currentTimeMillis() / 1000);
        StandInDevice cam = StandInDevice.register(LIVE_UID, "admin", "admin");
        // The camera holds one record covering the last 3600 s up to now, in seconds.
        cam.addRecord(now - 3600, now);
        ShareManager.setVideoPlaybackMute(true);
        Intent intent = fromControlCard(R.id.cardVideoPlayback);
        assertEquals(VideoPlaybackActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoPlaybackActivity> c = Robolectric.buildActivity(VideoPlaybackActivity.class, intent).setup();
        VideoPlaybackActivity activity = c.get();

        MyHorizontalScrollView timeline = activity.findViewById(R.id.myHorizontalScrollView);
        MyYILIanView ruler = (MyYILIanView) timeline.getChildAt(0);
        // The wait ends once the ruler holds record data with a positive byte count.
        await(() -> ruler.mNoteInfoData != null && ruler.mNoteInfoData.bytes > 0);
        boolean marked = false;
        // The day counts as marked if any byte of the bitmap is non-zero.
        for (byte b : ruler.mNoteInfoData.dataBitMap) marked |= b != 0;
        // The record data must start at the timeline's start of today.
        assertEquals(timeline.getToadyStartTime(), ruler.mNoteInfoData.starttime);
        assertTrue("the last hour's records are on the timeline", marked);

        GLView monitor = activity.findViewById(R.id.live_monitor);
        await(() -> monitor.getLastPlayingView() != null);
        // Playback counts as started once the view shows a picture and the camera has received a
        // playback control command.
        await(() -> cam.received.contains(StandInDevice.IOTYPE_PLAYBACK_CTRL));

        c.pause().stop().destroy();
        StandInDevice.unregister(cam.uid);
    }

    @Test
    public void playbackWithoutACardCloses() {
        StandInDevice cam = StandInDevice.register("CAMNOSD0000000000005", "admin", "admin");
        // A record status of 0 makes this camera report no memory card.
        cam.recordStatus = 0;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlaybackActivity.startAction(host, cam.uid);
        ActivityController<VideoPlaybackActivity> c = Robolectric.buildActivity(VideoPlaybackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        VideoPlaybackActivity activity = c.get();
        // The screen is expected to finish on its own, leaving the no-memory-card toast as the
        // latest toast.
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.playback_error_no_memory_card), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
        StandInDevice.unregister(cam.uid);
    }
}
