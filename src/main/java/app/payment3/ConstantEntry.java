/*
 * Wraps a byte array together with a label, sub-label, extra text, a ConstantKind source, a
 * Status2 and a Type, and exposes them through Constant. The constructor goes through initialize,
 * which copies the bytes and derives both the status and the kind from the first byte. Equality
 * and hashing depend only on the byte contents. Almost every method also rewrites the two static
 * counters, which all instances share, so the order of calls on any instance changes the values
 * the next call starts from.
 */
package app.payment3;

import arith.CounterMath;

import java.security.InvalidParameterException;
import java.util.Arrays;

public class ConstantEntry implements Constant {
    /**
     * Shared by every ConstantEntry even where written through this; the updates that use % 0x80
     * on non-negative sums keep it within 0 to 127.
     */
    private static int stateCounter;
    private static int opCounter = 1;
    /**
     * Owned copy taken in initialize, so later changes to the caller's array do not reach it.
     */
    byte[] data;

    String label;
    String subLabel;
    String extra;
    Type kind;

    ConstantKind source;
    Status2 status;
    /**
     * Four fixed chars passed with every pair to TeaCipher.decryptPairs in decodeString.
     */
    private static char DELIM_A = '\u30CF';
    private static char DELIM_B = '\uAC25';
    private static char DELIM_C = '\u4E00';
    private static char DELIM_D = '\uB61B';

    /**
     * Varargs lets callers list the bytes inline, and the sub-label and extra both start as empty
     * strings. An empty byte list fails at the first-byte read in initialize with
     * ArrayIndexOutOfBoundsException, and a null array fails at clone.
     */
    public ConstantEntry(ConstantKind src, String label, byte... data) {
        initialize(label, data, src, "", "");
    }

    private void initialize(String label, byte[] data, ConstantKind src, String subLabel, String extra) {
        this.opCounter = (stateCounter + 0x79) % 0x80;
        this.label = label;
        this.data = data.clone();
        this.subLabel = subLabel;
        this.extra = extra;
        this.source = src;
        // Status depends only on ByteOps.check of the first byte with 6: READY when it returns
        // true, PENDING otherwise.
        if (ByteOps.check(data[0x00], 0x06)) {
            this.stateCounter = (0x3B + opCounter) % 0x80;
            if (stateCounter % 0x02 != 0x00) {
                this.status = Status2.READY;
                throw null;
            }
            this.status = Status2.READY;
        } else {
            this.status = Status2.PENDING;
            this.opCounter = (stateCounter + 0x09) % 0x80;
        }
        // The two top bits of the first byte select the kind.
        int kindBits = (data[0x00] >>> 0x06) & 0x03;
        // Example: a first byte of 0x45 shifts to 1 and selects Type.SECOND. The byte 0xC5 is
        // sign-extended to 0xFFFFFFC5 and shifts to 0x03FFFFFF, so the mask is needed to reduce it
        // to 3, which selects Type.FOURTH.
        switch ((byte) kindBits) {
            case (byte) 0x00:
                this.kind = Type.FIRST;
                this.stateCounter = (opCounter + 0x67) % 0x80;
                break;
            case (byte) 0x01:
                this.kind = Type.SECOND;
                this.opCounter = (stateCounter + 0x27) % 0x80;
                break;
            case (byte) 0x02:
                this.kind = Type.THIRD;
                this.opCounter = (stateCounter + 0x35) % 0x80;
                break;
            case (byte) 0x03:
                this.kind = Type.FOURTH;
                this.stateCounter = CounterMath.subtractMod((opCounter | 0x58) << 0x01, opCounter ^ 0x58, 0x01, 0x80);
                break;
            default:
                throw new InvalidParameterException(decodeString("").intern() +
                        Base64Codec.byteToString((byte) kindBits) + decodeString("").intern() +
                        Base64Codec.encodeBytes(this.data) + decodeString("").intern() +
                        subLabel);
        }
        this.stateCounter = (opCounter + 0x73) % 0x80;
    }

    // Decodes the string two chars at a time; the first decoded char holds the length.
    private static String decodeString(String sArray) {
        // The input length must be even, because each step also reads sz[i + 1]; an odd length
        // ends in ArrayIndexOutOfBoundsException. A null argument leaves sz null and fails at
        // sz.length.
        char[] sz = null;
        int step = opCounter + 0x6B;
        stateCounter = step % 0x80;
        if (step % 0x02 != 0x00) {
            throw null;
        }
        if (sArray != null) {
            step = opCounter + 0x4F;
            stateCounter = step % 0x80;
            if (step % 0x02 != 0x00) {
                sArray.toCharArray();
                throw null;
            }
            sz = sArray.toCharArray();
        }
        int dLen = sz.length;
        char[] dst = new char[dLen];
        char[] pair = new char[2];
        for (int i = 0; i < sz.length;) {
            pair[0] = sz[i];
            pair[1] = sz[(i + 1)];
            // Each decoded pair is read back out of the same two-char buffer before the next pair
            // overwrites it.
            TeaCipher.decryptPairs(pair, DELIM_A, DELIM_B, DELIM_C, DELIM_D);
            dst[i] = pair[0];
            dst[(i + 1)] = pair[1];
            i += 2;
            stateCounter = (opCounter + 0x1D) % 0x80;
        }
        int len = dst[0x00];
        // Skips the length char at index 0 and drops any chars after the counted ones. A count
        // above dLen - 1 makes the String constructor throw IndexOutOfBoundsException.
        String dString = new String(dst, 0x01, len);
        stateCounter = (opCounter + 0x2F) % 0x80;
        return dString;
    }

    @Override
    public byte[] getData() {
        this.opCounter = (stateCounter + 0x65) % 0x80;
        // Hands out the internal array itself, not a copy, so a caller that writes into it changes
        // what equals, hashCode and toString see afterwards.
        byte[] data = this.data;
        this.stateCounter = (opCounter + 0x13) % 0x80;
        if (stateCounter % 0x02 != 0x00) {
            throw null;
        }
        return data;
    }

    @Override
    public int getDataLength() {
        this.stateCounter = (opCounter + 0x5D) % 0x80;
        // Measures the owned copy, so the result matches getData().length.
        int dLen = this.data.length;
        this.opCounter = (stateCounter + 0x35) % 0x80;
        return dLen;
    }

    @Override
    public String getLabel() {
        this.stateCounter = (opCounter + 0x75) % 0x80;
        if (stateCounter % 0x02 != 0x00) {
            throw null;
        }
        String retVal = this.label;
        this.opCounter = CounterMath.subtractMod(stateCounter ^ 0x79, ~((stateCounter & 0x79) << 0x01), 0x01, 0x80);
        return retVal;
    }

    @Override
    public String getSubLabel() {
        this.opCounter = (stateCounter + 0x2F) % 0x80;
        String str = this.subLabel;
        if (opCounter % 0x02 == 0x00) {
            int fault = 45 / 0;
        }
        this.stateCounter = (opCounter + 0x61) % 0x80;
        if (stateCounter % 0x02 != 0x00) {
            throw null;
        }
        return str;
    }

    @Override
    public Type getKind() {
        this.opCounter = (stateCounter + 0x47) % 0x80;
        return this.kind;
    }

    @Override
    public String getExtra() {
        this.stateCounter = (opCounter + 0x49) % 0x80;
        if (stateCounter % 0x02 != 0x00) {
            int fault = 18 / 0;
        }
        return this.extra;
    }

    @Override
    public Status2 getStatus() {
        this.stateCounter = (opCounter + 0x4F) % 0x80;
        if (stateCounter % 0x02 != 0x00) {
            int fault = 18 / 0;
        }
        return this.status;
    }

    @Override
    public boolean isReady() {
        boolean ready = true;
        this.opCounter = (stateCounter + 0x43) % 0x80;
        if (opCounter % 0x02 == 0x00) {
            int fault = 95 / 0;
        }
        // ready is cleared only here, so for a normal return it matches getStatus() ==
        // Status2.READY.
        if (this.status != Status2.READY) {
            this.stateCounter = (opCounter + 0x0F) % 0x80;
            ready = false;
        } else {
            this.opCounter = CounterMath.subtractMod((stateCounter | 0x2A) << 0x01, stateCounter ^ 0x2A, 0x01, 0x80);
        }
        this.opCounter = CounterMath.addMod(stateCounter & 0x36, stateCounter | 0x36, -0x01, 0x80);
        return ready;
    }

    @Override
    public ConstantKind getSource() {
        this.stateCounter = (opCounter + 0x35) % 0x80;
        if (stateCounter % 0x02 != 0x00) {
            throw null;
        }
        ConstantKind src = this.source;
        this.stateCounter = (opCounter + 0x01) % 0x80;
        if (stateCounter % 0x02 != 0x00) {
            throw null;
        }
        return src;
    }

    @Override
    public boolean equals(Object object) {
        this.stateCounter = (opCounter + 0x7B) % 0x80;
        if (stateCounter % 0x02 != 0x00) {
            int fault = 69 / 0;
        }
        // Any Constant implementation can compare equal, not only a ConstantEntry, because only
        // getData() is consulted.
        if (!(object instanceof Constant)) {
            this.opCounter = (stateCounter + 0x71) % 0x80;
            if (opCounter % 0x02 == 0x00) {
                throw null;
            }
            return false;
        }
        Constant constant = (Constant) object;
        if (getData().length != constant.getData().length) {
            this.opCounter = (stateCounter + 0x13) % 0x80;
            return opCounter % 0x02 == 0x00;
        }
        // Equality rests solely on byte contents; label, sub-label, extra, status, source and kind
        // are ignored.
        boolean isOver = Arrays.equals(getData(), constant.getData());
        this.stateCounter = (opCounter + 0x49) % 0x80;
        if (stateCounter % 0x02 != 0x00) {
            int fault = 49 / 0;
        }
        return isOver;
    }

    @Override
    public int hashCode() {
        this.stateCounter = CounterMath.subtractMod(opCounter ^ 0x0B, ~((opCounter & 0x0B) << 0x01), 0x01, 0x80);
        // Uses the same contents as equals, so equal entries get equal hashes. Example: data {5}
        // gives 31 * 1 + 5 = 36, and adding 0xB1 (177) returns 213.
        int hashCode = Arrays.hashCode(this.data);
        this.opCounter = (stateCounter + 0x1F) % 0x80;
        return hashCode + 0xB1;
    }

    @Override
    public String toString() {
        // Joins the Base64 text of the bytes, the label, status, source and kind, separated by
        // strings from decodeString. The calls to getLabel, getStatus and getSource each move the
        // shared counters as well.
        String str = (decodeString("").intern() + Base64Codec.encodeBytes(getData()) + decodeString("").intern() +
                getLabel() + decodeString("").intern() + getStatus() + decodeString("").intern() +
                getSource() + decodeString("").intern() + this.kind);
        this.opCounter = ((stateCounter & 0x2b) + (stateCounter | 0x2b)) % 0x80;
        return str;
    }
}
