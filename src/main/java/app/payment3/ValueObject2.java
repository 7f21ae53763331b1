package app.payment3;

/**
 * Defines a ProfileRecord subtype that uses the canEqual pattern. equals accepts the same object
 * at once, rejects anything that is not a ValueObject2, and asks the other object's canEqual so
 * that either side can refuse. No field is compared in these methods. Each method also advances
 * the shared static counter and tempState fields modulo 128.
 */
public class ValueObject2 extends ProfileRecord {
    private static int counter = 1;
    private static int tempState = 0;

    public boolean canEqual(Object other) {
        int state = counter;
        int doubled = (state | 0x29) << 1;
        int negated = -(state ^ 0x29);
        // The sum equals doubled + negated, which is counter + 41, so counter 1 gives tempState
        // 42.
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        tempState = next % 128;
        int parity = next % 2;
        boolean result = other instanceof ValueObject2;
        if (parity != 0) {
            throw null;
        }
        return(result);
    }

    @Override
    public boolean equals(Object o) {
        int state = counter;
        // The expression equals counter + 53, so tempState becomes (counter + 53) % 128.
        int next = (((state | 0x35) << 1) - (state ^ 0x35)) % 128;
        tempState = next;
        if (o == this) {
            int masked = next & 0x65;
            counter = (masked + (next ^ 0x65 | masked)) % 128;
            return(true);
        } else if (!(o instanceof ValueObject2)) {
            int step = CounterMath.Ops.combine((state | 0x4a) << 1, state ^ 0x4a, 1, 128);
            tempState = step;
            int masked = step & 0x19;
            int sum = ((step | 0x19) & ~masked) - ~-(-(masked << 1)) - 1;
            counter = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return(false);
        }
        // Calling canEqual on the argument, not on this, keeps equals symmetric when a subclass
        // overrides canEqual to narrow what it accepts.
        if (!((ValueObject2) o).canEqual(this)) {
            int current = tempState;
            int flipped = current ^ 5;
            int carry = -(-((current & 5) << 1));
            int mixed = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
            counter = mixed;
            int flippedMixed = mixed ^ 0x73;
            int doubled = (mixed & 0x73 | flippedMixed) << 1;
            int negated = -flippedMixed;
            int sum = (doubled & negated) + (negated | doubled);
            tempState = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return(false);
        }
        int current = counter;
        int doubled = (current ^ 0x55 | current & 0x55) << 1;
        int negated = -(~current & 0x55 | current & ~0x55);
        int sum = (doubled & negated) + (negated | doubled);
        tempState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return(true);
    }

    @Override
    public int hashCode() {
        int state = tempState;
        int result = 1;
        // next equals tempState + 47, so result is set to 0 when tempState is odd; for example,
        // tempState 1 gives next 48.
        int next = ((state | 0x2f) << 1) - ~-(state ^ 0x2f) - 1;
        counter = next % 128;
        if (next % 2 == 0) {
            result = 0;
        }
        int sum = (state & 0x25) + (state | 0x25);
        counter = sum % 128;
        if (sum % 2 == 0) {
            int unused = 82 / 0;
        }
        return(result);
    }
}
