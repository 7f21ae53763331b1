package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class GridMath {

    private GridMath() {
    }

    public static int cellIndex(int a, int scale, int b) {
        return a * b + scale;
    }

    public static int multiplyAdd(int a, int scale, int b) {
        return a * b + scale;
    }

    public static int quotient(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }

    public static int shift(int a, int b) {
        return (a + b - 1) % b;
    }

    public static int wrapIndex(int a, int b) {
        return (a + b - 1) % b;
    }
}
