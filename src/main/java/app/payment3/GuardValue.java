package app.payment3;

/**
 * Equality is by type only, decided through isCompatible in both directions; no fields are
 * compared.
 */
public class GuardValue extends ProfileRecord {
    private static int guardState = 1;
    private static int valueState;

    /**
     * True for any GuardValue, subclasses included.
     */
    public boolean isCompatible(Object obj) {
        int i = valueState;
        int i1 = i & 0x79;
        int i2 = ((i | 0x79) & ~i1) + (i1 << 1);
        guardState = i2 % 128;
        if (i2 % 2 == 0) {
            boolean unused = obj instanceof GuardValue;
            throw null;
        }
        return obj instanceof GuardValue;
    }

    @Override
    public boolean equals(Object obj) {
        int i = guardState;
        int i1 = i + 82;
        boolean result = true;
        int i2 = (~i1 + (i1 << 1)) % 128;
        valueState = i2;
        boolean fallback = false;
        if (obj == this) {
            int i3 = i & 0x6b;
            int i4 = ((i ^ 0x6b | i3) << 1) - (~i3 & (i | 0x6b));
            valueState = i4 % 128;
            return i4 % 2 != 0 ? false : result;
        }
        if (!(obj instanceof GuardValue)) {
            i2 += 24;
            int i3 = ~i2 + (i2 << 1);
            guardState = i3 % 128;
            return i3 % 2 != 0 ? false : result;
        }
        // Asking the other object keeps equals symmetric when a subclass overrides isCompatible.
        if (((GuardValue) obj).isCompatible(this)) {
            int i3 = guardState;
            valueState = ((i3 ^ 0x23) + ((i3 & 0x23) << 1)) % 128;
            return true;
        }
        int i3 = valueState;
        int i4 = i3 + 63;
        guardState = i4 % 128;
        boolean mismatch = !(i4 % 2 != 0 ? true : fallback);
        int i5 = ((i3 | 0x59) << 1) - (i3 ^ 0x59);
        guardState = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return mismatch;
    }

    @Override
    public int hashCode() {
        int i = valueState;
        int i1 = i & 0x13;
        int i2 = i | 0x13;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        int i4 = i3 % 128;
        guardState = i4;
        int hash = i3 % 2 == 0 ? 0 : 1;
        valueState = (((i4 | 0xb) << 1) - (i4 ^ 0xb)) % 128;
        return hash;
    }
}
