package com.telnolio.iot;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telnolio.iot.clw.mvp.ui.my.activity.LoginActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.dialog.PrivacyDialog;
import com.telnolio.iot.pet.activity.PetMainActivity;
import com.telnolio.iot.push.PushMsgBean;
import com.telnolio.iot.watch.WatchMainActivity;

/**
 * The launcher: asks once for agreement to the privacy policy, then opens the stored system's main
 * screen for a logged-in user, as the login does, or else the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Agreement is stored, so the dialog appears only until it is confirmed once.
        if (ShareManager.hasAgreePrivacyAgreement()) {
            route();
            return;
        }
        PrivacyDialog dialog = PrivacyDialog.newInstance();
        // Not cancelable, so only the two buttons close it and nothing routes without an answer.
        dialog.setCancelable(false);
        dialog.setOnParamCallback(new PrivacyDialog.OnParamCallback() {
            @Override
            public void onCancel() {
                // Declining stores nothing, so the dialog comes back on the next launch.
                finish();
            }

            @Override
            public void onConfirm() {
                ShareManager.setAgreePrivacyAgreement(true);
                route();
            }
        });
        dialog.show(getSupportFragmentManager(), "privacy");
    }

    private void route() {
        // Null when the app was not started from a push.
        PushMsgBean.Body.Text push = (PushMsgBean.Body.Text) getIntent().getSerializableExtra("push_bean");
        if (!ShareManager.isLogin()) {
            LoginActivity.startAction(this);
        } else if (ShareManager.getSystemSelecteType() == ShareManager.SYSTEM_PET) {
            PetMainActivity.startAction(this, push);
        } else if (ShareManager.getSystemSelecteType() == ShareManager.SYSTEM_WATCH) {
            WatchMainActivity.startAction(this, push);
        } else {
            ((App) getApplication()).gotoMainActivity(this, push);
            return;
        }
        // Finishes the splash screen, so Back does not return to it.
        finish();
    }
}
