/*
 * Holds a name, count, label and two long timestamps, and maps them to and from JSON by overriding
 * BaseRecord2's setJson and newJsonObject. The JSON keys are produced by decodeString each time
 * rather than stored, with the same argument sequence on reading and writing so the two directions
 * pair up. Each accessor also advances the static opIndex and opCounter, shared by every instance,
 * modulo 128, so their values depend on the order of calls.
 */
package app.payment3;

import arith.ModularMath;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRecord extends BaseRecord2 {
    private static int opIndex = 1;
    private static int opCounter = 0;
    private static final String NAME_KEY = null;
    private static final String COUNT_KEY = null;
    private static final String LABEL_KEY = null;
    private static final String CREATED_AT_KEY = null;
    private static final String UPDATED_AT_KEY = null;
    private static char[] decodeTable = {};
    private String name;
    private int count;
    private String label;
    private long createdAt;
    private long updatedAt;

    public TransactionRecord(String name, int count, String label, long createdAt, long updatedAt) {
        this.name = name;
        this.count = count;
        this.label = label;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    /**
     * Decodes an obfuscated string from the shared character table.
     */
    private static String decodeString(int[] params, boolean reverse, String mask) {
        // params must hold at least four entries: offset into decodeTable, length, shift and
        // rotation; length characters are copied from offset, then optionally combined with mask
        // bits, rotated, reversed and shifted, in that order.
        try {
            byte[] bits = null;
            int index = (opCounter + 57) % 128;
            opIndex = index;
            if (mask != null) {
                index += 7;
                opCounter = index % 128;
                if (index % 2 != 0) {
                    mask.getBytes("");
                    throw null;
                }
                bits = mask.getBytes("");
            }
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(decodeTable, offset, chars, 0, length);
            if (bits != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                // Each output char is twice the table char, plus one where the mask byte is 1,
                // minus the previous output char; e.g. chars 3 and 5 with bits 1 and 0 give 7,
                // then 10 - 7 = 3.
                for (int i = 0; i < length; i++) {
                    int step = (opCounter + 101) % 128;
                    opIndex = step;
                    if (bits[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                        step += 33;
                        opCounter = step % 128;
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                int step = opIndex + 37;
                opCounter = step % 128;
                if (step % 2 != 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 1, copy, 1, length);
                    System.arraycopy(copy, 1, chars, length % rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length >> rotation);
                } else {
                    // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab,
                    // since the first two chars move to the end.
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
            }
            if (reverse) {
                char[] reversed = new char[length];
                opIndex = (opCounter + 69) % 128;
                for (int i = 0; i < length; i++) {
                    opCounter = (opIndex + 101) % 128;
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            // Subtracts shift from every char; a shift of zero or below leaves them as they are.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getLabel() {
        int index = opIndex;
        int low = index & 87;
        // step works out to opIndex + 87, and the next value below is counter + 31.
        int step = ((index | 87) & ~low) - ~(low << 1) - 1;
        int counter = step % 128;
        opCounter = counter;
        int parity = step % 2;
        String label = this.label;
        if (parity != 0) {
            int unused = 74 / 0;
        }
        int lowBits = counter & 31;
        int next = ((counter | 31) & ~lowBits) + (lowBits << 1);
        opIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return label;
    }

    public void setCreatedAt(long createdAt) {
        int counter = opCounter;
        int low = counter & 5;
        // step is opCounter + 5, stored into opIndex.
        int step = ((counter | 5) & ~low) - ~(low << 1) - 1;
        opIndex = step % 128;
        int parity = step % 2;
        this.createdAt = createdAt;
        if (parity == 0) {
            throw null;
        }
    }

    public void setName(String name) {
        int index = opIndex;
        // diff is index ^ 89 and carry twice index & 89, so counter is opIndex + 89; the second
        // step adds 81 the same way.
        int diff = index & ~89 | ~index & 89;
        int carry = (index & 89) << 1;
        int counter = (((diff | carry) << 1) - (carry ^ diff)) % 128;
        opCounter = counter;
        this.name = name;
        int doubled = (counter ^ 81 | counter & 81) << 1;
        int negated = -(counter & ~81 | ~counter & 81);
        int next = (doubled & negated) + (doubled | negated);
        opIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public long getCreatedAt() {
        int index = opIndex;
        // step is opIndex + 37; opCounter is then replaced by opIndex + 35.
        int doubled = (index ^ 37 | index & 37) << 1;
        int negated = -(index & ~37 | ~index & 37);
        int step = (doubled ^ negated) + ((doubled & negated) << 1);
        opCounter = step % 128;
        int parity = step % 2;
        long createdAt = this.createdAt;
        if (parity != 0) {
            int unused = 97 / 0;
        }
        opCounter = ((index & ~35 | ~index & 35) + ((index & 35) << 1)) % 128;
        return createdAt;
    }

    @Override
    public BaseRecord2 setJson(JSONObject object) throws JSONException {
        // The base class reads its own fields first; name and label are then read as optional
        // strings, count and both timestamps through getInt and getLong.
        opCounter = (opIndex + 99) % 128;
        super.setJson(object);
        this.name = optString(decodeString(new int[]{}, false, "").intern());
        this.count = getInt(decodeString(new int[]{}, true, "").intern(), false);
        this.label = optString(decodeString(new int[]{}, true, "").intern());
        this.createdAt = getLong(decodeString(new int[]{}, true, null).intern(), false);
        this.updatedAt = getLong(decodeString(new int[]{}, true, "").intern(), false);
        int counter = opCounter;
        // Twice the OR minus the XOR gives opCounter + 101.
        int step = ((counter | 101) << 1) - (counter ^ 101);
        opIndex = step % 128;
        if (step % 2 == 0) {
            int unused = 8 / 0;
        }
        return this;
    }

    public void setCount(int count) {
        int index = opIndex;
        int counter = ModularMath.sumMod(index & 18, index | 18, -1, 128);
        opCounter = counter;
        this.count = count;
        // (counter & 100) + (counter | 100) - 1 equals counter + 99.
        int step = (counter & 100) + (counter | 100) - 1;
        opIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public void setLabel(String label) {
        int index = opIndex;
        this.label = label;
        // diff plus twice index & 111 is opIndex + 111.
        int diff = index & ~111 | ~index & 111;
        int carry = -(-((index & 111) << 1));
        int step = (diff ^ carry) + ((diff & carry) << 1);
        opCounter = step % 128;
        if (step % 2 != 0) {
            int unused = 18 / 0;
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int counter = opCounter;
        // Equivalent to (opCounter + 71) % 128.
        opIndex = ((counter & ~71 | ~counter & 71) + ((counter & 71) << 1)) % 128;
        // Appends five entries to the base object, keyed in the same order and with the same
        // decodeString arguments that setJson uses to read them.
        JSONObject put = super.newJsonObject()
                .put(decodeString(new int[]{}, false, "").intern(), this.name)
                .put(decodeString(new int[]{}, true, "").intern(), this.count)
                .put(decodeString(new int[]{}, true, "").intern(), this.label)
                .put(decodeString(new int[]{}, true, null).intern(), this.createdAt)
                .put(decodeString(new int[]{}, true, "").intern(), this.updatedAt);
        int index = opIndex;
        int low = index & 83;
        int mixed = index ^ 83 | low;
        // low is index & 83 and mixed is index | 83, so step is opIndex + 83.
        int step = ((low | mixed) << 1) - (mixed ^ low);
        opCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return put;
    }

    public int getCount() {
        int index = opIndex;
        int count = this.count;
        // step is opIndex + 25.
        int step = (index & 25) + (index | 25);
        opCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return count;
    }

    public void setUpdatedAt(long updatedAt) {
        int index = opIndex;
        this.updatedAt = updatedAt;
        // The inner expression is index + 10 and -2 - ~x is x - 1, so opCounter becomes (opIndex +
        // 9) % 128.
        opCounter = (-2 - ~(((index | 10) << 1) - (index ^ 10))) % 128;
    }

    public long getUpdatedAt() {
        int index = opIndex;
        long updatedAt = this.updatedAt;
        opCounter = (index + 109) % 128;
        return updatedAt;
    }

    public String getName() {
        int index = opIndex;
        // step is opIndex + 89, written as XOR plus twice AND.
        int step = (index & ~89 | ~index & 89) + ((index & 89) << 1);
        opCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return this.name;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the caught Throwable is rethrown as is without a
        // throws clause.
        throw (T) thrown;
    }
}
