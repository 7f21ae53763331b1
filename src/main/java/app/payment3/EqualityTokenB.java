/*
 * Equality tokens with no fields: equals accepts the same instance, or any EqualityTokenB whose
 * canEqual accepts it back, and hashCode is fixed at 1. Every method first steps the static guard
 * and seed counters mod 128.
 */
package app.payment3;

public class EqualityTokenB extends AbstractValue {
    private static int guard;
    private static int seed = 1;

    @Override
    public boolean equals(final Object other) {
        int state = guard;
        // Reduces to guard + 1, so the method throws when guard is odd. For example, guard 0 gives
        // step 1 and continues.
        int step = ((state | 2) << 1) - (state ^ 2) - 1;
        int next = step % 128;
        seed = next;
        if (step % 2 == 0) {
            throw null;
        }
        if (other == this) {
            guard = ((next & ~0x77 | ~next & 0x77) + ((next & 0x77) << 1)) % 128;
            return true;
        }
        if (!(other instanceof EqualityTokenB)) {
            int low = state & 0x29;
            int sum = low - ~(state ^ 0x29 | low) - 1;
            seed = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return false;
        }
        // canEqual is called on the other token, so its own override decides symmetric acceptance.
        if (((EqualityTokenB) other).canEqual(this)) {
            guard = (seed + 121) % 128;
            return true;
        }
        int current = guard;
        int low = current & 0x51;
        int first = Arithmetic.BitOps.differenceMod(low, ~(current ^ 0x51 | low), 1, 128);
        seed = first;
        guard = Arithmetic.BitOps.differenceMod(first & 0xb, ~-(-(first | 0xb)), 1, 128);
        return false;
    }

    @Override
    public int hashCode() {
        int state = guard;
        seed = ((state & 0x3b) + (state | 0x3b)) % 128;
        int shifted = (state | 0x2d) << 1;
        int negated = -(~state & 0x2d | state & ~0x2d);
        seed = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
        return 1;
    }

    public boolean canEqual(Object other) {
        // The method throws when seed is even; for example, seed 1 gives 116, which is even, so
        // the type test result is returned.
        final int first = seed + 115;
        guard = first % 128;
        if (first % 2 != 0) {
            boolean result = other instanceof EqualityTokenB;
            throw null;
        }
        return (other instanceof EqualityTokenB);
    }
}
