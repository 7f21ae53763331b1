/*
 * Supplies fixed values for CardStatusCheck: a default code of 8 and a 6000 ms timeout; each
 * getter also advances two static counters that the class shares.
 */
package app.payment3;

public class RequestLimits extends CardStatusCheck {

    public static final int maxRetries = 0b1000;

    private static final int timeoutMillis = 6000;

    private static int stateA = 1, stateB = 0;

    @Override
    public int getDefaultCode() {
        stateA = ((stateB & 0x33) + (stateB | 0x33)) % 128;
        int v = -2 - ~(stateA + 24);
        stateB = v % 128;
        if (v % 2 != 0) {
            int trap = 74 / 0;
        }
        return maxRetries;
    }

    @Override
    public long getTimeout() {
        // This works out to stateB + 75.
        int v = (stateB ^ 0x4b) + ((stateB & 0x4b) << 1);
        stateA = v % 128;
        if (v % 2 == 0) {
            int trap = 78 / 0;
        }
        return timeoutMillis;
    }
}
