/*
 * Overrides equality so that any two ValueObject4 instances are equal once canEqual agrees, and
 * pairs it with a constant hash code. Every method also advances the static counters, and a call's
 * outcome depends on their parity.
 */
package app.payment3;

public class ValueObject4 extends BaseEntry {
    // Rolling counters; an unlucky parity makes a call throw.
    private static int stateCounter = 1;
    private static int lastState;

    @Override
    public boolean equals(Object obj) {
        int current = stateCounter;
        lastState = (current + 53) % 128;
        if (obj == this) {
            lastState = (current + 103) % 128;
            int next = lastState + 25;
            stateCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return true;
        } else if (obj instanceof ValueObject4) {
            // Equality rests only on type: the other object's canEqual is asked about this, and no
            // fields are compared.
            if (((ValueObject4) obj).canEqual(this)) {
                lastState = (stateCounter + 43) % 128;
                return true;
            }
            lastState = (stateCounter + 111) % 128;
            lastState = (stateCounter + 49) % 128;
            return false;
        } else {
            lastState = (current + 35) % 128;
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: with stateCounter at its initial 1, next is 26, which is even, so the method
        // returns 1.
        int next = stateCounter + 25;
        lastState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // A single constant for every instance keeps hashCode consistent with equals, which treats
        // all instances of this type as equal.
        return 1;
    }

    public boolean canEqual(Object other) {
        int current = lastState;
        stateCounter = (current + 31) % 128;
        // Accepts any ValueObject4, subclasses included.
        boolean result = other instanceof ValueObject4;
        int next = current + 83;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }
}
