/*
 * An exception with a fixed message rebuilt from a static char table at construction. The decoder
 * fills a buffer of the requested length by combining each table entry with a position-dependent
 * term built from a long seed and a key char. The parity of a static counter, advanced on every
 * step, picks between two combining formulas.
 */
package app.payment3;

public class ResourceException extends Exception {
    private static int stateA = 1;
    private static int stateB = 0;
    private static char[] charTable = {};
    private static long seedValue = -890436965611123717L;

    public ResourceException() {
        super(decodeString(0, 49, '\u8d67').intern());
    }

    private static String decodeString(int offset, int length, char key) {
        int tempState = (stateA + 77) % 128;
        stateB = tempState;
        char[] buffer = new char[length];
        tempState = (stateB + 5) % 128;
        stateA = tempState;
        int base = 0;

        while (base < length) {
            tempState = stateB + 95;
            stateA = tempState % 128;
            if ((tempState % 2) == 0) {
                long tableChar = (long) charTable[offset + base];
                buffer[base] = (char) (key | (base + seedValue + tableChar));
                base += 55;
            } else {
                // Only the low 16 bits of the XOR of table char, index times seed and key survive
                // the cast to char.
                buffer[base] = (char) (charTable[offset + base] ^ (base * seedValue) ^ key);
                ++base;
            }
        }

        return new String(buffer);
    }
}
