package app.payment3;

public final class DecodedStatus extends BaseSession2 {
    private static char tableWidth = '\u0001';
    // Counters for the opaque branch guards; their parity selects the live paths.
    private static int checkSeed = 1;
    private static final String PASTE = null;
    private static final byte DECODE_KEY = 7;
    private static int checkCounter;
    private static DecodedStatus instance;
    private static final byte CLEAR_FLAG = 0;
    private static char[] charsMaker = {'4'};
    private Payload status;

    public static DecodedStatus fromBytes(byte[] bArr) {
        int i = checkCounter + 73;
        checkSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new DecodedStatus();
        }
        instance.load(bArr);
        DecodedStatus decodedStatus = instance;
        int next = checkSeed + 21;
        checkCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return decodedStatus;
    }

    private static String decode(String str, byte b, int i) {
        char[] chars = str != null ? str.toCharArray() : null;
        char[] table = charsMaker;
        char width = tableWidth;
        char[] decoded = new char[i];
        if (i % 2 != 0) {
            int step = checkCounter + 81;
            int next = step % 128;
            checkSeed = next;
            if (step % 2 == 0) {
                i += 26;
                decoded[i] = (char) (chars[i] << b);
            } else {
                i--;
                decoded[i] = (char) (chars[i] - b);
            }
            next += 5;
            checkCounter = next % 128;
        }
        if (i > 1) {
            // characters are decoded pairwise through the lookup table
            for (int pos = 0; pos < i; pos += 2) {
                char first = chars[pos];
                int pair = pos + 1;
                char second = chars[pair];
                if (first == second) {
                    decoded[pos] = (char) (first - b);
                    decoded[pair] = (char) (second - b);
                } else {
                    int row1 = CharUtils.quotient(first, width);
                    int col1 = CharUtils.remainder(first, width);
                    int row2 = CharUtils.quotient(second, width);
                    int col2 = CharUtils.remainder(second, width);
                    if (col1 == col2) {
                        int shifted1 = CharUtils.wrapIndex(row1, width);
                        int shifted2 = CharUtils.wrapIndex(row2, width);
                        int index1 = CharUtils.cellIndex(shifted1, col1, width);
                        int index2 = CharUtils.cellIndex(shifted2, col2, width);
                        decoded[pos] = table[index1];
                        decoded[pair] = table[index2];
                    } else if (row1 == row2) {
                        checkSeed = (checkCounter + 109) % 128;
                        int shifted1 = CharUtils.wrapIndex(col1, width);
                        int shifted2 = CharUtils.wrapIndex(col2, width);
                        int index1 = CharUtils.cellIndex(row1, shifted1, width);
                        int index2 = CharUtils.cellIndex(row2, shifted2, width);
                        decoded[pos] = table[index1];
                        decoded[pair] = table[index2];
                    } else {
                        int index1 = CharUtils.cellIndex(row1, col2, width);
                        int index2 = CharUtils.cellIndex(row2, col1, width);
                        decoded[pos] = table[index1];
                        decoded[pair] = table[index2];
                    }
                }
            }
        }
        return new String(decoded);
    }

    public Payload getStatus() {
        int i = checkCounter;
        int step = i + 97;
        checkSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        Payload payload = this.status;
        i += 89;
        checkSeed = i % 128;
        return payload;
    }

    @Override
    public boolean isSupported() {
        this.status = null;
        byte flag = byteFlags.readFlag(data);
        boolean passed = true;
        if (flag != 0) {
            this.status = Payload.VALID;
        } else if (byteFlags.readLength(data) == 0 || !ByteCodec2.lookup(byteFlags.readKey(data), (byte) 7).equals(decode("y", (byte) 69, 1).intern())) {
            this.status = Payload.INVALID;
        }
        if (this.status == null) {
            checkCounter = (checkSeed + 119) % 128;
        } else {
            passed = false;
        }
        checkCounter = (checkSeed + 79) % 128;
        return passed;
    }

    @Override
    public Object getValue() {
        int i = checkCounter + 97;
        checkSeed = i % 128;
        if (i % 2 == 0) {
            getStatus();
            throw null;
        }
        return getStatus();
    }
}
