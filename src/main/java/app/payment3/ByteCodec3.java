/*
 * Declares a codec over byte arrays: padded length, encryption, decryption and a checksum.
 */
package app.payment3;

import java.io.IOException;

public interface ByteCodec3 {

    int paddedLength(int length);

    byte[] encrypt(byte[] src) throws IOException;

    byte[] decrypt(byte[] src) throws IOException;

    int checksum(byte[] src) throws IOException;
}
