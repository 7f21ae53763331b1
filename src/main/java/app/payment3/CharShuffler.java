package app.payment3;

public class CharShuffler {

    /* Puts up to four chars whose mask bit is set at the front, in order, and the remaining chars after them. */
    public static char[] shuffleByMask(long mask, char[] src) {
        int srcLen = src.length;
        char[] out = new char[srcLen];
        int ins1 = 0;
        int ins2 = 4;

        for (int i = 0; i < src.length; ++i) {
            // Long shifts use i % 64, so positions from 64 on reuse mask bits. With at most four
            // chars, or once the tail is full, everything goes to the front.
            if ((mask >>> i & 1L) == 1L && ins1 < 4 || ins2 >= srcLen) {
                out[ins1] = src[i];
                ++ins1;
                continue;
            }
            out[ins2] = src[i];
            ++ins2;
        }
        return out;
    }

}
