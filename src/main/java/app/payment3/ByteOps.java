/*
 * Static byte helpers: lookup and check hand bytes to a ByteMapper built once in the static block,
 * and and/xor combine two arrays bit by bit. decrypt turns key, mask and data strings into chars,
 * using CharMixer and the values that reset sets. Every method rewrites the shared static counters
 * mixIndex and seqState, so all callers share that state.
 */
package app.payment3;

import java.security.InvalidParameterException;
import java.util.BitSet;

public final class ByteOps {

    private ByteOps() {
        throw new UnsupportedOperationException(decrypt("",
                "", '\0', "\0\0\0\0", 0).intern());
    }

    /**
     * Each write takes a sum modulo 128, so this and seqState stay in 0..127.
     */
    private static int mixIndex;
    private static int seqState = 1;


    public static final int BLOCK_SIZE = 16;

    private static final ByteMapper engine;

    static {
        // Runs before engine is assigned, so counter, initChar and seed hold their set values
        // before any decrypt.
        reset();
        engine = new BitUtil();
        seqState = (mixIndex + 65) % 128;
    }

    public static String lookup(byte first, byte second) {
        int step = seqState + 121;
        mixIndex = step % 128;
        String result = engine.formatPair(first, second);
        if (step % 2 != 0) {
            int trap = 0 / 0;
        }
        mixIndex = (seqState + 75) % 128;
        return result;
    }

    private static int counter;
    private static char initChar;
    private static long seed;

    public static void reset() {
        counter = 0;
        initChar = 0x8E1E;
        seed = 0x0L;
    }

    public static boolean matchesIgnoreCase(byte first, byte second, byte expected) {
        int step = mixIndex + 55;
        seqState = step % 128;
        // Matches when the engine's text for the pair and Base64Codec's text for expected differ
        // only in letter case.
        boolean ret = lookup(first, second).equalsIgnoreCase(Base64Codec.byteToString(expected));
        if (step % 2 == 0) {
            int trap = 60 / 0;
        }
        return ret;
    }

    public static boolean check(byte value, int flag) {
        mixIndex = (seqState + 105) % 128;
        boolean result = engine.testFlag(value, flag);
        int step = seqState + 125;
        mixIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * The result always has left's length; bytes of left past the end of right become zero.
     */
    public static byte[] and(byte[] left, byte[] right) throws InvalidParameterException {
        seqState = (mixIndex + 21) % 128;
        BitSet bsA = BitSet.valueOf(left);
        BitSet bsB = BitSet.valueOf(right);
        bsA.and(bsB);
        byte[] raw = bsA.toByteArray();
        byte[] out = new byte[left.length];
        // toByteArray drops trailing zero bytes, so {0x0F,0xF0} AND {0x0F,0x0F} yields raw {0x0F},
        // and the copy pads it back to {0x0F,0x00}.
        System.arraycopy(raw, 0, out, 0, raw.length);
        seqState = (mixIndex + 87) % 128;
        return out;
    }

    /**
     * Combines both arrays with a bitwise OR; the result has the length of the first array.
     */
    public static byte[] xor(byte[] left, byte[] right) {
        seqState = (mixIndex + 33) % 128;
        byte[] result = new byte[left.length];
        int i = 0;
        // right must be at least as long as left, since right[i] is read for each index of left.
        while (i < left.length) {
            int step = seqState + 1;
            mixIndex = step % 128;
            if (step % 2 != 0) {
                // (a&b)|(a^b) equals a|b: for 1100 and 1010 it gives 1000|0110 = 1110, the same as
                // the other branch.
                result[i] = (byte) ((left[i] & right[i]) | (left[i] ^ right[i]));
                i += 0x4d;
                continue;
            }
            result[i] = (byte) ((left[i] ^ right[i]) | (left[i] & right[i]));
            i++;
        }
        mixIndex = (seqState + 59) % 128;
        return result;
    }


    /**
     * Decodes an obfuscated string by XOR-ing each char with a rolling key.
     */
    private static String decrypt(String text, String keyText, char keyXor, String maskText, int maskDelta) {
        char[] key = null;
        if (keyText != null) {
            int step = seqState + 5;
            mixIndex = step % 128;
            key = keyText.toCharArray();
            if (step % 2 != 0) {
                int trap = 4 / 0;
            }
        }
        char[] mask = maskText != null ? maskText.toCharArray() : null;
        char[] data = text != null ? text.toCharArray() : null;

        // keyText and maskText must not be null, mask needs at least three chars and key at least
        // one.
        char[] realKey = key.clone();
        char[] realMask = mask.clone();
        realKey[0] ^= keyXor;
        realMask[2] += maskDelta;

        char[] out = new char[data.length];
        for (int idx = 0; idx < data.length; idx++) {
            mixIndex = (seqState + 119) % 128;
            CharMixer.mixChars(realKey, realMask, idx);

            char rawValue = data[idx];
            // Reads only the first four key slots, so key needs at least four chars whenever data
            // is not empty.
            char ksByte = realKey[(idx + 3) % 4];

            int val = (int) rawValue;
            val ^= ksByte;
            // Each char is also XORed with seed, counter and initChar, so decrypt's output depends
            // on reset having run.
            val ^= (int) seed;
            val ^= counter;
            val ^= initChar;

            out[idx] = (char) val;
        }

        String result = new String(out);
        mixIndex = (seqState + 83) % 128;
        return result;
    }
}
