/* Stand-in for Firebase In-App Messaging: there is no Firebase server here, so no message ever arrives. */
package com.google.firebase.inappmessaging.model;

import java.util.Map;

public abstract class InAppMessage {
    public abstract Map<String, String> getData();
}
