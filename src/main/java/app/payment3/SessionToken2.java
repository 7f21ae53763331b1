package app.payment3;

public class SessionToken2 extends ProfileRecord {

    private static int lastState = 1;
    private static int counter;

    @Override
    public boolean equals(Object o) {
        int seed = counter;
        int mixed = (seed ^ 0xc) + ((seed & 0xc) << 1) - 1;
        int next = mixed % 128;
        lastState = next;
        if (mixed % 2 == 0) {
            throw null;
        }
        if (o == this) {
            counter = (-2 - ~((next & 0x4a) + (next | 0x4a))) % 128;
            return true;
        }
        if (!(o instanceof SessionToken2)) {
            int low = seed & ~0x5f | ~seed & 0x5f;
            int high = -(-((seed & 0x5f) << 1));
            int sum = (((low | high) << 1) - (low ^ high)) % 128;
            lastState = sum;
            int mask = sum & 0x11;
            counter = ModArith.Ops.subtractMod(mask, ~(sum ^ 0x11 | mask), 1, 128);
            return false;
        }
        if (!((SessionToken2) o).canEqual(this)) {
            int current = counter;
            lastState = ((current ^ 0x31) + ((current & 0x31) << 1)) % 128;
            int low = (current ^ 0x79 | current & 0x79) << 1;
            int high = -(~current & 0x79 | current & ~0x79);
            int sum = (low ^ high) + ((high & low) << 1);
            lastState = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return false;
        }
        int current = counter;
        int low = current & ~0x1b | ~current & 0x1b;
        int high = (current & 0x1b) << 1;
        lastState = (((low | high) << 1) - (high ^ low)) % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = lastState;
        int mixed = (seed ^ 0x7a) + ((seed & 0x7a) << 1) - 1;
        counter = mixed % 128;
        int result = mixed % 2 != 0 ? 0 : 1;
        int mask = seed & 0x41;
        counter = (mask + (seed ^ 0x41 | mask)) % 128;
        return result;
    }

    public boolean canEqual(Object other) {
        int seed = counter;
        int mask = seed & 0xf;
        int next = (mask + (seed ^ 0xf | mask)) % 128;
        lastState = next;
        boolean same = other instanceof SessionToken2;
        int mixed = (next & 0x6b) - ~(next | 0x6b) - 1;
        counter = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return same;
    }
}
