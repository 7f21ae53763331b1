/*
 * Entry type whose equality ignores every field: two Token6 objects are equal when canEqual
 * agrees, and hashCode is constantly 1 to stay consistent with that. The string constructor stores
 * its argument through setLabel, which equals never reads. All three methods step the static
 * lastState and seed counters modulo 128, and some parities throw NullPointerException.
 */
package app.payment3;

public class Token6 extends BaseEntry {

    private static int lastState = 1;
    private static int seed;

    public Token6() {
    }

    public Token6(String str) {
        setLabel(str);
    }

    @Override
    public boolean equals(final java.lang.Object o) {
        int state = seed;
        int next = state + 47;
        int current = next % 128;
        lastState = current;
        // Passing this check means seed was even, so current is odd and the identity branch below
        // never throws.
        if (next % 2 == 0) {
            throw null;
        }
        if (o == this) {
            int after = current + 13;
            seed = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return true;
        }
        boolean result = false;
        // canEqual also advances seed, so the parity tested at after uses the updated seed.
        if (o instanceof Token6) {
            final Token6 other = (Token6) o;
            if (!other.canEqual(this)) {
                lastState = (seed + 77) % 128;
                seed = (lastState + 3) % 128;
                return false;
            }
            int after = seed + 79;
            lastState = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return true;
        }
        // State is even at this point, so state+41 is odd, result stays false and state+91 is odd:
        // a non-Token6 argument always yields false here.
        int after = state + 41;
        lastState = after % 128;
        if (after % 2 == 0) {
            result = true;
        }
        int last = state + 91;
        lastState = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int next = seed + 49;
        lastState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // A constant hash keeps every pair of equal Token6 objects in the same bucket.
        return 1;
    }

    public boolean canEqual(final java.lang.Object other) {
        int current = (seed + 63) % 128;
        lastState = current;
        boolean result = other instanceof Token6;
        seed = (current + 57) % 128;
        return result;
    }
}
