package Arithmetic;

/**
 * Modular counter arithmetic behind the engine's control-flow counters: each call folds two
 * operands and an adjustment into a value reduced by {@code modulus}.
 */
public final class BitOps {

    private BitOps() {
    }

    /** {@code x - ~y - adjust}, that is {@code x + y + 1 - adjust}, reduced by {@code modulus}. */
    public static int addMod(int x, int y, int adjust, int modulus) {
        return (x - ~y - adjust) % modulus;
    }

    /** {@code x - y - adjust}, reduced by {@code modulus}. */
    public static int subtractMod(int x, int y, int adjust, int modulus) {
        return (x - y - adjust) % modulus;
    }

    /** {@code x + y - adjust}, reduced by {@code modulus}. */
    public static int sumMinus(int x, int y, int adjust, int modulus) {
        return (x + y - adjust) % modulus;
    }
}
