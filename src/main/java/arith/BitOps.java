/*
 * Each static method takes three int operands and a modulus m and returns either (a + b + c) % m
 * or (a - b - c) % m. No state is kept and no method calls another, so calls may come in any
 * order. The operands are folded in int arithmetic first, so an overflow wraps before the
 * remainder is taken. Java's % keeps the sign of the folded value, so results lie between -(|m| -
 * 1) and |m| - 1, and an m of zero throws ArithmeticException.
 */
package arith;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class BitOps {

    /**
     * Private so the class, which has only static methods, is never instantiated.
     */
    private BitOps() {
    }

    public static int addMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int addSubtractMod(int a, int b, int c, int m) {
        // All three operands are added: (2 + 3 + 4) % 5 = 9 % 5 = 4.
        return (a + b + c) % m;
    }

    public static int addWrapped(int a, int b, int c, int m) {
        // The sum wraps before % is applied: Integer.MAX_VALUE + 1 + 0 becomes Integer.MIN_VALUE,
        // and % 10 then gives -8.
        return (a + b + c) % m;
    }

    public static int advance(int a, int b, int c, int m) {
        // A negative difference stays negative: (3 - 5 - 1) % 4 = -3 % 4 = -3.
        return (a - b - c) % m;
    }

    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combineMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int diffMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int diffModSigned(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int differenceMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mixBits(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mixMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mixWrapped(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int offset(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int offsetAddMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int offsetDifferenceMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int offsetMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int offsetWrapped(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int retreat(int a, int b, int c, int m) {
        // Uses the sum form: a = 10, b = 1, c = 1, m = 7 gives 12 % 7 = 5.
        return (a + b + c) % m;
    }

    public static int scale(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int scaleBits(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int scramble(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int shift(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int shiftBits(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int shiftMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int subtractMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int sumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int sumModSigned(int a, int b, int c, int m) {
        // A negative m does not make the result negative: (4 + 3 + 1) % -3 = 8 % -3 = 2.
        return (a + b + c) % m;
    }

    public static int wrap(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }
}
