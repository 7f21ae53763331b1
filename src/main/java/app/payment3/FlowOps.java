package app.payment3;

/**
 * Modular arithmetic behind the control-flow counters: each method folds its operands and
 * reduces the result by the last argument.
 */
public final class FlowOps {

    private FlowOps() {
    }

    public static final class Mixer {

        private Mixer() {
        }

        public static int fold(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }

        public static int spread(int a, int b, int c, int m) {
            return (a + b + c) % m;
        }

        public static int wrap(int a, int b, int c, int m) {
            return (a - b - c) % m;
        }
    }
}
