/*
 * Wraps a single byte so callers can ask whether it is small and request a payload. forByte keeps
 * one shared static instance and overwrites its data on each call. isSupported tests that byte,
 * and getValue passes through buildPayload, which returns null. Every method also advances the
 * static counters, and some values of them end the call with an exception.
 */
package app.payment3;

public class ByteResult extends BaseSession2 {
    // Call counters; some parities end the call with an exception.
    private static int counter = 1;
    private static ByteResult instance;
    private static int lastIndex = 0;

    public static ByteResult forByte(byte data) {
        lastIndex = (counter + 73) % 128;
        // The instance is created only on the first call, so a ByteResult returned earlier sees
        // the byte passed by any later call.
        if (instance == null) {
            instance = new ByteResult();
        }
        instance.setData(new byte[]{data});
        ByteResult result = instance;
        int step = counter + 113;
        lastIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public boolean isSupported() {
        int seed = counter;
        lastIndex = (seed + 117) % 128;
        byte[] bytes = this.data;
        boolean low = false;
        // The mask keeps every bit above the low four, so only bytes 0 to 15 count as low: 0x0A
        // gives 0 and true, while 0x10 gives 0x10 and false. A negative byte is sign-extended and
        // also gives false.
        if ((bytes[0] & ~0xf) == 0) {
            low = true;
        }
        seed += 49;
        lastIndex = seed % 128;
        if (seed % 2 != 0) {
            throw null;
        }
        return low;
    }

    @Override
    public Object getValue() {
        lastIndex = (counter + 31) % 128;
        Payload payload = buildPayload();
        int step = counter + 39;
        lastIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 34 / 0;
        }
        return payload;
    }

    public Payload buildPayload() {
        int step = lastIndex + 23;
        int next = step % 128;
        counter = next;
        if (step % 2 == 0) {
            int trap = 7 / 0;
        }
        next += 109;
        lastIndex = next % 128;
        // Nothing is built here, so getValue always returns null when it returns.
        return null;
    }
}
