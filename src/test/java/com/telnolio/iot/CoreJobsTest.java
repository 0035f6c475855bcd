/*
 * Exercises three areas under Robolectric with native graphics, which gives views real sizes:
 * pickers that write the picked values back to the screen that opened them, push messages handled
 * by MyFirebaseMessagingService, and DaoUtils chat-log storage. Picker tests open a picker by
 * clicking a field of the screen, take it as the last child of the content view or as the latest
 * dialog, set its wheels and submit or cancel. Push tests turn a map holding productType and
 * pushType into a JSON body, start the service with it, idle the main looper, then inspect
 * notifications, broadcasts or dialog fragments tagged "MyFirebaseMsgService". Whether any
 * activity is open changes which of these appears, so setUp empties ActivityManager's list and
 * foreground tests build a FenceDetailActivity first.
 */
package com.telnolio.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.telnolio.iot.clw.mvp.model.bean.TimeZoneSetBean;
import com.telnolio.iot.clw.mvp.ui.control.activity.FenceDetailActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.ListenActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.InstallInfoActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.dialog.CheckDeviceLinkDialog;
import com.telnolio.iot.clw.widget.dialog.PhotoDialog;
import com.telnolio.iot.database.DaoUtils;
import com.telnolio.iot.database.entity.PetChatLog;
import com.telnolio.iot.database.entity.WatchChatLog;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.pet.activity.PetChatActivity;
import com.telnolio.iot.pet.bean.PetChatlogBean;
import com.telnolio.iot.pet.widget.PetBindApplyDialog;
import com.telnolio.iot.push.MyFirebaseMessagingService;
import com.telnolio.iot.push.PushMsgBean;
import com.telnolio.iot.ui.pickView.lib.WheelView;
import com.telnolio.iot.watch.model.bean.ChatLogList;
import com.telnolio.iot.watch.view.home.TalkActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Core jobs: the pickers returning what was picked to the screens that open them, a push message
 * turned into a notification, a dialog or a broadcast, and the chat-log database.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreJobsTest {

    /**
     * Refreshed before each test; used to resolve services and strings and to reach the
     * notification manager and the recorded broadcasts.
     */
    private Application app;

    @BeforeClass
    public static void up() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // activities of earlier tests in this sandbox are not destroyed: the app starts with none
        ActivityManager.getActivitys().clear();
    }

    // ---- pickers ----

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The picker last added on top of the screen's content. */
    private static ViewGroup topLayer(FragmentActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child of the content view, so it only finds the picker if nothing else
        // was added after it; with no children getChildAt returns null.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void fenceTimePickerReturnsTheFourColumnsToTheFenceScreen() {
        FenceDetailActivity screen = Robolectric.buildActivity(FenceDetailActivity.class).setup().get();
        TextView period = screen.findViewById(R.id.tv_time_one_start_time);
        period.performClick();
        // Runs the work posted by the click, so the picker is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup picker = topLayer(screen);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3, R.id.options4};
        // Item indexes map straight to zero-padded values: start hour 8, start minute 5, end hour
        // 17, end minute 45 give "08:05 - 17:45".
        int[] picked = {8, 5, 17, 45};
        for (int i = 0; i < 4; i++) {
            WheelView wheel = picker.findViewById(ids[i]);
            assertEquals(View.VISIBLE, wheel.getVisibility());
            wheel.setCurrentItem(picked[i]);
        }
        picker.findViewById(R.id.btnSubmit).performClick();

        assertEquals("08:05 - 17:45", period.getText().toString());
        // Submitting also ticks the checkbox of that period.
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.cbPeriod1)).isChecked());
        // Submit removes the picker from the view tree, leaving it with no parent.
        assertFalse("submit closes the picker", picker.getParent() != null);
    }

    @Test
    public void cancelledFencePickerLeavesThePeriodAlone() {
        FenceDetailActivity screen = Robolectric.buildActivity(FenceDetailActivity.class).setup().get();
        TextView period = screen.findViewById(R.id.tv_time_two_start_time);
        // Captured before the click so the cancel case can compare against the untouched text.
        CharSequence before = period.getText();
        period.performClick();
        ViewGroup picker = topLayer(screen);
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(3);
        // A wheel was moved before cancelling, so an unchanged text proves cancel discards the
        // pick; the picker is also removed.
        picker.findViewById(R.id.btnCancel).performClick();
        assertEquals(before.toString(), period.getText().toString());
        assertNull(picker.getParent());
    }

    @Test
    public void installTimePickerReturnsTheDateToTheInstallScreen() {
        // The install screen is opened with a "dno" extra.
        InstallInfoActivity screen = Robolectric.buildActivity(InstallInfoActivity.class,
                new Intent().putExtra("dno", "860000000000001")).setup().get();
        screen.findViewById(R.id.rlInstallTime).performClick();
        ViewGroup picker = topLayer(screen);
        // This picker is date-only, so its hour wheel is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.hour).getVisibility());
        WheelView year = picker.findViewById(R.id.year);
        WheelView month = picker.findViewById(R.id.month);
        WheelView day = picker.findViewById(R.id.day);
        // The year wheel counts from 1900, so its index is the year minus 1900.
        year.setCurrentItem(2024 - 1900);
        month.setCurrentItem(0);
        // Indexes are zero-based: month 0 is January and day 30 is the 31st.
        day.setCurrentItem(30);
        // the user drags the month wheel up by one row, from January to February: the day wheel
        // follows the month and the 31st becomes the last day of February 2024
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(month.getHeight() > 0);
        drag(month, 1);
        // A day wheel of 29 items, together with month index 1, shows the days were rebuilt for
        // the new month.
        Backend.await(() -> month.getCurrentItem() == 1 && day.getAdapter().getItemsCount() == 29);
        picker.findViewById(R.id.btnSubmit).performClick();

        TextView time = screen.findViewById(R.id.etInstallTime);
        // Only the date part is fixed, so startsWith is used; the message argument prints the
        // actual text if it fails.
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("2024-02-29 "));
    }

    @Test
    public void batchFenceTimeKeepsTheBeginPickedWhenItsLabelIsTappedAgain() {
        // The fence screen is built from a drawn fence request passed in the "requestdata" extra.
        com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest drawn = new com.telnolio.iot.clw.mvp.model.bean.AddFenceRequest();
        drawn.setShape("2");
        drawn.setData("22.54,114.04,22.53,114.06");
        com.telnolio.iot.clw.mvp.ui.control.activity.ElectricFenceActivity1 screen = Robolectric.buildActivity(
                com.telnolio.iot.clw.mvp.ui.control.activity.ElectricFenceActivity1.class,
                new Intent(app, com.telnolio.iot.clw.mvp.ui.control.activity.ElectricFenceActivity1.class).putExtra("requestdata", drawn))
                .setup().get();
        screen.findViewById(R.id.ll_fence_time_one).performClick();
        // The batch time picker is a plain Dialog, found through ShadowDialog, and uses its own
        // WheelView class.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.telnolio.iot.clw.widget.time.WheelView hour = dialog.findViewById(R.id.hour);
        com.telnolio.iot.clw.widget.time.WheelView minute = dialog.findViewById(R.id.minute);
        // begin 08:30, end 17:45, then back to the begin label to look at it again
        hour.setCurrentItem(8);
        minute.setCurrentItem(30);
        // Tapping the end label switches the same two wheels to editing the end time.
        dialog.findViewById(R.id.tv_tclEndTime).performClick();
        hour.setCurrentItem(17);
        minute.setCurrentItem(45);
        // Tapping the begin label again must bring back 08:30 rather than keep the 17:45 just set
        // for the end.
        dialog.findViewById(R.id.tv_tclBeginTime).performClick();
        assertEquals(8, hour.getCurrentItem());
        assertEquals(30, minute.getCurrentItem());
        dialog.findViewById(R.id.tv_tclOk).performClick();

        // OK writes both times into the screen's first period.
        assertEquals("08:30", ((TextView) screen.findViewById(R.id.tv_time_one_start_time)).getText().toString());
        assertEquals("17:45", ((TextView) screen.findViewById(R.id.tv_time_one_end_time)).getText().toString());
    }

    /** A slow drag by a finger that moves the wheel by this many rows (up is positive). */
    private static void drag(WheelView wheel, int rows) {
        // Row height is the wheel's inner height divided by five, on the basis that five rows are
        // visible; moving up by rows times that height shifts the wheel by that many items.
        float row = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 5f;
        float x = wheel.getWidth() / 2f;
        // Touches go to the centre of the wheel.
        float y = wheel.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The looper is advanced in step with the event times t, t+300 and t+600, so the motion
        // reads as slow rather than a fling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y - rows * row, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        try {
            Thread.sleep(200); // the wheel tells a drag from a tap by the wall clock
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of sending a drag of the wrong length.
            throw new AssertionError(e);
        }
        // UP lands where MOVE left off, so the finger does not move again on release.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - rows * row, 0));
    }

    @Test
    public void scrollPickerReportsTheTappedValue() {
        FragmentActivity host = Robolectric.buildActivity(FenceDetailActivity.class).setup().get();
        // FenceDetailActivity only serves as a FragmentActivity to host the dialog.
        CheckDeviceLinkDialog dialog = CheckDeviceLinkDialog.newInstance(host, 1);
        String[] got = new String[1];
        // The listener stores the reported text in the array for the assertion below.
        dialog.setOnClickListener(text -> got[0] = text);
        dialog.show(host.getSupportFragmentManager(), "link");
        // Running the looper shows the dialog so its view can be found.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView picker = dialog.getDialog().findViewById(R.id.scroll_picker_view);
        // five rows show, the first value (0) in the middle slot; the user taps the value 2 below it
        assertEquals(2, ((com.telnolio.iot.library.view.ScrollPickerView) picker).getSelectedPosition());
        // Rows are matched by their TimeZoneSetBean tag text; if several rows match, the last one
        // is kept.
        View two = null;
        for (int i = 0; i < picker.getChildCount(); i++) {
            View row = picker.getChildAt(i);
            if (row.getTag() instanceof TimeZoneSetBean && "2".equals(((TimeZoneSetBean) row.getTag()).text)) {
                two = row;
            }
        }
        assertNotNull("row 2 is on screen", two);
        two.performClick();
        // Two seconds of looper time let the scroll to the tapped row finish before the reported
        // value is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2", got[0]);
        // the tapped row is turned into the middle slot
        assertEquals(4, ((com.telnolio.iot.library.view.ScrollPickerView) picker).getSelectedPosition());
    }

    // ---- push ----

    private MyFirebaseMessagingService deliver(Object text) {
        // Resolving the action first checks that exactly one service is registered for push
        // messages and that it is this app's service.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        // A String is sent as it stands so a malformed body can be delivered; any other object is
        // turned into JSON by Gson.
        intent.putExtra("body", text instanceof String ? (String) text : new Gson().toJson(text));
        intent.putExtra("from", "/topics/7");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, intent)
                .create().startCommand(0, 1).get();
        // Running the looper executes work the service posted to the main thread, such as showing
        // a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * Each call returns a new HashMap, so callers can add the fields a given message needs.
     */
    private static java.util.Map<String, Object> msg(int productType, int pushType) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        m.put("productType", productType);
        m.put("pushType", pushType);
        return m;
    }

    private List<Notification> notifications() {
        // The shadow records every notification posted during the test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent tap(Notification n) {
        // Reads the intent stored inside the notification's content PendingIntent, which is what a
        // tap would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private List<String> broadcasts() {
        List<String> out = new ArrayList<>();
        // Collects the actions of every broadcast the app has sent during the test.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            out.add(i.getAction());
        }
        return out;
    }

    @Test
    public void petChatInTheBackgroundNotifiesAndReopensTheAppWithTheMessage() {
        // The stored system type must match the message's productType; the last push test shows a
        // mismatch yields nothing.
        ShareManager.setSystemSelectType(0);
        java.util.Map<String, Object> m = msg(0, 1);
        m.put("friendName", "Rex");
        // No activity is built, so the message arrives with the app in the background.
        deliver(m);

        List<Notification> all = notifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals(app.getString(R.string.pet_chat), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(String.format(app.getString(R.string.pet_new_friend_msg), "Rex"),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // In the background the tap reopens the app and carries the push as a serializable
        // "push_bean" extra.
        Intent open = tap(n);
        assertEquals(app.getPackageName(), open.getComponent().getPackageName());
        PushMsgBean.Body.Text bean = (PushMsgBean.Body.Text) open.getSerializableExtra("push_bean");
        assertEquals("Rex", bean.getFriendName());
        assertEquals(1, bean.getPushType());
    }

    @Test
    public void petChatInTheForegroundRefreshesTheChatAndOpensIt() {
        // Building an activity puts the app in the foreground for this message.
        Robolectric.buildActivity(FenceDetailActivity.class).setup();
        ShareManager.setSystemSelectType(0);
        deliver(msg(0, 1));

        // In the foreground a pet chat sends the updatechatlog broadcast and its notification
        // opens PetChatActivity.
        assertTrue(broadcasts().contains("com.telnolio.iot.updatechatlog"));
        Intent open = tap(notifications().get(0));
        assertEquals(PetChatActivity.class.getName(), open.getComponent().getClassName());
        // The default 0 makes a missing jumpIndex extra fail the check.
        assertEquals(2, open.getIntExtra("jumpIndex", 0));
    }

    @Test
    public void petBindApplyInTheForegroundShowsTheDialog() {
        FragmentActivity top = Robolectric.buildActivity(FenceDetailActivity.class).setup().get();
        ShareManager.setSystemSelectType(0);
        java.util.Map<String, Object> m = msg(0, 2);
        m.put("applicaName", "Ann");
        deliver(m);

        // In the foreground a bind request shows PetBindApplyDialog on the top activity instead of
        // posting a notification.
        Fragment dialog = top.getSupportFragmentManager().findFragmentByTag("MyFirebaseMsgService");
        assertTrue(dialog instanceof PetBindApplyDialog);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void watchTalkBroadcastsAndOpensTheTalkScreen() {
        Robolectric.buildActivity(FenceDetailActivity.class).setup();
        ShareManager.setSystemSelectType(1);
        deliver(msg(1, 1));

        assertTrue(broadcasts().contains("com.telnolio.iot.watch.push"));
        Notification n = notifications().get(0);
        assertEquals(app.getString(R.string.title_talk), n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = tap(n);
        assertEquals(TalkActivity.class.getName(), open.getComponent().getClassName());
        // The talk screen receives the extra "family" as the string "4".
        assertEquals("4", open.getStringExtra("family"));
    }

    @Test
    public void watchAlarmIsNamedByItsAlarmTypeAndAnUnlistedOneIsSilent() {
        ShareManager.setSystemSelectType(1);
        java.util.Map<String, Object> m = msg(1, 3);
        // Alarm type 1 is expected to give the low-battery title.
        m.put("watchAlarmType", 1);
        deliver(m);
        assertEquals(app.getString(R.string.title_low_bat), notifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // The same map is sent again with type 3; cancelAll clears the first notification so the
        // emptiness check only covers the second delivery.
        m.put("watchAlarmType", 3);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        deliver(m);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void carAlarmNotifiesWithTheDeviceAndAlarmName() {
        ShareManager.setSystemSelectType(2);
        java.util.Map<String, Object> m = msg(2, 4);
        m.put("devName", "Van");
        // The "warms" value indexes clw_utils_warm_types, and the text is expected as the device
        // name, a colon and that entry.
        m.put("warms", 1);
        m.put("imei", "860000000000001");
        deliver(m);

        Notification n = notifications().get(0);
        assertEquals(app.getString(R.string.alarm_message), n.extras.getString(Notification.EXTRA_TITLE));
        String[] names = app.getResources().getStringArray(R.array.clw_utils_warm_types);
        assertEquals("Van: " + names[1], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void carListenMessageOpensTheListenScreenOfItsDevice() {
        Robolectric.buildActivity(FenceDetailActivity.class).setup();
        ShareManager.setSystemSelectType(2);
        java.util.Map<String, Object> m = msg(2, 8);
        m.put("devName", "Van");
        m.put("imei", "860000000000001");
        deliver(m);

        Notification n = notifications().get(0);
        assertEquals("Van: " + app.getString(R.string.recv_listen_msg), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = tap(n);
        assertEquals(ListenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("860000000000001", open.getStringExtra("dno"));
    }

    @Test
    public void carMessageWithTheSoundSwitchOffIsSilent() {
        // the switch is kept per account
        ShareManager.savePetLoginInfo(new Gson().fromJson("{\"account\":\"a@b.example\"}", com.telnolio.iot.pet.bean.PetLoginInfo.class));
        // Set after the login info is saved, because the switch is stored under the current
        // account.
        ShareManager.setNotifySoundSwitch(false);
        ShareManager.setSystemSelectType(2);
        java.util.Map<String, Object> m = msg(2, 7);
        m.put("devName", "Van");
        deliver(m);

        Notification n = notifications().get(0);
        assertEquals(app.getString(R.string.msg_notification), n.extras.getString(Notification.EXTRA_TITLE));
        // the notification's channel is silent, and it vibrates
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.NotificationChannel channel = nm.getNotificationChannel(n.getChannelId());
        // With the switch off the channel's sound is an empty URI, yet it still vibrates.
        assertEquals("", channel.getSound().toString());
        assertTrue(channel.shouldVibrate());
    }

    @Test
    public void carAlarmWithPhotosInTheForegroundShowsThePhotoDialog() {
        FragmentActivity top = Robolectric.buildActivity(FenceDetailActivity.class).setup().get();
        ShareManager.setSystemSelectType(2);
        java.util.Map<String, Object> m = msg(2, 4);
        m.put("devName", "Van");
        // In the foreground an alarm with image paths shows PhotoDialog instead of a notification.
        m.put("image_paths", "http://localhost/a.jpg");
        deliver(m);

        assertTrue(top.getSupportFragmentManager().findFragmentByTag("MyFirebaseMsgService") instanceof PhotoDialog);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aPushForAnotherSystemOrAMalformedBodyShowsNothing() {
        ShareManager.setSystemSelectType(0);
        // productType 2 does not match the stored type 0, so the message is dropped.
        deliver(msg(2, 4));
        // A body that is not valid JSON must be dropped without posting or broadcasting anything.
        deliver("{not json");
        assertTrue(notifications().isEmpty());
        assertTrue(broadcasts().isEmpty());
    }

    // ---- chat-log database ----

    @Test
    public void petChatLogsAreSavedReadAndCountedPerFriend() {
        // Three logs for friend 5: id 11 incoming and unread, id 12 with sendd_my_self 1 and
        // unread, id 13 already read.
        PetChatlogBean logs = new Gson().fromJson("{\"data\":["
                + "{\"id\":\"11\",\"add_time\":1700000000,\"message_text\":\"hi\",\"sendd_my_self\":0,\"isRead\":0},"
                + "{\"id\":\"12\",\"add_time\":1700000060,\"message_text\":\"me\",\"sendd_my_self\":1,\"isRead\":0},"
                + "{\"id\":\"13\",\"add_time\":1700000120,\"message_text\":\"read\",\"sendd_my_self\":0,\"isRead\":1}]}",
                PetChatlogBean.class);
        for (PetChatlogBean.ChatLog log : logs.getData()) {
            DaoUtils.savePetChatLog(5, log);
        }
        DaoUtils.savePetChatLog(5, logs.getData().get(0)); // the same message again replaces it
        // A log for friend 6 checks that clearing one friend leaves the others' logs in place.
        DaoUtils.savePetChatLog(6, new Gson().fromJson("{\"id\":\"20\",\"message_text\":\"x\"}", PetChatlogBean.ChatLog.class));

        List<PetChatLog> read = DaoUtils.readPetAllChatLog(5);
        // Three rather than four, because saving id 11 again replaced the earlier row.
        assertEquals(3, read.size());
        assertEquals("hi", DaoUtils.getPetChatLogById(11).getMessage_text());
        // Only id 11 counts: id 12 is unread too but is the one with sendd_my_self 1, and id 13 is
        // read.
        assertEquals(1, DaoUtils.getPetUnReadInDatabase(5));

        DaoUtils.updatePetChatRead(11, 1);
        assertEquals(0, DaoUtils.getPetUnReadInDatabase(5));
        // After clearing friend 5, friend 6 still holds its one log.
        DaoUtils.clearPetAllChatLog(5);
        assertTrue(DaoUtils.readPetAllChatLog(5).isEmpty());
        assertEquals(1, DaoUtils.readPetAllChatLog(6).size());
    }

    @Test
    public void watchChatLogsAreKeptPerOwnerAndChatType() {
        // Ids 1 to 3 are saved for 7 and "W1" with last argument 0, id 4 with 1, so the lookup
        // with a leading 0 returns three and the one without returns all four.
        ChatLogList list = new Gson().fromJson("{\"status\":0,\"data\":["
                + "{\"id\":1,\"createTime\":1700000000,\"iscome\":1,\"read\":0,\"type\":1,\"voiceUrl\":\"a.amr\"},"
                + "{\"id\":2,\"createTime\":1700000060,\"iscome\":0,\"read\":0,\"type\":1},"
                + "{\"id\":3,\"createTime\":1700000120,\"iscome\":1,\"read\":1,\"type\":1}]}", ChatLogList.class);
        for (ChatLogList.DataBean item : list.getData()) {
            DaoUtils.saveWatchChatLog(item, 7, "W1", 0);
        }
        DaoUtils.saveWatchChatLog(new Gson().fromJson("{\"id\":4,\"iscome\":1,\"read\":0}", ChatLogList.DataBean.class), 7, "W1", 1);

        assertEquals(4, DaoUtils.readAllWatchChatLog(7, "W1").size());
        assertEquals(3, DaoUtils.readAllWatchChatLog(0, 7, "W1").size());
        assertTrue(DaoUtils.readAllWatchChatLog(7, "W2").isEmpty());
        // Only id 1 counts as unread: id 2 has iscome 0, id 3 is read, and id 4 was saved with 1
        // rather than 0.
        assertEquals(1, DaoUtils.getUnReadInDatabase(0));
        WatchChatLog first = DaoUtils.getWatchChatLogById(1);
        assertEquals("a.amr", first.getVoiceUrl());

        DaoUtils.updateWatchChatRead(1, 1);
        assertEquals(0, DaoUtils.getUnReadInDatabase(0));
        // Clearing with 0 removes ids 1 to 3 and leaves id 4, the one saved with 1.
        DaoUtils.clearWatchAllChatLog(0, 7, "W1");
        List<WatchChatLog> left = DaoUtils.readAllWatchChatLog(7, "W1");
        assertEquals(1, left.size());
        assertEquals(4L, (long) left.get(0).getId());
    }
}
