package app.payment3;

import android.util.Log;

/** The tracing layer's log (span building and upload steps), under one tag. */
public final class TraceLogger {

    private static final String TAG = "Tracing";

    private static volatile boolean enabled;

    private TraceLogger() {
    }

    /** Switched on when the tracing upload starts; until then trace() logs nothing. */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void trace(String message) {
        if (enabled) {
            Log.v(TAG, message);
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
