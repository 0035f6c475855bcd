package com.telnolio.iot.clw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnolio.iot.Backend;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.mqtt.MqttUtils;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.model.bean.UserRecordConfigInfo;
import com.telnolio.iot.clw.mvp.ui.home.activity.BaseFragmentActivity2;
import com.telnolio.iot.clw.utils.ShareManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;

import server.StubServer;

/** What the car job tests share: the stand-in's cars and users, the app's login, and finding and tapping views. */
final class CarTests {

    private CarTests() {
    }

    /** Starts the stand-in server (and broker) with no cars in its data file yet. */
    static StubServer start() throws Exception {
        StubServer server = Backend.start();
        // An empty cars array, so each test sees only the cars it adds.
        server.data().add("cars", new JsonArray());
        return server;
    }

    /** Logs in a new account with a code sent to the phone, as the login screen does; answers the login's data. */
    static JsonObject phoneLogin(String phone) throws Exception {
        Backend.carCall("GET", "userController/getPhoneCode?phone=" + phone + "&usedTo=1", null, null, null);
        // The code is read back from the server, as the phone would receive it.
        return Backend.carLogin(phone, StubServer.lastCode(phone)).getAsJsonObject("data");
    }

    /** The app logged in (car system, privacy agreed) as the user of this login data (uid, token). */
    static void logIn(Object data) {
        ShareManager.setAgreePrivacyAgreement(true);
        // Type 2 is the car system.
        ShareManager.setSystemSelectType(2);
        ShareManager.saveUserInfo(new Gson().fromJson("{\"status\":0,\"data\":" + data + "}", UserInfo.class));
    }

    /** Binds a car to the user as the app's add-device call does; answers the server's status. */
    static int bind(JsonObject user, String dno, String name) throws Exception {
        // The name is URL-encoded because it goes into the form body, and the uid goes along with
        // the token.
        return Backend.carJson("POST", "personController/addDevice", "dno=" + dno + "&dName=" + URLEncoder.encode(name, "UTF-8"),
                user.get("token").getAsString(), user.get("uid").getAsString()).get("status").getAsInt();
    }

    /** Selects the car (its device JSON) as the app's current one. */
    static void select(String device) {
        UserRecordConfigInfo config = new UserRecordConfigInfo();
        config.setDeviceInfo(new Gson().fromJson(device, DeviceForShowInfo.class));
        ShareManager.saveUserRecordConfig(config);
    }

    /**
     * A broker client that takes the device's answers as MainActivity's does (each succeeded one goes on as an
     * MqttEvent), once it listens: a probe on the user's topic has come back (or ten seconds have gone).
     */
    static MqttUtils listen(StubServer server, int uid, List<MqttDataBean> received) {
        MqttUtils mqtt = new MqttUtils(RuntimeEnvironment.getApplication());
        mqtt.setIGetMessageCallBack(bean -> {
            received.add(bean);
            // Every answer is kept in received, but only those with result 0 and code 2 go on to
            // the EventBus.
            if (bean.getAnswerResult() == 0 && bean.getCode() == 2) {
                EventBus.getDefault().post(new MqttEvent(bean));
            }
        });
        mqtt.start();
        long end = System.currentTimeMillis() + 10000;
        // The probe is sent again every 200 ms until one comes back, since the client may not be
        // subscribed yet. After 10 s the client is returned anyway, and received may still be
        // empty. The probe itself ends up in received.
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            server.publish("topic/car-pc/" + uid + "/probe", "{\"code\":0}");
            sleep(200);
            // Idle so callbacks posted to the main looper run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return mqtt;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** BaseFragmentActivity2 on a page, as the car home opens it (1 reports, 2 device management, 3 fences). */
    static BaseFragmentActivity2 page(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity2.class).putExtra("page", page);
        return Robolectric.buildActivity(BaseFragmentActivity2.class, intent).setup().get();
    }

    /** The screen that from has started, which must be of the expected class. */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown dialog of the dialog fragment of this type in the manager (or its children); null if none. */
    static Dialog dialog(FragmentManager fm, Class<?> type) {
        // Depth first: a fragment's own dialog is checked before its children.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
            // Child managers are searched only for fragments that are added.
            Dialog inner = f.isAdded() ? dialog(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Whether a visible text under root holds part. */
    static boolean shows(View root, String part) {
        for (String text : Backend.texts(root)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The visible text view that shows exactly this text; null if none. */
    static View find(View view, String text) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters whatever the CharSequence type, so styled text
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type under view (itself included); null if none. */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the clickable part of the row that shows this text (a collapsed group opens); false if it is not there. */
    static boolean tapRow(View root, String text) {
        View row = find(root, text);
        // Climbs to the nearest clickable ancestor and stops at the root. A row with none gives
        // false.
        while (row != null && !row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        return row != null && row.hasOnClickListeners() && row.performClick();
    }

    /** A finger's tap (down, then up 50 ms later) at this point of the view. */
    static void tap(View view, float x, float y) {
        // Both events share the down time t, and the up event is stamped 50 ms later.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
