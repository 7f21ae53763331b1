package app.flow;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class StateMath {

    private StateMath() {
    }

    public static int combine(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int offset(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }
}
