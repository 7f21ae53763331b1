/*
 * Loads a key store from a caller-supplied stream as soon as it is constructed, and hands out one
 * certificate from it. The constructor stores the stream and host name, then builds a
 * ServiceConfig2 from them plus a key store type whose name comes from decodeString.
 * KeyStoreManager loads and generates the engine from that config. getCertificate later asks the
 * engine for an entry whose alias also comes from decodeString.
 */
package app.payment3;

import java.io.InputStream;
import java.security.cert.X509Certificate;

public class CertificateLoader {
    private static final String nameKey = null;
    private static final String valueKey = null;
    /**
     * Shared data for decodeString. The byte table is read whenever it is non-null, otherwise
     * shortTable is used; offsetBase and the two seeds shift lengths, indexes and the first
     * character.
     */
    private static byte[] byteTable = {-90, -89, 15, 17, 21, 67, 114, -8, -4, 104, 25, 27, -78, -7, -8, 116, 118, -2, 6, 100, 117, 0, 0};
    private static short[] shortTable;
    private static int offsetBase = 116;
    private static int seedA = 2101219291;
    private static int seedB = -1382676533;
    private KeyStoreApi engine;
    private InputStream stream;
    private String sourceName;

    /**
     * Loading runs inside the constructor, so both fields must be assigned before loadCertificate,
     * which reads them.
     */
    public CertificateLoader(InputStream stream, String hostName) {
        this.stream = stream;
        this.sourceName = hostName;
        loadCertificate();
    }

    private void loadCertificate() {
        ServiceConfig2 config = ServiceConfig2.create()
                .withSource(stream)
                .withHost(sourceName)
                .withEndpoint(KeyStoreType.fromString(decodeString(-2101219291, -113, (short) -86, 1382676599, (byte) 88).intern()));

        try {
            engine = new KeyStoreManager().load(config).generate();
        } catch (VerifyException error) {
            // The key store stays unset when it cannot be loaded
        }
    }

    /**
     * The length is offsetBase plus lengthOffset, or is read from the table when that sum is -1.
     * The first char is checksum plus seedB; each later char adds (table entry plus charDelta) XOR
     * mask to the previous char. A non-positive length yields an empty string.
     */
    private static String decodeString(int counter, int lengthOffset, short charDelta, int checksum, byte mask) {
        StringBuilder builder = new StringBuilder();

        int length = offsetBase + lengthOffset;
        boolean lengthFromTable = false;

        if (length == -1) {
            lengthFromTable = true;
            if (byteTable != null) {
                length = (byte) (byteTable[seedA + counter] + offsetBase);

            } else {
                length = (short) (shortTable[seedA + counter] + offsetBase);
            }
        }

        if (length > 0) {
            // The index starts at the last entry the loop reads and moves down by one per char,
            // starting one higher when the length came from the table.
            int index = counter + (length - 2) + seedA;
            if (lengthFromTable) {
                index++;
            }
            char current = (char) (checksum + seedB);
            builder.append(current);

            for (int i = 1; i < length; i++, index--) {
                int raw;
                if (byteTable != null) {
                    raw = (byte) (byteTable[index] + charDelta);

                } else {
                    raw = (short) (shortTable[index] + charDelta);
                }

                // Compound assignment on a char wraps at 16 bits, so the running value stays a
                // valid char.
                current += raw ^ mask;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    public X509Certificate getCertificate() {
        X509Certificate cert = null;
        try {
            // The engine's VerifyException is rethrown as an unchecked SecurityException, so
            // callers handle no checked exception.
            cert = (X509Certificate) engine.getCertificate(decodeString(-2101219289, -96, (short) 72, 1382676649, (byte) 67).intern());
        } catch (VerifyException error) {
            throw new SecurityException(error);
        }
        return cert;
    }
}
