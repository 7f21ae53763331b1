/*
 * Keeps card-verification state in static fields, shared across the process: the CardSession
 * verifier, an ApduRecord session, payload and token byte arrays, an index, a mode byte, a CVM
 * code and an enabled flag. Each method also advances the shared cursor and tick counters, so both
 * change on every read and write. isFingerprint and hasVerifier derive their answers from the
 * stored verifier. reset drops every reference and writes one shared value into the numeric fields
 * and the flag.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;

public class CardRegistry extends AppContext {

    private static int index;
    /**
     * A null verifier means none is set; hasVerifier and isFingerprint both answer false in that
     * case.
     */
    private static CardSession verifier;
    private static byte[] payload;
    private static ApduRecord session;
    private static byte mode;
    private static byte[] token;
    private static boolean enabled;
    /**
     * This is a plain int with no range check. reset gives it the same 0-or-1 value as index and
     * mode.
     */
    private static int cvmCode;

    // Control-flow counters; the odd steps keep the guarded throws unreachable.
    private static int cursor = 1;
    private static int tick;

    /**
     * Returns the stored verifier as is. It is null until setVerifier is called, and again after
     * reset.
     */
    public static CardSession getVerifier() {
        int next = tick + 13;
        int current = next % 128;
        cursor = current;
        CardSession value;
        if (next % 2 == 0) {
            value = verifier;
            int unused = 52 / 0;
        } else {
            value = verifier;
        }
        current += 45;
        tick = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
        return value;
    }

    public static void setVerifier(CardSession verifier) {
        int current = tick;
        CardRegistry.verifier = verifier;
        cursor = (current + 15) % 128;
    }

    public static int getIndex() {
        int current = cursor;
        int value = index;
        tick = (current + 5) % 128;
        return value;
    }

    public static void setIndex(int value) {
        int current = tick;
        index = value;
        int next = current + 55;
        cursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public static byte getMode() {
        int current = cursor;
        byte value = mode;
        tick = (current + 93) % 128;
        return value;
    }

    public static void setMode(byte mode) {
        int current = tick = (cursor + 55) % 128;
        CardRegistry.mode = mode;
        int next = current + 65;
        cursor = next % 128;
        if (next % 2 == 0) {
            int unused = 48 / 0;
        }
    }

    /**
     * Returns true only when a verifier is present and its CVM type equals CvmType.FINGERPRINT. A
     * null verifier returns false before getCvmType is reached, so no NullPointerException arises
     * from the verifier itself.
     */
    public static boolean isFingerprint() {
        int next = tick + 75;
        cursor = next % 128;
        int parity = next % 2;
        boolean isInstanceOf = false;
        if (parity == 0) {
            CardSession current = verifier;
            int unused = 50 / 0;
            if (current == null) {
                return isInstanceOf;
            }
        } else if (verifier == null) {
            return isInstanceOf;
        }
        // equals is called on the value that getCvmType returns, so a verifier reporting a null
        // CVM type would throw a NullPointerException here.
        if (verifier.getCvmType().equals(CvmType.FINGERPRINT)) {
            cursor = (tick + 49) % 128;
            isInstanceOf = true;
        }
        return isInstanceOf;
    }

    public static boolean isEnabled() {
        int next = tick + 81;
        cursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        int current = cursor;
        int next = current + 101;
        tick = next % 128;
        int parity = next % 2;
        CardRegistry.enabled = enabled;
        if (parity != 0) {
            throw null;
        }
        current += 21;
        tick = current % 128;
    }

    public static int getCvmCode() {
        int current = cursor;
        int value = cvmCode;
        int next = current + 117;
        tick = next % 128;
        if (next % 2 != 0) {
            int unused = 20 / 0;
        }
        return value;
    }

    public static void setCvmCode(int cvmCode) {
        int current = tick;
        CardRegistry.cvmCode = cvmCode;
        int next = current + 17;
        cursor = next % 128;
        if (next % 2 == 0) {
            int unused = 98 / 0;
        }
    }

    public static byte[] getPayload() {
        int current = tick;
        byte[] value = payload;
        int next = current + 79;
        cursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * The caller's array itself is kept, not a copy, so later writes to it are visible through
     * getPayload. setToken does the same with its array.
     */
    public static void setPayload(byte[] payload) {
        int next = cursor + 5;
        tick = next % 128;
        int parity = next % 2;
        CardRegistry.payload = payload;
        if (parity != 0) {
            throw null;
        }
    }

    public static byte[] getToken() {
        int current = tick;
        byte[] value = token;
        int next = current + 63;
        cursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public static void setToken(byte[] token) {
        int current = tick;
        CardRegistry.token = token;
        cursor = (current + 15) % 128;
    }

    public static ApduRecord getSession() {
        int current = cursor;
        int next = current + 83;
        tick = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        ApduRecord val = session;
        current += 11;
        tick = current % 128;
        return val;
    }

    public static void setSession(ApduRecord session) {
        int next = tick + 71;
        cursor = next % 128;
        int parity = next % 2;
        CardRegistry.session = session;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Returns true exactly when verifier is non-null, whatever the local's name suggests. Only the
     * null path advances tick by a further 5.
     */
    public static boolean hasVerifier() {
        int next = tick + 89;
        int current = next % 128;
        cursor = current;
        if (next % 2 == 0) {
            throw null;
        }
        boolean isEmpty;
        if (verifier != null) {
            isEmpty = true;
        } else {
            current += 5;
            tick = current % 128;
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * Sets the verifier, payload, session and token references to null. It writes one shared value
     * into index, cvmCode and mode, and sets enabled to true only when that value is 1.
     */
    public static void reset() {
        int next = tick + 51;
        cursor = next % 128;
        int value;
        // The shared value comes from the parity of tick + 51. From a tick of 0 the sum is 51,
        // which is odd, so all three numbers become 0 and enabled becomes false. An even sum sets
        // them to 1 and enabled to true.
        if (next % 2 == 0) {
            value = 1;
        } else {
            value = 0;
        }
        index = value;
        cvmCode = value;
        verifier = null;
        payload = null;
        session = null;
        mode = (byte) value;
        token = null;
        enabled = value != 0;
    }

}
