/*
 * Holds a page record with version, size, name, title and path, fills it from a JSONObject, writes
 * four of those fields back, and gives it field-by-field equality and a matching hash. Every JSON
 * key, and the name of each method used to compare or hash strings, is produced at run time by
 * decrypt, which runs an encoded string through TeaCipher.decryptPairs. Nearly every method, the
 * plain accessors included, also reads and rewrites the two static counters and checks the parity
 * of the new value. Only one parity lets the call finish normally. equals and hashCode pass any
 * Throwable out through rethrow, so checked exceptions leave without being declared.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import util.ModArith;

/**
 * Takes setJson, getInt and optString from BaseRecord2. The static cipher keys and counters are
 * not part of the serialized state, because Java serialization skips static fields.
 */
public class PageRecord extends BaseRecord2 implements Serializable {
    /**
     * Held fixed so that a stream written earlier still matches this class's serialized form after
     * compatible edits.
     */
    private static final long serialVersionUID = 6405820310532696738L;
    // Key chars handed to the cipher when decoding strings.
    private static char charA = '\u4ddc';
    /**
     * decrypt passes these to decryptPairs in the order charB, charA, charC, charD, not in
     * declaration order. Changing any one of them changes every decoded key and method name.
     */
    private static char charB = '\uf1e1';
    private static char charC = '\u5aa5';
    private static char charD = '\u8a07';
    // Counters driving the opaque branch checks below.
    private static int opCounter = 0;
    /**
     * Both counters are static, so all PageRecord instances and all threads share them. Their
     * values feed the parity checks, so the path a call takes depends on every earlier call on any
     * record.
     */
    private static int stateCounter = 1;
    /**
     * Read with getInt(..., false), while version is read with true. Compared in equals and mixed
     * into hashCode.
     */
    private int size;
    /**
     * name, path and title may be null. equals treats two nulls as equal, and hashCode gives a
     * null path or title a fixed constant.
     */
    private String path;
    private int version;
    private String name;
    private String title;

    /**
     * Decodes an encoded string pair by pair; the first decoded char holds the length.
     */
    private static String decrypt(String s) {
        char encoded[];
        int i = 0;
        if (s != null) {
            // Only a non-null input moves the counters at this point.
            opCounter = (stateCounter + 51) % 128;
            encoded = s.toCharArray();
        } else {
            encoded = null;
        }
        // The output array has the same char count as the input. The real text is the part that
        // follows the leading length char.
        char decoded[] = new char[encoded.length];
        char pair[] = new char[2];
        int length = encoded.length;

        // Steps two chars at a time and reads positions i and i+1, so the input must have an even
        // length.
        for (i = 0; i < length; i += 2) {
            int second;
            pair[0] = encoded[i];
            pair[1] = encoded[i + 1];
            second = i + 1;
            // Decodes the pair in place; the two results are copied back to positions i and i+1.
            TeaCipher.decryptPairs(pair, charB, charA, charC, charD);
            decoded[i] = pair[0];
            decoded[second] = pair[1];
            stateCounter = (opCounter + 125) % 128;
        }

        // decoded[0] is taken as the length and the text starts at index 1. For example, a decoded
        // array {3, 'a', 'b', 'c', 'x', 'y'} yields "abc" and ignores the trailing chars.
        // decoded[0] must not exceed the array length minus one.
        String stringObj = new String(decoded, 1, decoded[0]);
        return stringObj;
    }

    /**
     * Returns true for the same object. Otherwise it compares, in order, the type via isSameType,
     * then version, size, name, path and title, and stops at the first mismatch. Strings are
     * compared by reflectively invoking a method looked up on Object, whose name comes from
     * decrypt. Two nulls count as equal and a single null as unequal.
     */
    @Override
    public boolean equals(Object other) {
        // Any Throwable from the body leaves through rethrow, including the checked ones rethrown
        // from reflection.
        try {
            int state = stateCounter;
            int mask = state & 0xf;
            int left = (state ^ 0xf | mask) << 1;
            int right = -(~mask & (state | 0xf));
            int step = (left ^ right) + ((left & right) << 1);
            opCounter = step % 128;
            // The parity of the new counter value decides whether the call goes on. The same
            // pattern is repeated before each return below.
            if (step % 2 != 0) {
                throw null;
            }
            if (other == this) {
                int next = (state & 0x29) + (state | 0x29);
                opCounter = next % 128;
                if (next % 2 != 0) {
                    int trap = 79 / 0;
                }
                return true;
            }
            // Anything that is not a PageRecord, null included, falls through to the final return
            // false.
            if (other instanceof PageRecord) {
                PageRecord pagerecord = (PageRecord) other;
                // Asks the other record whether this one is a PageRecord, so the type check is
                // made from the other record's side.
                if (!pagerecord.isSameType(this)) {
                    int current = opCounter;
                    stateCounter = (-2 - ~(current + 120)) % 128;
                    int low = current & 0x59;
                    int next = low + (current ^ 0x59 | low);
                    stateCounter = next % 128;
                    if (next % 2 == 0) {
                        int trap = 17 / 0;
                    }
                    return false;
                }
                // Version and size are plain int compares. Going through the getters also advances
                // the counters.
                if (getVersion() != pagerecord.getVersion()) {
                    int current = stateCounter;
                    int low = current & 0x6d;
                    int high = (current | 0x6d) & ~low;
                    int carry = -(-(low << 1));
                    int sum = ((high ^ carry) + ((high & carry) << 1)) % 128;
                    opCounter = sum;
                    int next = (sum & 0x4e) + (sum | 0x4e) - 1;
                    stateCounter = next % 128;
                    if (next % 2 == 0) {
                        int trap = 68 / 0;
                    }
                    return false;
                }
                if (getSize() != pagerecord.getSize()) {
                    int current = stateCounter;
                    int low = current & 0x23;
                    int high = (current | 0x23) & ~low;
                    int carry = -(-(low << 1));
                    opCounter = (((high | carry) << 1) - (high ^ carry)) % 128;
                    return false;
                }
                // The labelled block is left by break only when the names match. Reaching its end
                // means they differ.
                String mine = getName();
                String theirs = pagerecord.getName();
                nameCheck:
                {
                    // A null name on this side matches only a null name on the other side.
                    if (mine == null) {
                        int current = opCounter;
                        int sum = ModArith.offsetDiffMod((current | 0x76) << 1, current ^ 0x76, -1, 128);
                        stateCounter = sum;
                        if (theirs == null) {
                            break nameCheck;
                        }
                        opCounter = ((sum & 0x5b) + (sum | 0x5b)) % 128;
                    } else {
                        // On odd parity, the decoded method is invoked on mine with theirs as its
                        // single argument, and a true result counts as a match.
                        int current = (stateCounter + 91) % 128;
                        opCounter = current;
                        int next = ((current | 0x50) << 1) - (current ^ 0x50) - 1;
                        stateCounter = next % 128;
                        int parity = next % 2;
                        try {
                            if (parity == 0) {
                                Object[] args = new Object[0];
                                args[1] = theirs;
                                Class<Object> type = Object.class;
                                String method = decrypt("").intern();
                                Class[] types = new Class[0];
                                types[0] = Object.class;
                                if ((Boolean) type.getMethod(method, types).invoke(mine, args)) {
                                    break nameCheck;
                                }
                            } else {
                                Object[] args = {theirs};
                                if ((Boolean) Object.class
                                        .getMethod(decrypt("").intern(),
                                        Object.class).invoke(mine, args)) {
                                    break nameCheck;
                                }
                            }
                        } catch (Throwable e) {
                            // Method.invoke wraps an exception thrown by the target in an
                            // InvocationTargetException. Its cause is rethrown so callers see the
                            // original, and an exception without a cause is rethrown as it is.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    int current = stateCounter;
                    int low = current & 0x13;
                    int next = ((current ^ 0x13 | low) << 1) - ((current | 0x13) & ~low);
                    opCounter = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return false;
                }

                // Path follows the same null rules as name but without a label. A mismatch returns
                // false at once, and a match falls through to the title check.
                mine = getPath();
                theirs = pagerecord.getPath();
                if (mine == null) {
                    int seed = stateCounter;
                    int next = (seed ^ 0x2f) + ((seed & 0x2f) << 1);
                    opCounter = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    // Null here and non-null there is a mismatch. Two nulls fall through to the
                    // title check.
                    if (theirs != null) {
                        int low = seed & 0x15;
                        int high = seed ^ 0x15 | low;
                        opCounter = (((low | high) << 1) - (low ^ high)) % 128;
                        int current = stateCounter;
                        opCounter = (((current | 0x65) << 1) - (current ^ 0x65)) % 128;
                        return false;
                    }
                } else {
                    int seed = (stateCounter + 45) % 128;
                    opCounter = seed;
                    // The ModArith result only feeds the counters. The comparison below does not
                    // depend on it.
                    stateCounter = ModArith.sumMod(seed ^ 0x5a, (seed & 0x5a) << 1, 1, 128);
                    boolean matches;
                    try {
                        Object[] args = {theirs};
                        matches = (Boolean) Object.class
                                .getMethod(decrypt("").intern(),
                                Object.class).invoke(mine, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!matches) {
                        int current = stateCounter;
                        opCounter = (((current | 0x65) << 1) - (current ^ 0x65)) % 128;
                        return false;
                    }
                }

                mine = getTitle();
                theirs = pagerecord.getTitle();
                // Same rule as for name: break on a match, return false otherwise.
                titleCheck:
                {
                    if (mine == null) {
                        int seed = stateCounter;
                        int next = (seed & 0x2c) + (seed | 0x2c) - 1;
                        opCounter = next % 128;
                        if (next % 2 != 0) {
                            int trap = 12 / 0;
                            if (theirs == null) {
                                break titleCheck;
                            }
                        } else if (theirs == null) {
                            break titleCheck;
                        }
                        seed += 121;
                        opCounter = seed % 128;
                        int current = stateCounter;
                        opCounter = ((current ^ 0x7b) + ((current & 0x7b) << 1)) % 128;
                        return false;
                    }
                    // theirs may be null at this point. It is passed to the invoked method as the
                    // argument as it is.
                    int seed = stateCounter + 62;
                    opCounter = (~seed + (seed << 1)) % 128;
                    boolean matches;
                    try {
                        Object[] args = {theirs};
                        matches = (Boolean) Object.class
                                .getMethod(decrypt("").intern(),
                                Object.class).invoke(mine, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!matches) {
                        int current = stateCounter;
                        opCounter = ((current ^ 0x7b) + ((current & 0x7b) << 1)) % 128;
                        return false;
                    }
                }
                // All six checks have passed, so only the counters change before true is returned.
                int current = stateCounter;
                int flipped = current & ~0x11 | ~current & 0x11;
                int carry = -(-((current & 0x11) << 1));
                opCounter = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
                return true;
            }
            // Path for a non-PageRecord: only the counters change before the false result.
            int diff = ModArith.diffMod((state | 0x20) << 1, state ^ 0x20, 1, 128);
            opCounter = diff;
            int doubled = (diff ^ 0x7d | diff & 0x7d) << 1;
            int negated = -(~diff & 0x7d | diff & ~0x7d);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            stateCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return false;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds ((((59 + version) * 59 + size) * 59 + nameHash) * 59 + pathHash) * 59 + titleHash,
     * letting int overflow wrap. A non-null string contributes the int returned by a reflective
     * call of the decoded method on it, and a null path or title contributes 43. For version 1,
     * size 2, a name hash of 43 and a null path and title, the result is 727604681.
     */
    @Override
    public int hashCode() {
        try {
            int state = stateCounter;
            opCounter = ((state ^ 1) + ((state & 1) << 1)) % 128;
            // Works out to version + 1: the inner -(-v) is v, ~v is -v-1, and negating that gives
            // v+1.
            int versionPart = -~-(-getVersion());
            // The xor plus shifted-and pattern is a plain addition, so this is (59 + version) *
            // 59. For version 1 that is (59 + 2 - 1) * 59 = 3540.
            int result = ((0x3b ^ versionPart) + ((versionPart & 0x3b) << 1) - 1) * 59;
            int sizePart = getSize();
            String nameValue = getName();
            // This is (result + size) * 59. With 3540 and size 2 it gives 208978.
            int withSize = ((result ^ sizePart) + ((sizePart & result) << 1)) * 59;
            // The value used for a null title. It is replaced only when the title is non-null.
            int titleHash = 43;
            int nameHash;
            // A null name takes 39 or 43, depending on the counter parity.
            if (nameValue == null) {
                int current = stateCounter;
                int low = current & 0x2b;
                int high = ~low & (current | 0x2b);
                int carry = -(-(low << 1));
                int next = (high & carry) + (carry | high);
                opCounter = next % 128;
                if (next % 2 != 0) {
                    nameHash = 39;
                } else {
                    nameHash = 43;
                }
                int flipped = current ^ 0x79;
                opCounter = ModArith.diffMod((current & 0x79 | flipped) << 1, ~-flipped, 1, 128);
            } else {
                int current = stateCounter;
                int doubled = (current | 0x2b) << 1;
                int negated = -(~current & 0x2b | current & ~0x2b);
                int next = ((doubled | negated) << 1) - (negated ^ doubled);
                opCounter = next % 128;
                int parity = next % 2;
                // Both branches get the name's hash by invoking the decoded method with no
                // arguments.
                try {
                    if (parity != 0) {
                        nameHash = (Integer) Object.class
                                .getMethod(decrypt("").intern(),
                                null).invoke(nameValue, null);
                        int trap = 49 / 0;
                    } else {
                        nameHash = (Integer) Object.class
                                .getMethod(decrypt("").intern(),
                                null).invoke(nameValue, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = stateCounter;
                int low = after & 0xd;
                int left = (after ^ 0xd | low) << 1;
                int right = -((after | 0xd) & ~low);
                opCounter = ((left & right) + (right | left)) % 128;
            }
            int common = withSize & nameHash;
            // common - ~(a ^ b | common) - 1 reduces to (a & b) + (a | b), which is a + b. Here
            // that is withSize + nameHash, so the example gives 208978 + 43 = 209021.
            int withName = common - ~(withSize ^ nameHash | common) - 1;
            String pathValue = getPath();
            int scaled = withName * 59;
            int pathHash;
            // A null path counts as 43. Apart from that value, the two branches differ only in how
            // they move the counters.
            if (pathValue == null) {
                int current = opCounter;
                stateCounter = ModArith.diffMod((current ^ 0x49 | current & 0x49) << 1, ~-(~current & 0x49 | current & ~0x49), 1, 128);
                pathHash = 43;
            } else {
                stateCounter = (opCounter + 117) % 128;
                try {
                    pathHash = (Integer) Object.class
                            .getMethod(decrypt("").intern(),
                            null).invoke(pathValue, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int current = opCounter;
                int doubled = (current ^ 0x69 | current & 0x69) << 1;
                int negated = -(~current & 0x69 | current & ~0x69);
                stateCounter = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            }
            // For the example: 209021 * 59 + 43 = 12332282.
            int withPath = scaled + pathHash;
            String titleValue = getTitle();
            int scaledAgain = withPath * 59;
            if (titleValue == null) {
                int current = opCounter;
                stateCounter = (((current | 0x6b) << 1) - (current ^ 0x6b)) % 128;
            } else {
                int current = opCounter;
                int flipped = current & ~0x6f | ~current & 0x6f;
                int carry = -(-((current & 0x6f) << 1));
                int sum = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
                stateCounter = sum;
                opCounter = ModArith.diffMod((sum | 0x67) << 1, ~-(sum ^ 0x67), 1, 128);
                try {
                    titleHash = (Integer) Object.class
                            .getMethod(decrypt("").intern(),
                            null).invoke(titleValue, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = stateCounter;
                int low = after & 0x41;
                int high = after | 0x41;
                opCounter = (((low | high) << 1) - (high ^ low)) % 128;
            }
            // -~t - 1 equals t, so the total is scaledAgain + titleHash. The example ends at
            // 12332282 * 59 + 43 = 727604681.
            int total = scaledAgain - ~titleHash - 1;
            int next = opCounter + 25;
            stateCounter = next % 128;
            if (next % 2 == 0) {
                int trap = 60 / 0;
            }
            return total;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The returned value never depends on the counters. They only decide whether the call
     * completes.
     */
    public int getVersion() {
        int next = opCounter + 105;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return version;
    }

    /**
     * Loads this record from json and returns this, so the call can be chained. version and size
     * are read with getInt, passing true for version and false for size. name, title and path are
     * read with optString.
     */
    public PageRecord fromJson(JSONObject json) throws JSONException {
        opCounter = (stateCounter + 59) % 128;
        // Calls the base setJson, not this class's override. The override calls fromJson, so
        // calling it here would recurse without end. It runs before the typed reads below.
        super.setJson(json);
        version = getInt(decrypt("").intern(), true);
        size = getInt(decrypt("").intern(), false);
        name = optString(decrypt("").intern());
        title = optString(decrypt("").intern());
        path = optString(decrypt("").intern());
        int current = opCounter;
        int next = (current & ~0x17 | ~current & 0x17) + ((current & 0x17) << 1);
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this;
    }

    /**
     * Stores the value before the parity check, so the field changes even when the check ends the
     * call with an exception.
     */
    public void setVersion(int version) {
        int current = stateCounter;
        this.version = version;
        int high = current | 0x15;
        int next = (high << 1) - ~-(high & ~(current & 0x15)) - 1;
        opCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * As in setVersion, the title is stored before the parity check decides whether the call
     * returns normally.
     */
    public void setTitle(String title) {
        int current = opCounter;
        int low = current & 9;
        int high = (current | 9) & ~low;
        int carry = -(-(low << 1));
        int next = (high & carry) + (high | carry);
        stateCounter = next % 128;
        int parity = next % 2;
        this.title = title;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Fills every field through fromJson and returns the same record, typed as BaseRecord2.
     */
    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int current = opCounter;
        stateCounter = ((current & 0x19) + (current | 0x19)) % 128;
        PageRecord record = fromJson(json);
        int after = stateCounter;
        int low = after & 0x7b;
        int next = low - ~-(-(after ^ 0x7b | low)) - 1;
        opCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return record;
    }

    /**
     * Reads the field between two counter updates, each followed by its own parity check.
     */
    public String getTitle() {
        int current = stateCounter;
        int flipped = current & ~0x11 | ~current & 0x11;
        int carry = (current & 0x11) << 1;
        int sum = (flipped ^ carry) + ((carry & flipped) << 1);
        int next = sum % 128;
        opCounter = next;
        int parity = sum % 2;
        String t = this.title;
        if (parity != 0) {
            int trap = 16 / 0;
        }
        next += 91;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return t;
    }

    /**
     * The size is stored before the parity check, as in the other setters.
     */
    public void setSize(int size) {
        int current = stateCounter;
        int high = current | 0x33;
        int next = (high << 1) - (~(current & 0x33) & high);
        opCounter = next % 128;
        int parity = next % 2;
        this.size = size;
        if (parity != 0) {
            int trap = 56 / 0;
        }
    }

    /**
     * The path is stored before the parity check, as in the other setters.
     */
    public void setPath(String path) {
        int current = opCounter;
        int low = current & 0x7b;
        int next = low + (current ^ 0x7b | low);
        stateCounter = next % 128;
        int parity = next % 2;
        this.path = path;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Writes version, name, path and title under decoded keys. org.json's put removes the key when
     * the value is null, so a null string gives no entry at all.
     */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject jsonobject = new JSONObject()
                .put(decrypt("").intern(), version)
                .put(decrypt("").intern(), name)
                .put(decrypt("").intern(), path)
                .put(decrypt("").intern(), title);
        int current = stateCounter;
        int low = current & 0x3b;
        int left = (current ^ 0x3b | low) << 1;
        int right = -((current | 0x3b) & ~low);
        opCounter = ((left & right) + (right | left)) % 128;
        return jsonobject;
    }

    /**
     * Computes stateCounter from opCounter, reads the field, then checks the parity.
     */
    public String getPath() {
        int current = opCounter;
        int low = current & 0x23;
        int left = (current ^ 0x23 | low) << 1;
        int right = -((current | 0x23) & ~low);
        int next = ((left | right) << 1) - (right ^ left);
        stateCounter = next % 128;
        int parity = next % 2;
        String r = path;
        if (parity == 0) {
            int trap = 59 / 0;
        }
        return r;
    }

    /**
     * The name is stored before the parity check.
     */
    public void setName(String name) {
        int current = stateCounter;
        int left = (current ^ 0x57 | current & 0x57) << 1;
        int right = -(~current & 0x57 | current & ~0x57);
        int sum = (left & right) + (right | left);
        int next = sum % 128;
        opCounter = next;
        int parity = sum % 2;
        this.name = name;
        if (parity != 0) {
            throw null;
        }
        // Reached only on even parity, so this final counter update is skipped whenever the check
        // throws.
        stateCounter = ((next & 1) + (next | 1)) % 128;
    }

    /**
     * Unlike getTitle, the parity check comes before the field read. On the normal path the field
     * is read and stateCounter is updated once more.
     */
    public String getName() {
        int current = stateCounter;
        int flipped = current ^ 0x3b;
        int sum = ((current & 0x3b | flipped) << 1) - flipped;
        int next = sum % 128;
        opCounter = next;
        if (sum % 2 != 0) {
            throw null;
        }
        String t = name;
        int left = (next ^ 0x2f | next & 0x2f) << 1;
        int right = -(~next & 0x2f | next & ~0x2f);
        stateCounter = ((left & right) + (left | right)) % 128;
        return t;
    }

    /**
     * True for any PageRecord, subclasses included, and false for null. equals calls it on the
     * other record, passing this one.
     */
    public boolean isSameType(Object other) {
        int current = opCounter;
        int low = current & 0x5d;
        int high = ~low & (current | 0x5d);
        int carry = -(-(low << 1));
        int next = ((high | carry) << 1) - (carry ^ high);
        stateCounter = next % 128;
        int parity = next % 2;
        boolean same = other instanceof PageRecord;
        if (parity == 0) {
            int trap = 82 / 0;
        }
        // Overwrites the stateCounter value set above, using the counter as read on entry.
        stateCounter = ((current & ~0xf | ~current & 0xf) + ((current & 0xf) << 1)) % 128;
        return same;
    }

    /**
     * Reads size between two counter updates. Only the second update is checked for parity.
     */
    public int getSize() {
        int current = stateCounter;
        int low = current & 0x49;
        int high = current ^ 0x49 | low;
        int next = ((low ^ high) + ((high & low) << 1)) % 128;
        opCounter = next;
        int i = size;
        int sum = (next ^ 1) + ((next & 1) << 1);
        stateCounter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return i;
    }

    /**
     * The cast to the type parameter T is erased, so any Throwable, checked or not, is thrown
     * without a throws clause that names it. The RuntimeException return type only lets callers
     * write throw rethrow(t), so the compiler sees that path end there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable obj) throws T {
        throw (T) obj;
    }

}
