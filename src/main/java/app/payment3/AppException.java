/*
 * A checked exception that carries a CheckMessages value for callers to read back through
 * getError. Its message text is not passed in. The constructor builds it with the static
 * unscramble routine, which reads the static table and key. Each call to unscramble also updates
 * the static index and counter, so those two values are shared by every instance.
 */
package app.payment3;

import java.nio.charset.StandardCharsets;

public class AppException extends Exception {

    /**
     * Set once by the constructor and returned unchanged by getError.
     */
    private CheckMessages error;

    private static char[] table = {};
    private static int key =  272;
    private static boolean ready =  true;

    /**
     * The expression is 4 >>> 1 = 2, then 2 << 1 = 4, and 4 < 43, so this starts as true.
     */
    private static boolean usePlain =  (4 >>> 1 << 1) < 43;
    private static int index;
    private static int counter = 1;

    public AppException(CheckMessages error) {
        // The message is computed and interned on every construction, before the error field is
        // assigned.
        super(unscramble(127, "", null, null).intern());
        this.error = error;
    }

    // Builds the message from the lookup table, reading the source back to front.
    private static String unscramble(int offset, String bytesText, int[] codes, String charsText) {
        char[] chars = null;
        if (charsText != null) {
            index = (counter + 21) % 128;
            chars = charsText.toCharArray();
        }
        byte[] bytes = null;
        if (bytesText != null) {
            int next = counter + 13;
            index = next % 128;
            if (next % 2 != 0) {
                bytesText.getBytes(StandardCharsets.ISO_8859_1);
                throw null;
            }
            bytes = bytesText.getBytes(StandardCharsets.ISO_8859_1);
        }
        char[] locTable = table;
        int locKey = key;
        int pos = 0;
        // The method has three paths. It reads bytes while ready is set, chars while usePlain is
        // set, and the int codes otherwise. Each path walks the input from its end: for length 3,
        // pos 0 reads element 2. Each element picks a table entry, and key is subtracted from that
        // entry.
        if (ready) {
            int next = counter + 57;
            index = next % 128;
            int length = bytes.length;
            char[] out = new char[length];
            if (next % 2 != 0) {
                pos = 1;
            }
            while (pos < length) {
                int step = counter + 97;
                index = step % 128;
                if (step % 2 != 0) {
                    out[pos] = (char) (locTable[bytes[length >>> pos] + offset] * locKey);
                    pos += 83;
                    continue;
                }
                out[pos] = (char) (locTable[bytes[length - 1 - pos] + offset] - locKey);
                pos++;
            }
            return new String(out);
        }
        // The char path subtracts offset before the table lookup, where the byte path adds it.
        if (usePlain) {
            int length = chars.length;
            char[] out = new char[length];
            for (; pos < length; pos++) {
                counter = (index + 11) % 128;
                out[pos] = (char) (locTable[chars[length - 1 - pos] - offset] - locKey);
            }
            String result = new String(out);
            int next = counter + 101;
            index = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        }
        int length = codes.length;
        char[] out = new char[length];
        for (; pos < length; pos++) {
            out[pos] = (char) (locTable[codes[length - 1 - pos] - offset] - locKey);
        }
        return new String(out);
    }

    /**
     * Hands back the CheckMessages given to the constructor, so callers can tell which check
     * failed.
     */
    public CheckMessages getError() {
        int next = counter + 101;
        index = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return error;
    }
}
