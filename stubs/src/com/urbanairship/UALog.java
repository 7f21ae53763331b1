package com.urbanairship;

import android.util.Log;

/**
 * Stand-in for Airship's logger (Airship is not served here): writes to the Android log under the
 * tag "UALib".
 */
public final class UALog {

    private static final String TAG = "UALib";

    private UALog() {
    }

    public static void v(String message) { Log.v(TAG, message); }

    public static void d(String message) { Log.d(TAG, message); }

    public static void d(Throwable throwable, String message) { Log.d(TAG, message, throwable); }

    public static void i(String message) { Log.i(TAG, message); }

    public static void e(String message) { Log.e(TAG, message); }

    public static void e(Throwable throwable, String message) { Log.e(TAG, message, throwable); }
}
