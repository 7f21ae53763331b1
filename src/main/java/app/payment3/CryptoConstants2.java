/*
 * Shared sizes, a byte of value 0x80 and the UTF-8 charset for byte conversions.
 */
package app.payment3;

import java.nio.charset.Charset;

public interface CryptoConstants2 {
    int blockSize = 16;
    int keySize = 8;
    byte minByte = (byte) 0x80;
    Charset utf8 = Charset.forName("UTF-8");
}
