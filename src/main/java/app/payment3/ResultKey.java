/*
 * Defines equality for ResultKey by type alone: equals accepts another ResultKey when that
 * object's canEqual admits this one, and hashCode returns a constant to match. The three methods
 * also update the static counters upper and lower modulo 128.
 */
package app.payment3;

public class ResultKey extends ProfileRecord {
    private static int upper = 1;
    private static int lower;

    @Override
    public boolean equals(final Object o) {
        int current = lower;
        int next = current + 45;
        upper = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (o == this) {
            int doubled = (current | 0x1f) << 1;
            int negated = -(current ^ 0x1f);
            upper = ((doubled & negated) + (doubled | negated)) % 128;
            return true;
        }
        if (o instanceof ResultKey) {
            ResultKey other = (ResultKey) o;
            // Asking the other object's canEqual keeps equals symmetric: a subclass that overrides
            // canEqual to reject plain ResultKey instances makes both directions return false.
            if (!other.canEqual(this)) {
                int base = upper;
                int doubled = (base ^ 0x6b | base & 0x6b) << 1;
                int negated = -(~base & 0x6b | base & ~0x6b);
                int sum = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                lower = sum;
                int common = sum & 0x5f;
                int twice = (sum ^ 0x5f | common) << 1;
                int minus = -(~common & (sum | 0x5f));
                upper = (((twice | minus) << 1) - (twice ^ minus)) % 128;
                return false;
            }

            int after = upper + 95;
            lower = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return true;
        }
        // Reached for null and for any object that is not a ResultKey, since instanceof is false
        // for null.
        current += 123;
        upper = current % 128;
        return false;
    }

    @Override
    public int hashCode() {
        int base = upper;
        lower = (base + 97) % 128;
        int diff = base ^ 0x65;
        int carry = -(-((base & 0x65) << 1));
        lower = ((diff & carry) + (carry | diff)) % 128;
        // A constant hash stays consistent with equals, which compares no fields, so equal keys
        // always share a hash code.
        return 1;
    }

    public boolean canEqual(final Object other) {
        int base = upper;
        int current = lower = (-2 - ~(((base | 0x5e) << 1) - (base ^ 0x5e))) % 128;
        boolean result = other instanceof ResultKey;
        int next = current + 93;
        upper = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }
}
