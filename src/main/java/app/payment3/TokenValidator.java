/*
 * Checks a byte buffer against constants held in a character table. of returns one shared
 * instance, stores a copy of the raw data, and sets a byte position and offset from the
 * AuthConfig. matchesPrimary and isSupported then take six bytes at the position and two at the
 * offset, render them with toHex, and compare the results with strings rebuilt by decode. Because
 * the instance is shared, each call to of replaces the data, position and offset seen by every
 * holder of it. getValue reports a fixed Payload state.
 */
package app.payment3;

public final class TokenValidator extends BaseSession2 {

    /**
     * These are start offsets for the two-byte slice: 43 for FIRST, 31 for SECOND and 19
     * otherwise, as assigned in of.
     */
    private static final int CODE_LEN_A = 43;
    private static final int MODE_B = 31;
    private static final int MODE_DEFAULT = 19;
    private static final int LIMIT_SIX = 6;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_DEFAULT = 5;

    private static TokenValidator sInstance;

    /**
     * mPosition starts the six-byte slice and mOffset the two-byte slice. The data must hold six
     * bytes from mPosition and two from mOffset, or System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    private int mPosition, mOffset;

    private static int sCounter = 1, sGuard = 0;

    private static long sKey = 4971438736006696514L;

    private static char[] sTable = {'0', '\uce72', '\u9cb4', '\u6af6', '\u3938', '\u077a', '\ud5bc', '\ua3fe', '\u7220',
            '\u4062', '\u0ea4', '\udce6', '4', '\uce73', '\u9cb5', '\u6af7', '\u9bef', '\u55a8', '\u076c', '\uf12c',
            '4', '\uce75', '\u9cbc', '\u6af2', '7', '\uce77', '\u9cb6', '\u6af5'};

    private byte[] mData;

    private TokenValidator() {

    }

    /**
     * Data is stored before the offsets are set. Only the default case moves the position to 5, so
     * FIRST and SECOND read their six-byte slice from byte 0. For example, with SECOND the
     * two-byte slice is bytes 31 and 32.
     */
    public static TokenValidator of(AuthConfig authConfig, byte[] rawData) {
        int counter = sCounter + 19;
        sGuard = counter % 128;
        if (counter % 2 != 0) {
            TokenValidator instance = sInstance;
            int trap = 83 / 0;
            if (instance == null) {
                sInstance = new TokenValidator();
            }
        } else if (sInstance == null) {
            sInstance = new TokenValidator();
        }
        sInstance.setData(rawData);
        switch (authConfig) {
            case FIRST:
                sInstance.setOffset(CODE_LEN_A);
                sInstance.setPosition(0);
                break;
            case SECOND:
                sInstance.setOffset(MODE_B);
                sInstance.setPosition(0);
                break;
            default:
                sInstance.setOffset(MODE_DEFAULT);
                sInstance.setPosition(5);
                sGuard = (sCounter + 45) % 128;
                break;
        }
        return sInstance;
    }

    // Decodes a constant stored in sTable.
    private static String decode(int offset, int length, char key) {
        sGuard = (sCounter + 45) % 128;
        char[] token = new char[length];
        for (int i = 0; i < length; i++) {
            sCounter = (sGuard + 89) % 128;
            // Each char is the table char XORed with the low 16 bits of sKey * i and with key. At
            // i = 0 the product is 0, so the first char depends only on the table and key.
            token[i] = (char) (sTable[offset + i] ^ sKey * i ^ key);
        }
        return new String(token);
    }

    private void setPosition(int position) {
        int counter = sCounter = (sGuard + 87) % 128;
        mPosition = position;
        int next = counter + 91;
        sGuard = next % 128;
        if (next % 2 != 0) {
            int trap = 64 / 0;
        }
    }

    public void setData(byte[] data) {
        int counter = sGuard + 27;
        sCounter = counter % 128;
        int parity = counter % 2;
        // clone makes a separate array, so later changes to the caller's array do not reach mData.
        // A null argument throws NullPointerException here.
        byte[] tempData = data.clone();
        if (parity == 0) {
            this.mData = tempData;
            throw null;
        }
        this.mData = tempData;
        int next = sCounter + 25;
        sGuard = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Appends byteToHex for the slice bytes. The step is 1 when sGuard + 35 is odd and 13 when it
     * is even. Since byteToHex rewrites sGuard, the counters decide which bytes end up in the
     * string.
     */
    private String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int length = data.length;
        sCounter = (sGuard + 15) % 128;
        int i = 0;
        while (i < length) {
            int counter = sGuard + 35;
            sCounter = counter % 128;
            if (counter % 2 == 0) {
                sb.append(byteToHex(data[i]));
                i += 13;
                continue;
            }
            sb.append(byteToHex(data[i]));
            i++;
        }
        return sb.toString();
    }

    /**
     * Each nibble is written as a decimal number, not as a hex digit. Masking with 240 before the
     * shift removes the sign extension of negative bytes, keeping the high nibble within 0 to 15.
     * For example, 0x3C gives "3" then "12", so "312", and 0x05 gives "05".
     */
    private String byteToHex(byte num) {
        String hexDigits =
                String.valueOf((byte) (((num & 240) >>> 4) & 15)) +
                        String.valueOf((byte) ((num & 15)));
        sGuard = (sCounter + 103) % 128;
        if ((sCounter + 103) % 128 % 2 != 0) {
            throw null;
        }
        return hexDigits;
    }

    private void setOffset(int offset) {
        int counter = sGuard + 35;
        sCounter = counter % 128;
        int parity = counter % 2;
        mOffset = offset;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Compares the six bytes at mPosition, as rendered by toHex, with the 12-character string
     * decoded from table entries 0 to 11. It returns true only on an exact match.
     */
    public boolean matchesPrimary() {
        sGuard = (sCounter + 97) % 128;
        byte[] payloadPart = new byte[6];
        System.arraycopy(mData, mPosition, payloadPart, 0, 6);
        String generated = decode(0, 12, (char) 0);
        String tag = toHex(payloadPart);
        boolean b = (generated.intern()).equals(tag);
        sGuard = (sCounter + 77) % 128;
        if (((sCounter + 77) % 128) % 2 != 0) {
            int i6 = 31 / 0;
        }
        return b;
    }

    /**
     * Returns true when the six-byte slice does not match that same decoded string. With a
     * matching slice, the two-byte slice at mOffset must equal one of several four-character
     * strings decoded from the table, or false is returned.
     */
    @Override
    public boolean isSupported() {
        byte[] headerPart = new byte[6];
        System.arraycopy(mData, mPosition, headerPart, 0, 6);
        if (!decode(0, 12, (char) 0).intern().equals(toHex(headerPart))) {
            return true;
        }
        byte[] typePart = new byte[2];
        System.arraycopy(mData, mOffset, typePart, 0, 2);
        if (!decode(12, 4, (char) 0).intern().equals(toHex(typePart))) {
            sCounter = (sGuard + 47) % 128;
            if (!decode(16, 4, (char) 39899).intern().equals(toHex(typePart))
                    && !decode(20, 4, (char) 0).intern().equals(toHex(typePart))) {
                int counter = sCounter + 37;
                sGuard = counter % 128;
                // The last candidate is chosen by the parity of sCounter + 37; when the sum is
                // even, table entries 24 to 27 are used.
                if (counter % 2 != 0
                        ? !decode(104, 4, (char) 0).intern().equals(toHex(typePart))
                        : !decode(24, 4, (char) 0).intern().equals(toHex(typePart))) {
                    return false;
                }
            }
        }
        sGuard = (sCounter + 33) % 128;
        return true;
    }

    @Override
    public Object getValue() {
        sCounter = (sGuard + 61) % 128;
        Object result = getState();
        sCounter = (sGuard + 77) % 128;
        return result;
    }

    /**
     * Returns Payload.PENDING whatever data is stored. getValue passes this result on as an
     * Object.
     */
    public Payload getState() {
        sGuard = (sCounter + 93) % 128;
        Payload payload = Payload.PENDING;
        if ((sCounter + 93) % 128 % 2 != 0) {
            payload = Payload.PENDING;
            int i3 = 62 / 0;
        }
        return payload;
    }

}
