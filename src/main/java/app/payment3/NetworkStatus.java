/*
 * Returns whatever RootChecker.isRootAvailable reports for the given context, updating two static
 * counters before and after that call.
 */
package app.payment3;

import android.content.Context;

public class NetworkStatus extends RootChecker {
    // control-flow counters
    private static int flowIndex = 0;
    private static int flowCounter = 1;

    public static boolean isConnected(Context c) {
        flowCounter = (flowIndex + 21) % 128;
        boolean networkStatus = RootChecker.isRootAvailable(c);
        flowIndex = (flowCounter + 49) % 128;

        return networkStatus;

    }

}
