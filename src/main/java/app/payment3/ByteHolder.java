/*
 * Keeps one shared ByteHolder that carries a flag byte and a PaymentStatus payload. isSupported
 * reports whether bit 16 of the flags is set, and getValue hands back the payload through
 * getPayload. Every method also moves the two static counters, each update taking a remainder by
 * 128.
 */
package app.payment3;

public class ByteHolder extends BaseResult {
    private static int stateCode = 1;
    private static int stateIndex = 0;
    private static ByteHolder instance = null;
    private PaymentStatus payload;
    private byte flags;

    /**
     * Creates the holder on first use and then always overwrites its flags, so every reference
     * obtained earlier sees the flags of the most recent call.
     */
    public static ByteHolder getInstance(byte flags) {
        int next = stateIndex + 25;
        stateCode = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new ByteHolder();
        }
        instance.setFlags(flags);
        ByteHolder result = instance;
        stateIndex = (stateCode + 67) % 128;
        return result;
    }

    @Override
    public boolean isSupported() {
        int code = stateCode;
        stateIndex = (code + 15) % 128;
        boolean set;
        // This tests the bit with value 16. For example, flags 0x18 gives true and 0x0F gives
        // false. A negative byte such as (byte) 0xF0 also gives true, because sign extension keeps
        // that bit set.
        if ((flags & 16) != 0) {
            code += 11;
            stateIndex = code % 128;
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public Object getValue() {
        int next = stateCode + 1;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            getPayload();
            throw null;
        }
        return getPayload();
    }

    public void setFlags(byte flags) {
        int next = stateIndex + 47;
        stateCode = next % 128;
        int parity = next % 2;
        this.flags = flags;
        if (parity == 0) {
            throw null;
        }
    }

    public PaymentStatus getPayload() {
        int code = stateCode;
        int next = code + 31;
        stateIndex = next % 128;
        int parity = next % 2;
        PaymentStatus payload = this.payload;
        if (parity != 0) {
            int fault = 85 / 0;
        }
        code += 109;
        stateIndex = code % 128;
        return payload;
    }
}
