package ops;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class BitOps {

    private BitOps() {
    }

    public static int addMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int offsetMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }
}
