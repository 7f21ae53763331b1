/*
 * Each static method returns either (a + b + c) % m or (a - b - c) % m, computed in int with no
 * shared state, so calls are independent and need no order. Which form a method uses is fixed by
 * its body alone: sumMod and shiftMod subtract, while combineCarry, combineSum and merge add.
 * Remainders carry the sign of the folded value, and m = 0 throws ArithmeticException.
 */
package arith;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class CounterMath {

    private CounterMath() {
    }

    public static int addMod(int a, int b, int c, int m) {
        // Example: (6 + 7 + 8) % 10 = 21 % 10 = 1.
        return (a + b + c) % m;
    }

    public static int addThenMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int advance(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combineCarry(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combineDiff(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combineSum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combineThenMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int difference(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int differenceMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int fold(int a, int b, int c, int m) {
        // A difference below Integer.MIN_VALUE wraps: Integer.MIN_VALUE - 1 - 0 becomes
        // Integer.MAX_VALUE, and % 10 gives 7.
        return (a - b - c) % m;
    }

    public static int merge(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int offsetSum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int offsetSumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int shiftMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int step(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int stepDown(int a, int b, int c, int m) {
        // stepDown and stepUp share the same body, so they return equal results for equal
        // arguments: (5 - 1 - 1) % 2 = 1.
        return (a - b - c) % m;
    }

    public static int stepUp(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtractMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int sum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int sumMod(int a, int b, int c, int m) {
        // Subtracts b and c: (10 - 3 - 2) % 4 = 5 % 4 = 1.
        return (a - b - c) % m;
    }

    public static int sumThenMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
