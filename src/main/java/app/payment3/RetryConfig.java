/*
 * Overrides two CardStatusCheck values with constants: default code 7 and a 3000 ms timeout.
 * getDefaultCode stores a value in lastValue that getTimeout then mixes into flowIndex, so both
 * static fields depend on the order of calls.
 */
package app.payment3;

public class RetryConfig extends CardStatusCheck {

    private static final int DEFAULT_TIMEOUT_MS = 3000;
    private static int flowIndex = 1;
    private static int lastValue;

    @Override
    public int getDefaultCode() {
        int state = flowIndex;
        int common = state & 0x49;
        lastValue = Arith.BitOps.diffMod(common,
                ~-(-(state ^ 0x49 | common)), 1, 128);
        return 7;
    }

    @Override
    public long getTimeout() {
        int value = lastValue;
        int common = value & 0x73;
        int doubled = (value ^ 0x73 | common) << 1;
        int negated = -((value | 0x73) & ~common);
        int sum = (doubled & negated) + (negated | doubled);
        flowIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return DEFAULT_TIMEOUT_MS;
    }
}
