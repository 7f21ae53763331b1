/*
 * Value type whose equality compares no fields. A Token equals itself, or any other Token whose
 * canEqual accepts this one. hashCode returns the constant 1, so equal tokens share a hash. The
 * static counters change on each call and are shared across instances.
 */
package app.payment3;

public class Token extends AbstractValue {
    private static int counter = 1;
    private static int lastValue;

    @Override
    public boolean equals(Object obj) {
        int i = counter;
        int i1 = i & 0x45;
        int i2 = i ^ 0x45 | i1;
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        lastValue = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        if (obj == this) {
            lastValue = ((i & 0x77) + (i | 0x77)) % 128;
            return true;
        } else if (!(obj instanceof Token)) {
            int i4 = i & 0x53;
            int i5 = ((i ^ 0x53 | i4) << 1) - ~-(~i4 & (i | 0x53)) - 1;
            lastValue = i5 % 128;
            if (i5 % 2 != 0) {
                throw null;
            }
            return false;
        } else if (!((Token) obj).canEqual(this)) {
            lastValue = (counter + 39) % 128;
            return false;
        } else {
            int i4 = lastValue;
            int i5 = ((i4 ^ 0x67 | i4 & 0x67) << 1) - ~-(~i4 & 0x67 | i4 & ~0x67) - 1;
            counter = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        int i = lastValue;
        int i1 = i & 0x33;
        int i2 = -(-(i ^ 0x33 | i1));
        int i3 = ((i1 & i2) + (i2 | i1)) % 128;
        counter = i3;
        int i4 = i3 & 7;
        int i5 = i3 | 7;
        lastValue = ((i4 ^ i5) + ((i4 & i5) << 1)) % 128;
        // A constant hash agrees with equals, since no field is compared, but it puts all tokens
        // in a single hash bucket.
        return 1;
    }

    public boolean canEqual(Object obj) {
        int i = lastValue;
        int i1 = i & 0x65;
        // (i | 0x65) & ~i1 is i ^ 0x65, and adding i1 << 1 makes it i + 101; lastValue 0 gives
        // counter 101.
        int i2 = (((i | 0x65) & ~i1) + (i1 << 1)) % 128;
        counter = i2;
        boolean z = obj instanceof Token;
        int i3 = i2 ^ 0xd;
        int i4 = (i2 & 0xd | i3) << 1;
        int i5 = -i3;
        lastValue = ((i4 ^ i5) + ((i4 & i5) << 1)) % 128;
        return z;
    }
}
