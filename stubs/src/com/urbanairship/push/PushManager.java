package com.urbanairship.push;

/**
 * Stand-in for Airship's push manager (Airship is not served here): whether the user enabled
 * notifications, and the push token the messaging service handed over. The channel is opted in
 * when both are set.
 */
public class PushManager {

    private boolean userNotificationsEnabled;
    private String pushToken;

    public synchronized boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public synchronized void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public synchronized String getPushToken() {
        return pushToken;
    }

    /** Keeps a new token from the messaging service. */
    public synchronized void onTokenChanged(String token) {
        pushToken = token;
    }

    public synchronized boolean isOptIn() {
        return userNotificationsEnabled && pushToken != null;
    }
}
