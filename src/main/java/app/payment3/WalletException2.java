/*
 * Exception whose getMessage ignores any stored message and returns the string that decrypt
 * derives using the class key.
 */
package app.payment3;

public class WalletException2 extends Exception {
    private static int sequence = 1;
    private static int opIndex;
    private static long key = 6443387400110968185L;

    // Decodes an obfuscated string using the class key.
    private static String decrypt(String encrypted) {
        char[] chars = null;
        if (encrypted != null) {
            opIndex = (sequence + 95) % 128;
            chars = encrypted.toCharArray();
        }
        char[] shuffled = CharShuffler.shuffleByMask(key, chars);
        for (int i = 4; i < shuffled.length; ++i) {
            shuffled[i] = (char) (key * (i - 4) ^ shuffled[i] ^ shuffled[i % 4]);
        }
        String result = new String(shuffled, 4, shuffled.length - 4);
        int n = sequence + 21;
        opIndex = n % 128;
        // An odd sequence + 21 throws after the decoding has finished.
        if (n % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public String getMessage() {
        int i = opIndex;
        int i1 = (i | 0x2b) << 1;
        int i2 = -(i ^ 0x2b);
        // From opIndex 0 this is 86 - 43, so sequence becomes 43. decrypt's sum is then 64, which
        // is even, so it returns.
        sequence = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        String result = decrypt("").intern();
        int i3 = opIndex;
        int i4 = i3 & 0x29;
        int i5 = -(-(i3 ^ 0x29 | i4));
        sequence = ((i4 & i5) + (i5 | i4)) % 128;
        return result;
    }
}
