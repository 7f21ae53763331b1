/*
 * Non-instantiable class whose main export is lock, a single shared monitor object created once
 * when the class is initialised. The static initialiser also calls initKeys and sets the counter;
 * decodeChars builds the constructor's exception message from chars and key.
 */
package app.payment3;

/**
 * SyncLock.
 */
public final class SyncLock {

    private static char[] chars;

    private static int index;

    private static long key;

    /**
     * Final and created once, so every caller synchronising on SyncLock.lock uses the same
     * monitor.
     */
    public static final Object lock;

    private static int counter;

    static {
        counter = 1;
        initKeys();
        lock = new Object();
        int shifted = index + 126;
        // ~s + 2s equals s − 1, so counter becomes index + 125; with index still 0 that is 125.
        counter = (~shifted + (shifted << 1)) % 128;
    }

    private SyncLock() {
        int length = 50;
        throw new UnsupportedOperationException(decodeChars(0, length, '\u7e95').intern());
    }

    private static String decodeChars(int length, int xor, char key2) {
        char[] decoded = new char[xor];
        for (int i = 0; i < xor; i++) {
            counter = (57 + index) % 128;
            // Each output character XORs the source character at offset plus i with i times key
            // and with key2.
            decoded[i] = (char) (chars[length + i] ^ i * key ^ key2);
        }
        String decoded2 = new String(decoded);
        counter = (33 + index) % 128;
        return decoded2;
    }

    /**
     * Initialize keys.
     */
    public static void initKeys() {
        chars = new char[]{};

        key = 7857984992869966844L;
    }
}
