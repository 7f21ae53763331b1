/*
 * Implements ByteCodec4 as a set of byte-array utilities: bit flipping and set-bit counting,
 * big-endian short and int conversion, copying, padding, slicing, combining, boxing, Gson-based
 * array copying and Java serialization round trips. Most methods read and rewrite two static
 * counters, phase and cursor, and in many of them the parity of a counter picks which branch runs.
 * Because of this, a call's result can depend on earlier calls made through any instance. Several
 * methods reach a class or method by reflection, using a name built by decodeString from the
 * static pool array. Checked exceptions from reflection and streams are rethrown unchecked through
 * sneakyThrow.
 */
package app.payment3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.BitSet;
import java.util.Random;

import com.google.gson.Gson;

public class ByteArrayHelper implements ByteCodec4 {
    /**
     * Counter shared by all instances together with cursor. Every update takes a sum modulo 128,
     * so it stays within 0..127, and its parity decides branches in later calls.
     */
    private static int phase = 1;
    /**
     * decodeString copies a window of characters out of this array, so its contents bound the
     * start and length values callers may pass.
     */
    private static char[] pool;

    // Shared converter instance used for array encoding/decoding
    private static final Gson converter;

    /**
     * Second shared counter. The static initializer sets it from phase's starting value: (1 + 69)
     * % 128 = 70.
     */
    private static int cursor;

    static {
        // initPool must run before any decodeString call, and cursor is computed last because it
        // derives from phase's initial value.
        initPool();
        converter = new Gson();
        cursor = (phase + 69) % 128;
    }

    /**
     * Replaces pool with an empty character array, discarding any earlier contents.
     */
    public static void initPool() {
        pool = new char[]{};
    }

    /**
     * Builds a string from pool[idx[0] .. idx[0]+idx[1]), using idx[2] as a character offset and
     * idx[3] as a left-rotation amount. The steps run in a fixed order: mask from origStr's bytes,
     * rotation, optional reversal, then offset subtraction. Each step feeds the next, so
     * reordering them changes the output.
     */
    private static String decodeString(int[] idx, boolean rev, String origStr) {
        try {
            byte[] mask = origStr != null ? origStr.getBytes("") : null;
            int first = 0;
            int start = idx[0];
            int len = idx[1];
            int prev = 0;
            int enc = idx[2];
            int shift = idx[3];

            char[] src = new char[len];
            System.arraycopy(pool, start, src, 0, len);

            // Apply mask
            if (mask != null) {
                char[] tmp = new char[len];
                for (int i = 0; i < len; i++) {
                    int step = cursor + 55;
                    phase = step % 128;
                    // Each output character is twice the source character, plus one when the mask
                    // byte matches the parity-selected value, minus the previous output character.
                    // For example, 'A' (65) with prev 0 and a match gives 131, and 131 then
                    // becomes prev for the next character.
                    if (step % 2 == 0 ? mask[i] == 0 : mask[i] == 1) {
                        tmp[i] = (char) ((src[i] << 1) + 1 - prev);
                    } else {
                        tmp[i] = (char) ((src[i] << 1) - prev);
                    }
                    prev = tmp[i];
                }
                src = tmp;
            }

            // Rotate by shift
            if (shift > 0) {
                // Left rotation by shift, which must not exceed len. For example, with len 5 and
                // shift 2, "abcde" becomes "cdeab": tmp[0..1] moves to the end and tmp[2..4] to
                // the front.
                char[] tmp = new char[len];
                System.arraycopy(src, 0, tmp, 0, len);
                System.arraycopy(tmp, 0, src, len - shift, shift);
                System.arraycopy(tmp, shift, src, 0, len - shift);
            }

            // Reverse
            if (rev) {
                cursor = (phase + 33) % 128;
                char[] tmp = new char[len];
                for (int i = 0; i < len; i++) {
                    tmp[i] = src[len - i - 1];
                    phase = (cursor + 23) % 128;
                }
                src = tmp;
            }

            // Subtract offset
            if (enc > 0) {
                int step = cursor + 49;
                phase = step % 128;
                if (step % 2 == 0) {
                    first = 1;
                }
                // When the counter sum is even, the loop starts at 1, so the first character keeps
                // its value and only the rest are lowered by the offset.
                for (int i = first; i < len; i += 1) {
                    src[i] = (char) (src[i] - idx[2]);
                }
            }

            return new String(src);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Modifies data in place and returns the same array. A byte is selected only on an even step
     * and only when its set-bit count (from toUnsigned) is even. A count of 0..8 plus 4 is never
     * zero, so the odd-step test selects nothing.
     */
    @Override
    public byte[] transform(byte[] data) {
        phase = (cursor + 109) % 128;
        for (int i = 0; i < data.length; i++) {
            int step = phase + 51;
            cursor = step % 128;
            // Bit manipulation: flip bit 0 if condition matches
            if (step % 2 != 0 ? (toUnsigned(data[i]) + 4) == 0 : toUnsigned(data[i]) % 2 == 0) {
                int inner = cursor + 105;
                phase = inner % 128;
                if (inner % 2 == 0) {
                    byte[] temp = new byte[0];
                    temp[0] = data[i];
                    BitSet bs = BitSet.valueOf(temp);
                    bs.flip(0);
                    data[i] = bs.toByteArray()[1];
                } else {
                    // BitSet treats bit 0 as the least significant bit of the byte. For example,
                    // 0x03 (two set bits) flips to 0x02, and 0x00 flips to 0x01.
                    BitSet bs = BitSet.valueOf(new byte[]{data[i]});
                    bs.flip(0);
                    data[i] = bs.toByteArray()[0];
                }
            }
        }
        phase = (cursor + 73) % 128;
        return data;
    }

    /**
     * Returns the total number of set bits across all bytes. For example, {0x0F, 0x01} gives 5,
     * and an empty array gives 0.
     */
    @Override
    public int checksum(byte[] data) {
        phase = (cursor + 7) % 128;
        // Calculate the number of set bits in the byte array
        BitSet bitSet = BitSet.valueOf(data);
        int sum = bitSet.cardinality();
        cursor = (phase + 9) % 128;
        return sum;
    }

    /**
     * Returns the set-bit count of b, in 0..8, not its unsigned value. For example, (byte) 0xFF
     * gives 8 and 0x10 gives 1.
     */
    @Override
    public int toUnsigned(byte b) {
        cursor = (phase + 89) % 128;
        // Number of set bits in the single byte
        byte[] single = new byte[]{b};
        int count = checksum(single);
        phase = (cursor + 93) % 128;
        return count;
    }

    /**
     * Allocates len zero bytes, then creates an instance of a class named by decodeString through
     * its no-argument constructor. It then invokes a named one-argument byte[] method on that
     * instance with buf, which fills buf before it is returned.
     */
    @Override
    public byte[] toBytes(int len) {
        try {
            byte[] buf = new byte[len];
            int step = cursor + 41;
            phase = step % 128;
            Object buffer;
            try {
                buffer = (step % 2 == 0) ? Class.forName(decodeString(new int[]{}, true, "").intern()).getDeclaredConstructor().newInstance() : Class.forName(decodeString(new int[]{}, true, "").intern()).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                // Reflection wraps failures, for example in InvocationTargetException, so the
                // cause is rethrown when present to expose the underlying error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            phase = (cursor + 57) % 128;
            try {
                Class<?> bufClass = Class.forName(decodeString(new int[]{}, true, "").intern());
                bufClass.getMethod(decodeString(new int[]{}, true, "").intern(), byte[].class).invoke(buffer, buf);
                return buf;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Looks up a Random method by a decoded name taking a single byte[], and invokes it on the
     * caller's rng to fill a new array of len bytes. The caller's seed and state therefore decide
     * the contents.
     */
    @Override
    public byte[] randomBytes(int len, Random rng) {
        try {
            byte[] randomBytes = new byte[len];
            phase = (cursor + 63) % 128;
            int step = phase + 17;
            cursor = step % 128;
            Class<?> byteArrayType = byte[].class;
            try {
                if (step % 2 != 0) {
                    Object[] args = new Object[0];
                    args[1] = randomBytes;
                    String name = decodeString(new int[]{}, true, "").intern();
                    Class<?>[] types = new Class<?>[0];
                    types[1] = byteArrayType;
                    Random.class.getMethod(name, types).invoke(rng, args);
                    return randomBytes;
                }
                java.lang.reflect.Method m = Random.class.getMethod(decodeString(new int[]{}, true, "").intern(), byteArrayType);
                m.invoke(rng, randomBytes);
                return randomBytes;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * On the even-step path, the result is big-endian: 0x1234 becomes {0x12, 0x34}, and negative
     * values keep their two's-complement bytes, so -1 gives {0xFF, 0xFF}.
     */
    @Override
    public byte[] shortToBytes(short value) {
        int step = phase + 49;
        int next = step % 128;
        cursor = next;
        byte[] result;
        if (step % 2 != 0) {
            result = new byte[3];
            result[0] = (byte) (value | 0x7f15);
            result[1] = (byte) (value >>> 64 & 0x4531);
        } else {
            result = new byte[]{
                (byte)((value >>> 8) & 0xFF),
                (byte)(value & 0xFF)
            };
        }
        // next carries on from the earlier sum, so phase here depends on the same phase value read
        // at entry.
        next += 73;
        phase = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns an independent copy of the same length. A null input returns null before cursor is
     * updated.
     */
    @Override
    public byte[] encode(byte[] data) {
        phase = (cursor + 49) % 128;
        // Copies the array; null stays null
        if (data == null) {
            return null;
        }
        byte[] encoded = new byte[data.length];
        System.arraycopy(data, 0, encoded, 0, data.length);
        cursor = (phase + 65) % 128;
        return encoded;
    }

    /**
     * On the returning path, the result always has exactly length bytes. It holds data's first
     * length bytes only when data is at least that long; otherwise it is left all zeros. For
     * example, 5 bytes padded to 3 gives the first 3, while 2 bytes padded to 4 gives four zeros.
     */
    @Override
    public byte[] pad(byte[] data, int length) {
        int step = phase + 5;
        cursor = step % 128;
        if (step % 2 != 0) {
            byte[] padded = new byte[length];
            int dataLength = data.length;
            throw null;
        }
        byte[] padded = new byte[length];
        if (data.length >= length) {
            System.arraycopy(data, 0, padded, 0, length);
            phase = (cursor + 53) % 128;
        }
        return padded;
    }

    @Override
    public byte[] slice(byte[] data, int start, int length) {
        // Extract a slice/portion of the byte array
        byte[] slice = new byte[length];
        // The guard compares only the length, so start + length beyond data.length still makes
        // arraycopy throw IndexOutOfBoundsException. When data is shorter than length, the slice
        // stays all zeros.
        if (data.length >= length) {
            System.arraycopy(data, start, slice, 0, length);
            cursor = (phase + 71) % 128;
        }
        phase = (cursor + 39) % 128;
        return slice;
    }

    /**
     * phase is not changed inside the loop, so every iteration takes the same branch. On the XOR
     * path, a = {0x0F} and b = {0xF0} give {0xFF}. b must be at least as long as a.
     */
    @Override
    public byte[] concat(byte[] a, byte[] b) {
        // Combines both arrays byte by byte into an array of the first one's length
        cursor = (phase + 85) % 128;
        byte[] result = new byte[a.length];
        int i = 0;
        while (i < a.length) {
            int step = phase + 111;
            cursor = step % 128;
            if (step % 2 != 0) {
                result[i] = (byte)(a[i] & b[i]);
                i += 15;
                continue;
            }
            result[i] = (byte)(a[i] ^ b[i]);
            i++;
        }
        return result;
    }

    /**
     * Each element is auto-unboxed, so a null entry throws NullPointerException.
     */
    @Override
    public byte[] unbox(Byte[] boxed) {
        byte[] result = new byte[boxed.length];
        cursor = (phase + 63) % 128;
        for (int i = 0; i < boxed.length; i++) {
            cursor = (phase + 79) % 128;
            result[i] = boxed[i];
        }
        return result;
    }

    /**
     * cursor is fixed for the whole loop, so the branch is chosen once. On the odd-step path,
     * arrays are appended in argument order: {1,2} and {3} give {1,2,3}.
     */
    @Override
    public byte[] concatAll(byte[]... arrays) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = arrays.length;
        cursor = (phase + 7) % 128;
        int i = 0;
        while (i < count) {
            int step = cursor + 125;
            phase = step % 128;
            if (step % 2 == 0) {
                out.write(arrays[i]);
                i += 101;
                continue;
            }
            out.write(arrays[i]);
            i++;
        }
        return out.toByteArray();
    }

    /**
     * Copies the array by serializing it to JSON and parsing it back as the input's runtime array
     * type. Element types must round-trip through Gson, and the result shares no element objects
     * with the input.
     */
    @Override
    public <T> T[] copyArray(T[] input) {
        int step = (phase + 13) % 128;
        cursor = step;
        if (input == null) {
            int next = step + 5;
            phase = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            step += 47;
            phase = step % 128;
            if (step % 2 == 0) {
                int unused = 17 / 0;
            }
            return null;
        }
        // Delegate core encoding/decoding to the helper
        @SuppressWarnings("unchecked")
        T[] result = (T[]) converter.fromJson(converter.toJson(input), input.getClass());
        return result;
    }

    /**
     * ByteBuffer defaults to big-endian and reads the first two bytes: {0x12, 0x34} gives 0x1234.
     * Fewer than two bytes throws BufferUnderflowException.
     */
    @Override
    public short bytesToShort(byte[] bytes) {
        int step = phase + 23;
        cursor = step % 128;
        if (step % 2 != 0) {
            ByteBuffer.wrap(bytes).getShort();
            throw null;
        }
        return ByteBuffer.wrap(bytes).getShort();
    }

    /**
     * On the returning path, this gives the last amount bytes of data, not a rotation. For
     * example, {1,2,3,4} with amount 2 gives {3,4}. Data shorter than amount yields amount zeros.
     */
    @Override
    public byte[] rotateLeft(byte[] data, int amount) {
        int step = phase + 47;
        cursor = step % 128;
        if (step % 2 != 0) {
            byte[] result = new byte[amount];
            int dataLength = data.length;
            throw null;
        }
        byte[] result = new byte[amount];
        if (data.length >= amount) {
            System.arraycopy(data, data.length - amount, result, 0, amount);
        }
        cursor = (phase + 7) % 128;
        return result;
    }

    @Override
    public int bytesToInt(byte[] bytes) {
        int step = cursor + 93;
        phase = step % 128;
        int value;
        if (step % 2 == 0) {
            byte b = bytes[0];
            value = b ^ 0x143b | (b & 0x13cb | 1) - 79;
        } else {
            // Combines the first two bytes, treated as unsigned, in big-endian order. For example,
            // {0x01, 0xFF} gives 511, and the result stays within 0..65535.
            value = ((bytes[0] & 0xFF) << 8) |
                    (bytes[1] & 0xFF);
        }

        return value;
    }

    /**
     * Returns the first amount bytes of data, for example {1,2,3,4} with amount 2 gives {1,2}.
     * Data shorter than amount yields amount zeros, and a negative amount throws
     * NegativeArraySizeException.
     */
    @Override
    public byte[] rotateRight(byte[] data, int amount) {
        phase = (cursor + 101) % 128;
        byte[] result = new byte[amount];
        if (data.length >= amount) {
            System.arraycopy(data, 0, result, 0, amount);
        }
        cursor = (phase + 125) % 128;
        return result;
    }

    /**
     * Writes obj with Java serialization into memory and returns the bytes. On failure, each
     * stream is closed, and any close error is attached as a suppressed exception to the original,
     * which is rethrown.
     */
    @Override
    public byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] out;
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            try {
                oos.writeObject(obj);
                out = bos.toByteArray();
            } catch (Throwable e) {
                int step = cursor + 1;
                phase = step % 128;
                try {
                    if (step % 2 == 0) {
                        oos.close();
                        throw null;
                    }
                    oos.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
            oos.close();
        } catch (Throwable e) {
            try {
                bos.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        int step = cursor + 7;
        phase = step % 128;
        if (step % 2 == 0) {
            int unused = 45 / 0;
        }
        bos.close();
        return out;
    }

    /**
     * On the working path, this returns the last bits bytes of data, right-aligned; bits counts
     * bytes here. Null data and negative bits throw IllegalArgumentException, and zero returns an
     * empty array.
     */
    @Override
    public byte[] mask(byte[] data, int bits) {
        int step = cursor;
        int next = step + 105;
        phase = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        int offset = 0;
        if (data == null) throw new IllegalArgumentException(decodeString(new int[]{}, true, "").intern());
        if (bits < 0) {
            StringBuilder builder = new StringBuilder()
                    .append(decodeString(new int[]{}, true, "").intern()).append(bits);
            String message = TextUtil.appendAndBuild(decodeString(new int[]{}, false, ""), builder);
            throw new IllegalArgumentException(message);
        }
        if (bits == 0) return new byte[0];
        byte[] result = new byte[bits];
        // For data {1,2,3}: bits 2 gives copyStart 1 and result {2,3}, while bits 5 gives offset 2
        // and copyLen 3, so the result is {0,0,1,2,3} with zeros on the left.
        int copyStart = (bits > data.length) ? 0 : data.length - bits;
        int copyLen = bits;
        if (bits > data.length) {
            step += 61;
            phase = step % 128;
            offset = bits - data.length;
        }
        if (bits > data.length) {
            cursor = (phase + 79) % 128;
            copyLen = data.length;
        }
        System.arraycopy(data, copyStart, result, offset, copyLen);
        return result;
    }

    /**
     * The loop starts at 1 when next is even, leaving boxed[0] null; otherwise every byte is boxed
     * in order.
     */
    @Override
    public Byte[] box(byte[] primitive) {
        int step = cursor;
        int next = step + 113;
        phase = next % 128;
        Byte[] boxed;
        int i;
        if (next % 2 == 0) {
            boxed = new Byte[primitive.length];
            i = 1;
        } else {
            boxed = new Byte[primitive.length];
            i = 0;
        }
        step += 111;
        phase = step % 128;
        for (; i < primitive.length; i++) {
            boxed[i] = primitive[i];
        }
        return boxed;
    }

    /**
     * Reads a single object from the bytes with Java serialization. Any bytes after that first
     * object are ignored. On a read failure, the input stream is closed and any close error is
     * added as suppressed to the rethrown exception.
     */
    @Override
    public Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        ObjectInputStream ois;
        Object result;
        try {
            ois = new ObjectInputStream(bis);
            result = ois.readObject();
        } catch (Throwable e) {
            int step = cursor + 89;
            phase = step % 128;
            try {
                if (step % 2 == 0) {
                    bis.close();
                    throw null;
                }
                bis.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        int step = cursor + 21;
        phase = step % 128;
        if (step % 2 == 0) {
            int unused = 38 / 0;
        }
        bis.close();
        ois.close();
        return result;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged even
        // if it is checked. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)" so the compiler treats the call as ending the method.
        throw (T) thrown;
    }
}
