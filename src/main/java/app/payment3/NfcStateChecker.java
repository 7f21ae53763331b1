/*
 * Reports whether NFC is present and switched on, supplying Failure.NFC_FEATURE_OFF as its failure
 * value. getInstance keeps one shared checker whose Context is replaced on each call. isSupported
 * decodes a string argument and a class and method name through TeaCipher.decryptPairs with four
 * static char keys, invokes that method reflectively on the Context, casts the result to
 * NfcManager and reads its default adapter. The result is true only when that adapter exists and
 * is enabled. Every step also advances the static counters stateA and stateB modulo 128.
 */
package app.payment3;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Parcelable;

import arith.CounterMath;
import com.cysafen.cbp.application.Failure;

public final class NfcStateChecker extends BasePaymentResult {
    private static int stateA;
    private static int stateB = 1;
    /**
     * These four keys go to TeaCipher.decryptPairs in the order keyC, keyB, keyA, keyD for every
     * pair that decodeString handles.
     */
    private static char keyC = '\u500d';
    private static char keyB = '\ue497';
    private static char keyD = '\u7465';
    private static char keyA = '\u4ea5';
    private static NfcStateChecker instance = null;
    private Context context;

    private NfcStateChecker(Context context) {
        this.context = context;
    }

    public static NfcStateChecker getInstance(Context context) {
        int current = stateB;
        int mask = current & 0x45;
        stateA = (mask + (current ^ 0x45 | mask)) % 128;
        if (instance == null) {
            instance = new NfcStateChecker(context);
            int created = stateA;
            stateB = CounterMath.combine(created ^ 0x31, ~((created & 0x31) << 1), 1, 128);
        }
        NfcStateChecker result = instance;
        // Rebinds the Context on every call, including calls that reuse the existing instance.
        result.context = context;
        int last = stateA;
        int lastMask = last & 0x43;
        stateB = CounterMath.combine(lastMask, ~(last ^ 0x43 | lastMask), 1, 128);
        return result;
    }

    @Override
    public boolean isSupported() {
        try {
            stateA = (13 + stateB) % 128;
            Context ctx = context;
            String a1 = decodeString("").intern();
            int current = stateB;
            int mask = current & 0x27;
            int shifted = (current ^ 0x27 | mask) << 1;
            int negated = -((current | 0x27) & ~mask);
            stateA = ((shifted & negated) + (negated | shifted)) % 128;
            boolean result = false;
            Object serviceObj;
            try {
                // Looks up the NFC service reflectively
                Object[] serviceArgs = {a1};
                Class<?> serviceClass = Class.forName(decodeString("").intern());
                String methodName = decodeString("").intern();
                serviceObj = serviceClass.getMethod(methodName, new Class<?>[]{String.class}).invoke(ctx, serviceArgs);
            } catch (Throwable e) {
                // The wrapped exception's cause is rethrown so the failure of the invoked method
                // surfaces; with no cause the reflective error itself is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // NfcManager.getDefaultAdapter returns null when the device has no NFC, which skips
            // the block and leaves result false.
            NfcAdapter mAd = ((NfcManager) serviceObj).getDefaultAdapter();
            if (mAd != null) {
                int found = stateA;
                int foundMask = found & 0x5d;
                int foundCombined = found ^ 0x5d | foundMask;
                int counter = ((foundMask | foundCombined) << 1) - (foundCombined ^ foundMask);
                stateB = counter % 128;
                if (counter % 2 == 0) {
                    boolean enabled = mAd.isEnabled();
                    int crash = 27 / 0;
                    if (!enabled) {
                        int disabled = stateA;
                        stateB = CounterMath.combine((disabled | 0x36) << 1, disabled ^ 0x36, 1, 128);
                        return result;
                    }
                } else if (!mAd.isEnabled()) {
                    // An adapter that exists but is switched off returns false after the counter
                    // update.
                    int disabled = stateA;
                    stateB = CounterMath.combine((disabled | 0x36) << 1, disabled ^ 0x36, 1, 128);
                    return result;
                }
                int enabledState = stateB;
                int enabledMask = enabledState & 1;
                int enabledShifted = (enabledState ^ 1 | enabledMask) << 1;
                int enabledNegated = -((enabledState | 1) & ~enabledMask);
                int nextA = ((enabledShifted & enabledNegated) + (enabledNegated | enabledShifted)) % 128;
                stateA = nextA;
                int nextMask = nextA & 0x21;
                int nextRest = ~nextMask & (nextA | 0x21);
                int nextDoubled = -(-(nextMask << 1));
                stateB = ((nextRest ^ nextDoubled) + ((nextDoubled & nextRest) << 1)) % 128;
                // Reached only when an adapter exists and reports itself enabled.
                result = true;
            }
            // Shared exit for the case with no adapter as well as the enabled case; result tells
            // them apart.
            int last = stateA;
            stateB = CounterMath.combine((last | 0x36) << 1, last ^ 0x36, 1, 128);
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public Failure getValue() {
        // Delegates to getCard, adding counter updates around the call.
        int current = stateA;
        int mask = current & 9;
        stateB = (mask + (current ^ 9 | mask)) % 128;
        Failure defaultFailure = getCard();
        stateA = (77 + stateB) % 128;
        return defaultFailure;
    }

    public Failure getCard() {
        int counter = stateB + 93;
        stateA = counter % 128;
        if (counter % 2 != 0) {
            Parcelable.Creator<Failure> creator = Failure.CREATOR;
            throw null;
        }
        // Returned as the failure value that pairs with a false isSupported.
        Failure failure = Failure.NFC_FEATURE_OFF;
        int current = stateA;
        stateB = CounterMath.combine((current | 0x4e) << 1, current ^ 0x4e, 1, 128);
        return failure;
    }

    // Decodes an obfuscated string literal; the first decoded char holds the length
    private static String decodeString(String encoded) {
        // Input is handled two chars at a time, so its length must be even, or input[index + 1]
        // runs past the end.
        stateB = (15 + stateA) % 128;
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] output = new char[input.length];
        char[] pair = new char[2];

        for (int index = 0; index < input.length; index += 2) {
            stateB = (stateA + 31) % 128;
            pair[0] = input[index];
            int nextIndex = index + 1;
            pair[1] = input[nextIndex];
            TeaCipher.decryptPairs(pair, keyC, keyB, keyA, keyD);
            output[index] = pair[0];
            output[nextIndex] = pair[1];
        }

        // The first decoded char is the length of the text after it: a first char of 5 yields the
        // five chars at indexes 1 to 5, and a length beyond output.length - 1 makes the String
        // constructor throw IndexOutOfBoundsException.
        char length = output[0];
        return new String(output, 1, length);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
