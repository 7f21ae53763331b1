package arith;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class ModularMath {

    private ModularMath() {
    }

    public static int add(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int differenceMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int subtract(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int sumMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
