/*
 * Appends written bytes into a growable array held in a ByteBuffer2, leaving the first two bytes
 * reserved. Reads are unsupported, and close and isOpen do nothing beyond reporting open.
 */
package app.transport;

import java.util.Arrays;
import buffers.ByteBuffer2;

public final class ArrayWriteTransport extends Transport {
    public final ByteBuffer2 buffer;
    public int position;

    public ArrayWriteTransport(int initialCapacity) {
        if (initialCapacity < 1) {
            throw new IllegalArgumentException("initialCapacity");
        }
        // Writing starts at index 2, so the array must hold at least that many bytes. A capacity
        // of 1 passes the first check but fails this one.
        int frontReserve = 2;
        if (initialCapacity < frontReserve) {
            throw new IllegalArgumentException("frontReserve");
        }
        ByteBuffer2 byteBuffer = new ByteBuffer2();
        byteBuffer.array = new byte[initialCapacity];
        this.buffer = byteBuffer;
        this.position = frontReserve;
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {

        // The array length the write needs, counting the reserved bytes and all earlier writes.
        int totalLength = this.position + length;
        ByteBuffer2 buf = this.buffer;

        int oldLength = buf.array.length;
        int newLength;
        // Grow by half the current size, or to the required size if that is larger.
        if (oldLength < totalLength && (newLength = Math.max(oldLength + (oldLength >> 1),
                totalLength)) != oldLength) {
            // With capacity 10 and position 8, writing 5 bytes needs 13, which grows the array to
            // 15. Writing 30 bytes at position 2 needs 32, which exceeds 15, so the array grows to
            // 32.
            buf.array = Arrays.copyOf(buf.array, newLength);
        }
        System.arraycopy(buffer, offset, buf.array, this.position, length);
        // Marks the end of valid data; bytes past it are spare capacity.
        this.position += length;
    }
}
