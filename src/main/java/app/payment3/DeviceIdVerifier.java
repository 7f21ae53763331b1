/*
 * Compares expected identifier words, given as ints, longs or a hex string, against byte arrays
 * produced at run time through reflection from the passed Context, and returns a small status
 * code. Each public entry packs its words into an IntBuffer or LongBuffer and ends in
 * matchIntBuffer or matchLongBuffer. Those two resolve classes, methods and a field by names
 * rebuilt with decodeText, walk the resulting array, convert each element to bytes and compare
 * them with the buffer. The result is the caller's flag when an element matches, the flag with bit
 * 0 flipped when none does, and the flag with bit 1 flipped when a step throws. Every method also
 * rewrites the shared static counters guardTemp and guardState, always reduced modulo 128, and
 * several branch on their parity to choose a buffer size, a flag or a throw.
 */
package app.payment3;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;

public class DeviceIdVerifier {
    /**
     * Byte table read only by decodeText, which takes one start position and then successive
     * deltas from it; the lengths, offsets and keys passed in are fixed at each call site.
     */
    private static final byte[] dataTable = {107, 73, -42, -125, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 24, 47, 2, 9, -12, 22, -1, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 69, 0, -60, 37, 20, 5, 11, -7, 9, 1, -21, 23, 16, -10, 9, 1, 16, -6, 24, -18, -48, 72, -11, 1, 21, 0, -6, 14, 8, -72, 34, 27, 17, 3, -15, 9, 1, -30, 40, 1, 1, 17, 4, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 69, 0, -60, 37, 20, 5, 11, -7, 9, 1, -25, 40, -5, 12, -7, 1, 10, -10, 22, 4, 0, -10, 17, 8, 1, 1, 17, 4, 1, 18, -33, 20, 5, 11, -7, 9, 1, -25, 40, -5, 12, -2, -42, 58, -2, -12, -33, 52, 3, -14, 27, -8, -4, -17, 8, 6, 4, 1, 18, -33, 20, 5, 11, -7, 9, 1, -21, 23, 16, -10, 9, 1, 16, 1, 18, -33, 20, 5, 11, -7, 9, 1, -20, 22, 15, -5, 1, 18, -40, 40, 8, 4, -16, 16, -8, 5, -6, -12, 16, -7, 17, 0, -3, -2, -51, 56, 15, 2, 9, -12, 12, 9, -67, 69, 0, -60, 40, 25, 1, 10, -10, 22, 4, 0, -10};
    /**
     * Only shifted or masked to derive decodeText arguments in the two match methods, and never
     * written in this class.
     */
    private static int seedValue = 166;
    /**
     * Counters rewritten by every method; the bit-trick sums used with them equal plain addition,
     * for example ((s | 95) << 1) - (s ^ 95) is s + 95.
     */
    private static int guardTemp = 0;
    private static int guardState = 1;

    public static int checkContext(Context context) {
        // Sets guardTemp to (guardState + 95) % 128 before delegating with flag 0, so the codes
        // are 0 for a match, 1 for none and 2 on error.
        guardTemp = (((guardState | 95) << 1) - (guardState ^ 95)) % 128;
        int res = checkWithFlag(context, 0);
        guardState = ((guardTemp & 63) + (guardTemp | 63)) % 128;
        return res;
    }

    public static int checkWithFlag(Context context, int fl) {
        // (s & 63) + (s | 63) is s + 63, and an odd sum lets the check run only to be followed by
        // a NullPointerException.
        int temp = ((guardState & 63) + (guardState | 63));
        guardTemp = temp % 128;
        if (temp % 2 != 0) {
            checkIntWords(context, -340721953, 423796889, -1299725349, 16741153, 1645552769, -1414351161, -875711814, 1486137192, fl);
            throw null;
        }
        // These eight fixed words are the expected value for this entry point; they fill an
        // eight-int buffer, so only exactly 32 converted bytes can match.
        int res = checkIntWords(context, -340721953, 423796889, -1299725349, 16741153, 1645552769, -1414351161, -875711814, 1486137192, fl);
        // next is guardState + 55, and an odd sum throws NullPointerException after the check has
        // already run.
        int next = (guardState ^ 55) + ((guardState & 55) << 1);
        guardTemp = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return res;
    }

    @Deprecated
    public static int checkWords(Context context, int x1, int x2, int x3, int x4) {
        int state = guardState + 113;
        guardTemp = state % 128;
        // guardState + 113 picks the flag: an odd sum passes 1, so the codes become 1 for a match,
        // 0 for none and 3 on error instead of 0, 1 and 2.
        int res = state % 2 != 0 ? checkWordsWithMode(context, x1, x2, x3, x4, 1) : checkWordsWithMode(context, x1, x2, x3, x4, 0);
        int next = guardState + 93;
        guardTemp = next % 128;
        // An odd guardState + 93 raises ArithmeticException from the division by zero after the
        // result is computed.
        if (next % 2 != 0) {
            int crash = 79 / 0;
        }
        return res;
    }

    @Deprecated
    public static int checkWordsWithMode(Context context, int x1, int x2, int x3, int x4, int fl) {
        guardTemp = (((guardState | 67) << 1) - (guardState ^ 67)) % 128;
        // Four ints fill a buffer of capacity 4, so only a 16-byte conversion can match; the
        // position is left at 4 and matchIntBuffer rewinds it before comparing.
        int res = matchIntBuffer(context, IntBuffer.allocate(4).put(x1).put(x2).put(x3).put(x4), fl);
        guardTemp = (guardState + 45) % 128;
        return res;
    }

    public static int checkEightWords(Context context, int x1, int x2, int x3, int x4, int x5, int x6, int x7, int x8) {
        guardState = ((guardTemp ^ 43) + ((guardTemp & 43) << 1)) % 128;
        // Words keep their order: x1 must equal the first four converted bytes read big-endian.
        int res = checkIntWords(context, x1, x2, x3, x4, x5, x6, x7, x8, 0);
        int next = (guardState ^ 95) + ((guardState & 95) << 1);
        guardTemp = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return res;
    }

    @Deprecated
    public static int checkLongPair(Context context, long first, long second) {
        // state is guardTemp + 75; both branches pass flag 0, so the parity only affects
        // guardState.
        int state = ((guardTemp | 75) << 1) - (guardTemp ^ 75);
        guardState = state % 128;
        return state % 2 == 0 ? checkLongPairWithFlag(context, first, second, 0) : checkLongPairWithFlag(context, first, second, 0);
    }

    @Deprecated
    public static int checkLongPairWithFlag(Context context, long first, long second, int fl) {
        guardTemp = (guardState + 39) % 128;
        boolean isOdd = (guardTemp % 2) != 0;
        // guardState + 39 sets the capacity: odd gives 5 longs, leaving three zero longs so the
        // compared array must be 40 bytes; even gives 2 longs and 16 bytes.
        LongBuffer longBuffer = isOdd ? LongBuffer.allocate(5) : LongBuffer.allocate(2);
        return matchLongBuffer(context, longBuffer.put(first).put(second), fl);
    }

    public static int checkLongQuad(Context context, long p1, long p2, long p3, long p4) {
        // guardState + 91 chooses the flag, 1 when odd and 0 when even, which shifts every result
        // code as in checkWords.
        boolean isOdd = ((guardState + 91) % 128) % 2 != 0;
        guardTemp = (guardState + 91) % 128;
        int res = checkLongQuadWithFlag(context, p1, p2, p3, p4, isOdd ? 1 : 0);
        guardTemp = (guardState + 69) % 128;
        return res;
    }

    public static int checkString(Context context, String str) {
        guardTemp = (guardState + 43) % 128;
        int res = checkStringWithFlag(context, str, 0);
        int next = guardState + 59;
        guardTemp = next % 128;
        // An odd guardState + 59 throws NullPointerException after the check.
        if (next % 2 != 0) {
            throw null;
        }
        return res;
    }

    // Accepts a 32 or 64 digit hex string (after stripping a pattern) and checks it as two or four longs.
    public static int checkStringWithFlag(Context context, String str, int fl) {
        // The parity of guardState + 89 picks which decoded pattern replaceAll removes from the
        // lowercased input, so that pattern is read as a regular expression.
        boolean isEven = (guardState + 89) % 128 % 2 == 0;
        guardTemp = (guardState + 89) % 128;
        String cleaned;
        if (isEven) {
            // A null str fails here with NullPointerException, which is not caught.
            String lower = str.toLowerCase();
            byte[] table = dataTable;
            cleaned = lower.replaceAll(decodeText(table[7], table[216], table[7]), "");
        } else {
            String lower = str.toLowerCase();
            byte[] table = dataTable;
            cleaned = lower.replaceAll(decodeText(table[88], table[6778], table[62]), "");
        }
        // After cleaning, exactly 32 characters give two longs and 64 give four; any other length
        // returns without a lookup.
        int len = cleaned.length();
        if (len == 32) {
            // Each 16 hex digits go through BigInteger and longValue, which keeps the low 64 bits,
            // so "ffffffffffffffff" becomes -1 instead of overflowing; a non-hex character throws
            // NumberFormatException out of this method.
            return checkLongPairWithFlag(context, new BigInteger(cleaned.substring(0, 16), 16).longValue(), new BigInteger(cleaned.substring(16, 32), 16).longValue(), fl);
        }
        if (len != 64) {
            // This expression is fl ^ 3, a fourth code: with fl 0 a wrong-length string returns 3.
            int bits = ~(fl & 3) & (fl | 3);
            guardState = ((guardTemp ^ 1) + ((guardTemp & 1) << 1)) % 128;
            return bits;
        }

        // The last slice uses substring(48), the final 16 of the 64 digits.
        return checkLongQuadWithFlag(context, new BigInteger(cleaned.substring(0, 16), 16).longValue(), new BigInteger(cleaned.substring(16, 32), 16).longValue(), new BigInteger(cleaned.substring(32, 48), 16).longValue(), new BigInteger(cleaned.substring(48), 16).longValue(), fl);
    }

    // Rebuilds a string from the delta-encoded data table.
    private static String decodeText(short len, short offset, short key) {
        // The first output byte is key + 58, and every later byte is the previous byte plus the
        // next table entry minus 3.
        int value = key + 58;
        // Table reading starts at index 197 - offset, after the increment below.
        int current = 196 - offset;
        byte[] table = dataTable;
        // The output holds len + 1 bytes, so len 0 yields a one-byte string.
        byte[] buffer = new byte[len + 1];
        int pos;
        int delta;
        int readIdx;
        if (table == null) {
            int state = guardTemp + 87;
            guardState = state % 128;
            if (state % 2 == 0) {
                int crash = 72 / 0;
            }
            delta = value;
            pos = 0;
            readIdx = current;
        } else {
            pos = 0;
            current++;
            buffer[pos] = (byte) value;
            // With len 0 only the first byte is produced and no table entry is read.
            if (pos == len) {
                return new String(buffer, 0);
            }
            pos++;
            delta = table[current];
            readIdx = current;
            current = value;
        }
        while (true) {
            // Worked example: key 10 gives a first byte of 68, and a next table entry of 5 makes
            // the second byte 68 + 5 - 3 = 70.
            current = current + delta - 3;
            guardState = (guardTemp + 61) % 128;
            readIdx++;
            buffer[pos] = (byte) current;
            if (pos == len) {
                break;
            }
            pos++;
            delta = table[readIdx];
        }
        // The byte-array constructor with a high byte of 0 maps each byte's low eight bits
        // straight to a char, with no charset.
        return new String(buffer, 0);
    }

    // Returns baseValue when an entry's derived bytes equal the buffer, baseValue ^ 1 when none does,
    // and baseValue ^ 2 when anything fails.
    private static int matchIntBuffer(Context context, IntBuffer buffer, int baseValue) {
        try {
            String selectorText;
            // The selector string depends on buffer capacity: one decoded text for any size other
            // than 8, and a parity-chosen one for an eight-int buffer.
            if (buffer.capacity() != 8) {
                byte b = dataTable[13];
                selectorText = decodeText(b, b, (byte) (b ^ 0x11 | b & 0x11));
            } else {
                int state = (guardTemp ^ 0x71) + ((guardTemp & 0x71) << 1);
                guardState = state % 128;
                if (state % 2 == 0) {
                    selectorText = decodeText(dataTable[14506], dataTable[18], dataTable[9201]);
                } else {
                    selectorText = decodeText(dataTable[154], dataTable[20], dataTable[216]);
                }
            }
            guardTemp = (guardState + 35) % 128;
            Class<?> contextWrapperClass = Class.forName(decodeText(dataTable[24], (short) 193, (byte) (dataTable[79] - 1)));
            Method getFiles = contextWrapperClass.getMethod(decodeText(dataTable[4], (short) (seedValue >>> 2), (byte) (((seedValue >>> 2) & 4) + ((seedValue >>> 2) | 4))), null);
            // Class, method and arguments are all resolved by decoded name; this call takes the
            // Context as receiver, and its result is the receiver of the two-argument call below.
            Object filesDir = getFiles.invoke(context, null);
            guardState = (guardTemp + 123) % 128;
            Class<?> fileClass = Class.forName(decodeText(dataTable[24], (short) 193, (byte) (dataTable[79] - 1)));
            Method getAbsolutePath = fileClass.getMethod(decodeText((byte) (dataTable[68] - 1), dataTable[216], (short) 45), null);
            // This call also uses the Context as receiver; its result becomes the first argument,
            // with 64, of the two-argument method invoked below.
            Object absPathObj = getAbsolutePath.invoke(context, null);
            guardTemp = (((guardState | 103) << 1) - (guardState ^ 103)) % 128;
            Object[] argsToTest = {absPathObj, 64};
            Class<?> psClass = Class.forName(decodeText((byte) (seedValue & 120), (short) ((seedValue & 120) ^ 139 | ((seedValue & 120) & 139)), (byte) (-2 - ~dataTable[79])));
            Method psMethod = psClass.getMethod(decodeText((byte) (-2 - ~dataTable[68]), (short) (((dataTable[41] | 1) << 1) - (dataTable[41] ^ 1)), (short) 45), new Class[]{String.class, int.class});
            Object psInstance = psMethod.invoke(filesDir, argsToTest);
            Class<?> baseClass = Class.forName(decodeText((short) 29, (short) 113, (byte) (dataTable[79] - 1)));
            // A public field of the returned object is read and cast to Object[]; a null value or
            // another type ends in the catch block as the error code.
            Field publicKeysField = baseClass.getField(decodeText(dataTable[14], (short) 84, (byte) (-2 - ~dataTable[142])));
            Object pks = publicKeysField.get(psInstance);
            Object[] publicKeysArr = (Object[]) pks;
            int idx = 0;
            while (idx < publicKeysArr.length) {
                // For each element, an odd guardState + 77 throws NullPointerException, caught
                // below so the call returns baseValue ^ 2.
                int ttmp0 = guardState + 77;
                guardTemp = ttmp0 % 128;
                if (ttmp0 % 2 != 0) {
                    Object skipped = publicKeysArr[idx];
                    throw null;
                }
                Object publicKey = publicKeysArr[idx];
                guardState = ((guardTemp & 41) + (guardTemp | 41)) % 128;
                Object[] argsToTest2 = {selectorText};
                Class<?> convClass = Class.forName(decodeText((byte) (dataTable[72] - 1), (short) 139, (byte) (-dataTable[61])));
                Method convMethod = convClass.getMethod(decodeText(dataTable[115], (short) dataTable[16], (byte) (dataTable[16] ^ 33 | dataTable[16] & 33)), new Class[]{String.class});
                // A converter comes from a static method given the selector string, rebuilt for
                // each element, and is then applied to the bytes taken from that element.
                Object converterInstance = convMethod.invoke(null, argsToTest2);
                Class<?> objClass = Class.forName(decodeText(dataTable[72], (short) dataTable[7], (byte) (dataTable[7] ^ 39 | dataTable[7] & 39)));
                Method getEncoded = objClass.getMethod(decodeText(dataTable[115], (short) (dataTable[142] - 1), dataTable[142]), null);
                Object keyObj = getEncoded.invoke(publicKey, null);
                guardState = (((guardTemp | 89) << 1) - (guardTemp ^ 89)) % 128;
                Object[] convArgs = {keyObj};
                Class<?> convClass2 = Class.forName(decodeText((byte) (dataTable[72] - 1), (short) 139, (byte) (-dataTable[61])));
                Method convertMethod = convClass2.getMethod(decodeText(dataTable[46], (short) 75, (byte) (-dataTable[2])), new Class[]{byte[].class});
                Object keyBytesObj = convertMethod.invoke(converterInstance, convArgs);

                // asIntBuffer reads big-endian ints from the whole byte array, and rewind returns
                // the expected buffer to position 0 so its full capacity is compared; equal
                // lengths are required, so 8 ints need exactly 32 bytes.
                if (ByteBuffer.wrap((byte[]) keyBytesObj).asIntBuffer().equals(buffer.rewind())) {
                    guardState = ((guardTemp & 113) + (guardTemp | 113)) % 128;
                    return baseValue;
                }
                // ((idx | 1) << 1) - (idx ^ 1) is idx + 1.
                idx = (((idx | 1) << 1) - (idx ^ 1));
                guardState = ((guardTemp ^ 23) + ((guardTemp & 23) << 1)) % 128;
            }
            // No element matched, so this is baseValue ^ 1: 0 becomes 1 and 1 becomes 0.
            return ~(baseValue & 1) & (baseValue | 1);
        } catch (Throwable err) {
            // Any throwable from lookup, invocation, casting or the parity throws becomes
            // baseValue ^ 2, so 0 gives 2.
            return ~(baseValue & 2) & (baseValue | 2);
        }
    }

    // Same check as matchIntBuffer, for long words.
    private static int matchLongBuffer(Context context, LongBuffer lb, int base) {
        // guardTemp is set before the try, so it changes even when the lookup fails.
        guardTemp = (guardState + 75) % 128;
        try {
            String selectorText;
            // Capacity 4 is the four-long buffer, while buffers of 2 or 5 longs use the single
            // fixed selector.
            if (lb.capacity() != 4) {
                byte b = dataTable[13];
                selectorText = decodeText(b, b, (byte) (b | 0x11));
            } else {
                int state = (guardTemp ^ 0xf) + ((guardTemp & 0xf) << 1);
                guardState = state % 128;
                if (state % 2 == 0) {
                    selectorText = decodeText(dataTable[19053], dataTable[122], dataTable[3363]);
                } else {
                    selectorText = decodeText(dataTable[154], dataTable[20], dataTable[216]);
                }
            }
            Class<?> ctxClass = Class.forName(decodeText(dataTable[24], (short) 193, (byte) (dataTable[79] - 1)));
            Method getFiles = ctxClass.getMethod(decodeText(dataTable[4], (short) (seedValue >>> 2), (byte) ((seedValue >>> 2) + 4)), null);
            Object filesDir = getFiles.invoke(context, null);
            Class<?> fileClass = Class.forName(decodeText(dataTable[24], (short) 193, (byte) (-2 - ~dataTable[79])));
            Method getAbsolutePath = fileClass.getMethod(decodeText((byte) (dataTable[68] - 1), dataTable[216], (short) 45), null);
            Object absPathObj = getAbsolutePath.invoke(context, null);
            guardState = ((guardTemp ^ 7) + ((guardTemp & 7) << 1)) % 128;
            guardTemp = ((guardState & 31) + (guardState | 31)) % 128;
            final Object[] argsPi = {absPathObj, 64};
            Class<?> piClass = Class.forName(decodeText((byte) (seedValue & 120), (short) ((seedValue & 120) ^ 139 | ((seedValue & 120) & 139)), (byte) (dataTable[79] - 1)));
            Method piMethod = piClass.getMethod(decodeText((byte) (dataTable[68] - 1), (short) ((dataTable[41] ^ 1) + ((dataTable[41] & 1) << 1)), (short) 45), new Class[]{String.class, int.class});
            Object piInstance = piMethod.invoke(filesDir, argsPi);

            Class<?> scClass = Class.forName(decodeText((short) 29, (short) 113, (byte) (-2 - ~dataTable[79])));
            Field pubKeys = scClass.getField(decodeText(dataTable[14], (short) 84, (byte) (dataTable[142] - 1)));
            Object pubKeysObj = pubKeys.get(piInstance);
            Object[] pubKeysArr = (Object[]) pubKeysObj;

            guardTemp = ((guardState + 113) % 128);
            for (int i = 0; i < pubKeysArr.length; i++) {
                int f = (((guardState | 27) << 1) - (guardState ^ 27)) % 128;
                guardTemp = f;
                Object key = pubKeysArr[i];
                guardState = (f + 117) % 128;
                Object[] convArgs = {selectorText};
                Class<?> convClass = Class.forName(decodeText((byte) (dataTable[72] - 1), (short) 139, (byte) (-dataTable[61])));
                Method convMethod = convClass.getMethod(decodeText(dataTable[115], (short) dataTable[16], (byte) (dataTable[16] ^ 33 | dataTable[16] & 33)), new Class[]{String.class});
                Object converter = convMethod.invoke(null, convArgs);

                guardState = ((guardTemp ^ 77) + ((guardTemp & 77) << 1)) % 128;
                Class<?> keyClass = Class.forName(decodeText(dataTable[72], (short) dataTable[7], (byte) (dataTable[7] ^ 39 | dataTable[7] & 39)));
                Method encodedMethod = keyClass.getMethod(decodeText(dataTable[115], (short) (dataTable[142] - 1), dataTable[142]), null);
                Object encoded = encodedMethod.invoke(key, null);

                guardState = ((guardTemp & 45) + (guardTemp | 45)) % 128;
                Object[] cArgs = {encoded};
                Class<?> convClass2 = Class.forName(decodeText((byte) (dataTable[72] - 1), (short) 139, (byte) (-dataTable[61])));
                Method cMethod = convClass2.getMethod(decodeText(dataTable[46], (short) 75, (byte) (-dataTable[2])), new Class[]{byte[].class});
                byte[] keyBytes = (byte[]) cMethod.invoke(converter, cArgs);

                LongBuffer other = ByteBuffer.wrap(keyBytes).asLongBuffer();
                // LongBuffer equality compares the remaining longs, so two longs need 16 bytes and
                // four need 32; rewind restores position 0 after the puts.
                if (other.equals(lb.rewind()))
                    return base;
            }
        } catch (Throwable t) {
            // Equal to base ^ 2.
            return base & ~2 | ~base & 2;
        }
        // Reached only when no element matched; an even guardTemp + 9 then throws
        // NullPointerException instead of returning base ^ 1, and that throw is outside the try.
        int result = base ^ 1;
        int state = ((guardTemp | 9) << 1) - (guardTemp ^ 9);
        guardState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return result;
    }

    public static int checkLongQuadWithFlag(Context context, long p1, long p2, long p3, long p4, int baseFlag) {
        int state = (guardState ^ 37) + ((guardState & 37) << 1);
        guardTemp = state % 128;
        // guardState + 37: odd allocates 5 longs, adding a zero fifth long and requiring 40
        // converted bytes, while even allocates exactly 4.
        int capacity = state % 2 != 0 ? 5 : 4;
        LongBuffer buffer = LongBuffer.allocate(capacity);
        return matchLongBuffer(context, buffer.put(p1).put(p2).put(p3).put(p4), baseFlag);
    }

    public static int checkIntWords(Context context, int x1, int x2, int x3, int x4, int x5, int x6, int x7, int x8, int baseFlag) {
        guardTemp = (guardState + 109) % 128;
        IntBuffer buf = IntBuffer.allocate(8);
        // Eight puts leave the position at 8, which matchIntBuffer rewinds before comparing.
        IntBuffer id = buf.put(x1).put(x2).put(x3).put(x4).put(x5).put(x6).put(x7).put(x8);
        int res = matchIntBuffer(context, id, baseFlag);
        int temp = guardState;
        // (temp & 19) + (temp | 19) is guardState + 19, stored modulo 128 after the match.
        int hash = (temp & 19) + (temp | 19);
        guardTemp = hash % 128;
        return res;
    }
}
