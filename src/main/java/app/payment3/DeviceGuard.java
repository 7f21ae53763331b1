package app.payment3;

import android.content.Context;

public abstract class DeviceGuard {


    private static char xorKey = '\uf64b';

    private static long salt;
    // control-flow counters
    private static int counter = 1;
    private static final String nullText = null;
    private static int mask;
    private static int offset;

    private static String decryptString(String cipherText, String decodeKey, char xorFactor, String saltSource, int shiftOffset) {
        char[] saltChars = null;
        if (saltSource != null) {
            int next = mask + 123;
            counter = next % 128;

            // deliberate fault on an unexpected counter parity
            if (next % 2 == 0) {
                saltChars = saltSource.toCharArray();
                int fault = 76 / 0;
            } else {
                saltChars = saltSource.toCharArray();
            }
        }
        char[] decryptChars = null;
        if (decodeKey != null) {
            int next = counter + 13;
            mask = next % 128;
            if (next % 2 != 0) {
                decodeKey.toCharArray();
                throw null;
            }
            decryptChars = decodeKey.toCharArray();
        }
        char[] cipherChars = cipherText != null ? cipherText.toCharArray() : null;
        char[] keyChars = (char[]) decryptChars.clone();
        char[] cipherBlender = (char[]) saltChars.clone();
        keyChars[0] = (char) (xorFactor ^ keyChars[0]);
        cipherBlender[2] = (char) (cipherBlender[2] + shiftOffset);
        int cipherLength = cipherChars.length;
        char[] output = new char[cipherLength];

        int index;
        char finalXorValue;
        for (index = 0; index < cipherLength; ++index) {
            counter = (mask + 83) % 128;
            CharMixer.mixChars(keyChars, cipherBlender, index);
            finalXorValue = (char) (cipherChars[index] ^ keyChars[(index + 3) % 4] ^ salt ^ offset ^ xorKey);
            output[index] = finalXorValue;
        }

        return new String(output);
    }

    public static boolean isSupported(Context ctx) {
        counter = (mask + 43) % 128;
        boolean supported = false;
        TokenHolder.setValue(decryptString("", "", '\ufb9c', "\u0000\u0000\u0000\u0000", 0).intern());
        if (DeviceProbe.probe(ctx) != 0) {
            mask = (counter + 121) % 128;
            counter = (mask + 5) % 128;
            supported = true;
        } else {
            counter = (mask + 123) % 128;
        }

        counter = (mask + 93) % 128;
        return supported;
    }

}
