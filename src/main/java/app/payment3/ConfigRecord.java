/*
 * Holds one configuration record: seventeen text fields, an array of LabeledRecord items, byte
 * arrays derived from the text, a KeyHolder and two per-instance maps from byte arrays to
 * ByteRange. Text and items enter through parseFrom, which setJson also reaches, and leave through
 * newJsonObject under the same keys; initKeys then fills most byte arrays from the text through
 * getBytes and asks each item to decodeData. equals and hashCode walk the same thirty-three fields
 * in the same order through the getters, so getKeyC can fill keyC from the extra text as a side
 * effect. Range lookups try a per-instance map first and fall back to a static table built when
 * the class loads. Most methods also advance two static counters, sequenceState and
 * sequenceCounter, with sums reduced modulo 128.
 */
package app.payment3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import arith.StateArith;
import a.ValueUtils;

/**
 * Java serialization writes the instance fields below, including items, keyHolder and the two
 * maps, so their element types take part in it; the static counters and tables belong to the class
 * and are not written.
 */
public class ConfigRecord extends BaseRecord2 implements Serializable {
    private static final long serialVersionUID = 4095462171023208210L;
    private static final String RESERVED_ALPHA = null;
    private static final String RESERVED_BETA = null;
    private static final String RESERVED_GAMMA = null;
    private static final String RESERVED_DELTA = null;
    private static final String RESERVED_EPSILON = null;
    private static final String RESERVED_ZETA = null;
    private static final String RESERVED_ETA = null;
    private static final String RESERVED_THETA = null;
    private static final String RESERVED_IOTA = null;
    private static final String RESERVED_KAPPA = null;
    private static final String RESERVED_LAMBDA = null;
    private static final String RESERVED_MU = null;
    private static final String RESERVED_NU = null;
    private static final String RESERVED_XI = null;
    private static final String RESERVED_OMICRON = null;
    private static final String RESERVED_PI = null;
    /**
     * Character table read by decode; it and decodeSeed are assigned only in initDecodeTable.
     */
    private static char[] decodeTable;
    private static long decodeSeed;
    /**
     * Shared by every instance. This field and sequenceCounter are rewritten by most methods, each
     * computed from the other's current value, so the numbers any call sees depend on every
     * earlier call. It starts at 1, which the static initializer turns into a sequenceCounter of
     * 40.
     */
    private static int sequenceState = 1;
    private static final String RESERVED_RHO = null;
    private static final String RESERVED_SIGMA = null;
    /**
     * Static table from each KeyConstants byte array to a ByteRange, read-only once the class is
     * initialized. Arrays inherit identity equals and hashCode, so a get with a different array
     * holding the same bytes finds nothing; resolveRange therefore scans the keys with
     * Arrays.equals and then calls get with the stored key itself.
     */
    private static Map<byte[], ByteRange> rangeIndex;
    /**
     * Partner of sequenceState; the static initializer sets it to 40 and most methods then
     * overwrite it.
     */
    private static int sequenceCounter;
    private String version;
    private byte[] keyF;
    /**
     * Filled from label by initKeys; setSalt stores a clone, which the next initKeys run replaces.
     */
    private byte[] salt;
    private String url;
    private byte[] keyH;
    private String path;
    private byte[] keyI;
    /**
     * Exposed as getSummary and setSummary; initKeys turns it into keyE2.
     */
    private String summaryText;
    private byte[] keyE2;
    private String name;
    private String detail;
    private String host;
    /**
     * Filled from note by initKeys; setKeyD stores the caller's array itself, without a clone.
     */
    private byte[] keyD;
    private byte[] keyA;
    private String region;
    private byte[] keyG;
    private String type;
    /**
     * Filled from region by initKeys and compared as the twenty-ninth field in equals.
     */
    private byte[] sigBytes;
    private String token;
    /**
     * Compared and hashed through the same reflective calls as the text fields, so its own class
     * decides both.
     */
    private KeyHolder keyHolder;
    /**
     * Exposed as getAuthor and setAuthor; initKeys turns it into keyB.
     */
    private String authorName;
    private byte[] keyB;
    private String source;
    private String note;
    /**
     * Exposed as getOwner and setOwner; no byte field is derived from it.
     */
    private String ownerName;
    private String extra;
    private byte[] keyJ;
    /**
     * Filled from extra by initKeys and also on demand by getKeyC whenever it is null or empty;
     * setKeyC stores the caller's array without a clone.
     */
    private byte[] keyC;
    private String code;
    /**
     * Set by parseFrom from the JSON array or by setItems with a shallow copy; initKeys reads its
     * length directly, so it must be non-null by then.
     */
    private LabeledRecord[] items;
    private String label;
    /**
     * Per-instance map searched first by lookupRangeCached. Like rangeIndex it has array keys, so
     * searches compare contents by scanning. It starts empty, and setCacheA replaces the reference
     * rather than copying entries.
     */
    private Map<byte[], ByteRange> cacheA = new HashMap<>();
    /**
     * Per-instance map searched first by lookupRangeFallback; it starts empty, and setCacheB
     * replaces the reference rather than copying entries.
     */
    private Map<byte[], ByteRange> cacheB = new HashMap<>();

    static {
        // Runs before anything else in the class, so decodeTable and decodeSeed are set by the
        // time any instance can call decode.
        initDecodeTable();
        // Assigned an empty map first and then the read-only view below, so rangeIndex is never
        // null once the class is initialized.
        rangeIndex = new HashMap<>();
        Map<byte[], ByteRange> index = new HashMap<>();
        // Each KeyConstants entry's bytes map to a ByteRange. The first argument of each pair
        // equals the previous first plus the previous second (0+6=6, 6+6=12, 12+5=17, 17+2=19,
        // 19+3=22, 22+1=23), so read as start and length the seven pairs cover bytes 0 to 26
        // without gaps or overlap.
        index.put(KeyConstants.FIRST.bytes(), new ByteRange(0, 6));
        index.put(KeyConstants.SECOND.bytes(), new ByteRange(6, 6));
        index.put(KeyConstants.THIRD.bytes(), new ByteRange(12, 5));
        index.put(KeyConstants.FOURTH.bytes(), new ByteRange(17, 2));
        index.put(KeyConstants.FIFTH.bytes(), new ByteRange(19, 3));
        index.put(KeyConstants.SIXTH.bytes(), new ByteRange(22, 1));
        index.put(KeyConstants.SEVENTH.bytes(), new ByteRange(23, 4));
        // unmodifiableMap gives a view whose put and remove throw UnsupportedOperationException,
        // and the local index map is not kept anywhere else, so the table cannot change after this
        // point.
        rangeIndex = Collections.unmodifiableMap(index);
        int state = sequenceState;
        // common is state & 0x27 and merged works out to state | 0x27; the next line adds them
        // with an XOR-plus-carry sum, so sequenceCounter becomes (state & 0x27) + (state | 0x27) =
        // state + 0x27. From state 1: common 1, merged 39, sum 40.
        int common = state & 0x27;
        int merged = state ^ 0x27 | common;
        // The sum forms (a ^ b) + ((a & b) << 1), (a & b) + (a | b) and ((a | b) << 1) - (a ^ b)
        // all equal a + b and recur in most counter updates below; % 128 then keeps nonnegative
        // sums within 0 to 127.
        sequenceCounter = ((common ^ merged) + ((merged & common) << 1)) % 128;
    }

    // Looks the key up in the shared static range table.
    private ByteRange resolveRange(byte[] key) {
        // -(-x) cancels, so merged is state | 0x4b and sum is state + 0x4b; from the initial
        // counter of 40 that is 115, which becomes the new sequenceState.
        int state = sequenceCounter;
        int common = state & 0x4b;
        int merged = -(-(state ^ 0x4b | common));
        int sum = (common ^ merged) + ((merged & common) << 1);
        sequenceState = sum % 128;
        Iterator<byte[]> iterator;
        if (sum % 2 == 0) {
            iterator = rangeIndex.keySet().iterator();
            int trap = 2 / 0;
        } else {
            iterator = rangeIndex.keySet().iterator();
        }
        // Scans every stored key, since a direct get with the caller's array would compare by
        // identity and miss a matching copy.
        while (iterator.hasNext()) {
            // Both branches below call iterator.next before testing the key, so the iterator
            // advances exactly once per pass whichever branch runs.
            int step = sequenceState + 97;
            sequenceCounter = step % 128;
            skip: {
                byte[] candidate;
                if (step % 2 != 0) {
                    candidate = iterator.next();
                    // When ValueUtils.containsNull reports the key as null, the comparison for
                    // this candidate is skipped; a key reported that way is skipped on every pass
                    // and never matches.
                    if (ValueUtils.containsNull(new Object[]{key})) {
                        break skip;
                    }
                } else {
                    candidate = iterator.next();
                    if (!!ValueUtils.containsNull(new Object[]{key})) {
                        break skip;
                    }
                }
                // Arrays.equals compares length first and then each byte, so a caller's copy of a
                // KeyConstants array matches its entry.
                if (Arrays.equals(candidate, key)) {
                    int current = sequenceState;
                    sequenceCounter = (((current | 0x6d) << 1) - (current ^ 0x6d)) % 128;
                    // get with candidate, the very array object stored in the map, succeeds under
                    // identity hashing where get(key) could miss.
                    ByteRange range = rangeIndex.get(candidate);
                    int after = sequenceCounter;
                    int next = ((after | 0x4f) << 1) - (after ^ 0x4f);
                    sequenceState = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return range;
                }
            }
            // Counter step taken after a skipped or unmatched candidate; (current ^ 0x35) +
            // ((current & 0x35) << 1) is current + 53.
            int current = sequenceState;
            sequenceCounter = ((current ^ 0x35) + ((current & 0x35) << 1)) % 128;
        }
        int current = sequenceState;
        int next = (current ^ 0xb) + ((current & 0xb) << 1);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // No stored key has the same bytes, so the caller receives null.
        return null;
    }

    // Decodes a string from the shared character table.
    private static String decode(int start, int length, char seed) {
        // Builds a string of exactly length chars from decodeTable entries start through start +
        // length - 1, mixing each with its position, decodeSeed and seed.
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            int step = sequenceState + 35;
            sequenceCounter = step % 128;
            if (step % 2 != 0) {
                result[index] = (char) (int) ((decodeTable[start / index] - index * decodeSeed) % seed);
                index += 122;
                continue;
            }
            // The long product index * decodeSeed wraps on overflow; the XOR with the table char
            // and seed, then the casts to int and char, keep only the low 16 bits. At index 0 the
            // product is 0, so the first char is decodeTable[start] ^ seed.
            result[index] = (char) (int) (decodeTable[start + index] ^ index * decodeSeed ^ seed);
            index++;
        }
        // The new String copies result; every caller in this class then interns it, so equal
        // decoded keys share one String instance.
        String text = new String(result);
        int step = sequenceCounter + 105;
        sequenceState = step % 128;
        if (step % 2 == 0) {
            int trap = 98 / 0;
        }
        return text;
    }

    /**
     * Turns each JSON object of the array into a LabeledRecord, keeping array order. An empty
     * array yields an empty LabeledRecord array, and an element that is not a JSON object makes
     * getJSONObject throw JSONException, abandoning the partly filled list.
     */
    private LabeledRecord[] parseItems(JSONArray array) throws JSONException {
        ArrayList<LabeledRecord> list = new ArrayList<>();
        int state = sequenceState;
        int common = state & 0x5f;
        int merged = state ^ 0x5f | common;
        // ((common | merged) << 1) - (merged ^ common) is common + merged, which here is state +
        // 0x5f.
        sequenceCounter = (((common | merged) << 1) - (merged ^ common)) % 128;
        int index = 0;
        while (index < array.length()) {
            // Each element gets a fresh LabeledRecord, and the value its parseJson returns is what
            // the list keeps.
            list.add(new LabeledRecord().parseJson(array.getJSONObject(index)));
            // 0xffffff86 is ~0x79, so index & ~0x79 is index & 0xffffff86 and stepped = index +
            // ~0x79 = index - 122; the next line adds 0x7b = 123, so index advances by exactly
            // one. From 0: stepped is -122, index becomes 1.
            int stepped = (index ^ 0xffffff86) + ((index & ~0x79) << 1);
            index = (stepped & 0x7b) + (stepped | 0x7b);
            int current = sequenceState;
            sequenceCounter = StateArith.addMod(current ^ 2, (current & 2) << 1, 1, 128);
        }
        // Passing a zero-length array makes toArray allocate a LabeledRecord array of exactly the
        // list's size.
        LabeledRecord[] records = list.toArray(new LabeledRecord[0]);
        int after = sequenceCounter;
        sequenceState = ((after & 0x13) + (after | 0x13)) % 128;
        return records;
    }

    /**
     * Public and static, so any caller can run it again; a rerun assigns a table with the same
     * contents and the same seed, leaving decode's output unchanged.
     */
    public static void initDecodeTable() {
        decodeTable = new char[]{};
        decodeSeed = 2628956660279344255L;
    }

    /**
     * Compares the thirty-three fields one by one in the order hashCode hashes them and returns
     * false at the first mismatch. Text fields, keyHolder and both maps go through a reflective
     * call whose method name comes from decode, byte arrays through Arrays.equals and items
     * through Arrays.deepEquals. Because every read goes through a getter, a call updates the
     * static counters and may fill keyC on either object through getKeyC.
     */
    @Override
    public boolean equals(Object o) {
        // The whole body sits in one try so that any Throwable, including checked ones rethrown
        // from reflective calls, leaves through sneakyThrow without being wrapped.
        try {
            // The method name used by every reflective comparison below is decoded and interned
            // once per call.
            String equalsName = decode(233, 6, '\u66b2').intern();
            // Identity short-cut: an object equals itself without any field reads or reflective
            // calls.
            if (o == this) {
                return true;
            }
            // instanceof is false for null, so a null argument and an object of another type both
            // take the branch below.
            boolean isRecord = o instanceof ConfigRecord;
            boolean fallback = false;
            if (!isRecord) {
                int state = sequenceCounter;
                int next = (state ^ 0x64) + ((state & 0x64) << 1) - 1;
                sequenceState = next % 128;
                boolean verdict = next % 2 == 0 ? true : fallback;
                int common = state & 0x63;
                int doubled = (state ^ 0x63 | common) << 1;
                int negated = -((state | 0x63) & ~common);
                sequenceState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                return verdict;
            }
            ConfigRecord that = (ConfigRecord) o;
            // The reverse check lets the other object's isSameType decide too, so a subclass that
            // overrides isSameType can refuse to equal a plain ConfigRecord; the version here
            // accepts any ConfigRecord.
            if (!that.isSameType(this)) {
                int state = sequenceState;
                int doubled = ((state | 0x72) << 1) - (state ^ 0x72);
                sequenceCounter = (~doubled + (doubled << 1)) % 128;
                int common = state & 0x59;
                int next = ((state | 0x59) & ~common) - ~-(-(common << 1)) - 1;
                sequenceCounter = next % 128;
                if (next % 2 != 0) {
                    int trap = 3 / 0;
                }
                return false;
            }
            String thisName = getName();
            String thatName = that.getName();
            // Null-safe pattern repeated for each text field: both null counts as equal, exactly
            // one null as different, and otherwise the reflective call decides.
            if (thisName == null) {
                if (thatName != null) {
                    return false;
                }
            } else {
                int state = sequenceState;
                int common = state & 0x6f;
                int merged = state | 0x6f;
                sequenceCounter = ((common ^ merged) + ((merged & common) << 1)) % 128;
                boolean same;
                try {
                    Object[] args = {thatName};
                    same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisName, args);
                } catch (Throwable e) {
                    // Method.invoke wraps anything the target throws in InvocationTargetException;
                    // the cause is unwrapped and rethrown so callers see the original exception,
                    // and the throwable itself is rethrown when it has no cause.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    return false;
                }
            }
            // Arrays.equals treats two null arrays as equal and a null and a non-null array as
            // different; otherwise it compares lengths and then each byte.
            if (!Arrays.equals(getKeyG(), that.getKeyG())) {
                return false;
            }
            String thisType = getType();
            String thatType = that.getType();
            // Both the null case and the reflective case leave this labeled block on a match,
            // jumping past the shared return false at its end.
            typeCheck: {
                if (thisType == null) {
                    int state = sequenceState;
                    int next = (state ^ 0x57) + ((state & 0x57) << 1);
                    sequenceCounter = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    if (thatType == null) {
                        break typeCheck;
                    }
                    sequenceCounter = ((state & 0x2f) + (state | 0x2f)) % 128;
                } else {
                    int step = sequenceState + 85;
                    sequenceCounter = step % 128;
                    int parity = step % 2;
                    try {
                        if (parity != 0) {
                            Object[] args = new Object[0];
                            args[0] = thatType;
                            Class<Object> objectClass = Object.class;
                            Class[] paramTypes = new Class[0];
                            paramTypes[1] = Object.class;
                            if ((Boolean) objectClass.getMethod(equalsName, paramTypes).invoke(thisType, args)) {
                                break typeCheck;
                            }
                        } else {
                            Object[] args = {thatType};
                            if ((Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisType, args)) {
                                break typeCheck;
                            }
                        }
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // Reached only when the types differ: one is null and the other not, or the
                // reflective call returned false.
                int state = sequenceState;
                int common = state & 0x21;
                int merged = -(-(state ^ 0x21 | common));
                sequenceCounter = ((common & merged) + (merged | common)) % 128;
                return false;
            }
            // The whole rest of the comparison sits inside this test; a keyJ mismatch skips it and
            // falls to the return false at the end of the try.
            if (!!Arrays.equals(getKeyJ(), that.getKeyJ())) {
                String thisLabel = getLabel();
                String thatLabel = that.getLabel();
                // Leaving labelCheck means the labels match; failure collects an exception from
                // the reflective call so it can be unwrapped after the block; reaching the inner
                // try means the labels differ and false is returned.
                labelCheck: {
                    Throwable e;
                    failure: {
                        if (thisLabel == null) {
                            if (thatLabel == null) {
                                break labelCheck;
                            }
                            int state = sequenceState;
                            int differing = state & ~0x1d | ~state & 0x1d;
                            int carry = (state & 0x1d) << 1;
                            sequenceCounter = ((differing ^ carry) + ((carry & differing) << 1)) % 128;
                        } else {
                            int state = sequenceState;
                            int sum = (state & 0x39) + (state | 0x39);
                            sequenceCounter = sum % 128;
                            int parity = sum % 2;
                            try {
                                if (parity != 0) {
                                    Object[] args = new Object[0];
                                    args[1] = thatLabel;
                                    Class<Object> objectClass = Object.class;
                                    Class[] paramTypes = new Class[0];
                                    paramTypes[0] = Object.class;
                                    if ((Boolean) objectClass.getMethod(equalsName, paramTypes).invoke(thisLabel, args)) {
                                        break labelCheck;
                                    }
                                } else {
                                    Object[] args = {thatLabel};
                                    if (!!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisLabel, args)) {
                                        break labelCheck;
                                    }
                                }
                            } catch (Throwable caught) {
                                e = caught;
                                break failure;
                            }
                        }
                        try {
                            return false;
                        } catch (Throwable caught) {
                            e = caught;
                        }
                    }
                    // Unwraps the exception collected from the label comparison the same way as
                    // the other reflective calls.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // salt holds the bytes initKeys derives from label, so two records with equal
                // labels can still differ here if one ran initKeys and the other did not.
                if (!Arrays.equals(getSalt(), that.getSalt())) {
                    return false;
                }
                String thisSummary = getSummary();
                String thatSummary = that.getSummary();
                int missState;
                // Null-safe summary check; both mismatch exits step the counter the same way
                // before returning false.
                if (thisSummary == null) {
                    if (thatSummary != null) {
                        missState = sequenceCounter + 74;
                        sequenceState = (~missState + (missState << 1)) % 128;
                        return false;
                    }
                } else {
                    boolean same;
                    try {
                        Object[] args = {thatSummary};
                        same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisSummary, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!same) {
                        missState = sequenceCounter + 74;
                        sequenceState = (~missState + (missState << 1)) % 128;
                        return false;
                    }
                }
                if (!Arrays.equals(getKeyE2(), that.getKeyE2())) {
                    int state = sequenceState;
                    int differing = state & ~0x43 | ~state & 0x43;
                    int carry = (state & 0x43) << 1;
                    int next = ((differing | carry) << 1) - (carry ^ differing);
                    sequenceCounter = next % 128;
                    return next % 2 != 0;
                }
                // Null-safe detail check; detail has no derived byte field, so only this text
                // comparison covers it.
                String thisDetail = getDetail();
                String thatDetail = that.getDetail();
                if (thisDetail == null) {
                    int state = sequenceState;
                    int common = state & 0x53;
                    int merged = -(-(state ^ 0x53 | common));
                    int next = (common ^ merged) + ((merged & common) << 1);
                    sequenceCounter = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    if (thatDetail != null) {
                        return false;
                    }
                } else {
                    int state = sequenceState;
                    sequenceCounter = StateArith.subtractMod((state | 0x6a) << 1, state ^ 0x6a, 1, 128);
                    boolean same;
                    try {
                        Object[] args = {thatDetail};
                        same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisDetail, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!same) {
                        return false;
                    }
                }
                // Null-safe author check; its derived bytes were already compared as keyB's
                // neighbour field in the order below.
                String thisAuthor = getAuthor();
                String thatAuthor = that.getAuthor();
                if (thisAuthor == null) {
                    if (thatAuthor != null) {
                        return false;
                    }
                } else {
                    int state = sequenceState;
                    int differing = state & ~0x25 | ~state & 0x25;
                    int carry = -(-((state & 0x25) << 1));
                    sequenceCounter = ((differing & carry) + (carry | differing)) % 128;
                    boolean same;
                    try {
                        Object[] args = {thatAuthor};
                        same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisAuthor, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!same) {
                        return false;
                    }
                }
                // keyB holds the bytes initKeys derives from authorName.
                if (!Arrays.equals(getKeyB(), that.getKeyB())) {
                    int state = sequenceCounter;
                    sequenceState = ((state & 0x5f) + (state | 0x5f)) % 128;
                    return false;
                }
                // Null-safe source check; source has no derived byte field.
                String thisSource = getSource();
                String thatSource = that.getSource();
                if (thisSource == null) {
                    sequenceCounter = (sequenceState + 5) % 128;
                    if (thatSource != null) {
                        return false;
                    }
                } else {
                    int state = sequenceCounter;
                    int common = state & 0x11;
                    int merged = -(-(state | 0x11));
                    int next = (common ^ merged) + ((merged & common) << 1);
                    sequenceState = next % 128;
                    int parity = next % 2;
                    try {
                        if (parity == 0) {
                            Object[] args = new Object[1];
                            args[1] = thatSource;
                            if (!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisSource, args)) {
                                return false;
                            }
                        } else {
                            Object[] args = {thatSource};
                            if (!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisSource, args)) {
                                return false;
                            }
                        }
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // Null-safe owner check; both parity branches make the same reflective call with
                // the same argument.
                String thisOwner = getOwner();
                String thatOwner = that.getOwner();
                if (thisOwner == null) {
                    if (thatOwner != null) {
                        return false;
                    }
                } else {
                    int state = sequenceCounter;
                    int common = state & 0x29;
                    int doubled = (state ^ 0x29 | common) << 1;
                    int negated = -((state | 0x29) & ~common);
                    int next = ((doubled | negated) << 1) - (negated ^ doubled);
                    sequenceState = next % 128;
                    int parity = next % 2;
                    try {
                        if (parity == 0) {
                            Object[] args = {thatOwner};
                            if (!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisOwner, args)) {
                                return false;
                            }
                        } else {
                            Object[] args = {thatOwner};
                            if (!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisOwner, args)) {
                                return false;
                            }
                        }
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // Null-safe extra check; extra also feeds keyC, compared next.
                String thisExtra = getExtra();
                String thatExtra = that.getExtra();
                if (thisExtra == null) {
                    int state = sequenceState;
                    int common = state & 0x17;
                    sequenceCounter = (((state ^ 0x17 | common) << 1) - ((state | 0x17) & ~common)) % 128;
                    if (thatExtra != null) {
                        return false;
                    }
                } else {
                    int state = sequenceState;
                    int next = (((state ^ 0x51 | state & 0x51) << 1) - (~state & 0x51 | state & ~0x51)) % 128;
                    sequenceCounter = next;
                    sequenceState = StateArith.addMod(next ^ 0x74, (next & 0x74) << 1, 1, 128);
                    boolean same;
                    try {
                        Object[] args = {thatExtra};
                        same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisExtra, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!same) {
                        return false;
                    }
                }
                // getKeyC assigns keyC from the extra field when keyC is null or empty, so this
                // comparison can change either object. A keyC mismatch skips the block and returns
                // false after it.
                if (Arrays.equals(getKeyC(), that.getKeyC())) {
                    String thisNote = getNote();
                    String thatNote = that.getNote();
                    // noteCheck is left on a match; falling out of it means the notes differ and
                    // false is returned.
                    noteCheck: {
                        if (thisNote == null) {
                            int state = sequenceCounter;
                            int sum = (state & 0x21) + (state | 0x21);
                            sequenceState = sum % 128;
                            if (sum % 2 == 0) {
                                throw null;
                            }
                            if (thatNote == null) {
                                break noteCheck;
                            }
                        } else {
                            int state = sequenceState;
                            int common = state & 0x2f;
                            sequenceCounter = StateArith.subtractMod(common, ~(state ^ 0x2f | common), 1, 128);
                            boolean same;
                            try {
                                Object[] args = {thatNote};
                                same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisNote, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (same) {
                                break noteCheck;
                            }
                        }
                        // Reached when the notes differ: one is null and the other not, or the
                        // reflective call returned false.
                        int state = sequenceState;
                        int common = state & 0x17;
                        int next = common + (state ^ 0x17 | common);
                        sequenceCounter = next % 128;
                        if (next % 2 != 0) {
                            int trap = 35 / 0;
                        }
                        return false;
                    }
                    // keyD holds the bytes initKeys derives from note.
                    if (!Arrays.equals(getKeyD(), that.getKeyD())) {
                        return false;
                    }
                    // Null-safe code check; code has no derived byte field.
                    String thisCode = getCode();
                    String thatCode = that.getCode();
                    if (thisCode == null) {
                        int state = sequenceState;
                        int common = state & 0x49;
                        int merged = -(-(state | 0x49));
                        int next = (common & merged) + (merged | common);
                        sequenceCounter = next % 128;
                        if (next % 2 != 0) {
                            throw null;
                        }
                        if (thatCode != null) {
                            return false;
                        }
                    } else {
                        int state = sequenceState;
                        int differing = state & ~0x23 | ~state & 0x23;
                        int carry = -(-((state & 0x23) << 1));
                        int next = ((differing | carry) << 1) - (carry ^ differing);
                        sequenceCounter = next % 128;
                        int parity = next % 2;
                        try {
                            if (parity != 0) {
                                Object[] args = new Object[0];
                                args[0] = thatCode;
                                Class<Object> objectClass = Object.class;
                                Class[] paramTypes = new Class[1];
                                paramTypes[1] = Object.class;
                                if (!(Boolean) objectClass.getMethod(equalsName, paramTypes).invoke(thisCode, args)) {
                                    return false;
                                }
                            } else {
                                Object[] args = {thatCode};
                                if (!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisCode, args)) {
                                    return false;
                                }
                            }
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // deepEquals compares items element by element with each LabeledRecord's own
                    // equals and treats two null arrays as equal; a mismatch skips the block and
                    // returns false after it.
                    if (!!Arrays.deepEquals(getItems(), that.getItems())) {
                        // Null-safe version check; version also feeds keyF, compared next.
                        String thisVersion = getVersion();
                        String thatVersion = that.getVersion();
                        if (thisVersion == null) {
                            int state = sequenceState;
                            int next = (state ^ 0x3a) + ((state & 0x3a) << 1) - 1;
                            sequenceCounter = next % 128;
                            if (next % 2 != 0) {
                                throw null;
                            }
                            if (thatVersion != null) {
                                return false;
                            }
                        } else {
                            sequenceState = (sequenceCounter + 77) % 128;
                            boolean same;
                            try {
                                Object[] args = {thatVersion};
                                same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisVersion, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (!same) {
                                return false;
                            }
                        }
                        // keyF holds the bytes initKeys derives from version.
                        if (!Arrays.equals(getKeyF(), that.getKeyF())) {
                            int state = sequenceCounter;
                            sequenceState = (((state | 0x4b) << 1) - (state ^ 0x4b)) % 128;
                            return false;
                        }
                        // Null-safe url check; url also feeds keyH, compared next.
                        String thisUrl = getUrl();
                        String thatUrl = that.getUrl();
                        if (thisUrl == null) {
                            int state = sequenceCounter;
                            int common = state & 0x37;
                            int merged = state ^ 0x37 | common;
                            int next = (common & merged) + (merged | common);
                            sequenceState = next % 128;
                            if (next % 2 == 0) {
                                throw null;
                            }
                            if (thatUrl != null) {
                                return false;
                            }
                        } else {
                            sequenceCounter = (sequenceState + 81) % 128;
                            boolean same;
                            try {
                                Object[] args = {thatUrl};
                                same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisUrl, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (!same) {
                                return false;
                            }
                        }
                        // keyH holds the bytes initKeys derives from url.
                        if (!Arrays.equals(getKeyH(), that.getKeyH())) {
                            int state = sequenceState;
                            int differing = state ^ 0x5b;
                            int doubled = (state & 0x5b | differing) << 1;
                            int negated = -differing;
                            sequenceCounter = ((doubled & negated) + (doubled | negated)) % 128;
                            return false;
                        }
                        // Null-safe path check; each mismatch exit steps the counter the same way
                        // before returning false.
                        String thisPath = getPath();
                        String thatPath = that.getPath();
                        int missCounter;
                        if (thisPath == null) {
                            int step = sequenceState + 109;
                            sequenceCounter = step % 128;
                            if (step % 2 != 0) {
                                int trap = 54 / 0;
                                if (thatPath != null) {
                                    missCounter = sequenceCounter;
                                    sequenceState = ((missCounter ^ 0x4f) + ((missCounter & 0x4f) << 1)) % 128;
                                    return false;
                                }
                            } else if (thatPath != null) {
                                missCounter = sequenceCounter;
                                sequenceState = ((missCounter ^ 0x4f) + ((missCounter & 0x4f) << 1)) % 128;
                                return false;
                            }
                        } else {
                            boolean same;
                            try {
                                Object[] args = {thatPath};
                                same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisPath, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (!same) {
                                missCounter = sequenceCounter;
                                sequenceState = ((missCounter ^ 0x4f) + ((missCounter & 0x4f) << 1)) % 128;
                                return false;
                            }
                        }
                        // keyI holds the bytes initKeys derives from path.
                        if (!Arrays.equals(getKeyI(), that.getKeyI())) {
                            return false;
                        }
                        // Null-safe host check; host also feeds keyA, compared next.
                        String thisHost = getHost();
                        String thatHost = that.getHost();
                        if (thisHost == null) {
                            int state = sequenceState;
                            int next = ((state | 0x7b) << 1) - (state ^ 0x7b);
                            sequenceCounter = next % 128;
                            if (next % 2 != 0) {
                                throw null;
                            }
                            if (thatHost != null) {
                                return false;
                            }
                        } else {
                            boolean same;
                            try {
                                Object[] args = {thatHost};
                                same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisHost, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (!same) {
                                return false;
                            }
                        }
                        // keyA holds the bytes initKeys derives from host.
                        if (!Arrays.equals(getKeyA(), that.getKeyA())) {
                            sequenceState = (sequenceCounter + 7) % 128;
                            return false;
                        }
                        // Null-safe region check; region also feeds sigBytes, compared next.
                        String thisRegion = getRegion();
                        String thatRegion = that.getRegion();
                        if (thisRegion == null) {
                            int state = sequenceCounter;
                            int doubled = ((state | 0xa) << 1) - (state ^ 0xa);
                            int next = ~doubled + (doubled << 1);
                            sequenceState = next % 128;
                            if (next % 2 == 0) {
                                int trap = 14 / 0;
                                if (thatRegion != null) {
                                    return false;
                                }
                            } else if (thatRegion != null) {
                                return false;
                            }
                        } else {
                            sequenceCounter = (sequenceState + 97) % 128;
                            boolean same;
                            try {
                                Object[] args = {thatRegion};
                                same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisRegion, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (!same) {
                                return false;
                            }
                        }
                        // sigBytes holds the bytes initKeys derives from region; a mismatch skips
                        // the block and returns false after it.
                        if (!!Arrays.equals(getSigBytes(), that.getSigBytes())) {
                            // Null-safe token check; token has no derived byte field.
                            String thisToken = getToken();
                            String thatToken = that.getToken();
                            if (thisToken == null) {
                                int state = sequenceCounter;
                                int common = state & 0x1b;
                                sequenceState = (((state | 0x1b) & ~common) + (common << 1)) % 128;
                                if (thatToken != null) {
                                    return false;
                                }
                            } else {
                                int state = sequenceCounter;
                                int differing = state & ~0x19 | ~state & 0x19;
                                int carry = -(-((state & 0x19) << 1));
                                sequenceState = ((differing ^ carry) + ((carry & differing) << 1)) % 128;
                                boolean same;
                                try {
                                    Object[] args = {thatToken};
                                    same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisToken, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                if (!same) {
                                    return false;
                                }
                            }
                            // keyHolder goes through the same reflective call as the text fields,
                            // so its own class decides the comparison.
                            KeyHolder thisHolder = getKeyHolder();
                            KeyHolder thatHolder = that.getKeyHolder();
                            if (thisHolder == null) {
                                int state = sequenceState;
                                int common = state & 0x37;
                                int merged = state | 0x37;
                                sequenceCounter = ((common & merged) + (merged | common)) % 128;
                                if (thatHolder != null) {
                                    return false;
                                }
                            } else {
                                int state = sequenceState;
                                int differing = state ^ 0x6d;
                                int carry = -(-((state & 0x6d) << 1));
                                int next = (differing & carry) + (carry | differing);
                                sequenceCounter = next % 128;
                                int parity = next % 2;
                                try {
                                    if (parity != 0) {
                                        Object[] args = new Object[0];
                                        args[1] = thatHolder;
                                        if (!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisHolder, args)) {
                                            return false;
                                        }
                                    } else {
                                        Object[] args = {thatHolder};
                                        if (!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisHolder, args)) {
                                            return false;
                                        }
                                    }
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            }
                            // Both maps go through the same reflective call, so the map class's
                            // own rules apply to the array keys inside them.
                            Map<byte[], ByteRange> thisCacheA = getCacheA();
                            Map<byte[], ByteRange> thatCacheA = that.getCacheA();
                            if (thisCacheA == null) {
                                int step = sequenceCounter + 109;
                                sequenceState = step % 128;
                                if (step % 2 == 0) {
                                    throw null;
                                }
                                if (thatCacheA != null) {
                                    return false;
                                }
                            } else {
                                boolean same;
                                try {
                                    Object[] args = {thatCacheA};
                                    same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisCacheA, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                if (!same) {
                                    return false;
                                }
                            }
                            // cacheB is compared last; a match here ends the comparison with true.
                            Map<byte[], ByteRange> thisCacheB = getCacheB();
                            Map<byte[], ByteRange> thatCacheB = that.getCacheB();
                            if (thisCacheB == null) {
                                int state = sequenceState;
                                int common = state & 0x1d;
                                sequenceCounter = ((~common & (state | 0x1d)) + (common << 1)) % 128;
                                if (thatCacheB == null) {
                                    return true;
                                }
                                sequenceCounter = (((state | 0x35) << 1) - (state ^ 0x35)) % 128;
                            } else {
                                int state = (sequenceCounter + 115) % 128;
                                sequenceState = state;
                                int common = state & 0x35;
                                sequenceCounter = StateArith.subtractMod((state ^ 0x35 | common) << 1, ~-((state | 0x35) & ~common), 1, 128);
                                boolean same;
                                try {
                                    Object[] args = {thatCacheB};
                                    same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisCacheB, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                if (same) {
                                    return true;
                                }
                            }
                            // Reached when this record's cacheB is null but the other's is not.
                            return false;
                        }
                        // Reached when the sigBytes arrays differ.
                        return false;
                    }
                    // Reached when the items arrays differ.
                    return false;
                }
                // Reached when the keyC arrays differ.
                int state = sequenceState;
                sequenceCounter = ((state & ~0x25 | ~state & 0x25) + ((state & 0x25) << 1)) % 128;
                return false;
            }
            // Reached when the keyJ arrays differ.
            return false;
        } catch (Throwable error) {
            // sneakyThrow lets the caught Throwable, checked or not, leave a method that declares
            // no exceptions; writing throw before the call only tells the compiler this path ends.
            throw sneakyThrow(error);
        }
    }

    /**
     * Combines the same thirty-three fields as equals, in the same order, as result = result * 59
     * + fieldHash from a starting base, using Arrays.hashCode or deepHashCode for arrays and a
     * reflective no-argument call for non-null text fields, keyHolder and the maps. The bitwise
     * expressions between steps are written-out additions, so the value is that plain chain. Reads
     * go through the getters, so a call updates the static counters and may fill keyC through
     * getKeyC.
     */
    @Override
    public int hashCode() {
        // As in equals, all work is inside one try so exceptions from reflective calls leave
        // unwrapped through sneakyThrow.
        try {
            int state = sequenceState;
            int common = state & 0x15;
            int doubled = (state ^ 0x15 | common) << 1;
            int negated = -((state | 0x15) & ~common);
            int next = ((doubled | negated) << 1) - (negated ^ doubled);
            sequenceCounter = next % 128;
            // hashName, the name of the no-argument method invoked reflectively on each non-null
            // text field, holder and map below, is decoded in both branches, and base, the
            // starting result, is set alongside it.
            String hashName;
            int base;
            int nameHash;
            nameHashing: {
                String thisName;
                if (next % 2 != 0) {
                    hashName = decode(16834, 16, '\u6989').intern();
                    thisName = getName();
                    if (thisName == null) {
                        base = 1;
                        nameHash = 43;
                        break nameHashing;
                    }
                    base = 1;
                } else {
                    hashName = decode(239, 8, '\u6989').intern();
                    thisName = getName();
                    if (thisName == null) {
                        base = 59;
                        nameHash = 43;
                        break nameHashing;
                    }
                    base = 59;
                }
                int current = sequenceState;
                int sum = (current & 0x15) + (current | 0x15);
                sequenceCounter = sum % 128;
                int parity = sum % 2;
                try {
                    if (parity != 0) {
                        ((Integer) Object.class.getMethod(hashName, null).invoke(thisName, null)).intValue();
                        throw null;
                    }
                    // The reflective call returns a boxed Integer that unboxes to the name's hash;
                    // exceptions are unwrapped below exactly as in equals.
                    nameHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisName, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // (base + nameHash) * 59 starts the chain; with base 1 and a null name hashed as 43,
            // that is (1 + 43) * 59 = 2596.
            int afterName = (base + nameHash) * 59;
            // Arrays.hashCode of a null array is 0, so a null keyG only carries the product
            // forward: 2596 * 59 = 153164.
            int keyGHash = Arrays.hashCode(getKeyG());
            String thisType = getType();
            // (a & b) + (a | b) equals a + b, so afterKeyG = (afterName + keyGHash) * 59; int
            // overflow wraps, as usual for hash codes.
            int afterKeyG = ((afterName & keyGHash) + (afterName | keyGHash)) * 59;
            int typeHash;
            if (thisType == null) {
                int current = sequenceState;
                int step = current + 77;
                sequenceCounter = step % 128;
                typeHash = step % 2 != 0 ? 61 : 43;
                current += 92;
                sequenceCounter = (-2 - ~current) % 128;
            } else {
                sequenceCounter = (sequenceState + 43) % 128;
                try {
                    typeHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisType, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // -(-x) is x, and ((a | b) << 1) - (a ^ b) is a + b, so afterType = (afterKeyG +
            // typeHash) * 59.
            int typePart = -(-typeHash);
            int afterType = (((afterKeyG | typePart) << 1) - (typePart ^ afterKeyG)) * 59;
            // keyJ's array hash is added directly here and the sum multiplied by 59 two lines
            // down.
            int withKeyJ = Arrays.hashCode(getKeyJ()) + afterType;
            String thisLabel = getLabel();
            int afterKeyJ = withKeyJ * 59;
            int labelHash;
            if (thisLabel == null) {
                int current = sequenceCounter;
                sequenceState = StateArith.addOffsetMod(current & 0x5a, current | 0x5a, -1, 128);
                labelHash = 43;
            } else {
                int step = sequenceCounter + 94;
                int shifted = ~step + (step << 1);
                sequenceState = shifted % 128;
                int parity = shifted % 2;
                try {
                    if (parity == 0) {
                        ((Integer) Object.class.getMethod(hashName, null).invoke(thisLabel, null)).intValue();
                        throw null;
                    }
                    labelHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisLabel, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // labelPart equals labelHash, and the next line's sum form gives afterLabel =
            // (afterKeyJ + labelHash) * 59.
            int labelPart = -(-labelHash);
            int afterLabel = (((afterKeyJ | labelPart) << 1) - (afterKeyJ ^ labelPart)) * 59;
            int saltPart = -(-Arrays.hashCode(getSalt()));
            String thisSummary = getSummary();
            // Same addition form with the salt hash: afterSalt = (afterLabel + saltHash) * 59.
            int afterSalt = (((afterLabel | saltPart) << 1) - (saltPart ^ afterLabel)) * 59;
            int summaryHash;
            if (thisSummary == null) {
                int current = sequenceCounter;
                int step = (current ^ 0x68) + ((current & 0x68) << 1) - 1;
                sequenceState = step % 128;
                summaryHash = step % 2 == 0 ? 57 : 43;
            } else {
                int current = sequenceCounter;
                int step = (current ^ 0x3d) + ((current & 0x3d) << 1);
                sequenceState = step % 128;
                int parity = step % 2;
                try {
                    if (parity == 0) {
                        summaryHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisSummary, null);
                        int trap = 59 / 0;
                    } else {
                        summaryHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisSummary, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int summaryPart = -(-summaryHash);
            // Same form again: afterSummary = (afterSalt + summaryHash) * 59.
            int afterSummary = (((afterSalt | summaryPart) << 1) - (summaryPart ^ afterSalt)) * 59;
            int keyE2Part = -(-Arrays.hashCode(getKeyE2()));
            // differing and carry split afterSummary + keyE2Part into its XOR and doubled-AND
            // parts; the line below sums them back, so afterKeyE2 = (afterSummary + keyE2Hash) *
            // 59.
            int differing = afterSummary ^ keyE2Part;
            int carry = -(-((keyE2Part & afterSummary) << 1));
            String thisDetail = getDetail();
            int afterKeyE2 = ((differing ^ carry) + ((carry & differing) << 1)) * 59;
            int detailHash;
            if (thisDetail == null) {
                int current = sequenceCounter;
                int shared = current & 0x4d;
                int step = shared + (current ^ 0x4d | shared);
                sequenceState = step % 128;
                detailHash = step % 2 == 0 ? 44 : 43;
            } else {
                int current = sequenceState;
                sequenceCounter = (((current | 0x2f) << 1) - (current ^ 0x2f)) % 128;
                try {
                    detailHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisDetail, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = sequenceState;
                sequenceCounter = ((after & 7) + (after | 7)) % 128;
            }
            // ~-(-detailHash) is ~detailHash = -detailHash - 1, so subtracting it and then 1 adds
            // detailHash: withDetail = afterKeyE2 + detailHash.
            int withDetail = afterKeyE2 - ~-(-detailHash) - 1;
            String thisAuthor = getAuthor();
            int afterDetail = withDetail * 59;
            int authorHash;
            if (thisAuthor == null) {
                int current = sequenceCounter;
                int shared = current & 0x4f;
                int step = shared + (current ^ 0x4f | shared);
                sequenceState = step % 128;
                if (step % 2 == 0) {
                    authorHash = 25;
                } else {
                    authorHash = 43;
                }
            } else {
                int current = sequenceState;
                int shared = current & 0x3d;
                int twice = (current ^ 0x3d | shared) << 1;
                int minus = -(~shared & (0x3d | current));
                sequenceCounter = (((twice | minus) << 1) - (minus ^ twice)) % 128;
                try {
                    authorHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisAuthor, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // (a & b) + (b | a) is a + b, so afterAuthor = (afterDetail + authorHash) * 59.
            int afterAuthor = ((afterDetail & authorHash) + (authorHash | afterDetail)) * 59;
            int keyBPart = -(-Arrays.hashCode(getKeyB()));
            String thisSource = getSource();
            // XOR-plus-carry sum: afterKeyB = (afterAuthor + keyBHash) * 59.
            int afterKeyB = ((afterAuthor ^ keyBPart) + ((keyBPart & afterAuthor) << 1)) * 59;
            // regionHash is preset here and replaced later when region is non-null or the null
            // branch sets 43.
            int regionHash = 45;
            int sourceHash;
            if (thisSource == null) {
                int current = sequenceState;
                int flipped = current ^ 0x19;
                int lifted = -(-((current & 0x19) << 1));
                int step = ((flipped | lifted) << 1) - (lifted ^ flipped);
                sequenceCounter = step % 128;
                if (step % 2 != 0) {
                    sourceHash = 79;
                } else {
                    sourceHash = 43;
                }
            } else {
                int current = sequenceCounter;
                int flipped = current ^ 0x2d;
                int lifted = -(-((current & 0x2d) << 1));
                sequenceState = ((flipped & lifted) + (lifted | flipped)) % 128;
                try {
                    sourceHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisSource, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // (a & b) + (b | a) is a + b, so withSource = afterKeyB + sourceHash before the
            // multiply on the next line but one.
            int withSource = (afterKeyB & sourceHash) + (sourceHash | afterKeyB);
            String thisOwner = getOwner();
            int afterSource = withSource * 59;
            int ownerHash;
            if (thisOwner == null) {
                int current = sequenceCounter;
                int step = (current ^ 0xf) + ((current & 0xf) << 1);
                sequenceState = step % 128;
                if (step % 2 == 0) {
                    ownerHash = 120;
                } else {
                    ownerHash = 43;
                }
            } else {
                int current = sequenceState;
                int step = (current ^ 0x2d) + ((current & 0x2d) << 1);
                sequenceCounter = step % 128;
                int parity = step % 2;
                try {
                    if (parity != 0) {
                        ((Integer) Object.class.getMethod(hashName, null).invoke(thisOwner, null)).intValue();
                        throw null;
                    }
                    ownerHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisOwner, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // ownerBits is afterSource | ownerHash and ~(ownerHash & afterSource) & ownerBits is
            // their XOR, so twice the OR minus the XOR gives withOwner = afterSource + ownerHash.
            int ownerBits = afterSource | ownerHash;
            int withOwner = (ownerBits << 1) - (~(ownerHash & afterSource) & ownerBits);
            String thisExtra = getExtra();
            int afterOwner = withOwner * 59;
            int extraHash;
            if (thisExtra == null) {
                int current = sequenceState;
                int step = (current & 4) + (current | 4) - 1;
                sequenceCounter = step % 128;
                extraHash = step % 2 != 0 ? 111 : 43;
            } else {
                int current = sequenceState;
                int step = (current ^ 0x4b) + ((current & 0x4b) << 1);
                sequenceCounter = step % 128;
                int parity = step % 2;
                try {
                    if (parity != 0) {
                        ((Integer) Object.class.getMethod(hashName, null).invoke(thisExtra, null)).intValue();
                        throw null;
                    }
                    extraHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisExtra, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int extraPart = -(-extraHash);
            // extraDiffering is the XOR and extraCarry the doubled AND of afterOwner and
            // extraPart, so the expression two lines down is (afterOwner + extraHash) * 59.
            int extraDiffering = ~extraPart & afterOwner | ~afterOwner & extraPart;
            int extraCarry = (extraPart & afterOwner) << 1;
            int afterExtra = (((extraDiffering | extraCarry) << 1) - (extraCarry ^ extraDiffering)) * 59;
            // getKeyC may assign keyC from the extra field here, so hashing can change the record
            // it hashes; keyCRest is the XOR and keyCCarry the doubled AND, giving afterKeyC =
            // (afterExtra + keyCHash) * 59.
            int keyCPart = -(-Arrays.hashCode(getKeyC()));
            int keyCCommon = afterExtra & keyCPart;
            int keyCRest = (keyCPart | afterExtra) & ~keyCCommon;
            int keyCCarry = -(-(keyCCommon << 1));
            String thisNote = getNote();
            int afterKeyC = ((keyCRest ^ keyCCarry) + ((keyCRest & keyCCarry) << 1)) * 59;
            int noteHash;
            if (thisNote == null) {
                int current = sequenceCounter;
                int flipped = current & ~0x4d | ~current & 0x4d;
                int lifted = -(-((current & 0x4d) << 1));
                int step = (flipped ^ lifted) + ((lifted & flipped) << 1);
                int reduced = step % 128;
                sequenceState = reduced;
                if (step % 2 == 0) {
                    noteHash = 116;
                } else {
                    noteHash = 43;
                }
                int sum = (reduced & 0x2c) + (reduced | 0x2c);
                sequenceCounter = (~sum + (sum << 1)) % 128;
            } else {
                int step = -2 - ~(sequenceCounter + 122);
                sequenceState = step % 128;
                int parity = step % 2;
                try {
                    if (parity == 0) {
                        ((Integer) Object.class.getMethod(hashName, null).invoke(thisNote, null)).intValue();
                        throw null;
                    }
                    noteHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisNote, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int afterNote = HashArith.diffTimes(~noteHash & afterKeyC | ~afterKeyC & noteHash, ~((noteHash & afterKeyC) << 1), 1, 59);
            // -~x is x + 1, and -2 - ~y is y - 1, so afterKeyD = (afterNote + keyDHash + 1 - 1) *
            // 59 = (afterNote + keyDHash) * 59.
            int keyDPart = -~Arrays.hashCode(getKeyD());
            String thisCode = getCode();
            int afterKeyD = (-2 - ~(((afterNote | keyDPart) << 1) - (afterNote ^ keyDPart))) * 59;
            int codeHash;
            if (thisCode == null) {
                int current = sequenceState;
                int shared = current & 0x21;
                int step = shared + (current ^ 0x21 | shared);
                sequenceCounter = step % 128;
                if (step % 2 != 0) {
                    codeHash = 34;
                } else {
                    codeHash = 43;
                }
            } else {
                int current = sequenceState;
                int step = ((current | 0x29) << 1) - (current ^ 0x29);
                sequenceCounter = step % 128;
                int parity = step % 2;
                try {
                    if (parity != 0) {
                        ((Integer) Object.class.getMethod(hashName, null).invoke(thisCode, null)).intValue();
                        throw null;
                    }
                    codeHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisCode, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // codeRest is the XOR and codeCarry the doubled AND, so afterCode = (afterKeyD +
            // codeHash) * 59.
            int codeCommon = afterKeyD & codeHash;
            int codeRest = (afterKeyD | codeHash) & ~codeCommon;
            int codeCarry = codeCommon << 1;
            int afterCode = ((codeRest & codeCarry) + (codeRest | codeCarry)) * 59;
            // -~-(-x) reduces to -~x = x + 1 and the next line subtracts 1 again, so afterItems =
            // (afterCode + deepHashCode(items)) * 59; deepHashCode of a null array is 0.
            int itemsPart = -~-(-Arrays.deepHashCode(getItems()));
            String thisVersion = getVersion();
            int afterItems = ((afterCode ^ itemsPart) + ((itemsPart & afterCode) << 1) - 1) * 59;
            int versionHash;
            if (thisVersion == null) {
                int current = sequenceState;
                int flipped = current ^ 0xd;
                int twice = (current & 0xd | flipped) << 1;
                int minus = -flipped;
                sequenceCounter = (((twice | minus) << 1) - (twice ^ minus)) % 128;
                versionHash = 43;
            } else {
                int current = sequenceCounter;
                int shared = current & 0x65;
                int merged = -(-(current ^ 0x65 | shared));
                int step = (shared & merged) + (merged | shared);
                sequenceState = step % 128;
                int parity = step % 2;
                try {
                    if (parity == 0) {
                        versionHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisVersion, null);
                        int trap = 83 / 0;
                    } else {
                        versionHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisVersion, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int versionCommon = afterItems & versionHash;
            // With c = a & b, c + ((a ^ b) | c) is a + b; the keyF hash enters as - ~h - 1 = h, so
            // withKeyF = (afterItems + versionHash) * 59 + keyFHash.
            int withKeyF = (versionCommon + (versionHash ^ afterItems | versionCommon)) * 59 - ~Arrays.hashCode(getKeyF()) - 1;
            String thisUrl = getUrl();
            int afterKeyF = withKeyF * 59;
            int urlHash;
            if (thisUrl == null) {
                int reduced = (sequenceState + 89) % 128;
                sequenceCounter = reduced;
                int shared = reduced & 0x2d;
                int rest = (reduced | 0x2d) & ~shared;
                int lifted = shared << 1;
                sequenceState = ((rest & lifted) + (rest | lifted)) % 128;
                urlHash = 43;
            } else {
                int current = sequenceState;
                sequenceCounter = ((current & 0x1f) + (current | 0x1f)) % 128;
                try {
                    urlHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisUrl, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                sequenceState = (-2 - ~(sequenceCounter + 84)) % 128;
            }
            int afterUrl = HashArith.diffTimes(afterKeyF, ~urlHash, 1, 59);
            int keyHHash = Arrays.hashCode(getKeyH());
            // keyHCommon plus keyHMerged, which is the OR, sums to afterUrl + keyHHash, multiplied
            // by 59 on the afterKeyH line.
            int keyHCommon = afterUrl & keyHHash;
            int keyHMerged = afterUrl ^ keyHHash | keyHCommon;
            String thisPath = getPath();
            int afterKeyH = (((keyHCommon | keyHMerged) << 1) - (keyHMerged ^ keyHCommon)) * 59;
            int pathHash;
            if (thisPath == null) {
                sequenceState = (sequenceCounter - -1) % 128;
                pathHash = 43;
            } else {
                int current = sequenceCounter;
                int offset = StateArith.addOffsetMod(current ^ 0x34, (current & 0x34) << 1, -1, 128);
                sequenceState = offset;
                sequenceCounter = ((offset & 0x53) + (offset | 0x53)) % 128;
                try {
                    pathHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisPath, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // XOR plus doubled AND again: afterPath = (afterKeyH + pathHash) * 59.
            int pathDiffering = afterKeyH ^ pathHash;
            int pathCarry = (pathHash & afterKeyH) << 1;
            int afterPath = ((pathDiffering & pathCarry) + (pathCarry | pathDiffering)) * 59;
            // Same form as keyD: keyIPart is hash + 1 and -2 - ~y is y - 1, so afterKeyI =
            // (afterPath + keyIHash) * 59.
            int keyIPart = -~Arrays.hashCode(getKeyI());
            String thisHost = getHost();
            int afterKeyI = (-2 - ~(((afterPath | keyIPart) << 1) - (keyIPart ^ afterPath))) * 59;
            int hostHash;
            if (thisHost == null) {
                int step = sequenceState + 71;
                sequenceCounter = step % 128;
                hostHash = step % 2 != 0 ? 3 : 43;
            } else {
                int current = sequenceState;
                int reduced = (((current | 0xd) << 1) - (current ^ 0xd)) % 128;
                sequenceCounter = reduced;
                int twice = (reduced ^ 0x73 | reduced & 0x73) << 1;
                int minus = -(~reduced & 0x73 | reduced & ~0x73);
                int step = (twice ^ minus) + ((twice & minus) << 1);
                sequenceState = step % 128;
                int parity = step % 2;
                try {
                    if (parity == 0) {
                        hostHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisHost, null);
                        int trap = 79 / 0;
                    } else {
                        hostHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisHost, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // hostCommon + (afterKeyI ^ hostPart | hostCommon) is afterKeyI + hostHash, then times
            // 59.
            int hostPart = -(-hostHash);
            int hostCommon = afterKeyI & hostPart;
            int afterHost = (hostCommon + (afterKeyI ^ hostPart | hostCommon)) * 59;
            int keyAHash = Arrays.hashCode(getKeyA());
            // keyACommon - ~(OR) - 1 is AND plus OR, so afterKeyA = (afterHost + keyAHash) * 59.
            int keyACommon = afterHost & keyAHash;
            String thisRegion = getRegion();
            int afterKeyA = (keyACommon - ~(keyAHash ^ afterHost | keyACommon) - 1) * 59;
            if (thisRegion == null) {
                int current = sequenceState;
                int shared = current & 0xd;
                int merged = current ^ 0xd | shared;
                int step = ((shared | merged) << 1) - (merged ^ shared);
                sequenceCounter = step % 128;
                if (step % 2 == 0) {
                    regionHash = 43;
                }
            } else {
                int current = sequenceState;
                sequenceCounter = (((current | 0x33) << 1) - (current ^ 0x33)) % 128;
                try {
                    regionHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisRegion, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // -~-~h unwinds as ~h = -h - 1, -~h = h + 1, ~(h + 1) = -h - 2, so subtracting it and
            // then 2 adds exactly h: withSigBytes = (afterKeyA + regionHash) * 59 + sigBytesHash.
            int withSigBytes = (((afterKeyA | regionHash) << 1) - (regionHash ^ afterKeyA)) * 59 - ~-~Arrays.hashCode(getSigBytes()) - 2;
            String thisToken = getToken();
            int afterSigBytes = withSigBytes * 59;
            int tokenHash;
            if (thisToken == null) {
                int current = sequenceCounter;
                sequenceState = (((current | 0x51) << 1) - (current ^ 0x51)) % 128;
                tokenHash = 43;
            } else {
                int current = sequenceCounter;
                sequenceState = (((current | 5) << 1) - (current ^ 5)) % 128;
                try {
                    tokenHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisToken, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Same unwinding as for detail: withToken = afterSigBytes + tokenHash.
            int withToken = afterSigBytes - ~-(-tokenHash) - 1;
            KeyHolder thisHolder = getKeyHolder();
            int afterToken = withToken * 59;
            int holderHash;
            if (thisHolder == null) {
                // A null keyHolder is hashed as 43 directly, with no counter step.
                holderHash = 43;
            } else {
                int current = sequenceCounter;
                sequenceState = (((current | 0x2f) << 1) - (current ^ 0x2f)) % 128;
                try {
                    holderHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisHolder, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // holderPart is holderHash + 1 and -2 - ~y is y - 1, so withHolder = afterToken +
            // holderHash.
            int holderPart = -~holderHash;
            int withHolder = -2 - ~(((afterToken | holderPart) << 1) - (afterToken ^ holderPart));
            Map<byte[], ByteRange> thisCacheA = getCacheA();
            int afterHolder = withHolder * 59;
            int cacheAHash;
            if (thisCacheA == null) {
                int step = sequenceState + 115;
                sequenceCounter = step % 128;
                if (step % 2 != 0) {
                    cacheAHash = 63;
                } else {
                    cacheAHash = 43;
                }
            } else {
                int current = sequenceCounter;
                sequenceState = ((current ^ 0x47) + ((current & 0x47) << 1)) % 128;
                int shared = current & 0x67;
                int rest = (current | 0x67) & ~shared;
                int lifted = -(-(shared << 1));
                sequenceState = ((rest & lifted) + (rest | lifted)) % 128;
                try {
                    cacheAHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisCacheA, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Subtracting ~-(-carry) and then 1 adds the doubled AND back to the XOR, so
            // withCacheA = afterHolder + cacheAHash.
            int withCacheA = (afterHolder ^ cacheAHash) - ~-(-((afterHolder & cacheAHash) << 1)) - 1;
            Map<byte[], ByteRange> thisCacheB = getCacheB();
            int afterCacheA = withCacheA * 59;
            int cacheBHash;
            if (thisCacheB == null) {
                int current = sequenceState;
                int flipped = current ^ 0x47;
                int twice = (current & 0x47 | flipped) << 1;
                int minus = -flipped;
                sequenceState = ((sequenceCounter = ((twice & minus) + (twice | minus)) % 128) + 115) % 128;
                cacheBHash = 43;
            } else {
                int current = sequenceState;
                int shared = current & 0x6b;
                int merged = -(-(current ^ 0x6b | shared));
                int step = (shared & merged) + (merged | shared);
                sequenceCounter = step % 128;
                int parity = step % 2;
                try {
                    if (parity != 0) {
                        ((Integer) Object.class.getMethod(hashName, null).invoke(thisCacheB, null)).intValue();
                        throw null;
                    }
                    cacheBHash = (Integer) Object.class.getMethod(hashName, null).invoke(thisCacheB, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = sequenceState;
                sequenceCounter = (((after | 0x77) << 1) - (after ^ 0x77)) % 128;
            }
            // The last field's hash is added without a further multiply, completing result * 59 +
            // hash for cacheB.
            return afterCacheA - ~-(-cacheBHash) - 1;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public String getNote() {
        // (merged << 1) - (~(state & 0x2f) & merged) is twice the OR minus the XOR, so
        // sequenceState becomes state + 0x2f mod 128.
        int state = sequenceCounter;
        String result = note;
        int merged = state | 0x2f;
        int next = (merged << 1) - (~(state & 0x2f) & merged);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            int trap = 15 / 0;
        }
        return result;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes this
     * record, its equality and its hash; setKeyF, by contrast, stores a clone.
     */
    public byte[] getKeyF() {
        int state = sequenceCounter;
        // doubled is 2 * (state | 0x67) and negated is -(state ^ 0x67); their XOR-plus-carry sum
        // is state + 0x67.
        int doubled = (state ^ 0x67 | state & 0x67) << 1;
        int negated = -(state & ~0x67 | ~state & 0x67);
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        byte[] result = keyF;
        int common = state & 0x11;
        int after = common + (state ^ 0x11 | common);
        sequenceState = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return result;
    }

    public String getAuthor() {
        // differing is state ^ 1 and carry (state & 1) << 1, so the step below is state + 1, then
        // reduced mod 128.
        int state = sequenceCounter;
        String result = authorName;
        int differing = state & ~1 | ~state & 1;
        int carry = (state & 1) << 1;
        int next = ((differing | carry) << 1) - (carry ^ differing);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            int trap = 8 / 0;
        }
        return result;
    }

    /**
     * Stores the reference directly; no byte field is derived from source, so only equals,
     * hashCode and newJsonObject read it.
     */
    public void setSource(String source) {
        int state = (sequenceCounter + 23) % 128;
        sequenceState = state;
        this.source = source;
        int common = state & 0x65;
        int rest = ~common & (state | 0x65);
        int carry = -(-(common << 1));
        int next = (rest ^ carry) + ((carry & rest) << 1);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Stores a clone, so later writes to the caller's array do not reach this record; a null value
     * throws NullPointerException at clone. initKeys later replaces keyI with bytes from path.
     */
    public void setKeyI(byte[] value) {
        int state = sequenceCounter;
        sequenceState = StateArith.addOffsetMod(state ^ 0x34, (state & 0x34) << 1, -1, 128);
        keyI = value.clone();
        int after = sequenceCounter;
        int common = after & 0x5d;
        int next = common + (after ^ 0x5d | common);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            int trap = 58 / 0;
        }
    }

    /**
     * Replacing extra leaves keyC as it is, so getKeyC keeps returning bytes built from the
     * earlier text until keyC is null or empty or initKeys runs.
     */
    public void setExtra(String extra) {
        int state = sequenceState;
        this.extra = extra;
        int common = state & 0x7b;
        int merged = -(-(state ^ 0x7b | common));
        sequenceCounter = ((common ^ merged) + ((common & merged) << 1)) % 128;
    }

    /**
     * Stores a clone of value; initKeys later replaces keyA with bytes from host.
     */
    public void setKeyA(byte[] value) {
        int state = sequenceState;
        int doubled = (state ^ 0x19 | state & 0x19) << 1;
        int negated = -(~state & 0x19 | state & ~0x19);
        int next = (doubled & negated) + (negated | doubled);
        sequenceCounter = next % 128;
        int parity = next % 2;
        byte[] copy = value.clone();
        if (parity != 0) {
            keyA = copy;
            throw null;
        }
        keyA = copy;
    }

    /**
     * Returns the stored array, not a copy; setKeyB keeps a clone, and initKeys replaces it with
     * bytes from authorName.
     */
    public byte[] getKeyB() {
        int state = sequenceState;
        byte[] result = keyB;
        int common = state & 0x67;
        int merged = state ^ 0x67 | common;
        int next = ((common | merged) << 1) - (merged ^ common);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 47 / 0;
        }
        return result;
    }

    /**
     * Reads source between two counter updates; the second builds state + 0x39 from a doubled OR
     * and a negated XOR.
     */
    public String getSource() {
        int state = sequenceCounter;
        int sum = StateArith.addMod(state ^ 0x30, (state & 0x30) << 1, 1, 128);
        sequenceState = sum;
        String result = source;
        int doubled = (sum ^ 0x39 | sum & 0x39) << 1;
        int negated = -(~sum & 0x39 | sum & ~0x39);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Stores the code text; no byte field is derived from it in initKeys.
     */
    public void setCode(String code) {
        int state = sequenceState;
        int common = state & 0x2f;
        int next = common - ~-(-(state ^ 0x2f | common)) - 1;
        sequenceCounter = next % 128;
        int parity = next % 2;
        this.code = code;
        if (parity != 0) {
            throw null;
        }
        int shared = state & 0x13;
        int merged = -(-(state ^ 0x13 | shared));
        int after = ((shared | merged) << 1) - (shared ^ merged);
        sequenceCounter = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }

    /**
     * Stores a clone; sequenceState becomes sequenceCounter + 21 mod 128 before the copy is made.
     */
    public void setSigBytes(byte[] value) {
        sequenceState = (sequenceCounter + 21) % 128;
        sigBytes = value.clone();
        int step = sequenceState + 111;
        sequenceCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Stores path without touching keyI, which stays as initKeys last derived it until initKeys
     * runs again.
     */
    public void setPath(String path) {
        int state = (sequenceState + 91) % 128;
        sequenceCounter = state;
        this.path = path;
        int doubled = (state ^ 0x47 | state & 0x47) << 1;
        int negated = -(state & ~0x47 | ~state & 0x47);
        sequenceState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
    }

    /**
     * Keeps the caller's array without cloning, unlike the other byte setters except setKeyD, so
     * caller and record share it; passing null or an empty array makes the next getKeyC rebuild
     * keyC from extra.
     */
    public void setKeyC(byte[] value) {
        int state = sequenceState;
        int differing = state ^ 0x73;
        int doubled = (state & 0x73 | differing) << 1;
        int negated = -differing;
        int after = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
        sequenceCounter = after;
        keyC = value;
        int next = (after & 0x66) + (after | 0x66) - 1;
        sequenceState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    // Returns the cached bytes, decoding them from the extra text when none are cached yet.
    public byte[] getKeyC() {
        // Reads the field extra directly rather than through getExtra, so the rebuild below does
        // not pass through that getter's counter step.
        int state = sequenceCounter;
        sequenceState = StateArith.subtractMod((state ^ 0x4b | state & 0x4b) << 1, ~-(state & ~0x4b | ~state & 0x4b), 1, 128);
        byte[] cached = keyC;
        // Only a non-null array with at least one byte is returned as is; null and length 0 both
        // lead to the rebuild below.
        if (cached != null) {
            int merged = state | 0x1b;
            int next = (merged << 1) - ~-(merged & ~(state & 0x1b)) - 1;
            sequenceState = next % 128;
            if (next % 2 == 0) {
                int length = cached.length;
                throw null;
            }
            if (cached.length > 0) {
                state += 63;
                sequenceState = state % 128;
                if (state % 2 == 0) {
                    int trap = 39 / 0;
                }
                return cached;
            }
        }
        // The rebuilt array is stored before it is returned, so later calls reuse it; whatever
        // Base64Codec.toBytes returns for the current extra becomes the new keyC.
        byte[] decoded = keyC = Base64Codec.toBytes(extra);
        int after = sequenceState;
        int differing = after ^ 0x47;
        sequenceCounter = StateArith.subtractMod((after & 0x47 | differing) << 1, ~-differing, 1, 128);
        return decoded;
    }

    public String getCode() {
        // rest is the XOR and carry the doubled AND of state and 3, so the step is state + 3,
        // reduced mod 128.
        int state = sequenceState;
        int common = state & 3;
        int rest = ~common & (state | 3);
        int carry = common << 1;
        int next = ((rest | carry) << 1) - (carry ^ rest);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        String result = code;
        int shared = state & 0x1d;
        int other = (state | 0x1d) & ~shared;
        int lifted = -(-(shared << 1));
        sequenceCounter = ((other & lifted) + (other | lifted)) % 128;
        return result;
    }

    /**
     * Stores host without touching keyA, which stays as initKeys last derived it.
     */
    public void setHost(String host) {
        int step = sequenceCounter + 55;
        sequenceState = step % 128;
        int parity = step % 2;
        this.host = host;
        if (parity == 0) {
            int trap = 86 / 0;
        }
    }

    /**
     * Keeps the caller's array itself, so later writes through that reference change this record.
     */
    public void setKeyD(byte[] value) {
        int state = sequenceCounter;
        keyD = value;
        int common = state & 0x59;
        int merged = state ^ 0x59 | common;
        int next = (common ^ merged) + ((common & merged) << 1);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the internal items array, not a copy, so replacing an element through it changes
     * this record; setItems stores a copy of the array.
     */
    public LabeledRecord[] getItems() {
        int state = sequenceCounter;
        int next = ((state | 0x52) << 1) - (state ^ 0x52) - 1;
        int reduced = next % 128;
        sequenceState = reduced;
        if (next % 2 == 0) {
            throw null;
        }
        LabeledRecord[] result = items;
        reduced += 47;
        sequenceCounter = reduced % 128;
        if (reduced % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Same two-level search as lookupRangeCached but over cacheB: scan its keys by contents and
     * return the matching entry, otherwise ask resolveRange for the static table. Ranges found
     * either way are not written back to any map.
     */
    public ByteRange lookupRangeFallback(byte[] key) {
        int state = sequenceState;
        int differing = state & ~0x6b | ~state & 0x6b;
        int carry = (state & 0x6b) << 1;
        int next = ((differing | carry) << 1) - (carry ^ differing);
        sequenceCounter = next % 128;
        // When ValueUtils.containsNull reports cacheB as null, the scan is skipped and
        // resolveRange answers alone.
        search: {
            if (next % 2 != 0) {
                Object[] args = new Object[1];
                args[1] = cacheB;
                if (!!ValueUtils.containsNull(args)) {
                    break search;
                }
            } else if (ValueUtils.containsNull(cacheB)) {
                break search;
            }
            // Scans cacheB's keys instead of calling get, because get with the caller's array
            // would compare by identity.
            Iterator<byte[]> iterator = cacheB.keySet().iterator();
            int current = sequenceState;
            sequenceCounter = ((current & 0x21) + (current | 0x21)) % 128;
            while (iterator.hasNext()) {
                int counter = sequenceCounter;
                int step = -2 - ~(((counter | 0x74) << 1) - (counter ^ 0x74));
                sequenceState = step % 128;
                skip: {
                    byte[] candidate;
                    if (step % 2 == 0) {
                        candidate = iterator.next();
                        Object[] args = new Object[1];
                        args[1] = key;
                        if (ValueUtils.containsNull(args)) {
                            break skip;
                        }
                    } else {
                        candidate = iterator.next();
                        if (!!ValueUtils.containsNull(new Object[]{key})) {
                            break skip;
                        }
                    }
                    // Match by contents, then get with the stored candidate so the HashMap's
                    // identity lookup succeeds.
                    if (Arrays.equals(candidate, key)) {
                        int after = sequenceState + 19;
                        sequenceCounter = after % 128;
                        if (after % 2 != 0) {
                            ByteRange range = cacheB.get(candidate);
                            throw null;
                        }
                        return cacheB.get(candidate);
                    }
                }
                int counterAfter = sequenceCounter;
                sequenceState = (((counterAfter | 0x59) << 1) - (counterAfter ^ 0x59)) % 128;
            }
        }
        // Reached with no cache match, a skipped cache or a key skipped on every pass; the static
        // table decides, possibly returning null.
        ByteRange range = resolveRange(key);
        int after = sequenceState;
        int common = after & 0x77;
        int sum = common + (after ^ 0x77 | common);
        sequenceCounter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return range;
    }

    public String getVersion() {
        // sequenceCounter becomes sequenceState + 13 mod 128 before version is returned.
        int step = sequenceState + 13;
        sequenceCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return version;
    }

    /**
     * Stores region without touching sigBytes, which stays as initKeys last derived it.
     */
    public void setRegion(String region) {
        int state = sequenceState;
        int common = state & 0x3f;
        int next = common + (state ^ 0x3f | common);
        sequenceCounter = next % 128;
        int parity = next % 2;
        this.region = region;
        if (parity != 0) {
            throw null;
        }
        int shared = state & 0x5b;
        sequenceCounter = StateArith.subtractMod(~shared & (state | 0x5b), ~(shared << 1), 1, 128);
    }

    /**
     * Fills the seventeen text fields and items from object, in the same key order newJsonObject
     * writes them, and returns this for chaining. Byte fields, keyHolder and the maps keep their
     * old values; keyC in particular keeps bytes from any earlier extra until initKeys or a null
     * or empty keyC lets it be rebuilt.
     */
    public ConfigRecord parseFrom(JSONObject object) throws JSONException {
        int state = sequenceCounter;
        int common = state & 0xd;
        sequenceState = (common + (state ^ 0xd | common)) % 128;
        // super.setJson receives the object before any readString call, and readString takes only
        // a key, so the reads below rely on what the base class kept from that call.
        super.setJson(object);
        // Each key comes from decode with the same start, length and seed as the matching put in
        // newJsonObject, which keeps the two methods in step.
        name = readString(decode(0, 21, '\u8051').intern());
        type = readString(decode(21, 11, '\u9cff').intern());
        label = readString(decode(32, 11, '\u3d39').intern());
        summaryText = readString(decode(43, 10, '\0').intern());
        detail = readString(decode(53, 10, '\0').intern());
        authorName = readString(decode(63, 3, '\0').intern());
        source = readString(decode(66, 17, '\0').intern());
        ownerName = readString(decode(83, 15, '\0').intern());
        extra = readString(decode(98, 7, '\0').intern());
        note = readString(decode(105, 16, '\0').intern());
        code = readString(decode(121, 19, '\uca6d').intern());
        // Items are read straight from object rather than through readString; org.json's
        // getJSONArray throws JSONException when the key is absent or not an array, so the parse
        // fails with the eleven earlier text fields already assigned.
        items = parseItems(object.getJSONArray(decode(140, 7, '\0').intern()));
        version = readString(decode(147, 14, '\0').intern());
        url = readString(decode(161, 14, '\u9d7f').intern());
        path = readString(decode(175, 14, '\u9214').intern());
        host = readString(decode(189, 15, '\0').intern());
        region = readString(decode(204, 15, '\0').intern());
        token = readString(decode(219, 14, '\0').intern());
        int after = sequenceCounter;
        int shared = after & 0x2f;
        int merged = -(-(after ^ 0x2f | shared));
        sequenceState = ((shared & merged) + (merged | shared)) % 128;
        return this;
    }

    public String getName() {
        // reduced is state + 0x6f mod 128 and sequenceCounter then reduced + 0x35 mod 128; from a
        // counter of 40: 151 % 128 = 23, then 23 + 53 = 76.
        int state = sequenceCounter;
        int common = state & 0x6f;
        int merged = -(-(state ^ 0x6f | common));
        int reduced = ((common ^ merged) + ((merged & common) << 1)) % 128;
        sequenceState = reduced;
        String result = name;
        sequenceCounter = ((reduced ^ 0x35) + ((reduced & 0x35) << 1)) % 128;
        return result;
    }

    /**
     * Stores the holder reference as given; equals and hashCode defer to its own class.
     */
    public void setKeyHolder(KeyHolder keyHolder) {
        int state = sequenceState;
        int common = state & 0x3d;
        int doubled = (state ^ 0x3d | common) << 1;
        int negated = -(~common & (state | 0x3d));
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        sequenceCounter = next % 128;
        int parity = next % 2;
        this.keyHolder = keyHolder;
        if (parity != 0) {
            int trap = 88 / 0;
        }
        int shared = state & 0x23;
        int twice = (state ^ 0x23 | shared) << 1;
        int minus = -(~shared & (state | 0x23));
        sequenceCounter = ((twice & minus) + (twice | minus)) % 128;
    }

    public void setName(String name) {
        // sequenceCounter = (sequenceState + 91) % 128, then sequenceState = (that + 29) % 128;
        // from 115 that is 78, then 107. keyG, derived from name by initKeys, is left unchanged.
        int state = sequenceCounter = (sequenceState + 91) % 128;
        this.name = name;
        sequenceState = (state + 29) % 128;
    }

    /**
     * Stores the caller's map itself, so entries the caller adds later are seen by
     * lookupRangeCached and equals.
     */
    public void setCacheA(Map<byte[], ByteRange> value) {
        int state = sequenceCounter;
        int sum = StateArith.subtractMod(state & ~0x2f | ~state & 0x2f, ~((state & 0x2f) << 1), 1, 128);
        sequenceState = sum;
        cacheA = value;
        int next = (sum ^ 0x51) + ((sum & 0x51) << 1);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Stores a clone of value; a null value throws NullPointerException at clone.
     */
    public void setKeyB(byte[] value) {
        int state = sequenceState;
        int next = ((state | 0xb) << 1) - (state ^ 0xb);
        sequenceCounter = next % 128;
        int parity = next % 2;
        byte[] copy = value.clone();
        if (parity != 0) {
            keyB = copy;
            int trap = 30 / 0;
        } else {
            keyB = copy;
        }
    }

    /**
     * Clones the array, a shallow copy: the LabeledRecord objects stay shared with the caller, so
     * decodeData in initKeys acts on them too; a null argument throws NullPointerException.
     */
    public void setItems(LabeledRecord[] items) {
        sequenceState = (sequenceCounter + 3) % 128;
        this.items = items.clone();
        int state = sequenceCounter;
        sequenceState = StateArith.subtractMod((state | 0x4a) << 1, state ^ 0x4a, 1, 128);
    }

    /**
     * Runs parseFrom, which calls super.setJson rather than this method, so the base class still
     * receives the object with no recursion back here; returns this record typed as BaseRecord2.
     */
    @Override
    public BaseRecord2 setJson(JSONObject object) throws JSONException {
        int state = sequenceState;
        int merged = state | 0x11;
        int doubled = merged << 1;
        int negated = -(~(state & 0x11) & merged);
        sequenceCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        ConfigRecord record = parseFrom(object);
        int after = sequenceCounter;
        int next = (after & 0x16) + (after | 0x16) - 1;
        sequenceState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return record;
    }

    public String getType() {
        // Reads type after one counter update and before the next, which adds 83 to that result.
        int state = sequenceState;
        int reduced = sequenceCounter = StateArith.subtractMod((state | 0x3d) << 1, ~-(state ^ 0x3d), 1, 128);
        String result = type;
        int step = reduced + 83;
        sequenceState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Stores type without touching keyJ, which stays as initKeys last derived it.
     */
    public void setType(String type) {
        int state = sequenceCounter;
        int common = state & 0x6f;
        int merged = state ^ 0x6f | common;
        int next = (common & merged) + (merged | common);
        sequenceState = next % 128;
        int parity = next % 2;
        this.type = type;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Stores the caller's map itself; sequenceState becomes sequenceCounter + 119 mod 128.
     */
    public void setCacheB(Map<byte[], ByteRange> value) {
        int step = sequenceCounter + 119;
        sequenceState = step % 128;
        int parity = step % 2;
        cacheB = value;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Stores a clone of value; the next initKeys run replaces salt with bytes from label.
     */
    public void setSalt(byte[] value) {
        int state = sequenceCounter;
        sequenceState = (((state | 0x77) << 1) - (state ^ 0x77)) % 128;
        salt = value.clone();
        int after = sequenceCounter;
        int differing = after ^ 0x17;
        int carry = (after & 0x17) << 1;
        int next = (differing ^ carry) + ((carry & differing) << 1);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Accepts any ConfigRecord, subclasses included, and rejects null; equals calls it on the
     * other object so both sides get a say.
     */
    public boolean isSameType(Object other) {
        int state = sequenceState;
        int common = state & 0x33;
        int merged = -(-(state ^ 0x33 | common));
        // (common & merged) + (merged | common) is state + 0x33, here merged being state | 0x33
        // once the double negation cancels.
        int reduced = ((common & merged) + (merged | common)) % 128;
        sequenceCounter = reduced;
        boolean sameType = other instanceof ConfigRecord;
        int shared = reduced & 0x6f;
        int next = (~shared & (reduced | 0x6f)) - ~-(-(shared << 1)) - 1;
        sequenceState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return sameType;
    }

    /**
     * Searches this record's cacheA by contents first and falls back to resolveRange on the static
     * table when the cache is skipped, the key is skipped or nothing matches; it never adds
     * entries to cacheA.
     */
    public ByteRange lookupRangeCached(byte[] key) {
        int step = sequenceState + 1;
        sequenceCounter = step % 128;
        if (step % 2 != 0) {
            Object[] args = new Object[1];
            args[1] = cacheA;
            if (!!ValueUtils.containsNull(args)) {
                ByteRange range = resolveRange(key);
                int state = sequenceState;
                sequenceCounter = StateArith.addOffsetMod(state ^ 0x52, (state & 0x52) << 1, -1, 128);
                return range;
            }
        } else if (!!ValueUtils.containsNull(cacheA)) {
            ByteRange range = resolveRange(key);
            int state = sequenceState;
            sequenceCounter = StateArith.addOffsetMod(state ^ 0x52, (state & 0x52) << 1, -1, 128);
            return range;
        }
        // Scans cacheA's keys instead of calling get, because array keys hash by identity.
        Iterator<byte[]> iterator = cacheA.keySet().iterator();
        // ~x + (x << 1) is x - 1, so sequenceCounter becomes sequenceState + 75 mod 128.
        int shiftedBase = sequenceState + 76;
        sequenceCounter = (~shiftedBase + (shiftedBase << 1)) % 128;
        while (!!iterator.hasNext()) {
            int next = sequenceCounter + 105;
            sequenceState = next % 128;
            skip: {
                byte[] candidate;
                if (next % 2 == 0) {
                    candidate = iterator.next();
                    Object[] args = new Object[0];
                    args[1] = key;
                    if (!!ValueUtils.containsNull(args)) {
                        break skip;
                    }
                } else {
                    candidate = iterator.next();
                    if (ValueUtils.containsNull(new Object[]{key})) {
                        break skip;
                    }
                }
                // Match by contents, then get with the stored candidate so the identity-based map
                // lookup succeeds.
                if (Arrays.equals(candidate, key)) {
                    int counter = sequenceCounter;
                    sequenceState = StateArith.subtractMod(counter & ~0x65 | ~counter & 0x65, ~-(-((counter & 0x65) << 1)), 1, 128);
                    ByteRange range = cacheA.get(candidate);
                    int after = sequenceCounter;
                    sequenceState = StateArith.addMod(after & 0x26, after | 0x26, 1, 128);
                    return range;
                }
            }
            int counter = sequenceCounter;
            int common = counter & 0x59;
            int merged = counter ^ 0x59 | common;
            sequenceState = ((common & merged) + (merged | common)) % 128;
        }
        // Reached with no match in cacheA; the static table decides, possibly returning null.
        ByteRange range = resolveRange(key);
        int state = sequenceState;
        sequenceCounter = StateArith.addOffsetMod(state ^ 0x52, (state & 0x52) << 1, -1, 128);
        return range;
    }

    /**
     * Writes the seventeen text fields and items under the same decoded keys parseFrom reads, in
     * the same order, so parseFrom on the result restores the text and items; byte arrays,
     * keyHolder and both maps are not written.
     */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        // JSONObject.put removes the key when the value is null, so null text fields are absent
        // from the result rather than present as JSON null; items are handed to toJsonArray as
        // BaseRecord2 elements.
        JSONObject object = new JSONObject().put(decode(0, 21, '\u8051').intern(), name)
                .put(decode(21, 11, '\u9cff').intern(), type).put(decode(32, 11, '\u3d39').intern(), label)
                .put(decode(43, 10, '\0').intern(), summaryText).put(decode(53, 10, '\0').intern(), detail)
                .put(decode(63, 3, '\0').intern(), authorName).put(decode(66, 17, '\0').intern(), source)
                .put(decode(83, 15, '\0').intern(), ownerName).put(decode(98, 7, '\0').intern(), extra)
                .put(decode(105, 16, '\0').intern(), note).put(decode(121, 19, '\uca6d').intern(), code)
                .put(decode(140, 7, '\0').intern(), toJsonArray((BaseRecord2[]) items)).put(decode(147, 14, '\0').intern(), version)
                .put(decode(161, 14, '\u9d7f').intern(), url).put(decode(175, 14, '\u9214').intern(), path)
                .put(decode(189, 15, '\0').intern(), host).put(decode(204, 15, '\0').intern(), region)
                .put(decode(219, 14, '\0').intern(), token);
        int state = sequenceState;
        int common = state & 0x13;
        int merged = -(-(state ^ 0x13 | common));
        int next = ((common | merged) << 1) - (merged ^ common);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return object;
    }

    public void setToken(String token) {
        // reduced is state + 0x35 mod 128, computed as AND plus OR; token is stored in between the
        // two counter updates.
        int state = sequenceState;
        int common = state & 0x35;
        int reduced = (common + (state ^ 0x35 | common)) % 128;
        sequenceCounter = reduced;
        this.token = token;
        int next = (reduced & 0x11) + (reduced | 0x11);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public String getUrl() {
        // sequenceState becomes sequenceCounter + 1 mod 128 around the read of url.
        int state = sequenceCounter;
        String result = url;
        int step = state + 1;
        sequenceState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    public String getLabel() {
        // The counter steps by 101 before label is read and by 0x75 after, the second as twice the
        // OR minus the XOR.
        int step = sequenceCounter + 101;
        int reduced = step % 128;
        sequenceState = reduced;
        if (step % 2 == 0) {
            throw null;
        }
        String result = label;
        int differing = reduced ^ 0x75;
        int doubled = (reduced & 0x75 | differing) << 1;
        int negated = -differing;
        sequenceCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        return result;
    }

    /**
     * Stores label without touching salt, which stays as initKeys last derived it.
     */
    public void setLabel(String label) {
        int state = sequenceCounter;
        this.label = label;
        int doubled = (state ^ 0x59 | state & 0x59) << 1;
        int negated = -(state & ~0x59 | ~state & 0x59);
        sequenceState = ((doubled & negated) + (doubled | negated)) % 128;
    }

    /**
     * Stores a clone of value; the next initKeys run replaces keyE2 with bytes from summaryText.
     */
    public void setKeyE2(byte[] value) {
        int state = sequenceCounter;
        int common = state & 0x2f;
        int merged = state ^ 0x2f | common;
        sequenceState = ((common ^ merged) + ((merged & common) << 1)) % 128;
        keyE2 = value.clone();
        int after = sequenceCounter;
        int doubled = (after ^ 0x2b | after & 0x2b) << 1;
        int negated = -(~after & 0x2b | after & ~0x2b);
        sequenceState = ((doubled & negated) + (negated | doubled)) % 128;
    }

    public String getSummary() {
        // common + (state ^ 0x11 | common) is AND plus OR, so sequenceCounter becomes state + 0x11
        // mod 128.
        int state = sequenceState;
        int common = state & 0x11;
        int next = common + (state ^ 0x11 | common);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return summaryText;
    }

    /**
     * Stores the summary text without touching keyE2, which stays as initKeys last derived it.
     */
    public void setSummary(String summary) {
        int state = sequenceCounter;
        int differing = state & ~0x35 | ~state & 0x35;
        int carry = (state & 0x35) << 1;
        int reduced = ((differing & carry) + (carry | differing)) % 128;
        sequenceState = reduced;
        this.summaryText = summary;
        int common = reduced & 0x5d;
        sequenceCounter = StateArith.subtractMod(common, ~-(-(reduced ^ 0x5d | common)), 1, 128);
    }

    /**
     * Stores a clone of value; the next initKeys run replaces keyF with bytes from version.
     */
    public void setKeyF(byte[] value) {
        int state = sequenceState;
        sequenceCounter = ((state & 0x75) + (state | 0x75)) % 128;
        keyF = value.clone();
        int after = sequenceCounter;
        sequenceState = StateArith.addMod(after ^ 0x38, (after & 0x38) << 1, 1, 128);
    }

    public String getPath() {
        // (differing & carry) + (carry | differing) is differing + carry, so sequenceState becomes
        // state + 0x57 mod 128.
        int state = sequenceCounter;
        String result = path;
        int differing = state & ~0x57 | ~state & 0x57;
        int carry = (state & 0x57) << 1;
        sequenceState = ((differing & carry) + (carry | differing)) % 128;
        return result;
    }

    /**
     * Stores note without touching keyD, which stays as initKeys last derived it.
     */
    public void setNote(String note) {
        int state = sequenceState;
        int merged = state | 0x37;
        int reduced = StateArith.subtractMod(merged << 1, ~-(~(state & 0x37) & merged), 1, 128);
        sequenceCounter = reduced;
        this.note = note;
        int common = reduced & 0x69;
        int rest = reduced ^ 0x69 | common;
        int next = (common & rest) + (common | rest);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            int trap = 72 / 0;
        }
    }

    public String getOwner() {
        // sequenceState becomes sequenceCounter + 55 mod 128 around the read of ownerName.
        int state = sequenceCounter;
        String result = ownerName;
        int step = state + 55;
        sequenceState = step % 128;
        if (step % 2 == 0) {
            int trap = 27 / 0;
        }
        return result;
    }

    /**
     * Stores version without touching keyF, which stays as initKeys last derived it.
     */
    public void setVersion(String version) {
        int state = sequenceCounter;
        int reduced = ((state & 0x73) + (state | 0x73)) % 128;
        sequenceState = reduced;
        this.version = version;
        int common = reduced & 0x53;
        sequenceCounter = ((~common & (reduced | 0x53)) + (common << 1)) % 128;
    }

    /**
     * Stores a clone of value; the next initKeys run replaces keyG with bytes from name.
     */
    public void setKeyG(byte[] value) {
        int state = sequenceState;
        int common = state & 0x37;
        sequenceCounter = (((state ^ 0x37 | common) << 1) - ((state | 0x37) & ~common)) % 128;
        keyG = value.clone();
        int step = sequenceState + 95;
        sequenceCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 86 / 0;
        }
    }

    /**
     * Returns the stored array, not a copy; sequenceCounter becomes sequenceState + 0x55 via XOR
     * plus carry.
     */
    public byte[] getKeyH() {
        int state = sequenceState;
        byte[] result = keyH;
        int next = (state ^ 0x55) + ((state & 0x55) << 1);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the stored array, not a copy; sequenceCounter becomes sequenceState + 0x35.
     */
    public byte[] getKeyI() {
        int state = sequenceState;
        byte[] result = keyI;
        int common = state & 0x35;
        int merged = state | 0x35;
        int next = (common ^ merged) + ((merged & common) << 1);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public String getHost() {
        // doubled is state + 0x0e and ~doubled + (doubled << 1) is doubled - 1, so sequenceState
        // becomes state + 13 mod 128 before sequenceCounter adds 0x3f to it.
        int state = sequenceCounter;
        int doubled = ((state | 0xe) << 1) - (state ^ 0xe);
        int reduced = (~doubled + (doubled << 1)) % 128;
        sequenceState = reduced;
        String result = host;
        int differing = reduced & ~0x3f | ~reduced & 0x3f;
        int carry = (reduced & 0x3f) << 1;
        sequenceCounter = ((differing ^ carry) + ((carry & differing) << 1)) % 128;
        return result;
    }

    /**
     * Stores the owner name; no byte field is derived from it.
     */
    public void setOwner(String owner) {
        int state = sequenceState;
        ownerName = owner;
        int next = ((state | 0x69) << 1) - (state ^ 0x69);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns the stored array, not a copy; -2 - ~x is x - 1, so sequenceCounter becomes
     * sequenceState + 0x4c - 1 = state + 75.
     */
    public byte[] getKeyA() {
        int state = sequenceState;
        byte[] result = keyA;
        int next = -2 - ~(((state | 0x4c) << 1) - (state ^ 0x4c));
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * The step is state + 5, built as twice the OR minus the XOR, and the read of detail follows
     * it.
     */
    public String getDetail() {
        int state = sequenceCounter;
        int common = state & 5;
        int merged = state ^ 5 | common;
        int next = ((common | merged) << 1) - (merged ^ common);
        int reduced = next % 128;
        sequenceState = reduced;
        if (next % 2 == 0) {
            throw null;
        }
        String result = detail;
        int differing = reduced ^ 0x2d;
        int carry = -(-((reduced & 0x2d) << 1));
        sequenceCounter = ((differing & carry) + (carry | differing)) % 128;
        return result;
    }

    /**
     * Stores detail; no byte field is derived from it.
     */
    public void setDetail(String detail) {
        int state = sequenceState;
        int differing = state ^ 9;
        int carry = (state & 9) << 1;
        int reduced = ((differing & carry) + (carry | differing)) % 128;
        sequenceCounter = reduced;
        this.detail = detail;
        int next = (reduced & 0x11) - ~-(-(reduced | 0x11)) - 1;
        sequenceState = next % 128;
        if (next % 2 == 0) {
            int trap = 91 / 0;
        }
    }

    /**
     * Stores a clone of value; the next initKeys run replaces keyH with bytes from url.
     */
    public void setKeyH(byte[] value) {
        int state = sequenceState;
        int common = state & 0x69;
        int merged = state | 0x69;
        int next = (common & merged) + (merged | common);
        sequenceCounter = next % 128;
        int parity = next % 2;
        byte[] copy = value.clone();
        if (parity != 0) {
            keyH = copy;
            throw null;
        }
        keyH = copy;
    }

    public String getRegion() {
        // rest is the XOR and carry the doubled AND, so sequenceState becomes state + 0x77 mod
        // 128.
        int state = sequenceCounter;
        int common = state & 0x77;
        int rest = (state | 0x77) & ~common;
        int carry = common << 1;
        int next = (rest & carry) + (rest | carry);
        sequenceState = next % 128;
        int parity = next % 2;
        String result = region;
        if (parity == 0) {
            int trap = 70 / 0;
        }
        return result;
    }

    /**
     * Stores the author text without touching keyB, which stays as initKeys last derived it.
     */
    public void setAuthor(String author) {
        int state = sequenceState;
        authorName = author;
        int common = state & 0x47;
        int merged = -(-(state ^ 0x47 | common));
        sequenceCounter = ((common ^ merged) + ((common & merged) << 1)) % 128;
    }

    public String getToken() {
        // Twice the OR minus the XOR, so sequenceState becomes state + 0x25 mod 128.
        int state = sequenceCounter;
        String result = token;
        int merged = state | 0x25;
        sequenceState = ((merged << 1) - (~(state & 0x25) & merged)) % 128;
        return result;
    }

    public byte[] getSigBytes() {
        // (state ^ 0x62) + ((state & 0x62) << 1) is state + 98 and -2 - ~x is x - 1, so
        // sequenceState becomes state + 97 mod 128. The stored array itself is returned.
        int state = sequenceCounter;
        int reduced = (-2 - ~((state ^ 0x62) + ((state & 0x62) << 1))) % 128;
        sequenceState = reduced;
        byte[] result = sigBytes;
        int common = reduced & 0x6b;
        int doubled = (reduced ^ 0x6b | common) << 1;
        int negated = -((reduced | 0x6b) & ~common);
        sequenceCounter = ((doubled & negated) + (negated | doubled)) % 128;
        return result;
    }

    public byte[] getKeyG() {
        // common - ~(OR) - 1 is AND plus OR, so the step is state + 0x39; the stored array itself
        // is returned.
        int state = sequenceCounter;
        int common = state & 0x39;
        int next = common - ~(state ^ 0x39 | common) - 1;
        int reduced = next % 128;
        sequenceState = reduced;
        int parity = next % 2;
        byte[] result = keyG;
        if (parity == 0) {
            int trap = 13 / 0;
        }
        sequenceCounter = ((reduced & ~0x15 | ~reduced & 0x15) + ((reduced & 0x15) << 1)) % 128;
        return result;
    }

    public byte[] getKeyJ() {
        // (state & 0x1a) + (state | 0x1a) - 1 is state + 25; the stored array itself is returned.
        int state = sequenceState;
        int next = (state & 0x1a) + (state | 0x1a) - 1;
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return keyJ;
    }

    public KeyHolder getKeyHolder() {
        // sequenceState becomes sequenceCounter + 0x5f mod 128 and sequenceCounter that value +
        // 103 mod 128.
        int state = sequenceCounter;
        int reduced = sequenceState = ((state ^ 0x5f) + ((state & 0x5f) << 1)) % 128;
        KeyHolder result = keyHolder;
        sequenceCounter = (reduced + 103) % 128;
        return result;
    }

    public String getExtra() {
        // Reads extra through the field; getKeyC reads the same field directly when it rebuilds
        // keyC.
        int state = sequenceCounter;
        String result = extra;
        sequenceState = ((state & ~0x33 | ~state & 0x33) + ((state & 0x33) << 1)) % 128;
        return result;
    }

    /**
     * Stores url without touching keyH, which stays as initKeys last derived it.
     */
    public void setUrl(String url) {
        int state = sequenceState;
        int reduced = ((state & 0x61) + (state | 0x61)) % 128;
        sequenceCounter = reduced;
        this.url = url;
        int common = reduced & 0x5d;
        int rest = ~common & (reduced | 0x5d);
        int carry = -(-(common << 1));
        int next = ((rest | carry) << 1) - (carry ^ rest);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            int trap = 99 / 0;
        }
    }

    /**
     * Stores a clone of value; the next initKeys run replaces keyJ with bytes from type.
     */
    public void setKeyJ(byte[] value) {
        int state = sequenceCounter;
        int doubled = (state ^ 0x51 | state & 0x51) << 1;
        int negated = -(~state & 0x51 | state & ~0x51);
        int next = (doubled & negated) + (negated | doubled);
        sequenceState = next % 128;
        int parity = next % 2;
        byte[] copy = value.clone();
        if (parity == 0) {
            keyJ = copy;
            throw null;
        }
        keyJ = copy;
        int after = sequenceCounter;
        sequenceState = (((after | 0x1b) << 1) - (after ^ 0x1b)) % 128;
    }

    // Converts every text value to its byte form and lets each item decode its own data.
    public void initKeys() throws JSONException {
        // Twelve text fields feed byte fields here: name, type, label, summaryText and authorName
        // before the item loop, then extra, note, version, url, path, host and region after it;
        // detail, source, ownerName, code and token get no byte form. Each call replaces the
        // previous array, including any set through a setter.
        int state = sequenceCounter;
        sequenceState = (((state | 0x15) << 1) - (state ^ 0x15)) % 128;
        keyG = getBytes(name);
        keyJ = getBytes(type);
        salt = getBytes(label);
        keyE2 = getBytes(summaryText);
        keyB = getBytes(authorName);
        // items must be non-null because its length is read directly; a record given no items
        // fails here with the first five byte fields already replaced.
        LabeledRecord[] records = items;
        int length = records.length;
        sequenceState = (sequenceCounter + 57) % 128;
        int index = 0;
        while (index < length) {
            int step = sequenceState + 11;
            sequenceCounter = step % 128;
            int low;
            int high;
            if (step % 2 != 0) {
                // decodeData runs on each element in index order; a null element throws and leaves
                // the later items and the trailing byte fields unconverted.
                records[index].decodeData();
                int common = index & 0x10;
                int merged = index | 0x10;
                int sum = (common ^ merged) + ((merged & common) << 1);
                int shared = sum & 0xa;
                int combined = -(-(sum ^ 0xa | shared));
                low = shared ^ combined;
                high = (shared & combined) << 1;
            } else {
                records[index].decodeData();
                // common is index & 1 and rest is index ^ 1; low + high equals rest + carry =
                // index + 1. From 1: rest 0, carry 2, giving 2; from 2: rest 3, carry 0, giving 3.
                int common = index & 1;
                int rest = (index | 1) & ~common;
                int carry = common << 1;
                low = rest & carry;
                high = rest | carry;
            }
            index = low + high;
            int current = sequenceState;
            sequenceCounter = ((current & ~0x49 | ~current & 0x49) + ((current & 0x49) << 1)) % 128;
        }
        // keyC is replaced here too, so a getKeyC rebuild from older text is overwritten with
        // bytes from the current extra.
        keyC = getBytes(extra);
        keyD = getBytes(note);
        keyF = getBytes(version);
        keyH = getBytes(url);
        keyI = getBytes(path);
        keyA = getBytes(host);
        sigBytes = getBytes(region);
        int after = sequenceCounter;
        sequenceState = StateArith.subtractMod((after | 0x46) << 1, after ^ 0x46, 1, 128);
    }

    /**
     * Returns the stored array, not a copy; (state & 0x74) + (state | 0x74) - 1 is state + 115.
     */
    public byte[] getSalt() {
        int state = sequenceState;
        int next = (state & 0x74) + (state | 0x74) - 1;
        sequenceCounter = next % 128;
        int parity = next % 2;
        byte[] result = salt;
        if (parity != 0) {
            int trap = 99 / 0;
        }
        return result;
    }

    /**
     * Returns the map reference itself; lookupRangeFallback reads the field directly rather than
     * through this getter.
     */
    public Map<byte[], ByteRange> getCacheB() {
        int state = sequenceCounter;
        int common = state & 0x2b;
        int merged = state ^ 0x2b | common;
        int reduced = ((common ^ merged) + ((merged & common) << 1)) % 128;
        sequenceState = reduced;
        Map<byte[], ByteRange> result = cacheB;
        int next = (reduced ^ 3) + ((reduced & 3) << 1);
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 93 / 0;
        }
        return result;
    }

    /**
     * Returns the map reference itself; lookupRangeCached reads the field directly rather than
     * through this getter.
     */
    public Map<byte[], ByteRange> getCacheA() {
        int state = sequenceState;
        int next = ((state | 0x6d) << 1) - (state ^ 0x6d);
        int reduced = next % 128;
        sequenceCounter = reduced;
        int parity = next % 2;
        Map<byte[], ByteRange> result = cacheA;
        if (parity != 0) {
            int trap = 56 / 0;
        }
        int common = reduced & 9;
        int after = common + (reduced ^ 9 | common);
        sequenceState = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the stored array, which setKeyD may share with its caller; the step is state + 0x3b
     * via XOR plus carry.
     */
    public byte[] getKeyD() {
        int state = sequenceCounter;
        byte[] result = keyD;
        int next = (state ^ 0x3b) + ((state & 0x3b) << 1);
        sequenceState = next % 128;
        if (next % 2 == 0) {
            int trap = 56 / 0;
        }
        return result;
    }

    /**
     * Returns the stored array, not a copy; sequenceState becomes sequenceCounter + 29 mod 128
     * before the read.
     */
    public byte[] getKeyE2() {
        int step = sequenceCounter + 29;
        int reduced = step % 128;
        sequenceState = reduced;
        int parity = step % 2;
        byte[] result = keyE2;
        if (parity == 0) {
            int trap = 34 / 0;
        }
        int next = (reduced & 0x27) - ~(reduced | 0x27) - 1;
        sequenceCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 42 / 0;
        }
        return result;
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown unchanged; callers
     * let T be inferred as RuntimeException, which frees them from declaring checked exceptions.
     * The method never returns, and its return type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
