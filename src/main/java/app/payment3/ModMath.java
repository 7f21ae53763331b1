package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class ModMath {

    private ModMath() {
    }

    public static final class Ops {

        private Ops() {
        }

        public static int combine(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int subtract(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }
    }
}
