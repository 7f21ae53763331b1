package mixing;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class Mixer {

    private Mixer() {
    }

    public static int blend(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int merge(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int offset(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
