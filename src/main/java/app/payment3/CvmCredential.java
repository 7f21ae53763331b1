/*
 * Holds a CVM type and biometric info as a request entry built on BaseEntry, with equals and
 * hashCode based on those two fields. The four-argument constructor fills the inherited title,
 * callback, cards, attributes and request category, then calls start(), so the entry starts during
 * construction. equals and hashCode reach the fields' own methods through reflective calls on
 * Object methods whose names come from decodeString, and they rethrow the target's exception when
 * a call fails. The static cursor and marker are shared by every instance, and most methods step
 * them.
 */
package app.payment3;

import analytics.ConfigFields;
import analytics.EventCategory;

import arith.ModArith;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;

public class CvmCredential extends BaseEntry {

    /**
     * The key XORed into every char decodeString produces.
     */
    private static long decodeKey = 1326967804626565565L;
    /**
     * Static counters shared by all instances; cursor starts at 1 and marker at 0.
     */
    private static int cursor = 1;
    private static int marker;
    /**
     * Package-private; equals and hashCode read them through the getters.
     */
    CvmType cvmType;
    BiometricInfo biometricInfo;

    /**
     * Leaves both fields null and does not call start.
     */
    public CvmCredential() {
    }

    public CvmCredential(String requestTitle, CvmType type, IResultCallback iResultCallback, BiometricInfo biometricInfo) {
        this.setTitle(requestTitle);
        this.setService(iResultCallback);
        this.setCards(CardModel.of(CardModel.DEFAULT_CARD));
        this.cvmType = type;
        this.biometricInfo = biometricInfo;
        // type.name() is called here, so type must not be null; the name is stored under CVM_TYPE.
        getAttributes().put(ConfigFields.CVM_TYPE, type.name());
        this.setRequest(EventCategory.CARD_EVENT);
        // Runs last, after every field and attribute has been set.
        this.start();
    }

    /**
     * Treats the first char as a key and XORs each later char with a mix of its position, that key
     * and decodeKey; the output is one char shorter than the input.
     */
    private static String decodeString(String input) {
        Object data = input;
        int step = marker + 19;
        cursor = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        char[] inputChars = (char[]) (input != null ? input.toCharArray() : data);
        char keyChar = inputChars[0];
        int length = inputChars.length;
        int i = 1;
        char[] outputChars = new char[length - 1];
        while (i < inputChars.length) {
            int next = cursor + 79;
            marker = next % 128;
            if (next % 2 != 0) {
                outputChars[i] = (char) (int) (inputChars[i] ^ i + keyChar ^ decodeKey);
                i += 22;
                continue;
            }
            // The char read at position i is written to position i - 1, which drops the key char.
            outputChars[i - 1] = (char) (int) (inputChars[i] ^ i * keyChar ^ decodeKey);
            i++;
        }
        return new String(outputChars);
    }

    @Override
    public boolean equals(Object o) {
        try {
            // The first cursor value is kept in start and reused by the later counter steps.
            int start = cursor;
            int step = start + 91;
            marker = step % 128;
            // Reaching the end of this block means o is this same object, so the result is true.
            identity: {
                if (step % 2 != 0) {
                    int trap = 86 / 0;
                    if (o != this) {
                        break identity;
                    }
                } else if (o != this) {
                    break identity;
                }
                int common = start & 0x27;
                int rest = start ^ 0x27 | common;
                // (common & rest) + (common | rest) equals start + 39.
                int sum = ((common & rest) + (common | rest)) % 128;
                marker = sum;
                int low = sum & 0x27;
                int high = -(-(sum | 0x27));
                int next = (low ^ high) + ((low & high) << 1);
                cursor = next % 128;
                if (next % 2 == 0) {
                    int trap = 89 / 0;
                }
                return true;
            }
            // instanceof is false for null, so a null argument returns false here.
            if (!(o instanceof CvmCredential)) {
                int flipped = start & ~0x3d | ~start & 0x3d;
                int carry = (start & 0x3d) << 1;
                marker = ((flipped ^ carry) + ((flipped & carry) << 1)) % 128;
                return false;
            }
            CvmCredential other = (CvmCredential) o;
            // Asks the other object whether it accepts this one, so a subclass that narrows
            // canEqual keeps equality symmetric.
            if (!other.canEqual(this)) {
                int value = cursor;
                marker = (value + 13) % 128;
                int common = value & 0x27;
                int doubled = (value ^ 0x27 | common) << 1;
                int negated = -((value | 0x27) & ~common);
                marker = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                return false;
            }
            CvmType thisType = getCvmType();
            CvmType otherType = other.getCvmType();
            typeCheck: {
                int current;
                int common;
                // If both types are null, comparison moves on to the biometric info; if only this
                // one is null, the result is false.
                if (thisType == null) {
                    int value = cursor;
                    int low = value & 0x1b;
                    int next = low - ~-(-(value ^ 0x1b | low)) - 1;
                    int reduced = next % 128;
                    marker = reduced;
                    if (next % 2 != 0) {
                        int trap = 23 / 0;
                        if (otherType == null) {
                            break typeCheck;
                        }
                    } else if (otherType == null) {
                        break typeCheck;
                    }
                    int masked = reduced & 0x6d;
                    int rest = ~masked & (reduced | 0x6d);
                    int doubled = -(-(masked << 1));
                    cursor = ((rest ^ doubled) + ((doubled & rest) << 1)) % 128;
                    current = marker;
                    common = current & 0x3f;
                    cursor = (common + (current ^ 0x3f | common)) % 128;
                    return false;
                }
                int value = marker;
                int next = ((value | 0xc) << 1) - (value ^ 0xc);
                // next equals value + 12, and ~next + 2*next is next - 1, so cursor becomes value
                // + 11.
                cursor = (~next + (next << 1)) % 128;
                boolean matches;
                try {
                    Object[] args = {otherType};
                    // Looks up a one-argument Object method by the decoded name and invokes it on
                    // thisType with otherType; the Boolean it returns is the match.
                    matches = (Boolean) Object.class
                            .getMethod(decodeString("").intern(), Object.class)
                            .invoke(thisType, args);
                } catch (Throwable e) {
                    // Reflection wraps the target's exception, so its cause is rethrown when
                    // present; otherwise the reflection error itself is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!matches) {
                    current = marker;
                    common = current & 0x3f;
                    cursor = (common + (current ^ 0x3f | common)) % 128;
                    return false;
                }
            }
            // Two null infos are equal; a null info on only this side falls through to the final
            // false.
            BiometricInfo thisInfo = getBiometricInfo();
            BiometricInfo otherInfo = other.getBiometricInfo();
            if (thisInfo == null) {
                int value = cursor;
                int next = -2 - ~((value ^ 0x16) + ((value & 0x16) << 1));
                marker = next % 128;
                if (next % 2 != 0) {
                    int trap = 46 / 0;
                    if (otherInfo == null) {
                        cursor = (marker + 3) % 128;
                        return true;
                    }
                    marker = (-2 - ~((value & 0x2a) + (value | 0x2a))) % 128;
                } else {
                    if (otherInfo == null) {
                        cursor = (marker + 3) % 128;
                        return true;
                    }
                    marker = (-2 - ~((value & 0x2a) + (value | 0x2a))) % 128;
                }
            } else {
                int value = marker;
                cursor = (value + 77) % 128;
                cursor = ((value & ~0xd | ~value & 0xd) + ((value & 0xd) << 1)) % 128;
                boolean matches;
                try {
                    Object[] args = {otherInfo};
                    // The same reflective comparison as for the type, applied to the biometric
                    // info objects.
                    matches = (Boolean) Object.class
                            .getMethod(decodeString("").intern(), Object.class)
                            .invoke(thisInfo, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!!matches) {
                    cursor = (marker + 3) % 128;
                    return true;
                }
            }
            int value = cursor;
            // next works out to value + 67.
            int next = -2 - ~((value & 0x44) + (value | 0x44));
            marker = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            // Reached when the biometric info differs.
            return false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            // marker becomes cursor + 11.
            marker = (cursor + 11) % 128;
            CvmType type = getCvmType();
            // 43 is the hash used for a null biometric info.
            int infoHash = 43;
            int typeHash;
            if (type == null) {
                int value = cursor;
                int flipped = value ^ 0x27;
                int doubled = (value & 0x27 | flipped) << 1;
                int negated = -flipped;
                int reduced = ((doubled & negated) + (doubled | negated)) % 128;
                marker = reduced;
                cursor = (((reduced | 0xd) << 1) - (reduced ^ 0xd)) % 128;
                // A null type also hashes as 43.
                typeHash = 43;
            } else {
                int value = (cursor + 41) % 128;
                marker = value;
                int next = ((value | 0x75) << 1) - (value ^ 0x75);
                cursor = next % 128;
                int parity = next % 2;
                try {
                    if (parity == 0) {
                        ((Integer) Object.class
                                .getMethod(decodeString("").intern(), null)
                                .invoke(type, null)).intValue();
                        throw null;
                    }
                    // Passing null as the parameter types makes getMethod look up the no-argument
                    // method of that name.
                    typeHash = (Integer) Object.class
                            .getMethod(decodeString("").intern(), null)
                            .invoke(type, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cursor = (marker + 9) % 128;
            }
            // xor plus the doubled and is addition, so partial is typeHash + 59.
            int partial = (~typeHash & 0x3b | typeHash & ~0x3b) + ((typeHash & 0x3b) << 1);
            BiometricInfo info = getBiometricInfo();
            int scaled = partial * 59;
            if (info == null) {
                int value = cursor;
                int common = value & 0x19;
                int rest = (value | 0x19) & ~common;
                int doubled = common << 1;
                marker = ((rest & doubled) + (rest | doubled)) % 128;
            } else {
                int value = marker;
                int next = ((value ^ 0x11 | value & 0x11) << 1) - (~value & 0x11 | value & ~0x11);
                cursor = next % 128;
                int parity = next % 2;
                try {
                    if (parity == 0) {
                        infoHash = (Integer) Object.class
                                .getMethod(decodeString("").intern(), null)
                                .invoke(info, null);
                        int trap = 15 / 0;
                    } else {
                        infoHash = (Integer) Object.class
                                .getMethod(decodeString("").intern(), null)
                                .invoke(info, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int current = marker;
                int flipped = current ^ 0x5d;
                cursor = ModArith.subtractMod((current & 0x5d | flipped) << 1, ~-flipped, 1, 128);
            }
            // (scaled & infoHash) + (scaled | infoHash) equals their sum, so the result is
            // (typeHash + 59) * 59 + infoHash with int wraparound; when both fields are null this
            // is 102 * 59 + 43 = 6061.
            int common = scaled & infoHash;
            int rest = -(-(scaled ^ infoHash | common));
            int result = (common & rest) + (common | rest);
            int value = cursor;
            int low = value & 0x5f;
            int doubled = (value ^ 0x5f | low) << 1;
            int negated = -((value | 0x5f) & ~low);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            marker = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public BiometricInfo getBiometricInfo() {
        int value = cursor;
        // next equals value + 77, because (v & m) + (v | m) is v + m.
        int next = (value & 0x4e) + (value | 0x4e) - 1;
        marker = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return biometricInfo;
    }

    /**
     * Returns true for any CvmCredential, including subclasses, and false for null.
     */
    public boolean canEqual(Object other) {
        int value = marker;
        int combined = value | 0x6f;
        int doubled = combined << 1;
        int negated = -(combined & ~(value & 0x6f));
        cursor = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        boolean isSameType = other instanceof CvmCredential;
        int shifted = (value | 0x51) << 1;
        int flipped = -(value ^ 0x51);
        int next = (shifted ^ flipped) + ((flipped & shifted) << 1);
        cursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return isSameType;
    }

    public CvmType getCvmType() {
        int value = marker;
        CvmType type = cvmType;
        // next equals value + 25, the same identity with the constant 0x19.
        int next = (value & 0x19) - ~(value | 0x19) - 1;
        cursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return type;
    }

    // Lets checked throwables from the reflective calls pass through unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
