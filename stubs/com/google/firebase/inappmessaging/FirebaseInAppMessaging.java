/* Stand-in for Firebase In-App Messaging: there is no Firebase server here, so no message ever arrives. */
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();
    private boolean dataCollectionEnabled;
    private boolean messagesSuppressed;

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutomaticDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = Boolean.TRUE.equals(suppressed);
    }

    public boolean areMessagesSuppressed() {
        return messagesSuppressed;
    }

    /**
     * Listeners are only stored here; with no messages, none is ever called, unlike the real
     * class.
     */
    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.remove(listener);
    }
}
