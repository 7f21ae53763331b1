/*
 * Flips bits of an array in place: each byte whose index bit is set in flags is XORed with the
 * mask.
 */
package app.payment3;

public class ByteMasker {

    public static void xorMasked(byte[] tgt, byte msk, long flags) {

        for (int i = 0; i < tgt.length; i++) {

            // Java masks a long shift count to six bits, so index 64 tests bit 0 again, and index
            // 65 tests bit 1.
            long shifted = 1L << i;

            if ((shifted & flags) != 0) {
                tgt[i] ^= msk;
            }

        }

    }

}
