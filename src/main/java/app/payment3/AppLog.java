/*
 * Provides static logging entry points that take messages, exceptions and byte data but discard
 * them, plus a private string decoder used only by the constructor, which blocks instantiation.
 */
package app.payment3;

import java.io.UnsupportedEncodingException;

public final class AppLog {

    /**
     * These two flags choose decode's input: the text bytes first, otherwise the alt characters,
     * and otherwise the codes array.
     */
    private static boolean decodeBytes = true;
    private static boolean decodeChars = true;
    private static int shift = 239;
    private static char[] table = {};

    /**
     * Always throws, so the class is used only through its static methods.
     */
    private AppLog() throws UnsupportedEncodingException {
        throw new UnsupportedOperationException(decode(127, null, "", null).intern());
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(int offset, int[] codes, String text, String alt) throws UnsupportedEncodingException {
        char[] altChars = alt != null ? alt.toCharArray() : null;
        // ISO-8859-1 maps each char to one byte, and values above 127 become negative Java bytes,
        // which moves the table index downward.
        byte[] bytes = text != null ? text.getBytes("ISO-8859-1") : null;
        char[] chars = table;
        int delta = shift;
        // In every branch the output is reversed: out[i] comes from input position length-1-i, so
        // for a three-element input out[0] is built from the last element, shifted by offset and
        // reduced by shift.
        if (decodeBytes) {
            int length = bytes.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                out[i] = (char) (chars[bytes[length - 1 - i] + offset] - delta);
            }
            return new String(out);
        }
        if (decodeChars) {
            int length = altChars.length;
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                out[i] = (char) (chars[altChars[length - 1 - i] - offset] - delta);
            }
            return new String(out);
        }
        int length = codes.length;
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (chars[codes[length - 1 - i] - offset] - delta);
        }
        return new String(out);
    }

    // Logging is disabled in this build; these methods do nothing.
    public static void logTrace(String m) {
    }

    public static void logDebug(String m) {
    }

    public static void logInfo(String m) {
    }

    public static void logWarning(String m) {
    }

    public static void logError(String m, Exception e) {
    }

    public static void logData(String m, byte[] data) {
    }

    public static void logBytes(String m, byte[] data) {
    }

    /**
     * Nothing is formatted, so args are neither inspected nor converted to strings.
     */
    public static void logFormat(String format, Object... args) {
    }

    public static void logNotice(String m) {
    }

    public static void logFailure(String m, Exception e) {
    }

    public static void logPair(String t, String m) {
    }

    public static void logException(String m, Exception e) {
    }
}
