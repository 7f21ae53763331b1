package ops;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class IntOps {

    private IntOps() {
    }

    public static int subtractMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }
}
