package a;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class ArithUtil {

    private ArithUtil() {
    }

    public static final class ModMath {

        private ModMath() {
        }

        public static int differenceMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int minusMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int plusMod(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int sumMod(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }
    }
}
