/*
 * Advances a four-slot multiply-with-carry state held in two char arrays, updating one slot of
 * each per call.
 */
package app.payment3;

public class CharMixer {

    /* Updates table[(idx + 3) % 4] and scratch[(idx + 3) % 4] from a multiply-with-carry step. */
    public static void mixChars(char[] table, char[] scratch, int idx) {
        int product = table[idx % 4] * 32718;
        char carry = scratch[(idx + 2) % 4];
        char mixed = (char) ((product + carry) % 65535);
        int target = (idx + 3) % 4;
        // Reads the old table[target], so it must run before that slot is overwritten.
        scratch[target] = (char) ((table[target] * 32718 + carry) / 65535);
        table[target] = mixed;
    }

}
