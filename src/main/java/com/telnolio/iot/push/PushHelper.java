/*
 * Subscribes the device to a Firebase topic named after the user's uid, but only once pushInit has
 * obtained a registration token. While no token is known, pushBindUid parks the uid in
 * pendingBindUid, and the getToken callback replays it. topicBound stops further subscribes after
 * a successful one, and pushUnBindUid clears it. All state is static and shared by every caller.
 */
package com.telnolio.iot.push;

import android.content.Context;
import android.util.Log;

import com.telnolio.iot.App;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.utils.ShareManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class PushHelper {
    public static final String TAG = "PushHelper";
    private static String fcmToken;
    /**
     * -1 marks that no uid is waiting, so a uid of -1 parked here is never replayed.
     */
    private static int pendingBindUid = -1;


    /**
     * Set only inside the subscribe completion callback: true on success, false on failure, so a
     * later call retries after a failure.
     */
    private static boolean topicBound = false;

    public static void pushBindUid(int uid) {
        // Checked first, so with the notify switch off a uid is neither bound nor parked.
        if(!ShareManager.getNotifySwitch()) {
            Log.i(TAG, "pushBindUid fail, push switch is close");
            return;
        }

        if (fcmToken == null) {
            // Only the latest uid is kept; two calls before the token arrives leave just the
            // second uid.
            pendingBindUid = uid;
            return;
        }

        if(topicBound) {
            Log.i(TAG, "push alread bind2");
            return;
        }

        // The topic name is the decimal uid, e.g. uid 42 subscribes to topic "42".
        FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(uid))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if(!task.isSuccessful()) {
                            Log.i(TAG, "FCM sub fail");
                            topicBound = false;
                        }else {
                            Log.i(TAG, "FCM sub suc");
                            topicBound = true;
                        }
                    }
                });
    }

    public static void pushUnBindUid(int uid) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(String.valueOf(uid))
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.i(TAG, "FCM unsub fail");
                    }else {
                        Log.i(TAG, "FCM unsub suc");
                    }
                });
        // Cleared at once, before the unsubscribe task completes, so a following bind subscribes
        // again.
        topicBound = false;
    }

    public static void pushPreInit(Context context) {

    }

    public static void pushInit(Context context) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        fcmToken = task.getResult();
                        Log.d(TAG, "FCM token:" + fcmToken);

                        // The replayed call now sees fcmToken set, so it passes the token check
                        // and subscribes unless topicBound is already true.
                        if (pendingBindUid != -1) {
                            Log.i(TAG, "FCM bind:" + pendingBindUid);
                            pushBindUid(pendingBindUid);
                            pendingBindUid = -1;
                        }
                    }
                });
        // If the token is still unknown at this point, the stored uid is parked and bound once the
        // token callback fires.
        UserInfo userInfo = ShareManager.getUserInfo();
        if(userInfo != null && userInfo.getData() != null) {
            pushBindUid(userInfo.getData().getUid());
        }
    }

    public static void mapInit(App application) {

    }

    public static void onAppStart(Context context) {

    }

    public static int getPushSysType() {
        return 3;
    }

}
