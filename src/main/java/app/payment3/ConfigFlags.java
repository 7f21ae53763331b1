/*
 * Provides one flag check that moves two static counters and returns false when the result is
 * even. Starting from lastPhase 0, phase becomes 23 and the check value is 54.
 */
package app.payment3;

public class ConfigFlags extends BaseConfig {

    private static int phase = 1;
    private static int lastPhase;

    public static boolean isEnabled() {
        int t = lastPhase;
        int x = t & 0x17;
        phase = (x + (t ^ 0x17 | x)) % 128;
        x = phase;
        t = x & 0x1F;
        int y = (t ^ ((x ^ 0x1F | t))) + ((t & (x ^ 0x1F | t)) << 1);
        lastPhase = y % 128;
        if (y % 2 != 0) {
            throw null;
        }
        return false;
    }
}
