/*
 * Holds a named group of ApduOptions read from JSON and gives it value equality, a hash and a
 * lookup of one item by card configuration id. parseJson (reached through setJson) fills the name
 * and items and stamps the group name onto each item; findItem then walks that list, so items must
 * be set first or iteration fails. equals and hashCode compare and combine the name and then the
 * items, calling methods looked up by name via decryptString. Most methods also advance two shared
 * static counters, state and savedState, and some branch on their parity.
 */
package app.payment3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public class Group2 extends BaseRecord2 implements ItemListSource {
    private static final long serialVersionUID = 833181790699116853L;
    /**
     * Read by decryptString only when byteTable is null; nothing in this class assigns it.
     */
    private static short[] shortTable;
    /**
     * Added to decryptString's length argument to form its character count; with -98, which all
     * but one call here pass, the count comes out as -1.
     */
    private static int lengthOffset = 97;
    // Counters mixed on every call; their parity selects the trap branches below.
    private static int savedState = 1;
    private static final String NULL_NAME = null;
    private static final String NULL_VALUE = null;
    /**
     * Partner counter to savedState; methods typically read one, mix it with a constant and store
     * the result modulo 128 in the other.
     */
    private static int state;
    /**
     * Holds the per-character deltas that decryptString reads, walking backwards from a computed
     * position.
     */
    private static byte[] byteTable = {-94, -17, 19, -83, -1, 15, -14, -6, 20, 26, -41, 6, 9, -8, -12, 24, -15, -91, 7, 11,
            -20, 4, 12, -89, 1, -11, 44, -37, -11, 18, -7};
    /**
     * Added to decryptString's offset to turn it into a position in byteTable or shortTable.
     */
    private static int indexOffset = -794021279;
    /**
     * Added to decryptString's seed to produce the first output character.
     */
    private static int charOffset = 1700694302;
    /**
     * Null until parseJson or setItems runs; findItem and parseJson iterate it without a null
     * check.
     */
    private List<ApduOptions> items;
    private String name;

    public Group2() {
    }

    /**
     * Leaves items null, so parseJson or setItems is needed before findItem.
     */
    public Group2(String name) {
        this.name = name;
    }

    // Decodes an obfuscated string from the byte (or short) table.
    private static String decryptString(int offset, int length, short delta, int seed, byte mask) {
        StringBuilder builder = new StringBuilder();
        int base = lengthOffset;
        int count = length + base;
        int fromTable = 0;
        int index = 1;
        // A count of -1 is the only case where the real length may come from the table, and only
        // when savedState + 1 is even; otherwise count stays -1 and an empty string is returned.
        if (count == -1) {
            int next = savedState + 1;
            state = next % 128;
            if (next % 2 == 0) {
                fromTable = 1;
            }
        } else {
            savedState = (state + 69) % 128;
        }
        if (fromTable == 1) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                int next = savedState + 75;
                state = next % 128;
                // Counter parity picks between two index formulas; the cast to byte keeps the
                // count in -128..127.
                count = (byte) (next % 2 != 0 ? bytes[offset % indexOffset] * base : bytes[indexOffset + offset] + base);
            } else {
                count = (short) (shortTable[indexOffset + offset] + base);
            }
        }
        // A zero or negative count skips the loop and returns an empty string.
        if (count > 0) {
            savedState = (state + 79) % 128;
            // The position starts at the far end of the span and drops by one per character, so
            // the table is consumed in reverse.
            int position = offset + count - 2 + indexOffset + fromTable;
            // The first character comes from the seed alone; each later one is the previous
            // character plus (table entry + delta) XOR mask, so the output is a running sum.
            char c = (char) (seed + charOffset);
            builder.append(c);
            for (; index < count; index++) {
                byte[] bytes = byteTable;
                int nextPosition;
                if (bytes != null) {
                    nextPosition = position - 1;
                    c += (byte) (bytes[position] + delta) ^ mask;
                    state = (savedState + 67) % 128;
                } else {
                    short[] shorts = shortTable;
                    nextPosition = position - 1;
                    c += (short) (shorts[position] + delta) ^ mask;
                }
                position = nextPosition;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object object) {
        // Any Throwable raised here, including one unwrapped from a reflective call, is rethrown
        // unchecked through sneakyThrow.
        try {
            int current = state;
            int next = (current + 3) % 128;
            savedState = next;
            boolean result = true;
            if (object == this) {
                int mixed = (current ^ 0x75) + ((current & 0x75) << 1);
                savedState = mixed % 128;
                if (mixed % 2 == 0) {
                    throw null;
                }
                return true;
            }
            // Comparison follows the canEqual pattern: the other object must accept this one, then
            // names are compared and then items, each null-safe so two nulls count as equal.
            if (object instanceof Group2) {
                Group2 other = (Group2) object;
                if (other.canEqual(this)) {
                    String name = getName();
                    String otherName = other.getName();
                    // A null name matches only a null name on the other side.
                    if (name == null) {
                        int snapshot = state;
                        int masked = snapshot & 0x69;
                        savedState = ((~masked & (snapshot | 0x69)) + (masked << 1)) % 128;
                        if (otherName != null) {
                            savedState = ((snapshot & 0x49) + (snapshot | 0x49)) % 128;
                            state = (savedState + 83) % 128;
                            return false;
                        }
                    } else {
                        int snapshot = state;
                        int xored = snapshot ^ 0x35;
                        int carry = (snapshot & 0x35) << 1;
                        savedState = ((xored & carry) + (carry | xored)) % 128;
                        boolean equal;
                        try {
                            Object[] args = {otherName};
                            // Looks up a one-argument Object method by a decoded name, invokes it
                            // on name with otherName and casts its result to Boolean.
                            equal = (Boolean) Object.class
                                    .getMethod(decryptString(794021296, -98, (short) 0, -1700694201, (byte) 0).intern(),
                                            Object.class).invoke(name, args);
                        } catch (Throwable e) {
                            // Reflective invocation wraps the invoked method's exception, so the
                            // cause is rethrown when present and the caller sees the original
                            // exception.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!equal) {
                            state = (savedState + 83) % 128;
                            return false;
                        }
                    }
                    // Read through getItems3 rather than the field, so the counters advance as
                    // they do for any external caller.
                    List<ApduOptions> items = getItems3();
                    List<ApduOptions> otherItems = other.getItems3();
                    int snapshot;
                    if (items == null) {
                        int sum = (state + 45) % 128;
                        savedState = sum;
                        // Null items match only when the other side's items are null too.
                        if (otherItems != null) {
                            int flipped = sum ^ 1;
                            int doubled = (sum & 1 | flipped) << 1;
                            int negated = -flipped;
                            state = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                            snapshot = state;
                            savedState = arith.StateMath.combineMod(snapshot ^ 0x2c, (snapshot & 0x2c) << 1, -1, 128);
                            return false;
                        }
                    } else {
                        int previous = savedState;
                        int mixed = arith.StateMath.sumMod(previous ^ 0x1c, (previous & 0x1c) << 1, 1, 128);
                        state = mixed;
                        savedState = ((mixed ^ 0x71) + ((mixed & 0x71) << 1)) % 128;
                        boolean equal;
                        try {
                            Object[] args = {otherItems};
                            equal = (Boolean) Object.class
                                    .getMethod(decryptString(794021296, -98, (short) 0, -1700694201, (byte) 0).intern(),
                                            Object.class).invoke(items, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!equal) {
                            snapshot = state;
                            savedState = arith.StateMath.combineMod(snapshot ^ 0x2c, (snapshot & 0x2c) << 1, -1, 128);
                            return false;
                        }
                    }
                    int tail = state + 63;
                    savedState = tail % 128;
                    if (tail % 2 == 0) {
                        int trap = 36 / 0;
                    }
                    return true;
                }
                // Reached when the other object is a Group2 whose canEqual rejects this one.
                int snapshot = state;
                int mixed = ((snapshot & 0x11) + (snapshot | 0x11)) % 128;
                savedState = mixed;
                int doubled = (mixed | 0x1f) << 1;
                int negated = -(~mixed & 0x1f | mixed & ~0x1f);
                state = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
                return false;
            }
            int mixed = ((next ^ 5 | next & 5) << 1) - ~-(next & ~5 | ~next & 5) - 1;
            state = mixed % 128;
            return mixed % 2 == 0 ? false : result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            int current = state;
            int sum = (current & 0x68) + (current | 0x68);
            savedState = (~sum + (sum << 1)) % 128;
            String name = getName();
            int itemsHash = 43;
            int nameHash;
            // A null name contributes a constant, 114 or 43, picked by counter parity.
            if (name == null) {
                int previous = savedState;
                int mixed = (previous ^ 9) + ((previous & 9) << 1);
                state = mixed % 128;
                if (mixed % 2 != 0) {
                    nameHash = 114;
                } else {
                    nameHash = 43;
                }
            } else {
                int snapshot = state;
                savedState = ((snapshot & ~0xd | ~snapshot & 0xd) + ((snapshot & 0xd) << 1)) % 128;
                try {
                    // Invokes a no-argument Object method, looked up by a decoded name, on name
                    // and uses the Integer it returns as the name's hash.
                    nameHash = (Integer) Object.class
                            .getMethod(decryptString(794021302, -98, (short) 0, -1700694198, (byte) 0).intern(), new Class[0])
                            .invoke(name, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = state;
                int doubled = (after | 0x61) << 1;
                int negated = -(~after & 0x61 | after & ~0x61);
                savedState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            }
            int low = 0x3b & nameHash;
            int merged = nameHash ^ 0x3b | low;
            // The mask arithmetic reduces to nameHash + 59 (low + merged equals (h & 0x3b) + (h |
            // 0x3b)); for nameHash 1 this gives 60, and scaled becomes 60 * 59 = 3540.
            int seeded = ((low | merged) << 1) - (merged ^ low);
            List<ApduOptions> items = getItems3();
            int scaled = seeded * 59;
            if (items == null) {
                int previous = savedState;
                int doubled = ((previous | 0x5e) << 1) - (previous ^ 0x5e);
                int mixed = ~doubled + (doubled << 1);
                int reduced = mixed % 128;
                state = reduced;
                if (mixed % 2 != 0) {
                    itemsHash = 80;
                }
                int flipped = reduced & ~0x23 | ~reduced & 0x23;
                int carry = (reduced & 0x23) << 1;
                savedState = ((flipped ^ carry) + ((flipped & carry) << 1)) % 128;
            } else {
                int snapshot = state;
                int masked = snapshot & 0x35;
                int combined = snapshot ^ 0x35 | masked;
                savedState = (((masked | combined) << 1) - (masked ^ combined)) % 128;
                int bumped = snapshot + 125;
                savedState = bumped % 128;
                int parity = bumped % 2;
                try {
                    // Counter parity decides which of two decoded method names is invoked on
                    // items; the two calls differ only in the arguments passed to decryptString.
                    itemsHash = parity == 0
                            ? (Integer) Object.class
                            .getMethod(decryptString(794021302, 10, (short) 1, -1700694198, (byte) 1).intern(), new Class[0])
                            .invoke(items, new Object[0])
                            : (Integer) Object.class
                            .getMethod(decryptString(794021302, -98, (short) 0, -1700694198, (byte) 0).intern(), new Class[0])
                            .invoke(items, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // -~-(-x) equals x + 1, and the next line adds scaled and adjusted then subtracts 1,
            // so result is (59 + nameHash) * 59 + itemsHash; with nameHash 1 and itemsHash 2 that
            // is 3542.
            int adjusted = -~-(-itemsHash);
            int result = (scaled & adjusted) + (adjusted | scaled) - 1;
            int snapshot = state;
            int doubled = (snapshot ^ 0x5d | snapshot & 0x5d) << 1;
            int negated = -(~snapshot & 0x5d | snapshot & ~0x5d);
            int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
            savedState = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Group2 parseJson(JSONObject jsonObject) throws JSONException {
        int previous = savedState;
        int flipped = previous & ~0x5d | ~previous & 0x5d;
        int carry = -(-((previous & 0x5d) << 1));
        state = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        // The base record receives the JSON before the inherited optString and getList calls
        // below; calling super here rather than this.setJson avoids re-entering parseJson.
        super.setJson(jsonObject);
        this.name = optString(decryptString(794021279, -98, (short) 0, -1700694205, (byte) 0).intern());
        // The result is iterated at once without a null check, so getList must return a list for
        // this key.
        this.items = getList(decryptString(794021282, -98, (short) 0, -1700694190, (byte) 0).intern(), true, ApduOptions.class);
        Iterator it = this.items.iterator();
        int step = savedState + 81;
        while (true) {
            state = step % 128;
            if (!it.hasNext()) {
                break;
            }
            int snapshot = savedState;
            state = (-2 - ~(((snapshot | 0x36) << 1) - (snapshot ^ 0x36))) % 128;
            ((ApduOptions) it.next()).setGroupName(this.name);
            step = savedState + 123;
        }
        int snapshot = savedState;
        int doubled = (snapshot ^ 0x47 | snapshot & 0x47) << 1;
        int negated = -(~snapshot & 0x47 | snapshot & ~0x47);
        int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
        state = mixed % 128;
        if (mixed % 2 != 0) {
            int trap = 30 / 0;
        }
        return this;
    }

    /**
     * Linear search comparing each item's card configuration id with the argument's id through
     * equals; the first match is returned, and an empty list or no match ends in CardException.
     */
    public ApduOptions findItem(CardConfig cardConfig) throws CardException {
        int current = state;
        savedState = arith.StateMath.sumMod(current ^ 0x5c, (current & 0x5c) << 1, 1, 128);
        Iterator<ApduOptions> it = this.items.iterator();
        int previous = savedState;
        state = ((previous & ~0x25 | ~previous & 0x25) + ((previous & 0x25) << 1)) % 128;
        while (it.hasNext()) {
            int snapshot = savedState;
            int mixed = ((snapshot | 0x35) << 1) - (snapshot ^ 0x35);
            state = mixed % 128;
            if (mixed % 2 != 0) {
                it.next().getCardConfig().getId().equals(cardConfig.getId());
                throw null;
            }
            ApduOptions apduOptions = it.next();
            // Each item's getCardConfig() and getId() must be non-null, or this comparison throws.
            if (apduOptions.getCardConfig().getId().equals(cardConfig.getId())) {
                int latest = state;
                int masked = latest & 0x1b;
                int doubled = (latest ^ 0x1b | masked) << 1;
                int negated = -((latest | 0x1b) & ~masked);
                savedState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                return apduOptions;
            }
            int latest = state;
            savedState = ((latest & 0x3d) + (latest | 0x3d)) % 128;
        }
        throw new CardException();
    }

    public String getName() {
        int previous = savedState;
        int mixed = (previous & 0x3d) + (previous | 0x3d);
        state = mixed % 128;
        int parity = mixed % 2;
        String str = this.name;
        if (parity != 0) {
            int trap = 52 / 0;
        }
        return str;
    }

    /**
     * Stores the given list reference as is and, unlike parseJson, does not set the group name on
     * its items.
     */
    public void setItems(List<ApduOptions> list) {
        int previous = savedState;
        int sum = (previous ^ 0x2a) + ((previous & 0x2a) << 1);
        int mixed = (~sum + (sum << 1)) % 128;
        state = mixed;
        this.items = list;
        int masked = mixed & 0x21;
        savedState = (masked + (mixed ^ 0x21 | masked)) % 128;
    }

    @Override
    public BaseRecord2 setJson(JSONObject jSONObject) throws JSONException {
        int current = state;
        int xored = current ^ 0x2b;
        int doubled = (current & 0x2b | xored) << 1;
        int negated = -xored;
        savedState = ((doubled & negated) + (doubled | negated)) % 128;
        Group2 parseJson = parseJson(jSONObject);
        int snapshot = state;
        savedState = ((snapshot & 0x1f) + (snapshot | 0x1f)) % 128;
        return parseJson;
    }

    @Override
    public List<StringPair2> getItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new StringPair2(this.name, ValueUtils.containsNull(this.items) ? new String() : CollectionUtils.first(this.items).getValue()));
        return arrayList;
    }

    /**
     * Changes only this group's field; items keep whatever group name parseJson gave them.
     */
    public void setName(String str) {
        int current = state;
        int masked = current & 0x65;
        int merged = -(-(current ^ 0x65 | masked));
        int mixed = (((masked | merged) << 1) - (merged ^ masked)) % 128;
        savedState = mixed;
        this.name = str;
        int xored = mixed ^ 0x27;
        int carry = (mixed & 0x27) << 1;
        int next = ((xored | carry) << 1) - (xored ^ carry);
        state = next % 128;
        if (next % 2 != 0) {
            int trap = 99 / 0;
        }
    }

    /**
     * True for Group2 and any subclass; equals calls it on the other object so that both sides
     * must agree before fields are compared.
     */
    public boolean canEqual(Object obj) {
        int previous = savedState;
        int masked = previous & 0x51;
        int mixed = (((previous ^ 0x51 | masked) << 1) - ((previous | 0x51) & ~masked)) % 128;
        state = mixed;
        boolean z = obj instanceof Group2;
        savedState = arith.StateMath.sumMod(mixed & 0x14, mixed | 0x14, 1, 128);
        return z;
    }

    /**
     * Returns the field itself, so changes to the returned list affect this group.
     */
    public List<ApduOptions> getItems3() {
        int current = state;
        int masked = current & 0x51;
        int mixed = (~masked & (current | 0x51)) + (masked << 1);
        savedState = mixed % 128;
        int parity = mixed % 2;
        List<ApduOptions> list = this.items;
        if (parity == 0) {
            int trap = 27 / 0;
        }
        int low = current & 7;
        int next = ((current ^ 7 | low) << 1) - ~-((current | 7) & ~low) - 1;
        savedState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return list;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
