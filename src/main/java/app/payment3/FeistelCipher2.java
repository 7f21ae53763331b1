package app.payment3;

public class FeistelCipher2 {

    /* Reverses the array in place. */
    public static void reverseArray(int[] arr) {
        for (int i = 0; i < (arr.length / 2); i++) {
            int temp = arr[i];
            int j = (arr.length - i) - 1;
            arr[i] = arr[j];
            arr[j] = temp;
        }
    }


    /**
     * Runs a block held as four 16-bit chars through 16 Feistel rounds with an
     * 18-entry subkey array. The chars are overwritten with the result, which is
     * also returned as two ints. When swapWords is false the subkeys are used in
     * reverse order.
     */
    public static int[] cipherBlock(char[] chars, int[] key, boolean swapWords) {
        // Chars are 0..65535, so {0x1234, 0x5678} packs to 0x12345678.
        int l = (chars[0] << 16) + chars[1];
        int r = (chars[2] << 16) + chars[3];

        // key needs at least 18 entries. It is reversed in place for the call and restored at the
        // end, so nothing else may use it meanwhile.
        if (!swapWords) {
            reverseArray(key);
        }

        int l2 = l;
        int r2 = r;
        for (int i = 0; i < 16; ++i) {
            l2 ^= key[i];
            r2 ^= roundFunction(l2);
            // These three XORs swap l2 and r2.
            r2 ^= l2;
            l2 ^= r2;
            r2 ^= l2;
        }

        l2 ^= key[16];
        r2 ^= key[17];

        l = l2;
        r = r2;

        int[] result = new int[2];
        // Both result and chars hold the halves as (r2, l2).
        result[0] = r;
        result[1] = l;
        l = r;
        r = l2;

        chars[0] = (char) (l >>> 16);
        chars[1] = (char) l;
        chars[2] = (char) (r >>> 16);
        chars[3] = (char) r;

        if (!swapWords) {
            reverseArray(key);
        }

        return result;
    }


    /* Round function over the four S-boxes. */
    public static int roundFunction(int x) {
        // S needs four 256-entry tables, and the additions wrap mod 2^32.
        int[][] S = FeistelTables.current.sBoxes;
        int a = (S[0][x >>> 24] + S[1][x >>> 16 & 0xFF]) ^ S[2][x >>> 8 & 0xFF];
        return a + S[3][x & 0xFF];
    }

}
