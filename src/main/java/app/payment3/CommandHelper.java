/*
 * Static helper that hands an IResultCallback to the event bus when the protocol layer is ready,
 * and otherwise fails it with EventCategory.DEFAULT. Every step also advances two shared counters
 * kept modulo 128. Their parity decides whether dispatch throws a NullPointerException before or
 * after the real work, so each call depends on the counter state that earlier calls left behind.
 */
package app.payment3;

import security.SecurityCheck;

import analytics.EventCategory;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;

public final class CommandHelper extends ProtocolUtils {
    private static int rotorNext;
    private static int offset = 132;
    private static int rotor = 1;

    /**
     * Rebuilds len chars: each char of data gets delta added and offset subtracted, then the array
     * is rotated left by split and optionally reversed; for example, split 1 turns abcd into bcda.
     * data must hold at least len chars.
     */
    private static String decodeString(String data, int delta, int len, boolean reverse, int split) {
        // Init process variable
        char[] encoded = null;
        if (data != null) {
            rotor = (rotorNext + 109) % 128;
            encoded = data.toCharArray();
        }

        // Shift each char by the delta and the offset
        char[] result = new char[len];
        for (int k = 0; k < len; k++) {
            char tmp = encoded[k];
            tmp = (char) (tmp + delta);
            result[k] = tmp;
            result[k] = (char) (result[k] - offset);
        }

        // Rotate
        if (split > 0) {
            rotor = (rotorNext + 11) % 128;
            char[] tmp2 = new char[len];
            System.arraycopy(result, 0, tmp2, 0, len);
            System.arraycopy(tmp2, 0, result, len - split, split);
            System.arraycopy(tmp2, split, result, 0, len - split);
        }

        // Flip
        if (reverse) {
            char[] flipped = new char[len];
            for (int i = 0; i < len; i++) {
                flipped[i] = result[len - i - 1];
            }
            result = flipped;
        }

        return new String(result);
    }

    /**
     * Blocks instantiation; the class is used only through its static method.
     */
    private CommandHelper() {
        throw new UnsupportedOperationException(decodeString("", 226, 50, true, 4).intern());
    }

    public static void dispatch(IResultCallback callback) {
        int start = rotor;
        // Starting from rotor 1, mixed is (1^6)+(0<<1)-1 = 6, which is even, so this first call
        // goes on past the check.
        int mixed = (start ^ 6) + ((start & 6) << 1) - 1;
        rotorNext = mixed % 128;
        if (mixed % 2 != 0) {
            SecurityCheck.setPreferenceFlag();
            throw null;
        }
        SecurityCheck.setPreferenceFlag();
        if (callback == null) {
            int next = rotorNext + 82;
            rotor = (~next + (next << 1)) % 128;
        } else if (!ProtocolUtils.isReady()) {
            rotorNext = (rotor + 125) % 128;
            ProtocolUtils.failCallback(EventCategory.DEFAULT, callback);
            int next = rotorNext;
            rotor = ((next & 0x3b) + (next | 0x3b)) % 128;
        } else {
            EventBus.getOrCreateInstance().submitCard(new SessionKey(callback));
            int next = rotorNext;
            int low = next & 0x51;
            int high = next ^ 0x51 | low;
            rotor = (((low | high) << 1) - (high ^ low)) % 128;
        }
        int end = rotorNext;
        int sum = (end & 0x2d) + (end | 0x2d);
        rotor = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }
}
