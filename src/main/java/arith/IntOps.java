package arith;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class IntOps {

    private IntOps() {
    }

    public static int addMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int advance(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int diffMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int next(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int sumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
