package app.payment3;

/**
 * Equality is by type only: two SlotValue objects are equal when each accepts the other in
 * matchesType, and hashCode returns 1 to match that.
 */
public class SlotValue extends ProfileRecord {
    private static int guard = 1;
    private static int stateSlot;

    /**
     * True for any SlotValue, subclasses included; no fields are compared.
     */
    public boolean matchesType(Object obj) {
        int i = guard;
        int i1 = i ^ 0x41;
        int i2 = (i & 0x41 | i1) << 1;
        int i3 = -i1;
        int i4 = (i2 & i3) + (i2 | i3);
        stateSlot = i4 % 128;
        int parity = i4 % 2;
        boolean matches = obj instanceof SlotValue;
        if (parity != 0) {
            throw null;
        }
        return matches;
    }

    @Override
    public boolean equals(Object obj) {
        int i = stateSlot;
        int i1 = i & 0x77;
        boolean result = true;
        int i2 = (~i1 & (i | 0x77)) - ~-(-(i1 << 1)) - 1;
        int i3 = i2 % 128;
        guard = i3;
        if (i2 % 2 == 0) {
            throw null;
        }
        if (obj == this) {
            i += 47;
            guard = i % 128;
            return i % 2 == 0 ? false : result;
        }
        // Asking the other object as well keeps equals symmetric if a subclass narrows
        // matchesType.
        if (obj instanceof SlotValue) {
            if (!((SlotValue) obj).matchesType(this)) {
                int i4 = guard;
                int i5 = i4 & 0x15;
                int i6 = (stateSlot = (i5 + (i4 ^ 0x15 | i5)) % 128) + 76;
                guard = (~i6 + (i6 << 1)) % 128;
                return false;
            }
            int i4 = stateSlot;
            int i5 = (i4 ^ 3 | i4 & 3) << 1;
            int i6 = -(~i4 & 3 | i4 & ~3);
            guard = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
            return true;
        }
        int i4 = i3 & ~0x2d | ~i3 & 0x2d;
        int i5 = (i3 & 0x2d) << 1;
        int i6 = ((i4 & i5) + (i4 | i5)) % 128;
        stateSlot = i6;
        int i7 = i6 & 0x73;
        int i8 = i7 + (i6 ^ 0x73 | i7);
        guard = i8 % 128;
        if (i8 % 2 == 0) {
            int trap = 54 / 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = stateSlot;
        int i1 = (i ^ 0x61 | i & 0x61) << 1;
        int i2 = -(~i & 0x61 | i & ~0x61);
        int i3 = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        guard = i3;
        int i4 = i3 & ~0x4b | ~i3 & 0x4b;
        int i5 = -(-((i3 & 0x4b) << 1));
        int i6 = (i4 & i5) + (i4 | i5);
        stateSlot = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return 1;
    }
}
