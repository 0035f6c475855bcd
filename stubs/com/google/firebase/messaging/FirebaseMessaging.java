// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging) on a
// device without Google Play services: FCM needs Google's servers and Play services, so, as on
// such a device, getToken(), subscribeToTopic() and unsubscribeFromTopic() give Tasks (real
// play-services-tasks) that fail with IOException("SERVICE_NOT_AVAILABLE").
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        // This needs no FirebaseApp, while the real call throws when none is initialised.
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
