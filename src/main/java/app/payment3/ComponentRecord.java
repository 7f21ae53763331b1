/*
 * Holds a component's value and count on top of BaseCard, and builds equality, hashing, text and
 * JSON output from those two fields plus BaseCard's own state. Every method reads and rewrites the
 * static int counters guard and seed with mod-128 arithmetic, so these counters are shared by all
 * instances and threads. Several paths throw when a derived parity comes out one way. Method names
 * and JSON keys are produced at run time by decodeString. equals and hashCode call the value's
 * methods reflectively, unwrap invocation exceptions, and rethrow them unchecked through
 * sneakyThrow.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

/**
 * isComponent, which this class overrides, decides which objects equals will compare field by
 * field; here it accepts any ComponentRecord.
 */
public class ComponentRecord extends BaseCard {

    /* ---- Fields ---- */

    /** Component value/reference. */
    private String value;

    /** Count for the component. */
    private int count;

    /** Key used by {@link #decodeString(String)}. */
    private static long key = -4630428217055886028L;

    /** Obfuscation state counter. */
    private static int guard = 1;

    /** Obfuscation state counter. */
    private static int seed;

    private static final String firstUnused = null;
    private static final String secondUnused = null;

    /**
     * Leaves value null and count zero, and builds BaseCard through its no-argument constructor.
     */
    public ComponentRecord() {
    }

    /**
     * Convenience ctor for value + count.
     *
     * @param value component value
     * @param count component count
     */
    public ComponentRecord(final String value, final int count) {
        // No checks are made, so a null value or a negative count is stored as given.
        this.value = value;
        this.count = count;
    }

    /**
     * Full ctor chaining BaseCard with the MPA component identifier.
     *
     * @param source  passed to BaseCard as its last argument
     * @param first   passed to BaseCard as its first argument
     * @param second  passed to BaseCard as its second argument
     * @param value   component value
     * @param count   component count
     */
    public ComponentRecord(final String source,
                           final String first,
                           final String second,
                           final String value,
                           final int count) {
        // Chain to BaseCard with MPA identifier, then set component fields.
        super(first, second, ComponentIdentifier.MPA.getValue(), source);
        this.value = value;
        this.count = count;
    }

    /* ---- equals / hashCode / toString ---- */

    /**
     * Equals including BaseCard state, value, count and the canEqual contract.
     *
     * @param obj other object
     * @return true if equal
     */
    @Override
    public boolean equals(final Object obj) {
        // Any Throwable raised in the body, including a cause unwrapped from the reflective call,
        // reaches the outer catch and is rethrown unchecked, so equals declares nothing.
        try {
            // Derives the next guard from seed; an even intermediate value throws before any
            // comparison is made.
            int state = seed;
            int left = (state ^ 0x2d | state & 0x2d) << 1;
            int right = -(state & ~0x2d | ~state & 0x2d);
            int mixed = ((left | right) << 1) - (left ^ right);
            int next = mixed % 128;
            guard = next;
            if (mixed % 2 == 0) {
                throw null;
            }

            // Identity short-circuits to true without touching BaseCard state or the fields.
            if (obj == this) {
                next += 99;
                seed = next % 128;
                return true;
            }
            // Null and any other type fall through to the wrong-type block at the end, which
            // returns false.
            if (obj instanceof ComponentRecord) {
                ComponentRecord other = (ComponentRecord) obj;
                // The other record is asked whether it accepts this one, so a subclass that
                // overrides isComponent can refuse the comparison from its side.
                if (other.isComponent(this)) {
                    // BaseCard state must match before value and count are compared at all.
                    if (!super.equals(obj)) {
                        int current = guard;
                        int both = current & 0x41;
                        int either = -(-(current ^ 0x41 | both));
                        guard = ((seed = ((both ^ either) + ((either & both) << 1)) % 128) + 27) % 128;
                        return false;
                    }

                    // Values are read through getValue, which itself advances guard and seed.
                    String myValue = getValue();
                    String otherValue = other.getValue();
                    // Leaving this labelled block by break means the values matched; falling out
                    // of its end returns false.
                    compare: {
                        // Two null values count as equal, while null against a non-null value does
                        // not.
                        if (myValue == null) {
                            int current = seed;
                            int both = current & 0x75;
                            int either = -(-(current ^ 0x75 | both));
                            guard = ((both & either) + (both | either)) % 128;
                            if (otherValue == null) {
                                break compare;
                            }
                            guard = Arithmetic.BitOps.differenceMod((current | 0x1c) << 1, current ^ 0x1c, 1, 128);
                        } else {
                            int current = (seed + 1) % 128;
                            guard = current;
                            int both = current & 0x2d;
                            seed = Arithmetic.BitOps.differenceMod((current ^ 0x2d | both) << 1, ~-((current | 0x2d) & ~both), 1, 128);
                            boolean same;
                            // The method name comes from decodeString and is looked up on Object
                            // with one Object parameter, then invoked on myValue with otherValue;
                            // on failure the invocation exception's cause is rethrown if present.
                            try {
                                Object[] arguments = {otherValue};
                                same = (Boolean) Object.class
                                        .getMethod(decodeString("")
                                        .intern(), Object.class).invoke(myValue, arguments);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (same) {
                                break compare;
                            }
                        }
                        // Reached only when the values differ; it returns false after updating
                        // seed, unless the sum is odd.
                        int current = guard;
                        int sum = (current & 3) + (current | 3);
                        seed = sum % 128;
                        if (sum % 2 != 0) {
                            throw null;
                        }
                        return false;
                    }

                    // Compare counts at the end
                    if (getCount() != other.getCount()) {
                        // Counts differ, so the result is false once guard and seed have been
                        // advanced.
                        int current = seed;
                        int low = current & 0x5d;
                        int first = (low + (current ^ 0x5d | low)) % 128;
                        guard = first;
                        int overlap = first & 0x57;
                        int sum = overlap + (first ^ 0x57 | overlap);
                        seed = sum % 128;
                        if (sum % 2 != 0) {
                            int fault = 17 / 0;
                        }
                        return false;
                    }

                    // Every check passed; the counters are advanced before true is returned.
                    int current = seed;
                    int low = current & 0x29;
                    int high = -(-(current ^ 0x29 | low));
                    int sum = ((low | high) << 1) - (high ^ low);
                    guard = sum % 128;
                    if (sum % 2 == 0) {
                        int fault = 13 / 0;
                    }
                    return true;
                }

                // The other record refused this one through isComponent, so the result is false.
                int current = guard;
                int low = current & 0x17;
                int first = (((current ^ 0x17 | low) << 1) - ((current | 0x17) & ~low)) % 128;
                seed = first;
                int xor = first ^ 0x31;
                int carry = -(-((first & 0x31) << 1));
                int sum = (xor ^ carry) + ((xor & carry) << 1);
                guard = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return false;
            }

            // Wrong type (also covers null)
            int shifted = (state ^ 0x3d | state & 0x3d) << 1;
            int negated = -(state & ~0x3d | ~state & 0x3d);
            int first = (((shifted | negated) << 1) - (shifted ^ negated)) % 128;
            guard = first;
            int widened = (first ^ 0x1b | first & 0x1b) << 1;
            int inverted = -(first & ~0x1b | ~first & 0x1b);
            seed = ((widened ^ inverted) + ((widened & inverted) << 1)) % 128;
            return false;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Hash consistent with equals: BaseCard + value + count.
     */
    @Override
    public int hashCode() {
        try {
            // The parity of a value mixed from guard picks the multiplier for BaseCard's hash, 76
            // when odd and 59 when even.
            int state = guard;
            int flipped = state ^ 0x61;
            int mixed = ((state & 0x61 | flipped) << 1) - ~-flipped - 1;
            seed = mixed % 128;
            int base;
            int valueHash;
            hash: {
                String text;
                lookup: {
                    if (mixed % 2 != 0) {
                        int superHash = super.hashCode();
                        text = getValue();
                        base = superHash * 76;
                        if (text != null) {
                            break lookup;
                        }
                    } else {
                        int superHash = super.hashCode();
                        text = getValue();
                        base = superHash * 59;
                        if (text != null) {
                            break lookup;
                        }
                    }
                    // A null value contributes 40 or 43, depending on the parity of a sum built
                    // from guard.
                    int current = guard;
                    int low = current & 0xd;
                    int high = current ^ 0xd | low;
                    int sum = (low ^ high) + ((high & low) << 1);
                    seed = sum % 128;
                    if (sum % 2 != 0) {
                        valueHash = 40;
                        break hash;
                    }
                    valueHash = 43;
                    break hash;
                }
                int current = guard;
                int toggled = current & ~1 | ~current & 1;
                int carry = (current & 1) << 1;
                seed = ((toggled & carry) + (carry | toggled)) % 128;
                // The method name comes from decodeString and is looked up on Object with no
                // parameters, then invoked on the value; its Integer result becomes valueHash.
                try {
                    valueHash = (Integer) Object.class
                            .getMethod(decodeString("")
                            .intern(), null).invoke(text, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = seed;
                int overlap = after & 0x37;
                guard = (((after | 0x37) & ~overlap) + (overlap << 1)) % 128;
            }
            // The bit steps reduce to base + valueHash, and the tail "- ~-~-(-count) - 2" reduces
            // to + count. For example, a superHash of 2 with multiplier 59 gives base 118; with a
            // valueHash of 10 and a count of 3 the result is 128 * 59 + 3 = 7555.
            int xor = base ^ valueHash;
            int shifted = (base & valueHash | xor) << 1;
            int negated = -xor;
            int result = (((shifted | negated) << 1) - (shifted ^ negated)) * 59 - ~-~-(-getCount()) - 2;
            // After the result is known, seed + 57 sets guard; an even value throws instead of
            // returning.
            int step = seed + 57;
            guard = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Diagnostic string including value/count.
     */
    @Override
    public String toString() {
        // Labels come from decodeString. The builder and another decoded string go to
        // TextUtil.appendAndBuild, whose result is returned unchanged.
        StringBuilder builder = new StringBuilder()
                .append(decodeString("")
                .intern()).append(getValue()).append(decodeString("").intern())
                .append(getCount());
        String text = TextUtil.appendAndBuild(decodeString(""), builder);
        int state = seed;
        int low = state & 0x73;
        guard = (low + (state ^ 0x73 | low)) % 128;
        return text;
    }

    /* ---- Simple accessors to count & value ---- */

    /**
     * @return component count
     */
    public int getCount() {
        // seed becomes (guard + 97) % 128; when that sum is odd the method throws instead of
        // returning count.
        int state = guard;
        int current = count;
        int step = state + 97;
        seed = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return current;
    }

    /** {@inheritDoc} */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        // The expression reduces to guard + 65. For example, guard 0 gives 65, which is odd, so
        // the object is built and then the method throws; guard 1 gives 66, which is even, so it
        // is returned.
        int state = guard;
        int step = -2 - ~((state ^ 0x42) + ((state & 0x42) << 1));
        seed = step % 128;
        if (step % 2 != 0) {
            super.newJsonObject()
                    .put(decodeString("")
                    .intern(), value).put(decodeString("").intern(), count);
            throw null;
        }
        // value and count are put into BaseCard's JSON object under decoded keys; a null value is
        // passed to put as it stands.
        JSONObject obj = super.newJsonObject()
                .put(decodeString("")
                .intern(), value).put(decodeString("").intern(), count);
        int current = guard;
        int overlap = current & 0x6d;
        seed = Arithmetic.BitOps.differenceMod((current | 0x6d) & ~overlap, ~(overlap << 1), 1, 128);
        return obj;
    }

    /**
     * @return component value
     */
    public String getValue() {
        // The bit steps reduce to guard = (seed + 113) % 128 and then seed = (guard + 125) % 128.
        // For example, seed 0 gives guard 113 and then seed 110.
        int state = seed;
        int low = state & 0x71;
        int next = guard = (low + (state ^ 0x71 | low)) % 128;
        String current = value;
        seed = (next + 125) % 128;
        return current;
    }

    /**
     * @param setValue new value
     */
    public void setValue(final String setValue) {
        // The arithmetic reduces to seed = (guard + 31) % 128. value is assigned before the parity
        // check, so the new value is already stored even when the method then throws.
        int state = guard;
        int low = state & 0x1f;
        int high = -(-(state | 0x1f));
        int sum = ((low | high) << 1) - (low ^ high);
        seed = sum % 128;
        int parity = sum % 2;
        value = setValue;
        if (parity != 0) {
            throw null;
        }
        // Reduces to seed = (guard + 69) % 128, using the guard read at entry.
        int overlap = state & 0x45;
        seed = (overlap + (state ^ 0x45 | overlap)) % 128;
    }

    /**
     * @param setCount new count
     */
    public void setCount(final int setCount) {
        // Reduces to seed = (guard + 123) % 128. count is stored with no parity check, so this
        // setter has no throwing path.
        int state = guard;
        int next = ((state & 0x7b) + (state | 0x7b)) % 128;
        seed = next;
        count = setCount;
        int overlap = next & 0x57;
        int rest = ~overlap & (next | 0x57);
        int carry = -(-(overlap << 1));
        guard = ((rest ^ carry) + ((carry & rest) << 1)) % 128;
    }

    @Override
    public boolean isComponent(final Object componentObj) {
        // Reduces to guard = (seed + 117) % 128. The result is computed first, but an even sum
        // throws instead of returning it.
        int state = seed;
        int flipped = state ^ 0x75;
        int shifted = (state & 0x75 | flipped) << 1;
        int negated = -flipped;
        int sum = (shifted ^ negated) + ((shifted & negated) << 1);
        guard = sum % 128;
        int parity = sum % 2;
        // instanceof is false for null, so isComponent(null) yields false.
        boolean result = componentObj instanceof ComponentRecord;
        if (parity == 0) {
            throw null;
        }
        return result;
    }

    /* ---- Tiny string obfuscation utility ---- */

    /**
     * Decodes a string masked with {@link #key}; the first four decoded characters are dropped.
     */
    private static String decodeString(String encoded) {
        // Only non-null input advances guard; null input reaches shuffleByMask as a null array.
        char[] encodedChars = null;
        if (encoded != null) {
            guard = (seed + 89) % 128;
            encodedChars = encoded.toCharArray();
        }

        // Remove key mask
        char[] decoded = CharShuffler.shuffleByMask(key, encodedChars);

        // The first four chars are not emitted. On the odd-step path, each later char is XORed
        // with the char at i % 4 and with (i - 4) * key narrowed to char.
        int i = 4;
        while (i < decoded.length) {
            int step = seed + 117;
            guard = step % 128;
            // On an even step the char is mixed with decoded[i >>> 2] and i jumps by 106, which
            // can leave the loop early.
            if (step % 2 == 0) {
                int parity = i % 2;
                decoded[i] = (char) (int) (decoded[i] ^ decoded[i >>> 2] ^ parity / key);
                i += 106;
                continue;
            }
            decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * key);
            i++;
        }

        return new String(decoded, 4, decoded.length - 4);
    }

    /** Rethrows a checked throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, leaves as
        // itself. Callers write "throw sneakyThrow(...)" so the compiler sees the statement end
        // the method.
        throw (T) thrown;
    }
}
