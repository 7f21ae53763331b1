/*
 * Holds one string value as a record that can be turned into JSON, compared and hashed. equals and
 * hashCode read the value through getValue. For a non-null value they call, by reflection on
 * Object, a method whose name comes from decode; they handle identity, type and null cases
 * directly. newJsonObject adds the value under a decoded key to the JSON from BaseRecord2. The
 * static counters stepCount and stepState are shared by all instances and change on nearly every
 * call.
 */
package app.payment3;

import arith.CounterMath;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setValue changes the field that hashCode reads, so an instance's hash can change while it sits
 * in a hash-based collection.
 */
public class TextPayload extends BaseRecord2 {
    /**
     * Shared by every instance; the updates take each result modulo 128.
     */
    private static int stepCount = 1;
    private static int stepState = 0;
    private static final String VALUE_KEY = null;
    private static char[] charTable = {};
    private String value;

    /**
     * Stores str as given, null included.
     */
    public TextPayload(String str) {
        this.value = str;
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(int[] params, boolean reverse, String flags) {
        try {
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            int index = 0;
            // params holds offset, length, shift and rotation, in that order. For example, {4, 3,
            // 0, 0} copies charTable[4] to charTable[6] and changes nothing else.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            // When flags is given, each character becomes twice its table character, plus one
            // where the flag byte is 1, minus the previous decoded character. Table characters 65
            // and 66 with flags 0 and 1 give 130, then 133 - 130 = 3.
            if (flagBytes != null) {
                stepCount = (stepState + 107) % 128;
                char[] decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    int next = stepCount + 83;
                    stepState = next % 128;
                    if (next % 2 != 0 ? flagBytes[i] == 1 : flagBytes[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            // Moves the first rotation characters to the end: length 5 with rotation 2 turns abcde
            // into cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                int next = stepState + 115;
                stepCount = next % 128;
                int parity = next % 2;
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            // Subtracts params[2] from every character; the rotation and reversal have already
            // been applied.
            if (shift > 0) {
                stepState = (stepCount + 9) % 128;
                for (; index < length; index++) {
                    chars[index] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable th) {
            // Checked exceptions such as UnsupportedEncodingException leave through rethrow
            // without being wrapped.
            throw rethrow(th);
        }
    }

    /**
     * Returns true for the same instance and false for anything that is not a TextPayload. For two
     * TextPayloads, the other object's isSameType must accept this; then a null value matches only
     * a null value, and a non-null value is checked by the reflective call on ownValue.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            int count = stepCount;
            int sum = count + 5;
            stepState = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            if (obj == this) {
                int next = CounterMath.combine(count ^ 0xc, (count & 0xc) << 1, -1, 128);
                stepState = next;
                stepCount = CounterMath.fold(next & 0x2b, ~(next | 0x2b), 1, 128);
                return true;
            }
            if (obj instanceof TextPayload) {
                TextPayload textPayload = (TextPayload) obj;
                if (!textPayload.isSameType(this)) {
                    // The masked expression works out to (state + 0x49) % 128; for example, state
                    // 10 gives 83.
                    int state = stepState;
                    int masked = state & 0x49;
                    int next = (((state ^ 0x49 | masked) << 1) - ((state | 0x49) & ~masked)) % 128;
                    stepCount = next;
                    int mixed = next ^ 0x17;
                    int result = ((next & 0x17 | mixed) << 1) - ~-mixed - 1;
                    stepState = result % 128;
                    if (result % 2 != 0) {
                        int trap = 9 / 0;
                    }
                    return false;
                }
                String ownValue = getValue();
                String otherValue = textPayload.getValue();
                // Leaving the block through break compare means equal and reaches the return true
                // below it; falling out of the block means not equal.
                compare: {
                    if (ownValue == null) {
                        int current = stepCount;
                        // (current & 0x55) + (current | 0x55) equals current + 0x55.
                        stepState = ((current & 0x55) + (current | 0x55)) % 128;
                        if (otherValue == null) {
                            break compare;
                        }
                        int shifted = (current ^ 0x73 | current & 0x73) << 1;
                        int negated = -(~current & 0x73 | current & ~0x73);
                        stepState = (((shifted | negated) << 1) - (negated ^ shifted)) % 128;
                    } else {
                        int next = (stepCount + 71) % 128;
                        stepState = next;
                        int combined = next | 0x3f;
                        int shifted = combined << 1;
                        int negated = -(~(next & 0x3f) & combined);
                        int result = (shifted ^ negated) + ((negated & shifted) << 1);
                        stepCount = result % 128;
                        int parity = result % 2;
                        try {
                            if (parity == 0) {
                                Object[] args = new Object[1];
                                args[1] = otherValue;
                                int[] params = {};
                                if ((Boolean) Object.class
                                        .getMethod(decode(params, false, "").intern(), Object.class)
                                        .invoke(ownValue, args)) {
                                    break compare;
                                }
                            } else {
                                Object[] args = {otherValue};
                                int[] params = {};
                                if ((Boolean) Object.class
                                        .getMethod(decode(params, false, "").intern(), Object.class)
                                        .invoke(ownValue, args)) {
                                    break compare;
                                }
                            }
                        } catch (Throwable th) {
                            // Reflection wraps the invoked method's exception in
                            // InvocationTargetException, so unwrapping it with getCause rethrows
                            // the method's own exception.
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                    }
                    int state = stepState;
                    int diff = state & ~0x63 | ~state & 0x63;
                    int doubled = -(-((state & 0x63) << 1));
                    int result = ((diff | doubled) << 1) - (doubled ^ diff);
                    stepCount = result % 128;
                    if (result % 2 == 0) {
                        throw null;
                    }
                    return false;
                }
                int state = stepState;
                int masked = state & 0x11;
                int rest = (state | 0x11) & ~masked;
                int doubled = -(-(masked << 1));
                stepCount = ((rest ^ doubled) + ((rest & doubled) << 1)) % 128;
                return true;
            }
            // Reached only when obj is not a TextPayload.
            count += 33;
            stepState = count % 128;
            if (count % 2 != 0) {
                throw null;
            }
            return false;
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    /**
     * prime is -29 or 59, depending on the parity of stepState; valueHash is 43 for a null value
     * and otherwise comes from the reflective call.
     */
    @Override
    public int hashCode() {
        try {
            int sum = stepState + 65;
            stepCount = sum % 128;
            int parity = sum % 2;
            String str = getValue();
            int prime;
            int valueHash;
            computed: {
                present: {
                    if (parity == 0) {
                        prime = -29;
                        if (str != null) {
                            break present;
                        }
                    } else {
                        prime = 59;
                        if (str != null) {
                            break present;
                        }
                    }
                    int next = (stepCount + 25) % 128;
                    stepState = next;
                    int masked = next & 0x1b;
                    int rest = (next | 0x1b) & ~masked;
                    int doubled = -(-(masked << 1));
                    stepCount = (((rest | doubled) << 1) - (rest ^ doubled)) % 128;
                    valueHash = 43;
                    break computed;
                }
                int count = stepCount;
                int masked = count & 0x2b;
                stepState = (((count ^ 0x2b | masked) << 1) - (~masked & (count | 0x2b))) % 128;
                int diff = count & ~0x21 | ~count & 0x21;
                int doubled = (count & 0x21) << 1;
                stepState = (((diff | doubled) << 1) - (doubled ^ diff)) % 128;
                try {
                    // The method name is looked up with null parameter types and invoked with null
                    // arguments, which reflection treats as a no-argument call.
                    int[] params = {};
                    valueHash = (Integer) Object.class
                            .getMethod(decode(params, false, "").intern(), null)
                            .invoke(str, null);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                int state = stepState;
                stepCount = (((state | 0x31) << 1) - (state ^ 0x31)) % 128;
            }
            // The double negation gives back valueHash unchanged, Integer.MIN_VALUE included.
            int hash = -(-valueHash);
            int masked = prime & hash;
            // This works out to prime + hash, because 2(p|h) - (p^h) = (p|h) + (p&h) = p + h. A
            // null value gives 59 + 43 = 102 or -29 + 43 = 14.
            int result = ((prime ^ hash | masked) << 1) - ((hash | prime) & ~masked);
            int state = stepState;
            stepCount = CounterMath.fold((state | 0x42) << 1, state ^ 0x42, 1, 128);
            return result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Stores str with no check, null allowed, and changes what equals and hashCode see.
     */
    public void setValue(String str) {
        int state = stepState;
        // (state & 0x2f) + (state | 0x2f) is state + 0x2f.
        int sum = (state & 0x2f) + (state | 0x2f);
        int next = sum % 128;
        stepCount = next;
        int parity = sum % 2;
        this.value = str;
        if (parity == 0) {
            throw null;
        }
        int masked = next & 0x15;
        int combined = -(-(next ^ 0x15 | masked));
        int result = (masked ^ combined) + ((masked & combined) << 1);
        stepState = result % 128;
        if (result % 2 != 0) {
            throw null;
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int state = stepState;
        int masked = state & 0x23;
        int combined = -(-(state ^ 0x23 | masked));
        stepCount = ((masked & combined) + (combined | masked)) % 128;
        // JSONObject.put with a null value removes the key rather than storing null, so a null
        // value leaves no entry in the output.
        JSONObject jsonObject = super.newJsonObject().put(decode(new int[]{}, true, "").intern(), this.value);
        int count = stepCount;
        int mask = count & 0x75;
        stepState = CounterMath.fold(mask, ~-(-(count ^ 0x75 | mask)), 1, 128);
        return jsonObject;
    }

    public String getValue() {
        int state = stepState;
        // Counters are updated around the read; the field itself is returned unchanged.
        int next = CounterMath.merge(state ^ 0x50, (state & 0x50) << 1, 1, 128);
        stepCount = next;
        String str = this.value;
        int masked = next & 0x1d;
        int result = masked - ~(next ^ 0x1d | masked) - 1;
        stepState = result % 128;
        if (result % 2 != 0) {
            throw null;
        }
        return str;
    }

    /**
     * True for any TextPayload, subclasses included. equals calls it on the other object and
     * passes this as the argument.
     */
    public boolean isSameType(Object obj) {
        int count = stepCount;
        // The expression is (count + 0x71) % 128; count 10 gives 123.
        int next = ((count & ~0x71 | ~count & 0x71) + ((count & 0x71) << 1)) % 128;
        stepState = next;
        boolean z = obj instanceof TextPayload;
        stepCount = CounterMath.merge(next & 0x70, next | 0x70, 1, 128);
        return z;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Same unchecked-cast rethrow as in decode, used by equals and hashCode to pass on the
        // reflective call's own exception.
        throw (T) th;
    }

}
