/*
 * Drives the pet app's message centre, alarm logs, chat, friends, privacy and nearby-pet screens
 * under Robolectric, against the server kept in PetJobsTest.server. The class setup adds its own
 * trackers to that server's data before any test runs. Each test logs users in, binds them to a
 * tracker and builds screens, then polls with Backend.await until the server or the UI reaches the
 * expected state. Helpers lay a screen out at a fixed size so RecyclerView rows exist as children,
 * deliver a push through the messaging service, give a presenter a geocoder with a known answer,
 * and find the visible map view. The server is shared by the whole class, so each test uses its
 * own users and trackers to keep its data apart.
 */
package com.telnolio.iot.pet;

import static com.telnolio.iot.pet.PetJobsTest.bind;
import static com.telnolio.iot.pet.PetJobsTest.bindCode;
import static com.telnolio.iot.pet.PetJobsTest.dialog;
import static com.telnolio.iot.pet.PetJobsTest.home;
import static com.telnolio.iot.pet.PetJobsTest.homeWith;
import static com.telnolio.iot.pet.PetJobsTest.login;
import static com.telnolio.iot.pet.PetJobsTest.next;
import static com.telnolio.iot.pet.PetJobsTest.signIn;
import static com.telnolio.iot.pet.PetJobsTest.toast;
import static com.telnolio.iot.pet.PetUserJobsTest.open;
import static com.telnolio.iot.pet.PetUserJobsTest.playing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.pet.activity.PetChatLogActivity;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.pet.activity.PetMsgCenterActivity;
import com.telnolio.iot.pet.activity.PetPrivacySettingActivity;
import com.telnolio.iot.pet.activity.PetSysMsgActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pet message centre, chat and the privacy settings, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PetMessagesChatTest {

    /**
     * Each IMEI is a tracker added in up() and used by a single test, so alarm counts and bindings
     * from other tests cannot mix in; NEARBY and NEIGHBOUR are the pair the nearby test uses
     * together.
     */
    static final String ALARMED = "860000000000021";
    static final String LISTENED = "860000000000022";
    static final String LOW = "860000000000023";
    static final String WOKEN = "860000000000024";
    static final String WALKED = "860000000000025";
    static final String NEARBY = "860000000000026";
    static final String NEIGHBOUR = "860000000000027";

    /**
     * Runs once before every test. PetJobsTest.up must come first because it prepares
     * PetJobsTest.server, and the trackers below are appended to that server's petDevices array.
     */
    @BeforeClass
    public static void up() throws Exception {
        // Of ALARMED's two fence alarms, the second is 60000 ms later, so it lists first. Its
        // point 22.62, 114.12 is where the fence map must centre, and the 200 at the end of its
        // fenDate is the value the warn screen's radius field must show.
        PetJobsTest.up();
        // A tracker with two fence alarms (left the fence) and a low-battery one, as it reported them.
        PetJobsTest.server.data().getAsJsonArray("petDevices").add(com.google.gson.JsonParser.parseString(
                "{\"imei\": \"" + ALARMED + "\", \"online\": 1, \"lat\": 22.6, \"lng\": 114.1, \"alarms\": ["
                + "{\"messageType\": 7, \"fenceAlarmType\": 1, \"lat\": 22.61, \"lng\": 114.11, \"addTime\": 1700000000000,"
                + " \"fenDate\": \"22.6,114.1,200\"},"
                + "{\"messageType\": 7, \"fenceAlarmType\": 1, \"lat\": 22.62, \"lng\": 114.12, \"addTime\": 1700000060000,"
                + " \"fenDate\": \"22.6,114.1,200\"},"
                + "{\"messageType\": 3, \"addTime\": 1700000120000}]}"));
        // Each string becomes one more petDevices entry. The entries with timezone "8" are the
        // trackers whose logs the tests read in UTC+8, and WALKED's postTime plus its two history
        // points give the position log its three rows.
        String[] more = {
            "{\"imei\": \"" + LISTENED + "\", \"online\": 1, \"lat\": 22.63, \"lng\": 114.13}",
            // two low-battery alarms, an hour apart; the tracker's time zone is UTC+8
            "{\"imei\": \"" + LOW + "\", \"timezone\": \"8\", \"online\": 1, \"lat\": 22.64, \"lng\": 114.14, \"alarms\": ["
                + "{\"messageType\": 3, \"addTime\": 1700000000000}, {\"messageType\": 3, \"addTime\": 1700003600000}]}",
            // woken twice, ten minutes apart
            "{\"imei\": \"" + WOKEN + "\", \"timezone\": \"8\", \"online\": 1, \"lat\": 22.65, \"lng\": 114.15, \"alarms\": ["
                + "{\"messageType\": 9, \"lat\": 22.651, \"lng\": 114.151, \"addTime\": 1700000000000},"
                + "{\"messageType\": 9, \"lat\": 22.652, \"lng\": 114.152, \"addTime\": 1700000600000}]}",
            // two past positions and the current one, half an hour apart
            "{\"imei\": \"" + WALKED + "\", \"timezone\": \"8\", \"online\": 1, \"lat\": 22.66, \"lng\": 114.16,"
                + " \"postTime\": 1700003600000, \"history\": [{\"lat\": 22.67, \"lng\": 114.17, \"postTime\": 1700000000000},"
                + " {\"lat\": 22.68, \"lng\": 114.18, \"postTime\": 1700001800000}]}",
            // two pets some 150 m apart
            "{\"imei\": \"" + NEARBY + "\", \"online\": 1, \"lat\": 22.7, \"lng\": 114.3}",
            "{\"imei\": \"" + NEIGHBOUR + "\", \"online\": 1, \"lat\": 22.701, \"lng\": 114.301}"};
        // The trackers are appended in order. Because the array is shared, a later test sees every
        // tracker added here.
        for (String device : more) {
            PetJobsTest.server.data().getAsJsonArray("petDevices").add(com.google.gson.JsonParser.parseString(device));
        }
    }

    /**
     * Runs once after every test and leaves the shared server and its state to PetJobsTest.down.
     */
    @AfterClass
    public static void down() {
        PetJobsTest.down();
    }

    /**
     * Measures and lays out the decor view at exactly 1080 by 1920 so each RecyclerView creates
     * child views for its rows. Tests read rows through getChildCount and getChildAt, which see
     * only laid-out children.
     */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Waits until the list, laid out on the screen, shows that many rows. */
    static void awaitRows(Activity a, RecyclerView list, int rows) {
        // Layout is redone on every poll, because rows bound after new data arrives only become
        // children after a fresh layout. The count must match exactly, so a list with more rows
        // than expected keeps waiting.
        Backend.await(() -> {
            layout(a);
            return list.getChildCount() == rows;
        });
    }

    /** A bind request reaches the administrator's message centre; he agrees; the requester is bound. */
    @Test
    public void administratorAgreesToABindRequest() throws Exception {
        int greg = login("greg");
        int frank = login("frank");
        // Bind order matters here. The first bind of SECOND is the administrator's. The second
        // only raises a bind request, which the administrator's message centre must show. Both
        // calls still answer status 0.
        assertEquals(0, bind(frank, PetJobsTest.SECOND).get("status").getAsInt());
        assertEquals(0, bind(greg, PetJobsTest.SECOND).get("status").getAsInt());
        PetMainActivity home = home();
        // Waits until the home's asynchronous load has stored SECOND as the current tracker, and
        // only then opens the message centre.
        Backend.await(() -> PetJobsTest.SECOND.equals(ShareManager.getPetLoginInfo().getImei()));

        home.findViewById(R.id.ivMainRight).performClick();
        Activity centre = open(home, PetMsgCenterActivity.class);
        RecyclerView rows = centre.findViewById(R.id.rvMsgList);
        // Waits until some text in the category rows reads "1", the unread count for the single
        // pending bind request.
        Backend.await(() -> {
            layout(centre);
            return Backend.texts(rows).contains("1");
        });
        assertTrue(Backend.texts(rows).contains(centre.getString(R.string.pet_system_msg)));
        // Clicking row 0 must start PetSysMsgActivity, the screen where bind requests are listed.
        rows.getChildAt(0).performClick();

        Activity requests = open(centre, PetSysMsgActivity.class);
        RecyclerView list = requests.findViewById(R.id.rvMsglist);
        awaitRows(requests, list, 1);
        // The request row must name the requester. The assertion message dumps every row text, so
        // a failure shows what was actually listed.
        assertTrue(Backend.texts(list).toString(), String.join(" ", Backend.texts(list)).contains("greg"));
        // tvGreen is the row's agree button. The toast confirms the server accepted the click
        // before the row is laid out again and checked for the agreed label.
        list.getChildAt(0).findViewById(R.id.tvGreen).performClick();
        Backend.await(() -> requests.getString(R.string.operate_successfully).equals(toast()));
        layout(requests);
        assertTrue(Backend.texts(list).contains(requests.getString(R.string.pet_agreed)));

        // The requester's home: bound now, to the administrator's pet.
        signIn(greg);
        PetMainActivity gregHome = home();
        // After switching sessions, bindCode must read "1" for the requester, and getIsAdmin false
        // shows he is bound without being administrator.
        assertEquals("1", bindCode());
        Backend.await(() -> PetJobsTest.SECOND.equals(ShareManager.getPetLoginInfo().getImei()));
        assertFalse(ShareManager.getPetLoginInfo().getIsAdmin());
        // The visible bottom sheet is what the test takes as proof of a bound home.
        assertTrue(gregHome.findViewById(R.id.ll_content_bottom_sheet).getVisibility() == View.VISIBLE);
    }

    /** Chat: an empty text is refused; a text reaches the friend, who reads it in his chat log. */
    @Test
    public void chatTextReachesTheFriend() throws Exception {
        int ida = login("ida");
        int harry = login("harry");
        // The chat screen is built straight from an intent. chatIntent makes the first argument
        // the viewing user and the second the friend the text goes to.
        Activity chat = Robolectric.buildActivity(PetChatLogActivity.class, chatIntent(harry, ida, "ida")).setup().get();
        // Sending while the word box is empty must only toast pet_chat_empty and must not add a
        // row.
        chat.findViewById(R.id.ivSend).performClick();
        assertEquals(chat.getString(R.string.pet_chat_empty), toast());
        // Without this pause, the second send click would fall inside the debounce and be ignored.
        Backend.await(() -> true); // the click debounce is lifted on the main looper
        ((EditText) chat.findViewById(R.id.etWord)).setText("walk at six?");
        chat.findViewById(R.id.ivSend).performClick();
        RecyclerView log = chat.findViewById(R.id.rvChatlog);
        Backend.await(() -> {
            layout(chat);
            return Backend.texts(log).contains("walk at six?");
        });

        // The receiver's screen swaps uid and friendUid, so it loads the same conversation from
        // the other side.
        signIn(ida);
        Activity reply = Robolectric.buildActivity(PetChatLogActivity.class, chatIntent(ida, harry, "harry")).setup().get();
        RecyclerView theirs = reply.findViewById(R.id.rvChatlog);
        Backend.await(() -> {
            layout(reply);
            return Backend.texts(theirs).contains("walk at six?");
        });
        View row = theirs.getChildAt(0);
        // The text came from the friend, so its row must use the llLeft layout rather than the
        // sender's side.
        assertEquals(View.VISIBLE, row.findViewById(R.id.llLeft).getVisibility());
    }

    /**
     * Puts the three extras PetChatLogActivity is started with in these tests: uid is the viewing
     * user, friendUid the other side, and name the friend's name.
     */
    static Intent chatIntent(int uid, int friendUid, String name) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PetChatLogActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("friendUid", friendUid);
        intent.putExtra("name", name);
        return intent;
    }

    /** Privacy: publishing the phone is written to the server and read back on the next visit. */
    @Test
    public void privacySettingIsWrittenAndReadBack() throws Exception {
        int uid = login("jane");
        // Binding a tracker first lets the home load login info that includes a master user, which
        // the next wait needs before the privacy screen can be built.
        assertEquals(0, bind(uid, PetJobsTest.OFFLINE).get("status").getAsInt());
        home();
        Backend.await(() -> ShareManager.getPetLoginInfo().getMasterUser() != null);
        Activity privacy = Robolectric.buildActivity(PetPrivacySettingActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PetPrivacySettingActivity.class)).setup().get();
        CheckBox phone = privacy.findViewById(R.id.cbPhone);
        assertFalse(phone.isChecked());
        // The click alone would not count as a user change without the pressed state.
        phone.setPressed(true); // as a touch does: the screen ignores changes made by code
        phone.performClick();
        // Waits until the cached master user's isPublishPhone becomes 1 after the change is
        // written.
        Backend.await(() -> ShareManager.getPetLoginInfo().getMasterUser().getIsPublishPhone() == 1);

        // Replacing the cached login info with one built from nulls makes the next home() fetch
        // the master user again. The value read below therefore comes from the server, not from
        // the cache the click updated.
        ShareManager.savePetLoginInfo(new com.telnolio.iot.pet.bean.PetLoginInfo(null, null));
        home();
        Backend.await(() -> ShareManager.getPetLoginInfo().getMasterUser() != null);
        assertEquals(1, ShareManager.getPetLoginInfo().getMasterUser().getIsPublishPhone());
        Activity again = Robolectric.buildActivity(PetPrivacySettingActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PetPrivacySettingActivity.class)).setup().get();
        // The reopened screen must tick phone from the reloaded setting and leave email, which was
        // never touched, unchecked.
        assertTrue(((CheckBox) again.findViewById(R.id.cbPhone)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbEmail)).isChecked());
    }

    /** Friends: a friend request shows in the friends tab of the chat screen; agreed, they are friends. */
    @Test
    public void friendRequestIsAgreedInTheFriendsTab() throws Exception {
        int mia = login("mia");
        int nick = login("nick");
        // The request is made through the server API rather than the UI, leaving a pending request
        // for the second user.
        assertEquals(0, PetJobsTest.call("POST", "friendApi/addFriends?uid=" + mia + "&friendUid=" + nick)
                .get("status").getAsInt());
        // The second user binds FENCED so his home loads a current tracker, which the following
        // wait checks.
        assertEquals(0, bind(nick, PetJobsTest.FENCED).get("status").getAsInt());
        PetMainActivity home = home();
        Backend.await(() -> PetJobsTest.FENCED.equals(ShareManager.getPetLoginInfo().getImei()));
        home.findViewById(R.id.tvChat).performClick();
        // next returns the intent the chat click started. jumpIndex 1 is added before the screen
        // is built so it opens on the friends page.
        Intent open = next(home, com.telnolio.iot.pet.activity.PetChatActivity.class);
        open.putExtra("jumpIndex", 1);
        androidx.fragment.app.FragmentActivity chat = Robolectric.buildActivity(
                com.telnolio.iot.pet.activity.PetChatActivity.class, open).setup().get();
        // The one-slot array lets the lambda hand back the page it found, because a local captured
        // by a lambda must be effectively final.
        View[] friends = new View[1];
        // Polls until the friends fragment has a view and its first request slot, tvFriend1, names
        // the requester.
        Backend.await(() -> {
            friends[0] = friendsPage(chat);
            return friends[0] != null && "mia".equals(
                    ((android.widget.TextView) friends[0].findViewById(R.id.tvFriend1)).getText().toString());
        });
        Backend.settle();
        // btFriend1 agrees to that first request. The friends list must then show the requester,
        // and the server's list for the requester must name the other user, so both sides hold the
        // friendship.
        friends[0].findViewById(R.id.btFriend1).performClick();
        RecyclerView list = friends[0].findViewById(R.id.rvFriendList);
        Backend.await(() -> {
            layout(chat);
            return Backend.texts(list).contains("mia");
        });
        String mine = PetJobsTest.call("POST", "friendApi/getPetFriendsList?uid=" + mia).toString();
        assertTrue(mine, mine.contains("nick"));
    }

    /** The chat screen's friends page, once its view is made; else null. */
    private static View friendsPage(androidx.fragment.app.FragmentActivity chat) {
        // Walks every fragment and keeps the last PetFriendFragment that has a view. It returns
        // null while no such fragment has a view, and callers treat null as a reason to keep
        // polling.
        View page = null;
        for (androidx.fragment.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.telnolio.iot.pet.fragment.PetFriendFragment && f.getView() != null) {
                page = f.getView();
            }
        }
        return page;
    }

    /** Friends: the friend deleted is the one picked, though the list changed while the confirm dialog was open. */
    @Test
    public void deletingAFriendRemovesThePickedOneAfterTheListChanged() throws Exception {
        int olga = login("olga");
        int pia = login("pia");
        int quin = login("quin");
        // Each of the first two users asks the third. The third's type-4 messages are searched for
        // the one whose friendId is that asker, and that message is accepted with state=0. This
        // leaves the third user with exactly two friends.
        for (int friend : new int[] {olga, pia}) {
            PetJobsTest.call("POST", "friendApi/addFriends?uid=" + friend + "&friendUid=" + quin);
            // id stays 0 if no message matches, and the accept call then goes out with
            // messageId=0.
            int id = 0;
            for (com.google.gson.JsonElement ask : PetJobsTest.call("GET",
                    "messageApi/getMessageByMessType?messageType=4&uid=" + quin).getAsJsonArray("data")) {
                if (ask.getAsJsonObject().get("friendId").getAsInt() == friend) {
                    id = ask.getAsJsonObject().get("id").getAsInt();
                }
            }
            assertEquals(0, PetJobsTest.call("POST", "friendApi/friendsProcessApplication?state=0&messageId=" + id)
                    .get("status").getAsInt());
        }
        // jumpIndex 1 again opens the chat screen on its friends page.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.telnolio.iot.pet.activity.PetChatActivity.class).putExtra("jumpIndex", 1);
        androidx.fragment.app.FragmentActivity chat = Robolectric.buildActivity(
                com.telnolio.iot.pet.activity.PetChatActivity.class, open).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // First waits for the adapter to hold two items, since the fragment's view and its data
        // arrive separately. Then it waits for two laid-out rows so getChildAt(1) exists.
        Backend.await(() -> {
            View friends = friendsPage(chat);
            list[0] = friends == null ? null : friends.findViewById(R.id.rvFriendList);
            return list[0] != null && list[0].getAdapter().getItemCount() == 2;
        });
        awaitRows(chat, list[0], 2);
        // The test does not fix the row order, so whoever sits in row 1 is the picked friend and
        // the other is removed behind the dialog. For example, if row 1 reads "pia", gone is
        // olga's uid.
        String picked = ((TextView) list[0].getChildAt(1).findViewById(R.id.tvName)).getText().toString();
        int gone = "pia".equals(picked) ? olga : pia;
        // llRightMenu is the row's delete action. It opens a confirm dialog, looked up under the
        // tag PetFriendFragment.
        list[0].getChildAt(1).findViewById(R.id.llRightMenu).performClick();
        androidx.fragment.app.DialogFragment confirm = dialog(chat, "PetFriendFragment");
        // the other friend ends the friendship meanwhile; the list reloads under the open dialog
        PetJobsTest.call("POST", "friendApi/delPetfriend?uid=" + gone + "&friendUid=" + quin);
        // The updatefriend broadcast, limited to the app's package, makes the open friends page
        // reload. The wait checks that the list shrank to one item before confirming.
        chat.sendBroadcast(new Intent("com.telnolio.iot.updatefriend").setPackage(chat.getPackageName()));
        Backend.await(() -> list[0].getAdapter().getItemCount() == 1);
        // Confirming must delete the friend picked before the reload. After the reload, position 1
        // no longer exists in a one-item list, and with the other friend already gone, the third
        // user's server list must end empty.
        confirm.getDialog().findViewById(R.id.tvConfirm).performClick();
        Backend.await(() -> chat.getString(R.string.operate_successfully).equals(toast()));
        assertEquals(0, PetJobsTest.call("POST", "friendApi/getPetFriendsList?uid=" + quin)
                .getAsJsonArray("data").size());
    }

    /**
     * Returns the row's unread badge text, or "" when the badge is not VISIBLE, so a hidden badge
     * reads the same as no count. The row index must be a laid-out child.
     */
    static String unread(RecyclerView rows, int row) {
        TextView count = rows.getChildAt(row).findViewById(R.id.tvUnread);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /**
     * The message centre counts the tracker's unread alarms per category and marks them all read;
     * a fence alarm opens on the map with its fence.
     */
    @Test
    public void messageCentreCountsMarksReadAndShowsAFenceAlarm() throws Exception {
        // The home is bound to ALARMED, whose three seeded alarms feed the counts checked below.
        PetMainActivity home = homeWith("olaf", ALARMED);
        home.findViewById(R.id.ivMainRight).performClick();
        Activity centre = open(home, PetMsgCenterActivity.class);
        RecyclerView rows = centre.findViewById(R.id.rvMsgList);
        // Waits for all six category rows. Row 1 gathers the two fence alarms, so its badge reads
        // 2. Row 3 holds the single low-battery alarm and reads 1. Row 0 shows no badge.
        Backend.await(() -> {
            layout(centre);
            return rows.getChildCount() == 6 && "2".equals(unread(rows, 1));
        });
        assertEquals("1", unread(rows, 3));
        assertEquals("", unread(rows, 0));
        // The fence row's preview is pet_exit_fence filled with the pet name from the cached login
        // info.
        assertTrue(Backend.texts(rows.getChildAt(1)).contains(String.format(centre.getString(R.string.pet_exit_fence),
                ShareManager.getPetLoginInfo().getName())));

        // tvTopBarRight asks to mark everything read, and the confirm dialog carries it out. Both
        // badges clearing to "" shows every category was marked, not only one.
        centre.findViewById(R.id.tvTopBarRight).performClick();
        PetUserJobsTest.confirm((androidx.fragment.app.FragmentActivity) centre, "PetMsgCenterActivity");
        Backend.await(() -> {
            layout(centre);
            return "".equals(unread(rows, 1)) && "".equals(unread(rows, 3));
        });
        assertEquals(centre.getString(R.string.operate_successfully), toast());

        // Row 1 opens the fence alarm list, whose two rows are ALARMED's fence alarms.
        rows.getChildAt(1).performClick();
        Activity fences = open(centre, com.telnolio.iot.pet.activity.PetFenceMsgActivity.class);
        RecyclerView list = fences.findViewById(R.id.rvMsglist);
        awaitRows(fences, list, 2);
        // Row 0 is the alarm with addTime 1700000060000, whose point 22.62, 114.12 the map must
        // centre on. Centring on the older alarm at 22.61 would fail the 1e-6 tolerance.
        list.getChildAt(0).performClick(); // newest first
        androidx.fragment.app.FragmentActivity warn = open(fences, com.telnolio.iot.pet.activity.PetFenceWarnActivity.class);
        // The radius shown is the last field of the alarm's fenDate, "22.6,114.1,200".
        assertEquals("200", ((TextView) warn.findViewById(R.id.tvRadius)).getText().toString());
        com.google.android.gms.maps.GoogleMap map = PetJobsTest.map(warn);
        assertEquals(22.62, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(114.12, map.getCameraPosition().target.longitude, 1e-6);
    }

    /** A push as FCM delivers it, with the app in the foreground (the last screen built on top). */
    static void push(String body) {
        // Builds a MESSAGING_EVENT intent carrying the push body and a topic sender. It then
        // creates the messaging service and passes the intent through startCommand with flags 0
        // and start id 1. Idling the main looper afterwards runs the work the service posted, such
        // as the alert dialogs the tests look up.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        intent.putExtra("body", body);
        intent.putExtra("from", "/topics/1");
        Robolectric.buildService(com.telnolio.iot.push.MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The phone's geocoder, which the screen's presenter asks for addresses, answering with one address line. */
    static void geocoder(Object presenter, String line) throws Exception {
        // A Geocoder whose Robolectric shadow answers every location lookup with this one address.
        android.location.Geocoder geocoder = new android.location.Geocoder(org.robolectric.RuntimeEnvironment.getApplication());
        android.location.Address address = new android.location.Address(java.util.Locale.US);
        address.setAddressLine(0, line);
        org.robolectric.Shadows.shadowOf(geocoder).setFromLocation(java.util.List.of(address));
        // The private geocoder field is declared on PetPresenter, so it is read from that class
        // and replaced on the given presenter instance by reflection. Callers do this before any
        // row is drawn.
        java.lang.reflect.Field f = com.telnolio.iot.pet.presenter.PetPresenter.class.getDeclaredField("geocoder");
        f.setAccessible(true);
        f.set(presenter, geocoder);
    }

    /**
     * Fetches one message type for a user and tracker. A null imei is concatenated into the query
     * as the text "null", which the nearby test relies on.
     */
    static com.google.gson.JsonArray messages(int uid, int type, String imei) throws Exception {
        return PetJobsTest.call("GET", "messageApi/getMessageByMessType?messageType=" + type + "&uid=" + uid + "&imei=" + imei)
                .getAsJsonArray("data");
    }

    /** Listen: the tracker's recording is announced by a push; its alert opens the list, where it plays and is marked read. */
    @Test
    public void listenPushOpensTheRecordingWhichPlaysAndIsMarkedRead() throws Exception {
        int uid = login("lena");
        assertEquals(0, bind(uid, LISTENED).get("status").getAsInt());
        PetMainActivity home = home();
        Backend.await(() -> LISTENED.equals(ShareManager.getPetLoginInfo().getImei()));
        // The command JSON is URL-encoded because it contains quotes, braces and commas. Its time
        // of 3 is what the row later shows as 3 seconds, and it matches the 3000 ms duration given
        // to the media player.
        String listen = "{\"cmd\":169,\"type\":\"0xA9\",\"body\":{\"time\":3}}"; // as the listen dialog sends it
        assertEquals(0, PetJobsTest.call("POST", "cmd/commandIssue?uid=" + uid + "&imei=" + LISTENED + "&body="
                + java.net.URLEncoder.encode(listen, java.nio.charset.StandardCharsets.UTF_8)).get("status").getAsInt());

        // This push must raise a PetListenAlertDialog under the tag MyFirebaseMsgService, with the
        // push's pet name in its hint.
        push("{\"productType\":0,\"pushType\":5,\"imei\":\"" + LISTENED + "\",\"petName\":\"Bolt\"}");
        androidx.fragment.app.DialogFragment alert = dialog(home, "MyFirebaseMsgService");
        assertTrue(alert instanceof com.telnolio.iot.pet.widget.PetListenAlertDialog);
        assertEquals(String.format(home.getString(R.string.pet_new_listen_msg), "Bolt"),
                text(alert.getDialog().getWindow().getDecorView(), R.id.tvHint));
        alert.getDialog().findViewById(R.id.btListen).performClick();
        // The alert's button must start PetListenMsgActivity with the tracker's IMEI in
        // listen_imei.
        Intent open = next(home, com.telnolio.iot.pet.activity.PetListenMsgActivity.class);
        assertEquals(LISTENED, open.getStringExtra("listen_imei"));

        Activity list = Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetListenMsgActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvMsglist);
        awaitRows(list, rows, 1);
        View row = rows.getChildAt(0);
        assertEquals(String.format(list.getString(R.string.pet_duration_seconds), 3), text(row, R.id.tvVoiceDur));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rvUnread).getVisibility());
        // The recording's listenFile is taken from the first type-6 message. It is registered with
        // ShadowMediaPlayer as 3000 ms long, because the shadow needs media info for a data source
        // before a player is handed that source.
        String file = messages(uid, 6, LISTENED).get(0).getAsJsonObject().get("listenFile").getAsString();
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(file),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));

        // Playing must set the play icon's drawable level to 1 and hide the unread dot at once.
        // The server's isRead change is polled separately because it comes later.
        row.findViewById(R.id.llPlay).performClick();
        android.widget.ImageView icon = row.findViewById(R.id.ivPlay);
        assertEquals(1, icon.getDrawable().getLevel());
        assertEquals(View.GONE, row.findViewById(R.id.rvUnread).getVisibility());
        android.media.MediaPlayer player = playing(list, "player");
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(file),
                org.robolectric.Shadows.shadowOf(player).getDataSource());
        // The lambda cannot throw the checked exception from messages, so it is wrapped in an
        // AssertionError that fails the test.
        Backend.await(() -> {
            try {
                return messages(uid, 6, LISTENED).get(0).getAsJsonObject().get("isRead").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Advancing the main looper 4 s passes the 3000 ms duration, so playback completes. The
        // icon's level must then be back to 0.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertFalse(player.isPlaying());
        assertEquals(0, icon.getDrawable().getLevel());
    }

    /** A low-battery push: its alert shows where the pet is and opens the battery log, newest first, in the tracker's time. */
    @Test
    public void lowBatteryPushShowsThePlaceAndOpensTheBatteryLog() throws Exception {
        PetMainActivity home = homeWith("bea", LOW);
        // the log writes its times in the tracker's zone, which the home's settings read brings
        Backend.await(() -> "8".equals(ShareManager.getPetLoginInfo().getTimezone()));

        // The push carries its own lat and lng of 22.641, 114.141, which the alert's map must
        // centre on instead of the tracker's stored 22.64, 114.14.
        push("{\"productType\":0,\"pushType\":4,\"warmType\":3,\"imei\":\"" + LOW
                + "\",\"petName\":\"Max\",\"lat\":\"22.641\",\"lng\":\"114.141\"}");
        androidx.fragment.app.DialogFragment alert = dialog(home, "MyFirebaseMsgService");
        assertTrue(alert instanceof com.telnolio.iot.pet.widget.PetFenceAlertDialog);
        View window = alert.getDialog().getWindow().getDecorView();
        assertEquals(home.getString(R.string.pet_low_battery), text(window, R.id.tvTitle));
        assertEquals(home.getString(R.string.pet_lowbat_hint), text(window, R.id.tvFenceHint));
        com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        ((com.google.android.gms.maps.MapView) window.findViewById(R.id.gMapView)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers the map through a callback, so the test polls until the one-slot
        // array is filled.
        Backend.await(() -> map[0] != null);
        assertEquals(22.641, map[0].getCameraPosition().target.latitude, 1e-6);
        assertEquals(114.141, map[0].getCameraPosition().target.longitude, 1e-6);

        // btView opens PetBatMsgActivity, the battery log.
        alert.getDialog().findViewById(R.id.btView).performClick();
        Activity log = open(home, com.telnolio.iot.pet.activity.PetBatMsgActivity.class);
        RecyclerView rows = log.findViewById(R.id.rvMsglist);
        awaitRows(log, rows, 2);
        // The two addTimes, 1700000000000 and 1700003600000, are 3600000 ms (one hour) apart.
        // Shown in UTC+8 and newest first, they read 07:13:20 then 06:13:20.
        assertEquals("2023/11/15 07:13:20", text(rows.getChildAt(0), R.id.tvTime));
        assertEquals("2023/11/15 06:13:20", text(rows.getChildAt(1), R.id.tvTime));
        // The row hint is pet_lowbat_hint2 filled with the tracker's IMEI.
        assertEquals(String.format(log.getString(R.string.pet_lowbat_hint2), LOW), text(rows.getChildAt(0), R.id.tvHint));
    }

    /** A wake push: its alert opens the wake log, newest first, each with the address where the pet woke. */
    @Test
    public void wakePushOpensTheWakeLogWithItsAddresses() throws Exception {
        PetMainActivity home = homeWith("wanda", WOKEN);
        Backend.await(() -> "8".equals(ShareManager.getPetLoginInfo().getTimezone()));

        push("{\"productType\":0,\"pushType\":6,\"imei\":\"" + WOKEN + "\",\"petName\":\"Luna\"}");
        androidx.fragment.app.DialogFragment alert = dialog(home, "MyFirebaseMsgService");
        assertTrue(alert instanceof com.telnolio.iot.pet.widget.PetWakeDialog);
        View window = alert.getDialog().getWindow().getDecorView();
        assertEquals(home.getString(R.string.pet_wake_notify), text(window, R.id.tvTitle));
        assertEquals(String.format(home.getString(R.string.pet_wake_alert), "Luna"), text(window, R.id.tvHint));
        // In this dialog, btListen is the button that opens the wake log, and the IMEI travels in
        // device_imei.
        alert.getDialog().findViewById(R.id.btListen).performClick();
        Intent open = next(home, com.telnolio.iot.pet.activity.PetWakeMsgActivity.class);
        assertEquals(WOKEN, open.getStringExtra("device_imei"));

        // The controller is only created, not set up, so the geocoder can be swapped on the
        // presenter between onCreate and the first draw. The remaining lifecycle steps are then
        // run by hand.
        org.robolectric.android.controller.ActivityController<com.telnolio.iot.pet.activity.PetWakeMsgActivity> screen =
                Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetWakeMsgActivity.class, open).create();
        com.telnolio.iot.pet.activity.PetWakeMsgActivity log = screen.get();
        geocoder(log.getPresenter(), "12 Bark Street"); // before the rows are first drawn
        screen.start().postCreate(null).resume().visible();
        RecyclerView rows = log.findViewById(R.id.rvMsglist);
        String where = String.format(log.getString(R.string.pet_wake_location), "Luna", "12 Bark Street");
        // Both rows must carry the address from the swapped geocoder. The two seeded wakes are
        // 600000 ms (ten minutes) apart, which is why 06:23:20 lists above 06:13:20.
        Backend.await(() -> {
            layout(log);
            return rows.getChildCount() == 2 && where.equals(text(rows.getChildAt(0), R.id.tvHint))
                    && where.equals(text(rows.getChildAt(1), R.id.tvHint));
        });
        assertEquals("2023/11/15 06:23:20", text(rows.getChildAt(0), R.id.tvTime));
        assertEquals("2023/11/15 06:13:20", text(rows.getChildAt(1), R.id.tvTime));
        assertEquals(log.getString(R.string.pet_wake_notify), text(rows.getChildAt(0), R.id.tvTitle));
    }

    /** The position log from the message centre: the tracker's positions, newest first, each with its address. */
    @Test
    public void positionLogListsThePlacesNewestFirst() throws Exception {
        PetMainActivity home = homeWith("pete", WALKED);
        Backend.await(() -> "8".equals(ShareManager.getPetLoginInfo().getTimezone()));
        home.findViewById(R.id.ivMainRight).performClick();
        Activity centre = open(home, PetMsgCenterActivity.class);
        RecyclerView categories = centre.findViewById(R.id.rvMsgList);
        Backend.await(() -> {
            layout(centre);
            return categories.getChildCount() == 6;
        });
        // Row 4 of the six categories opens the position log.
        categories.getChildAt(4).performClick();
        // As with the wake log, the activity is only created at first so the geocoder can be set
        // before any row is drawn.
        org.robolectric.android.controller.ActivityController<com.telnolio.iot.pet.activity.PetPositionMsgActivity> screen =
                Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetPositionMsgActivity.class,
                        next(centre, com.telnolio.iot.pet.activity.PetPositionMsgActivity.class)).create();
        com.telnolio.iot.pet.activity.PetPositionMsgActivity log = screen.get();
        geocoder(log.getPresenter(), "3 Park Lane"); // before the rows are first drawn
        screen.start().postCreate(null).resume().visible();
        RecyclerView rows = log.findViewById(R.id.rvMsglist);
        // The expected hint uses pet_default_name when the login info has no name, so the check
        // holds either way.
        String name = ShareManager.getPetLoginInfo().getName() == null ? log.getString(R.string.pet_default_name)
                : ShareManager.getPetLoginInfo().getName();
        String where = String.format(log.getString(R.string.pet_location_to), name, "3 Park Lane");
        Backend.await(() -> {
            layout(log);
            return rows.getChildCount() == 3 && where.equals(text(rows.getChildAt(0), R.id.tvHint));
        });
        // Three rows: the current position at postTime 1700003600000, then the two history points,
        // which are 1800000 ms (half an hour) apart, all in UTC+8 and newest first.
        assertEquals("2023/11/15 07:13:20", text(rows.getChildAt(0), R.id.tvTime)); // where it is now
        assertEquals("2023/11/15 06:43:20", text(rows.getChildAt(1), R.id.tvTime));
        assertEquals("2023/11/15 06:13:20", text(rows.getChildAt(2), R.id.tvTime));
    }

    /** Nearby: a published pet near the user's shows on the chat map; its owner's page sends him a friend request. */
    @Test
    public void nearbyPetLeadsToItsOwnerWhoGetsAFriendRequest() throws Exception {
        int pablo = login("pablo");
        assertEquals(0, bind(pablo, NEIGHBOUR).get("status").getAsInt());
        // The neighbour's pet id is looked up by IMEI so the pet can be given a name and
        // isPublish=1, which makes it a published pet that other users nearby can see.
        int petId = PetJobsTest.call("GET", "petApi/getPetsInfoByImei?imei=" + NEIGHBOUR).getAsJsonObject("data")
                .get("id").getAsInt();
        assertEquals(0, PetJobsTest.call("POST", "petApi/updateMyPetInfo?id=" + petId + "&userId=" + pablo
                + "&name=Rex&isPublish=1").get("status").getAsInt());
        // The second user binds NEARBY, about 150 m from NEIGHBOUR, and it is this user's chat map
        // that is examined.
        int rita = login("rita");
        assertEquals(0, bind(rita, NEARBY).get("status").getAsInt());
        PetMainActivity home = home();
        Backend.await(() -> NEARBY.equals(ShareManager.getPetLoginInfo().getImei()));
        home.findViewById(R.id.tvChat).performClick();
        androidx.fragment.app.FragmentActivity chat = open(home, com.telnolio.iot.pet.activity.PetChatActivity.class);
        Backend.settle(); // the user's pets, then the pets near the default one
        layout(chat);
        // mapView returns the first visible MapView and skips hidden ones.
        com.google.android.gms.maps.MapView view = mapView(chat.getWindow().getDecorView());
        com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        view.getMapAsync(m -> map[0] = m);
        Backend.await(() -> map[0] != null);
        // The camera centring on 22.7 shows the map follows the user's own pet at NEARBY.
        assertEquals(22.7, map[0].getCameraPosition().target.latitude, 1e-6);
        // The neighbour's coordinates are projected to screen pixels, and a down event and an up
        // event 50 ms apart at that point tap its marker.
        android.graphics.Point at = map[0].getProjection().toScreenLocation(
                new com.google.android.gms.maps.model.LatLng(22.701, 114.301));
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at.x, at.y, 0));

        // The tap must open a card dialog, tagged PetChatGoogleFragment, that names the published
        // pet.
        androidx.fragment.app.DialogFragment card = dialog(chat, "PetChatGoogleFragment");
        assertEquals("Rex", text(card.getDialog().getWindow().getDecorView(), R.id.tvFriend));
        card.getDialog().findViewById(R.id.btView).performClick();
        Intent open = next(chat, com.telnolio.iot.pet.activity.PetUserPageActivity.class);
        // The owner's page gets his uid. The default of 0 means a missing extra fails the
        // comparison.
        assertEquals(pablo, open.getIntExtra("uid", 0));
        Activity page = Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetUserPageActivity.class, open).setup().get();
        Backend.settle(); // the owner's published pets: the page's own answer, before the click
        layout(page);
        assertTrue(Backend.texts(page.getWindow().getDecorView()).toString(),
                Backend.texts(page.getWindow().getDecorView()).contains("pablo"));
        TextView add = page.findViewById(R.id.btAddOrEdit);
        assertEquals(page.getString(R.string.pet_add_friend), add.getText().toString());
        // The add-friend click must leave exactly one type-4 message for the owner, with the
        // requester's uid as its friendId.
        add.performClick();
        Backend.await(() -> page.getString(R.string.operate_successfully).equals(toast()));
        com.google.gson.JsonArray requests = messages(pablo, 4, null);
        assertEquals(1, requests.size());
        assertEquals(rita, requests.get(0).getAsJsonObject().get("friendId").getAsInt());
    }

    /**
     * Depth-first search in child order that returns the first VISIBLE MapView, or null if there
     * is none. A parent's visibility is never checked, so a visible MapView inside a hidden
     * container still matches.
     */
    static com.google.android.gms.maps.MapView mapView(View root) {
        if (root instanceof com.google.android.gms.maps.MapView && root.getVisibility() == View.VISIBLE) {
            return (com.google.android.gms.maps.MapView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                com.google.android.gms.maps.MapView found = mapView(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
