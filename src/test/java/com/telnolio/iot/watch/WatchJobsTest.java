/*
 * Drives the watch app's real screens under Robolectric against a local server that Backend starts
 * once for the class, loaded from a JSON list of watches written to a temporary file. Each test
 * logs in a new account through the server's code login and stores the session in ShareManager as
 * the app reads it. It then binds one watch directly over HTTP, builds activities, clicks their
 * views and follows each started intent with start or started. Server answers arrive
 * asynchronously, so checks poll with await, and Backend.settle is used where later replies could
 * still change a view. Every test binds a watch number no other test uses, so bindings made in one
 * test never appear in another's lists, even though the server and the ShareManager store are
 * shared.
 */
package com.telnolio.iot.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.watch.model.bean.WatchLoginInfo;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.push.PushMsgBean;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.telnolio.iot.watch.view.account.activity.RegForgetModifyActivity;
import com.telnolio.iot.watch.view.account.activity.SettingActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonCActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonFActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionWifiActivity;
import com.telnolio.iot.watch.view.function.activity.InviteFamilyActivity;
import com.telnolio.iot.watch.view.home.MineActivity;
import com.telnolio.iot.watch.view.home.TalkMemberActivity;
import com.telnolio.iot.watch.widget.AbnormalPopupActivity;
import com.telnolio.iot.watch.view.account.activity.AddWatchActivity;
import com.telnolio.iot.watch.view.account.activity.EditRelationActivity;
import com.telnolio.iot.watch.view.function.activity.AddNumActivity;
import com.telnolio.iot.watch.view.function.activity.BindMemberActivity;
import com.telnolio.iot.watch.view.function.activity.FunAXActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCCBActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionWeeksActivity;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonDActivity;
import com.telnolio.iot.watch.view.home.FunctionActivity;
import com.telnolio.iot.watch.view.home.LocationActivity;
import com.telnolio.iot.watch.view.home.MsgActivity;
import com.telnolio.iot.watch.view.home.TalkActivity;
import com.telnolio.iot.watch.view.home.TalkListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;

import server.StubServer;

/**
 * The watch system's jobs through its real screens, from WatchMainActivity, against the stand-in
 * server; each test logs in a new user, and the watches come from the data file written here.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchJobsTest {

    /**
     * Watches the server is loaded with; each sno belongs to exactly one test. Values here are
     * what the tests assert on screen: W1001's electricity 80 shows as "80%" and its stepSport
     * 1200 as "1200 " plus the steps string. W1002's single chat entry becomes a chat badge of
     * "1". W1005's positions entry (22.61, 114.12) is where a refresh moves it. W1007 and W1012
     * carry isLink 0, the case the offline tests expect to be reported.
     */
    private static final String DATA = "{\"watches\": ["
            + "{\"sno\": \"W1001\", \"name\": \"Tom\", \"lat\": 22.54, \"lng\": 114.05, \"stepSport\": 1200, \"electricity\": 80},"
            + "{\"sno\": \"W1002\", \"name\": \"Amy\", \"phone\": \"13800000002\", \"lat\": 22.55, \"lng\": 114.06,"
            + " \"updateTime\": 1700000000000, \"stepSport\": 3456, \"electricity\": 64,"
            + " \"chat\": [{\"chatType\": 0, \"voiceUrl\": \"http://localhost:7271/v.amr\"}]},"
            + "{\"sno\": \"W1003\", \"name\": \"Ben\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1004\", \"name\": \"Kim\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1005\", \"name\": \"Zoe\", \"lat\": 22.5, \"lng\": 114.0, \"updateTime\": 1700000000000,"
            + " \"positions\": [{\"lat\": 22.61, \"lng\": 114.12}]},"
            + "{\"sno\": \"W1008\", \"name\": \"Ned\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1009\", \"name\": \"Ivy\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1010\", \"name\": \"Max\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1007\", \"name\": \"Lee\", \"lat\": 22.5, \"lng\": 114.0, \"isLink\": 0},"
            + "{\"sno\": \"W1011\", \"name\": \"Pat\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1012\", \"name\": \"Rex\", \"lat\": 22.5, \"lng\": 114.0, \"isLink\": 0},"
            + "{\"sno\": \"W1013\", \"name\": \"Uma\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1014\", \"name\": \"Val\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1015\", \"name\": \"Wes\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1016\", \"name\": \"Yan\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1017\", \"name\": \"Ada\", \"lat\": 22.5, \"lng\": 114.0},"
            + "{\"sno\": \"W1006\", \"name\": \"Sam\", \"lat\": 22.5, \"lng\": 114.0,"
            + " \"chat\": [{\"chatType\": 0, \"voiceUrl\": \"http://localhost:7271/v.amr\"}]}"
            + "]}";
    /**
     * Counter behind login(): each call takes the current value and increments it, so every
     * account in the class's run is new to the server. With the format "1390000%04d", the first
     * login gets 13900000001; past 9999 the number grows to twelve digits.
     */
    private static int nextPhone = 1;

    @BeforeClass
    public static void up() throws Exception {
        // Runs once before any test, so every test sees the same server and the same DATA.
        up(DATA);
    }

    /** Starts the stand-ins with the watches of the data. */
    static void up(String json) throws Exception {
        // Backend.load takes a file, so the JSON is written to a temporary one first. The overload
        // is non-private so other callers can start the server with data of the same shape.
        File data = File.createTempFile("watch", ".json");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // start() must come before load(), since load is called on the server that start returns.
        Backend.start().load(data);
    }

    @AfterClass
    public static void down() {
        // Stops the server once after the last test; tests inside the class never restart it.
        Backend.stop();
    }

    /**
     * Covers the empty home: with no watch bound, tvReBind shows and the bottom block is hidden,
     * and binding goes through AddWatch, EditRelation and AddNum before the home shows the watch.
     */
    @Test
    public void bindAWatchByItsNumberFromAnEmptyHome() {
        login();
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> home.findViewById(R.id.tvReBind).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.llBottomBlock).getVisibility());

        home.findViewById(R.id.tvReBind).performClick();
        AddWatchActivity add = start(home, AddWatchActivity.class);
        add.findViewById(R.id.btnConfirm).performClick();
        // Polled rather than asserted at once, so it passes whether the empty number is rejected
        // locally or after a server reply.
        await(() -> add.getString(R.string.verifyfail).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) add.findViewById(R.id.txtNum)).setText("W1001");
        add.findViewById(R.id.btnConfirm).performClick();
        // AddWatchActivity finishes only once the number is accepted; the EditRelation intent it
        // started is then the next one on its queue.
        await(add::isFinishing);
        EditRelationActivity relation = start(add, EditRelationActivity.class);
        RecyclerView relations = relation.findViewById(R.id.rvRelation);
        // Choosing any relation moves on; the first row is taken because it is always laid out.
        relations.getChildAt(0).performClick();

        AddNumActivity number = start(relation, AddNumActivity.class);
        number.findViewById(R.id.btnSaves).performClick();
        // Asserted right away, without waiting, because the empty-field check never reaches the
        // server.
        assertEquals(number.getString(R.string.any_item_cannot_be_null), ShadowToast.getTextOfLatestToast());
        ((EditText) number.findViewById(R.id.watchPhone)).setText("13800000001");
        ((EditText) number.findViewById(R.id.watchName)).setText("Tommy");
        shadowOf(Looper.getMainLooper()).idle(); // the binding's click debounce lets go
        // Without the looper idle above, this second click would fall inside the same debounce
        // window as the first and be ignored.
        number.findViewById(R.id.btnSaves).performClick();
        await(number::isFinishing);

        WatchMainActivity bound = start(number, WatchMainActivity.class);
        // The battery text is the last value to load, so waiting for "80%" (W1001's electricity
        // 80) means the other fields are filled too; the nickname is the typed "Tommy", not the
        // data's "Tom".
        await(() -> "80%".equals(text(bound, R.id.tvEllectricQuantity)));
        assertEquals("Tommy", text(bound, R.id.tvNickName));
        assertEquals("1200 " + bound.getString(R.string.steps), text(bound, R.id.tvStepUnm));
        assertEquals(View.VISIBLE, bound.findViewById(R.id.llBottomBlock).getVisibility());
        // The hint for a request waiting on an admin stays hidden, because this user bound the
        // watch as its first binder.
        assertEquals(View.GONE, bound.findViewById(R.id.rvWaitConfirmHint).getVisibility());
    }

    /**
     * Binds directly over HTTP and checks that the home reads W1002's record: battery, steps,
     * online state and one unread chat.
     */
    @Test
    public void homeShowsTheBoundWatch() {
        bind(login(), "W1002", "Amy");
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> "64%".equals(text(home, R.id.tvEllectricQuantity)));
        assertEquals("Amy", text(home, R.id.tvNickName));
        assertEquals("3456 " + home.getString(R.string.steps), text(home, R.id.tvStepUnm));
        // W1002 has no isLink field in DATA, and the home reports it as online.
        assertEquals(home.getString(R.string.watch_online), text(home, R.id.tvConnectionStatus));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvChatNum).getVisibility());
        assertEquals("1", text(home, R.id.tvChatNum));
        assertEquals(View.GONE, home.findViewById(R.id.rvWaitConfirmHint).getVisibility());
        // The home writes the watch's data back into ShareManager; lat 22.55 comes from W1002's
        // record.
        WatchLoginInfo stored = ShareManager.getWatchLoginInfo();
        assertEquals("W1002", stored.getSno());
        assertEquals(22.55, stored.getLat(), 1e-9);
    }

    /**
     * The second bind() passes a null name, so it sends relation Dad and no watch name or phone;
     * with W1003 already bound by the admin, the server records it as a request.
     */
    @Test
    public void aSecondUserWaitsForTheAdminWhoAgreesInMessages() {
        Login admin = login();
        bind(admin, "W1003", "Ben");
        Login member = login();
        bind(member, "W1003", null);
        WatchMainActivity waiting = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        // Waiting for the hint text shows the member's home has read its pending state from the
        // server.
        await(() -> waiting.getString(R.string.watch_wait_admin_confirm).equals(text(waiting, R.id.tvWaitHint)));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.rvWaitConfirmHint).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tvReBind).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.llBottomBlock).getVisibility());

        // Switches the stored session so that the next screens act as the admin.
        use(admin);
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        home.findViewById(R.id.ivMsgStatus).performClick();
        MsgActivity messages = start(home, MsgActivity.class);
        RecyclerView list = recycler(messages.getWindow().getDecorView());
        // The only message in the admin's list is the member's request.
        await(() -> list.getChildCount() == 1);
        View request = list.getChildAt(0);
        // llDeal holds the agree and refuse buttons, shown only while the request is still open.
        assertEquals(View.VISIBLE, request.findViewById(R.id.llDeal).getVisibility());
        request.findViewById(R.id.btnAgree).performClick();
        await(() -> messages.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));

        // Back as the member, a newly built home must read the approved binding; the nickname Ben
        // is the one the admin gave.
        use(member);
        WatchMainActivity bound = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> bound.findViewById(R.id.llBottomBlock).getVisibility() == View.VISIBLE);
        assertEquals("Ben", text(bound, R.id.tvNickName));
    }

    /**
     * The refused branch: the admin refuses from the messages list and the member's home offers to
     * bind again.
     */
    @Test
    public void aRefusedRequestOffersToBindAgain() {
        Login admin = login();
        bind(admin, "W1009", "Ivy");
        Login member = login();
        bind(member, "W1009", null);

        use(admin);
        // MsgActivity is built directly, without going through the home, since only its list is
        // needed.
        MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView list = recycler(messages.getWindow().getDecorView());
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.btnRefuse).performClick();
        await(() -> messages.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        // After refusing, the message stays in the list but its deal buttons are hidden.
        await(() -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.llDeal).getVisibility() == View.GONE);

        use(member);
        WatchMainActivity refused = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        // A refused member sees tvReBind with the refused hint, not the waiting one.
        await(() -> refused.findViewById(R.id.tvReBind).getVisibility() == View.VISIBLE);
        assertEquals(refused.getString(R.string.watch_bind_refused), text(refused, R.id.tvWaitHint));
        refused.findViewById(R.id.tvReBind).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the binding's click debounce (static) lets go for the next test
        // getNextStartedActivity takes the intent off the queue, so the rebind tap must have
        // started exactly AddWatchActivity.
        assertEquals(AddWatchActivity.class.getName(),
                shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Turns the step switch on, then reloads the switch status from the server and checks it comes
     * back on.
     */
    @Test
    public void stepCountIsSetAndReadBackFromTheWatch() {
        bind(login(), "W1004", "Kim");
        // Row 3 of rvFunctionCommon is the one that opens FunctionCommonDActivity.
        FunctionCommonDActivity steps = function(R.id.rvFunctionCommon, 3, FunctionCommonDActivity.class);
        Switch stepSwitch = steps.findViewById(R.id.switchView);
        assertFalse(stepSwitch.isChecked());
        // The switch acts only when it is pressed, as with press(), so the pressed state is set
        // before the click.
        stepSwitch.setPressed(true);
        stepSwitch.performClick();
        await(() -> steps.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the stored status makes the await below prove that FunctionActivity fetched it
        // again from the server rather than reusing it.
        ShareManager.saveWatchSwitchStatus(null);
        FunctionActivity again = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        await(() -> ShareManager.getWatchSwitchStatus() != null);
        assertEquals(1, ShareManager.getWatchSwitchStatus().getData().getStepAction());
        ((RecyclerView) again.findViewById(R.id.rvFunctionCommon)).getChildAt(3).performClick();
        FunctionCommonDActivity reopened = start(again, FunctionCommonDActivity.class);
        // The reopened screen takes its switch state from the stored status, so being checked
        // shows the server kept stepAction 1.
        assertTrue(((Switch) reopened.findViewById(R.id.switchView)).isChecked());
    }

    /**
     * Adds a family number from the phone book and checks that a reload lists it with its name.
     */
    @Test
    public void aFamilyNumberIsAddedToThePhoneBook() {
        bind(login(), "W1008", "Ned");
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        home.findViewById(R.id.llFunction).performClick();
        FunctionActivity functions = start(home, FunctionActivity.class);
        ((RecyclerView) functions.findViewById(R.id.rvFunction)).getChildAt(0).performClick();
        // The controller is kept so the book can be paused and resumed after the add screen
        // finishes.
        ActivityController<BindMemberActivity> book = started(functions, BindMemberActivity.class);
        RecyclerView members = book.get().findViewById(R.id.rvFamilyMember);
        // One member to start with: the number the admin's own bind() registered.
        await(() -> members.getChildCount() == 1);

        book.get().findViewById(R.id.tvTopBarRight).performClick();
        // The top bar's right button opens an AlertDialog listing kinds of number; item 0 leads on
        // to AddNumActivity.
        ListView kinds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        kinds.performItemClick(null, 0, 0);
        AddNumActivity number = start(book.get(), AddNumActivity.class);
        ((EditText) number.findViewById(R.id.edName)).setText("Grandma");
        number.findViewById(R.id.btnSaves).performClick();
        // A name with no phone fails the local check before anything is sent.
        assertEquals(number.getString(R.string.any_item_cannot_be_null), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the binding's click debounce lets go
        ((EditText) number.findViewById(R.id.edPhone)).setText("13700000000");
        number.findViewById(R.id.btnSaves).performClick();
        await(number::isFinishing);

        // Pausing and resuming the book's controller is what brings the new entry into the list.
        book.pause().resume();
        await(() -> members.getChildCount() == 2);
        // The new entry is the second row; texts collects the strings shown in that row.
        List<String> row = Backend.texts(members.getChildAt(1));
        assertTrue(row.toString(), row.contains("Grandma") && row.contains("13700000000"));
    }

    /**
     * Adds a number with no relation over HTTP, gives it one through FunAX and EditRelation, and
     * checks the server kept it.
     */
    @Test
    public void aRelationIsGivenToANumberThatHadNone() {
        Login me = login();
        bind(me, "W1017", "Ada");
        // addConnector is sent with no relation field, so the row for this number starts without
        // one.
        http(StubServer.WATCH_PORT, "apiServer/api/watch/watch/addConnector", "sno=W1017&family=1&phone=13700000017", me.user);
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        home.findViewById(R.id.llFunction).performClick();
        FunctionActivity functions = start(home, FunctionActivity.class);
        ((RecyclerView) functions.findViewById(R.id.rvFunction)).getChildAt(0).performClick();
        BindMemberActivity book = start(functions, BindMemberActivity.class);
        RecyclerView members = book.findViewById(R.id.rvFamilyMember);
        await(() -> members.getChildCount() == 2);
        // The new number is found by its phone, since row order is not asserted here.
        row(members, "13700000017").performClick();
        FunAXActivity number = start(book, FunAXActivity.class);

        number.findViewById(R.id.rlNickName).performClick();
        // The nickname row starts EditRelation for a result; the intent is captured so the result
        // can be handed back by hand.
        ShadowActivity.IntentForResult pick = shadowOf(number).getNextStartedActivityForResult();
        EditRelationActivity relation = Robolectric.buildActivity(EditRelationActivity.class, pick.intent).setup().get();
        ((RecyclerView) relation.findViewById(R.id.rvRelation)).getChildAt(1).performClick();
        // Robolectric does not carry results between activities built separately, so the relation
        // screen's result is fed to FunAX here.
        shadowOf(number).receiveResult(pick.intent, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        // The relation shown after the result is the one the server must hold.
        String chosen = text(number, R.id.tvNickName);
        // Leaving through the top bar's back arrow is the step this test relies on to send the
        // relation to the server.
        number.findViewById(R.id.ivTopBarLeft).performClick();
        await(number::isFinishing);
        String list = http(StubServer.WATCH_PORT, "apiServer/api/watch/watch/getConnectList?sno=W1017", null, me.user);
        assertTrue(list, list.contains("\"relation\":\"" + chosen + "\""));
    }

    /**
     * Adds a class period with weekdays 1 and 3, then checks the row and that its switch keeps the
     * row's texts over two toggles.
     */
    @Test
    public void aClassTimePeriodIsAddedWithItsWeekdays() {
        bind(login(), "W1010", "Max");
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        home.findViewById(R.id.llFunction).performClick();
        FunctionActivity functions = start(home, FunctionActivity.class);
        ((RecyclerView) functions.findViewById(R.id.rvFunction)).getChildAt(2).performClick();
        ActivityController<FunctionCActivity> periods = started(functions, FunctionCActivity.class);
        // Runs pending main-looper work before the add button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        periods.get().findViewById(R.id.btnSave).performClick();
        FunctionCCBActivity add = start(periods.get(), FunctionCCBActivity.class);

        // An empty form is rejected locally; the idle that follows lets the next click through the
        // debounce.
        add.findViewById(R.id.btnSaves).performClick();
        assertEquals(add.getString(R.string.any_item_cannot_be_null), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.llWeek).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The weekday picker is started for a result, and this checks its class before it is
        // built.
        assertEquals(FunctionWeeksActivity.class.getName(), pick.intent.getComponent().getClassName());
        FunctionWeeksActivity weeks = Robolectric.buildActivity(FunctionWeeksActivity.class, pick.intent).setup().get();
        ((CheckBox) weeks.findViewById(R.id.checkbox1)).setChecked(true);
        ((CheckBox) weeks.findViewById(R.id.checkbox3)).setChecked(true);
        weeks.findViewById(R.id.btnConfirm).performClick();
        assertTrue(weeks.isFinishing());
        shadowOf(add).receiveResult(pick.intent, shadowOf(weeks).getResultCode(), shadowOf(weeks).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's own default name is read, and kept, so the row can be matched against it.
        String name = text(add, R.id.tvNotTime);
        add.findViewById(R.id.llAmStartTime).performClick();
        // Confirming the time dialog without changes gives a start time of 00:00, as the "00:00-"
        // check below expects.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        add.findViewById(R.id.btnSaves).performClick();
        await(add::isFinishing);

        // The list refreshes on resume, so the new period shows only after this.
        periods.pause().resume();
        RecyclerView list = periods.get().findViewById(R.id.reSchool);
        await(() -> list.getChildCount() == 1);
        List<String> row = Backend.texts(list.getChildAt(0));
        // The row must show the default name, both weekdays in the app's own words, and a start
        // time of 00:00.
        assertTrue(row.toString(), row.contains(name) && row.contains(Utils.getWeakStr(add, "1,3"))
                && row.toString().contains("00:00-"));

        // the row's switch turns it off and on again, and its name, times and weekdays stay
        for (boolean on : new boolean[]{false, true}) {
            // The first pass turns the switch off and the second turns it on, matching the values
            // of on in the loop.
            press(list.getChildAt(0).findViewById(R.id.switchView));
            // Settling on both sides of the reload means the toggle's request and the reload's
            // reply are both in before the switch is read.
            Backend.settle();
            periods.pause().resume();
            Backend.settle();
            assertEquals(on, ((Switch) list.getChildAt(0).findViewById(R.id.switchView)).isChecked());
            // The whole row text must be the same as before the toggle, so a switch change must
            // not wipe the name, times or weekdays.
            assertEquals(row, Backend.texts(list.getChildAt(0)));
        }
    }

    @Test
    public void familyChatShowsTheWatchsVoiceAndDropsATooShortClip() throws Exception {
        // W1006 carries one chat entry in DATA, which becomes the single message in the family
        // chat.
        bind(login(), "W1006", "Sam");
        // Both permissions are granted first, since without them the talk button may not record.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TalkActivity chat = familyChat();
        RecyclerView log = recycler(chat.getWindow().getDecorView());
        // The watch's voice message is shown under its name, Sam.
        assertTrue(Backend.texts(log).toString(), Backend.texts(log).contains("Sam"));

        // a clip held under a second is dropped, not sent (a sent clip: WatchMoreJobsTest)
        View talk = chat.findViewById(R.id.btnTouchToTalk);
        // The press starts at time 0, and the up at 100 ms gives a clip well under a second.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The record path is read only after the press, from TalkActivity's private field.
        File clip = new File(recordPath(chat));
        // A few bytes are written so the file exists and its removal can be checked.
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(chat.getString(R.string.record_too_short), ShadowToast.getTextOfLatestToast());
        // The short clip's file is deleted, not only left unsent.
        assertFalse(clip.exists());
    }

    /**
     * Refreshes the location and checks that the stored position moves to W1005's positions entry.
     */
    @Test
    public void locationRefreshMovesToTheWatchsNextFix() {
        bind(login(), "W1005", "Zoe");
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> "Zoe".equals(text(home, R.id.tvNickName)));
        home.findViewById(R.id.ivMap).performClick();
        LocationActivity location = start(home, LocationActivity.class);
        location.findViewById(R.id.ivRefresh).performClick();
        // Advances the main looper six seconds of virtual time, so delayed refresh work runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The new position (22.61, 114.12) is the first entry of W1005's positions list in DATA.
        await(() -> Math.abs(ShareManager.getWatchLoginInfo().getLat() - 22.61) < 1e-9);
        assertEquals(114.12, ShareManager.getWatchLoginInfo().getLng(), 1e-9);
        // The stored update time must be newer than the updateTime given to W1005 in DATA.
        assertTrue(ShareManager.getWatchLoginInfo().getUpdateTime() > 1700000000000L);
    }

    /**
     * W1007 has isLink 0; the home reports it as offline, and locating it shows the device_offline
     * toast.
     */
    @Test
    public void locatingAnOfflineWatchSaysSo() {
        bind(login(), "W1007", "Lee");
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> home.getString(R.string.watch_offline).equals(text(home, R.id.tvConnectionStatus)));
        // tvTabB is the locate action; no new screen is expected, only the toast.
        home.findViewById(R.id.tvTabB).performClick();
        await(() -> home.getString(R.string.device_offline).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * W1012 has isLink 0; turning on call position must be refused and leave the switch, its label
     * and the stored value all off.
     */
    @Test
    public void callPositionOnAnOfflineWatchIsRefusedAndTurnedBack() {
        bind(login(), "W1012", "Rex");
        // Row 2 of rvFunctionCommon opens FunctionCommonCActivity.
        FunctionCommonCActivity call = function(R.id.rvFunctionCommon, 2, FunctionCommonCActivity.class);
        Switch position = call.findViewById(R.id.switchView);
        assertFalse(position.isChecked());
        // Clearing the toasts keeps an earlier device_offline toast from satisfying the await.
        ShadowToast.reset();
        press(position);
        await(() -> call.getString(R.string.device_offline).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(position.isChecked());
        assertEquals(call.getString(R.string.closed), position.getText().toString());
        // The stored switch status must still hold 0 for callPosiAction after the refusal.
        assertEquals(0, ShareManager.getWatchSwitchStatus().getData().getCallPosiAction());
    }

    /**
     * bind() with a name sends relation Mom, so the admin row is labelled Mom; Grandpa is added
     * over HTTP with isAutoConnect 0.
     */
    @Test
    public void autoAnswerIsSavedForAFamilyNumberWhileTheAdminsStaysOn() { // the admin binds as "Mom"
        Login me = login();
        bind(me, "W1011", "Pat");
        String added = http(StubServer.WATCH_PORT, "apiServer/api/watch/watch/addConnector",
                "sno=W1011&family=1&type=9&isAutoConnect=0&phone=13700000011&relation=Grandpa", me.user);
        // status 0 is the server's success code, checked the same way for every call made over
        // HTTP here.
        assertTrue(added, added.contains("\"status\":0"));
        // Row 5 of rvFunctionCommon opens the auto-answer list, FunctionCommonFActivity.
        FunctionCommonFActivity answer = function(R.id.rvFunctionCommon, 5, FunctionCommonFActivity.class);
        RecyclerView list = answer.findViewById(R.id.rcSwitchedOn);
        await(() -> list.getChildCount() == 2);
        CheckBox admin = row(list, "Mom").findViewById(R.id.checkbox);
        assertTrue(admin.isChecked());
        // The admin's box is checked and disabled, so it cannot be turned off.
        assertFalse(admin.isEnabled());
        CheckBox grandpa = row(list, "Grandpa").findViewById(R.id.checkbox);
        assertFalse(grandpa.isChecked());
        // press() is needed because the box reacts only to a pressed click.
        press(grandpa);
        answer.findViewById(R.id.btnSave).performClick();
        await(answer::isFinishing);
        assertEquals(answer.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());

        // A fresh screen reads the list from the server, so Grandpa being checked proves the save
        // was kept.
        FunctionCommonFActivity again = Robolectric.buildActivity(FunctionCommonFActivity.class).setup().get();
        RecyclerView reread = again.findViewById(R.id.rcSwitchedOn);
        await(() -> reread.getChildCount() == 2);
        assertTrue(((CheckBox) row(reread, "Grandpa").findViewById(R.id.checkbox)).isChecked());
    }

    /**
     * Sends a network name and password to the watch and checks the server's school info holds
     * both.
     */
    @Test
    public void theWatchsWifiIsSentOnceItHasAName() {
        Login me = login();
        bind(me, "W1013", "Uma");
        // Row 3 of rvFunction opens FunctionWifiActivity.
        FunctionWifiActivity wifi = function(R.id.rvFunction, 3, FunctionWifiActivity.class);
        wifi.findViewById(R.id.lnComfirn).performClick();
        // An empty name is rejected locally before any call.
        assertEquals(wifi.getString(R.string.any_item_cannot_be_null), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the binding's click debounce lets go
        ((EditText) wifi.findViewById(R.id.wifiAccount)).setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.wifiPwd)).setText("secret12");
        wifi.findViewById(R.id.lnComfirn).performClick();
        await(wifi::isFinishing);
        assertEquals(wifi.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        // getGoShcoolInfo is where the server returns the watch's wifi and wifiPwd.
        String kept = http(StubServer.WATCH_PORT, "apiServer/api/watch/watch/getGoShcoolInfo?sno=W1013", null, me.user);
        assertTrue(kept, kept.contains("\"wifi\":\"HomeNet\"") && kept.contains("\"wifiPwd\":\"secret12\""));
    }

    /**
     * Turns off chat messages in the settings and checks a new settings screen reads them as off.
     */
    @Test
    public void chatMessagesAreTurnedOffInTheSettingsAndReadBack() {
        bind(login(), "W1014", "Val");
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        home.findViewById(R.id.llMine).performClick();
        MineActivity mine = start(home, MineActivity.class);
        mine.findViewById(R.id.rlSetting).performClick();
        SettingActivity settings = start(mine, SettingActivity.class);
        Switch messages = settings.findViewById(R.id.switchView);
        // Messages start on; waiting for the switch shows the settings have loaded.
        await(messages::isChecked);
        // Settling before the tap means no late reply can turn the switch back on after it.
        Backend.settle();
        settings.findViewById(R.id.rlMsg).performClick();
        await(() -> settings.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(messages.isChecked());

        // A new SettingActivity reads the setting again, so the off state must come from the
        // server.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Backend.settle();
        assertFalse(((Switch) again.findViewById(R.id.switchView)).isChecked());
    }

    /**
     * Sets a known password through the reset call, then checks a wrong old password is refused
     * and the right one changes it.
     */
    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() {
        Login me = login();
        String phone = me.info.getAccount();
        // The reset needs a phone code; lastCode reads the code the server just issued for this
        // phone.
        http(StubServer.CLW_PORT, "userController/getPhoneCode?phone=" + phone, null, null);
        String reset = http(StubServer.CLW_PORT, "userController/resetPwd",
                "account=" + phone + "&pwd=" + md5("old123") + "&code=" + StubServer.lastCode(phone), null);
        assertTrue(reset, reset.contains("\"status\":0"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlModifyPwd).performClick();
        RegForgetModifyActivity modify = start(settings, RegForgetModifyActivity.class);
        ((EditText) modify.findViewById(R.id.oldPwd)).setText("old999");
        ((EditText) modify.findViewById(R.id.edPwd)).setText("new456");
        ((EditText) modify.findViewById(R.id.edNextPwd)).setText("new456");
        modify.findViewById(R.id.btnRegister).performClick();
        // A wrong old password gets the old-password toast, and the screen stays open.
        await(() -> modify.getString(R.string.watch_old_password_wrong).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idle(); // the binding's click debounce lets go
        ((EditText) modify.findViewById(R.id.oldPwd)).setText("old123");
        modify.findViewById(R.id.btnRegister).performClick();
        await(modify::isFinishing);
        // After a change the app signs the user out: LoginActivity starts and the stored user info
        // is null.
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, ShareManager.getUserInfo());
        // Logging in with the new password's md5 must now succeed.
        String login = http(StubServer.CLW_PORT, "userController/login", "account=" + phone + "&pwd=" + md5("new456"), null);
        assertTrue(login, login.contains("\"status\":0"));
    }

    /**
     * Inviting one's own number is refused as a repeat; a new number is then invited and stored as
     * family.
     */
    @Test
    public void aFamilyMemberIsInvitedFromTheChatMembersButNotTwice() {
        Login me = login();
        bind(me, "W1015", "Wes");
        TalkMemberActivity members = Robolectric.buildActivity(TalkMemberActivity.class).setup().get();
        RecyclerView grid = members.findViewById(R.id.rvMemList);
        // The grid starts with two cells, one of them the item_add cell used to invite.
        await(() -> grid.getChildCount() == 2);
        row(grid, members.getString(R.string.item_add)).performClick();
        InviteFamilyActivity invite = start(members, InviteFamilyActivity.class);
        ((EditText) invite.findViewById(R.id.edName)).setText("Me again");
        ((EditText) invite.findViewById(R.id.edPhone)).setText(me.info.getAccount());
        invite.findViewById(R.id.btnSaves).performClick();
        // The user's own account is already on the watch, so the server answers with the repeat
        // message.
        await(() -> invite.getString(R.string.watch_number_repeat).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idle(); // the binding's click debounce lets go
        ((EditText) invite.findViewById(R.id.edName)).setText("Aunt");
        ((EditText) invite.findViewById(R.id.edPhone)).setText("13700000015");
        invite.findViewById(R.id.btnSaves).performClick();
        await(invite::isFinishing);
        String book = http(StubServer.WATCH_PORT, "apiServer/api/watch/watch/getConnectList?sno=W1015", null, me.user);
        boolean family = false;
        // Scans the whole data array; the flag is set by any entry with this phone and family 1,
        // whatever the order.
        for (com.google.gson.JsonElement c : com.google.gson.JsonParser.parseString(book).getAsJsonObject().getAsJsonArray("data")) {
            family |= "13700000015".equals(c.getAsJsonObject().get("phone").getAsString())
                    && c.getAsJsonObject().get("family").getAsInt() == 1;
        }
        assertTrue(book, family);
    }

    /**
     * A watch alarm push given to the home opens AbnormalPopupActivity with that alarm's text.
     */
    @Test
    public void aWatchAlarmPushOpensItsPopup() {
        login();
        // The push body is built with Gson from the same JSON fields a real push carries.
        PushMsgBean.Body.Text push = new Gson().fromJson("{\"pushType\": 0, \"watchAlarmType\": 2}", PushMsgBean.Body.Text.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchMainActivity.class).putExtra("push_bean", push);
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class, intent).setup().get();
        AbnormalPopupActivity popup = start(home, AbnormalPopupActivity.class);
        // The test pins watchAlarmType 2 to entry 4 of alarmTypes.
        assertEquals(popup.getResources().getStringArray(R.array.alarmTypes)[4], text(popup, R.id.tvContent));
        popup.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the binding's click debounce (static) lets go for the next test
        assertTrue(popup.isFinishing());
    }

    /**
     * Sets a home zone of three points and a school zone of two, then checks the map draws only
     * the home polygon.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void theLocationMapShowsTheHomeZoneButNoSchoolOfTwoPoints() throws Exception {
        Login me = login();
        bind(me, "W1016", "Yan");
        // homeData holds three lat,lng pairs and schoolData only two; only the three-point zone
        // becomes a polygon.
        String zones = http(StubServer.WATCH_PORT, "apiServer/api/watch/watch/updGoShcool",
                "sno=W1016&homeData=22.50,114.00,22.52,114.00,22.52,114.02&schoolData=22.60,114.10,22.62,114.10", me.user);
        assertTrue(zones, zones.contains("\"status\":0"));
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        await(() -> "Yan".equals(text(home, R.id.tvNickName)));
        home.findViewById(R.id.ivMap).performClick();
        LocationActivity location = start(home, LocationActivity.class);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) location.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null);
        // The map's shapes and markers are read by reflection from its private lists, which is how
        // the drawn items are counted.
        Field shapesField = GoogleMap.class.getDeclaredField("shapes");
        Field markersField = GoogleMap.class.getDeclaredField("markers");
        shapesField.setAccessible(true);
        markersField.setAccessible(true);
        List<Object> shapes = (List<Object>) shapesField.get(map[0]);
        List<Marker> markers = (List<Marker>) markersField.get(map[0]);
        await(() -> shapes.size() == 1);
        // Settling and checking again shows that no second shape is added later.
        Backend.settle();
        assertEquals(1, shapes.size());
        assertEquals(3, ((Polygon) shapes.get(0)).getPoints().size());
        assertEquals(2, markers.size()); // the watch and the home zone's centre
        // The centre is the middle of the zone's box: lat (22.50+22.52)/2 = 22.51 and lng
        // (114.00+114.02)/2 = 114.01, not the mean of the points.
        assertEquals(22.51, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(114.01, markers.get(1).getPosition().longitude, 1e-9);
    }

    // ---- helpers

    /** The home's function screen, with the watch's switches read. */
    static FunctionActivity functions() {
        // Goes through the home's llFunction, as a user would.
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        home.findViewById(R.id.llFunction).performClick();
        FunctionActivity functions = start(home, FunctionActivity.class);
        // Waiting for the switch status means any screen opened from here can read it from
        // ShareManager.
        await(() -> ShareManager.getWatchSwitchStatus() != null);
        return functions;
    }

    /** The screen that a row of one of the function screen's lists opens. */
    static <T extends Activity> T function(int list, int index, Class<T> screen) {
        // getChildAt counts only rows that are laid out, so index must be within the rows on
        // screen.
        FunctionActivity functions = functions();
        ((RecyclerView) functions.findViewById(list)).getChildAt(index).performClick();
        return start(functions, screen);
    }

    /** The family chat, opened from the home's chat list once the watch's message is in. */
    static TalkActivity familyChat() {
        WatchMainActivity home = Robolectric.buildActivity(WatchMainActivity.class).setup().get();
        // The chat badge appears once the watch's message is in, so the list opened next has it.
        await(() -> home.findViewById(R.id.tvChatNum).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tvTabA).performClick();
        TalkListActivity talks = start(home, TalkListActivity.class);
        RecyclerView rows = recycler(talks.getWindow().getDecorView());
        String family = talks.getString(R.string.item_family_chat);
        // The family chat row is found by its label, not by position.
        await(() -> Backend.texts(rows).contains(family));
        row(rows, family).performClick();
        TalkActivity chat = start(talks, TalkActivity.class);
        RecyclerView log = recycler(chat.getWindow().getDecorView());
        // The log must hold exactly one message, the watch's.
        await(() -> log.getChildCount() == 1);
        return chat;
    }

    /**
     * Reads TalkActivity's private recordPath; a renamed field throws NoSuchFieldException.
     */
    static String recordPath(TalkActivity chat) throws Exception {
        Field path = TalkActivity.class.getDeclaredField("recordPath");
        path.setAccessible(true);
        return (String) path.get(chat);
    }

    static void grant(String... permissions) {
        // The permissions are granted to the application, so they hold for every activity in the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A tap by the user: the code acts only on pressed switches and boxes. */
    static void press(View view) {
        // The pressed state is cleared after the click, and the idle runs posted work so the
        // click's effects are in place on return.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, String text) {
        // Returns the first laid-out row whose texts include the string; rows off screen are not
        // searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Backend.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The error lists every text in the list, to show what was there instead.
        throw new AssertionError(text + " not in " + Backend.texts(list));
    }

    /** A logged-in user as the app stores it. */
    static class Login {
        /**
         * Both parts are kept: bind() sets the sno on info, and use() saves them back as the
         * stored session.
         */
        UserInfo user;
        WatchLoginInfo info;
    }

    static void use(Login login) {
        ShareManager.saveUserInfo(login.user);
        // Sets bindType 0 on this user's own info before it becomes the stored one.
        login.info.setBindType(0);
        ShareManager.saveWatchLoginInfo(login.info);
    }

    /** Binds the watch for the user straight on the stand-in (the admin's, or a request when it has one). */
    static void bind(Login login, String sno, String name) {
        // With name Amy and W1002 the form is
        // "sno=W1002&type=0&relation=Mom&watchPhone=13800000009&watchName=Amy"; with a null name
        // it is "sno=W1003&type=0&relation=Dad", which sends no watch details.
        String form = "sno=" + sno + "&type=0&relation=" + (name == null ? "Dad" : "Mom")
                + (name == null ? "" : "&watchPhone=13800000009&watchName=" + name);
        String json = http(StubServer.WATCH_PORT, "apiServer/api/watch/persion/bindWatch", form, login.user);
        assertTrue(json, json.contains("\"status\":0"));
        // The sno is stored so the home and function screens open on this watch.
        login.info.setSno(sno);
        ShareManager.saveWatchLoginInfo(login.info);
    }

    static RecyclerView recycler(View view) {
        // Returns null when the tree has no RecyclerView; callers then fail on their first use of
        // it.
        return find(view, RecyclerView.class);
    }

    /** The first view of the kind in the tree, depth first. */
    static <T extends View> T find(View view, Class<T> kind) {
        // Pre-order search: the view itself first, then each child's subtree in order, so the
        // outermost match wins.
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs a new user in with a code (the stand-in registers it) and stores it as LoginFragment does. */
    static Login login() {
        // Each call takes the next counter value, so the server always sees a new phone and
        // registers it.
        String phone = String.format("1390000%04d", nextPhone++);
        http(StubServer.CLW_PORT, "userController/getPhoneCode?phone=" + phone, null, null);
        // The login password is the md5 of the code the server just sent to this phone.
        String json = http(StubServer.CLW_PORT, "userController/login", "account=" + phone + "&pwd=" + md5(StubServer.lastCode(phone)), null);
        UserInfo user = new Gson().fromJson(json, UserInfo.class);
        // Set along with the user so the app's screens do not stop on the privacy agreement.
        ShareManager.setAgreePrivacyAgreement(true);
        ShareManager.saveUserInfo(user);
        WatchLoginInfo info = new WatchLoginInfo();
        // The watch session takes its uid and token from the login reply, as the app's own login
        // stores them.
        info.setLogin(true);
        info.setAccount(phone);
        info.setUid(user.getData().getUid());
        info.setToken(user.getData().getToken());
        ShareManager.saveWatchLoginInfo(info);
        // Selects the watch system, so WatchMainActivity and its screens read this session.
        ShareManager.setSystemSelectType(ShareManager.SYSTEM_WATCH);
        Login login = new Login();
        login.user = user;
        login.info = info;
        return login;
    }

    /** A GET, or with a form a POST, to the stand-in, as the user when one is given. */
    static String http(int port, String path, String form, UserInfo as) {
        try {
            // A form makes the call a POST, and no form a GET; with a user, the token and uid are
            // sent, the uid as a string.
            return Backend.call(port, form != null ? "POST" : "GET", path, form,
                    as != null ? as.getData().getToken() : null, as != null ? String.valueOf(as.getData().getUid()) : null);
        } catch (IOException e) {
            // IOException becomes an AssertionError, so tests fail without declaring checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros that BigInteger drops, so a digest whose first byte is
            // 0x0f still prints as 32 hex digits starting "0f".
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that from started next, set up with the intent it was started with. */
    static <T extends Activity> T start(Activity from, Class<T> screen) {
        // Gives the activity only, for screens that need no pause or resume.
        return started(from, screen).get();
    }

    /** As start, keeping the screen's controller (to pause and resume it). */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once; with nothing started, the next line fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built with the very intent the app sent, so its extras reach the screen.
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Backend.await, telling the last toast when it times out. */
    static void await(java.util.function.BooleanSupplier condition) {
        try {
            // On timeout only the last toast is reported; the original error's message is dropped.
            Backend.await(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static String text(Activity a, int id) {
        // The view must be a TextView or a subclass; otherwise the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
