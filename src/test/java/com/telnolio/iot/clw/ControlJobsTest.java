package com.telnolio.iot.clw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnolio.iot.Backend;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.mqtt.MqttUtils;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.google.android.gms.maps.MapView;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserRecordConfigInfo;
import com.telnolio.iot.clw.mvp.ui.control.activity.AddFenceActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.FenceDetailActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.BaseFragmentActivity2;
import com.telnolio.iot.clw.mvp.ui.control.activity.EnquiryFeeActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.ParamSetttingActivity;
import com.telnolio.iot.clw.mvp.ui.control.activity.SettingPhoneBookActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.ControlActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.OrderRecordActivity;
import com.telnolio.iot.clw.utils.ShareManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/**
 * Issue 8: a device's control, parameters, command records, phone book and fee query, through the
 * real screens against the stand-in server, with the device's answers coming over the local broker.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    private static final int UID = 7;
    private static StubServer server;
    private static int nextDno = 1;

    private final List<MqttDataBean> received = new CopyOnWriteArrayList<>();
    private MqttUtils mqtt;

    @BeforeClass
    public static void up() throws Exception {
        server = Backend.start();
        server.data().add("cars", new JsonArray());
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Before
    public void logIn() {
        ShareManager.setAgreePrivacyAgreement(true);
        ShareManager.setSystemSelectType(2);
        ShareManager.saveUserInfo(new Gson().fromJson("{\"status\":0,\"data\":{\"uid\":" + UID + ",\"token\":\"t\"}}", UserInfo.class));
        // As MainActivity starts it: each device answer goes on as an MqttEvent when it succeeded.
        mqtt = new MqttUtils(org.robolectric.RuntimeEnvironment.getApplication());
        mqtt.setIGetMessageCallBack(bean -> {
            received.add(bean);
            if (bean.getAnswerResult() == 0 && bean.getCode() == 2) {
                EventBus.getDefault().post(new MqttEvent(bean));
            }
        });
        mqtt.start();
        // Wait until the client listens: a probe on its topic comes back.
        long end = System.currentTimeMillis() + 10000;
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            server.publish("topic/car-pc/" + UID + "/probe", "{\"code\":0}");
            sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the broker never answered", received.isEmpty());
        received.clear();
    }

    @After
    public void stopMqtt() {
        mqtt.stop();
    }

    /** A car of the data file, with a dno of its own for each test; extra is its JSON fields. */
    private static String car(String extra) {
        String dno = "86812000000" + (1000 + nextDno++);
        JsonObject car = JsonParser.parseString("{\"dno\":\"" + dno + "\"" + (extra.isEmpty() ? "" : "," + extra) + "}")
                .getAsJsonObject();
        server.data().getAsJsonArray("cars").add(car);
        return dno;
    }

    private static <T extends Activity> T open(Class<T> type, String dno) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type).putExtra("dno", dno);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean toasted(int id) {
        return string(id).equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks Stop alarm on the control screen and confirms it. */
    private static ControlActivity stopAlarm(String dno) {
        ControlActivity control = open(ControlActivity.class, dno);
        Backend.await(() -> control.findViewById(R.id.cardStopAlarm) != null);
        control.findViewById(R.id.cardStopAlarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) control.getSupportFragmentManager().findFragmentByTag("ControlFragment");
        confirm.getDialog().findViewById(R.id.btnConfirm).performClick();
        return control;
    }

    @Test
    public void controlCommandIsAnsweredByTheDevice() {
        String dno = car("");
        stopAlarm(dno);
        Backend.await(() -> toasted(R.string.operate_successfully));
        assertEquals(dno, received.get(0).getDno());
        assertEquals(2, received.get(0).getCode());
    }

    @Test
    public void silentDeviceTimesOut() {
        String dno = car("\"answers\":false");
        stopAlarm(dno);
        sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
        assertFalse(toasted(R.string.operate_successfully));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(toasted(R.string.operation_timeout));
    }

    @Test
    public void offlineDeviceIsReported() {
        String dno = car("\"online\":0");
        ControlActivity control = stopAlarm(dno);
        Backend.await(() -> Backend.texts(control.getWindow().getDecorView()).contains(string(R.string.device_offline)));
    }

    @Test
    public void commandRecordsListTheCommandsSent() {
        String dno = car("");
        stopAlarm(dno);
        Backend.await(() -> toasted(R.string.operate_successfully));
        OrderRecordActivity records = open(OrderRecordActivity.class, dno);
        Backend.await(() -> Backend.texts(records.getWindow().getDecorView()).contains(string(R.string.control_stopalarm)));
        assertTrue(Backend.texts(records.getWindow().getDecorView()).contains(string(R.string.send_succues)));
    }

    @Test
    public void feeQueryShowsTheOperatorsAnswer() {
        String dno = car("\"feeReply\":\"Balance 12.30\"");
        EnquiryFeeActivity fee = open(EnquiryFeeActivity.class, dno);
        ((EditText) fee.findViewById(R.id.edphoneNumber)).setText("10086");
        ((EditText) fee.findViewById(R.id.edPhoneSM)).setText("CXYE");
        fee.findViewById(R.id.btnQueryFee).performClick();
        Backend.await(() -> toasted(R.string.send_succues));
        // The screen reloads the device's messages ten seconds after sending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Backend.await(() -> Backend.texts(fee.getWindow().getDecorView()).contains("Balance 12.30"));
        assertTrue(Backend.texts(fee.getWindow().getDecorView()).contains("10086"));
    }

    @Test
    public void phoneBookAddsANumber() {
        String dno = car("");
        SettingPhoneBookActivity book = open(SettingPhoneBookActivity.class, dno);
        shadowOf(Looper.getMainLooper()).idle();
        book.findViewById(R.id.toolBar).findViewById(R.id.ivTopBarRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment edit = findDialog(book, "EditPhoneBookDialog");
        View dialog = edit.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.txtName)).setText("Dad");
        ((EditText) dialog.findViewById(R.id.txtPhone)).setText("13800138000");
        dialog.findViewById(R.id.rbAuthorizeNumber).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
        // The screen takes the answer in two seconds, then reloads the list.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return Backend.texts(book.getWindow().getDecorView()).contains("13800138000");
        });
        assertTrue(Backend.texts(book.getWindow().getDecorView()).contains("Dad"));
    }

    @Test
    public void parameterSetIsReadBack() {
        String dno = car("");
        ParamSetttingActivity params = open(ParamSetttingActivity.class, dno);
        shadowOf(Looper.getMainLooper()).idle();
        params.findViewById(R.id.cardViewB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) params.getSupportFragmentManager().findFragmentByTag("ParamSetttingActivity"))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etPwd1)).setText("654321");
        dialog.findViewById(R.id.btnConfirm).performClick();
        Backend.await(() -> toasted(R.string.operate_successfully));

        ParamSetttingActivity again = open(ParamSetttingActivity.class, dno);
        Backend.await(() -> "654321".equals(((TextView) again.findViewById(R.id.tvParamSettingB)).getText().toString()));
    }

    @Test
    public void addedFenceIsListed() {
        String dno = car("");
        UserRecordConfigInfo config = new UserRecordConfigInfo();
        config.setDeviceInfo(new Gson().fromJson("{\"dno\":\"" + dno + "\",\"name\":\"Truck\",\"lat\":22.54,\"lng\":114.05}",
                DeviceForShowInfo.class));
        ShareManager.saveUserRecordConfig(config);

        // Draw a rectangle by two taps on the map, then go on to the fence's details.
        AddFenceActivity draw = Robolectric.buildActivity(AddFenceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        draw.findViewById(R.id.ivTopBarRightRectangle).performClick();
        View map = find(draw.getWindow().getDecorView(), MapView.class);
        tap(map, 100, 150);
        tap(map, 200, 300);
        draw.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(draw).getNextStartedActivity();
        assertEquals(FenceDetailActivity.class.getName(), next.getComponent().getClassName());

        FenceDetailActivity detail = Robolectric.buildActivity(FenceDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.rlName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View nameDialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FenceDetailActivity"))
                .getDialog().getWindow().getDecorView();
        ((EditText) nameDialog.findViewById(R.id.txtParam)).setText("Depot");
        nameDialog.findViewById(R.id.btnConfirm).performClick();
        for (int id : new int[]{R.id.tv_time_one_start_time, R.id.tv_time_two_start_time}) {
            detail.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            detail.getWindow().getDecorView().findViewById(R.id.btnSubmit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((android.widget.CheckBox) detail.findViewById(R.id.cbFenceIn)).setChecked(true);
        detail.findViewById(R.id.tvTopBarRightSave).performClick();
        Backend.await(detail::isFinishing);

        Intent list = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BaseFragmentActivity2.class).putExtra("page", 3);
        Activity fences = Robolectric.buildActivity(BaseFragmentActivity2.class, list).setup().get();
        Backend.await(() -> Backend.texts(fences.getWindow().getDecorView()).contains("Depot"));
        assertTrue(Backend.texts(fences.getWindow().getDecorView()).contains("Truck"));
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment findDialog(FragmentActivity activity, String tag) {
        DialogFragment found = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (found == null) {
                found = (DialogFragment) f.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        return found;
    }
}
