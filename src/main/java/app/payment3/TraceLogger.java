package app.payment3;

import android.util.Log;

/** The tracing layer's log (span building and upload steps), under one tag. */
public final class TraceLogger {

    private static final String TAG = "Tracing";

    private TraceLogger() {
    }

    public static void trace(String message) {
        Log.v(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
