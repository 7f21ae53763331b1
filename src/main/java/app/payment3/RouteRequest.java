package app.payment3;

import util.BitOps;

public class RouteRequest extends TitledRecord {
    private static int lastResult;
    private static int state = 1;

    /**
     * Never returns true; the counter update has no effect on the result.
     */
    @Override
    public boolean isEnabled() {
        int i = state;
        int mixed = BitOps.mixMod(i ^ 0x66, (i & 0x66) << 1, 1, 128);
        lastResult = mixed;
        int i1 = mixed & 0x41;
        int i2 = i1 + (mixed ^ 0x41 | i1);
        state = i2 % 128;
        if (i2 % 2 == 0) {
            int trap = 53 / 0;
        }
        return false;
    }
}
