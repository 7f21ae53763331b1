package app.payment3;

import android.content.Context;

public class SecurityChecker extends BaseSecurityCheck {

    private static int counter = 1;
    private static int lastState;

    /**
     * Checks if the current device is secure.
     * @param context the App context.
     * @return true if the device is secure
     */
    public static boolean check(Context context)
    {
        lastState = (counter + 107) % 128;
        final boolean result = BaseSecurityCheck.isSecure(context);
        lastState = ((counter ^ 103)
                + ((counter & 103) << 1)) % 128;
        return result;
    }

}
