/*
 * Drives the account screens in a Robolectric sandbox against the server that Backend starts once
 * per class. Each test types into the real EditText fields and clicks the screen's button, then
 * polls through Backend.await until a text appears in the window or the screen starts its next
 * activity. Accounts come from newAccount, which registers directly through Backend under a
 * freshly numbered address, so no two tests share an account. Verification codes are read from
 * StubServer.lastCode only after the screen has shown its sent tip. ShareManager carries the
 * chosen system and the login info between screens, so tests set the system type before logging in
 * and check the stored user info afterwards.
 */
package com.telnolio.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.telnolio.iot.clw.mvp.ui.home.MainActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.ForgetActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.ModifyPasswordActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.RegisterActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.SettingActivity;
import com.telnolio.iot.clw.mvp.ui.my.activity.VerificationCodeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.pet.activity.SelectSystemActivity;
import com.telnolio.iot.watch.WatchMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import server.StubServer;

/**
 * The account jobs through the real screens and MyPresenter against the stand-in
 * server: log in (and a refused password), register, log in with a code, reset a forgotten
 * password, change the password and log out, and choose a system.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Shared by every test in the JVM, so each address gets a number no other test has used; the
     * first incrementAndGet returns 1.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();

    @BeforeClass
    public static void up() throws Exception {
        // One server serves all tests of the class and is stopped once at the end, so accounts
        // made by one test stay on it for the rest.
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void logInWithPasswordOpensTheStoredSystemAndAWrongPasswordIsShown() throws Exception {
        String account = newAccount("abc123");
        // The login screen chooses its next screen from this stored type; type 0 is expected to
        // lead to PetMainActivity below.
        ShareManager.setSystemSelectType(0);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, R.id.etPhone, account);
        type(login, R.id.tvLoginPwd, "wrong99");
        login.findViewById(R.id.btnLogin).performClick();
        String refused = login.getString(R.string.pwd_fail);
        // The reply comes asynchronously, so this polls the window's texts until the pwd_fail
        // string is shown.
        Backend.await(() -> Backend.texts(login.getWindow().getDecorView()).contains(refused));
        // A refused login must leave no user info stored.
        assertEquals(null, ShareManager.getUserInfo());

        // The same screen is reused, so the account field still holds the address and only the
        // password is retyped.
        type(login, R.id.tvLoginPwd, "abc123");
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = awaitNext(login);
        assertEquals(PetMainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login finishes the login screen as it opens the next one.
        assertTrue(login.isFinishing());
        assertNotNull(ShareManager.getUserInfo().getData().getToken());
    }

    @Test
    public void registerWithTheCodeSentMakesAnAccountThatLogsIn() throws Exception {
        // Registered through the screen, so it takes its own "reg" prefix instead of going through
        // newAccount.
        String account = "reg" + NEXT.incrementAndGet() + "@mail.example";
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        type(register, R.id.etPhone, account);
        register.findViewById(R.id.tvGetVerificationCode).performClick();
        // Waiting for the tip first guarantees that lastCode has a value to type in the next line.
        awaitTip(account);
        type(register, R.id.tvVerification, StubServer.lastCode(account));
        type(register, R.id.tvRegistPwd1, "abc123");
        type(register, R.id.tvRegistPwd2, "abc123");
        register.findViewById(R.id.btnRegister).performClick();
        String done = register.getString(R.string.register_success);
        Backend.await(() -> Backend.texts(register.getWindow().getDecorView()).contains(done));

        // Registration is confirmed by logging in directly through Backend, where status 0 is what
        // a successful login returns in these tests.
        assertEquals(0, Backend.carLogin(account, "abc123").get("status").getAsInt());
    }

    @Test
    public void logInWithACodeOpensTheStoredSystem() throws Exception {
        String account = newAccount("abc123");
        // With type 2 the code login is expected to open MainActivity and to store the account as
        // the watch login info.
        ShareManager.setSystemSelectType(2);
        Activity screen = Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();

        type(screen, R.id.etPhone, account);
        screen.findViewById(R.id.tvGetVerificationCode).performClick();
        awaitTip(account);
        type(screen, R.id.tvVerification, StubServer.lastCode(account));
        screen.findViewById(R.id.btnLoginRegister).performClick();

        Intent next = awaitNext(screen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account, ShareManager.getWatchLoginInfo().getAccount());
    }

    @Test
    public void resetAForgottenPasswordWithTheCode() throws Exception {
        String account = newAccount("abc123");
        Activity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();

        type(forget, R.id.etPhone, account);
        forget.findViewById(R.id.tvGetVerificationCode).performClick();
        awaitTip(account);
        type(forget, R.id.tvVerification, StubServer.lastCode(account));
        type(forget, R.id.tvRegistPwd1, "new456");
        type(forget, R.id.tvRegistPwd2, "new456");
        forget.findViewById(R.id.btnSubmitPassWord).performClick();
        // A successful reset finishes the screen without starting another, so finishing is the
        // only signal to wait for.
        Backend.await(forget::isFinishing);

        // After the reset the old password gives status 102 and the new one 0.
        assertEquals(102, Backend.carLogin(account, "abc123").get("status").getAsInt());
        assertEquals(0, Backend.carLogin(account, "new456").get("status").getAsInt());
    }

    @Test
    public void changePasswordFromSettingsThenLogOut() throws Exception {
        String account = newAccount("abc123");
        // The settings and change-password screens expect a logged-in user, so the login screen is
        // run first.
        logInThroughTheScreen(account, "abc123");
        FragmentActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.rlModifyPwd).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read once and reused to
        // build the next screen.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), open.getComponent().getClassName());
        Activity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, open).setup().get();
        type(modify, R.id.txtOldPassword, "abc123");
        type(modify, R.id.txtPassword, "new456");
        type(modify, R.id.txtAffirmPassword, "new456");
        modify.findViewById(R.id.btnForgetPass).performClick();
        // Changing the password sends the user back to the login screen.
        Intent after = awaitNext(modify);
        assertEquals(LoginActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(0, Backend.carLogin(account, "new456").get("status").getAsInt());

        // The earlier settings screen is reused after logging in again with the new password, so
        // logout runs on a live session.
        logInThroughTheScreen(account, "new456");
        settings.findViewById(R.id.btnLogout).performClick();
        // The logout confirmation is a DialogFragment tagged "SettingActivity"; polling waits
        // until it has been added.
        Backend.await(() -> settings.getSupportFragmentManager().findFragmentByTag("SettingActivity") != null);
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("SettingActivity");
        confirm.getDialog().findViewById(R.id.btnConfirm).performClick();
        Intent out = awaitNext(settings);
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        // Confirming logout clears the stored user info.
        assertEquals(null, ShareManager.getUserInfo());
    }

    @Test
    public void chooseASystemOpensItsMainScreen() throws Exception {
        String account = newAccount("abc123");
        logInThroughTheScreen(account, "abc123");
        // rows and mains are paired by index, and that index is also the system type expected to
        // be stored: 0 pet, 1 watch, 2 car.
        int[] rows = {R.id.rlPet, R.id.rlWatch, R.id.rlCar};
        Class<?>[] mains = {PetMainActivity.class, WatchMainActivity.class, MainActivity.class};
        for (int system = 0; system < 3; system++) {
            // A fresh select screen each round, because every choice finishes the screen it was
            // made on.
            Activity select = Robolectric.buildActivity(SelectSystemActivity.class).setup().get();
            select.findViewById(rows[system]).performClick();
            Intent next = awaitNext(select);
            assertEquals(mains[system].getName(), next.getComponent().getClassName());
            assertEquals(system, ShareManager.getSystemSelecteType());
            assertTrue(select.isFinishing());
        }
    }

    // ---- helpers

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen (car system), as the app does before these screens. */
    private static void logInThroughTheScreen(String account, String pwd) {
        // Type 2 is set so the login leads to the car main screen, the path the app takes before
        // settings and system choice.
        ShareManager.setSystemSelectType(2);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, account);
        type(login, R.id.tvLoginPwd, pwd);
        login.findViewById(R.id.btnLogin).performClick();
        // Waiting for the next screen ensures the login reply has been handled and the user info
        // stored before the caller goes on.
        awaitNext(login);
    }

    /** Waits until the screen on top shows that the code was sent to account. */
    private static void awaitTip(String account) {
        // Both conditions are needed: the server must have recorded a code, and the topmost
        // activity tracked by ActivityManager must show code_send_success.
        Backend.await(() -> StubServer.lastCode(account) != null && Backend.texts(ActivityManager.getTopActivitys()
                .getWindow().getDecorView()).contains(App.getApp().getString(R.string.code_send_success)));
    }

    private static Intent awaitNext(Activity activity) {
        // A one-element array lets the lambda hand back the intent, since locals captured by a
        // lambda must be effectively final.
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the very intent that ended the wait, because
        // each getNextStartedActivity call removes what it returns.
        Backend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** An account registered on the server (as the app registers: md5 password, the code sent). */
    private static String newAccount(String pwd) throws Exception {
        String account = "user" + NEXT.incrementAndGet() + "@mail.example";
        Backend.carRegister(account, pwd);
        return account;
    }
}
