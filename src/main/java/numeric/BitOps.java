package numeric;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class BitOps {

    private BitOps() {
    }

    public static int addMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int subtractMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int sumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
