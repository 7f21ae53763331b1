package counter;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class ModMath {

    private ModMath() {
    }

    public static int modDifference(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int modDifferenceDown(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int modSum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
