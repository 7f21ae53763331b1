package app.payment3;

import android.content.Context;

import util.BitOps;

public abstract class StringDecryptor2 {
    private static int counter;
    private static boolean firstFlag = true;
    private static boolean secondFlag = true;
    private static int offset = 295;
    private static int index = 1;
    private static final String emptyKey = null;
    private static char[] keyChars = {344, 363, 343, 350};

    // Maps each encoded unit, read back to front, through the key table.
    private static String decode(int i, String str, int[] iArr, String str2) {
        try {
            int i1 = index + 79;
            counter = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            char[] charArray = str2 != null ? str2.toCharArray() : null;
            byte[] bytes = null;
            if (str != null) {
                int i2 = counter + 71;
                index = i2 % 128;
                if (i2 % 2 == 0) {
                    // ISO-8859-1 turns each char into one byte. Java bytes are signed, so a char
                    // above 0x7F gives a negative unit before i is added.
                    str.getBytes("ISO-8859-1");
                    throw null;
                }
                bytes = str.getBytes("ISO-8859-1");
            }
            // Each output char is a keyChars entry minus offset. Every adjusted unit must be a
            // valid keyChars index, or ArrayIndexOutOfBoundsException is thrown.
            char[] table = keyChars;
            int base = offset;
            int pos = 0;
            // With secondFlag set, the bytes of str are the source. Otherwise the chars of str2
            // are used when firstFlag is set, else iArr. The chosen source must be non-null.
            if (!secondFlag) {
                if (firstFlag) {
                    int length = charArray.length;
                    char[] out = new char[length];
                    while (pos < length) {
                        int i4 = counter + 45;
                        index = i4 % 128;
                        if (i4 % 2 == 0) {
                            out[pos] = (char) (table[charArray[length - pos] << i] << base);
                            pos += 90;
                            continue;
                        }
                        out[pos] = (char) (table[charArray[length - 1 - pos] - i] - base);
                        pos++;
                    }
                    return new String(out);
                }
                int length = iArr.length;
                char[] out = new char[length];
                for (; pos < length; pos++) {
                    out[pos] = (char) (table[iArr[length - 1 - pos] - i] - base);
                }
                return new String(out);
            }
            counter = (index + 53) % 128;
            int length = bytes.length;
            char[] out = new char[length];
            for (; pos < length; pos++) {
                out[pos] = (char) (table[bytes[length - 1 - pos] + i] - base);
            }
            return new String(out);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Stores the decoded token in TokenHolder before probing. A zero result from DeviceProbe
     * always gives false.
     */
    public static boolean isSupported(Context context) {
        int i = counter;
        index = BitOps.mixMod(i & 0x58, i | 0x58, 1, 128);
        TokenHolder.setValue(decode(127, "\u0084\u0083\u0083\u0083\u0082\u0081", null, null).intern());
        int probe = DeviceProbe.probe(context);
        boolean supported = false;
        if (probe != 0) {
            int i2 = counter;
            int i3 = ((i2 | 0x30) << 1) - (i2 ^ 0x30) - 1;
            int i4 = i3 % 128;
            index = i4;
            if (i3 % 2 != 0) {
                supported = true;
            }
            i4 += 67;
            counter = i4 % 128;
        } else {
            int i2 = counter;
            int i3 = i2 & 0x4f;
            int i4 = (i2 ^ 0x4f | i3) << 1;
            int i5 = -((i2 | 0x4f) & ~i3);
            index = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
        }
        int i2 = index;
        int i3 = i2 | 9;
        int i4 = (i3 << 1) - ~-(~(i2 & 9) & i3) - 1;
        counter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return supported;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
