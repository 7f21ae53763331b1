/*
 * Gives ValueObject an equality that compares no fields and a constant hash code of 1, using the
 * canEqual pattern so a subclass can refuse equality. All three methods also step the static
 * counters stateA2 and stateB2 modulo 128.
 */
package app.payment3;

import arith.ModMath;

public class ValueObject extends TitledRecord {

    private static int stateA2 = 1;
    private static int stateB2 = 0;

    @Override
    public boolean equals(Object o) {
        int current = stateB2;
        int seed = ModMath.addMod(current ^ 6, (current & 6) << 1, 1, 128);
        stateA2 = seed;
        if (o == this) {
            // The two terms add to stateB2 + 59, and stateB2 then gets that value plus 21.
            int midA = ((current ^ 0x3b) + ((current & 0x3b) << 1)) % 128;
            stateA2 = midA;
            stateB2 = ((midA & 0x15) + (midA | 0x15)) % 128;
            return true;
        }
        // Null and objects of other types land here, since instanceof is false for both.
        if (!(o instanceof ValueObject)) {
            int midA = seed & ~0x71 | ~seed & 0x71;
            int midB = -(-((seed & 0x71) << 1));
            stateA2 = ((stateB2 = ((midA ^ midB) + ((midA & midB) << 1)) % 128) + 85) % 128;
            return false;
        }
        // Asks the other object, so a subclass overriding canEqual can keep equality symmetric by
        // refusing plain ValueObjects.
        if (!((ValueObject) o).canEqual(this)) {
            int midA = stateB2;
            int midB = midA & ~0x45 | ~midA & 0x45;
            int midC = -(-((midA & 0x45) << 1));
            int midD = (((midB | midC) << 1) - (midC ^ midB)) % 128;
            stateA2 = midD;
            int midE = (midD ^ 0x6e) + ((midD & 0x6e) << 1);
            int midF = ~midE + (midE << 1);
            stateB2 = midF % 128;
            if (midF % 2 != 0) {
                int quotient = 44 / 0;
            }
            return false;
        }
        // No fields are compared before the true result.
        int midA = stateB2;
        int midB = midA & 0x6d;
        int midC = (midA ^ 0x6d | midB) << 1;
        int midD = -((midA | 0x6d) & ~midB);
        int midE = (midC ^ midD) + ((midD & midC) << 1);
        stateA2 = midE % 128;
        if (midE % 2 == 0) {
            throw null;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int current = stateA2;
        int midA = (-2 - ~((current & 0x38) + (current | 0x38))) % 128;
        stateB2 = midA;
        int midB = midA & 0x3b;
        int midC = (midA ^ 0x3b | midB) << 1;
        int midD = -((midA | 0x3b) & ~midB);
        int midE = (midC ^ midD) + ((midD & midC) << 1);
        stateA2 = midE % 128;
        if (midE % 2 == 0) {
            int quotient = 4 / 0;
        }
        // A constant keeps hashCode consistent with equals, which treats ValueObjects alike.
        return 1;
    }

    public boolean canEqual(Object other) {
        int current = (stateB2 + 43) % 128;
        stateA2 = current;
        // The result depends only on the type of other; the arithmetic after it changes counters
        // alone.
        boolean isVo = other instanceof ValueObject;
        int midA = current & 0xb;
        int midB = (current ^ 0xb | midA) << 1;
        int midC = -((current | 0xb) & ~midA);
        int midD = (midB & midC) + (midC | midB);
        stateB2 = midD % 128;
        if (midD % 2 != 0) {
            int quotient = 42 / 0;
        }
        return isVo;
    }

}
