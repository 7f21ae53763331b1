/*
 * Holds one wallet CVM check that carries a BiometricInfo. The constructor binds the wallet card
 * model and the callback through BaseEntry and then stores the info. equals first checks the type
 * through matchesType and then compares the two infos. hashCode is derived from the info, or from
 * a constant seed when the info is null. Both methods reach the info through getInfo and call its
 * Object methods by reflection, with the method names produced by decodeString. Every method
 * advances the static flowState and flowStep pair, which all instances share.
 */
package app.payment3;

import arith.ModMath;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback;

public class BiometricCvmCheck extends BaseEntry {
    /**
     * Added to the length argument of decodeString and to any length read from a table, so callers
     * pass lengths shifted by this amount.
     */
    private static int lengthOffset = 104;
    // Control-flow counters
    private static int flowState;
    private static short[] shortData;
    /**
     * Both counters are static, so every instance and every thread steps the same pair; their
     * parity picks branches in the methods below.
     */
    private static int flowStep = 1;
    /**
     * decodeString reads from byteData when it is non-null and falls back to shortData only when
     * byteData is null.
     */
    private static byte[] byteData = {};
    /**
     * Added to the caller's position argument to form the first table index in decodeString.
     */
    private static int indexOffset = -2016752683;
    /**
     * Added to the i3 argument in decodeString to give the first output character.
     */
    private static int charOffset = 1143254351;
    /**
     * Set once by the constructor and possibly null; equals and hashCode both depend on it.
     */
    private final BiometricInfo info;

    public BiometricCvmCheck(CheckWalletCvmCallback callback, BiometricInfo info) {
        // Binds this entry to the wallet CVM card model and hands the callback to BaseEntry before
        // the info is stored.
        setCard(CardModel.CVM_WALLET);
        setService(callback);
        this.info = info;
    }

    // Decodes an encoded string from the byte or short table.
    private static String decodeString(int i, int i2, short s, int i3, byte b) {
        StringBuilder sb = new StringBuilder();
        int base = lengthOffset;
        // The length is i2 plus lengthOffset, unless that sum is -1; that value means the real
        // length is stored in the table at indexOffset + i.
        int length = i2 + base;
        int extra = 0;
        int i6 = 1;
        int fromTable;
        if (length == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bs = byteData;
            if (bs != null) {
                flowState = (flowStep + 77) % 128;
                length = (byte) (bs[indexOffset + i] + base);
            } else {
                length = (short) (shortData[indexOffset + i] + base);
            }
        }
        // A length of zero or less returns an empty string without reading either table.
        if (length > 0) {
            int i8 = i + length - 2 + indexOffset;
            if (fromTable != 0) {
                flowState = (flowStep + 83) % 128;
                // When the length came from a table, the start index moves one further so the
                // length entry itself is not read as data.
                extra = 1;
            } else {
                flowStep = (flowState + 87) % 128;
            }
            int index = i8 + extra;
            // The first character comes from i3 rather than from a table. Each later character
            // adds a table-derived delta to the previous one, so the output is cumulative.
            char c = (char) (i3 + charOffset);
            sb.append(c);
            for (; i6 < length; i6++) {
                byte[] bs = byteData;
                if (bs != null) {
                    int i10 = flowStep;
                    int i11 = i10 + 115;
                    flowState = i11 % 128;
                    int i12;
                    int i13;
                    // The counter's parity chooses between two byte transforms. One shifts right
                    // by s, masks with b and moves the index forward by 65. The other adds s, xors
                    // with b and moves the index back by one.
                    if (i11 % 2 != 0) {
                        i12 = index + 65;
                        i13 = (byte) (bs[index] >>> s) & b;
                    } else {
                        i12 = index - 1;
                        i13 = (byte) (bs[index] + s) ^ b;
                    }
                    c += i13;
                    i10 += 55;
                    flowState = i10 % 128;
                    index = i12;
                } else {
                    // The short table always uses the add-then-xor transform and walks backward.
                    c += (short) (shortData[index] + s) ^ b;
                    index--;
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Any throwable raised in the body is rethrown unchecked through sneakyThrow, including
        // the unwrapped cause of a reflective failure.
        try {
            int i = flowState;
            int i1 = i & 0x59;
            int i2 = i | 0x59;
            int i3 = ((i1 & i2) + (i1 | i2)) % 128;
            flowStep = i3;
            boolean z = false;
            if (obj == this) {
                int i4 = i3 & 0x35;
                int i5 = i4 - ~-(-(i3 ^ 0x35 | i4)) - 1;
                int i6 = i5 % 128;
                flowState = i6;
                boolean z1 = i5 % 2 == 0 ? true : z;
                int i7 = i6 & 0x1d;
                int i8 = -(-(i6 ^ 0x1d | i7));
                flowStep = ((i7 ^ i8) + ((i7 & i8) << 1)) % 128;
                return z1;
            }
            // Null and objects of other types fail here.
            if (!(obj instanceof BiometricCvmCheck)) {
                flowStep = ((i ^ 9) + ((i & 9) << 1)) % 128;
                return false;
            }
            BiometricCvmCheck other = (BiometricCvmCheck) obj;
            // Asks the other object whether this one is of its type, which matchesType answers
            // with an instanceof check.
            if (!other.matchesType(this)) {
                int i4 = flowStep;
                int i5 = i4 & 0x13;
                int i6 = (((i4 ^ 0x13 | i5) << 1) - ((i4 | 0x13) & ~i5)) % 128;
                flowState = i6;
                int i7 = i6 & 0x47;
                int i8 = (i6 | 0x47) & ~i7;
                int i9 = i7 << 1;
                flowStep = ((i8 & i9) + (i9 | i8)) % 128;
                return false;
            }
            BiometricInfo info2 = getInfo();
            BiometricInfo info3 = other.getInfo();
            // A null info matches only a null info. The mismatch returns false, and when both are
            // null the code falls through to the shared true result below.
            if (info2 == null) {
                int i4 = flowStep;
                int i5 = (i4 & 0x3c) + (i4 | 0x3c) - 1;
                int i6 = i5 % 128;
                flowState = i6;
                if (i5 % 2 != 0) {
                    throw null;
                }
                if (info3 != null) {
                    flowStep = ModMath.sumMod(i6 & 0x70, i6 | 0x70, 1, 128);
                    flowState = (flowStep + 125) % 128;
                    return false;
                }
            } else {
                int i4 = flowState;
                flowStep = ModMath.shiftedDifferenceMod((i4 | 0x5e) << 1, i4 ^ 0x5e, -1, 128);
                boolean booleanValue;
                try {
                    // The other info, possibly null, becomes the single argument of an Object
                    // method looked up by a decoded name and invoked on this info. The Boolean
                    // result is unboxed, so a null return would throw.
                    Object[] objArr = {info3};
                    booleanValue = (Boolean) Object.class
                            .getMethod(decodeString(2016752683, -98, (short) 0, -1143254250, (byte) 61).intern(), Object.class)
                            .invoke(info2, objArr);
                } catch (Throwable e) {
                    // The cause is rethrown when there is one, such as the invoked method's own
                    // exception wrapped by reflection; otherwise the throwable itself is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!booleanValue) {
                    flowState = (flowStep + 125) % 128;
                    return false;
                }
            }
            int i4 = flowState;
            int i5 = i4 & 0x21;
            int i6 = i5 + (i4 ^ 0x21 | i5);
            flowStep = i6 % 128;
            if (i6 % 2 == 0) {
                throw null;
            }
            return true;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            int i = flowStep;
            flowState = ((i ^ 0x23) + ((i & 0x23) << 1)) % 128;
            BiometricInfo info2 = getInfo();
            // Seed used when info is null; on an even counter value it becomes 43 instead.
            int hashCode = 25;
            if (info2 == null) {
                int i2 = flowStep;
                int i3 = (i2 ^ 0x2d) + ((i2 & 0x2d) << 1);
                int i4 = i3 % 128;
                flowState = i4;
                if (i3 % 2 == 0) {
                    hashCode = 43;
                }
                flowStep = ((i4 & 0x61) + (i4 | 0x61)) % 128;
            } else {
                int i2 = flowStep;
                flowState = ModMath.sumMod(i2 & 0x7c, i2 | 0x7c, 1, 128);
                try {
                    // Invokes a no-argument Object method, found by a decoded name, on the info
                    // and unboxes its Integer result as the hash.
                    hashCode = (Integer) Object.class
                            .getMethod(decodeString(2016752688, -96, (short) 0, -1143254247, (byte) 105).intern(), null)
                            .invoke(info2, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int i3 = flowState;
                int i4 = i3 & 0x19;
                flowStep = (i4 + (0x19 ^ i3 | i4)) % 128;
            }
            // These three steps reduce to hash + 59: -~-(-h) is h + 1, (0x3b & x) + (x | 0x3b) is
            // x + 59, and ~y + (y << 1) is y - 1. For example, seed 25 gives 84 and seed 43 gives
            // 102; large hashes wrap in int arithmetic.
            int i2 = -~-(-hashCode);
            int i3 = (0x3b & i2) + (i2 | 0x3b);
            int i4 = ~i3 + (i3 << 1);
            int i5 = flowStep;
            int i6 = (i5 | 5) << 1;
            int i7 = -(i5 ^ 5);
            flowState = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
            return i4;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the stored info unchanged after stepping both counters; equals and hashCode read the
     * info through here rather than from the field.
     */
    public BiometricInfo getInfo() {
        int i = flowStep;
        int i1 = i & 0x37;
        int i2 = i ^ 0x37 | i1;
        int i3 = flowState = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        BiometricInfo biometricInfo = this.info;
        int i4 = i3 + 115;
        flowStep = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 20 / 0;
        }
        return biometricInfo;
    }

    /**
     * Reports whether obj is a BiometricCvmCheck, so null gives false, and steps the counters as a
     * side effect.
     */
    public boolean matchesType(Object obj) {
        int i = flowState;
        int i1 = ((i | 0x19) << 1) - (i ^ 0x19);
        flowStep = i1 % 128;
        if (i1 % 2 == 0) {
            boolean z = obj instanceof BiometricCvmCheck;
            throw null;
        }
        boolean z = obj instanceof BiometricCvmCheck;
        flowStep = ((i & ~0xf | ~i & 0xf) + ((i & 0xf) << 1)) % 128;
        return z;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original throwable
        // propagates unchanged. The declared return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
