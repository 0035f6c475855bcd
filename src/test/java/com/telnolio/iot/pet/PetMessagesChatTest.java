package com.telnolio.iot.pet;

import static com.telnolio.iot.pet.PetJobsTest.bind;
import static com.telnolio.iot.pet.PetJobsTest.bindCode;
import static com.telnolio.iot.pet.PetJobsTest.home;
import static com.telnolio.iot.pet.PetJobsTest.login;
import static com.telnolio.iot.pet.PetJobsTest.next;
import static com.telnolio.iot.pet.PetJobsTest.signIn;
import static com.telnolio.iot.pet.PetJobsTest.toast;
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

    static final String ALARMED = "860000000000021";

    @BeforeClass
    public static void up() throws Exception {
        PetJobsTest.up();
        // A tracker with two fence alarms (left the fence) and a low-battery one, as it reported them.
        PetJobsTest.server.data().getAsJsonArray("petDevices").add(com.google.gson.JsonParser.parseString(
                "{\"imei\": \"" + ALARMED + "\", \"online\": 1, \"lat\": 22.6, \"lng\": 114.1, \"alarms\": ["
                + "{\"messageType\": 7, \"fenceAlarmType\": 1, \"lat\": 22.61, \"lng\": 114.11, \"addTime\": 1700000000000,"
                + " \"fenDate\": \"22.6,114.1,200\"},"
                + "{\"messageType\": 7, \"fenceAlarmType\": 1, \"lat\": 22.62, \"lng\": 114.12, \"addTime\": 1700000060000,"
                + " \"fenDate\": \"22.6,114.1,200\"},"
                + "{\"messageType\": 3, \"addTime\": 1700000120000}]}"));
    }

    @AfterClass
    public static void down() {
        PetJobsTest.down();
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A bind request reaches the administrator's message centre; he agrees; the requester is bound. */
    @Test
    public void administratorAgreesToABindRequest() throws Exception {
        int greg = login("greg");
        int frank = login("frank");
        assertEquals(0, bind(frank, PetJobsTest.SECOND).get("status").getAsInt());
        assertEquals(0, bind(greg, PetJobsTest.SECOND).get("status").getAsInt());
        PetMainActivity home = home();
        Backend.await(() -> PetJobsTest.SECOND.equals(ShareManager.getPetLoginInfo().getImei()));

        home.findViewById(R.id.ivMainRight).performClick();
        Activity centre = Robolectric.buildActivity(PetMsgCenterActivity.class, next(home, PetMsgCenterActivity.class))
                .setup().get();
        RecyclerView rows = centre.findViewById(R.id.rvMsgList);
        Backend.await(() -> {
            layout(centre);
            return Backend.texts(rows).contains("1");
        });
        assertTrue(Backend.texts(rows).contains(centre.getString(R.string.pet_system_msg)));
        rows.getChildAt(0).performClick();
        Intent sys = next(centre, PetSysMsgActivity.class);

        Activity requests = Robolectric.buildActivity(PetSysMsgActivity.class, sys).setup().get();
        RecyclerView list = requests.findViewById(R.id.rvMsglist);
        Backend.await(() -> {
            layout(requests);
            return list.getChildCount() == 1;
        });
        assertTrue(Backend.texts(list).toString(), String.join(" ", Backend.texts(list)).contains("greg"));
        list.getChildAt(0).findViewById(R.id.tvGreen).performClick();
        Backend.await(() -> requests.getString(R.string.operate_successfully).equals(toast()));
        layout(requests);
        assertTrue(Backend.texts(list).contains(requests.getString(R.string.pet_agreed)));

        // The requester's home: bound now, to the administrator's pet.
        signIn(greg);
        PetMainActivity gregHome = home();
        assertEquals("1", bindCode());
        Backend.await(() -> PetJobsTest.SECOND.equals(ShareManager.getPetLoginInfo().getImei()));
        assertFalse(ShareManager.getPetLoginInfo().getIsAdmin());
        assertTrue(gregHome.findViewById(R.id.ll_content_bottom_sheet).getVisibility() == View.VISIBLE);
    }

    /** Chat: an empty text is refused; a text reaches the friend, who reads it in his chat log. */
    @Test
    public void chatTextReachesTheFriend() throws Exception {
        int ida = login("ida");
        int harry = login("harry");
        Activity chat = Robolectric.buildActivity(PetChatLogActivity.class, chatIntent(harry, ida, "ida")).setup().get();
        chat.findViewById(R.id.ivSend).performClick();
        assertEquals(chat.getString(R.string.pet_chat_empty), toast());
        Backend.await(() -> true); // the click debounce is lifted on the main looper
        ((EditText) chat.findViewById(R.id.etWord)).setText("walk at six?");
        chat.findViewById(R.id.ivSend).performClick();
        RecyclerView log = chat.findViewById(R.id.rvChatlog);
        Backend.await(() -> {
            layout(chat);
            return Backend.texts(log).contains("walk at six?");
        });

        signIn(ida);
        Activity reply = Robolectric.buildActivity(PetChatLogActivity.class, chatIntent(ida, harry, "harry")).setup().get();
        RecyclerView theirs = reply.findViewById(R.id.rvChatlog);
        Backend.await(() -> {
            layout(reply);
            return Backend.texts(theirs).contains("walk at six?");
        });
        View row = theirs.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llLeft).getVisibility());
    }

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
        assertEquals(0, bind(uid, PetJobsTest.OFFLINE).get("status").getAsInt());
        home();
        Backend.await(() -> ShareManager.getPetLoginInfo().getMasterUser() != null);
        Activity privacy = Robolectric.buildActivity(PetPrivacySettingActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PetPrivacySettingActivity.class)).setup().get();
        CheckBox phone = privacy.findViewById(R.id.cbPhone);
        assertFalse(phone.isChecked());
        phone.setPressed(true); // as a touch does: the screen ignores changes made by code
        phone.performClick();
        Backend.await(() -> ShareManager.getPetLoginInfo().getMasterUser().getIsPublishPhone() == 1);

        ShareManager.savePetLoginInfo(new com.telnolio.iot.pet.bean.PetLoginInfo(null, null));
        home();
        Backend.await(() -> ShareManager.getPetLoginInfo().getMasterUser() != null);
        assertEquals(1, ShareManager.getPetLoginInfo().getMasterUser().getIsPublishPhone());
        Activity again = Robolectric.buildActivity(PetPrivacySettingActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PetPrivacySettingActivity.class)).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cbPhone)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbEmail)).isChecked());
    }

    /** Friends: a friend request shows in the friends tab of the chat screen; agreed, they are friends. */
    @Test
    public void friendRequestIsAgreedInTheFriendsTab() throws Exception {
        int mia = login("mia");
        int nick = login("nick");
        assertEquals(0, PetJobsTest.call("POST", "friendApi/addFriends?uid=" + mia + "&friendUid=" + nick)
                .get("status").getAsInt());
        assertEquals(0, bind(nick, PetJobsTest.FENCED).get("status").getAsInt());
        PetMainActivity home = home();
        Backend.await(() -> PetJobsTest.FENCED.equals(ShareManager.getPetLoginInfo().getImei()));
        home.findViewById(R.id.tvChat).performClick();
        Intent open = next(home, com.telnolio.iot.pet.activity.PetChatActivity.class);
        open.putExtra("jumpIndex", 1);
        androidx.fragment.app.FragmentActivity chat = Robolectric.buildActivity(
                com.telnolio.iot.pet.activity.PetChatActivity.class, open).setup().get();
        View[] friends = new View[1];
        Backend.await(() -> {
            for (androidx.fragment.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.telnolio.iot.pet.fragment.PetFriendFragment && f.getView() != null) {
                    friends[0] = f.getView();
                }
            }
            return friends[0] != null && "mia".equals(
                    ((android.widget.TextView) friends[0].findViewById(R.id.tvFriend1)).getText().toString());
        });
        friends[0].findViewById(R.id.btFriend1).performClick();
        RecyclerView list = friends[0].findViewById(R.id.rvFriendList);
        Backend.await(() -> {
            layout(chat);
            return Backend.texts(list).contains("mia");
        });
        String mine = PetJobsTest.call("POST", "friendApi/getPetFriendsList?uid=" + mia).toString();
        assertTrue(mine, mine.contains("nick"));
    }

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
        int uid = login("olaf");
        assertEquals(0, bind(uid, ALARMED).get("status").getAsInt());
        PetMainActivity home = home();
        Backend.await(() -> ALARMED.equals(ShareManager.getPetLoginInfo().getImei()));
        home.findViewById(R.id.ivMainRight).performClick();
        Activity centre = Robolectric.buildActivity(PetMsgCenterActivity.class, next(home, PetMsgCenterActivity.class))
                .setup().get();
        RecyclerView rows = centre.findViewById(R.id.rvMsgList);
        Backend.await(() -> {
            layout(centre);
            return rows.getChildCount() == 6 && "2".equals(unread(rows, 1));
        });
        assertEquals("1", unread(rows, 3));
        assertEquals("", unread(rows, 0));
        assertTrue(Backend.texts(rows.getChildAt(1)).contains(String.format(centre.getString(R.string.pet_exit_fence),
                ShareManager.getPetLoginInfo().getName())));

        centre.findViewById(R.id.tvTopBarRight).performClick();
        PetUserJobsTest.confirm((androidx.fragment.app.FragmentActivity) centre, "PetMsgCenterActivity");
        Backend.await(() -> {
            layout(centre);
            return "".equals(unread(rows, 1)) && "".equals(unread(rows, 3));
        });
        assertEquals(centre.getString(R.string.operate_successfully), toast());

        rows.getChildAt(1).performClick();
        Activity fences = Robolectric.buildActivity(com.telnolio.iot.pet.activity.PetFenceMsgActivity.class,
                next(centre, com.telnolio.iot.pet.activity.PetFenceMsgActivity.class)).setup().get();
        RecyclerView list = fences.findViewById(R.id.rvMsglist);
        Backend.await(() -> {
            layout(fences);
            return list.getChildCount() == 2;
        });
        list.getChildAt(0).performClick(); // newest first
        androidx.fragment.app.FragmentActivity warn = Robolectric.buildActivity(
                com.telnolio.iot.pet.activity.PetFenceWarnActivity.class,
                next(fences, com.telnolio.iot.pet.activity.PetFenceWarnActivity.class)).setup().get();
        assertEquals("200", ((TextView) warn.findViewById(R.id.tvRadius)).getText().toString());
        com.google.android.gms.maps.GoogleMap map = PetJobsTest.map(warn);
        assertEquals(22.62, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(114.12, map.getCameraPosition().target.longitude, 1e-6);
    }
}
