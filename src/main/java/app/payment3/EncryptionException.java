/*
 * An exception whose message text is stored encoded and rebuilt by decryptMessage on each
 * getMessage call.
 */
package app.payment3;

public class EncryptionException extends Exception {

    private static long key = 6414761191605508075L;
    private static int state = 1;
    private static int counter;

    private static String decryptMessage(String message) {
    if (message != null) {
        state = (counter + 63) % 128;
    }
    char[] msgChars = message == null ? null : message.toCharArray();
    char[] decombined = CharShuffler.shuffleByMask(key, msgChars);
    int index = 4;
    // Each char from index 4 onward is XORed with one of the first four chars (index % 4) and with
    // (index - 4) * key, truncated to a char.
    while (index < decombined.length) {
        counter = (state + 11) % 128;
        decombined[index] = (char) ((int) (decombined[index] ^
                decombined[index % 4] ^
                ((index - 4) * key)));
        index++;
    }
    // The first four chars act only as the key and are left out of the message.
    return new String(decombined, 4, decombined.length - 4);
}


    /** {@inheritDoc} */
    @Override
    public String getMessage() {
        counter = (state + 23) % 128;
        final int parity = counter % 2;
        final String message = decryptMessage("");
        if (parity != 0) {
            message.intern();
            throw null;
        }
        final String interned = message.intern();
        counter = (state + 47) % 128;
        return interned;
    }
}
