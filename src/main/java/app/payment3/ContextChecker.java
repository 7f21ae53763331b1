/*
 * isAvailable never reads its Context. Its boolean comes only from the parity of a sum built from
 * the static counter stateB, and it updates stateC and stateB on each call.
 */
package app.payment3;

import android.content.Context;

public class ContextChecker extends DeviceGuard {

    private static int stateB = 0;
    private static int stateC = 1;

    public static boolean isAvailable(Context ctx) {
        int diff = stateB ^ 39;
        int doubled = (stateB & 39 | diff) << 1;
        int sum = (doubled ^ -diff) + ((doubled & -diff) << 1);
        stateC = sum % 128;

        boolean result = !(sum % 2 != 0);

        stateB = Arithmetic.BitOps.scramble(stateC^8,(stateC&8)<<1,1,128);
        return result;
    }
}
