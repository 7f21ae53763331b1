/*
 * An exception whose message is not kept as text but rebuilt on each getMessage call, by decoding
 * a fixed int array through FeistelCipher2 with the errorData key table. The result is interned,
 * so repeated calls return the same String instance.
 */
package app.payment3;

public class KeyException extends Exception {
    private static int branchCounter = 0;
    private static int branchState = 1;
    /**
     * Key table for the block cipher; decode works on a clone, so nothing cipherBlock writes into
     * its key argument can reach this shared array.
     */
    private  static int[] errorData = new int[18];

    // Decodes text packed as pairs of ints, four chars per cipher block
    private static String decode(int len, int[] msgKey) {
        int entry = branchState;
        branchCounter = (entry + 91) % 128;
        char[] block;
        char[] output;
        int[] keys;
        if ((branchCounter % 2 != 0)) {
            block = new char[5];
            output = new char[msgKey.length];
            keys = errorData.clone();
        } else {
            block = new char[4];
            output = new char[msgKey.length << 1];
            keys = errorData.clone();
        }
        for (int i = 0; i < msgKey.length; i += 2) {
            branchState = (branchCounter + 7) % 128;
            // Each int pair yields four chars, high half before low half, which are written to the
            // output at offset 2*i; the 30 ints passed by getMessage make 15 blocks.
            int word = msgKey[i];
            block[0] = (char) (word >> 16);
            block[1] = (char) word;
            word = msgKey[i + 1];
            block[2] = (char) (word >> 16);
            block[3] = (char) word;
            FeistelCipher2.cipherBlock(block, (int[]) keys, false);
            int offset = i << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
        }
        // Only the first len chars are kept, so getMessage's 57 drops the last three chars of the
        // final decoded block.
        String constructedString = new String(output, 0, len);
        int tail = branchCounter + 9;
        branchState = tail % 128;
        if (tail % 2 == 0) {
            int trap = 94 / 0;
        }
        return constructedString;
    }

    @Override
    public String getMessage() {
        int state = branchCounter;
        int leftShift = ((state ^ 83) | (state & 83)) << 1;
        int negated = -((state | 83) & (~(state & 83)));
        branchState = ((leftShift & negated) + (leftShift | negated)) % 128;
        String intern = decode(57, new int[]{612505731, 1030241691, -649670128, 1471105777,
                1094328607, 68609797, -1964932420, -739520831,
                -136349265, -1501844082, 1849670428, -1007166507,
                1327008466, -1719226263, -682186006, -2057419375,
                -1406841315, -335441815, 1588183146, -1769949339,
                711131387, 320662036, 94278232, 1551110118,
                -1680040303, -237731697, -808604445, 642960140,
                615857032, -1454700392}).intern();
        int current = branchCounter;
        int mixed = (current ^ 65) + ((current & 65) << 1);
        branchState = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return intern;
    }
}
