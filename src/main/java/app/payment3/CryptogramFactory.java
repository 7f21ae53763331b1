package app.payment3;

import com.cysafen.cbp.generic.broadcast.CryptogramsWrapper;

/**
 * Factory for creating instances of CryptogramsWrapper.
 */
public final class CryptogramFactory {

    private static int stateCounter = 0b00000001;

    private static int guardState;

    private static char[] charTable = {};

    private static long keyMultiplier = 8210511140680681087L;


    /**
     * Private constructor.
     */
    private CryptogramFactory() {
        throw new UnsupportedOperationException(decryptString(0, 50, '\u1a1f').intern());
    }

    /**
     * Builds a CryptogramsWrapper object with given byte array.
     *
     * @param bytes the given byte array
     * @return the CryptogramsWrapper object
     */
    public static CryptogramsWrapper build(byte[] bytes) {
        stateCounter = (guardState + 0b00000111) % 0b10000000;
        if (stateCounter % 2 == 0) {
            CryptogramsWrapper.builder().withBytes(bytes).build();
            throw null;
        } else {
            return CryptogramsWrapper.builder().withBytes(bytes).build();
        }
    }

    private static String decryptString(int offset,
                                        int length,
                                        char key) {
        stateCounter = (guardState + 0b01000011) % 0b10000000;
        char[] translated;
        int index;
        if (stateCounter % 2 == 0) {
            translated = new char[length];
            index = 1;
        } else {
            translated = new char[length];
            index = 0;
        }
        while (index < length) {
            translated[index] = (char) (charTable[offset + index] ^ index * keyMultiplier ^ key);
            ++index;
            stateCounter = (guardState + 0b00100011) % 0b10000000;
        }
        String result = new String(translated);
        guardState = (stateCounter + 0b01001111) % 0b10000000;
        return result;
    }
}
