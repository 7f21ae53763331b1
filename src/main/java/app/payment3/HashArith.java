package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class HashArith {

    private HashArith() {
    }

    public static int diffTimes(int a, int b, int c, int m) {
        return (a - b - c) * m;
    }
}
