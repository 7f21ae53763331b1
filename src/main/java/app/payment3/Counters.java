package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class Counters {

    private Counters() {
    }

    public static final class ModMath {

        private ModMath() {
        }

        public static int addMod(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int addOffsetMod(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int subtractMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }
    }

    public static final class Step {

        private Step() {
        }

        public static int difference(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int sum(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }
    }
}
