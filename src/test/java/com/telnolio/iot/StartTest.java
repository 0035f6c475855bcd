/*
 * Robolectric tests of what SplashActivity does on launch, run against a Backend that is started
 * once for the class and stopped after it. The first test goes from the privacy dialog through
 * agreement to the LoginActivity it starts, and snapshots each screen. The second stores an
 * agreement and a user, then checks which main screen each of the three system types leads to. The
 * order of steps matters: the login screen is built from the intent the splash started, and the
 * stored state has to be in place before each splash is built.
 */
package com.telnolio.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.watch.WatchMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the privacy dialog on the first run, then the login screen, or for a logged-in user
 * the stored system's main screen. Writes each screen under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void up() throws Exception {
        // Both tests share this one Backend; down stops it after the last test.
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void firstRunAsksForPrivacyThenOpensLogin() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog is looked up by its fragment tag "privacy". A null here means the splash went
        // on without asking.
        DialogFragment privacy = (DialogFragment) splash.get().getSupportFragmentManager().findFragmentByTag("privacy");
        assertNotNull(privacy);
        Dialog dialog = privacy.getDialog();
        assertTrue(dialog.isShowing());
        // Both decor views are passed because the dialog draws in its own window, not inside the
        // activity's.
        Backend.snapshot("1-privacy", splash.get().getWindow().getDecorView(), dialog.getWindow().getDecorView());

        dialog.findViewById(R.id.btnSave).performClick();
        // The effect of the click is polled for rather than assumed to be immediate. The stored
        // agreement and the started intent are only checked once the splash is finishing.
        Backend.await(() -> splash.get().isFinishing());
        assertTrue(ShareManager.hasAgreePrivacyAgreement());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the splash's own intent, so it gets exactly what the
        // splash handed over.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The snapshot waits until btnLogin is in the view tree, so it does not capture a screen
        // that is still empty.
        Backend.await(() -> login.findViewById(R.id.btnLogin) != null);
        Backend.snapshot("2-login", login.getWindow().getDecorView());
    }

    @Test
    public void loggedInUserGoesToTheStoredSystem() {
        ShareManager.setAgreePrivacyAgreement(true);
        // A minimal saved user (status 0, uid 7, a token) is enough for the splash to skip login.
        ShareManager.saveUserInfo(new Gson().fromJson("{\"status\":0,\"data\":{\"uid\":7,\"token\":\"t\"}}", UserInfo.class));
        // The array index is the system type stored below: 0 leads to PetMainActivity, 1 to
        // WatchMainActivity and 2 to MainActivity.
        Class<?>[] mains = {PetMainActivity.class, WatchMainActivity.class, MainActivity.class};
        for (int system = 0; system < 3; system++) {
            ShareManager.setSystemSelectType(system);
            // A fresh splash is built on each round, so getNextStartedActivity reads only that
            // splash's own start.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(mains[system].getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }
}
