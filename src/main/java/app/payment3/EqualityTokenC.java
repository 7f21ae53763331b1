/*
 * Field-free equality tokens: equals accepts the same instance, or any EqualityTokenC whose
 * canEqual accepts this one, and hashCode returns 1. Every method steps the static seed and guard
 * counters mod 128, and hashCode and parts of equals throw depending on the parity of those steps.
 */
package app.payment3;

public class EqualityTokenC extends AbstractValue {
    private static int seed = 1;
    private static int guard;


    @Override
    public boolean equals(final Object other) {
        int state = guard;
        // The method throws when guard + 103 is even, that is when guard is odd, so later code
        // runs only with an even guard.
        int step = state + 103;
        int next = step % 128;
        seed = next;
        if (step % 2 == 0) {
            throw null;
        }
        boolean result = false;
        if (other == this) {
            int low = state & 0x33;
            int high = -(-(state ^ 0x33 | low));
            // The sum reduces to guard + 51. Since guard is even here, the sum is odd and
            // identical is true; for example, guard 0 gives 51.
            int sum = (low & high) + (low | high);
            seed = sum % 128;
            boolean identical = sum % 2 != 0 ? true : result;
            int toggled = state & ~0x29 | ~state & 0x29;
            int carry = -(-((state & 0x29) << 1));
            seed = ((toggled ^ carry) + ((toggled & carry) << 1)) % 128;
            return identical;
        }
        if (!(other instanceof EqualityTokenC)) {
            // Reduces to guard = (seed + 3) % 128 before false is returned for null or another
            // type.
            guard = (-2 - ~((next ^ 4) + ((next & 4) << 1))) % 128;
            return false;
        }

        // The other token decides through its canEqual, so an overriding subclass can refuse the
        // match.
        if (!((EqualityTokenC) other).canEqual(this)) {
            int current = seed;
            int shifted = (current ^ 0x61 | current & 0x61) << 1;
            int negated = -(~current & 0x61 | current & ~0x61);
            int first = ((shifted & negated) + (negated | shifted)) % 128;
            guard = first;
            int flipped = first ^ 0x15;
            int sum = ((first & 0x15 | flipped) << 1) - flipped;
            seed = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return false;
        } else {
            int current = guard;
            seed = ((current & 0x53) + (current | 0x53)) % 128;
            return true;
        }
    }

    @Override
    public int hashCode() {
        // seed becomes guard + 79 and guard becomes seed + 3; an odd step throws before 1 is
        // returned.
        int step = (seed = (guard + 79) % 128) + 3;
        guard = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return 1;
    }

    public boolean canEqual(Object other) {
        int state = guard;
        int low = state & 0x2b;
        int high = -(-(state ^ 0x2b | low));
        seed = (((low | high) << 1) - (low ^ high)) % 128;
        // The type test is taken before the parity check on guard + 69, which decides whether the
        // method completes.
        boolean result = other instanceof EqualityTokenC;
        int sum = (state & 0x45) + (state | 0x45);
        seed = sum % 128;
        if (sum % 2 == 0) {
            int fault = 60 / 0;
        }
        return result;
    }
}
