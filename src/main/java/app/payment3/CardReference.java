/*
 * Gives CardReference value semantics in which no field is compared, so equals accepts any
 * CardReference whose canEqual accepts it, and hashCode returns only 0 or 1. Each of equals,
 * hashCode and canEqual advances two static counters modulo 128, and the parity of an intermediate
 * sum decides whether the call returns or ends in an exception. Those counters are shared by all
 * instances, so a result depends on every earlier call.
 */
package app.payment3;

import arith.BitOps;

public class CardReference extends BaseSession3 {
    private static int equalsProtectStorage = 0;

    private static int guardCounter3 = 1;

    public CardReference() {
    }

    public CardReference(String id) {
        // The id is stored through setLabel from BaseSession3; equals and hashCode never read it.
        setLabel(id);
    }

    @Override
    public boolean equals(Object o) {
        // Trace: with guardCounter3 at its initial 1, next is 34, which is even, so the call
        // continues; an odd sum ends in NullPointerException from throw null.
        int seed = guardCounter3;
        int next = seed + 33;
        equalsProtectStorage = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (o == this) {
            equalsProtectStorage = (seed + 117) % 128;
            return true;
        }
        if (!(o instanceof CardReference)) {
            equalsProtectStorage = BitOps.shiftBits(seed ^ 0xa, (seed & 0xa) << 1, -1, 128);
            return false;
        }
        CardReference equalsInput = (CardReference) o;
        if (!equalsInput.canEqual(this)) {
            int current = guardCounter3;
            equalsProtectStorage = BitOps.mixBits((current | 0x4a) << 1, current ^ 0x4a, 1, 128);
            guardCounter3 = (equalsProtectStorage + 111) % 128;
            return false;
        }

        int last = guardCounter3 + 87;
        equalsProtectStorage = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int next = equalsProtectStorage + 45;
        int state = next % 128;
        guardCounter3 = state;
        // Example: equalsProtectStorage 0 gives next 45, which is odd, so the hash is 1 and
        // guardCounter3 becomes 45.
        int result = next % 2 == 0 ? 0 : 1;
        equalsProtectStorage = BitOps.mixBits((state | 0x67) << 1, (state ^ 0x67) - 1, 1, 128);
        return result;
    }

    public boolean canEqual(Object swipeCallback) {
        int registrationReference = equalsProtectStorage;
        int next = registrationReference + 53;
        guardCounter3 = next % 128;
        // The type check is computed first; each later even sum ends the call with
        // ArithmeticException from the division by zero.
        boolean result = swipeCallback instanceof CardReference;
        if (next % 2 == 0) {
            int divisionTrap = 6 / 0;
        }
        int last = registrationReference + 83;
        guardCounter3 = last % 128;
        if (last % 2 == 0) {
            int divisionTrap = 56 / 0;
        }
        return result;
    }

}
