/*
 * Static helpers in three nested holders. Each takes three int operands and a modulus m, and
 * returns either (a + b + c) % m or (a - b - c) % m. Nothing is kept between calls, so they may be
 * called in any order, and pairs such as Mod.add and Mod.merge give the same value.
 */
package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class Arith {

    private Arith() {
    }

    public static final class BitOps {

        private BitOps() {
        }

        /**
         * Java's % keeps the sign of the dividend, so diffMod(5, 9, 1, 128) gives -5, not 123; an
         * m of zero throws ArithmeticException.
         */
        public static int diffMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }
    }

    public static final class Mod {

        private Mod() {
        }

        /**
         * The int sum can wrap on overflow before the remainder is taken, and the result follows
         * the wrapped value.
         */
        public static int add(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int combine(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int merge(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int subtract(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }
    }

    public static final class Ops {

        private Ops() {
        }

        public static int addMod(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int addOffsetMod(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int differenceMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int subtractMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int subtractOffsetMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int sumMod(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }
    }
}
