/*
 * Static helpers that combine three ints with plus or minus signs and reduce the result with
 * Java's remainder operator. One more routine copies a string's encoded bytes into a char array.
 * The arithmetic methods keep no state, so they can be called in any order. Because % takes the
 * sign of the dividend, results fall in (-m, m) rather than [0, m). Sums also overflow and wrap
 * before they are reduced.
 */
package Arithmetic;

/**
 * Modular counter arithmetic behind the engine's control-flow counters: each call folds two
 * operands and an adjustment into a value reduced by {@code modulus}.
 */
public final class BitOps {

    private BitOps() {
    }

    /** {@code x + y + adjust}, reduced by {@code modulus}. */
    public static int addMod(int x, int y, int adjust, int modulus) {
        // A modulus of zero throws ArithmeticException. For example, addMod(3, 4, 2, 5) is 9 % 5 =
        // 4.
        return (x + y + adjust) % modulus;
    }

    /** {@code x - y - adjust}, reduced by {@code modulus}. */
    public static int subtractMod(int x, int y, int adjust, int modulus) {
        // A negative difference stays negative: subtractMod(1, 3, 0, 4) gives -2 % 4 = -2, not 2.
        return (x - y - adjust) % modulus;
    }

    /** {@code x + y - adjust}, reduced by {@code modulus}. */
    public static int sumMinus(int x, int y, int adjust, int modulus) {
        // With a large adjust the result can go negative, as in sumMinus(2, 1, 5, 4) = -2 % 4 =
        // -2.
        return (x + y - adjust) % modulus;
    }

    /**
     * From here down to sumMod, each method applies either a + b + c or a - b - c before reducing
     * by m, with the same sign, overflow and zero-modulus rules as above.
     */
    public static int adjustMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int advanceCounter(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combine(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combineAlt(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combineBits(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combineMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combineOffset(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int computeIndex(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int computeIndexAlt(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int computeIndexSub(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int computeIndexSum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int diffMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int differenceMinus(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int differenceMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int fold(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int maskBits(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int mix(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mixBits(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mixWith(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int nextCounter(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int offsetSumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int rotateBits(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int scramble(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int subMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtractAddMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int sumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static void readChars(String source, String charsetName, char[] target, int offset, int length) {
        // Charset.forName throws for an unknown or unsupported charset name. The whole string is
        // encoded even when length is smaller.
        byte[] bytes = source.getBytes(java.nio.charset.Charset.forName(charsetName));
        // Copies min(bytes.length, length) entries. Target needs at least offset plus that many
        // slots, or an ArrayIndexOutOfBoundsException is thrown partway through.
        for (int i = 0; i < bytes.length && i < length; i++) {
            // The & 0xff mask reads each byte as unsigned, so byte -1 becomes char 255 rather than
            // U+FFFF. Each byte of a multi-byte character lands in its own char.
            target[offset + i] = (char) (bytes[i] & 0xff);
        }
    }
}
