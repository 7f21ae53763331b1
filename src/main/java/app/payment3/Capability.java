package app.payment3;

public class Capability extends ProfileRecord {

    private static int lastState;
    private static int counter = 1;

    @Override
    public boolean equals(Object o) {
        int t = lastState;
        int q = t & ~0x41 | ~t & 0x41;
        int r = (t & 0x41) << 1;
        int s = ((q & r) + (q | r)) % 128;
        counter = s;
        boolean same = false;
        if (o == this) {
            int mask = t & 0x13;
            int mixed = -(-(t ^ 0x13 | mask));
            int sum = ((mask | mixed) << 1) - (mask ^ mixed);
            counter = sum % 128;
            boolean result = sum % 2 != 0 ? true : same;
            int low = t & 3;
            int high = t ^ 3 | low;
            counter = ((low ^ high) + ((low & high) << 1)) % 128;
            return result;
        }
        if (!(o instanceof Capability)) {
            int mask = s & 0x11;
            int mixed = s ^ 0x11 | mask;
            int next = (((mask | mixed) << 1) - (mask ^ mixed)) % 128;
            lastState = next;
            int part = next & 0x57;
            int low = ~part & (next | 0x57);
            int high = part << 1;
            int sum = ((low | high) << 1) - (high ^ low);
            counter = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return false;
        }
        if (!((Capability) o).canEqual(this)) {
            int current = counter;
            int sum = (current & 0x3d) + (current | 0x3d);
            lastState = sum % 128;
            if (sum % 2 != 0) {
                int crash = 95 / 0;
            }
            return false;
        }
        int current = lastState;
        int mask = current & 0x4b;
        counter = ModArith.Ops.subtractMod((current | 0x4b) & ~mask, ~(mask << 1), 1, 128);
        return true;
    }

    @Override
    public int hashCode() {
        int v = counter;
        int sum = ((v | 0x23) << 1) - (v ^ 0x23);
        lastState = sum % 128;
        return sum % 2 != 0 ? 0 : 1;
    }

    public boolean canEqual(Object other) {
        int v = lastState;
        int low = v & ~0x33 | ~v & 0x33;
        int high = (v & 0x33) << 1;
        int next = ((low & high) + (high | low)) % 128;
        counter = next;
        boolean same = other instanceof Capability;
        int sum = (next & 0xd) + (next | 0xd);
        lastState = sum % 128;
        if (sum % 2 != 0) {
            int crash = 8 / 0;
        }
        return same;
    }
}
