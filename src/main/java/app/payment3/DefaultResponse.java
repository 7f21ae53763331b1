/*
 * Provides the fallback verifier result, whose text form comes from mapping codes through a static
 * character table. toString decodes a fixed code string through decodeString and passes the
 * decoded text to String.format as the pattern. All instances share the static fields. The table,
 * the shift and the two flags choose how decoding runs, while lastState and sequence are counters
 * kept in 0..127 by % 128.
 */
package app.payment3;

import java.nio.charset.StandardCharsets;

import arithmetic.CounterMath;

/**
 * Fallback response used when no specific verifier can be built.
 */
public class DefaultResponse extends TitledRecord {
    private static int lastState = 1;
    private static boolean reverse = true;
    private static int sequence;
    private static int shift = 70;
    private static boolean toUpper = true;
    private static char[] chars = {};

    /**
     * Decodes a string through the character table, reading its codes from the end.
     */
    private static String decodeString(final int offset, final String str, final int[] charCodes, final String plain) {
        char[] plainChars = null;
        if (plain != null) {
            sequence = (lastState + 81) % 128;
            plainChars = plain.toCharArray();
        }
        final byte[] strBytes = str != null ? str.getBytes(StandardCharsets.ISO_8859_1) : null;
        final char[] charsCopy = chars;
        final int shiftCopy = shift;
        // With toUpper set, as it starts, the ISO-8859-1 bytes of str are used, so str must be
        // non-null here. Output char i is the table entry at the code of byte len-1-i plus offset,
        // minus shift.
        if (toUpper) {
            final int current = sequence;
            lastState = (current + 79) % 128;
            final int len = strBytes.length;
            final char[] buffer = new char[len];
            lastState = (current + 41) % 128;
            for (int i = 0; i < len; i++) {
                buffer[i] = (char) (charsCopy[strBytes[len - 1 - i] + offset] - shiftCopy);
            }
            return new String(buffer);
        }
        // The other two paths subtract offset instead of adding it; reverse selects the plain
        // chars, otherwise the int codes are used, again read from the last one backwards.
        if (reverse) {
            final int len = plainChars.length;
            final char[] buffer = new char[len];
            for (int i = 0; i < len; i++) {
                buffer[i] = (char) (charsCopy[plainChars[len - 1 - i] - offset] - shiftCopy);
            }
            return new String(buffer);
        }
        final int len = charCodes.length;
        final char[] buffer = new char[len];
        sequence = (lastState + 67) % 128;
        for (int i = 0; i < len; i++) {
            buffer[i] = (char) (charsCopy[charCodes[len - 1 - i] - offset] - shiftCopy);
        }
        return new String(buffer);
    }

    @Override
    public String toString() {
        lastState = CounterMath.combine(sequence ^ 109, ~((sequence & 109) << 1), 1, 128);
        // The decoded text is a format pattern given no arguments, so any percent sequence in it
        // is interpreted by String.format.
        final String text = String.format(decodeString(127,
                "",
                null, null).intern());
        lastState = (sequence + 1) % 128;
        return text;
    }
}
