/*
 * Converts ints to and from big-endian byte arrays and left-pads an int's decimal digits to a
 * width using a decoded filler string. The static counters seedState and mixState are shared by
 * all instances and updated on every call. Their parity chooses between branches, so a result can
 * depend on the order of earlier calls.
 */
package app.payment3;

import java.io.IOException;
import java.nio.ByteBuffer;

public class DefaultNumberCodec implements ByteChannel {

    // Opaque-predicate state shared by all members
    private static int seedState = 1;
    private static final int INT_BYTES = 4;
    private static char maskChar;
    private static int mixState;
    private static int maskInt;
    private static long decodeKey = -6834571822495123947L;

    // Decodes a string with a rolling key schedule
    private static String decode(String data, String state, char mask, String key, int shift) {
        Object keySource = key;
        Object stateSource = state;
        Object dataSource = data;
        if (key != null) {
            seedState = (mixState + 21) % 128;
            keySource = key.toCharArray();
        }
        char[] keyChars = (char[]) keySource;
        if (state != null) {
            seedState = (mixState + 33) % 128;
            stateSource = state.toCharArray();
        }
        char[] stateChars = (char[]) stateSource;
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : dataSource);
        // Working copies keep mixChars from altering keyChars and stateChars, which are still
        // needed in their original form.
        char[] stateCopy = (char[]) stateChars.clone();
        char[] keyCopy = (char[]) keyChars.clone();
        int index = 0;
        stateCopy[0] = (char) (mask ^ stateCopy[0]);
        keyCopy[2] += (char) shift;
        int length = dataChars.length;
        char[] result = new char[length];
        while (index < length) {
            seedState = (mixState + 87) % 128;
            CharMixer.mixChars(stateCopy, keyCopy, index);
            result[index] = (char) (int) (dataChars[index] ^ stateCopy[(index + 3) % 4] ^ decodeKey ^ maskInt ^ maskChar);
            index++;
            mixState = (seedState + 17) % 128;
        }
        return new String(result);
    }

    @Override
    public int writeByte(byte b) {
        int t = seedState + 69;
        mixState = t % 128;
        // On the even branch the byte becomes unsigned, so (byte)-1 gives 255. On the odd branch
        // 0x18af is ORed into the sign-extended byte, so a negative byte gives a negative result.
        return t % 2 != 0 ? b | 0x18af : b & 0xff;
    }

    @Override
    public int writeBytes(byte[] bytes) throws IOException {
        int t = seedState + 97;
        mixState = t % 128;
        // At most 4 bytes fit in an int, or 3 on the odd branch. Longer input ends in
        // IllegalArgumentException.
        if (t % 2 != 0 ? bytes.length > 3 : bytes.length > 4) {
            throw new IllegalArgumentException(decode("",
                    "", '\u6d71', "", 1661437078).intern());
        }
        // Zero bytes are prepended to reach 4, and the result is read big-endian. For example,
        // {0x01, 0x02} becomes 0x00000102, which is 258.
        int value = ByteBuffer.wrap(new ByteArrayHelper().concatAll(new byte[][]{new byte[4 - bytes.length], bytes})).getInt();
        int t1 = mixState + 19;
        seedState = t1 % 128;
        if (t1 % 2 == 0) {
            int trap = 1 / 0;
        }
        return value;
    }

    @Override
    public String readString(int value, int width) {
        // One filler is appended for each digit short of width, then the digits follow. With value
        // 42 and width 5 there are three fillers before "42". A width no larger than the digit
        // count returns the digits unchanged, and a minus sign counts as a digit.
        String digits = String.valueOf(value);
        StringBuilder sb = new StringBuilder();
        int length = digits.length();
        mixState = (seedState + 107) % 128;
        for (; length < width; length++) {
            mixState = (seedState + 67) % 128;
            sb.append(decode("", "", '\u3fa3', "", 517788438)
                    .intern());
        }
        return sb.append(digits).toString();
    }

    @Override
    public byte[] readBytes(int value) {
        int t = seedState + 81;
        mixState = t % 128;
        // In the 4-byte case the int is written big-endian, so 258 gives {0, 0, 1, 2}.
        byte[] bytes = (t % 2 != 0 ? ByteBuffer.allocate(2) : ByteBuffer.allocate(4)).putInt(value).array();
        int t1 = mixState + 111;
        seedState = t1 % 128;
        if (t1 % 2 == 0) {
            int trap = 77 / 0;
        }
        return bytes;
    }
}
