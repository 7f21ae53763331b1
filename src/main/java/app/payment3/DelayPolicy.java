/*
 * Supplies a fixed timeout of 6000 and a default code of 7. Each getter also writes one of two
 * static counters, computed from the other modulo 128.
 */
package app.payment3;

public class DelayPolicy extends CardStatusCheck {
    private static final int TIMEOUT_MS = 6000;
    private static int controlStep = 0;
    private static int controlState = 1;

    @Override
    public long getTimeout() {
        int i = controlState;
        int i1 = i & 0x57;
        int i2 = (i ^ 0x57 | i1) << 1;
        int i3 = -((i | 0x57) & ~i1);
        // This reduces to controlState + 0x57. From the initial 1 that gives 88, which is even, so
        // 6000L is returned; an odd sum throws instead.
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        controlStep = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return 6000L;
    }

    @Override
    public int getDefaultCode() {
        int i = controlStep;
        int i1 = ((i | 0x38) << 1) - (i ^ 0x38) - 1;
        controlState = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return 7;
    }
}
