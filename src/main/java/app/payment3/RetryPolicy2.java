/*
 * Supplies two CardStatusCheck values: getTimeout returns DEFAULT_TIMEOUT_MS of 6000, and
 * getDefaultCode returns 91 or 8 by the parity of a stepped counter. Both methods also step the
 * static counters stateIndex3 and cursor, reduced modulo 128.
 */
package app.payment3;

public class RetryPolicy2 extends CardStatusCheck {
    private static final int DEFAULT_TIMEOUT_MS = 6000;
    private static int stateIndex3 = 1;
    private static int cursor;

    @Override
    public int getDefaultCode() {
        int current = cursor;
        int mixed = (current ^ 0x3f) + ((current & 0x3f) << 1);
        int index = mixed % 128;
        stateIndex3 = index;
        // mixed is cursor + 63, so the first call, with cursor at 0, gets 63, which is odd, and
        // returns 8.
        int result = mixed % 2 == 0 ? 91 : 8;
        int masked = index & 0x59;
        int left = (index ^ 0x59 | masked) << 1;
        int right = -((index | 0x59) & ~masked);
        cursor = ((left ^ right) + ((right & left) << 1)) % 128;
        return result;
    }

    @Override
    public long getTimeout() {
        int current = stateIndex3;
        // The two terms add up to stateIndex3 + 17.
        int mixed = (current & ~0x11 | ~current & 0x11) + ((current & 0x11) << 1);
        int index = mixed % 128;
        cursor = index;
        if (mixed % 2 != 0) {
            int unused = 30 / 0;
        }
        int masked = index & 0x71;
        int combined = index | 0x71;
        stateIndex3 = ((masked ^ combined) + ((combined & masked) << 1)) % 128;
        return DEFAULT_TIMEOUT_MS;
    }
}
