/*
 * Declares conversions among bytes, numbers and text, covering formatting, padding, hex and Base64
 * encoding, escaping and string-to-byte conversion; two of the hex methods are marked deprecated.
 */
package app.payment3;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;

public interface StringCodec {
    String formatByte(byte value);

    String formatInt(int value);

    String formatRange(int start, int end);

    String padString(String input, int length, boolean leftPad);

    @Deprecated
    String encodeHexLegacy(byte[] data);

    @Deprecated
    byte[] decodeHexLegacy(String input);

    String toHexString(byte[] data) throws InvalidParameterException;

    /**
     * toHexString declares only the unchecked InvalidParameterException, while this method,
     * decodeBase64 and toBytes declare a checked exception that callers must handle.
     */
    byte[] fromHexString(String hex) throws UnsupportedEncodingException;

    String escapeString(String value);

    String encodeBase64(byte[] input);

    String decodeBase64(byte[] data) throws UnsupportedEncodingException;

    byte[] toBytes(String input) throws UnsupportedEncodingException;
}
