/*
 * Robolectric tests that drive the account, device, profile, alarm-setting, web-page and message
 * screens, then check the result through the car API or the local database. One server is started
 * for the whole class, and Backend.stop runs after the last test. Before each test a fresh phone
 * login gives a new user, whose token every call helper request carries. The static counter next
 * makes phones, car dnos, account names and alarm ids unique. Each next screen is built from the
 * intent the previous one started, and asynchronous UI and network work is waited on with
 * Backend.await.
 */
package com.telnolio.iot.clw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.telnolio.iot.clw.CarTests.find;
import static com.telnolio.iot.clw.CarTests.shows;
import static com.telnolio.iot.clw.CarTests.started;
import static com.telnolio.iot.clw.CarTests.tapRow;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.database.ClwDatabaseHelper;
import com.telnolio.iot.clw.mvp.ui.control.activity.UserInfoActivity;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.AlarmMessageActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.MsgListActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.PictureActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.AboutActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.AddChildAccountActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.AddDeviceActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.ChildAccountManageActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.ChildAccountManageDetailsActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.ManualAddDeviceActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.SettingAlarmActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.SettingsAlarmTypeActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.UseHelpActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.AlarmMsgDetail;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.dialog.ChildAccountManagerDialog;
import com.telnolio.iot.clw.widget.dialog.ChildPermissionDialog;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import server.StubServer;

/**
 * The car system's account, device and message screens (child accounts, adding a car,
 * the user's profile and alarm settings, the vendor's pages, the local and alarm messages)
 * against the stand-in server. Each test logs in a new account, as HomeJobsTest does.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /**
     * Shared by every test; tests add cars, products and pages to its data() and nothing here
     * removes them, so entries pile up across the class.
     */
    private static StubServer server;
    /**
     * Only ever incremented, by logIn, car, the child-account test and the alarm id, so no two
     * values built from it repeat within a run.
     */
    private static int next = 1;

    /**
     * The login response; call reads its token and the profile test reads its uid.
     */
    private JsonObject user;

    @BeforeClass
    public static void up() throws Exception {
        server = CarTests.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Before
    public void logIn() throws Exception {
        // With next at 1 this gives "1380000" + "1001", and next moves to 2, so every test logs in
        // with a number never used before.
        String phone = "1380000" + (1000 + next++);
        // The same user object is kept in the field so later API checks act as the account the
        // screens used.
        user = CarTests.phoneLogin(phone);
        CarTests.logIn(user);
    }

    // ---- helpers

    /** A request to the car API as the logged-in user. */
    private JsonObject call(String method, String path, String form) throws Exception {
        // Signs the request with the current test user's token; the final argument is always null
        // here.
        return Backend.carJson(method, path, form, user.get("token").getAsString(), null);
    }

    /** A car of the data file (not bound yet) with a dno of its own; extra is more JSON fields. */
    private static String car(String extra) {
        // A 15-character dno; with next at 5 it is "86812400000" + "1005" = "868124000001005".
        // This also advances next, which later phone numbers share.
        String dno = "86812400000" + (1000 + next++);
        // The extra fields are joined with a leading comma only when present, so car("") still
        // yields valid JSON; the car is added to the server's data but bound to nobody.
        server.data().getAsJsonArray("cars").add(JsonParser.parseString("{\"dno\":\"" + dno
                + "\",\"lat\":22.54,\"lng\":114.05,\"online\":1,\"status\":1,\"productSpecId\":1,\"protocol\":\"0\""
                + (extra.isEmpty() ? "" : "," + extra) + "}"));
        return dno;
    }

    /** Binds a car to the logged-in user, as the app's add-device call does. */
    private String bind(String name, String dno) throws Exception {
        // CarTests.bind returns a result code, and 0 is required before the test goes on; the dno
        // is passed back so calls can be nested, as in bind(name, car("")).
        assertEquals(0, CarTests.bind(user, dno, name));
        return dno;
    }

    private static Dialog dialog(FragmentActivity activity, Class<?> type) {
        // Looks up the Dialog of a dialog fragment of the given type; the waits below treat null
        // as "not shown".
        return CarTests.dialog(activity.getSupportFragmentManager(), type);
    }

    /** Clicks the row, types a value into the SettingParamDialog it shows and confirms it. */
    private static void enter(FragmentActivity activity, int row, String value) {
        activity.findViewById(row).performClick();
        // The dialog is shown asynchronously after the click, so it must be awaited before its
        // fields exist.
        Backend.await(() -> dialog(activity, SettingParamDialog.class) != null);
        Dialog d = dialog(activity, SettingParamDialog.class);
        ((TextView) d.findViewById(R.id.txtParam)).setText(value);
        d.findViewById(R.id.btnConfirm).performClick();
        // Waiting for the dialog to go keeps a following enter call from typing into this one
        // instead of the next dialog.
        Backend.await(() -> dialog(activity, SettingParamDialog.class) == null);
    }

    // ---- jobs

    @Test
    public void childAccountIsAddedAndGivenACar() throws Exception {
        // Bound before the manager opens so the new child account has a car to be granted.
        bind("Shared Car", car(""));
        ActivityController<ChildAccountManageActivity> manage =
                Robolectric.buildActivity(ChildAccountManageActivity.class).setup();
        // The top bar's right button starts the add form; started() returns the intent it
        // launched, which builds the next screen.
        manage.get().findViewById(R.id.tvTopBarRight).performClick();
        Activity form = Robolectric.buildActivity(AddChildAccountActivity.class,
                started(manage.get(), AddChildAccountActivity.class)).setup().get();
        // Unique per run because next is shared and never reset.
        String account = "ann" + next++;
        ((TextView) form.findViewById(R.id.txtUserName)).setText("Ann Driver");
        ((TextView) form.findViewById(R.id.etAcount)).setText(account);
        ((TextView) form.findViewById(R.id.txtPwd)).setText("abc123");
        ((TextView) form.findViewById(R.id.txtTwicePwd)).setText("abc123");
        ((TextView) form.findViewById(R.id.txtPhone)).setText("13700000001");
        ((TextView) form.findViewById(R.id.txtEmail)).setText("ann@example.com");
        // Saving submits the form; the screen finishes only after the request completes, which the
        // next line waits for.
        form.findViewById(R.id.tvTopBarRight).performClick();
        Backend.await(form::isFinishing);
        // Back on the list, which reloads as it shows again; the row opens the account's details.
        manage.pause().resume();
        // The pause and resume just above make the list reload, so the new account is searched in
        // the whole window.
        View list = manage.get().getWindow().getDecorView();
        Backend.await(() -> shows(list, account) && shows(list, "Ann Driver"));
        assertTrue(tapRow(list, account));
        FragmentActivity details = Robolectric.buildActivity(ChildAccountManageDetailsActivity.class,
                started(manage.get(), ChildAccountManageDetailsActivity.class)).setup().get();
        // Either text means the details have loaded far enough for the top bar menu to work.
        Backend.await(() -> shows(details.getWindow().getDecorView(), "Shared Car")
                || shows(details.getWindow().getDecorView(), account));
        details.findViewById(R.id.ivTopBarRight).performClick();
        Backend.await(() -> dialog(details, ChildAccountManagerDialog.class) != null);
        dialog(details, ChildAccountManagerDialog.class).findViewById(R.id.tvSetChildAccountPer).performClick();
        // The permission dialog fills its views after it shows, so cbGroup is awaited as well as
        // the dialog itself.
        Backend.await(() -> dialog(details, ChildPermissionDialog.class) != null
                && dialog(details, ChildPermissionDialog.class).findViewById(R.id.cbGroup) != null);
        Dialog permissions = dialog(details, ChildPermissionDialog.class);
        // Control permission (the second choice) over the default group's car.
        View group = permissions.findViewById(R.id.cbGroup);
        group.setPressed(true); // a finger's tap: the box takes only pressed changes
        group.performClick();
        group.setPressed(false);
        ((CompoundButton) ((ViewGroup) permissions.findViewById(R.id.radioGroup)).getChildAt(1)).setChecked(true);
        permissions.findViewById(R.id.btnConfirm).performClick();
        Backend.await(details::isFinishing);
        // Index 0 is enough because each test uses a fresh user, so this is its only sub-account.
        JsonObject child = call("GET", "personController/getSubUsers", null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(account, child.get("account").getAsString());
        // Choosing the radio group's child at index 1 is expected to be stored as auth 1.
        assertEquals(1, child.get("auth").getAsInt());
        // The one car bound at the start of the test is the only one granted.
        assertEquals(1, child.getAsJsonArray("subDevice").size());
    }

    @Test
    public void carIsAddedByHandAndByScan() throws Exception {
        // Two unbound cars: the first goes through the typed path, the second through the scan
        // path.
        String typed = car("");
        String scanned = car("");
        // Camera permission lets the scan screen set up its camera preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // One product model with id 1, matching the productSpecId that car() gives every car.
        server.data().add("products", JsonParser.parseString("[{\"tbDevModelId\": 1, \"proto\": 0, \"name\": \"P102\"}]"));
        // From the home (which also learns the models that the form offers): its scan button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen fetches the product specs; the form can only offer a model once
        // ShareManager holds them.
        Backend.await(() -> ShareManager.getProductSpec() != null && main.findViewById(R.id.ivScanCode) != null);
        for (String dno : new String[]{typed, scanned}) {
            main.findViewById(R.id.ivScanCode).performClick();
            AddDeviceActivity scan = Robolectric.buildActivity(AddDeviceActivity.class,
                    started(main, AddDeviceActivity.class)).setup().get();
            // Manual entry for the typed car skips the camera and opens the empty form.
            if (dno.equals(typed)) {
                scan.findViewById(R.id.addManual).performClick();
            } else {
                // What the camera hands over when it reads the IMEI's code.
                me.dm7.barcodescanner.zbar.Result result = new me.dm7.barcodescanner.zbar.Result();
                // The result is fed straight into handleResult with the dno as its contents.
                result.setContents(dno);
                scan.handleResult(result);
            }
            // Both paths must finish the scan screen at once, before the form is built.
            assertTrue(scan.isFinishing());
            FragmentActivity form = Robolectric.buildActivity(ManualAddDeviceActivity.class,
                    started(scan, ManualAddDeviceActivity.class)).setup().get();
            if (dno.equals(typed)) {
                enter(form, R.id.cardDeviceImei, dno);
            } else {
                // A scanned car's IMEI arrives filled in, so only the typed car needs it entered.
                assertEquals(dno, ((TextView) form.findViewById(R.id.tvImei)).getText().toString());
            }
            // The name is "Car " plus the dno's last four characters; a dno ending in "1003"
            // becomes "Car 1003".
            enter(form, R.id.cardViewName, "Car " + dno.substring(dno.length() - 4));
            // Opens the product choice; its submit button is found through the form's window, then
            // the top bar saves the form.
            form.findViewById(R.id.cardViewProduct).performClick();
            form.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();
            form.findViewById(R.id.tvTopBarRight).performClick();
            Backend.await(form::isFinishing);
        }
        // The device list is checked as raw JSON text, so the dno and name only need to appear
        // somewhere in it.
        String list = call("GET", "personController/getMyDeviceList", null).toString();
        assertTrue(list.contains("\"dno\":\"" + typed + "\"") && list.contains("Car " + typed.substring(typed.length() - 4)));
        assertTrue(list.contains("\"dno\":\"" + scanned + "\"") && list.contains("Car " + scanned.substring(scanned.length() - 4)));
    }

    @Test
    public void carDetailsAreEditedFromTheDeviceList() throws Exception {
        String dno = bind("Old Name", car(""));
        // The management screen from CarTests.page(2), whose device list this test searches.
        Activity manage = CarTests.page(2);
        // The devices page only: the groups page beside it shows the same group and car, whose row opens no details.
        View list = (View) manage.findViewById(R.id.txtSearch).getParent();
        // Once a tap on the group header succeeds, the flag stops further taps; retries happen
        // only while the header has not appeared.
        boolean[] opened = {false};
        Backend.await(() -> {
            opened[0] = opened[0] || tapRow(list, "Default group (1)");
            return find(list, "Old Name") != null;
        });
        // The car's row opens its details.
        View row = find(list, "Old Name");
        // Walks up from the name's text view to the row container with id llDevice, whose click
        // opens the details.
        while (row.getId() != R.id.llDevice) {
            row = (View) row.getParent();
        }
        row.performClick();
        FragmentActivity details = Robolectric.buildActivity(
                com.telnolio.iot.clw.mvp.ui.my.activity.MyDeviceDetailsActivity.class,
                started(manage, com.telnolio.iot.clw.mvp.ui.my.activity.MyDeviceDetailsActivity.class)).setup().get();
        // The details screen shows the car's dno in its IMEI field.
        assertEquals(dno, ((TextView) details.findViewById(R.id.tvImei)).getText().toString());
        enter(details, R.id.cardViewName, "New Name");
        enter(details, R.id.cardViewLicensePlateNo, "B-1234");
        enter(details, R.id.cardViewPhone, "13511112222");
        details.findViewById(R.id.tvTopBarRight).performClick();
        Backend.await(details::isFinishing);
        // Stays null unless a matching dno is found; if it does, the assertions below fail.
        JsonObject car = null;
        for (com.google.gson.JsonElement g : call("GET", "personController/getMyDeviceList", null).getAsJsonArray("data")) {
            // A group's cars may be listed under "device" or "noGroup", so both arrays are
            // searched.
            for (String key : new String[]{"device", "noGroup"}) {
                if (g.getAsJsonObject().has(key)) {
                    for (com.google.gson.JsonElement d : g.getAsJsonObject().getAsJsonArray(key)) {
                        // When several entries share the dno, the last one found is kept.
                        if (dno.equals(d.getAsJsonObject().get("dno").getAsString())) {
                            car = d.getAsJsonObject();
                        }
                    }
                }
            }
        }
        // The name, plate and phone entered through the three dialogs must all have reached the
        // server.
        assertEquals("New Name", car.get("name").getAsString());
        assertEquals("B-1234", car.get("carNum").getAsString());
        assertEquals("13511112222", car.get("devPhone").getAsString());
    }

    @Test
    public void userEditsTheirProfile() throws Exception {
        // Image and camera permissions let the avatar picker open without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.CAMERA);
        FragmentActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The avatar: the album (PictureSelector's own screen) hands back a picture, which goes up to Qiniu.
        Backend.albumReady();
        // The tap opens the picker. The test then answers it itself by calling the selector's
        // result listener with one picture.
        profile.findViewById(R.id.rlUserInfo).performClick();
        // A small temp file whose exact bytes are later compared with what the server serves.
        File photo = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 7, 7, 7, (byte) 0xFF, (byte) 0xD9};
        java.nio.file.Files.write(photo.toPath(), bytes);
        com.luck.picture.lib.entity.LocalMedia media = com.luck.picture.lib.entity.LocalMedia.create();
        media.setRealPath(photo.getPath());
        media.setPath(photo.getPath());
        // Calling the listener directly stands in for the user picking the file in the album
        // screen.
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new java.util.ArrayList<>(java.util.List.of(media)));
        // The loading dialog shows until the upload has answered.
        Backend.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Each field goes through its own SettingParamDialog, and the top bar's save sends them
        // together.
        enter(profile, R.id.rlNickName, "Ann Lee");
        enter(profile, R.id.rlEmail, "ann.lee@example.com");
        enter(profile, R.id.rlPhone, "13611112222");
        profile.findViewById(R.id.tvTopBarRight).performClick();
        Backend.await(profile::isFinishing);
        // The server is read by uid, so the check does not depend on what the app shows.
        JsonObject read = call("GET", "userController/getUserInfoByUid?id=" + user.get("uid").getAsString(), null)
                .getAsJsonObject("data");
        assertEquals("Ann Lee", read.get("name").getAsString());
        assertEquals("ann.lee@example.com", read.get("email").getAsString());
        assertEquals("13611112222", read.get("phone").getAsString());
        String url = read.get("photo").getAsString();
        try (InputStream in = new URL("http://localhost:" + StubServer.CLW_PORT + "/"
                + url.substring(url.lastIndexOf('/') + 1)).openStream()) {
            // A byte-for-byte match shows the uploaded picture is the one picked.
            assertTrue(java.util.Arrays.equals(bytes, in.readAllBytes()));
        }
    }

    @Test
    public void alarmSettingsAndTheAlarmTypesReceived() throws Exception {
        // The server starts with all five types, 0 to 4, enabled, so one uncheck can be told
        // apart.
        call("POST", "personController/editMyWarmType", "typeInfo=0,1,2,3,4");
        ActivityController<SettingAlarmActivity> settings = Robolectric.buildActivity(SettingAlarmActivity.class).setup();
        CompoundButton sound = settings.get().findViewById(R.id.switchSound);
        // The sound switch is toggled once; its previous state gives the value to expect.
        boolean before = sound.isChecked();
        sound.performClick();
        settings.get().findViewById(R.id.rlSettingsAlarmType).performClick();
        SettingsAlarmTypeActivity types = Robolectric.buildActivity(SettingsAlarmTypeActivity.class,
                started(settings.get(), SettingsAlarmTypeActivity.class)).setup().get();
        // The B checkbox checked means the types have loaded from the server.
        Backend.await(() -> ((CompoundButton) types.findViewById(R.id.cbAlarmTypeB)).isChecked());
        // Leaving the settings screen keeps them on the phone.
        settings.pause();
        // Pausing the settings screen stores the switch on the phone, so the stored sound flag is
        // now the opposite of before.
        assertEquals(!before, ShareManager.getMsgReceiveConfig().isSound());
        // Tapping B unchecks type 1; going back saves, and the server then holds "0,2,3,4", the
        // earlier list without 1.
        types.findViewById(R.id.rlAlarmTypeB).performClick();
        types.onBackPressed();
        Backend.await(types::isFinishing);
        assertEquals("0,2,3,4", call("GET", "personController/getMyWarmType", null).get("data").getAsString());
    }

    @Test
    public void aboutAndHelpShowTheVendorsPage() throws Exception {
        // The address both screens must load, pointed at the local server.
        String page = "http://localhost:" + StubServer.CLW_PORT + "/En/About/Index.html";
        // The page is keyed by its path without the leading slash.
        server.data().add("pages", JsonParser.parseString("{\"En/About/Index.html\": \"<html><body>About us</body></html>\"}"));
        for (Class<? extends Activity> type : java.util.List.of(AboutActivity.class, UseHelpActivity.class)) {
            Activity about = Robolectric.buildActivity(type).setup().get();
            // The first WebView found in the window is the one whose load is checked.
            WebView web = find(about.getWindow().getDecorView(), WebView.class);
            // Only the last URL loaded is checked, not the page's content.
            assertEquals(page, shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void localMessageListOpensAMessageAndDeletesTheRowTapped() {
        // Rows are written straight into the app's database before the list screen opens, so no
        // server is involved.
        SQLiteDatabase db = new ClwDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("name", "Night Van");
        row.put("dno", "868124000009999");
        row.put("msgType", "Low battery");
        db.insert(ClwDatabaseHelper.MSG_TABLE, null, row);
        // The same values object is reused, so the second row differs from the first only in name.
        row.put("name", "Day Truck");
        db.insert(ClwDatabaseHelper.MSG_TABLE, null, row);
        // Closed before the activity opens the database itself.
        db.close();
        Activity messages = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        View list = messages.getWindow().getDecorView();
        Backend.await(() -> shows(list, "Night Van") && shows(list, "Low battery"));
        // The row's tap starts the detail screen, built next from that intent.
        assertTrue(tapRow(list, "Night Van"));
        Activity detail = Robolectric.buildActivity(AlarmMsgDetail.class, started(messages, AlarmMsgDetail.class))
                .setup().get();
        // The detail shows the message's dno.
        assertTrue(shows(detail.getWindow().getDecorView(), "868124000009999"));
        // Delete on the first row, confirmed: that row goes, the other stays.
        View first = find(list, "Night Van");
        // Climbs to the view whose parent is the RecyclerView, which is the whole item holding its
        // own delete button.
        while (!(first.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            first = (View) first.getParent();
        }
        // The delete button asks first; only confirming the WarningDialog removes the row.
        first.findViewById(R.id.tvDel).performClick();
        Backend.await(() -> CarTests.dialog(((FragmentActivity) messages).getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.WarningDialog.class) != null);
        CarTests.dialog(((FragmentActivity) messages).getSupportFragmentManager(),
                com.telnolio.iot.clw.widget.dialog.WarningDialog.class).findViewById(R.id.btnConfirm).performClick();
        // Only the tapped row goes; the other row with the same dno and type stays.
        Backend.await(() -> !shows(list, "Night Van") && shows(list, "Day Truck"));
    }

    @Test
    public void alarmPictureOpensFull() throws Exception {
        // A real 64 by 48 image file is written in the app's files directory.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alarm.png");
        // A real PNG, as the car's camera would have sent (4:3).
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", picture);
        // The id reads next before car() runs and advances it; with next at 7 the id is "s7" and
        // the dno ends in "1007".
        bind("Snap Car", car("\"alarms\":[{\"id\":\"s" + next + "\",\"type\":\"0\",\"warnTime\":"
                + System.currentTimeMillis() + ",\"speed\":\"40\",\"image_paths\":\"" + picture.getPath() + "\"}]"));
        Activity alarms = Robolectric.buildActivity(AlarmMessageActivity.class).setup().get();
        View list = alarms.getWindow().getDecorView();
        // The picture view must exist and be visible, which needs the alarm and its image path
        // loaded.
        Backend.await(() -> shows(list, "Snap Car") && list.findViewById(R.id.ivPicture) != null
                && list.findViewById(R.id.ivPicture).getVisibility() == View.VISIBLE);
        // Tapping the thumbnail starts the full-picture screen, built next from that intent.
        list.findViewById(R.id.ivPicture).performClick();
        Activity full = Robolectric.buildActivity(PictureActivity.class, started(alarms, PictureActivity.class))
                .setup().get();
        android.widget.ImageView image = full.findViewById(R.id.image_view);
        // For 64 by 48, 3*64 - 4*48 = 0. The tolerance of 4 allows small rounding when the bitmap
        // is scaled, such as 65 by 48 giving 3.
        Backend.await(() -> image.getDrawable() instanceof BitmapDrawable && Math.abs(3 * image.getDrawable()
                .getIntrinsicWidth() - 4 * image.getDrawable().getIntrinsicHeight()) <= 4);
    }
}
