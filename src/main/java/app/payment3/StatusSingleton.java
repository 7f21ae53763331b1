/*
 * Reuses one shared instance that getInstance refills with input bytes. isSupported tests flag
 * bits in those bytes, and getValue returns the PaymentStatus payload through getPayload. Static
 * counters index and z step modulo 128, and their parity picks which bit test runs and whether a
 * getter throws.
 */
package app.payment3;

public class StatusSingleton extends BaseSession2 {
    private static int index;
    private static StatusSingleton pair;
    private static int z = 1;
    private PaymentStatus payload;

    public static StatusSingleton getInstance(byte[] inputBytes) {
        z = (index + 69) % 128;
        if (pair == null) {
            pair = new StatusSingleton();
            z = (index + 125) % 128;
        }
        pair.setData(inputBytes);
        return pair;
    }

    @Override
    public boolean isSupported() {
        int k = z + 95;
        index = k % 128;
        int parity = k % 2;
        boolean valid = true;
        byte[] data = getData();
        // Odd parity tests data[0] | 0x4a, which is nonzero for any byte, so that branch gives
        // false. Even parity tests bit 4 of data[1]: 0x10 gives false and 0x20 gives true, and it
        // needs at least two bytes.
        if (parity != 0 ? (data[0] | 0x4a) != 0 : (data[1] & 0x10) != 0) {
            z = (index + 29) % 128;
            valid = false;
        }
        return valid;
    }

    @Override
    public Object getValue() {
        int i2 = index + 93;
        z = i2 % 128;
        if (i2 % 2 == 0) {
            // getPayload runs and steps z before the NullPointerException, so the counters still
            // move on that path.
            getPayload();
            throw null;
        }
        return getPayload();
    }

    public PaymentStatus getPayload() {
        int i = index;
        int i2 = i + 85;
        z = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        PaymentStatus bVar = this.payload;
        i += 77;
        z = i % 128;
        return bVar;
    }
}
