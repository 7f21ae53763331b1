package util;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class Counters {

    private Counters() {
    }

    public static int difference(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int sum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
