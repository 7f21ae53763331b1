/*
 * Reports whether the device has a secure lock screen and, as a BasePaymentResult, supplies
 * Failure.UNSECURED_DEVICE as its failure value. getInstance keeps one shared checker and rebinds
 * its Context on every call. isSupported decodes a string argument and a class and method name
 * with decodeString, invokes that method reflectively on the stored Context, casts the result to
 * KeyguardManager and returns isDeviceSecure. Every method also advances two static counters,
 * stateA and stateB, reduced modulo 128, and several branches are chosen by their parity.
 */
package app.payment3;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Parcelable;

import arith.CounterMath;
import com.cysafen.cbp.application.Failure;

public class DeviceSecurityChecker
        extends BasePaymentResult {

    /**
     * Replaced on every getInstance call, so the shared checker always uses the Context passed
     * most recently.
     */
    private Context context;
    private static DeviceSecurityChecker instance = null;
    private static int stateB = 1;
    private static int stateA;
    private static char xorKey = '\0';
    /**
     * Mixed, together with xorOffset and xorKey, into every char produced by decodeString.
     */
    private static long xorSeed = 4345210495920055764L;
    private static int xorOffset = 0;

    private DeviceSecurityChecker(Context context) {
        this.context = context;
    }

    /**
     * The creation branch runs only while instance is null; after that each call returns the same
     * object and only updates the counters around it.
     */
    public static DeviceSecurityChecker getInstance(Context ctx) {
        int current = stateA;
        stateB = (((current ^ 0x4d | current & 0x4d) << 1) - (~current & 0x4d | current & ~0x4d)) % 128;
        if (instance == null) {
            instance = new DeviceSecurityChecker(ctx);
            int created = stateA;
            int createdMask = created & 0x13;
            stateB = CounterMath.combine((created ^ 0x13 | createdMask) << 1, ~-((created | 0x13) & ~createdMask), 1, 128);
        }
        DeviceSecurityChecker result = instance;
        // Overwrites the Context even when the instance is reused, so one caller's Context
        // replaces another's.
        result.context = ctx;
        int last = stateB;
        int lastMask = last & 0x15;
        int lastCombined = -(-(last | 0x15));
        stateA = (((lastMask | lastCombined) << 1) - (lastCombined ^ lastMask)) % 128;
        return result;
    }

    @Override
    public boolean isSupported() {
        try {
            int current = stateB;
            int flipped = current & ~0x29 | ~current & 0x29;
            int shifted = (current & 0x29) << 1;
            int counter = (flipped & shifted) + (shifted | flipped);
            stateA = counter % 128;
            Context ataa;
            String a;
            // Both branches take the same Context and differ only in the last decodeString
            // argument, which is added to the third salt char, so the counter's parity selects
            // which decoded string is used.
            if (counter % 2 != 0) {
                ataa = context;
                a = decodeString("", "", '\0', "", 1);
            } else {
                ataa = context;
                a = decodeString("", "", '\0', "", 0);
            }
            String a1 = a.intern();
            int after = stateA;
            int afterFlipped = after ^ 0x13;
            int afterCounter = (((after & 0x13 | afterFlipped) << 1) - afterFlipped) % 128;
            stateB = afterCounter;
            int mask = afterCounter & 0x1f;
            int combined = -(-(afterCounter ^ 0x1f | mask));
            stateA = ((mask ^ combined) + ((combined & mask) << 1)) % 128;
            Object obj;
            try {
                // Looks up the keyguard service reflectively
                Object[] objArr = {a1};
                obj = Class.forName(decodeString("", "", '\0', "", -1900656826).intern())
                        .getMethod(decodeString("", "", '\ufdcc', "", 0).intern(), String.class)
                        .invoke(ataa, objArr);
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown by the invoked method, so the cause is
                // rethrown to surface the original failure; with no cause the reflective error
                // itself is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A result of any other type fails this cast with ClassCastException, which the outer
            // catch rethrows.
            boolean isDeviceSecure = ((KeyguardManager) obj).isDeviceSecure();
            int last = stateB;
            int lastMask = last & 0x67;
            int lastShifted = (last ^ 0x67 | lastMask) << 1;
            int lastNegated = -((last | 0x67) & ~lastMask);
            int next = (lastShifted & lastNegated) + (lastNegated | lastShifted);
            stateA = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return (isDeviceSecure);
        } catch (Throwable undeclared) {
            // The outer catch sends every Throwable, including checked causes unwrapped above,
            // through sneakyThrow so isSupported needs no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Delegates to getCard and only adds counter updates before and after it.
     */
    @Override
    public Failure getValue() {
        int current = stateA;
        stateB = (((current | 0x6d) << 1) - (current ^ 0x6d)) % 128;
        Failure failure = getCard();
        int after = stateA;
        int mask = after & 0x47;
        int combined = after | 0x47;
        stateB = ((mask ^ combined) + ((combined & mask) << 1)) % 128;
        return failure;
    }

    public Failure getCard() {
        int current = stateB;
        // The two steps add 0x24 and then subtract one, so counter is stateB plus 35; stateB 10
        // gives 45, which is odd.
        int sum = ((current | 0x24) << 1) - (current ^ 0x24);
        int counter = ~sum + (sum << 1);
        stateA = counter % 128;
        if (counter % 2 != 0) {
            Parcelable.Creator<Failure> creator = Failure.CREATOR;
            throw null;
        }
        return Failure.UNSECURED_DEVICE;
    }

    // Decodes an obfuscated string literal
    private static String decodeString(String data, String key1, char key2, String key3, int offset) {
        int counter = stateA + 77;
        stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        char[] saltChars = (key3 != null ? key3.toCharArray() : null);
        char[] keyChars = (key1 != null ? key1.toCharArray() : null);
        char[] dataChars = (data != null ? data.toCharArray() : null);
        char[] mixKey = keyChars.clone();
        char[] mixSalt = saltChars.clone();
        // The key's first char is XORed with key2 and the salt's third char is shifted by offset
        // before the loop, so different offsets give different output from the same data.
        mixKey[0] = (char) (key2 ^ mixKey[0]);
        mixSalt[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // CharMixer.mixChars updates mixKey in place for each index; char i then XORs the
            // input with key slot (i + 3) % 4, so index 0 uses slot 3 and index 1 uses slot 0, and
            // the long seed is cut to its low 16 bits by the char cast.
            CharMixer.mixChars(mixKey, mixSalt, i);
            result[i] = (char) (dataChars[i] ^ mixKey[(i + 3) % 4] ^ xorSeed ^ (xorOffset) ^ (xorKey));
            stateA = (77 + stateB) % 128;
        }
        return new String(result);
    }

    /**
     * Type erasure turns the cast to T into a no-op, so the original Throwable is rethrown
     * unchanged while the signature claims a RuntimeException; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
