/*
 * Non-instantiable holder of static key material that the static initialiser prepares by calling
 * initKeys before table is assigned. decodeChars builds a string of the requested length from
 * chars, key and a per-call character key. prepare and release only advance the static counters
 * cursor and index; their Context argument is not read.
 */
package app.payment3;

import android.content.Context;

/**
 * EncodedTable.
 */
public final class EncodedTable {

    private static int cursor;

    private static long key;

    /**
     * Source characters read by decodeChars; reset by initKeys.
     */
    private static char[] chars;

    private static final long[] table;

    private static int index;

    static {
        // Set before initKeys and the counter arithmetic below so the first step starts from a
        // known value.
        index = 1;
        initKeys();
        table = new long[]{};
        int step = cursor + 49;
        index = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * Any attempt to construct the class throws, with a message produced by decodeChars.
     */
    private EncodedTable() {
        int length = 50;
        throw new UnsupportedOperationException(
                decodeChars(0, length, '\uc565').intern());
    }

    /**
     * Initialize keys.
     */
    public static void initKeys() {
        chars = new char[]{};
        key = 5954741139905517775L;
    }

    public static void prepare(Context context) {
        int current = cursor;
        // 2(c | 17) − (c ^ 17) equals c + 17, so index becomes (cursor + 17) % 128.
        index = (((current | 0x11) << 1) - (current ^ 0x11)) % 128;
    }

    /**
     * The first parameter is the start offset into chars and the second is the number of
     * characters produced; key2 is combined into every output character.
     */
    private static String decodeChars(int length, int xor, char key2) {
        char[] decoded = new char[xor];
        int i = 0;
        while (i < xor) {
            int current = index;
            int step = current + 89;
            cursor = step % 128;
            if (step % 2 != 0) {
                decoded[i] = (char) (chars[length - i] % (i & key) % key2);
                i += 69;
            } else {
                // Even steps XOR the source character with i times key and with key2, then move to
                // the next position.
                decoded[i] = (char) (chars[length + i] ^ i * key ^ key2);
                i++;

            }
            current += 23;
            cursor = current % 128;
        }
        String decoded2 = new String(decoded);
        return decoded2;
    }

    public static void release(Context context) {
        int current = index;
        int step = ((current | 0x34) << 1) - (current ^ 0x34) - 1;
        cursor = step % 128;
        if (step % 2 != 0) {
            int trap = 99 / 0;
        }
    }
}
