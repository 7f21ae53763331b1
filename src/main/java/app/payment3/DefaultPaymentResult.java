/*
 * Turns a map of card profiles and a lookup key into a payment result, reusing one shared object
 * across calls. The static factory creates that object on first use and then writes the given map
 * and key into it. Every result from the factory is therefore the same object, and it reflects
 * only the latest map and key. Support is answered by looking the key up in the map, while the
 * reported failure is fixed and depends on neither.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import java.util.Map;

public final class DefaultPaymentResult extends BasePaymentResult {

    // Opaque-predicate counters updated on every call.
    private static int lastValue = 0;

    private static int stateIndex = 1;
    /**
     * Created lazily by of() and assigned nowhere else, so one object serves every caller of the
     * factory.
     */
    private static DefaultPaymentResult instance = null;

    /**
     * Replaced on every factory call; isSupported dereferences it, so a null map there fails with
     * NullPointerException.
     */
    private Map<String, CardProfile> entries;

    /**
     * Key looked up in entries; it is replaced together with the map on each factory call.
     */
    private String key;

    private DefaultPaymentResult() {
    }

    public void setEntries(Map<String, CardProfile> entries) {
        int state = stateIndex;
        this.entries = entries;
        int mask = state & 0x51;
        int merged = state ^ 0x51 | mask;
        int sum = (mask ^ merged) + ((mask & merged) << 1);
        lastValue = sum % 128;
        if (sum % 2 != 0) {
            int unused = 62 / 0;
        }
    }

    /**
     * Builds the shared object only when none exists yet, then overwrites its map and key. A
     * caller still holding a result from an earlier call sees the new values too.
     */
    public static DefaultPaymentResult of(Map<String, CardProfile> entries, String key) {
        int state = stateIndex;
        lastValue = Arithmetic.BitOps.combine(state & 0x64, state | 0x64, 1, 128);

        if (instance == null) {
            instance = new DefaultPaymentResult();
            int last = lastValue;
            stateIndex = (((last | 0x1b) << 1) - (last ^ 0x1b)) % 128;
        }

        instance.setEntries(entries);
        instance.setKey(key);

        DefaultPaymentResult result = instance;
        stateIndex = (lastValue + 15) % 128;

        return result;
    }

    public void setKey(String key) {
        int last = lastValue;
        int sum = (last & 0x33) + (last | 0x33);
        stateIndex = sum % 128;
        int parity = sum % 2;
        this.key = key;
        if (parity == 0) {
            int unused = 61 / 0;
        }
        int next = (last ^ 0x16) + ((last & 0x16) << 1) - 1;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public boolean isSupported() {
        int last = lastValue;
        stateIndex = Arithmetic.BitOps.combine(last ^ 0x4a, (last & 0x4a) << 1, 1, 128);

        // True only when the map currently set holds the key currently set; after of(m, "a") with
        // "a" in m this is true, and a later of(m, "b") can flip it for the same object.
        boolean isSupported = entries.containsKey(key);

        int current = lastValue;
        int sum = ((current | 0x15) << 1) - (current ^ 0x15);
        stateIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }

        return isSupported;
    }


    public Failure getDefaultApplication() {
        int state = stateIndex;
        int mask = state & 0x17;
        int merged = state ^ 0x17 | mask;
        lastValue = ((mask ^ merged) + ((merged & mask) << 1)) % 128;
        // The same constant on every call, whatever the map or key hold.
        Failure result = Failure.STEP_UP_METHOD_NOT_FOUND;
        int current = stateIndex;
        int shared = current & 0x3b;
        int sum = shared + (current ^ 0x3b | shared);
        lastValue = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public Failure getValue() {
        int sum = lastValue + 51;
        stateIndex = sum % 128;
        if (sum % 2 == 0) {
            getDefaultApplication();
            throw null;
        }

        // Delegates so the failure reported here is always the constant from
        // getDefaultApplication.
        Failure result = getDefaultApplication();
        int shifted = lastValue + 8;
        int next = ~shifted + (shifted << 1);
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }
}
