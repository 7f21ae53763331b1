package counter;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class CounterMath {

    private CounterMath() {
    }

    public static int addMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int step(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtractMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int sumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
