package flow;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class FlowMath {

    private FlowMath() {
    }

    public static int combine(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int difference(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mix(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int sum(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
