package app.payment3;

/**
 * The four 256-entry S-boxes that {@link FeistelCipher2#roundFunction(int)} reads. Their contents
 * were supplied at run time by the protector, which is not here, so the tables stay empty.
 */
public final class FeistelTables {

    public static final FeistelTables current = new FeistelTables();

    public final int[][] sBoxes = new int[4][256];

    private FeistelTables() {
    }
}
