package app.payment3;

public class TeaCipher {

    /* Reverses 16 TEA-style rounds on a pair of 16-bit chars, using four 16-bit key parts. */
    public static void decryptPairs(char[] chars, char key0, char key1, char key2, char key3) {
        char sum = '\ue370';

        for (int round = 0; round < 16; ++round) {
            int xor1 = chars[0] << 4;
            int xor2 = chars[0] + sum;
            int xor3 = chars[0] >>> 5;
            // chars[1] is undone first, using the current chars[0]. The char casts make every
            // result wrap mod 65536.
            chars[1] = (char) (chars[1] - ((xor1 + key2) ^ xor2 ^ (xor3 + key3)));
            xor1 = chars[1] << 4;
            xor2 = chars[1] + sum;
            xor3 = chars[1] >>> 5;
            chars[0] = (char) (chars[0] - ((xor1 + key0) ^ xor2 ^ (xor3 + key1)));
            // sum steps down by 40503 each round, wrapping mod 65536.
            sum -= 40503;
        }
    }

}
