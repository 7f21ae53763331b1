/*
 * Static wrappers over android.util.Log, tagged with sdkName. Warning and error calls always
 * write. Info calls write only when RootChecker2.isRootedStrict is set, and trace and debug calls
 * write nothing in either case.
 */
package app.payment3;

public final class LogUtil {

    public static void trace(String sdkName, String message) {
        // The flag is checked but the branch is empty, so the message is discarded whatever the
        // flag holds.
        if (RootChecker2.isRootedStrict) {
            // nothing is logged at this level
        }
    }

    public static void traceWithError(String sdkName, String message, Throwable throwable) {
        if (RootChecker2.isRootedStrict) {
            // nothing is logged at this level
        }
    }

    /**
     * Logs the throwable alone at warning level, with no message text.
     */
    public static void warnThrowable(String sdkName, Throwable throwable) {
        android.util.Log.w(sdkName, throwable);
    }

    public static void debug(String sdkName, String message) {
        if (RootChecker2.isRootedStrict) {
            // nothing is logged at this level
        }
    }

    public static void debugWithError(String sdkName, String message, Throwable throwable) {
        if (RootChecker2.isRootedStrict) {
            // nothing is logged at this level
        }
    }

    /**
     * Info output depends on the static flag's value at the moment of the call.
     */
    public static void info(String sdkName, String message) {
        if (RootChecker2.isRootedStrict) {
            android.util.Log.i(sdkName, message);
        }
    }

    public static void infoWithError(String sdkName, String message, Throwable throwable) {
        if (RootChecker2.isRootedStrict) {
            android.util.Log.i(sdkName, message, throwable);
        }
    }

    public static void warn(String sdkName, String message) {
        android.util.Log.w(sdkName, message);
    }

    public static void warnWithError(String sdkName, String message, Throwable throwable) {
        android.util.Log.w(sdkName, message, throwable);
    }

    public static void error(String sdkName, String message) {
        android.util.Log.e(sdkName, message);
    }

    public static void errorWithThrowable(String sdkName, String message, Throwable throwable) {
        android.util.Log.e(sdkName, message, throwable);
    }
}
