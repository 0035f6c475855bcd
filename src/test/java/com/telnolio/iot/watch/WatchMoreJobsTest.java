/*
 * Drives the watch app's screens end to end under Robolectric against the StubServer backend, one
 * job per test, and then checks both the screens and what the server or local store kept. Every
 * test first logs a user in and binds it to a watch serial number from DATA that no other test
 * uses, because all tests share one backend started once for the class. Screens are opened by
 * clicking through the app; each started activity is then built from the intent its parent
 * recorded. The main looper is idled or advanced wherever a dialog, a delayed callback or the next
 * started activity must be settled before the test reads it. The shared helpers come from
 * WatchJobsTest, and the StubServer ports are used to read uploads and server state back directly.
 */
package com.telnolio.iot.watch;

import static com.telnolio.iot.watch.WatchJobsTest.await;
import static com.telnolio.iot.watch.WatchJobsTest.bind;
import static com.telnolio.iot.watch.WatchJobsTest.familyChat;
import static com.telnolio.iot.watch.WatchJobsTest.find;
import static com.telnolio.iot.watch.WatchJobsTest.function;
import static com.telnolio.iot.watch.WatchJobsTest.functions;
import static com.telnolio.iot.watch.WatchJobsTest.grant;
import static com.telnolio.iot.watch.WatchJobsTest.http;
import static com.telnolio.iot.watch.WatchJobsTest.login;
import static com.telnolio.iot.watch.WatchJobsTest.press;
import static com.telnolio.iot.watch.WatchJobsTest.recordPath;
import static com.telnolio.iot.watch.WatchJobsTest.recycler;
import static com.telnolio.iot.watch.WatchJobsTest.row;
import static com.telnolio.iot.watch.WatchJobsTest.start;
import static com.telnolio.iot.watch.WatchJobsTest.started;
import static com.telnolio.iot.watch.WatchJobsTest.text;
import static com.telnolio.iot.watch.WatchJobsTest.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.database.DaoUtils;
import com.telnolio.iot.database.entity.WatchChatLog;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.watch.WatchJobsTest.Login;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.watch.utils.EncodingUtils;
import com.telnolio.iot.watch.view.account.activity.AddWatchActivity;
import com.telnolio.iot.watch.view.account.activity.ApplyForActivity;
import com.telnolio.iot.watch.view.account.activity.BindAndUnbindActivity;
import com.telnolio.iot.watch.view.account.activity.ChangeWatchActivity;
import com.telnolio.iot.watch.view.account.activity.EditRelationActivity;
import com.telnolio.iot.watch.view.account.activity.MineDataActivity;
import com.telnolio.iot.watch.view.account.activity.WatchNumActivity;
import com.telnolio.iot.watch.view.function.activity.CollectionMsgManageActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonAActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonBActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonEActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionFriendActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionMoreAActivity;
import com.telnolio.iot.watch.view.function.activity.SoundAndSnakeActivity;
import com.telnolio.iot.watch.view.home.BindHintActivity;
import com.telnolio.iot.watch.view.home.FunctionActivity;
import com.telnolio.iot.watch.view.home.MineActivity;
import com.telnolio.iot.watch.view.home.MsgActivity;
import com.telnolio.iot.watch.view.home.MsgDetailActivity;
import com.telnolio.iot.watch.view.home.TalkActivity;
import com.telnolio.iot.watch.view.home.TalkMemberActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StubServer;

/**
 * More of the watch system's jobs through its real screens against the stand-in server: voice
 * sending, log out and the system switch, adding a watch from a picked QR image, switching and
 * unbinding, the fee query, SMS forwarding, friends, scheduled power, messages, chat members and
 * the watch's data. Native graphics: a picked image is decoded for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchMoreJobsTest {

    /**
     * Backend fixture, with one watch per test so that state one test leaves on a watch cannot
     * reach another. Only W2001 and W2014 carry one incoming voice entry, so their chat logs start
     * with one row. W2008's feeReply is the text the fee test expects back. W2009's two SMS
     * entries and W2010's two friends are the rows those tests count and delete. Watches without
     * extra fields start empty, so later reads show only what the test itself wrote.
     */
    private static final String DATA = "{\"watches\": ["
            + "{\"sno\": \"W2001\", \"name\": \"Ava\", \"lat\": 22.5, \"lng\": 114.0,"
            + " \"chat\": [{\"chatType\": 0, \"voiceUrl\": \"http://localhost:7271/v.amr\"}]},"
            + "{\"sno\": \"W2003\", \"name\": \"Cal\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2004\", \"name\": \"Dan\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2005\", \"name\": \"Eve\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2006\", \"name\": \"Fay\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2007\", \"name\": \"Gus\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2008\", \"name\": \"Hal\", \"lat\": 22.5, \"lng\": 114.0, \"feeReply\": \"Balance 42.00\"},"
            + "{\"sno\": \"W2009\", \"name\": \"Ida\", \"lat\": 22.5, \"lng\": 114.0, \"sms\": ["
            + " {\"type\": 1, \"phone\": \"10010\", \"content\": \"Your bill\", \"receiveTime\": 1700000000000},"
            + " {\"type\": 1, \"phone\": \"95555\", \"content\": \"Your code\", \"receiveTime\": 1700000100000}]},"
            + "{\"sno\": \"W2010\", \"name\": \"Ian\", \"lat\": 22.5, \"lng\": 114.0, \"friends\": ["
            + " {\"name\": \"Amy\", \"phone\": \"13800000021\", \"friendNumber\": \"W9001\"},"
            + " {\"name\": \"Ben\", \"phone\": \"13800000022\", \"friendNumber\": \"W9002\"}]},"
            + "{\"sno\": \"W2011\", \"name\": \"Jay\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2012\", \"name\": \"Kay\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2013\", \"name\": \"Lou\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2015\", \"name\": \"Ned\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2016\", \"name\": \"Oli\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W2014\", \"name\": \"Mia\", \"lat\": 22.5, \"lng\": 114.0,"
            + " \"chat\": [{\"chatType\": 0, \"voiceUrl\": \"http://localhost:7271/v.amr\"}]}"
            + "]}";

    /**
     * Runs once, before any test, so every test in the class sees the same backend loaded with
     * DATA.
     */
    @BeforeClass
    public static void up() throws Exception {
        // The whole class shares this single load, so no test may depend on another having run
        // first, or on running alone.
        WatchJobsTest.up(DATA);
    }

    @AfterClass
    public static void down() {
        // Stops the backend after the last test so it does not outlive this class.
        Backend.stop();
    }

    @Test
    public void aVoiceClipIsUploadedSentAndKeptInTheChatLog() throws Exception {
        // Each test takes the Login returned here and uses its user info to read the local store
        // and query the server.
        Login me = login();
        bind(me, "W2001", "Ava");
        // Both permissions are granted before the chat screen opens, so the press on the talk
        // button is not stopped by a permission request.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TalkActivity chat = familyChat();
        RecyclerView log = recycler(chat.getWindow().getDecorView());

        // held over a second; the recorder stand-in writes nothing, so the clip is written here
        View talk = chat.findViewById(R.id.btnTouchToTalk);
        // The press starts at event time 0, and the release below carries time 1100, so both the
        // event times and the real clock span more than a second.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The path comes from the chat activity itself, so the clip is written exactly where the
        // send step will look for it.
        File clip = new File(recordPath(chat));
        Files.write(clip.toPath(), "AAC clip".getBytes(StandardCharsets.US_ASCII));
        // Real wall time passes here, not only looper time, so any duration the code measures with
        // the system clock also exceeds a second.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 5, 5, 0));
        // The success toast shows that the upload and the send both finished before the log is
        // checked.
        await(() -> chat.getString(R.string.send_succues).equals(ShadowToast.getTextOfLatestToast()));
        // Two rows: the incoming entry from DATA plus the clip just sent.
        await(() -> log.getChildCount() == 2);
        // After a send the local clip file is gone, so only the uploaded copy remains.
        assertFalse(clip.exists());

        String sent = null;
        // The store is read for this user and W2001. Rows with iscome 0 are the ones this device
        // sent, and when there are several, the last one read wins.
        for (WatchChatLog kept : DaoUtils.readAllWatchChatLog(0, me.info.getUid(), "W2001")) {
            if (kept.getIscome() == 0) {
                sent = kept.getVoiceUrl();
            }
        }
        // The message carries the value found, so a failure shows whether it was null or had the
        // wrong host.
        assertTrue(String.valueOf(sent), sent != null && sent.startsWith("http://cdn.example/"));
        String key = sent.substring("http://cdn.example/".length());
        // Fetching the key back from the CLW port and matching the exact bytes written above
        // proves the upload carried the file's content, not only its name.
        assertEquals("AAC clip", http(StubServer.CLW_PORT, key, null, null));
    }

    @Test
    public void chatMembersAreListedAndTheLocalLogIsCleared() {
        Login me = login();
        bind(me, "W2014", "Mia");
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built directly with the "family" extra rather than through familyChat, so this chat
        // opens on the extra given here.
        TalkActivity chat = Robolectric.buildActivity(TalkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TalkActivity.class).putExtra("family", "4")).setup().get();
        RecyclerView log = recycler(chat.getWindow().getDecorView());
        // One row, from the incoming voice entry DATA gives W2014.
        await(() -> log.getChildCount() == 1);
        chat.findViewById(R.id.ivTopBarRight).performClick();
        TalkMemberActivity members = start(chat, TalkMemberActivity.class);
        RecyclerView grid = members.findViewById(R.id.rvMemList);
        // Two cells, the current user and the add entry, as the next assertion checks by their
        // texts.
        await(() -> grid.getChildCount() == 2);
        List<String> names = Backend.texts(grid);
        assertTrue(names.toString(), names.contains(members.getString(R.string.contacts_me))
                && names.contains(members.getString(R.string.item_add)));

        members.findViewById(R.id.rvClearTalk).performClick();
        // Idling lets the warning dialog fragment attach, which it must before dialogButton can
        // find it by tag.
        shadowOf(Looper.getMainLooper()).idle();
        dialogButton(members, "WarnDialog", R.id.btnConfirm).performClick();
        // Two seconds of looper time let the clearing and its toast finish before the local store
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(members.getString(R.string.clear_done), ShadowToast.getTextOfLatestToast());
        // The chat log stored on this device for this user and watch is now empty, not only the
        // list on screen.
        assertTrue(DaoUtils.readAllWatchChatLog(0, me.info.getUid(), "W2014").isEmpty());
    }

    @Test
    public void logOutFromTheHomeEndsTheSession() {
        Login me = login();
        assertTrue(homeInfoByToken(me).contains("\"status\":2"));
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        // This user has bound no watch, so the rebind prompt showing marks the home as fully
        // loaded.
        await(() -> home.findViewById(R.id.tvReBind).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tvLoginOut).performClick();
        // Logging out finishes the home screen. The idle then runs the start of the next activity,
        // so getNextStartedActivity can see it.
        await(home::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The stored user info is cleared on this device, alongside the server dropping the token.
        assertNull(ShareManager.getUserInfo());
        assertTrue(homeInfoByToken(me).contains("\"status\":105")); // the server let the token go
    }

    @Test
    public void theHomeSwitchesToTheCarAndThePetSystems() {
        login();
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> home.findViewById(R.id.tvReBind).getVisibility() == View.VISIBLE);
        // Switching to the car system finishes the home screen within one looper idle, so no await
        // is needed here.
        home.findViewById(R.id.ivCar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The chosen system is also stored, so it holds beyond this screen.
        assertEquals(ShareManager.SYSTEM_CAR, ShareManager.getSystemSelecteType());

        // The first home has finished, so a new instance is built for the pet switch.
        WatchMainActivity again = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        again.findViewById(R.id.ivPet).performClick();
        await(again::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PetMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ShareManager.SYSTEM_PET, ShareManager.getSystemSelecteType());
    }

    @Test
    public void aWatchWithAnAdminIsRequestedFromAPickedQrImage() throws Exception {
        // A first user binds W2003 and so becomes its admin. The login on the next line makes the
        // user who then asks to add the same watch.
        bind(login(), "W2003", "Cal");
        login();
        // Image access for the album and camera access for the scanner screen are both granted up
        // front.
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> home.findViewById(R.id.tvReBind).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tvReBind).performClick();
        AddWatchActivity add = start(home, AddWatchActivity.class);

        // A real PNG QR code that encodes W2003 is written to the cache, and with native graphics
        // it is decoded for real after it is picked.
        File image = new File(add.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            EncodingUtils.createQRCode("W2003", 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The backend's album is readied before the album is opened by the top-bar button.
        Backend.albumReady();
        add.findViewById(R.id.tvTopBarRight).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(image.getPath());
        // the album (PictureSelector's own screen) hands back the picked image
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(picked)));
        // The add screen finishes once the picked image has been decoded and the watch found.
        await(add::isFinishing);

        EditRelationActivity relation = start(add, EditRelationActivity.class);
        ((RecyclerView) relation.findViewById(R.id.rvRelation)).getChildAt(1).performClick();
        await(() -> relation.getSupportFragmentManager().findFragmentByTag("AddWatchNeedPermissionDialog") != null);
        // Idling lets the dialog's view come up before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        dialogButton(relation, "AddWatchNeedPermissionDialog", R.id.btnApplyFor).performClick();
        ApplyForActivity apply = start(relation, ApplyForActivity.class);
        apply.findViewById(R.id.btnSendApplyFor).performClick();
        // The result block is visible right after the click, with no wait, so the send's result
        // shows on the same pass.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.llResultApplyFor).getVisibility());
        apply.findViewById(R.id.btnConfirm).performClick();

        BindHintActivity hint = start(apply, BindHintActivity.class);
        hint.findViewById(R.id.btnCommit).performClick();
        await(hint::isFinishing);
        WatchMainActivity waiting = start(hint, WatchMainActivity.class);
        // The new home shows the waiting-for-admin hint instead of the watch, because the request
        // still awaits the admin.
        await(() -> waiting.getString(R.string.watch_wait_admin_confirm).equals(text(waiting, R.id.tvWaitHint)));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.rvWaitConfirmHint).getVisibility());
    }

    @Test
    public void theActiveWatchIsSwitchedFromMine() {
        Login me = login();
        bind(me, "W2004", "Dan");
        bind(me, "W2005", "Eve");
        // The controller is kept so the same home can be paused and resumed after the switch.
        ActivityController<WatchMainActivity> homeCtl = Robolectric.buildActivity(WatchMainActivity.class).setup();
        WatchMainActivity home = homeCtl.get();
        // Of the two watches, the one bound last, W2005, is the one the home shows first.
        await(() -> "Eve".equals(text(home, R.id.tvNickName)));
        home.findViewById(R.id.llMine).performClick();
        MineActivity mine = start(home, MineActivity.class);
        mine.findViewById(R.id.tvSwitch).performClick();
        ChangeWatchActivity change = start(mine, ChangeWatchActivity.class);
        RecyclerView list = change.findViewById(R.id.rv);
        // Both bound watches are listed to choose from.
        await(() -> list.getChildCount() == 2);
        row(list, "Dan").performClick();
        await(change::isFinishing);
        assertEquals(change.getString(R.string.swicth_success), ShadowToast.getTextOfLatestToast());
        // The switch is stored in the saved watch login info, not only on screen.
        assertEquals("W2004", ShareManager.getWatchLoginInfo().getSno());

        // Pause and resume make the same home read the active watch again, which then shows W2004.
        homeCtl.pause().resume();
        await(() -> "Dan".equals(text(home, R.id.tvNickName)));
    }

    @Test
    public void unbindingFromMineLeavesTheOtherWatchAndTheLastLeavesNone() {
        Login me = login();
        bind(me, "W2006", "Fay");
        bind(me, "W2007", "Gus");
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        // W2007, bound last, is the active watch, and so it is the one unbound first.
        await(() -> "Gus".equals(text(home, R.id.tvNickName)));
        WatchMainActivity after = unbindFromMine(home, "W2007");
        await(() -> "Fay".equals(text(after, R.id.tvNickName)));
        // Asks the server directly which watches this user still has, to check the unbind beyond
        // the screen.
        String bound = http(StubServer.WATCH_PORT, "apiServer/api/watch/persion/getBindWatch", null, me.user);
        assertTrue(bound, bound.contains("W2006") && !bound.contains("W2007"));

        // the last one: no watch is bound, and neither the home nor the stored login keeps it
        WatchMainActivity none = unbindFromMine(after, "W2006");
        await(() -> none.findViewById(R.id.tvReBind).getVisibility() == View.VISIBLE);
        // The two texts are joined, so the single check passes only when the nickname and the
        // connection status are both empty.
        assertEquals("", text(none, R.id.tvNickName) + text(none, R.id.tvConnectionStatus));
        WatchLoginInfo kept = ShareManager.getWatchLoginInfo();
        // The message joins the three values, so a failure shows which of them survived.
        assertTrue(kept.getSno() + kept.getName() + kept.getPhone(),
                kept.getSno() == null && kept.getName() == null && kept.getPhone() == null);
    }

    /**
     * Unbinds the active watch through Mine, then the bind and unbind screen, then confirming the
     * warning dialog. The caller must pass the sno of the active watch, since the code screen must
     * show it. The method returns the home screen started after the unbind screen finishes.
     */
    private static WatchMainActivity unbindFromMine(WatchMainActivity home, String sno) {
        home.findViewById(R.id.llMine).performClick();
        MineActivity mine = start(home, MineActivity.class);
        mine.findViewById(R.id.rlBindUnbind).performClick();
        BindAndUnbindActivity unbind = start(mine, BindAndUnbindActivity.class);
        assertEquals(sno, text(unbind, R.id.tvBindCode));
        // Idling here lets the screen finish loading before the commit is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        unbind.findViewById(R.id.btnCommit).performClick();
        // This idle attaches the warning dialog so dialogButton finds it by tag.
        shadowOf(Looper.getMainLooper()).idle();
        dialogButton(unbind, "WarnDialog", R.id.btnConfirm).performClick();
        await(unbind::isFinishing);
        assertEquals(unbind.getString(R.string.do_unbind_success), ShadowToast.getTextOfLatestToast());
        // The returned home is the one the finished unbind screen started, so the caller checks
        // that fresh instance.
        return start(unbind, WatchMainActivity.class);
    }

    @Test
    public void theFeeIsQueriedThroughTheWatchAndTheAnswerDeleted() {
        bind(login(), "W2008", "Hal");
        // Opens the first common function for the active watch.
        FunctionCommonAActivity fee = function(R.id.rvFunctionCommon, 0, FunctionCommonAActivity.class);
        // The list's first load, answered after the send, would clear the send's flag.
        Backend.settle();
        fee.findViewById(R.id.btnQueryFee).performClick();
        // With both fields empty, the click shows only the cannot-be-empty toast, and nothing is
        // sent.
        assertEquals(fee.getString(R.string.any_item_cannot_be_null), ShadowToast.getTextOfLatestToast());

        ((EditText) fee.findViewById(R.id.edphoneNumber)).setText("10086");
        ((EditText) fee.findViewById(R.id.edPhoneSM)).setText("YE");
        fee.findViewById(R.id.btnQueryFee).performClick();
        await(() -> fee.getString(R.string.send_succues).equals(ShadowToast.getTextOfLatestToast()));
        // Ten seconds of looper time run the delayed reload that brings in the watch's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        RecyclerView list = fee.findViewById(R.id.reList);
        await(() -> list.getChildCount() == 1);
        // The answer row holds the feeReply text given to W2008 in DATA.
        assertTrue(Backend.texts(list).toString(), Backend.texts(list).contains("Balance 42.00"));

        // The top-bar button turns on selection mode. The idle then lays out the row checkboxes so
        // one can be pressed.
        fee.findViewById(R.id.tvTopBarRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        press(list.getChildAt(0).findViewById(R.id.checkbox));
        fee.findViewById(R.id.btnDel).performClick();
        await(() -> fee.getString(R.string.del_success).equals(ShadowToast.getTextOfLatestToast()));
        // The row leaving the list after the toast shows the deletion also went through on the
        // server side.
        await(() -> list.getChildCount() == 0);
    }

    @Test
    public void forwardedMessagesAreDeletedInTheirManager() {
        bind(login(), "W2009", "Ida");
        FunctionActivity functions = functions();
        ((RecyclerView) functions.findViewById(R.id.rvFunctionCommon)).getChildAt(1).performClick();
        // A controller is kept rather than the activity alone, so this screen can be paused and
        // resumed after the manager deletes.
        ActivityController<FunctionCommonBActivity> forward = started(functions, FunctionCommonBActivity.class);
        RecyclerView shown = forward.get().findViewById(R.id.msgList);
        // The two rows are the two SMS entries DATA gives W2009.
        await(() -> shown.getChildCount() == 2);

        forward.get().findViewById(R.id.tvTopBarRight).performClick();
        CollectionMsgManageActivity manage = start(forward.get(), CollectionMsgManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.msgList);
        await(() -> list.getChildCount() == 2);
        manage.findViewById(R.id.btnDel).performClick();
        // Delete with nothing selected only shows the cannot-be-empty toast.
        assertEquals(manage.getString(R.string.any_item_cannot_be_null), ShadowToast.getTextOfLatestToast());
        // The checkbox in the bottom bar, not a row's own. After it is pressed, both rows go in
        // the single delete below.
        press(manage.findViewById(R.id.rlBottom).findViewById(R.id.checkbox));
        manage.findViewById(R.id.btnDel).performClick();
        await(() -> manage.getString(R.string.del_success).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> list.getChildCount() == 0);

        // Resuming reloads the forward screen, which now shows its empty-state hint in place of
        // the list.
        forward.pause().resume();
        await(() -> forward.get().findViewById(R.id.rlHintBlock).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown.getVisibility());
    }

    @Test
    public void aFriendOfTheWatchIsDeleted() {
        bind(login(), "W2010", "Ian");
        // Opens the second item of the main function list for the active watch.
        FunctionFriendActivity friends = function(R.id.rvFunction, 1, FunctionFriendActivity.class);
        RecyclerView list = recycler(friends.getWindow().getDecorView());
        // The two rows are the friends DATA gives W2010.
        await(() -> list.getChildCount() == 2);

        friends.findViewById(R.id.tvTopBarRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        press(row(list, "Amy").findViewById(R.id.checkbox));
        friends.findViewById(R.id.btnDel).performClick();
        // The friends screen closes itself after a delete, so a new one is built to read the list
        // again.
        await(friends::isFinishing);
        assertEquals(friends.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());

        FunctionFriendActivity again = Robolectric.buildActivity(FunctionFriendActivity.class).setup().get();
        RecyclerView left = recycler(again.getWindow().getDecorView());
        // Only the friend that was not selected is still kept.
        await(() -> left.getChildCount() == 1);
        assertTrue(Backend.texts(left).toString(), Backend.texts(left).contains("Ben"));
    }

    @Test
    public void scheduledPowerOnAndOffTimesAreSavedOnTheWatch() {
        bind(login(), "W2011", "Jay");
        // Opens the fifth common function, the scheduled power screen.
        FunctionCommonEActivity power = function(R.id.rvFunctionCommon, 4, FunctionCommonEActivity.class);
        // Before any change, the power-on field shows its default time.
        assertEquals("07:00", text(power, R.id.tvNo));
        pickTime(power, R.id.tvNo, 6, 30);
        pickTime(power, R.id.tvOff, 21, 45);
        assertEquals("06:30", text(power, R.id.tvNo));
        assertEquals("21:45", text(power, R.id.tvOff));
        // Turning the switch on is what sends both times to the watch.
        press(power.findViewById(R.id.switchView));
        await(() -> power.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the cached status means the values asserted below must come from the server
        // when the function list loads.
        ShareManager.saveWatchSwitchStatus(null);
        FunctionActivity again = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        await(() -> ShareManager.getWatchSwitchStatus() != null);
        GetSwitchStatusBean.DataBean read = ShareManager.getWatchSwitchStatus().getData();
        // A shutdown action of 1 goes with the switch being on, as the reopened screen confirms.
        assertEquals(1, read.getShutdownAction());
        assertEquals("06:30", read.getOpenTime());
        assertEquals("21:45", read.getCloseTime());
        ((RecyclerView) again.findViewById(R.id.rvFunctionCommon)).getChildAt(4).performClick();
        FunctionCommonEActivity reopened = start(again, FunctionCommonEActivity.class);
        // The reopened screen takes its switch state and times from the reloaded status.
        assertTrue(((Switch) reopened.findViewById(R.id.switchView)).isChecked());
        assertEquals("21:45", text(reopened, R.id.tvOff));
    }

    @Test
    public void messageVibrationIsSetFromMoreSettings() {
        bind(login(), "W2015", "Ned");
        // Opens the first item of the more-functions list.
        FunctionMoreAActivity more = function(R.id.rvFunctionMore, 0, FunctionMoreAActivity.class);
        more.findViewById(R.id.rlSoundSnake).performClick();
        SoundAndSnakeActivity sound = start(more, SoundAndSnakeActivity.class);
        Switch vibrate = sound.findViewById(R.id.switchViewMsgLibrate);
        // Message vibration starts off for this watch.
        assertFalse(vibrate.isChecked());
        press(vibrate);
        await(() -> sound.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));

        // With the cache cleared, functions() has to load the status again from the server.
        ShareManager.saveWatchSwitchStatus(null);
        functions();
        assertEquals(1, ShareManager.getWatchSwitchStatus().getData().getMsgLibrateAction());
        // Only vibration changed, and the message bell setting stays at 0.
        assertEquals(0, ShareManager.getWatchSwitchStatus().getData().getMsgBellAction());
    }

    @Test
    public void aMessageIsReadInItsDetailAndThenDeleted() {
        Login admin = login();
        // The first user binds W2012 and becomes its admin. The second login's bind then sends the
        // admin a bind request.
        bind(admin, "W2012", "Kay");
        bind(login(), "W2012", null);
        // Switching back to the admin makes the request appear in the admin's messages.
        use(admin);
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        home.findViewById(R.id.ivMsgStatus).performClick();
        Intent messagesIntent = shadowOf(home).getNextStartedActivity();
        // Built from the intent the home recorded, so the messages screen gets any extras the home
        // passed.
        ActivityController<MsgActivity> messages = Robolectric.buildActivity(MsgActivity.class, messagesIntent).setup();
        RecyclerView list = recycler(messages.get().getWindow().getDecorView());
        await(() -> list.getChildCount() == 1);
        // The new request is marked unread until its detail has been opened.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ivUnread).getVisibility());

        list.getChildAt(0).performClick();
        MsgDetailActivity detail = start(messages.get(), MsgDetailActivity.class);
        assertEquals("Request to bind Kay", text(detail, R.id.tvTitle));
        detail.findViewById(R.id.ivTopBarLeft).performClick();
        await(detail::isFinishing);
        // Resuming reloads the list, in which the same message is now read.
        messages.pause().resume();
        await(() -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.ivUnread).getVisibility() != View.VISIBLE);

        messages.get().findViewById(R.id.tvTopBarRight).performClick();
        messages.get().findViewById(R.id.btnDel).performClick();
        // Delete with nothing selected only toasts. The idle then lays out the row checkboxes for
        // selection mode.
        assertEquals(detail.getString(R.string.any_item_cannot_be_null), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        messages.get().findViewById(R.id.btnDel).performClick();
        await(() -> detail.getString(R.string.del_success).equals(ShadowToast.getTextOfLatestToast()));
        // The adapter's count is checked, not the child count, since the empty view takes over
        // once the list is empty.
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, messages.get().findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void theWatchsPortraitNameAndNumberAreEditedAndReadBack() throws Exception {
        bind(login(), "W2013", "Lou");
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> "Lou".equals(text(home, R.id.tvNickName)));
        home.findViewById(R.id.llMine).performClick();
        Intent mineIntent = shadowOf(home).getNextStartedActivity();
        ActivityController<MineActivity> mine = Robolectric.buildActivity(MineActivity.class, mineIntent).setup();
        // Mine shows the number the backend holds for W2013 before any edit.
        assertEquals("13800000009", text(mine.get(), R.id.tvWatchNum));

        mine.get().findViewById(R.id.llToMineData).performClick();
        MineDataActivity data = start(mine.get(), MineDataActivity.class);
        // The returned address is kept to check that the later name and number edits leave the
        // portrait unchanged.
        String head = uploadPortrait(data, "portrait.jpg", "JPEG portrait");

        shadowOf(Looper.getMainLooper()).idle();
        data.findViewById(R.id.rlNickName).performClick();
        // The name is edited in an AlertDialog, so it is found as the latest dialog, not by a
        // fragment tag.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = find(name.getWindow().getDecorView(), EditText.class);
        assertEquals("Lou", input.getText().toString());
        input.setText("Louis");
        ShadowToast.reset(); // the portrait's "set success" is already shown
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> data.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Louis", text(data, R.id.tvNickName));

        shadowOf(Looper.getMainLooper()).idle();
        mine.get().findViewById(R.id.rlWatchNum).performClick();
        WatchNumActivity number = start(mine.get(), WatchNumActivity.class);
        assertEquals("13800000009", text(number, R.id.txtNum));
        // Clearing the number leaves the field empty, so the commit below is rejected with the
        // cannot-be-empty toast.
        number.findViewById(R.id.ivClean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        number.findViewById(R.id.btnCommit).performClick();
        assertEquals(number.getString(R.string.any_item_cannot_be_null), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) number.findViewById(R.id.txtNum)).setText("13900001234");
        number.findViewById(R.id.btnCommit).performClick();
        // A valid number closes the number screen, which happens only after it has been saved.
        await(number::isFinishing);

        // Resuming Mine reloads both edited values.
        mine.pause().resume();
        assertEquals("Louis", text(mine.get(), R.id.tvNickName));
        assertEquals("13900001234", text(mine.get(), R.id.tvWatchNum));
        WatchMainActivity reread = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> "Louis".equals(text(reread, R.id.tvNickName)));
        // The new number also reaches the stored watch login info, not only the screens.
        await(() -> "13900001234".equals(ShareManager.getWatchLoginInfo().getPhone()));
        // The portrait address is the one uploaded earlier, unchanged by the later edits.
        assertEquals(head, ShareManager.getWatchLoginInfo().getHead());
    }

    /** Picks a file of this name and content from the album as the watch's portrait; checks the upload and gives its address. */
    private static String uploadPortrait(MineDataActivity data, String name, String content) throws Exception {
        // Grants image access and readies the album before the photo dialog opens the album.
        grant(Manifest.permission.READ_MEDIA_IMAGES);
        Backend.albumReady();
        data.findViewById(R.id.rlModifyPortrait).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo dialog's album button is looked up once the idle above has attached the
        // dialog.
        dialogButton(data, "SelectPhotoDialog", R.id.btnOpenAlbum).performClick();
        File photo = new File(data.getCacheDir(), name);
        Files.write(photo.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(photo.getPath());
        // Hands the album's result straight to the selector's listener, as a list holding just the
        // one picked file.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(picked)));
        // Waits only for a non-null head, so the stored portrait must be null beforehand, or this
        // wait passes before the upload is done.
        await(() -> ShareManager.getWatchLoginInfo().getHead() != null);
        String head = ShareManager.getWatchLoginInfo().getHead();
        // The part after the CDN prefix is the key on the CLW port, and the bytes read back must
        // equal the content written.
        assertEquals(content, http(StubServer.CLW_PORT, head.substring("http://cdn.example/".length()), null, null));
        return head;
    }

    @Test
    public void aPortraitFileWithoutAnExtensionIsUploaded() throws Exception {
        // W2016 is used nowhere else, so its stored portrait starts null, as uploadPortrait
        // requires.
        bind(login(), "W2016", "Oli");
        // Built directly, without going through Mine, to upload a file whose name has no
        // extension.
        MineDataActivity data = Robolectric.buildActivity(MineDataActivity.class).setup().get();
        uploadPortrait(data, "portrait", "JPEG without extension");
    }

    // ---- helpers

    /** getHomeInfo with the user's token alone (the stand-in also takes a bare uid). */
    private static String homeInfoByToken(Login login) {
        try {
            // Only the token header is set, with no uid, so the reply depends on whether the
            // server still accepts the token.
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + StubServer.WATCH_PORT
                    + "/apiServer/api/watch/home/getHomeInfo").openConnection();
            c.setRequestProperty("token", login.user.getData().getToken());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Any IOException, including HttpURLConnection's error on a failing status, fails the
            // test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static View dialogButton(Activity on, String tag, int id) {
        // The fragment is found by tag, so the caller must have idled the looper after opening the
        // dialog. Without that the lookup is null, and requireView throws if the fragment has no
        // view.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) on).getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.requireView().findViewById(id);
    }

    /**
     * Sets one time field through its picker dialog by opening it, setting the hour and minute
     * pickers and confirming.
     */
    private static void pickTime(Activity on, int field, int hour, int minute) {
        // Idling first settles the previous click or dialog, so the picker found next is the one
        // this click opens.
        shadowOf(Looper.getMainLooper()).idle();
        on.findViewById(field).performClick();
        // The picker is taken as the latest dialog shown, so it must open at once on the click.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.npHour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.npMinute)).setValue(minute);
        picker.findViewById(R.id.btnConfirm).performClick();
    }
}
