package app.payment3;

public class KeyValue extends ProfileRecord {

    private String key;
    private String value5;
    private static int guard = 1;
    private static int counter;

    public KeyValue() {
    }

    public KeyValue(String key, String value5) {
        this.key = key;
        this.value5 = value5;
    }

    public String getKey() {
        int t = guard;
        int w = (t & 0x33) + (t | 0x33);
        counter = w % 128;
        if (w % 2 != 0) {
            throw null;
        }
        return key;
    }

    public void setKey(String key) {
        int seed = counter;
        int low = seed & ~7 | ~seed & 7;
        int high = -(-((seed & 7) << 1));
        int sum = (low & high) + (low | high);
        guard = sum % 128;
        int parity = sum % 2;
        this.value5 = key;
        if (parity == 0) {
            throw null;
        }
        int mixed = seed ^ 0x49;
        guard = (((seed & 0x49 | mixed) << 1) - mixed) % 128;
    }

    public String getValue2() {
        int seed = guard;
        int mask = seed & 0x4d;
        int low = (seed | 0x4d) & ~mask;
        int high = mask << 1;
        int sum = ((low | high) << 1) - (low ^ high);
        int next = sum % 128;
        counter = next;
        if (sum % 2 != 0) {
            throw null;
        }
        String result = value5;
        int part = next & ~0x4d | ~next & 0x4d;
        int shifted = -(-((next & 0x4d) << 1));
        int total = (part & shifted) + (shifted | part);
        guard = total % 128;
        if (total % 2 == 0) {
            throw null;
        }
        return result;
    }

    public void setValue(String value5) {
        int seed = counter;
        int next = ((seed & 0x5d) + (seed | 0x5d)) % 128;
        guard = next;
        this.key = value5;
        counter = ModArith.Ops.subtractMod(next ^ 0x5f, ~-(-((next & 0x5f) << 1)), 1, 128);
    }
}
