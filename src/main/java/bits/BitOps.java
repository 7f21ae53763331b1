package bits;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class BitOps {

    private BitOps() {
    }

    public static int bitMix(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int foldBits(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int mixBits(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }
}
