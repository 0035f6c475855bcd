/*
 * Checks that a message published on the broker reaches EventBus subscribers as an MqttEvent
 * posted by MainActivity. A user is saved into ShareManager, MainActivity is started so it
 * subscribes to that user's topic, and a Screens subscriber on the default bus collects what
 * arrives. Failed answers are dropped, successful ones carry the dno taken from the topic, and a
 * topic of another uid is not delivered.
 */
package com.telnolio.iot.clw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.telnolio.iot.Backend;
import com.telnolio.iot.clw.eventbus.MqttEvent;
import com.telnolio.iot.clw.mvp.model.bean.MqttDataBean;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.utils.ShareManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

/**
 * The rule that the screens' tests don't reach: a broker message reaching the screens as
 * MainActivity's EventBus event.
 */
@RunWith(RobolectricTestRunner.class)
public class ClwModelTest {

    /**
     * Kept from Backend.start() so the test can publish onto the broker directly.
     */
    private static StubServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** Collects what MainActivity posts for the screens. */
    public static class Screens {
        final List<MqttDataBean> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MqttEvent event) {
            events.add(event.getMqttData());
        }
    }

    @Test
    public void brokerMessageBecomesTheScreensEvent() throws InterruptedException {
        // These preferences are set before MainActivity is built so it starts as a logged-in user
        // with uid 9, the uid in the topics published below.
        ShareManager.setAgreePrivacyAgreement(true);
        ShareManager.setSystemSelectType(2);
        ShareManager.saveUserInfo(new Gson().fromJson("{\"status\":0,\"data\":{\"uid\":9,\"token\":\"t9\"}}", UserInfo.class));
        // Built before the subscriber is registered; the loop below keeps publishing until the
        // activity is listening, so nothing is lost to the order.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens screens = new Screens();
        EventBus.getDefault().register(screens);
        try {
            // A failed answer goes nowhere; a successful one arrives with the dno from the topic.
            Backend.await(() -> {
                server.publish("topic/car-pc/9/868120000000777", "{\"code\":2,\"answerResult\":1}");
                server.publish("topic/car-pc/9/868120000000777", "{\"code\":2,\"answerResult\":0,\"data\":{\"lat\":\"22.5\"}}");
                shadowOf(Looper.getMainLooper()).idle();
                return !screens.events.isEmpty();
            });
            MqttDataBean answer = screens.events.get(0);
            // The payload has no dno: it must come from the last segment of the topic.
            assertEquals("868120000000777", answer.getDno());
            assertEquals(2, answer.getCode());
            assertEquals("22.5", answer.getData().getLat());
            // Every collected event is checked, covering all the repeated copies, so no failed
            // answer got through at any point.
            for (MqttDataBean event : screens.events) {
                assertEquals(0, event.getAnswerResult());
            }
            // Another user's topic is not heard (the answers published while waiting are let in first).
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            screens.events.clear();
            // Same device but uid 10, which is not the logged-in uid 9.
            server.publish("topic/car-pc/10/868120000000777", "{\"code\":2,\"answerResult\":0}");
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens.events.isEmpty());
        } finally {
            // Unregistered in finally so the subscriber does not stay on the process-wide default
            // bus for other tests, even when an assertion fails.
            EventBus.getDefault().unregister(screens);
            main.pause().stop().destroy();
        }
    }
}
