package com.cysafen.cbp.infrastructure.messaging.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push token: the one registered with the backend, and a newer one waiting to be
 * registered. A registration sends the waiting token when there is one; once the backend has it,
 * {@link #rewriteValue} makes it the registered token.
 */
public class PreferenceStore {

    private static final String PREFERENCES_NAME = "cbp_messaging";
    private static final String KEY_REGISTERED = "registered_token";
    private static final String KEY_PENDING = "pending_token";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The registered token, or an empty string when none is. */
    public String getStoredValue(Context context) {
        return preferences(context).getString(KEY_REGISTERED, "");
    }

    /** The token waiting to be registered, or an empty string when none is. */
    public String getAlternateValue(Context context) {
        return preferences(context).getString(KEY_PENDING, "");
    }

    /** Keeps the token of a first registration as the registered one. */
    public void storeToken(Context context, String token) {
        preferences(context).edit().putString(KEY_REGISTERED, token).apply();
    }

    /** Keeps a token that differs from the registered one until it is registered. */
    public void saveValue(Context context, String token) {
        saveAlternateValue(context, token);
    }

    public void saveAlternateValue(Context context, String token) {
        preferences(context).edit().putString(KEY_PENDING, token).apply();
    }

    /** The backend has the waiting token: it becomes the registered one. */
    public void rewriteValue(Context context) {
        String pending = getAlternateValue(context);
        if (!pending.isEmpty()) {
            preferences(context).edit().putString(KEY_REGISTERED, pending).remove(KEY_PENDING).apply();
        }
    }

    public void clearAll(Context context) {
        preferences(context).edit().clear().apply();
    }
}
