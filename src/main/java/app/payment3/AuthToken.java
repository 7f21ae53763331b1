package app.payment3;

public class AuthToken extends ProfileRecord {

    private static int lastState = 1;
    private static int counter;

    @Override
    public boolean equals(Object o) {
        int seed = lastState;
        int mask = seed & 7;
        int low = (seed | 7) & ~mask;
        int high = -(-(mask << 1));
        int next = (((low | high) << 1) - (low ^ high)) % 128;
        counter = next;
        if (o == this) {
            int current = ModArith.Ops.subtractMod(next ^ 0x23, ~-(-((next & 0x23) << 1)), 1, 128);
            lastState = current;
            int sum = (current & 0x4b) - ~(current | 0x4b) - 1;
            counter = sum % 128;
            if (sum % 2 != 0) {
                int crash = 69 / 0;
            }
            return true;
        }
        if (!(o instanceof AuthToken)) {
            lastState = ModArith.Ops.subtractMod((next | 0x20) << 1, next ^ 0x20, 1, 128);
            return false;
        }
        if (!((AuthToken) o).canEqual(this)) {
            int current = counter;
            lastState = ModArith.Ops.addMod(current & 0x6c, current | 0x6c, 1, 128);
            return false;
        }
        int current = lastState;
        int part = current & 0x75;
        int sum = part - ~(current ^ 0x75 | part) - 1;
        counter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int seed = lastState;
        int high = seed | 0x57;
        int shifted = high << 1;
        int low = -(~(seed & 0x57) & high);
        int next = ((shifted ^ low) + ((low & shifted) << 1)) % 128;
        counter = next;
        int mask = next & 0x49;
        int mixed = next ^ 0x49 | mask;
        lastState = (((mask | mixed) << 1) - (mask ^ mixed)) % 128;
        return 1;
    }

    public boolean canEqual(Object other) {
        int seed = lastState;
        int mixed = ((seed | 0x2f) << 1) - (seed ^ 0x2f);
        counter = mixed % 128;
        int parity = mixed % 2;
        boolean same = other instanceof AuthToken;
        if (parity != 0) {
            int crash = 99 / 0;
        }
        counter = ModArith.Ops.differenceMod((seed | 0x78) << 1, seed ^ 0x78, -1, 128);
        return same;
    }
}
