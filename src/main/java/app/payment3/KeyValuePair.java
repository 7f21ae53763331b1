/*
 * Holds a nullable key and value and gives them value equality, a hash and a JSON form. In equals
 * and hashCode each non-null field is compared or hashed through a reflective Object method whose
 * name comes from decodeString. The same routine supplies the JSON field names in newJsonObject.
 * canEqual is asked of the other object, so a subclass can decline equality. Every method also
 * rewrites the static counters decodeIndex and decodeStep, and their parities pick branches in
 * later calls.
 */
package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;
import util.BitOps;

public class KeyValuePair extends BaseRecord2 {

    private static char[] table = new char[]{};
    private static int decodeIndex;
    private static int decodeStep = 1;

    // Rebuilds a string from the character table using the given offsets, flags and key bytes.
    private static String decodeString(int[] dec, boolean isObfuscated, String crypt) {
        // The try block lets the checked encoding exception from getBytes escape through rethrow.
        try {
            byte[] mCrypt = (byte[]) (crypt != null ? crypt.getBytes("") : crypt);
            // As with the key step, dec needs four entries and start plus len must fit in table.
            int dstart = dec[0];
            int len = dec[1];
            int mod = dec[2];
            int fix = dec[3];
            char[] dst = table;
            char[] resChar = new char[len];
            System.arraycopy(dst, dstart, resChar, 0, len);
            if (mCrypt != null) {
                char[] dst2 = new char[len];
                int i = 0;
                char pch = 0;
                // Chained step: twice the table character, plus one for key byte 1, minus the
                // previous output character.
                while (i < len) {
                    if (mCrypt[i] == 1) {
                        dst2[i] = (char) ((resChar[i] << 1) + 1 - pch);
                    } else {
                        dst2[i] = (char) ((resChar[i] << 1) - pch);
                    }
                    pch = dst2[i];
                    i++;
                    decodeIndex = (decodeStep + 49) % 128;
                }
                resChar = dst2;
            }
            // Left rotation by fix; abcde with fix 2 becomes cdeab.
            if (fix > 0) {
                char[] tmp = new char[len];
                System.arraycopy(resChar, 0, tmp, 0, len);
                System.arraycopy(tmp, 0, resChar, len - fix, fix);
                System.arraycopy(tmp, fix, resChar, 0, len - fix);
            }
            // Reverses the characters; decodeIndex + 97 is recomputed on every pass and its parity
            // picks the copy step, with the odd case copying resChar[len - i2 - 1].
            if (isObfuscated) {
                char[] dst3 = new char[len];
                int i2 = 0;
                while (true) {
                    if (i2 >= len) {
                        break;
                    }
                    int i3 = decodeIndex + 97;
                    decodeStep = i3 % 128;
                    if (i3 % 2 == 0) {
                        dst3[i2] = resChar[(len % i2) >>> 1];
                        i2 += 66;
                    } else {
                        dst3[i2] = resChar[(len - i2) - 1];
                        i2++;
                    }
                }
                resChar = dst3;
            }
            // Unlike the key step, this subtraction of dec[2] always starts at index 0.
            if (mod > 0) {
                decodeIndex = (decodeStep + 63) % 128;
                for (int i4 = 0; i4 < len; i4++) {
                    resChar[i4] = (char) (resChar[i4] - dec[2]);
                }
            }
            return new String(resChar);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static final String emptyKey = null;
    private static final String emptyValue = null;

    /**
     * Either field may be null; equals and hashCode test each side for null before calling methods
     * on it.
     */
    private String key;
    private String value;


    /**
     * Stores both references as given, with no checks.
     */
    public KeyValuePair(String key, String value) {

        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        try {
            int i = decodeStep;
            boolean z = true;
            // (i | 0x63) << 1 minus (i ^ 0x63) equals i + 0x63, so decodeIndex becomes (decodeStep
            // + 99) % 128; decodeStep 1 gives 100.
            int i2 = (((i ^ 0x63 | i & 0x63) << 1) - (i & ~0x63 | ~i & 0x63)) % 128;
            decodeIndex = i2;
            boolean z1 = false;
            // For the same object, i4 is decodeStep + 103, so true is returned only when
            // decodeStep is odd; decodeStep 1 gives 104 and true.
            if (o == this) {
                int i3 = (i & 0x68) + (i | 0x68);
                int i4 = ~i3 + (i3 << 1);
                decodeIndex = i4 % 128;
                return i4 % 2 != 0 ? false : z;
            }
            // instanceof is false for null, so a null argument also takes this branch, whose
            // return is false.
            if (!(o instanceof KeyValuePair)) {
                int i6 = i2 & 0x71;
                decodeStep = BitOps.subtractMod(~i6 & (i2 | 0x71), ~(i6 << 1), 1, 128);
                int i7 = i2 & 0x5b;
                int i8 = -(-(i2 ^ 0x5b | i7));
                int i9 = ((i7 | i8) << 1) - (i7 ^ i8);
                decodeStep = i9 % 128;
                if (i9 % 2 == 0) {
                    int i10 = 9 / 0;
                }
                return false;
            }
            KeyValuePair other = (KeyValuePair) o;
            // When the other side declines, the value returned is !(decodeStep + 1 is even), so it
            // depends on the counter's parity.
            if (!other.canEqual(this)) {
                int i9 = decodeStep;
                int i10 = i9 + 1;
                decodeIndex = i10 % 128;
                boolean z2 = !(i10 % 2 == 0 ? true : z1);
                int i11 = i9 & 0x4b;
                int i12 = i9 ^ 0x4b | i11;
                int i13 = (i11 & i12) + (i12 | i11);
                decodeIndex = i13 % 128;
                if (i13 % 2 != 0) {
                    throw null;
                }
                return z2;
            }
            // The labeled block is left by break when the keys match, either both null or the
            // reflective call returning true; falling out of it reaches the path that returns
            // false.
            String key = this.key;
            String otherKey = other.key;
            keyCheck:
            {
                if (key == null) {
                    int i13 = decodeIndex;
                    int i14 = ~i13 & 0x39 | i13 & ~0x39;
                    int i15 = -(-((i13 & 0x39) << 1));
                    decodeStep = ((i14 ^ i15) + ((i14 & i15) << 1)) % 128;
                    if (otherKey == null) {
                        break keyCheck;
                    }
                    i13 += 117;
                    decodeStep = i13 % 128;
                } else {
                    int i10 = decodeStep;
                    decodeIndex = BitOps.subtractMod(~i10 & 0x5f | i10 & ~0x5f, ~-(-((i10 & 0x5f) << 1)), 1, 128);
                    boolean keysEqual;
                    try {
                        Object[] args = {otherKey};
                        int[] iArr = new int[0];
                        // Invokes a one-argument Object method named by decodeString on key,
                        // passing otherKey, and unboxes the Boolean result.
                        keysEqual = (Boolean) Object.class.getMethod(decodeString(iArr, false, "").intern(), Object.class).invoke(key, args);
                    } catch (Throwable e) {
                        Throwable e2 = e.getCause();
                        if (e2 != null) {
                            throw e2;
                        }
                        throw e;
                    }
                    if (keysEqual) {
                        break keyCheck;
                    }
                }
                // Mismatch path: the expression reduces to decodeStep + 35, stored mod 128 in
                // decodeIndex.
                int i11 = decodeStep;
                int i12 = (i11 ^ 0x23 | i11 & 0x23) << 1;
                int i13 = -(~i11 & 0x23 | i11 & ~0x23);
                int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                decodeIndex = i14 % 128;
                if (i14 % 2 != 0) {
                    throw null;
                }
                return false;
            }
            String value = this.value;
            String otherValue = other.value;
            // Values use the same rule as keys: equal when both are null or when the reflective
            // call with otherValue returns true; a null on one side only gives false.
            if (value == null) {
                int i17 = decodeStep;
                int i18 = ((i17 & 0x75) + (i17 | 0x75)) % 128;
                decodeIndex = i18;
                if (otherValue != null) {
                    decodeStep = ((i18 ^ 0x59) + ((i18 & 0x59) << 1)) % 128;
                    decodeStep = (decodeIndex + 113) % 128;
                    return false;
                }
            } else {
                int i17 = decodeStep;
                int v_yg = i17 & 7;
                decodeIndex = (v_yg + (i17 ^ 7 | v_yg)) % 128;
                boolean valuesEqual;
                try {
                    Object[] args = {otherValue};
                    int[] iArr2 = new int[0];
                    valuesEqual = (Boolean) Object.class.getMethod(decodeString(iArr2, false, "").intern(), Object.class).invoke(value, args);
                } catch (Throwable e4) {
                    Throwable e5 = e4.getCause();
                    if (e5 != null) {
                        throw e5;
                    }
                    throw e4;
                }
                if (!valuesEqual) {
                    decodeStep = (decodeIndex + 113) % 128;
                    return false;
                }
            }
            // Reaching here means both keys and values matched.
            int i21 = decodeIndex;
            decodeStep = BitOps.subtractMod(i21 & ~0x4b | ~i21 & 0x4b, ~((i21 & 0x4b) << 1), 1, 128);
            return true;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public int hashCode() {
        try {
            int i = decodeStep;
            int i2 = i & 0x7d;
            int i3 = BitOps.subtractMod(~i2 & (i | 0x7d), ~-(-(i2 << 1)), 1, 128);
            decodeIndex = i3;
            String key = this.key;
            // 43 is the value part used when value is null.
            int i4 = 43;
            int val;
            if (key == null) {
                int i5 = i & 0x77;
                int i6 = i ^ 0x77 | i5;
                int i7 = (i5 & i6) + (i6 | i5);
                int i8 = i7 % 128;
                decodeIndex = i8;
                // i7 reduces to decodeStep + 119, so a null key adds 43 when that is even and 13
                // when odd; decodeStep 1 gives 120 and 43.
                val = i7 % 2 != 0 ? 13 : 43;
                decodeStep = (-2 - ~(((i8 | 0x6c) << 1) - (i8 ^ 0x6c))) % 128;
            } else {
                decodeStep = (((i3 ^ 0x29 | i3 & 0x29) << 1) - (~i3 & 0x29 | i3 & ~0x29)) % 128;
                try {
                    int[] iArr = new int[0];
                    // A non-null key adds the Integer returned by a no-argument Object method
                    // named by decodeString, called reflectively.
                    val = (Integer) Object.class.getMethod(decodeString(iArr, false, "").intern(), new Class[0]).invoke(key, new Object[0]);
                } catch (Throwable e) {
                    Throwable e2 = e.getCause();
                    if (e2 != null) {
                        throw e2;
                    }
                    throw e;
                }
                int i10 = decodeStep;
                int i9 = (i10 ^ 0x5d | i10 & 0x5d) << 1;
                int i5 = -(~i10 & 0x5d | i10 & ~0x5d);
                decodeIndex = ((i9 & i5) + (i5 | i9)) % 128;
            }
            // The hash is (59 + keyPart) * 59 + valuePart; keyPart 43 and valuePart 43 give 102 *
            // 59 + 43 = 6061.
            int i11 = val + 59;
            String value = this.value;
            int i12 = i11 * 59;
            if (value == null) {
                int i13 = decodeStep;
                int i14 = i13 ^ 0x47;
                int i15 = (i13 & 0x47) << 1;
                int i16 = ((i14 & i15) + (i15 | i14)) % 128;
                decodeIndex = i16;
                int i17 = i16 & 0x35;
                int i18 = -(-(i16 ^ 0x35 | i17));
                decodeStep = ((i17 & i18) + (i17 | i18)) % 128;
            } else {
                int i17 = decodeStep;
                int i18 = ((i17 & 5) + (i17 | 5)) % 128;
                decodeIndex = i18;
                int i14 = (i18 ^ 0x67) + ((i18 & 0x67) << 1);
                decodeStep = i14 % 128;
                int i15 = i14 % 2;
                try {
                    Integer valueHash;
                    // Both parity branches make the same call, so the value's hash does not depend
                    // on the counters.
                    if (i15 == 0) {
                        int[] iArr2 = new int[0];
                        valueHash = (Integer) Object.class.getMethod(decodeString(iArr2, false, "").intern(), new Class[0]).invoke(value, new Object[0]);
                    } else {
                        int[] iArr2 = new int[0];
                        valueHash = (Integer) Object.class.getMethod(decodeString(iArr2, false, "").intern(), new Class[0]).invoke(value, new Object[0]);
                    }
                    i4 = valueHash;
                } catch (Throwable e4) {
                    Throwable e5 = e4.getCause();
                    if (e5 != null) {
                        throw e5;
                    }
                    throw e4;
                }
                int i19 = decodeStep;
                decodeIndex = BitOps.subtractMod(i19 & ~0x5f | ~i19 & 0x5f, ~-(-((i19 & 0x5f) << 1)), 1, 128);
            }
            // This expression reduces to i12 + i4, wrapping on int overflow.
            int i20 = ((i12 ^ i4 | i12 & i4) << 1) - ~-(~i4 & i12 | ~i12 & i4) - 1;
            int i21 = decodeStep;
            decodeIndex = (((i21 ^ 0x1d | i21 & 0x1d) << 1) - (~i21 & 0x1d | i21 & ~0x1d)) % 128;
            return i20;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The result is whether other is a KeyValuePair, false for null; the counter writes do not
     * change it.
     */
    public boolean canEqual(Object other) {
        int i = decodeIndex;
        int i2 = ((i ^ 0x2d) + ((i & 0x2d) << 1)) % 128;
        decodeStep = i2;
        boolean z = other instanceof KeyValuePair;
        decodeIndex = BitOps.subtractMod((i2 ^ 0x27 | i2 & 0x27) << 1, ~-(~i2 & 0x27 | i2 & ~0x27), 1, 128);
        return z;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int[] iArr = new int[0];
        JSONObject o = new JSONObject().put(decodeString(iArr, false, "").intern(), this.key).put(decodeString(iArr, false, "").intern(), this.value);
        int i = decodeStep;
        int i2 = i & 0x23;
        int i3 = -(-(i | 0x23));
        decodeIndex = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        return o;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets any throwable escape as if unchecked; callers write throw
        // rethrow(th) to satisfy the compiler.
        throw (T) thrown;
    }

}
