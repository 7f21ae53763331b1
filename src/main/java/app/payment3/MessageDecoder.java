package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class MessageDecoder extends ModelException {
    private static int sKeyA = 1;
    private static int sKeyB;
    private static int sShift = 75;

    private static String unscramble(String encoded, int keyOffset, int keyLength, boolean reverse, int keyRotation) {
        char[] encodedChars;
        if (encoded != null) {
            sKeyB = (sKeyA + 125) % 128;
            encodedChars = encoded.toCharArray();
        } else {
            encodedChars = null;
        }
        char[] strChar = new char[keyLength];
        for (int i2 = 0; i2 < keyLength; i2++) {
            sKeyB = (sKeyA + 69) % 128;
            strChar[i2] = (char) (encodedChars[i2] + keyOffset);
            strChar[i2] = (char) (strChar[i2] - sShift);
        }
        if (keyRotation > 0) {
            sKeyA = (sKeyB + 11) % 128;
            char[] rotatedChar = new char[keyLength];
            System.arraycopy(strChar, 0, rotatedChar, 0, keyLength);
            System.arraycopy(rotatedChar, 0, strChar, keyLength - keyRotation, keyRotation);
            System.arraycopy(rotatedChar, keyRotation, strChar, 0, keyLength - keyRotation);
        }
        if (reverse) {
            sKeyA = (sKeyB + 95) % 128;
            char[] reversedChars = new char[keyLength];
            for (int i3 = 0; i3 < keyLength; i3++) {
                reversedChars[i3] = strChar[((keyLength - i3) - 1) - 0];
            }
            strChar = reversedChars;
        }
        String strValueOf = String.valueOf(strChar);
        int next = sKeyA + 69;
        sKeyB = next % 128;
        if (next % 2 != 0) {
            int trap = 37 / 0;
        }
        return strValueOf;
    }

    @Override
    public String getMessage() {
        sKeyA = (-2 - (~(126 + sKeyB))) % 128;
        String strIntern = unscramble("", 165, 25, false, 9).intern();
        int i2 = sKeyA;
        int flipped = i2 & ~37 | ~i2 & 37;
        int carry = (i2 & 37) << 1;
        sKeyB = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        return strIntern;
    }
}
