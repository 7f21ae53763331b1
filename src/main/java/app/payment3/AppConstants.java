/*
 * Holds shared constants, loads a long key in the static initializer and sets FLAG by running a
 * string through decrypt and parsing the result with Boolean.parseBoolean. The private counters
 * flowSeed and flowState are stepped modulo 128 along the way.
 */
package app.payment3;

public final class AppConstants {
    public static final String EMPTY = "";
    public static final boolean FLAG;
    public static final String KEY_A;
    public static final String KEY_B;
    public static final int ONE = 1;
    public static final String NULL_VALUE = null;
    private static int flowSeed;
    private static long key;
    private static int flowState;

    static {
        flowSeed = 1;
        KEY_A = null;
        KEY_B = null;
        // initKey has to run before decrypt, because decrypt reads key both for the shuffle and
        // for the per-character mask.
        initKey();
        FLAG = Boolean.parseBoolean(decrypt("").intern());
        flowSeed = (flowState + 115) % 128;
    }

    public static void initKey() {
        key = -1245251685852360024L;
    }

    private static String decrypt(String str) {
        char[] charArray = null;
        if (str != null) {
            flowSeed = (flowState + 91) % 128;
            charArray = str.toCharArray();
        }
        char[] shuffleByMask = CharShuffler.shuffleByMask(key, charArray);
        for (int i = 4; i < shuffleByMask.length; i++) {
            flowState = (flowSeed + 83) % 128;
            // From index 4 on, each character is XORed with one of the first four characters
            // (picked by i % 4) and with its offset times key, keeping the low 16 bits. The first
            // four characters are then dropped from the returned string.
            shuffleByMask[i] = (char) (int) (shuffleByMask[i] ^ shuffleByMask[i % 4] ^ (i - 4) * key);
        }
        return new String(shuffleByMask, 4, shuffleByMask.length - 4);
    }
}
