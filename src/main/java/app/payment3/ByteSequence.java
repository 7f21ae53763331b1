/*
 * Keeps one shared instance whose data holds a single byte. appendByte swaps that byte into the
 * instance each time it is called. isSupported tests bits of the byte, and getValue returns the
 * buffer field through getBuffer.
 */
package app.payment3;

public class ByteSequence extends BaseSession2 {
    private static int seq = 1;
    private static int slot;
    private static ByteSequence instance;
    private Payload buffer;

    /**
     * The instance is reused, so each call overwrites the byte set by the caller before it, and
     * every caller gets the same object back.
     */
    public static ByteSequence appendByte(byte value) {
        seq = (slot + 55) % 128;
        if (instance == null) {
            instance = new ByteSequence();
            seq = (slot + 67) % 128;
        }
        instance.setData(new byte[] { value });
        return instance;
    }

    @Override
    public boolean isSupported() {
        seq = (slot + 51) % 128;
        // The mask depends on the parity of seq: 0x67 when it is even, and 0x20 >> 1 = 0x10 when
        // it is odd, because >> binds tighter than &.
        if (seq % 2 == 0 ? (data[0] & 0x67) != 0 : (data[0] & 0x20 >> 1) != 0) {
            return true;
        }
        slot = (seq + 9) % 128;
        return false;
    }

    @Override
    public Object getValue(){
        int next = seq + 3;
        slot = next % 128;
        if (next % 2 != 0) {
            getBuffer();
            throw null;
        }
        return getBuffer();
    }

    public Payload getBuffer() {
        slot = (seq + 101) % 128;
        int next = slot + 13;
        seq = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return buffer;
    }
}
