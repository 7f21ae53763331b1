/*
 * An exception whose message is the caller's text prefixed by a string decoded at construction.
 * The decoder walks its input two chars at a time, passes each pair with four fixed key chars to
 * TeaCipher.decryptPairs, and reads the first decoded char as the length of the text that follows
 * it. Two static counters change on each decode but never reach the output.
 */
package app.payment3;

public class ProcessingException2 extends Exception {
    private static int stateIndex = 1;
    private static int tempState = 0;
    private static char keyCharOne = 62819;
    private static char keyCharTwo = 39644;
    private static char keyCharThree = 31771;
    private static char keyCharFour = 64585;

    public ProcessingException2(String message) {
        // intern() returns the pooled canonical copy of the decoded prefix before the caller's
        // message is appended.
        super(decodeString("").intern() + message);
    }

    private static String decodeString(String input) {
        char[] encryptedChars = null;
        if (input != null) {
            stateIndex = (tempState + 107) % 128;
            encryptedChars = input.toCharArray();
            tempState = (stateIndex + 17) % 128;
        }

        char[] decryptedChars = new char[encryptedChars.length];
        char[] keyChars = new char[2];

        // Pairs are read at i and i + 1, so the input length needs to be even.
        for (int i = 0; i < encryptedChars.length; i += 2) {
            tempState = (stateIndex + 65) % 128;
            keyChars[0] = encryptedChars[i];
            keyChars[1] = encryptedChars[i + 1];

            TeaCipher.decryptPairs(keyChars, keyCharOne, keyCharThree, keyCharTwo, keyCharFour);

            decryptedChars[i] = keyChars[0];
            decryptedChars[i + 1] = keyChars[1];
        }

        // The first decoded char holds the length of the result
        char firstChar = decryptedChars[0];
        // For a first decoded char of 5, the result is decoded chars 1 through 5, so the decoded
        // array must hold at least firstChar + 1 chars.
        return new String(decryptedChars, 1, firstChar);
    }
}
