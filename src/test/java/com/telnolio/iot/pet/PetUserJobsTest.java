/*
 * Robolectric tests that drive the pet system's screens against the stub server: recording,
 * uploading and sending yell and home voices, the user centre's switches, cache and logout,
 * password change, owner and pet profile edits, managers, scanning and switching systems. The
 * class setup starts PetJobsTest's shared server and loads one online device per IMEI constant
 * below, so a test binds its own tracker and PetHandler.commands counts only that test's commands.
 * Helpers open a screen from the intent the previous one started, fake touches, microphone clips
 * and gallery picks, and poll private fields until background uploads land. Before every test
 * ButterKnife's click gate is reopened and the camera, audio and image permissions are granted.
 */
package com.telnolio.iot.pet;

import static com.telnolio.iot.pet.PetJobsTest.bind;
import static com.telnolio.iot.pet.PetJobsTest.dialog;
import static com.telnolio.iot.pet.PetJobsTest.home;
import static com.telnolio.iot.pet.PetJobsTest.login;
import static com.telnolio.iot.pet.PetJobsTest.next;
import static com.telnolio.iot.pet.PetJobsTest.signIn;
import static com.telnolio.iot.pet.PetJobsTest.toast;
import static com.telnolio.iot.pet.PetMessagesChatTest.awaitRows;
import static com.telnolio.iot.pet.PetMessagesChatTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.pet.activity.PetAddManageActivity;
import com.telnolio.iot.pet.activity.PetBindActivity;
import com.telnolio.iot.pet.activity.PetChangePasswordActivity;
import com.telnolio.iot.pet.activity.PetEditUserInfoActivity;
import com.telnolio.iot.pet.activity.PetInfoActivity;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.pet.activity.PetModifyInfoActivity;
import com.telnolio.iot.pet.activity.PetSetHomeVoiceActivity;
import com.telnolio.iot.pet.activity.PetUserCenterActivity;
import com.telnolio.iot.pet.activity.PetUserManageActivity;
import com.telnolio.iot.pet.activity.PetUserPageActivity;
import com.telnolio.iot.pet.activity.PetYellActivity;
import com.telnolio.iot.pet.activity.SelectSystemActivity;
import com.telnolio.iot.watch.WatchMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.Result;
import server.PetHandler;
import server.StubServer;

/**
 * The pet system's voice jobs (yell, home voice), the user centre and profile, the pet profile and
 * its managers, the scan screen and the home's system switches, against the stand-in server.
 * ZBar's classes are instrumented, so its native library calls are no-ops under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class PetUserJobsTest {

    /**
     * Distinct device IMEIs, all written into the server's device list by up(); a test that uses
     * its own IMEI keeps its bindings and recorded commands apart from the others.
     */
    static final String YELLER = "860000000000011";
    static final String VOICED = "860000000000012";
    static final String CENTRE = "860000000000013";
    static final String PROFILED = "860000000000014";
    static final String MANAGED = "860000000000015";
    static final String SCANNED = "860000000000016";
    static final String PET = "860000000000017";
    static final String PASSWORD = "860000000000018";
    static final String SWITCHED = "860000000000019";
    static final String PORTRAIT = "860000000000030";
    static final String VOICES = "860000000000031";

    @BeforeClass
    public static void up() throws Exception {
        // Brings up PetJobsTest's shared environment first, since the load at the end of this
        // method goes to PetJobsTest.server.
        PetJobsTest.up();
        // A throwaway file for the device list, removed when the JVM exits.
        File data = File.createTempFile("petuser", ".json");
        data.deleteOnExit();
        // Each device gets online 1 and a position derived from its index: for i = 3 the entry
        // reads imei, online 1, lat 22.53, lng 114.03, because the index digits are appended to
        // the fixed prefixes.
        StringBuilder json = new StringBuilder("{\"petDevices\": [");
        String[] imeis = {YELLER, VOICED, CENTRE, PROFILED, MANAGED, SCANNED, PET, PASSWORD, SWITCHED, PORTRAIT, VOICES};
        for (int i = 0; i < imeis.length; i++) {
            // The separator is empty for the first entry and a comma for the rest, so the array
            // stays valid JSON.
            json.append(i == 0 ? "" : ",").append("{\"imei\": \"").append(imeis[i])
                    .append("\", \"online\": 1, \"lat\": 22.5").append(i).append(", \"lng\": 114.0").append(i).append("}");
        }
        // Closes the array and the object before the text is written out as UTF-8.
        Files.write(data.toPath(), json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        PetJobsTest.server.load(data);
    }

    @AfterClass
    public static void down() {
        // Shuts down what PetJobsTest.up started.
        PetJobsTest.down();
    }

    @Before
    public void grant() throws Exception {
        // ButterKnife's click debounce is lifted by a post on the main looper; a test that ends
        // right after a click leaves it down for the next one.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is made accessible and set with a null receiver.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Grants the permissions the scan, recording and gallery screens need, so those screens go
        // straight on instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** A user logged in to the pet system with the tracker bound, on its home. */
    static PetMainActivity boundHome(String name, String imei) throws Exception {
        // login returns the new account's uid, which bind needs.
        int uid = login(name);
        ShareManager.savePetLoginInfo(new com.telnolio.iot.pet.bean.PetLoginInfo(name, null)); // as the login stores it
        // A status of 0 from bind is the success the rest of the test relies on.
        assertEquals(0, bind(uid, imei).get("status").getAsInt());
        PetMainActivity home = home();
        // Waits until the home has stored this tracker's IMEI and a master user in the pet login
        // info; the tests read both right after, and before then they may still be missing.
        Backend.await(() -> imei.equals(ShareManager.getPetLoginInfo().getImei())
                && ShareManager.getPetLoginInfo().getMasterUser() != null);
        return home;
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // setup() runs the activity through create, start and resume, so its views are inflated
        // and its first requests are sent.
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /**
     * Sends one touch at the centre of the target, worked out from its window position plus half
     * its layout width and height: at (100, 200) with 300 by 300 params the touch lands at (250,
     * 350). It therefore needs layout params with explicit pixel sizes.
     */
    static void touch(Activity a, int action, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getLayoutParams().width / 2f;
        float y = at[1] + target.getLayoutParams().height / 2f;
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0, as for a single finger.
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The microphone's clip: Robolectric's MediaRecorder writes no file, so the test writes what it would have. */
    static File speak(Object owner, String field) throws Exception {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there and not in a superclass.
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object value = f.get(owner);
        // The screen may keep the clip as a File or as a path String; both lead to the same file.
        File clip = value instanceof File ? (File) value : new File((String) value);
        // Writes an AMR header line followed by the file's name, so each clip's bytes differ and
        // can be matched against the upload later.
        Files.write(clip.toPath(), ("#!AMR\n" + clip.getName()).getBytes(StandardCharsets.ISO_8859_1));
        // The recorder times the clip by the wall clock: a second and a bit of speech.
        Thread.sleep(1200);
        // Then lets the main looper run the same 1.2 s of posted work, so timers the screen
        // started also see the time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        return clip;
    }

    /** What the stand-in server keeps under an uploaded file's address (http://cdn.example/KEY). */
    static byte[] uploaded(String url) throws Exception {
        // The key is everything after the last slash: an address ending in /abc.amr is read back
        // from the stub server as abc.amr.
        String key = url.substring(url.lastIndexOf('/') + 1);
        try (InputStream in = new URL("http://localhost:" + StubServer.CLW_PORT + "/" + key).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The picture the gallery hands back, as PictureSelector's result listener receives it. */
    static File pick() throws Exception {
        // A small seven-byte file is enough, since the tests compare only lengths and addresses.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = LocalMedia.create();
        media.setRealPath(photo.getPath());
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // The listener is read from the selector config now, so the screen's picker must have been
        // opened first; the tests call Backend.albumReady and click the picker's row before
        // pick().
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(list);
        return photo;
    }

    /** The toolbar's back icon: its listener runs 200 ms after the tap. */
    static void back(Activity a) {
        a.findViewById(R.id.ivTopBarLeft).performClick();
        // Idles 300 ms, longer than the 200 ms the icon's listener waits, so the screen has acted
        // before the test checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Confirms the PetConfirmDialog shown under the tag. */
    static void confirm(FragmentActivity a, String tag) {
        // dialog finds the fragment by tag; the click goes to the confirm button in its Dialog.
        dialog(a, tag).getDialog().findViewById(R.id.tvConfirm).performClick();
    }

    /** The user centre, from the home's left icon, once it lists the pet (and the add row). */
    private static PetUserCenterActivity centre(PetMainActivity home) {
        home.findViewById(R.id.ivMainLeft).performClick();
        PetUserCenterActivity centre = open(home, PetUserCenterActivity.class);
        // Two items means the bound pet plus the add row, so the list has loaded from the server.
        Backend.await(() -> ((RecyclerView) centre.findViewById(R.id.rvPetList)).getAdapter().getItemCount() == 2);
        return centre;
    }

    /** The pet's profile, from the first row of the user centre's list once it lists the pet. */
    private static PetInfoActivity petInfo(PetUserCenterActivity centre) {
        RecyclerView pets = centre.findViewById(R.id.rvPetList);
        // Child views exist only after the list is laid out, so the item count is awaited and
        // layout runs before the first row is clicked.
        Backend.await(() -> pets.getAdapter().getItemCount() == 2);
        layout(centre);
        pets.getChildAt(0).performClick();
        return open(centre, PetInfoActivity.class);
    }

    /** Waits until the screen's media player (in the field) plays, and returns it. */
    static android.media.MediaPlayer playing(Object owner, String field) throws Exception {
        // Polls until the field holds a player that reports playing; a reflection failure becomes
        // an AssertionError instead of a silent false.
        Backend.await(() -> {
            try {
                android.media.MediaPlayer p = (android.media.MediaPlayer) field(owner, field);
                return p != null && p.isPlaying();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Reads the field again once the wait has passed, so the caller gets the player that was
        // playing.
        return (android.media.MediaPlayer) field(owner, field);
    }

    /** Yell: hold to talk records a clip, it is uploaded and sent to the tracker as cmd 222. */
    @Test
    public void yellRecordsUploadsAndSendsTheVoice() throws Exception {
        PetMainActivity home = boundHome("olga", YELLER);
        // The yell button on the home starts the yell screen, which open builds from that intent.
        home.findViewById(R.id.tvYell).performClick();
        PetYellActivity yell = open(home, PetYellActivity.class);
        // Lays the screen out so the ring has a position in the window for touch to use.
        layout(yell);
        // The screen draws as a person sees it (the ring with its icon).
        yell.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        View ring = yell.findViewById(R.id.rlYellBtn);
        // Pressing the ring starts recording, which shows the recording overlay.
        touch(yell, MotionEvent.ACTION_DOWN, ring);
        assertEquals(View.VISIBLE, yell.findViewById(R.id.rlYellRecord).getVisibility());
        // speak writes the clip where the screen's recordPath points and lets 1.2 s pass, long
        // enough to count as speech.
        File clip = speak(yell, "recordPath");
        // The bytes are read now because the screen deletes the clip after sending, as asserted
        // below.
        byte[] sound = Files.readAllBytes(clip.toPath());
        touch(yell, MotionEvent.ACTION_UP, ring);
        // Releasing the ring uploads and sends; the success toast marks the end of that chain.
        Backend.await(() -> yell.getString(R.string.send_succues).equals(toast()));
        assertFalse(clip.exists());

        List<JsonObject> sent = PetHandler.commands(YELLER);
        // Exactly one command reached this tracker: the yell, cmd 222.
        assertEquals(1, sent.size());
        assertEquals(222, sent.get(0).get("cmd").getAsInt());
        // voiceType 0 marks a yell; the home voice test below expects 1 for the same command.
        assertEquals(0, sent.get(0).getAsJsonObject("body").get("voiceType").getAsInt());
        String url = sent.get(0).getAsJsonObject("body").get("voicePath").getAsString();
        assertTrue(url, url.startsWith("http://cdn.example/") && url.endsWith(".amr"));
        // ISO-8859-1 maps each byte to one char, so equal strings mean the uploaded bytes equal
        // the recorded ones, with a readable diff on failure.
        assertEquals(new String(sound, StandardCharsets.ISO_8859_1), new String(uploaded(url), StandardCharsets.ISO_8859_1));
    }

    /** Home voice: recorded in the add dialog, kept by the tracker (cmd 222 type 1), then chosen. */
    @Test
    public void homeVoiceIsRecordedKeptAndChosen() throws Exception {
        PetMainActivity home = boundHome("pia", VOICED);
        // The control button opens a dialog on the home; its set-home-voice row starts the voices
        // screen.
        home.findViewById(R.id.tvControl).performClick();
        DialogFragment control = dialog(home);
        control.getDialog().findViewById(R.id.rlSetHomeVoice).performClick();
        PetSetHomeVoiceActivity voices = open(home, PetSetHomeVoiceActivity.class);
        // With nothing kept yet the screen shows its empty state, which also means its first load
        // has finished.
        Backend.await(() -> voices.findViewById(R.id.llNoVoice).getVisibility() == View.VISIBLE);
        voices.findViewById(R.id.tvAddVoicePls).performClick();
        // The add dialog is tagged with the activity's simple name; it is awaited because showing
        // a DialogFragment is asynchronous.
        Backend.await(() -> voices.getSupportFragmentManager().findFragmentByTag("PetSetHomeVoiceActivity") != null);
        DialogFragment add = (DialogFragment) voices.getSupportFragmentManager().findFragmentByTag("PetSetHomeVoiceActivity");
        View record = add.getDialog().findViewById(R.id.tvRecord);
        // The record button toggles: the first click starts recording into recordFile, speak fills
        // it, the second click stops.
        record.performClick();
        speak(add, "recordFile");
        record.performClick();
        add.getDialog().findViewById(R.id.tvConfirm).performClick();
        RecyclerView list = voices.findViewById(R.id.rvVoiceList);
        // Lays out on every poll so child count reflects rows the adapter has received since the
        // last pass.
        Backend.await(() -> {
            layout(voices);
            return voices.findViewById(R.id.llhasVoice).getVisibility() == View.VISIBLE && list.getChildCount() == 2;
        });
        // The first command for this IMEI is the kept voice, with voiceType 1 and a voicePath the
        // stub server can serve.
        JsonObject kept = PetHandler.commands(VOICED).get(0);
        assertEquals(222, kept.get("cmd").getAsInt());
        assertEquals(1, kept.getAsJsonObject("body").get("voiceType").getAsInt());
        assertNotNull(uploaded(kept.getAsJsonObject("body").get("voicePath").getAsString()));

        // Clicking the first row's voice area chooses it; the stored voiceId and the server's
        // device setting both become "1".
        list.getChildAt(0).findViewById(R.id.llVoice).performClick();
        Backend.await(() -> "1".equals(ShareManager.getPetLoginInfo().getVoiceId()));
        JsonObject set = PetJobsTest.call("GET", "SettingApi/getDevSetByImei?imei=" + VOICED);
        assertEquals("1", set.getAsJsonObject("data").get("voiceId").getAsString());
    }

    /** The user centre: the notification switch is kept, the cache cleared, logout returns to the login. */
    @Test
    public void userCentreSwitchesNotificationsClearsCacheAndLogsOut() throws Exception {
        PetUserCenterActivity centre = centre(boundHome("quinn", CENTRE));
        // The centre shows the logged-in owner's name.
        assertEquals("quinn", ((TextView) centre.findViewById(R.id.tvMasterName)).getText().toString());

        CheckBox notify = centre.findViewById(R.id.cbNotification);
        boolean was = ShareManager.getNotifySwitch();
        assertEquals(was, notify.isChecked());
        // The click happens with the box pressed, as a real tap would leave it; the switch state
        // is stored in ShareManager and must flip.
        notify.setPressed(true);
        notify.performClick();
        assertEquals(!was, ShareManager.getNotifySwitch());

        File junk = new File(centre.getCacheDir(), "junk.bin");
        // A 4096-byte file in the cache directory gives the clear action something to delete.
        Files.write(junk.toPath(), new byte[4096]);
        centre.findViewById(R.id.rlClearCache).performClick();
        // Clearing asks first; the file is gone only after the dialog is confirmed.
        confirm(centre, "PetUserCenterActivity");
        Backend.await(() -> !junk.exists());
        // Idles a second so the completion toast posted after clearing has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(centre.getString(R.string.clear_done), toast());

        centre.findViewById(R.id.rlSystemSwitch).performClick();
        // The system switch opens the system picker with hasBack true, so it can return to this
        // screen.
        assertTrue(next(centre, SelectSystemActivity.class).getBooleanExtra("hasBack", false));

        // The logout dialog uses the same tag as the clear-cache one, so the old dialog must be
        // gone first or confirm would click it.
        Backend.await(() -> centre.getSupportFragmentManager().findFragmentByTag("PetUserCenterActivity") == null);
        centre.findViewById(R.id.rlLoginout).performClick();
        confirm(centre, "PetUserCenterActivity");
        Intent login = next(centre, LoginActivity.class);
        // Logout clears the task so the pet screens cannot be reached with back from the login.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A null user info and a user info without data both count as logged out.
        assertNull(ShareManager.getUserInfo() == null ? null : ShareManager.getUserInfo().getData());
    }

    /** Password: a wrong old password is refused; the right one changes it and logs out. */
    @Test
    public void passwordChangeRefusesAWrongOldOne() throws Exception {
        PetMainActivity home = boundHome("rosa", PASSWORD);
        String phone = ShareManager.getUserInfo().getData().getPhone();
        // Resets the account's password through the car API with a fresh phone code, so the old
        // password is known to the test.
        Backend.carCall("GET", "userController/getPhoneCode?usedTo=2&phone=" + phone, null, null, null);
        // Passwords go to the server as ToolUtil.md5 of the clear text, as the reset call here
        // sends them.
        Backend.carCall("POST", "userController/resetPwd", "account=" + phone + "&code=" + StubServer.lastCode(phone)
                + "&pwd=" + ToolUtil.md5("old123"), null, null);
        home.findViewById(R.id.ivMainLeft).performClick();
        PetUserCenterActivity centre = open(home, PetUserCenterActivity.class);
        centre.findViewById(R.id.rlChangePassword).performClick();
        PetChangePasswordActivity change = open(centre, PetChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.tvOldPwd)).setText("wrong1");
        ((EditText) change.findViewById(R.id.tvRegistPwd1)).setText("new456");
        ((EditText) change.findViewById(R.id.tvRegistPwd2)).setText("new456");
        change.findViewById(R.id.btnEditPass).performClick();
        // A wrong old password yields the failure toast and the screen stays open for another try.
        Backend.await(() -> change.getString(R.string.pwd_fail).equals(toast()));
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.tvOldPwd)).setText("old123");
        Backend.await(() -> true);
        change.findViewById(R.id.btnEditPass).performClick();
        // With the right old password the change succeeds, the screen finishes and points to the
        // login.
        Backend.await(change::isFinishing);
        assertEquals(change.getString(R.string.forget_pass_reset_success), toast());
        next(change, LoginActivity.class);
        // The new password now works for a car login, so the server really changed it.
        assertEquals(0, Backend.carLogin(phone, "new456").get("status").getAsInt());
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        // Only the owner's own class is searched, as in speak; a superclass field would throw
        // NoSuchFieldException.
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The owner's profile: an empty name refused, a new name and an uploaded photo saved and read back. */
    @Test
    public void profileNameAndPhotoAreSavedAndReadBack() throws Exception {
        PetMainActivity home = boundHome("sven", PROFILED);
        // The uid is kept to sign the same account in again at the end.
        int uid = ShareManager.getUserInfo().getData().getUid();
        PetUserCenterActivity centre = centre(home);
        centre.findViewById(R.id.rlMaster).performClick();
        PetUserPageActivity page = open(centre, PetUserPageActivity.class);
        page.findViewById(R.id.btAddOrEdit).performClick();
        PetEditUserInfoActivity edit = open(page, PetEditUserInfoActivity.class);
        assertEquals("sven", ((TextView) edit.findViewById(R.id.tvName)).getText().toString());

        edit.findViewById(R.id.rlName).performClick();
        // The name row starts the modify screen; the intent is kept so the result can be routed
        // back by hand.
        Intent modifyIntent = next(edit, PetModifyInfoActivity.class);
        PetModifyInfoActivity modify = Robolectric.buildActivity(PetModifyInfoActivity.class, modifyIntent).setup().get();
        EditText content = modify.findViewById(R.id.etContent);
        assertEquals("sven", content.getText().toString());
        // Whitespace alone is refused like an empty name, and the screen stays open.
        content.setText("  ");
        modify.findViewById(R.id.tvTopBarRight).performClick();
        assertEquals(modify.getString(R.string.any_item_cannot_be_null), toast());
        assertFalse(modify.isFinishing());
        content.setText("Sven Dog");
        modify.findViewById(R.id.tvTopBarRight).performClick();
        assertTrue(modify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // Robolectric does not carry results between activities built separately, so the modify
        // screen's result is handed to the edit screen here.
        shadowOf(edit).receiveResult(modifyIntent, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("Sven Dog", ((TextView) edit.findViewById(R.id.tvName)).getText().toString());

        // Prepares the album before the head row opens the picker, so pick() finds its listener.
        Backend.albumReady();
        edit.findViewById(R.id.rlUserHead).performClick();
        File photo = pick();
        // Waits until photoPath holds the uploaded address; the stub server's copy must be as long
        // as the picked file.
        String url = uploadedTo(edit, "photoPath");
        assertEquals(Files.readAllBytes(photo.toPath()).length, uploaded(url).length);

        // Going back saves the profile and finishes with the new name in the result.
        back(edit);
        Backend.await(edit::isFinishing);
        assertEquals("Sven Dog", shadowOf(edit).getResultIntent().getStringExtra("username"));

        // Read back from the server on the next home visit.
        signIn(uid);
        home();
        Backend.await(() -> ShareManager.getPetLoginInfo().getMasterUser() != null);
        assertEquals("Sven Dog", ShareManager.getPetLoginInfo().getMasterUser().getName());
        assertEquals(url, ShareManager.getPetLoginInfo().getMasterUser().getPhoto());
    }

    /** A contact's privacy box changed alone, the text as it was: the change is handed back. */
    @Test
    public void privacyChangedAloneIsHandedBack() {
        // Starts the modify screen directly in mail mode with an existing value and no text
        // change.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetModifyInfoActivity.class)
                .putExtra("modifyType", PetModifyInfoActivity.MODIFY_USER_MAIL).putExtra("oriValue", "sven@mail.example");
        PetModifyInfoActivity modify = Robolectric.buildActivity(PetModifyInfoActivity.class, intent).setup().get();
        // Only the privacy box changes; saving must still return OK with is_open true.
        modify.findViewById(R.id.cbPrivacy).performClick();
        modify.findViewById(R.id.tvTopBarRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertTrue(shadowOf(modify).getResultIntent().getBooleanExtra("is_open", false));
    }

    /** The pet's profile from the managers screen: a new name saved and read back, then unbound. */
    @Test
    public void petProfileIsEditedAndTheTrackerUnbound() throws Exception {
        PetMainActivity home = boundHome("tara", PET);
        // The bound IMEI as the home stored it, which the pet profile must show.
        String imei = ShareManager.getPetLoginInfo().getImei();
        home.findViewById(R.id.tvManage).performClick();
        PetUserManageActivity manage = open(home, PetUserManageActivity.class);
        manage.findViewById(R.id.rlPet).performClick();
        PetInfoActivity info = open(manage, PetInfoActivity.class);
        assertEquals(imei, ((TextView) info.findViewById(R.id.tvImei)).getText().toString());
        info.findViewById(R.id.rlName).performClick();
        Intent modifyIntent = next(info, PetModifyInfoActivity.class);
        PetModifyInfoActivity modify = Robolectric.buildActivity(PetModifyInfoActivity.class, modifyIntent).setup().get();
        ((EditText) modify.findViewById(R.id.etContent)).setText("Bello");
        modify.findViewById(R.id.tvTopBarRight).performClick();
        // Hands the modify screen's result to the pet profile by hand, as in the owner profile
        // test.
        shadowOf(info).receiveResult(modifyIntent, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        // Back saves the new name; it lands both in the stored pet login info and on the server.
        back(info);
        Backend.await(info::isFinishing);
        assertEquals("Bello", ShareManager.getPetLoginInfo().getName());
        JsonObject pet = PetJobsTest.call("GET", "petApi/getPetsInfoByImei?imei=" + imei);
        assertEquals("Bello", pet.getAsJsonObject("data").get("name").getAsString());

        // A new profile screen from the same intent must show the saved name.
        PetInfoActivity again = Robolectric.buildActivity(PetInfoActivity.class, info.getIntent()).setup().get();
        assertEquals("Bello", ((TextView) again.findViewById(R.id.tvName)).getText().toString());
        again.findViewById(R.id.tvUnBind).performClick();
        // Unbinding asks first; after confirming, the screen finishes with the success toast.
        confirm(again, "PetInfoActivity");
        Backend.await(again::isFinishing);
        assertEquals(again.getString(R.string.operate_successfully), toast());
        home();
        assertEquals("0", PetJobsTest.bindCode());
    }

    /** Managers: an unregistered phone is refused; a registered one becomes a manager and is removed again. */
    @Test
    public void managerIsAddedByPhoneAndRemoved() throws Exception {
        int uma = login("uma");
        // A second registered account whose phone can be added as a manager.
        String umaPhone = PetJobsTest.ACCOUNTS.get(uma).get("phone").getAsString();
        PetMainActivity home = boundHome("victor", MANAGED);
        home.findViewById(R.id.tvManage).performClick();
        PetUserManageActivity manage = open(home, PetUserManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.rvMemList);
        // At first the list has one row before anything is added.
        awaitRows(manage, list, 1);
        manage.findViewById(R.id.btAddUserManage).performClick();
        PetAddManageActivity add = open(manage, PetAddManageActivity.class);
        ((EditText) add.findViewById(R.id.etPhone)).setText("13999999999");
        add.findViewById(R.id.tvTopBarRight).performClick();
        Backend.await(() -> add.getString(R.string.pet_number_not_regist).equals(toast()));
        ((EditText) add.findViewById(R.id.etPhone)).setText(umaPhone);
        // A registered phone is accepted and the screen finishes with the success toast.
        add.findViewById(R.id.tvTopBarRight).performClick();
        Backend.await(add::isFinishing);
        assertEquals(add.getString(R.string.pet_bind_success), toast());

        // A new managers screen loads the list from the server again.
        PetUserManageActivity again = Robolectric.buildActivity(PetUserManageActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.rvMemList);
        Backend.await(() -> {
            layout(again);
            return rows.getChildCount() == 2 && Backend.texts(rows).contains("uma");
        });
        View umaRow = null;
        // Finds the row whose texts contain the added account's name; the wait above guarantees it
        // exists, so umaRow is set.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Backend.texts(rows.getChildAt(i)).contains("uma")) {
                umaRow = rows.getChildAt(i);
            }
        }
        umaRow.findViewById(R.id.rlDel).performClick();
        // Deleting asks first; after confirming, one row is left here and one manager on the
        // server.
        confirm(again, "PetUserManageActivity");
        awaitRows(again, rows, 1);
        assertEquals(1, PetJobsTest.call("GET", "devUserApi/getManagers?imei=" + MANAGED).getAsJsonArray("data").size());
    }

    /** The scan screen opens with ZBar's scanner; a scanned unknown IMEI is refused, a known one binds. */
    @Test
    public void scannedImeiIsCheckedAndBound() throws Exception {
        // The user has no tracker bound, so the home offers the bind button that opens the scan
        // screen.
        login("wes");
        PetMainActivity home = home();
        home.findViewById(R.id.btnBind).performClick();
        PetBindActivity scan = open(home, PetBindActivity.class);
        // handleResult is called as ZBar's scanner would after a scan; an IMEI missing from the
        // server's device list is refused and the screen finishes.
        scan.handleResult(result("869999999999999"));
        Backend.await(scan::isFinishing);
        assertEquals(scan.getString(R.string.pet_imei_not_valid), toast());

        PetBindActivity again = Robolectric.buildActivity(PetBindActivity.class).setup().get();
        // An IMEI loaded in up() binds, and the next screen receives it as bind_imei.
        again.handleResult(result(SCANNED));
        Backend.await(again::isFinishing);
        assertEquals(again.getString(R.string.pet_bind_success), toast());
        assertEquals(SCANNED, next(again, com.telnolio.iot.pet.activity.PetBindSuccessActivity.class)
                .getStringExtra("bind_imei"));
    }

    static Result result(String contents) {
        // A ZBar Result carrying only the scanned text, which is all handleResult is given here.
        Result r = new Result();
        r.setContents(contents);
        return r;
    }

    /** The home's switches: to the car system at once; to the watch system after its home info. */
    @Test
    public void homeSwitchesToTheCarAndWatchSystems() throws Exception {
        PetMainActivity home = boundHome("xena", SWITCHED);
        // Stored watch login info, as a login would leave it, so the watch switch has something to
        // open with.
        ShareManager.saveWatchLoginInfo(new com.telnolio.iot.watch.model.bean.WatchLoginInfo()); // as the login stores it
        // The car switch finishes the home at once and records the car system as selected.
        home.findViewById(R.id.ivCar).performClick();
        assertTrue(home.isFinishing());
        next(home, MainActivity.class);
        assertEquals(ShareManager.SYSTEM_CAR, ShareManager.getSystemSelecteType());

        // Clears the stored selection before the next home.
        ShareManager.setSystemSelectType(0);
        PetMainActivity again = home();
        again.findViewById(R.id.ivWatch).performClick();
        // The watch switch finishes only after its home info arrives, so it is awaited.
        Backend.await(again::isFinishing);
        next(again, WatchMainActivity.class);
        assertEquals(ShareManager.SYSTEM_WATCH, ShareManager.getSystemSelecteType());
    }

    /** Log out from the home of a user without a tracker: after the confirmation, the login screen, the user gone. */
    @Test
    public void unboundHomeLogsOut() throws Exception {
        login("yuri");
        PetMainActivity home = home();
        home.findViewById(R.id.tvLogout).performClick();
        confirm(home, "PetMainActivity");
        Intent login = next(home, LoginActivity.class);
        // The login screen is started as a new task, and the stored user data is gone.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(ShareManager.getUserInfo() == null ? null : ShareManager.getUserInfo().getData());
    }

    /** Waits until the screen's field holds an uploaded file's address, and returns it. */
    static String uploadedTo(Object owner, String field) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the address it read.
        String[] url = new String[1];
        Backend.await(() -> {
            try {
                url[0] = (String) field(owner, field);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Only an address under the stub server's upload host counts; before the upload
            // finishes the field holds something else or null.
            return url[0] != null && url[0].startsWith("http://cdn.example/");
        });
        return url[0];
    }

    /** The pet's own photo and its vaccination record (picture and text), from the user centre's pet list: uploaded, saved, read back. */
    @Test
    public void petPhotoAndVaccinationRecordAreSavedAndReadBack() throws Exception {
        PetMainActivity home = boundHome("ugo", PORTRAIT);
        home.findViewById(R.id.ivMainLeft).performClick();
        // Reaches the pet profile through the user centre's pet list rather than the managers
        // screen.
        PetInfoActivity info = petInfo(open(home, PetUserCenterActivity.class));
        assertEquals(PORTRAIT, ((TextView) info.findViewById(R.id.tvImei)).getText().toString());

        // The album is prepared again before each picker is opened, for the head photo here and
        // the vaccination card below.
        Backend.albumReady();
        info.findViewById(R.id.rlHead).performClick();
        File photo = pick();
        String photoUrl = uploadedTo(info, "photo");
        assertEquals(Files.readAllBytes(photo.toPath()).length, uploaded(photoUrl).length);

        Backend.albumReady();
        info.findViewById(R.id.rlPrevente).performClick();
        // The vaccination dialog is tagged with the activity's simple name and appears
        // asynchronously.
        Backend.await(() -> info.getSupportFragmentManager().findFragmentByTag("PetInfoActivity") != null);
        DialogFragment record = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("PetInfoActivity");
        record.getDialog().findViewById(R.id.ivUpload).performClick();
        File card = pick();
        ((EditText) record.getDialog().findViewById(R.id.etPrevention)).setText(" rabies 2026-03 ");
        record.getDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals("rabies 2026-03", ((TextView) info.findViewById(R.id.tvEpidemic)).getText().toString());
        // The card's upload lands in epidemicImage, separately from the head photo's address.
        String cardUrl = uploadedTo(info, "epidemicImage");
        assertEquals(Files.readAllBytes(card.toPath()).length, uploaded(cardUrl).length);

        // Back saves photo, card and record to the server, which is checked right after.
        back(info);
        Backend.await(info::isFinishing);
        JsonObject pet = PetJobsTest.call("GET", "petApi/getPetsInfoByImei?imei=" + PORTRAIT).getAsJsonObject("data");
        assertEquals(photoUrl, pet.get("photo").getAsString());
        assertEquals(cardUrl, pet.get("epidemicImage").getAsString());
        assertEquals("rabies 2026-03", pet.get("epidemicRecord").getAsString());

        // Read back: the user centre's list comes from the server again and opens the pet with them.
        PetInfoActivity shown = petInfo(Robolectric.buildActivity(PetUserCenterActivity.class).setup().get());
        assertEquals("rabies 2026-03", ((TextView) shown.findViewById(R.id.tvEpidemic)).getText().toString());
        assertEquals(cardUrl, field(shown, "epidemicImage"));
        assertEquals(photoUrl, field(shown, "photo"));
    }

    /** The tracker's home voices: one plays in the list; the one in use cannot be deleted, another is (cmd 223). */
    @Test
    public void homeVoicePlaysAndIsDeleted() throws Exception {
        int uid = login("vera");
        assertEquals(0, bind(uid, VOICES).get("status").getAsInt());
        // Two voices are kept directly through the command API with voiceType 1, as the add dialog
        // sends them; the JSON body is URL-encoded into the query.
        for (String clip : new String[]{"a.amr", "b.amr"}) { // kept by the tracker as the add dialog sends them
            String body = "{\"cmd\":222,\"type\":\"0xDE\",\"body\":{\"voiceType\":1,\"voicePath\":\"http://cdn.example/" + clip + "\"}}";
            assertEquals(0, PetJobsTest.call("POST", "cmd/commandIssue?uid=" + uid + "&imei=" + VOICES + "&body="
                    + java.net.URLEncoder.encode(body, StandardCharsets.UTF_8)).get("status").getAsInt());
        }
        com.google.gson.JsonArray kept = PetJobsTest.call("POST", "SettingApi/getVoiceRecordByImei?imei=" + VOICES)
                .getAsJsonArray("data");
        // Ids come back in list order: the first is set in use, the second is the one deleted
        // later.
        int inUse = kept.get(0).getAsJsonObject().get("id").getAsInt();
        int other = kept.get(1).getAsJsonObject().get("id").getAsInt();
        assertEquals(0, PetJobsTest.call("POST", "SettingApi/updSetting?imei=" + VOICES + "&voiceId=" + inUse)
                .get("status").getAsInt());
        home();
        // Opening the home stores the tracker's voiceId; the wait makes the in-use voice known
        // before the voices screen opens.
        Backend.await(() -> "1".equals(ShareManager.getPetLoginInfo().getVoiceId()));

        PetSetHomeVoiceActivity voices = Robolectric.buildActivity(PetSetHomeVoiceActivity.class).setup().get();
        RecyclerView list = voices.findViewById(R.id.rvVoiceList);
        // Three rows after layout, the in-use voice first with its selected mark.
        awaitRows(voices, list, 3);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ivSelected).getVisibility());
        List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();

        // Play the second: the tracker's copy is streamed; the row shows it playing until the end.
        String url = kept.get(1).getAsJsonObject().get("file_path").getAsString();
        // Registers a 2000 ms clip with no preparation delay for the streamed address, so
        // Robolectric's player can prepare and play it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        list.getChildAt(1).findViewById(R.id.ivVoicePlay).performClick();
        // The player streams the server's file_path, and the row's Voice is marked playing
        // meanwhile.
        android.media.MediaPlayer player = playing(voices, "mediaPlayer");
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertTrue(((com.telnolio.iot.pet.bean.VoiceBean.Voice) rows.get(1)).isPlaying());
        // Idling 3 s passes the 2 s length, so completion runs and both the player and the row
        // stop playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(player.isPlaying());
        assertFalse(((com.telnolio.iot.pet.bean.VoiceBean.Voice) rows.get(1)).isPlaying());

        // The voice in use: refused, nothing sent.
        int sent = PetHandler.commands(VOICES).size();
        list.getChildAt(0).findViewById(R.id.llRightMenu).performClick();
        assertEquals(voices.getString(R.string.delete_voice_select_hint), toast());
        // The refusal reloads the list; settling lets that reload finish before the count is
        // checked.
        Backend.settle(); // the list it reloads
        assertEquals(sent, PetHandler.commands(VOICES).size());

        // The reload replaced the rows, so layout runs again before the second row is used.
        layout(voices);
        list.getChildAt(1).findViewById(R.id.llRightMenu).performClick();
        awaitRows(voices, list, 2);
        assertEquals(voices.getString(R.string.operate_successfully), toast());
        // The first command after the count is the delete: cmd 223 carrying the other voice's id.
        JsonObject delete = PetHandler.commands(VOICES).get(sent);
        assertEquals(223, delete.get("cmd").getAsInt());
        assertEquals(other, delete.getAsJsonObject("body").get("id").getAsInt());
        com.google.gson.JsonArray left = PetJobsTest.call("POST", "SettingApi/getVoiceRecordByImei?imei=" + VOICES)
                .getAsJsonArray("data");
        // The server keeps one voice, the one in use.
        assertEquals(1, left.size());
        assertEquals(inUse, left.get(0).getAsJsonObject().get("id").getAsInt());
    }
}
