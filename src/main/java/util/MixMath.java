package util;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class MixMath {

    private MixMath() {
    }

    public static int combineDifference(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int combineSum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int mergeDifference(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mergeSum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
