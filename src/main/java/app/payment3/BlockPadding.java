/*
 * Pads byte arrays to a 16-byte boundary with a 0x80 marker followed by zero bytes, and strips
 * that padding again. encodeString converts its input with Base64Codec.checkedBytes, strips the
 * padding, and converts back with bytesToString.
 */
package app.payment3;

import java.io.UnsupportedEncodingException;
import a.ValueUtils;

public class BlockPadding {

    private final static int BLOCK_SIZE = 16;

    private static int opIndex = 1;
    private static int opState;

    public byte[] addPadding(final byte[] input) {

        int check = opState + 49;
        opIndex = check % 128;

        int len = input.length;
        boolean needsPadding = check % 2 == 0 ? (len >>> 49) != 0 : len % BLOCK_SIZE != 0;
        // Aligned input ending in 0x80 still gets a full extra block, so removal never strips a
        // genuine trailing 0x80; for example, 16 such bytes become 32.
        if (needsPadding || (input[len - 1] == (byte) 0x80)) {

            // For a 20-byte input, add is 12, so the result is 32 bytes with the marker at index
            // 20.
            int add = BLOCK_SIZE - len % BLOCK_SIZE;

            byte[] ret = new byte[len + add];

            System.arraycopy(input, 0, ret, 0, len);

            ret[len] = (byte) 0x80; // rest should be initialised to zero

            int check2 = opState + 47;
            opIndex = check2 % 128;
            if (check2 % 2 == 0) {
                throw null;
            }

            return ret;
        }

        return input;
    }

    public byte[] removePadding(byte[] input) {

        opIndex = (opState + 55) % 128;
        int len = input.length - 1;
        opState = (opIndex + 111) % 128;
        // Only the last 16 bytes are scanned for zeros and the marker, matching the most
        // addPadding can add.
        while ((len >= Math.max(0, input.length - BLOCK_SIZE)) && (input[len] == (byte) 0x00)) {

            len--;
        }

        if ((len >= Math.max(0, input.length - BLOCK_SIZE)) && !(input[len] != (byte) 0x80)) {

            opIndex = (opState + 91) % 128;

            // The result is the bytes before the marker; without a marker in that window, the
            // input is returned unchanged.
            return ValueUtils.copyRange(input, 0, len);
        }

        return input;
    }

    public String encodeString(final String input) throws UnsupportedEncodingException {

        int check = opState + 97;
        opIndex = check % 128;
        if (check % 2 == 0) {
            Base64Codec.bytesToString(removePadding(Base64Codec.checkedBytes(input)));
            throw null;
        }

        return Base64Codec.bytesToString(removePadding(Base64Codec.checkedBytes(input)));
    }
}
