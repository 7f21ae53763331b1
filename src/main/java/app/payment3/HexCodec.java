/*
 * Converts byte arrays, ints and characters to and from hexadecimal text, and groups hex text with
 * separators and filler taken from decodeString. Some methods are built from others: encodeBase64
 * runs encodeHexLegacy and then padString, toBytes runs escapeString and then fromHexString, and
 * formatByte wraps one byte for encodeHexLegacy. Format patterns, separators, the charset name and
 * error messages all come from decodeString, which maps input through the static charTable and
 * charShift. Methods also advance the shared static counters stateCounter and stateMirror modulo
 * 128, and in several of them the parity of a sum picks the branch.
 */
package app.payment3;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public class HexCodec implements StringCodec {

    // Counters for the branch parity checks
    private static int stateCounter = 1;
    private static boolean decodeFromChars = true;
    /**
     * Each update sets this from stateCounter plus a constant, or the reverse, reduced modulo 128,
     * so both stay within 0 to 127.
     */
    private static int stateMirror;
    private static final String DEFAULT_TEXT = null;
    private static final int BYTES_PER_LINE = 16;
    /**
     * Number of input characters after which padString, when padding, ends a line and adds filler.
     */
    private static final int HEX_CHARS_PER_LINE = 32;
    /**
     * Subtracted from each charTable entry in decodeString to give the output character.
     */
    private static int charShift = 254;
    /**
     * Selects the byte path in decodeString; when false, decodeFromChars chooses between the chars
     * argument and the indices array.
     */
    private static boolean decodeFromBytes = true;
    private static char[] charTable = {};

    @Override
    public String padString(String value, int width, boolean pad) {
        // Copies each character and then decides what follows it: a separator after every second
        // character, or at a line end a separator plus width filler strings. Nothing is added
        // after the last character. Example with pad false and "abcd": after 'b' next is 2, so a
        // separator goes in; after 'd' next is 4, equal to the length, so none does.
        StringBuilder sb = new StringBuilder();
        stateMirror = (stateCounter + 115) % 128;
        for (int i = 0; i < value.length(); ) {
            sb.append(value.charAt(i));
            int next = i + 1;
            boolean lineEnd = false;
            if (pad) {
                int step = stateCounter + 23;
                stateMirror = step % 128;
                if (step % 2 != 0) {
                    i += 96;
                    lineEnd = i == 0;
                } else {
                    // Counting from one, a line ends after characters 32, 64 and so on.
                    lineEnd = next % HEX_CHARS_PER_LINE == 0;
                }
            }
            if (lineEnd && next != value.length()) {
                sb.append(decodeString(127, "", null, null).intern());
                sb.append(repeatFiller(width));
            } else if (next % 2 == 0 && next != value.length()) {
                sb.append(decodeString(127, "", null, null).intern());
            }
            stateCounter = (stateMirror + 75) % 128;
            i = next;
        }
        return sb.toString();
    }

    /**
     * Builds count copies of the decodeString filler; a count of zero, as encodeBase64 passes,
     * gives an empty string.
     */
    private String repeatFiller(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            stateCounter = (stateMirror + 89) % 128;
            sb.append(decodeString(127, "", null, null).intern());
        }
        stateCounter = (stateMirror + 23) % 128;
        return sb.toString();
    }

    /**
     * Null input gives an empty string. Each byte is masked with 0xff so it is formatted as 0 to
     * 255, e.g. byte -1 becomes 255.
     */
    @Deprecated
    @Override
    public String encodeHexLegacy(byte[] raw) {
        if (raw == null) {
            stateCounter = ((stateMirror = (stateCounter + 35) % 128) + 103) % 128;
            return "";
        }
        StringBuilder sb = new StringBuilder(raw.length * 2);
        for (byte b : raw) {
            sb.append(String.format(decodeString(127, "", null, null).intern(), b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Combines each pair of digits as high nibble times 16 plus low nibble, e.g. "1f" gives
     * 1*16+15 = 31. Character.digit returns -1 for a non-hex character instead of throwing.
     */
    @Deprecated
    @Override
    public byte[] decodeHexLegacy(String hex) {
        int step = stateCounter + 91;
        stateMirror = step % 128;
        byte[] out;
        int start = 0;
        if (step % 2 != 0) {
            out = new byte[hex.length() - 2];
            start = 1;
        } else {
            out = new byte[hex.length() / 2];
        }
        for (int i = start; i < hex.length(); i += 2) {
            stateCounter = (stateMirror + 51) % 128;
            out[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
            stateMirror = (stateCounter + 83) % 128;
        }
        return out;
    }

    /**
     * Null or empty input gives an empty array. Integer division halves the length, so an odd
     * trailing character is ignored. Each two-character slice is parsed in base 16 and narrowed to
     * a byte, so "ff" parses to 255 and is stored as -1.
     */
    @Override
    public byte[] fromHexString(String hex) throws UnsupportedEncodingException {
        int step = (stateCounter + 35) % 128;
        stateMirror = step;
        int i = 0;
        if (hex != null) {
            step += 95;
            stateCounter = step % 128;
            if (step % 2 == 0) {
                hex.isEmpty();
                throw null;
            }
            if (!hex.isEmpty()) {
                int len = hex.length() / 2;
                byte[] data = new byte[len];
                while (i < len) {
                    int begin = i * 2;
                    int end = begin + 2;
                    try {
                        data[i] = (byte) Integer.parseInt(hex.substring(begin, end), 16);
                    } catch (NumberFormatException e) {
                        throw new UnsupportedEncodingException(
                                decodeString(127, "", null, null).intern() + e.getMessage());
                    }
                    i++;
                    stateMirror = (stateCounter + 93) % 128;
                }
                return data;
            }
        }
        return new byte[0];
    }

    /**
     * Hex-encodes through encodeHexLegacy, then groups with padString using width zero, so line
     * ends get a separator but no filler.
     */
    @Override
    public String encodeBase64(byte[] raw) {
        stateCounter = (stateMirror + 59) % 128;
        String s = padString(encodeHexLegacy(raw), 0, true);
        stateMirror = (stateCounter + 71) % 128;
        return s;
    }

    /**
     * String throws UnsupportedEncodingException if the decodeString result is not a supported
     * charset name.
     */
    @Override
    public String decodeBase64(byte[] data) throws UnsupportedEncodingException {
        String s = new String(data, decodeString(127, "", null, null).intern());
        stateMirror = (stateCounter + 47) % 128;
        return s;
    }

    /**
     * escapeString writes each character's low byte as two hex digits and fromHexString parses
     * them back, so "A" becomes "41" and then byte 0x41; characters above 0xff lose their high
     * byte.
     */
    @Override
    public byte[] toBytes(String text) throws UnsupportedEncodingException {
        stateCounter = (stateMirror + 93) % 128;
        byte[] data = fromHexString(escapeString(text));
        stateCounter = (stateMirror + 69) % 128;
        return data;
    }

    // Maps the given chars, indices or bytes, read back to front, through the char table
    private static String decodeString(int offset, String text, int[] indices, String chars) {
        // The byte path reads back to front and adds offset to each byte to get the table index;
        // the char and index paths subtract offset instead, e.g. offset 127 and code 130 index
        // table[3]. The table entry minus charShift is the output character. Any Throwable,
        // including getBytes's checked exception, goes through rethrowUnchecked and leaves
        // undeclared.
        try {
            Object charSource = chars;
            Object byteSource = text;
            int step = stateCounter + 113;
            stateMirror = step % 128;
            int index = 0;
            if (step % 2 != 0) {
                int trap = 30 / 0;
                if (chars != null) {
                    charSource = chars.toCharArray();
                }
            } else if (chars != null) {
                charSource = chars.toCharArray();
            }
            char[] charCodes = (char[]) charSource;
            byte[] byteCodes = (byte[]) (text != null ? text.getBytes("") : byteSource);
            char[] table = charTable;
            int shift = charShift;
            if (!decodeFromBytes) {
                if (decodeFromChars) {
                    int length = charCodes.length;
                    char[] result = new char[length];
                    for (; index < length; index++) {
                        result[index] = (char) (table[charCodes[length - 1 - index] - offset] - shift);
                    }
                    return new String(result);
                }
                int length = indices.length;
                char[] result = new char[length];
                while (index < length) {
                    result[index] = (char) (table[indices[length - 1 - index] - offset] - shift);
                    index++;
                    stateCounter = (stateMirror + 27) % 128;
                }
                return new String(result);
            }
            int length = byteCodes.length;
            char[] result = new char[length];
            while (index < length) {
                int branch = stateMirror + 47;
                stateCounter = branch % 128;
                if (branch % 2 == 0) {
                    result[index] = (char) (table[byteCodes[length * index] / offset] - shift);
                    index += 47;
                    continue;
                }
                result[index] = (char) (table[byteCodes[length - 1 - index] + offset] - shift);
                index++;
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Hex-encodes the byte as a one-element array through encodeHexLegacy.
     */
    @Override
    public String formatByte(byte data) {
        int step = stateCounter + 59;
        stateMirror = step % 128;
        String s;
        if (step % 2 != 0) {
            byte[] bytes = new byte[0];
            bytes[0] = data;
            s = encodeHexLegacy(bytes);
        } else {
            s = encodeHexLegacy(new byte[] { data });
        }
        return s;
    }

    @Override
    public String formatInt(int value) {
        stateCounter = (stateMirror + 97) % 128;
        // toHexString drops leading zeros and treats negatives as unsigned: 0xabc gives "abc", -1
        // gives "ffffffff".
        String hex = Integer.toHexString(value);
        // An odd digit count gets one decodeString prefix; "ffffffff" is left as is.
        if ((hex.length() % 2) != 0) {
            hex = decodeString(127, "", null, null).intern() + hex;
        }
        int step = stateMirror + 75;
        stateCounter = step % 128;
        if ((step % 2) == 0) {
            throw null;
        }
        return hex;
    }

    /**
     * Prepends one decodeString result per missing digit: value 255 gives "ff", and minLength 4
     * adds two. Longer hex is returned uncut.
     */
    @Override
    public String formatRange(int value, int minLength) {
        String hex = Integer.toHexString(value);
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < minLength; i++) {
            stateMirror = (stateCounter + 55) % 128;
            sb.append(decodeString(127, "", null, null).intern());
            stateCounter = (stateMirror + 85) % 128;
        }
        sb.append(hex);
        return sb.toString();
    }

    /**
     * Null input raises InvalidParameterException; otherwise each byte is masked to 0 to 255 and
     * formatted as in encodeHexLegacy.
     */
    @Override
    public String toHexString(byte[] data) throws InvalidParameterException {
        stateCounter = (stateMirror + 53) % 128;
        if (data == null) {
            throw new InvalidParameterException(
                    decodeString(127, "", null, null).intern());
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format(decodeString(127, "", null, null).intern(), b & 0xff));
        }
        String s = sb.toString();
        stateMirror = (stateCounter + 5) % 128;
        return s;
    }

    @Override
    public String escapeString(String text) {
        char[] chars = text.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            stateCounter = (stateMirror + 105) % 128;
            // & binds before |, so the low byte is kept and 0x100 forces three digits whose
            // leading 1 is dropped: '\n' (10) gives "10a", then "0a".
            sb.append(Integer.toHexString(0x100 | chars[i] & 0xff).substring(1));
        }
        String value = sb.toString();
        stateMirror = (stateCounter + 3) % 128;
        return value;
    }

    /**
     * Erasure makes the cast to T do nothing at runtime, so the Throwable is thrown unchanged
     * while the compiler treats it as unchecked; the return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
