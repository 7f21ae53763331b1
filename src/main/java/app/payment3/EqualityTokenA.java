/*
 * Tokens with no fields of their own: equals accepts the same instance, or any EqualityTokenA
 * whose canEqual accepts this one, and hashCode returns 1 for every instance so equal tokens hash
 * alike. Each method also steps the static guard and seed counters with mod-128 arithmetic, and
 * hashCode and canEqual throw when their final step is odd.
 */
package app.payment3;

public class EqualityTokenA extends AbstractValue {
    private static int guard;
    private static int seed = 1;

    @Override
    public boolean equals(final Object other) {
        int state = guard;
        int next = Arithmetic.BitOps.sumMod(state ^ 0x64, (state & 0x64) << 1, 1, 128);
        seed = next;
        if (other == this) {
            int low = state & 7;
            int high = state | 7;
            int step = (seed = ((low ^ high) + ((low & high) << 1)) % 128) + 91;
            guard = step % 128;
            if (step % 2 != 0) {
                int fault = 84 / 0;
            }
            return true;
        } else if (!(other instanceof EqualityTokenA)) {
            int low = next & 0x11;
            int high = -(-(next ^ 0x11 | low));
            int first = (((low | high) << 1) - (low ^ high)) % 128;
            guard = first;
            int overlap = first & 0x4d;
            int rest = ~overlap & (first | 0x4d);
            int carry = -(-(overlap << 1));
            seed = (((rest | carry) << 1) - (carry ^ rest)) % 128;
            return false;
        } else {
            // The other token's canEqual is asked about this one, so a subclass that overrides
            // canEqual can refuse the match from either side.
            if (!((EqualityTokenA) other).canEqual(this)) {
                int first = (seed + 125) % 128;
                guard = first;
                int overlap = first & 0xf;
                int rest = (first | 0xf) & ~overlap;
                int carry = overlap << 1;
                seed = ((rest & carry) + (rest | carry)) % 128;
                return false;
            } else {
                int current = guard;
                int flipped = current ^ 0x57;
                int shifted = (current & 0x57 | flipped) << 1;
                int negated = -flipped;
                seed = (((shifted | negated) << 1) - (shifted ^ negated)) % 128;
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int state = guard;
        int low = state & 0x15;
        int rest = (state | 0x15) & ~low;
        int carry = -(-(low << 1));
        int step = (seed = ((rest & carry) + (rest | carry)) % 128) + 31;
        guard = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // A constant hash stays consistent with equals, which compares no fields.
        return 1;
    }

    public boolean canEqual(Object other) {
        int state = guard;
        int low = state & 7;
        int next = Arithmetic.BitOps.differenceMod(low, ~-(-(state ^ 7 | low)), 1, 128);
        seed = next;
        // The type test runs before guard is stepped; an odd step throws and discards it.
        boolean result = other instanceof EqualityTokenA;
        int overlap = next & 0x57;
        int step = ((next ^ 0x57 | overlap) << 1) - ~-((next | 0x57) & ~overlap) - 1;
        guard = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }
}
