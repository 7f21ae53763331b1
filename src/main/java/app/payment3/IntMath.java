/*
 * Static int helpers in plain Java arithmetic: % keeps the sign of the dividend, so results can be
 * negative, and a zero divisor throws ArithmeticException.
 */
package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class IntMath {

    private IntMath() {
    }

    /**
     * Unlike multiplyAdd, here scale multiplies b: cell(2, 3, 4) is 14, while multiplyAdd(2, 3, 4)
     * is 11.
     */
    public static int cell(int a, int scale, int b) {
        return scale * b + a;
    }

    public static int column(int a, int b) {
        return a % b;
    }

    public static int columnOf(int a, int b) {
        return a % b;
    }

    /**
     * A negative difference stays negative: combine(1, 2, 3, 5) is -4, not 1.
     */
    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int multiplyAdd(int a, int scale, int b) {
        return a * b + scale;
    }

    /**
     * Steps forward with wrap-around for a in 0..b-1: next(4, 5) is 0.
     */
    public static int next(int a, int b) {
        return (a + 1) % b;
    }

    public static int quotient(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }

    public static int row(int a, int b) {
        return a / b;
    }

    public static int rowOf(int a, int b) {
        return a / b;
    }

    /**
     * Steps one back with wrap-around: wrapIndex(0, 5) is 4.
     */
    public static int wrapIndex(int a, int b) {
        return (a + b - 1) % b;
    }

    public static final class Modular {

        private Modular() {
        }

        public static int subtractMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }
    }
}
