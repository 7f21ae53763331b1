/*
 * Each static method returns either (a + b + c) % m or (a - b - c) % m. add, addMinusMod, addMod,
 * addOffsetMod, shiftedSumMod, sum and sumMod take the sum form, and the rest take the difference
 * form. Nothing is stored between calls, overflow wraps in int before the remainder is taken, and
 * m = 0 throws ArithmeticException.
 */
package arith;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class ModMath {

    private ModMath() {
    }

    public static int add(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int addMinusMod(int a, int b, int c, int m) {
        // Adds all three operands: (1 + 2 + 3) % 4 = 6 % 4 = 2.
        return (a + b + c) % m;
    }

    public static int addMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int addOffsetMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int diffMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int difference(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int differenceMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int modDifference(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int modOffset(int a, int b, int c, int m) {
        // Keeps the sign of the difference: (0 - 4 - 3) % 5 = -7 % 5 = -2.
        return (a - b - c) % m;
    }

    public static int shiftedDifferenceMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int shiftedSumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int subMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtract(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtractMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtractOffsetMod(int a, int b, int c, int m) {
        // With m = 1 the result is always 0, whatever the operands.
        return (a - b - c) % m;
    }

    public static int sum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int sumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
