/*
 * Runs a Feistel network over two 32-bit halves, using a subkey array and four S-box tables.
 * Decryption reuses the same round loop by reversing the subkeys in place before the rounds and
 * again afterwards. Because of that, the caller's array is restored when the call returns.
 */
package app.payment3;

public class FeistelCipher {

    private static int roundFunction(int loWord, int[][] sBoxes) {

        // Java binds + tighter than ^, so this is ((S0 + S1) ^ S2) + S3, with int overflow
        // wrapping. The tables need 256 entries each, since each index is one byte of loWord.
        return (sBoxes[0][loWord >>> 24] + sBoxes[1][(loWord >>> 16) & 0xff] ^ sBoxes[2][(loWord >>> 8) & 0xff]) + sBoxes[3][loWord & 0xff];

    }

    public static void crypt(int loWord, int hiWord, boolean forward, int rounds, int[] subKeys, int[][] sBoxes, int[] output) {

        if (!forward) {
            reverseArray(subKeys);
        }

        // Round i reads subKeys[i], so rounds must stay below subKeys.length. The two whitening
        // keys come from the end of the array.
        for (int i = 0; i < rounds; i++) {

            int tmp = loWord ^ subKeys[i];

            loWord = hiWord ^ roundFunction(tmp, sBoxes);

            hiWord = tmp;

        }

        // With 18 subkeys and 16 rounds, entries 16 and 17 whiten the halves after the loop. After
        // a reversal these are the original first two.
        loWord ^= subKeys[subKeys.length - 2];
        hiWord ^= subKeys[subKeys.length - 1];

        if (!forward) {
            reverseArray(subKeys);
        }

        // The halves are written swapped, so output needs at least two slots.
        output[0] = hiWord;
        output[1] = loWord;

    }

    private static void reverseArray(int[] array) {

        for (int i = 0; i < array.length / 2; i++) {

            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;

        }

    }

}
