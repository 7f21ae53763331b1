/*
 * Carries a CVM type for a request entry. The full constructor sets a single default card, the
 * callback as service, the CVM type and the CVM_REQUEST category, and then submits. equals and
 * hashCode look only at cvmType, calling methods on it by reflection under names that decodeString
 * builds from the lookup tables. decodeString and the accessors also step the static counters
 * stateB and stateC, each reduced modulo 128.
 */
package app.payment3;

import analytics.EventCategory;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

public class CvmVerifier8 extends BaseEntry {
    /**
     * Leaves cvmType null and submits nothing.
     */
    public CvmVerifier8() {
    }

    public CvmVerifier8(CvmType cvmType, IResultCallback callback) {
        setCards(new CardModel[]{CardModel.DEFAULT_CARD});
        setService(callback);
        // cvmType is assigned before setRequest and submit, so it is already set when the entry is
        // submitted.
        this.cvmType = cvmType;
        setRequest(EventCategory.CVM_REQUEST);
        submit();
    }

    // Decodes an obfuscated string from the lookup tables.
    private static String decodeString(int index, int offset, short shortKey, int seedKey, byte byteKey) {
        // Builds the text one char at a time. The first char is seedKey + keyB, and each later
        // char adds to the previous one a table entry shifted by shortKey and XORed with byteKey.
        StringBuilder builder = new StringBuilder();
        int shift = shiftA;
        // count is the output length, offset + shiftA; a sum of -1 means the length is read from
        // the table at keyA + index instead, as with offset -26 and shiftA 25.
        int count = offset + shift;
        int pos = 0;
        int start = 1;
        int flag;
        if (count == -1) {
            flag = 1;
        } else {
            flag = 0;
        }
        if (flag != 0) {
            int next = stateC + 93;
            stateB = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            byte[] bytes = byteTable;
            if (bytes != null) {
                // byteTable is used whenever it is non-null, otherwise shortTable; shiftA is added
                // in both cases.
                count = (byte) (bytes[keyA + index] + shift);
            } else {
                count = (short) (shortTable[keyA + index] + shift);
            }
        }
        // A length of zero or less skips decoding, so an empty string comes back.
        if (count > 0) {
            int next = stateB + 11;
            stateC = next % 128;
            int base;
            if (next % 2 != 0) {
                // Which formula sets the starting cursor depends on the parity of the stepped
                // counter; pos adds 1 when the length came from the table.
                base = (index * count << 5) - keyA;
                if (flag != 0) {
                    pos = 1;
                }
            } else {
                base = index + count - 2 + keyA;
                if (flag != 0) {
                    pos = 1;
                }
            }
            int cursor = base + pos;
            char c = (char) (seedKey + keyB);
            builder.append(c);
            // Appends count - 1 more chars, moving the cursor down one entry each time.
            for (; start < count; start++) {
                byte[] bytes = byteTable;
                int nextCursor;
                if (bytes != null) {
                    nextCursor = cursor - 1;
                    c += (byte) (bytes[cursor] + shortKey) ^ byteKey;
                    stateC = (stateB + 3) % 128;
                } else {
                    short[] shorts = shortTable;
                    nextCursor = cursor - 1;
                    c += (short) (shorts[cursor] + shortKey) ^ byteKey;
                }
                cursor = nextCursor;
                builder.append(c);
            }
        }
        String result = builder.toString();
        int next = stateC + 41;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Not reassigned in this class, so decodeString always reads from it rather than shortTable.
     */
    private static byte[] byteTable = {-19, -113, -125, 100, -116, -124, -17, -82, 90, -125, 116, 90, -67, 86};
    private static int shiftA = 25;
    private static int keyA = 1780360445;
    private static int keyB = 15829328;
    private static int stateB = 1;
    private static int stateC;
    /**
     * Not assigned in this class; it is read only when byteTable is null.
     */
    private static short[] shortTable;
    /**
     * Package-private; equals and hashCode read it through getCvmType.
     */
    CvmType cvmType;

    public CvmType getCvmType() {
        int current = stateC;
        // Reduces to stateC + 33.
        int calc = (current ^ 0x21) + ((current & 0x21) << 1);
        stateB = calc % 128;
        if (calc % 2 == 0) {
            throw null;
        }
        return cvmType;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can reject the
     * comparison.
     */
    public boolean canEqual(Object other) {
        int current = stateB;
        int next = current + 89;
        stateC = next % 128;
        if (next % 2 != 0) {
            boolean flag = other instanceof CvmVerifier8;
            throw null;
        }
        boolean flag = other instanceof CvmVerifier8;
        // Reduces to stateB + 47.
        int calc = (current ^ 0x2f) + ((current & 0x2f) << 1);
        stateC = calc % 128;
        if (calc % 2 != 0) {
            throw null;
        }
        return flag;
    }

    @Override
    public boolean equals(Object other) {
        // Checks identity, then type, then the other object's canEqual, then the two cvmType
        // values. Any throwable is rethrown as it is through sneakyThrow.
        try {
            int current = stateB;
            // The expression reduces to stateB + 89.
            int calc = (((current ^ 0x59 | current & 0x59) << 1) - (~current & 0x59 | current & ~0x59)) % 128;
            stateC = calc;
            if (other == this) {
                int low = calc & 0x41;
                int rest = ~low & (calc | 0x41);
                int carry = -(-(low << 1));
                stateB = ((rest ^ carry) + ((carry & rest) << 1)) % 128;
                return true;
            }
            if (!(other instanceof CvmVerifier8)) {
                int low = calc & 0x71;
                int combined = -(-(calc | 0x71));
                int next = (stateB = (((low | combined) << 1) - (low ^ combined)) % 128) + 41;
                stateC = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return false;
            }
            CvmVerifier8 that = (CvmVerifier8) other;
            if (!that.canEqual(this)) {
                int value = stateC;
                int low = value & 0x1b;
                int combined = -(-(value ^ 0x1b | low));
                int next = (low & combined) + (combined | low);
                stateB = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return false;
            }
            CvmType type1 = getCvmType();
            CvmType type2 = that.getCvmType();
            l1: {
                // Two null types count as equal; a null on only one side reaches the false return.
                if (type1 == null) {
                    int value = stateB;
                    int low = value & 0x1f;
                    int rest = (value | 0x1f) & ~low;
                    int carry = low << 1;
                    int next = ((rest | carry) << 1) - (rest ^ carry);
                    int index = next % 128;
                    stateC = index;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    if (type2 == null) {
                        break l1;
                    }
                    index += 93;
                    stateB = index % 128;
                } else {
                    int value = stateB;
                    int flipped = value ^ 0x4f;
                    int carry = (value & 0x4f) << 1;
                    int next = (stateC = (((flipped | carry) << 1) - (carry ^ flipped)) % 128) + 31;
                    stateB = next % 128;
                    int parity = next % 2;
                    try {
                        if (parity == 0) {
                            Object[] os = new Object[0];
                            os[1] = type2;
                            // Looks up on Object a one-argument method whose name comes from
                            // decodeString, invokes it on type1 with type2, and lets its Boolean
                            // result decide equality.
                            if ((Boolean) Object.class.getMethod(decodeString(-1780360445, 30, (short) 1, -15829227, (byte) 26).intern(), Object.class).invoke(type1, os)) {
                                break l1;
                            }
                        } else {
                            Object[] os1 = {type2};
                            if (!!(Boolean) Object.class.getMethod(decodeString(-1780360445, -26, (short) 0, -15829227, (byte) -120).intern(), Object.class).invoke(type1, os1)) {
                                break l1;
                            }
                        }
                    } catch (Throwable e) {
                        // Reflection wraps what the invoked method throws; the cause is rethrown
                        // so callers see the original exception, and the wrapper is thrown only
                        // when there is no cause.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // Reached when the two types were found to differ.
                int value = stateC;
                int low = value & 0x63;
                int combined = -(-(value ^ 0x63 | low));
                int next = (low ^ combined) + ((combined & low) << 1);
                stateB = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return false;
            }
            int last = stateC;
            int low = last & 0x53;
            stateB = Arithmetic.BitOps.mix((last | 0x53) & ~low, ~-(-(low << 1)), 1, 128);
            return true;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public int hashCode() {
        // The hash is part1 + part2. part1 is 0 or 59 by the parity of the stepped counter, and
        // part2 is 43 for a null type or the Integer that a no-argument method with a decoded name
        // returns. With stateC at 0, calc is 61, which is odd, so a null type yields 59 + 43 =
        // 102.
        try {
            int current = stateC;
            int calc = (current ^ 0x3d) + ((current & 0x3d) << 1);
            stateB = calc % 128;
            int parity = calc % 2;
            CvmType type = getCvmType();
            int part1;
            int part2;
            l1: {
                l2: {
                    if (parity == 0) {
                        part1 = 0;
                        if (type != null) {
                            break l2;
                        }
                    } else {
                        part1 = 59;
                        if (type != null) {
                            break l2;
                        }
                    }
                    int value = stateC;
                    stateB = Arithmetic.BitOps.mix((value ^ 0x35 | value & 0x35) << 1, ~-(~value & 0x35 | value & ~0x35), 1, 128);
                    part2 = 43;
                    break l1;
                }
                int before = stateC;
                int masked = before & 0x3d;
                stateB = Arithmetic.BitOps.mix(masked, ~(before ^ 0x3d | masked), 1, 128);
                try {
                    // Null parameter types and null arguments make getMethod and invoke treat the
                    // method as taking no arguments.
                    part2 = (Integer) Object.class.getMethod(decodeString(-1780360439, -26, (short) 0, -15829224, (byte) -81).intern(), null).invoke(type, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = stateB;
                int low = after & 0x21;
                int combined = after ^ 0x21 | low;
                stateC = ((low & combined) + (combined | low)) % 128;
            }
            int sum = part1 + part2;
            int last = stateC;
            int lowBits = last & 0x45;
            int next = lowBits - ~(last ^ 0x45 | lowBits) - 1;
            stateB = next % 128;
            if (next % 2 == 0) {
                int unused = 1 / 0;
            }
            return sum;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is erased, so a checked throwable passes through without a throws clause; the
        // RuntimeException return type lets callers write throw sneakyThrow(ex).
        throw (T) t;
    }
}
