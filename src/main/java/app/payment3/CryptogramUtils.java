/*
 * Builds a CryptogramsWrapper through the library builder, storing the first byte array as the
 * qVSDC cryptogram and the second as the cloud PIN stamp. The static counters revision and index
 * are rewritten on each call and are shared with the private text helper.
 */
package app.payment3;

import com.cysafen.cbp.generic.broadcast.CryptogramsWrapper;

public final class CryptogramUtils {

    private static int revision = 1;
    private static int index;

    private static long seed = -4048903154898868728L;
    private static char separator;
    private static int mask;

    /**
     * Throws on construction, so the class is reached only through its static method.
     */
    private CryptogramUtils() {
        throw new UnsupportedOperationException(decodeText("",
                "", '\0', "", 0).intern());
    }

    public static CryptogramsWrapper buildCryptogram(byte[] prefixBytes, byte[] saltBytes) {
        // The arrays go to the builder as given; this method neither copies nor checks them.
        index = (revision + 109) % 128;
        CryptogramsWrapper cryptogram = CryptogramsWrapper.builder()
                .withQvsdcCryptogram(prefixBytes)
                .withCloudPinStamp(saltBytes)
                .build();
        int step = index + 5;
        revision = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return cryptogram;
    }

    // Decodes an obfuscated string from its data, seed and key characters.
    private static String decodeText(String epsilon, String s, char t, String u, int r) {
        char[] keyChars = null;
        if (u != null) {
            index = (revision + 5) % 128;
            keyChars = u.toCharArray();
            revision = (index + 9) % 128;
        }
        char[] seedChars = s != null ? s.toCharArray() : null;
        char[] inputChars = null;
        if (epsilon != null) {
            int step = revision + 51;
            index = step % 128;
            if (step % 2 != 0) {
                epsilon.toCharArray();
                throw null;
            }
            inputChars = epsilon.toCharArray();
        }
        // Working copies, because CharMixer.mixChars changes rands and keyCopy in place on every
        // loop pass.
        char[] rands = seedChars.clone();
        char[] keyCopy = keyChars.clone();

        rands[0] ^= t;
        keyCopy[2] += (char) r;

        int size = inputChars.length;
        char[] result = new char[size];

        for (int i = 0; i < size; i++) {
            CharMixer.mixChars(rands, keyCopy, i);
            // Each output char mixes the input char at i with one of four rands slots, chosen by
            // (i + 3) % 4 (i = 0 uses rands[3], i = 1 uses rands[0]), and with the static seed,
            // mask and separator; the cast keeps the low 16 bits.
            long resultValue = inputChars[i] ^ rands[(i + 3) % 4] ^ seed ^ mask ^ separator;
            result[i] = (char) (int) resultValue;
        }

        return new String(result);
    }
}
