/* Stand-in for Firebase Cloud Messaging: there is no messaging server here, so there is no token and topics cannot be joined. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean autoInitEnabled = true;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    private static <T> Task<T> serviceNotAvailable() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    /** No token: the task fails as it does when the messaging service cannot be reached. */
    public Task<String> getToken() {
        return serviceNotAvailable();
    }

    /** There is no token to delete; this completes. */
    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return serviceNotAvailable();
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return serviceNotAvailable();
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
