/*
 * Implements ByteMapper with two operations on bytes: a test of one bit at a 1-based position, and
 * a hex formatter for a pair of bytes. Every method also steps two shared static counters,
 * stateIndex and stepCounter, taking each new value modulo 128. testFlag rejects an out-of-range
 * position with an IllegalArgumentException, and decodeText builds the text of that message.
 */
package app.payment3;

public class BitUtil implements ByteMapper {
    /**
     * Shared with stepCounter by all three methods. Each update is reduced with % 128, so both
     * counters stay within 0 to 127.
     */
    private static int stateIndex = 1;
    @Override
    public boolean testFlag(byte value,
                            int bitPosition) {
        boolean set = false;
        if (bitPosition >= 1) {
            int state = stateIndex + 7;
            int next = state % 128;
            stepCounter = next;
            // The upper bound depends on the parity of state: when state is odd, positions up to
            // 18 pass, and when it is even, only positions up to 8 pass. Anything past the bound
            // falls through to the throw.
            if (state % 2 != 0 ? bitPosition <= 18 : bitPosition <= 8) {
                // The byte is promoted to int with sign extension, then shifted right by
                // bitPosition - 1 and masked, so position 1 is the least significant bit. For
                // example, value 0b0000_0100 at position 3 gives (4 >>> 2) & 1 = 1. For a negative
                // byte, positions 9 to 18 read copies of the sign bit.
                if ((value >>> bitPosition - 1 & 1) == 1) {
                    set = true;
                } else {
                    next += 23;
                    stateIndex = next % 128;
                }
                return set;
            }
        }
        // Reached for positions below 1 or above the parity-chosen bound. The message is the
        // decoded prefix followed by the rejected position.
        throw new IllegalArgumentException(decodeText("", "", '\0', "\0\0\0\0", -516263113).intern() + bitPosition);
    }

    private static int stepCounter;

    // Decodes an obfuscated string with a four-character key stream.
    private static String decodeText(String data, String keyText, char seed, String ivText, int offset) {
        int index = 0;
        char[] iv = null;
        if (ivText != null) {
            int state = stateIndex + 109;
            stepCounter = state % 128;
            if (state % 2 != 0) {
                iv = ivText.toCharArray();
                int trap = 58 / 0;
            } else {
                iv = ivText.toCharArray();
            }
        }
        char[] key = null;
        if (keyText != null) {
            stateIndex = (stepCounter + 81) % 128;
            key = keyText.toCharArray();
        }
        char[] input = data != null ? data.toCharArray() : null;
        // Both keyText and ivText must be non-null here, because clone is called on the arrays
        // built from them. The copies let the seed and offset be applied without changing the
        // caller's strings.
        char[] keyCopy = key.clone();
        char[] ivCopy = iv.clone();
        keyCopy[0] = (char) (seed ^ keyCopy[0]);
        ivCopy[2] += (char) offset;
        int length = input.length;

        char[] charArray = new char[length];

        while (index < length) {
            int state = stateIndex + 5;
            stepCounter = state % 128;
            if (state % 2 != 0) {
                CharMixer.mixChars(keyCopy, ivCopy, index);
                charArray[index] = (char) (int) ((input[index] | keyCopy[(index << 3) - 3] | mixKey) & saltValue ^ xorKey);
                index += 14;
                continue;
            }
            CharMixer.mixChars(keyCopy, ivCopy, index);
            // Before each character is XORed, mixChars updates the key copy for that index. The
            // key character used is (index + 3) % 4: index 0 uses keyCopy[3] and index 1 uses
            // keyCopy[0].
            charArray[index] = (char) (int) (input[index] ^ keyCopy[(index + 3) % 4] ^ mixKey ^ saltValue ^ xorKey);
            index++;
        }
        String decoded = new String(charArray);

        int state = stateIndex + 29;
        stepCounter = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return decoded;
    }

    /**
     * mixKey, xorKey and saltValue are folded into every decoded character, and no code in this
     * class reassigns them.
     */
    private static long mixKey;
    private static char xorKey = 0;
    private static int saltValue = -1294350988;


    @Override
    public String formatPair(byte msb, byte lsb) {
        stateIndex = (stepCounter + 31) % 128;
        // The two bytes are ANDed as sign-extended ints. For example, 0x0F & 0x3C gives "c". With
        // two negative bytes, (byte) 0xFF & (byte) 0xF0 gives 0xFFFFFFF0, which formats as
        // "fffffff0".
        String hex = Integer.toHexString(msb & lsb);
        int state = stepCounter + 49;
        stateIndex = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return hex;
    }
}
