package arith;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class Mixer {

    private Mixer() {
    }

    public static int add(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtract(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }
}
