package app.payment3;

import android.content.Context;

public class SecurityChecker extends DebugChecker {

    private static int counter = 1;
    private static int lastState;

    /**
     * Checks whether the app runs debuggable, one of the signs of a compromised device.
     * @param context the App context.
     * @return true if the app is debuggable
     */
    public static boolean check(Context context)
    {
        lastState = (counter + 107) % 128;
        final boolean result = DebugChecker.isDebuggable(context);
        lastState = ((counter ^ 103)
                + ((counter & 103) << 1)) % 128;
        return result;
    }

}
