/*
 * Exposes one shared provider whose support check depends on whether a runtime permission is
 * granted and whose value, when returned, is the NO_MESSAGING_SERVICE_AVAILABLE failure.
 * getInstance creates the instance once and rebinds its context on every call, and isSupported
 * reads that context, so getInstance must run first. Each method also advances two static
 * counters, stateA and stateB, kept below 128, and certain parities of those counters end the call
 * with an exception instead of a result.
 */
package app.payment3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcelable;

import com.cysafen.cbp.application.Failure;

import compat.ContextHelper;
import compat.PermissionNames;

public class ApplicationProvider extends BasePaymentResult {

    /**
     * Replaced on every getInstance call, so the most recent caller's context is the one used for
     * the permission check.
     */
    private Context context;

    private static ApplicationProvider instance;

    /**
     * stateA and stateB are shared by every method here. Each update takes a sum modulo 128.
     */
    private static int stateA = 1;
    private static int stateB;

    private ApplicationProvider(Context context) {
        this.context = context;
    }

    public static ApplicationProvider getInstance(Context context) {
        int seed = stateB;
        int low = seed & 1;
        // With low = seed & 1, the expression reduces to seed + 1. From the initial stateB of 0 it
        // gives 1, which is odd, so the call continues.
        int next = low - ~-(-(seed ^ 1 | low)) - 1;
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new ApplicationProvider(context);
            // -2 - ~x equals x - 1, so this stores stateA + 47 modulo 128.
            stateB = (-2 - ~(stateA + 48)) % 128;
        }
        instance.context = context;
        // Reduces to stateA + 51. An odd value ends the call with a NullPointerException.
        int after = -2 - ~(stateA + 52);
        stateB = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return instance;
    }

    @Override
    public boolean isSupported() {
        int seed = stateB;
        // Adding the XOR to the doubled AND is ordinary addition, so stateA becomes seed + 43
        // modulo 128.
        stateA = ((seed ^ 0x2b) + ((seed & 0x2b) << 1)) % 128;
        if (ContextHelper.Permissions.check(context, PermissionNames.REQUIRED) !=
               PackageManager.PERMISSION_GRANTED) {
            int current = (stateA + 75) % 128;
            stateB = current;
            int both = current & 0x53;
            int rest = (current | 0x53) & ~both;
            int carry = both << 1;
            // rest is current ^ 0x53 and carry is the doubled common bits, so after equals current
            // + 83.
            int after = ((rest | carry) << 1) - (rest ^ carry);
            stateA = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return false;
        }
        int current = stateA;
        int flipped = current ^ 9;
        int carry = -(-((current & 9) << 1));
        // flipped plus carry is current + 9, and that value is stored into stateB.
        stateB = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
        return true;
    }

    public Failure getApplicationInstance() {
        int seed = stateB;
        int both = seed & 0x35;
        // both plus (seed | 0x35) equals seed + 53. For example, seed 0 gives 53, which is odd, so
        // the constant is returned.
        int next = both - ~(seed ^ 0x35 | both) - 1;
        stateA = next % 128;
        if (next % 2 == 0) {
            Parcelable.Creator<Failure> creator = Failure.CREATOR;
            throw null;
        }
        return Failure.NO_MESSAGING_SERVICE_AVAILABLE;
    }

    @Override
    public Object getValue() {
        int seed = stateA;
        // Equals seed + 81. The parity is taken before getApplicationInstance runs, so that call
        // still executes before an odd value triggers the division below.
        int next = (seed ^ 0x51) + ((seed & 0x51) << 1);
        stateB = next % 128;
        int parity = next % 2;
        Failure failure = getApplicationInstance();
        if (parity != 0) {
            int trap = 94 / 0;
        }
        int current = stateA;
        // Twice the OR minus the XOR is current + 59.
        int after = ((current | 0x3b) << 1) - (current ^ 0x3b);
        stateB = after % 128;
        if (after % 2 != 0) {
            int trap = 40 / 0;
        }
        return failure;
    }
}
