/*
 * An exception whose getMessage builds its text with decode from static tables rather than from a
 * stored message. decode starts with one char made from ascii plus charOffset, then adds count - 1
 * more chars. Each comes from byteNameList, read backwards from a computed start index, combined
 * with max and min. The parity of the shared counters picks which decode arguments are used.
 */
package app.payment3;

public class ErrorMessageException extends Exception {

    private static int cntArithmetic = 1;
    private static int opState;

    private static short[] shortNameList;
    private static int lenNameList = 4;
    private static byte[] byteNameList = new byte[]{19, -103, -96, -113, -98, -111, -95, -87, -104, -101, -34, 83, -109, -97, -111, -105, -85, -34, 72, -99, -105, -102, -57};
    private static int startloc = 1288681021;
    private static int charOffset = -1652709060;

    /**
     * Decodes an obfuscated string from the byte table.
     */
    private static String decode(int posi, int lenname, short max, int ascii, byte min) {
        StringBuilder strBld = new StringBuilder();
        // count is lenname plus 4. A lenname of -5 gives -1, the only case where the length is
        // read from the table instead.
        int lengthOffset = lenNameList;
        int count = lenname + lengthOffset;
        int position = 1;
        int fromTable;
        if (count == -1) {
            opState = (cntArithmetic + 97) % 128;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bytes = byteNameList;
            if (bytes != null) {
                // The cast to byte wraps sums above 127 to negatives; count must then pass the
                // count > 0 check or the result is empty.
                count = (byte) (bytes[startloc + posi] + lengthOffset);
                opState = (cntArithmetic + 95) % 128;
            } else {
                count = (short) (shortNameList[startloc + posi] + lengthOffset);
            }
        }
        if (count > 0) {
            // The start index counts back from posi + count - 2 + startloc + fromTable. getMessage
            // passes a posi that cancels startloc.
            int startPOS = posi + count - 2 + startloc + fromTable;
            // Truncated to 16 bits.
            char aLen = (char) (ascii + charOffset);
            strBld.append(aLen);
            for (; position < count; position++) {
                int state = opState;
                int next = state + 87;
                cntArithmetic = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                byte[] bytes = byteNameList;
                if (bytes != null) {
                    state += 91;
                    cntArithmetic = state % 128;
                    int nextPOS;
                    if (state % 2 == 0) {
                        nextPOS = startPOS + 97;
                        aLen >>>= (byte) (bytes[startPOS] % max) ^ min;
                    } else {
                        // In this branch the index moves down by one for each char added.
                        nextPOS = startPOS - 1;
                        aLen += (byte) (bytes[startPOS] + max) ^ min;
                    }
                    startPOS = nextPOS;
                } else {
                    aLen += (short) (shortNameList[startPOS] + max) ^ min;
                    startPOS--;
                }
                strBld.append(aLen);
            }
        }
        return strBld.toString();
    }

    @Override
    public String getMessage() {
        int state = opState;
        int doubled = (state | 0x23) << 1;
        int negated = -(~state & 0x23 | state & ~0x23);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        cntArithmetic = next % 128;
        // lenname 6 gives a fixed count of 10, while -5 takes the length from the table.
        String s = (next % 2 == 0 ? decode(-1288681021, 6, (short) 119, 1652709129, (byte) 1) : decode(-1288681021, -5, (short) 102, 1652709129, (byte) 0)).intern();
        int current = opState;
        int after = (current & 9) + (current | 9);
        cntArithmetic = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return s;
    }

}
