// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessagingService)
// on a device without Google Play services: a Service that turns each start intent with the action
// com.google.firebase.MESSAGING_EVENT into a RemoteMessage (its string extras are the data map,
// extra "from" the sender) and hands it to onMessageReceived on the main thread. No token ever
// arrives, so onNewToken is not called.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Map<String, String> data = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof String && !"from".equals(key)) {
                        data.put(key, (String) value);
                    }
                }
            }
            // This runs on the main thread, while the real service calls onMessageReceived on a
            // background thread.
            onMessageReceived(new RemoteMessage(intent.getStringExtra("from"), data, null));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
