/*
 * The exception's message is decoded from a constant string with a fixed long key on each
 * getMessage call. Two static counters step modulo 128, and their parity picks each branch.
 */
package app.payment3;

public class CardException4 extends Exception {
    private static long decodeKey = 5965087665115826326L;
    // Control-flow counters
    private static int flowSeed = 1;
    private static int flowCounter;

    // Decodes an obfuscated string constant.
    private static String decode(String sArg) {
        Object cArr = sArg;
        if (sArg != null) {
            int i = flowCounter + 33;
            flowSeed = i % 128;
            if (i % 2 == 0) {
                cArr = sArg.toCharArray();
                int i1 = 1 / 0;
            } else {
                cArr = sArg.toCharArray();
            }
        }
        char[] chars = CharShuffler.shuffleByMask(decodeKey, (char[]) cArr);
        int i = 4;
        while (i < chars.length) {
            int i1 = flowSeed + 1;
            flowCounter = i1 % 128;
            if (i1 % 2 != 0) {
                int i2 = i / 5;
                chars[i] = (char) (int) ((chars[i] | chars[i << 2]) * (i2 & decodeKey));
                i += 7;
                continue;
            }
            chars[i] = (char) (int) (chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
            i++;
        }
        // The first four characters feed the rewrite and are left out of the returned text.
        return new String(chars, 4, chars.length - 4);
    }

    @Override
    public String getMessage() {
        flowCounter = (flowSeed + 89) % 128;
        String message = decode("")
                .intern();
        int i = flowCounter;
        // ((i | 0x61) << 1) - (i ^ 0x61) equals i + 97; for i = 3 that is 198 - 98 = 100.
        int i1 = ((i | 0x61) << 1) - (i ^ 0x61);
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 23 / 0;
        }
        return message;
    }
}
