/*
 * Static helpers that each fold three ints and reduce the result by the fourth: every body is
 * either (a + b + c) % m or (a - b - c) % m, and the sign in the body, not the method's name,
 * decides which one a caller gets. The private constructor keeps the class from being instanced.
 */
package util;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class BitOps {

    private BitOps() {
    }

    /**
     * Subtracts b and c; Java's % keeps the dividend's sign, so (1 - 5 - 0) % 3 gives -1, not 2,
     * even for positive m.
     */
    public static int addMix(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int addMod(int a, int b, int c, int m) {
        // The sum wraps on int overflow before % is taken, and an m of 0 throws
        // ArithmeticException.
        return (a + b + c) % m;
    }

    public static int addScaledMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int bitAdd(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int bitSub(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combineBits(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combineOffset(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combineSum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int diffMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int differenceMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mixA(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int mixB(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mixMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int shiftMix(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    /**
     * Adds all three operands: a=4, b=5, c=6, m=7 gives 15 % 7 = 1.
     */
    public static int subMix(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int subtractMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int sumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int xorMix(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
