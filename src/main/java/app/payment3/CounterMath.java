/*
 * Groups static counter helpers in four nested holders that cannot be instantiated. Every method
 * takes three operands and a modulus m and returns either (a + b + c) % m or (a - b - c) % m,
 * whatever its name. For example, combine, reduce, next, offset, subtractMod and combineMod all
 * subtract, while sum, apply, addMod, fold, merge and advance all add.
 */
package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class CounterMath {

    private CounterMath() {
    }

    public static final class Modular {

        private Modular() {
        }

        public static int combine(int a, int b, int c, int m) {
            // Java's % keeps the sign of the dividend, so the result lies between -(m - 1) and m -
            // 1. With a = 5, b = 9, c = 0 and m = 128, this returns -4, not 124.
            return (a - b - c) % m;
        }

        public static int reduce(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int sum(int a, int b, int c, int m) {
            // The sum is computed in int and can wrap on overflow before the remainder is taken.
            // An m of 0 throws ArithmeticException.
            return (a + b + c) % m;
        }
    }

    public static final class Modulo {

        private Modulo() {
        }

        public static int apply(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }
    }

    public static final class Ops {

        private Ops() {
        }

        public static int addMod(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int combine(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int combineMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int fold(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int merge(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int next(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int offset(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        /**
         * Despite the name, this does the same as combine; a non-negative result is not
         * guaranteed.
         */
        public static int subtractMod(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int sum(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }
    }

    public static final class Step {

        private Step() {
        }

        public static int advance(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int next(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }
    }
}
