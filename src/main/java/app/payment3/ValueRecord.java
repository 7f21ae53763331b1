package app.payment3;

public class ValueRecord extends ProfileRecord {
    private static int sSlot;
    private static int sIndex = 1;

    @Override
    public boolean equals(Object other) {
        int index = sIndex;
        int masked = index & 21;
        boolean z = true;
        int doubled = (index ^ 21 | masked) << 1;
        int negated = -(~masked & (index | 21));
        sSlot = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
        boolean result = false;
        if (other == this) {
            int next = (index ^ 60) + ((index & 60) << 1) - 1;
            sSlot = next % 128;
            return next % 2 != 0 ? false : z;
        }
        if (!(other instanceof ValueRecord)) {
            int next = (index & 53) + (index | 53);
            sSlot = next % 128;
            return next % 2 == 0 ? false : z;
        }
        if (((ValueRecord) other).canEqual(this)) {
            int slot = sSlot;
            int both = slot & 55;
            int either = (slot | 55) & ~both;
            int carry = both << 1;
            sIndex = ((either ^ carry) + ((either & carry) << 1)) % 128;
            return true;
        }
        int i4 = sIndex;
        int i5 = i4 & 117;
        int i6 = -(-(i4 | 117));
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        int iX2x = i7 % 128;
        sSlot = iX2x;
        if (i7 % 2 != 0) {
            result = true;
        }
        int next = (iX2x & ~25 | ~iX2x & 25) - ~-(-((iX2x & 25) << 1)) - 1;
        sIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int index = sIndex;
        int ored = index | 37;
        int i2 = ored << 1;
        int i3 = -(ored & ~(index & 37));
        int sum = (i2 ^ i3) + ((i3 & i2) << 1);
        sSlot = sum % 128;
        int result = sum % 2 != 0 ? 0 : 1;
        int next = (index & 12) + (index | 12) - 1;
        sSlot = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public boolean canEqual(Object other) {
        int index = sIndex;
        int both = index & 35;
        int either = index | 35;
        int slot = ((both ^ either) + ((either & both) << 1)) % 128;
        sSlot = slot;
        boolean result = other instanceof ValueRecord;
        int masked = slot & 79;
        int ored = slot ^ 79 | masked;
        sIndex = ((masked & ored) + (masked | ored)) % 128;
        return result;
    }
}
