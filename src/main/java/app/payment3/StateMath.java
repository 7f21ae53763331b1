package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class StateMath {

    private StateMath() {
    }

    public static int addMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
