/*
 * A contract for writing single bytes or byte arrays and for reading strings or raw bytes back by
 * length.
 */
package app.payment3;

import java.io.IOException;

public interface ByteChannel {
        int writeByte(byte value);

        int writeBytes(byte[] value) throws IOException;

        String readString(int offset, int length);

        byte[] readBytes(int length);
}
