package app.payment3;

/**
 * Stand-in for the string protector's grid decoder, outside code that is not here: the real one
 * gives the row, column and cell positions that the hidden-string methods (decodeText and the like)
 * decode their constants through. It decodes nothing: every call throws, and the hidden string
 * stays hidden.
 */
public final class GridCipher {

    private GridCipher() {
    }

    private static UnsupportedOperationException hidden() {
        return new UnsupportedOperationException("hidden string: not decoded here");
    }

    public static int row(char c, char key) {
        throw hidden();
    }

    public static int column(char c, char key) {
        throw hidden();
    }

    public static int rowOf(char c, char key) {
        throw hidden();
    }

    public static int columnOf(char c, char key) {
        throw hidden();
    }

    public static int next(int position, char key) {
        throw hidden();
    }

    public static int shift(int position, char key) {
        throw hidden();
    }

    public static int wrapNext(int position, char key) {
        throw hidden();
    }

    public static int cell(int row, int column, char key) {
        throw hidden();
    }

    public static int indexAt(int row, int column, char key) {
        throw hidden();
    }

    public static int cellAt(int first, int second, char key) {
        throw hidden();
    }
}
