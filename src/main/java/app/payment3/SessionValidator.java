/*
 * Lazily created singleton FlagStore. Its checkFlag passes the given string to the crypto engine
 * from Locale2 and returns that engine's verdict. getInstance10 creates the instance on first use
 * and returns the stored one afterwards. Static counters are stepped modulo 128 on each call.
 */
package app.payment3;

public class SessionValidator extends FlagStore {
    private static int flowState;
    private static int flowSeed = 1;
    private static FlagStore sFlagStore;

    /**
     * Private, so instances come only from getInstance10.
     */
    private SessionValidator() {
    }

    public static FlagStore getInstance10() {
        int i = flowState;
        int i2 = i & 109;
        int i3 = ((i | 109) & ~i2) + (i2 << 1);
        flowSeed = i3 % 128;
        boolean missing;
        if (i3 % 2 == 0) {
            FlagStore current = sFlagStore;
            int i4 = 36 / 0;
            missing = current == null;
        } else {
            missing = sFlagStore == null;
        }
        // Only the first call finds sFlagStore null and creates the instance; later calls reuse
        // it.
        if (missing) {
            sFlagStore = new SessionValidator();
            int i5 = flowSeed;
            int i6 = i5 ^ 63;
            int i7 = (i5 & 63) << 1;
            flowState = ((i6 & i7) + (i7 | i6)) % 128;
        }
        FlagStore flagStore = sFlagStore;
        int i8 = flowSeed;
        int i9 = (i8 ^ 34) + ((i8 & 34) << 1) - 1;
        flowState = i9 % 128;
        if (i9 % 2 != 0) {
            throw null;
        }
        return flagStore;
    }

    @Override
    public boolean checkFlag(String str) {
        int i = flowSeed;
        flowState = ((i ^ 75) + ((i & 75) << 1)) % 128;
        // The returned value is what verify gives; the counter steps after it do not change it.
        boolean verify = Locale2.getCryptoEngine().verify(str);
        int i2 = flowSeed;
        int i3 = i2 & 51;
        int i4 = (i2 | 51) & ~i3;
        int i5 = -(-(i3 << 1));
        int i6 = (i4 & i5) + (i4 | i5);
        flowState = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return verify;
    }
}
