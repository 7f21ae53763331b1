/*
 * Appends written bytes to a TByteArrayOutputStream. Reads copy from that stream's backing array,
 * starting at position and advancing it, so data is read back in write order.
 */
package app.transport;

import org.apache.thrift.TByteArrayOutputStream;

/**
 * Transport that writes into a byte array stream and reads back what was written.
 */
public final class StreamTransport extends Transport {

    public TByteArrayOutputStream transport;
    public int position;

    @Override
    public void close() {
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        TByteArrayOutputStream destTransport = this.transport;
        byte[] destBuffer = destTransport.get();
        // Clamps the request to the unread bytes. With len 10 and position 7, a request for 5
        // returns 3; with nothing left it returns 0.
        int actualLength =
                length > (destTransport.len() - this.position)
                        ? (destTransport.len() - this.position)
                        : length;
        if (actualLength > 0) {
            System.arraycopy(destBuffer, this.position, buffer, offset, actualLength);
            this.position += actualLength;
        }
        return actualLength;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        // Any throwable from the stream passes through unwrapped.
        try {
            this.transport.write(buffer, offset, length);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The unchecked cast lets a checked exception leave write without being declared. The return
     * type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
