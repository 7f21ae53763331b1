/*
 * Static int helpers for remainder, quotient, a multiply-then-add and wrapped combinations, each a
 * single expression.
 */
package app.payment3;

/**
 * Small integer arithmetic helpers.
 */
public class IntOps {
    public static int remainder(int a, int b) {
        return a % b;
    }

    public static int wrapIndex(int i, int n) {
        return BitOps.Ops.combineWrap(i, n, 1, n);
    }

    public static int quotient(int a, int b) {
        return a / b;
    }

    public static int multiplyAdd(int a, int scale, int b) {
        return (a * b) + scale;
    }

    /**
     * Java's % keeps the dividend's sign, so combine(1, 5, 0, 3) is -4 % 3 = -1.
     */
    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }
}
