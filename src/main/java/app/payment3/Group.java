/*
 * Holds a name and a list of EnrollmentRequest records, and builds value equality, a hash, a text
 * form and a JSON object from those two fields. Every method except the constructors also updates
 * the static step values state and counter, which all instances share, and many methods branch on
 * their parity. Method names for the reflected calls in equals and hashCode, the labels in
 * toString and the JSON keys all come from decode, which rebuilds text from the static alphabet
 * table. Failures leave through sneakyThrow, so checked exceptions escape without being declared.
 */
package app.payment3;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.BitOps;

public class Group extends BaseRecord2 {
    private String name;
    /**
     * The list is kept by reference: the constructor, setItems and getItems neither copy nor wrap
     * it.
     */
    private List<EnrollmentRequest> items;
    /**
     * Step values shared by all instances; most updates reduce them modulo 128, which keeps those
     * results in 0..127.
     */
    private static int state=1;
    private static int counter;
    /**
     * Character table that decode slices its output from.
     */
    private static char[] alphabet = {};
    public Group() {
    }


    public Group(String name, List<EnrollmentRequest> items) {
        this.name = name;
        this.items = items;
    }

    // Restores an encoded string from the shared char table.
    private static String decode(int[] params, boolean reverse, String mask) {
      try{
            Object b = mask;
            // A non-null mask becomes bytes that serve as one flag per output character in the
            // doubling step below.
            if (mask != null) {
                state = (counter + 35) % 128;
                b = mask.getBytes("");
            }

            byte[] in = (byte[])b;
            // params holds the start offset into alphabet, the output length, an amount later
            // subtracted from each character, and a rotation count.
            int c = params[0], len = params[1],
                cnt = params[2], v = params[3];

            char[] r = alphabet;

            char[] buf = new char[len];

            // The working buffer is len characters of alphabet, starting at offset c.
            System.arraycopy(r, c, buf, 0, len);

            if (in != null) {
                r = new char[len];
                state = (counter + 85) % 128;
                char prev = 0;
                // Each character is doubled, gets 1 added when its flag byte is 1, and has the
                // previous result subtracted; for buf 5, flag 1 and previous 3 the result is 10 +
                // 1 - 3 = 8.
                for (int idx = 0; idx < len; idx++) {
                    counter = (state + 111) % 128;
                    r[idx] = in[idx] == 1 ?
                        (char) ((buf[idx] << 1) + 1 - prev) :
                        (char) ((buf[idx] << 1) - prev);
                    prev = r[idx];
                }
                buf = r;
            }

            if (v > 0) {
                int next = state + 123;
                counter = next % 128;
                if (next % 2 != 0) {
                    r = new char[len]; System.arraycopy(buf, 1, r, 0, len);
                    System.arraycopy(r, 1, buf, len <<  v, v);
                    System.arraycopy(r, v, buf, 1, len * v);
                } else {
                    // Rotates left by v: for "abcde" with v = 2, rest is 3, the first two
                    // characters move to the end and the others to the front, giving "cdeab".
                    r = new char[len]; System.arraycopy(buf, 0, r, 0, len);
                    int rest = len - v;
                    System.arraycopy(r, 0, buf, rest, v);
                    System.arraycopy(r, v, buf, 0, rest);
                }
            }

            // Reversal runs after rotation, so swapping the two steps would give a different
            // string.
            if (reverse) {
                r = new char[len];
                for (int idx = 0; idx < len; idx++) {
                    r[idx] = buf[len - idx - 1];
                }
                buf = r;
            }

            // Lowers every character by params[2]; for example, 'd' minus 3 gives 'a'.
            if (cnt > 0) {
                for (int idx = 0; idx < len; idx++) {
                    buf[idx] -= params[2];
                }
            }

            return new String(buf);
     } catch (Throwable e) {
        throw sneakyThrow(e);
     }
    }

    @Override
    public boolean equals(Object o) {
        try {
            int start = counter;
            int entry = (start + 0x3f) % 128;
            state = entry;
            // Identity returns before any field is read.
            if (o == this) {
                int next = entry + 0x6f;
                counter = next % 128;
                if (next % 2 != 0) {
                    int z = 91 / 0;
                }
                return true;
            }
            // Anything that is not a Group, including null, is unequal.
            if (!(o instanceof Group)) {
                int next = start + 0x21;
                state = next % 128;
                if (next % 2 == 0) throw new NullPointerException();
                return false;
            }
            Group other = (Group) o;
            // The other object's canEqual is asked, so a subclass that narrows canEqual can refuse
            // to equal a plain Group and the relation stays symmetric.
            if (!other.canEqual(this)) {
                int next = (counter + 0x3d) % 128;
                state = next;
                int last = next + 0x67;
                counter = last % 128;
                if (last % 2 != 0) {
                    int z = 6 / 0;
                }
                return false;
            }
            String this$name = getName();
            String other$name = other.getName();
            boolean sameName;
            // A null name matches only another null name.
            if (this$name == null) {
                int base = state;
                int next = base + 99;
                counter = next % 128;
                if (next % 2 != 0) throw new NullPointerException();
                sameName = other$name == null;
                if (!sameName) {
                    counter = (base + 0x19) % 128;
                }
            } else {
                counter = (state + 0x49) % 128;
                state = (counter + 73) % 128;
                try {
                    // The comparison method is looked up on Object by a decoded name with one
                    // Object parameter and called on this name. If the call fails with a cause,
                    // the cause is rethrown, so callers see what that method threw; an exception
                    // with no cause is rethrown as it is.
                    Object[] args = {other$name};
                    sameName = (Boolean) Object.class
                            .getMethod(decode(new int[]{}, false, "").intern(), Object.class)
                            .invoke(this$name, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            if (!sameName) {
                int next = counter + 25;
                state = next % 128;
                if (next % 2 == 0) {
                    int z = 47 / 0;
                }
                return false;
            }
            // Items are compared only after the names match, in the same way: null matches only
            // null, and otherwise a reflected one-argument method decides.
            List<EnrollmentRequest> this$items = getItems();
            List<EnrollmentRequest> other$items = other.getItems();
            boolean sameItems;
            if (this$items == null) {
                int next = (state + 0x41) % 128;
                counter = next;
                sameItems = other$items == null;
                if (!sameItems) {
                    state = (next + 7) % 128;
                }
            } else {
                int next = (counter + 93) % 128;
                state = next;
                counter = (next + 3) % 128;
                try {
                    Object[] args = {other$items};
                    sameItems = (Boolean) Object.class
                            .getMethod(decode(new int[]{}, false, "").intern(), Object.class)
                            .invoke(this$items, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Apart from identity, matching both fields is the only way to return true.
            if (sameItems) {
                state = (counter + 0xb) % 128;
                return true;
            }
            int next = counter + 119;
            state = next % 128;
            if (next % 2 == 0) {
                int z = 25 / 0;
            }
            return false;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int hashCode() {
        try {
            int entry = counter + 45;
            state = entry % 128;
            final int PRIME = 59;
            // The seed is 1 or PRIME, depending on the parity of counter + 45.
            int result = entry % 2 == 0 ? 1 : PRIME;
            String $name = getName();
            int nameHash;
            if ($name == null) {
                int next = counter + 0x37;
                state = next % 128;
                // A null name contributes 50 or 43, by parity; a non-null name contributes the
                // result of a reflected no-argument method called on it.
                nameHash = next % 2 == 0 ? 50 : 43;
            } else {
                counter = (state + 0x2f) % 128;
                try {
                    nameHash = (Integer) Object.class
                            .getMethod(decode(new int[]{}, true, "").intern(), null)
                            .invoke($name, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                counter = (state + 0xb) % 128;
            }
            // The result is (seed + nameHash) * 59 + itemsHash; with seed 1, a null name giving 43
            // and null items giving 43, that is (1 + 43) * 59 + 43 = 2639.
            result = (result + nameHash) * PRIME;
            List<EnrollmentRequest> $items = getItems();
            int itemsHash = 43;
            if ($items == null) {
                counter = (state + 0x3b) % 128;
            } else {
                int next = state + 41;
                counter = next % 128;
                try {
                    Integer hash;
                    // The parity of next decides which decoded method name is applied to the
                    // items.
                    if (next % 2 != 0) {
                        hash = (Integer) Object.class
                                .getMethod(decode(new int[]{}, false, "").intern(), null)
                                .invoke($items, null);
                    } else {
                        hash = (Integer) Object.class
                                .getMethod(decode(new int[]{}, true, "").intern(), null)
                                .invoke($items, null);
                    }
                    itemsHash = hash;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result + itemsHash;
            int next = state + 0x5b;
            counter = next % 128;
            if (next % 2 != 0) {
                int z = 73 / 0;
            }
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Returns the stored list itself, so a caller's changes show up in this group's equals,
     * hashCode and JSON.
     */
    public List<EnrollmentRequest> getItems() {
        int next = state + 0x4f;
        counter = next % 128;
        if (next % 2 != 0) throw new NullPointerException();
        return items;
    }

    @Override
    public String toString() {
        // Decoded labels come before the name and before the items; the builder then goes to
        // TextUtil.appendAndBuild together with one more decoded string.
        StringBuilder builder = new StringBuilder()
                .append(decode(new int[]{}, false, "").intern()).append(getName())
                .append(decode(new int[]{}, true, "").intern()).append(getItems());
        String result = TextUtil.appendAndBuild(decode(new int[]{}, false, ""), builder);
        int next = counter + 0x4d;
        state = next % 128;
        if (next % 2 == 0) throw new NullPointerException();
        return result;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // Keys come from decode; the name is stored as it is, and the items are converted by
        // recordsToJsonArray, inherited from BaseRecord2.
        JSONObject object = new JSONObject().put(decode(new int[]{}, true, null).intern(), this.name)
                .put(decode(new int[]{}, true, null).intern(), recordsToJsonArray(this.items));
        int next = state + 0x5b;
        counter = next % 128;
        if (next % 2 != 0) throw new NullPointerException();
        return object;
    }

    public void setName(String name) {
        int next = (state + 51) % 128;
        counter = next;
        this.name = name;
        // state is recomputed from next through BitOps.addMod with modulus 128.
        state = BitOps.addMod(next ^ 0x64, (next & 0x64) << 1, -1, 128);
    }

    public boolean canEqual(Object other) {
        int start = counter;
        state = (start + 0x17) % 128;
        // Gives true for Group and any subclass, and false for null.
        boolean result = other instanceof Group;
        state = (start + 3) % 128;
        return result;
    }

    public String getName() {
        int next = state + 0x3b;
        counter = next % 128;
        if (next % 2 != 0) throw new NullPointerException();
        return name;
    }

    public void setItems(List<EnrollmentRequest> items) {
        int start = counter;
        this.items = items;
        // The list reference is kept, not copied; state is recomputed from counter through
        // BitOps.subtractMod.
        state = BitOps.subtractMod(start & 0x69, ~(start | 0x69), 1, 128);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at each call site, so checked
        // exceptions pass through undeclared; the return type lets callers write throw
        // sneakyThrow(e) so the compiler treats the branch as finished.
        throw (T) thrown;
    }
}
