/*
 * Converts text to and from an encoded form through an 8-byte buffer inherited from
 * RandomBytesProvider. encrypt fills the buffer via prepareKey and encodes it with ByteCodec,
 * while decrypt decodes its input into the buffer and passes it to toText. The keyed variants and
 * hash always throw an EnrollmentException whose message is rebuilt at run time from a static
 * table and suffixed with the channel name. The static initializer fills the table and keys before
 * any such message can be built.
 */
package app.payment3;

import analytics.Channel;

public class StringDecryptor extends RandomBytesProvider {
    private static final int BLOCK_SIZE3= 8;
    private static byte[] byteTable;
    private static short[] shortTable;
    private static int offset;
    private static int xorKey;
    private static int addKey;
    private static final Channel MESSAGES = Channel.DEFAULT;
    private static int stateTick;
    private static int stateCounter = 1;

    public StringDecryptor() {
        this.buffer = new byte[BLOCK_SIZE3];
    }

    @Override
    public String encrypt(String input) throws EnrollmentException {
        stateTick = (stateCounter + 107) % 128;
        this.prepareKey(input, MESSAGES);
        String result = ByteCodec.encode(this.buffer);
        stateTick = (stateCounter + 43) % 128;
        return result;
    }

    @Override
    public String encryptWithKey(String input, String key) throws EnrollmentException {
        throw new EnrollmentException(
               decodeChars(-1320005671,-15,(short)(0),-2023680212,(byte)(0)).intern()
                        +MESSAGES.getName());
    }

    @Override
    public String decrypt(String input) throws EnrollmentException {
        stateCounter = (stateTick + 11) % 128;
        try {
            // Every exception from decoding, checked or not, is wrapped so that callers only see
            // EnrollmentException; on success the buffer takes the decoded length, not necessarily
            // 8.
            this.buffer = ByteCodec.decode(input);
        } catch (Exception ex) {
            throw new EnrollmentException(ex);
        }
        stateCounter = (stateTick + 13) % 128;
        return this.toText(this.buffer);
    }

    @Override
    public String decryptWithKey(String input, String key) throws EnrollmentException {
        throw new EnrollmentException(
                decodeChars(-1320005671,-15,(short)(0),-2023680212,(byte)(0)).intern()
                        +MESSAGES.getName());
    }

    @Override
    public String hash(String input) throws EnrollmentException {
        throw new EnrollmentException(
                decodeChars(-1320005618,-15,(short)(0),-2023680212,(byte)(0)).intern()
                        +MESSAGES.getName());
    }

    static {
        // Runs before any static use of the class, so offset, the table and both keys are set
        // before decodeChars is called.
        initTables();
        int t1 = stateTick + 93;
        stateCounter = t1 % 128;
        if (t1 % 2 == 0) throw null;
    }

    // Decodes one encoded string from the tables
    private static String decodeChars(int key, int len, short shortKey, int base, byte xorMask) {
        StringBuilder sb = new StringBuilder();
        // Each call here passes -15, which with offset 14 gives -1 and selects the length-prefixed
        // form below.
        int length = len + offset;
        int step = 1;
        boolean fromByte = false;

        if (length == -1) {
            fromByte = true;
            stateCounter = (stateTick + 27) % 128;
        }

        if (fromByte) {
            stateCounter = (stateTick + 123) % 128;
            if (byteTable != null) {
                stateTick = (stateCounter + 99) % 128;
                // The length comes from the table entry at key + xorKey, plus offset, and the sum
                // is narrowed to a byte.
                length = (byte) (byteTable[xorKey + key] + offset);
            } else {
                length = (short) (shortTable[xorKey + key] + offset);
            }
        }

        // A non-positive length yields an empty string without touching the table further.
        if (length <= 0) {
            return sb.toString();
        }

        // The cursor starts at the last entry of the run that follows the length entry, so entries
        // are read from key + xorKey + length - 1 down to key + xorKey + 1, giving length - 1
        // steps.
        int cursor = key + length - 2 + xorKey + (fromByte ? 1 : 0);
        // The first character is base + addKey, truncated to its low 16 bits.
        char first = (char) (base + addKey);
        sb.append(first);

        while (step < length) {
            stateTick = (stateCounter + 25) % 128;
            if ((stateTick % 2 != 0)) {
                throw null;
            }
            if (byteTable != null) {
                // Each later character is the previous one plus the byte-narrowed sum of the entry
                // and shortKey, XORed with xorMask; the compound assignment narrows the result
                // back to char, wrapping modulo 65536.
                first += (byte) (byteTable[cursor] + shortKey) ^ xorMask;
                cursor--;
            } else {
                first += (short) (shortTable[cursor] + shortKey) ^ xorMask;
                cursor--;
                stateTick = (stateCounter + 53) % 128;
            }
            sb.append(first);
            step++;
        }
        return sb.toString();
    }

    /**
     * Public, so a later call resets offset, table and keys to these same values.
     */
    public static void initTables() {
        offset = 14;
        byteTable = new byte[]{39, -84, 19, -12, -2, -3, 44, 38, -75, 8, -12, 3, 42, 34, -46, 5, -7, 48, -69, -3, -12, 84, -82, 3, 9, 70, -84, 6, 13, -21, 17,
                -7, 7, -13, 82, -84, 5, 1, 78, -83, 10, 73, -69, 1, -11, 7, -12, 15, -8, 77, -69, -3, 20, 38, -84, 19, -12, -2, -3, 44, 38, -75, 8, -12, 3, 42, 34,
                -46, 5, -7, 48, -69, -3, -12, 84, -82, 3, 9, 70, -84, 6, 13, -21, 17, -7, 7, -13, 82, -84, 5, 1, 78, -83, 10, 73, -68, -11, 7, -12, 15, -8, 77, -69, -3, 20};
        xorKey = 1320005671;
        addKey = -23 + -10 + 2023680329;
    }
}
