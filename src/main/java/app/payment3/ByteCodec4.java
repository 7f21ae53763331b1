/*
 * Defines a byte-array helper contract: conversions between byte, short, int and boxed forms,
 * building arrays by concatenation, padding, slicing and copying, bit rotation and masking,
 * checksums, random filling and Java object serialization. concatAll and serialize declare
 * IOException, and deserialize adds ClassNotFoundException.
 */
package app.payment3;

import java.io.IOException;
import java.util.Random;

public interface ByteCodec4 {
    /**
     * Masks a sign-extended byte to the range 0..255, e.g. (byte) -1 & 255 is 255.
     */
    int BYTE_MASK = 255;
    int BYTE_BITS = 8;

    byte[] transform(byte[] input);

    int checksum(byte[] data);

    int toUnsigned(byte value);

    byte[] toBytes(int value);

    byte[] randomBytes(int length, Random rng);

    byte[] shortToBytes(short value);

    byte[] encode(byte[] input);

    byte[] concat(byte[] first, byte[] second);

    byte[] pad(byte[] data, int size);

    byte[] slice(byte[] source, int offset, int length);

    byte[] unbox(Byte[] input);

    byte[] concatAll(byte[]... parts) throws IOException;

    <T> T[] copyArray(T[] source);

    short bytesToShort(byte[] data);

    byte[] rotateLeft(byte[] input, int shift);

    int bytesToInt(byte[] data);

    byte[] rotateRight(byte[] input, int shift);

    byte[] serialize(Object value) throws IOException;

    byte[] mask(byte[] data, int mask);

    Byte[] box(byte[] data);

    Object deserialize(byte[] data) throws IOException, ClassNotFoundException;
}
