package app.payment3;

import arithmetic.ModArithmetic;

import org.apache.commons.codec.binary.Hex;

import java.security.SecureRandom;

/**
 * Provides utility methods for random data generation, such as bytes,
 * numeric strings, tokens, and range-based values.<br>
 *
 * <p>Backed by a shared {@link SecureRandom} instance.</p>
 */
@SuppressWarnings("ALL")
public final class RandomHelper {

    private static char key;
    private static char[] table;
    private static final int MODULUS = 128;
    private static int seed;

    /** Cryptographically strong RNG instance shared across the class */
    private static final SecureRandom random;

    private static int position;

    static {
        try {
            position = 1;
            resetTables();
            int init = position;
            int x = init & 0x63;
            int y = -(-(init | 0x63));
            seed = ((x & y) + (x | y)) % 128;
            int z = init & 9;
            int w = -(-(init | 9));
            seed = ((z & w) + (w | z)) % 128;
            SecureRandom instance;
            try {
                instance = (SecureRandom) Class.forName(decryptString("", (byte) 20, 26).intern()).getDeclaredConstructor().newInstance((Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) throw cause;
                throw e;
            }
            random = instance;
            int current = seed;
            int m = current & 0x45;
            int n = m - ~(current ^ 0x45 | m) - 1;
            position = n % 128;
            if (n % 2 == 0) {
                throw null;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Prevents instantiation of this utility class.
     *
     * @throws UnsupportedOperationException always thrown when called
     */
    private RandomHelper() {
        throw new UnsupportedOperationException(decryptString("", (byte) 72, 50).intern());
    }

    public static void resetTables() {
        key = 6;
        table = new char[]{};
    }

    /**
     * Generates a random token from 128 random bytes.
     *
     * <p>This method internally uses {@link #randomHex(int)} to produce
     * the token string.</p>
     *
     * @return a randomly generated token (uppercase)
     * @see #randomHex(int)
     */
    public static String randomToken() {
        int init = position;
        int x = init & 0x39;
        seed = ModArithmetic.subtractMod(x, ~-(-(init ^ 0x39 | x)), 1, 128);
        String token = RandomHelper.randomHex(128);
        int current = seed;
        int y = -2 - ~((current & 0x7A) + (current | 0x7A));
        position = y % 128;
        if (y % 2 == 0) {
            int fault = 83 / 0;
        }
        return token;
    }

    /**
     * Generates a random numeric string built from the specified number of values.
     *
     * <p>The number of values is controlled by the {@code length} parameter.
     * If a value of zero or less is provided, the resulting string will be empty.</p>
     *
     * @param length the number of random values to append
     * @return the appended values as an uppercase string
     */
    public static String randomDigits(int length) {
        try {
            StringBuilder sb = new StringBuilder();
            int init = position;
            seed = ((init & 0x67) + (init | 0x67)) % 128;
            int i = 0;
            while (i < length) {
                int current = position;
                int x = current ^ 0x6F;
                int y = (current & 0x6F | x) << 1;
                int z = -x;
                int w = (y & z) + (z | y);
                seed = w % 128;
                SecureRandom generator;
                int bound;
                if (w % 2 != 0) {
                    generator = random;
                    bound = 33;
                } else {
                    generator = random;
                    bound = 10;
                }
                seed = (((current ^ 0x5B | current & 0x5B) << 1) - (current & ~0x5B | ~current & 0x5B)) % 128;
                current += 59;
                seed = current % 128;
                int value;
                try {
                    Object[] args = {bound};
                    value = (Integer) Class.forName(decryptString("", (byte) 20, 26).intern())
                            .getMethod(decryptString("", (byte) 21, 7).intern(), int.class)
                            .invoke(generator, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) throw cause;
                    throw e;
                }
                sb.append(value);
                // advances i by one
                int u = (i & ~0x22 | ~i & 0x22) + ((i & 0x22) << 1);
                int v = u & ~0x20;
                int t = u ^ 0xffffffdf | v;
                i = (v | t) + (v & t);
                seed = (position + 59) % 128;
            }
            String result = sb.toString().toUpperCase();
            int end = position + 5;
            seed = end % 128;
            if (end % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Generates a random byte array of the specified length.
     *
     * <p>Uses {@link SecureRandom} to fill the array with random values.</p>
     *
     * @param length the number of bytes to generate
     * @return a byte array containing random bytes
     */
    public static byte[] randomBytes(int length) {
        try {
            int init = seed;
            int next = position = ModArithmetic.subtractMod(init ^ 0xF, ~((init & 0xF) << 1), 1, 128);
            byte[] bytes = new byte[length];
            SecureRandom generator = random;
            int x = next + 30;
            int y = (~x + (x << 1)) % 128;
            seed = y;
            int z = y | 0x49;
            position = ModArithmetic.subtractMod(z << 1, ~-(z & ~(y & 0x49)), 1, 128);
            try {
                Object[] args = {bytes};
                Class.forName(decryptString("", (byte) 20, 26).intern())
                        .getMethod(decryptString("", (byte) 92, 9).intern(), byte[].class)
                        .invoke(generator, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) throw cause;
                throw e;
            }
            int w = seed + 79;
            position = w % 128;
            if (w % 2 == 0) {
                throw null;
            }
            return bytes;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Generates a random string of the specified byte length.
     *
     * <p>The method first generates the given number of random bytes via
     * {@link #randomBytes(int)}, then encodes them with {@link Hex}.</p>
     *
     * @param bytes the number of random bytes to generate
     * @return an uppercase string representing the random bytes
     * @see #randomBytes(int)
     */
    public static String randomHex(int bytes) {
        String res = ("" + Hex.encodeHexString(randomBytes(bytes))).toUpperCase();
        int current = seed;
        int x = current & 0x4f;
        int y = (current | 0x4f) & ~x;
        int z = x << 1;
        int w = (y & z) + (y | z);
        position = w % 128;
        if (w % 2 == 0) {
            throw null;
        }
        return res;
    }

    /**
     * Returns a cryptographically strong random {@link Long}.
     *
     * @return a randomly generated {@code Long} value.
     */
    public static Long nextLong() {
        try {
            int init = position;
            int x = init & 0x63;
            int y = ((init ^ 0x63 | x) << 1) - (~x & (init | 0x63));
            seed = y % 128;
            if (y % 2 != 0) {
                throw null;
            }
            SecureRandom generator = random;
            int z = (init & 0x15) + (init | 0x15);
            seed = z % 128;
            int parity = z % 2;
            Long nextLong;
            try {
                if (parity != 0) {
                    nextLong = (Long) Class.forName(decryptString("", (byte) 111, 49).intern())
                            .getMethod(decryptString("", (byte) 5, 121).intern(), (Class<?>[]) null)
                            .invoke(generator, (Object[]) null);
                } else {
                    nextLong = (Long) Class.forName(decryptString("", (byte) 20, 26).intern())
                            .getMethod(decryptString("", (byte) 5, 8).intern(), (Class<?>[]) null)
                            .invoke(generator, (Object[]) null);
                }
                nextLong.longValue();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) throw cause;
                throw e;
            }
            int current = position;
            int m = current & 0x4b;
            int n = (current ^ 0x4b | m) << 1;
            int w = -((current | 0x4b) & ~m);
            seed = ((n ^ w) + ((w & n) << 1)) % 128;
            return nextLong;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns a pseudo-random {@link Long} derived from the range {@code [min, max)}.
     *
     * @param min the lower bound of the range
     * @param max the upper bound of the range
     * @return a random {@code Long} value
     */
    public static Long randomInRange(long min, long max) {
        int next = seed + 13;
        position = next % 128;
        return next % 2 == 0
                ? min / (long) (Math.random() * (max & min))
                : min + (long) (Math.random() * (max - min));
    }

    /** Decodes a string stored in encoded form using the key table. */
    private static String decryptString(String encryptedString, byte ofs, int impossibleKey/* outputSize */) {
        char[] impossible = null;
        if (encryptedString != null) {
            int next = position + 57;
            seed = next % 128;
            if (next % 2 != 0) {
                encryptedString.toCharArray();
                throw null;
            }
            impossible = encryptedString.toCharArray();
        }
        char[] result = table;
        char keyChar = key;
        char[] chars = new char[impossibleKey];
        int length = chars.length;
        if (length % 2 != 0) {
            chars[--length] = (char) (impossible[length] - ofs);
            seed = (position + 77) % 128;
        }
        if (length > 1) {
            position = (seed + 125) % 128;
            for (int i = 0; i < length; i += 2) {
                seed = (position + 121) % 128;
                char c1, c2;

                if (seed % 2 != 0) {
                    c1 = impossible[i];
                    c2 = impossible[i >>> 1];
                    if (c1 == c2) {
                        chars[i] = (char) (c1 - ofs);
                        chars[i + 1] = (char) (c2 - ofs);
                    } else {
                        int hi1 = IntMath.quotient(c1, keyChar);
                        int lo1 = IntMath.remainder(c1, keyChar);
                        int hi2 = IntMath.quotient(c2, keyChar);
                        int lo2 = IntMath.remainder(c2, keyChar);
                        if (lo1 == lo2) {
                            hi1 = IntMath.wrapIndex(hi1, keyChar);
                            hi2 = IntMath.wrapIndex(hi2, keyChar);
                            hi1 = IntMath.multiplyAdd(hi1, lo1, keyChar);
                            hi2 = IntMath.multiplyAdd(hi2, lo2, keyChar);
                            chars[i] = result[hi1];
                            chars[i + 1] = result[hi2];
                        } else if (hi1 == hi2) {
                            seed = (position + 23) % 128;
                            lo1 = IntMath.wrapIndex(lo1, keyChar);
                            lo2 = IntMath.wrapIndex(lo2, keyChar);
                            lo1 = IntMath.multiplyAdd(hi1, lo1, keyChar);
                            lo2 = IntMath.multiplyAdd(hi2, lo2, keyChar);
                            chars[i] = result[lo1];
                            chars[i + 1] = result[lo2];
                        } else {
                            hi1 = IntMath.multiplyAdd(hi1, lo2, keyChar);
                            hi2 = IntMath.multiplyAdd(hi2, lo1, keyChar);
                            chars[i] = result[hi1];
                            chars[i + 1] = result[hi2];
                        }
                    }
                } else {
                    c1 = impossible[i];
                    c2 = impossible[i + 1];
                    if (c1 == c2) {
                        chars[i] = (char) (c1 - ofs);
                        chars[i + 1] = (char) (c2 - ofs);
                        continue;
                    }
                    int hi1 = IntMath.quotient(c1, keyChar);
                    int lo1 = IntMath.remainder(c1, keyChar);
                    int hi2 = IntMath.quotient(c2, keyChar);
                    int lo2 = IntMath.remainder(c2, keyChar);
                    if (lo1 == lo2) {
                        hi1 = IntMath.wrapIndex(hi1, keyChar);
                        hi2 = IntMath.wrapIndex(hi2, keyChar);
                        hi1 = IntMath.multiplyAdd(hi1, lo1, keyChar);
                        hi2 = IntMath.multiplyAdd(hi2, lo2, keyChar);
                        chars[i] = result[hi1];
                        chars[i + 1] = result[hi2];
                    } else if (hi1 == hi2) {
                        seed = (position + 23) % 128;
                        lo1 = IntMath.wrapIndex(lo1, keyChar);
                        lo2 = IntMath.wrapIndex(lo2, keyChar);
                        lo1 = IntMath.multiplyAdd(hi1, lo1, keyChar);
                        lo2 = IntMath.multiplyAdd(hi2, lo2, keyChar);
                        chars[i] = result[lo1];
                        chars[i + 1] = result[lo2];
                    } else {
                        hi1 = IntMath.multiplyAdd(hi1, lo2, keyChar);
                        hi2 = IntMath.multiplyAdd(hi2, lo1, keyChar);
                        chars[i] = result[hi1];
                        chars[i + 1] = result[hi2];
                    }
                }
            }
        }
        return new String(chars);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
