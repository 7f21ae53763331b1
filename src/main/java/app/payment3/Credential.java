/*
 * Wraps one string value as a payment record, with value-based equality, hashing and a one-entry
 * JSON form. equals checks identity, type and the mirrored canEqual, then compares the two values,
 * and two nulls count as equal. hashCode starts from 1 or 59 and adds the value's hash, or 43 when
 * the value is null. The reflective method names and the JSON key are held as encoded constants
 * and turned into text by unscramble when used. Checked exceptions raised on these paths leave
 * unchanged through rethrow.
 */
package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

import support.Counters;

public class Credential extends PaymentRecord2 {
    private static int stateA = 1;
    private static char keyA = '\u6f7a';
    private static char keyB = '\u2443';
    private static char keyC = '\u978a';
    private static char keyD = '\u599c';
    private static final String placeholder = null;
    private static int stateB;
    private String value;

    public Credential(String value) {
        this.value = value;
    }

    // Decodes a string constant pairwise with the four key chars.
    private static String unscramble(String cipherText) {
        char[] buf = null;
        if (cipherText != null) {
            stateA = (stateB + 31) % 128;
            buf = cipherText.toCharArray();
            stateA = (stateB + 47) % 128;
        }
        // The input must be non-null and of even length, because characters are taken two at a
        // time and an odd length would read past the end at buf[i + 1].
        char[] data = new char[buf.length];
        char[] block = new char[2];
        for (int i = 0; i < buf.length; i += 2) {
            block[0] = buf[i];
            block[1] = buf[i + 1];
            // Each pair is decoded in place with the key chars in the order keyB, keyA, keyC,
            // keyD, then copied into the same positions of data.
            TeaCipher.decryptPairs(block, keyB, keyA, keyC, keyD);
            data[i] = block[0];
            data[i + 1] = block[1];
        }
        // The first decoded char holds the length and the text starts at index 1, so a first char
        // of 3 yields data[1] to data[3].
        return new String(data, 1, (char) data[0]);
    }
    @Override
    public boolean equals(final Object other) {
        try {
            int next = (stateA + 49) % 128;
            stateB = next;
            if (other == this) {
                stateA = (next + 59) % 128;
                return true;
            }
            if (!(other instanceof Credential)) {
                int skip = (next + 25) % 128;
                stateA = skip;
                int check = skip + 91;
                stateB = check % 128;
                if (check % 2 != 0) {
                    throw null;
                }
                return false;
            }
            final Credential other1 = (Credential) other;
            // The other object's canEqual is asked so that a subclass that restricts equality can
            // decline, keeping the comparison symmetric.
            if (!other1.canEqual(this)) {
                int current = stateB;
                stateA = Counters.sumMod(current & 70, current | 70, 1, 128);
                stateB = (stateA + 77) % 128;
                return false;
            }
            final Object this$value = this.getValue();
            final Object other$value = other1.getValue();
            // A null value matches only another null value, and a non-null value is never compared
            // against null here.
            if (this$value == null) {
                stateA = (stateB + 105) % 128;
                if (other$value != null) {
                    stateB = (stateA + 11) % 128;
                    stateA = (stateB + 63) % 128;
                    return false;
                }
            } else {
                stateA = Counters.diffMod((stateB | 18) << 1, stateB ^ 18, 1, 128);
                boolean same;
                try {
                    // Looks up a one-argument method on Object by its decoded name, invokes it on
                    // this value with the other value, and uses the Boolean result as the match.
                    same = (Boolean) Object.class.getMethod(unscramble("")
                                    .intern(), Object.class)
                            .invoke(this$value, new Object[] {other$value});
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown by the invoked method in
                    // InvocationTargetException, so throwing the cause surfaces the original
                    // exception to the caller.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    stateA = (stateB + 63) % 128;
                    return false;
                }
            }
            int check = stateB + 61;
            stateA = check % 128;
            if (check % 2 == 0) {
                throw null;
            }
            return true;
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves equals as it was thrown, without a
            // throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            int next = stateA + 51;
            stateB = next % 128;
            final Object $value = this.getValue();
            final int PRIME = 59;
            // The starting value is chosen by parity: if stateA is 0, then 0 + 51 = 51 is odd and
            // the start is 1, while an even sum gives 59.
            int result = next % 2 != 0 ? 1 : PRIME;
            int valueHash;
            if ($value == null) {
                stateA = (stateB + 77) % 128;
                // A null value contributes the fixed 43, so records whose values are both null
                // hash alike.
                valueHash = 43;
            } else {
                stateA = Counters.diffMod(stateB ^ 5, ~((stateB & 5) << 1), 1, 128);
                int check = stateA + 81;
                stateB = check % 128;
                try {
                    // Calls a no-argument method on Object, named by the decoded constant, on the
                    // value and takes its Integer result as the value's hash.
                    valueHash = (Integer) Object.class.getMethod(unscramble("")
                            .intern(), (Class<?>[]) null).invoke($value, (Object[]) null);
                    if (check % 2 != 0) {
                        int trap = 14 / 0;
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                stateA = (stateB + 45) % 128;
            }
            // The value hash is added to the starting value, so a start of 59 and a value hash of
            // 10 give 69.
            result = result + valueHash;
            stateA = (stateB + 81) % 128;
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getValue() {
        int next = stateB + 1;
        stateA = next % 128;
        String current = value;
        if (next % 2 == 0) {
            int trap = 83 / 0;
        }
        return current;
    }

    public void setValue(String value) {
        int current = stateB;
        this.value = value;
        int next = current + 89;
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 27 / 0;
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // Builds an object with a single key, taken from the decoded constant, mapped to value;
        // org.json's put removes the key for a null value, so a null value gives an empty object.
        JSONObject jsonObject = new JSONObject().put(
                unscramble("") .intern(), value);
        stateB = (stateA + 59) % 128;
        return jsonObject;
    }

    /**
     * Returns true for any Credential, subclasses included, and false for null.
     */
    public boolean canEqual(final Object other) {
        int next = (stateA + 13) % 128;
        stateB = next;
        boolean matches = other instanceof Credential;
        stateA = (next + 97) % 128;
        return matches;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(t), and the method
        // never returns normally.
        throw (T) thrown;
    }
}
