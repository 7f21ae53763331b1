/*
 * Keeps one String for the whole class, set by setValue and read by getValue; both calls also
 * advance the static counter and state by adding constants modulo 128.
 */
package app.payment3;

public final class TokenHolder {

    private static int counter = 1;
    private static int state;
    private static String value;

    public static String getValue() {
        int current = state;
        int common = current & 0x43;
        int combined = -(-(current ^ 0x43 | common));
        int sum = (common & combined) + (common | combined);
        // common plus combined equals state + 67, so counter becomes (state + 67) % 128.
        counter = sum % 128;
        int parity = sum % 2;

        String tokenValue = TokenHolder.value;
        if (parity == 0) {
            int trap = 36 / 0;
        }

        counter = Counters.ModMath.addMod(current & 0xc, current | 0xc, 1, 128);
        return tokenValue;
    }

    public static void setValue(String setValue) {
        int current = state;
        int common = current & 0x11;
        int carry = (current ^ 0x11 | common) << 1;
        int negated = -((current | 0x11) & ~common);
        int sum = ((carry | negated) << 1) - (negated ^ carry);
        int next = sum % 128;
        counter = next;
        int parity = sum % 2;

        TokenHolder.value = setValue;
        if (parity == 0) {
            int trap = 29 / 0;
        }

        next += 103;
        // sum is state + 17, and state then gets that value plus 103; from the default state 0
        // this gives 17 and then 120.
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
