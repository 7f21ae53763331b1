/*
 * Static helpers on four ints: most return (a + b + c) % m or (a - b - c) % m, and Mix and Ops
 * repeat these forms under other names. Ops.combineWrap is the only one that adds b and subtracts
 * c. No state is shared between calls.
 */
package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class BitOps {

    private BitOps() {
    }

    public static int addMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int combineMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int g(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int mixMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int offsetMod(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    /**
     * s, u, addMod, mixMod and offsetMod all compute the same sum.
     */
    public static int s(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static int subtractMod(int a, int b, int c, int m) {
        return (a - b - c) % m;
    }

    public static int u(int a, int b, int c, int m) {
        return (a + b + c) % m;
    }

    public static final class Mix {

        private Mix() {
        }

        public static int diff(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int offset(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int sum(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }
    }

    public static final class Ops {

        private Ops() {
        }

        public static int combineMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int combineWrap(int a, int b, int c, int m) {
            // combineWrap(10, 3, 20, 8) is (13 - 20) % 8 = -7, because Java's remainder keeps the
            // sign of the dividend.
            return (a + b - c) % m;
        }
    }
}
