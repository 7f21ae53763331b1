package app.payment3;

import a.ValueUtils;

/**
 * Retrieves and caches a string value
 * from the value source.
 */
public class CachedValueProvider extends ContextProvider {
    private static int stateIndex = 1;
    private static String cachedValue;
    private static int scratchState = (((1 ^ 0x4f) | 1 & 0x4f) << 1) - (1 ^ 0x4f) % 128;

    @Override
    public String getContextKey() {
        int seed = scratchState + 45;
        stateIndex = seed % 128;
        check: {
            String value;
            if ((seed % 2) == 0) {
                value = ServiceLocator.getSecurePreferences().getString();
                Object[] values = new Object[1];
                values[1] = value;
                if (ValueUtils.containsNull(values)) {
                    break check;
                }
            } else {
                Object[] values = new Object[1];
                value = ServiceLocator.getSecurePreferences().getString();
                values[0] = value;
                if (ValueUtils.containsNull(values)) {
                    break check;
                }
            }
            int current = scratchState;
            int xorBits = current ^ 0x7d;
            int carry = -(-((current & 0x7d) << 1));
            int next = (xorBits & carry) + (carry | xorBits);
            int reduced = next % 128;
            stateIndex = reduced;
            if ((next % 2) == 0) {
                cachedValue = value;
                throw null;
            }
            cachedValue = value;
            scratchState = (((reduced | 0x31) << 1) - (reduced ^ 0x31)) % 128;
        }
        if (ValueUtils.containsNull(cachedValue)) {
            scratchState = (stateIndex + 107) % 128;
            cachedValue = ServiceLocator.getSecurePreferences().getOrCreateValue();
            int current = scratchState;
            int xorBits = current & ~0x7d | ~current & 0x7d;
            int carry = -(-((current & 0x7d) << 1));
            stateIndex = ((xorBits ^ carry) + ((carry & xorBits) << 1)) % 128;
        }
        String result = cachedValue;
        int last = stateIndex;
        int next = -2 - ~(((last | 0x36) << 1) - (last ^ 0x36));
        scratchState = next % 128;
        if ((next % 2) != 0) {
            throw null;
        }
        return result;
    }
}
