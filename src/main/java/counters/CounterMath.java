/*
 * Static helpers, with no instances, that each combine three ints as a + b + c or a - b - c and
 * return Java's remainder by m; an m of 0 throws ArithmeticException.
 */
package counters;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class CounterMath {

    private CounterMath() {
    }

    public static int add(int a, int b, int c, int m) {
        // The sum wraps on int overflow before the remainder is taken.
        return (a + b + c) % m;
    }

    public static int addMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int advance(int a, int b, int c, int m) {
        // The remainder keeps the dividend's sign: a=1, b=2, c=3, m=5 gives -4, not 1.
        return (a - b - c) % m;
    }

    public static int blend(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int fold(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int merge(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int shuffle(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int step(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtract(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtractMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }
}
