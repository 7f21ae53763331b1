package app.payment3;

import java.io.UnsupportedEncodingException;

public class DecodeException4 extends Exception {
    private static char[] table = {};
    private static int shift = 99, seq = 1, counter;
    private static boolean flagA = true, flagB = true;

    private static String decodeText(int offset, String data, int[] shuffle, String shuffledData) throws UnsupportedEncodingException {
        char[] shuffledChars = null, keyTable = table;
        byte[] inputBytes = null;

        if (shuffledData != null) {
            seq = (counter + 37) % 128;
            shuffledChars = shuffledData.toCharArray();
        }
        if (data != null) {
            counter = (seq + 59) % 128;
            inputBytes = data.getBytes("ISO-8859-1");
        }

        char[] result;
        if (flagA) {
            result = new char[inputBytes.length];
            for (int i = 0; i < result.length; i++) {
                counter = (seq + 85) % 128;
                result[i] = (char) (keyTable[inputBytes[result.length - 1 - i] + offset] - shift);
                seq = (counter + 65) % 128;
            }
            return new String(result);
        } else if (flagB) {
            seq = (counter + 35) % 128;
            result = new char[shuffledChars.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (char) (keyTable[shuffledChars[result.length - 1 - i] - offset] - shift);
            }
            return new String(result);
        } else {
            result = new char[shuffle.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (char) (keyTable[shuffle[result.length - 1 - i] - offset] - shift);
            }
            return new String(result);
        }
    }

    public DecodeException4() throws UnsupportedEncodingException {
        super(decodeText(127,
                "",
                null, null).intern());
    }
}
