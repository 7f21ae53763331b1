/*
 * Holds nine nullable string values, loads and writes them as JSON, and compares and hashes them
 * field by field, while most methods also step two static counters. setJson reads the values
 * through optString under keys produced by decode, and newJsonObject writes them back under the
 * same nine keys, so the two mirror each other. equals and hashCode read each value through its
 * getter and call an Object method on it by reflection, looked up by a name that decode produces.
 * The counters are shared by all instances, and the parity of each stepped value picks between two
 * paths, so what a call does depends on which calls ran before it.
 */
package app.payment3;

import arith.BitOps;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides BaseRecord2's JSON hooks so the nine values travel to and from JSON; equals and
 * hashCode cover exactly these nine values and do not consult any state held by BaseRecord2.
 */
public class SyncRecord extends BaseRecord2 {
    // Rolling counters stepped on every call; their parity picks the branch taken.
    private static int counterPrimary = 1;
    private static final String RESERVED_FIRST = null;
    private static final String RESERVED_SECOND = null;
    private static final String RESERVED_THIRD = null;
    private static final String RESERVED_FOURTH = null;
    private static final String RESERVED_FIFTH = null;
    private static final String RESERVED_SIXTH = null;
    private static final String RESERVED_SEVENTH = null;
    private static final String RESERVED_EIGHTH = null;
    private static final String RESERVED_NINTH = null;
    /**
     * Because this starts at 0, the first stepped value of a run follows from the constant added
     * to it, e.g. 0 + 0x73 = 115 at the start of equals.
     */
    private static int counterSecondary;
    /**
     * Source table for decode; each call reads encodedChars[offset] through encodedChars[offset +
     * length - 1], so every offset and length a caller passes must lie inside it.
     */
    private static char[] encodedChars = {};
    /**
     * Mixed into each decoded character as index * charKey, so the same table entry decodes
     * differently at different positions within a run.
     */
    private static long charKey = 3856126034160401052L;
    /**
     * The nine values may each be null; the full constructor fills them in argument order, and
     * each is read and written by its own getter and setter, by setJson and by newJsonObject.
     */
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;
    private String fifthValue;
    private String sixthValue;
    private String seventhValue;
    private String eighthValue;
    private String ninthValue;

    /**
     * Leaves all nine values null until setters or setJson assign them.
     */
    public SyncRecord() {}

    /**
     * Stores the arguments as given, with no checks, so null arguments stay null.
     */
    public SyncRecord(String firstValue, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue, String eighthValue, String ninthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.seventhValue = seventhValue;
        this.eighthValue = eighthValue;
        this.ninthValue = ninthValue;
    }

    // Decodes a run of the encoded character table with a position-dependent XOR key.
    private static String decode(int offset, int length, char key) {
        // Steps the counters once per call; inside the loop counterSecondary is recomputed from
        // the unchanged counterPrimary, so every iteration stores the same value.
        counterPrimary = (counterSecondary + 15) % 128;
        // A length of 0 returns an empty string without reading the table.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            counterSecondary = (counterPrimary + 89) % 128;
            // Each output char is the table char XOR index * charKey XOR key, computed in long
            // arithmetic; the casts keep the low 16 bits. At index 0 the charKey term is 0, so the
            // first char depends only on the table entry and key.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * charKey ^ key);
        }
        return new String(chars);
    }

    @Override
    public boolean equals(Object o) {
        // Any throwable from the reflective calls or from the parity branches is caught at the end
        // and rethrown unchanged through sneakyThrow, so equals declares no checked exceptions.
        try {
            int start = counterSecondary;
            // (a & b) + (a | b) equals a + b, so entry is counterSecondary + 0x73; with
            // counterSecondary at 0 it is 115, which is odd, so the second branch supplies
            // equalsName.
            int entry = (start & 0x73) + (start | 0x73);
            counterPrimary = entry % 128;
            String equalsName;
            identity: {
                // Both branches set equalsName, the name later passed to Object.class.getMethod
                // for every field comparison, and both leave the identity block when o is not
                // this.
                if (entry % 2 == 0) {
                    equalsName = decode(5039, 83, '\u5ca8').intern();
                    if (o != this) {
                        break identity;
                    }
                } else {
                    equalsName = decode(163, 6, '\u5ca8').intern();
                    if (o != this) {
                        break identity;
                    }
                }
                int state = counterSecondary;
                // The expression reduces to state + 0x43; an even result raises
                // NullPointerException through throw null, and an odd one reports the identical
                // object as equal.
                int next = ((state ^ 0x43 | state & 0x43) << 1) - ~-(~state & 0x43 | state & ~0x43) - 1;
                counterPrimary = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return true;
            }
            // A null argument or one of another type fails instanceof and returns false; the
            // counter update reduces to state + 0x63 by the same sum identity.
            if (!(o instanceof SyncRecord)) {
                int state = counterSecondary;
                int low = state & 0x63;
                int high = -(-(state | 0x63));
                counterPrimary = (((low | high) << 1) - (high ^ low)) % 128;
                return false;
            }
            SyncRecord other = (SyncRecord) o;
            // Asks the other object whether it accepts this one, so a subclass that overrides
            // isSameType can refuse equality even when this side would accept it.
            if (!other.isSameType(this)) {
                int state = counterPrimary;
                int low = state & 0x77;
                counterSecondary = BitOps.subtractMod(low, ~-(-(state ^ 0x77 | low)), 1, 128);
                return false;
            }
            // Values are read through their getters rather than the fields, so every comparison
            // also steps the counters and is subject to each getter's parity test.
            String thisFirst = getFirstValue();
            String otherFirst = other.getFirstValue();
            // Leaving this block by break means the first values differ.
            fields: {
                // Null-safe comparison: two nulls match, and a null against a non-null differs.
                // The counter update reduces to state + 0x1d.
                if (thisFirst == null) {
                    int state = counterSecondary;
                    int low = state & 0x1d;
                    int high = (state | 0x1d) & ~low;
                    int doubled = -(-(low << 1));
                    counterPrimary = (((high | doubled) << 1) - (high ^ doubled)) % 128;
                    if (otherFirst != null) {
                        break fields;
                    }
                } else {
                    int state = counterPrimary;
                    int mixed = state ^ 0x6d;
                    int carry = -(-((state & 0x6d) << 1));
                    // mixed + carry equals state + 0x6d; its parity chooses which of the two
                    // reflective calls below performs the comparison.
                    int next = (mixed ^ carry) + ((carry & mixed) << 1);
                    counterSecondary = next % 128;
                    int parity = next % 2;
                    try {
                        if (parity != 0) {
                            Object[] args = {otherFirst};
                            Class<Object> objectClass = Object.class;
                            Class[] types = new Class[0];
                            types[1] = Object.class;
                            if (!(Boolean) objectClass.getMethod(equalsName, types).invoke(thisFirst, args)) {
                                break fields;
                            }
                        } else {
                            Object[] args = {otherFirst};
                            // Invokes on thisFirst the Object method named equalsName that takes
                            // one Object argument, passing otherFirst; a false result leaves the
                            // fields block, which then returns false.
                            if (!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisFirst, args)) {
                                break fields;
                            }
                        }
                    } catch (Throwable e) {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException; rethrowing its cause surfaces the original,
                        // and a throwable with no cause is rethrown as it is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // For the second value a mismatch returns false directly instead of breaking out
                // of the fields block.
                String thisSecond = getSecondValue();
                String otherSecond = other.getSecondValue();
                if (thisSecond == null) {
                    int state = counterPrimary;
                    // Reduces to state + 0x5d; an odd result throws before the two second values
                    // are compared.
                    int next = (state ^ 0x5d) + ((state & 0x5d) << 1);
                    counterSecondary = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    if (otherSecond != null) {
                        return false;
                    }
                } else {
                    int state = counterPrimary;
                    // -2 - ~x equals x - 1, so this stores state + 0x4e - 1 = state + 0x4d.
                    counterSecondary = (-2 - ~((state & 0x4e) + (state | 0x4e))) % 128;
                    boolean matches;
                    try {
                        Object[] args = {otherSecond};
                        matches = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisSecond, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!matches) {
                        return false;
                    }
                }
                String thisThird = getThirdValue();
                String otherThird = other.getThirdValue();
                // Breaking out of thirdMatch means the third values match and the comparison goes
                // on; falling through to the end of the block returns false.
                thirdMatch: {
                    if (thisThird == null) {
                        int state = counterPrimary;
                        int low = state & 0x79;
                        // The xor part plus twice the shared bits reduces to state + 0x79.
                        counterSecondary = (((state | 0x79) & ~low) + (low << 1)) % 128;
                        if (otherThird == null) {
                            break thirdMatch;
                        }
                    } else {
                        int state = counterPrimary;
                        int low = state & 0x43;
                        int reduced = BitOps.subtractMod((state ^ 0x43 | low) << 1, ~-((state | 0x43) & ~low), 1, 128);
                        counterSecondary = reduced;
                        int high = reduced | 0x27;
                        // high << 1 minus (reduced ^ 0x27) gives reduced + 0x27, and the parity of
                        // that sum picks the branch.
                        int next = (high << 1) - (~(reduced & 0x27) & high);
                        counterPrimary = next % 128;
                        int parity = next % 2;
                        try {
                            if (parity == 0) {
                                Object[] args = new Object[0];
                                args[0] = otherThird;
                                Class<Object> objectClass = Object.class;
                                Class[] types = new Class[1];
                                types[1] = Object.class;
                                if ((Boolean) objectClass.getMethod(equalsName, types).invoke(thisThird, args)) {
                                    break thirdMatch;
                                }
                            } else {
                                Object[] args = {otherThird};
                                if ((Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisThird, args)) {
                                    break thirdMatch;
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
                    int state = counterPrimary;
                    // (state & 0x7a) + (state | 0x7a) - 1 is state + 0x79; an odd value throws,
                    // and otherwise the mismatch returns false.
                    int next = (state & 0x7a) + (state | 0x7a) - 1;
                    counterSecondary = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                String thisFourth = getFourthValue();
                String otherFourth = other.getFourthValue();
                // Same pattern as thirdMatch: a break means the fourth values match.
                fourthMatch: {
                    if (thisFourth == null) {
                        int state = counterSecondary;
                        // ~y equals -y - 1, so the whole expression is state + 0x1b; its parity
                        // picks which of the two null checks runs.
                        int next = (state & ~0x1b | ~state & 0x1b) - ~-(-((state & 0x1b) << 1)) - 1;
                        counterPrimary = next % 128;
                        if (next % 2 == 0) {
                            int fault = 33 / 0;
                            if (otherFourth == null) {
                                break fourthMatch;
                            }
                        } else if (otherFourth == null) {
                            break fourthMatch;
                        }
                        // Reached when thisFourth is null and otherFourth is not. The step is
                        // state + 0x4f, and control then falls to the mismatch path below.
                        int low = state & 0x4f;
                        counterPrimary = ((~low & (state | 0x4f)) + (low << 1)) % 128;
                    } else {
                        int state = counterPrimary;
                        // 2(state | 0x7c) - (state ^ 0x7c) - 1 equals state + 0x7b.
                        int next = ((state | 0x7c) << 1) - (state ^ 0x7c) - 1;
                        counterSecondary = next % 128;
                        int parity = next % 2;
                        try {
                            if (parity != 0) {
                                Object[] args = new Object[1];
                                args[1] = otherFourth;
                                Class<Object> objectClass = Object.class;
                                Class[] types = new Class[0];
                                types[1] = Object.class;
                                if ((Boolean) objectClass.getMethod(equalsName, types).invoke(thisFourth, args)) {
                                    break fourthMatch;
                                }
                            } else {
                                Object[] args = {otherFourth};
                                // The double negation leaves the Boolean unchanged, so a true
                                // result means the fourth values match.
                                if (!!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisFourth, args)) {
                                    break fourthMatch;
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
                    int state = counterSecondary;
                    // Reduces to state + 0x11; an even value throws, and an odd one returns false
                    // for the mismatch.
                    int next = ((state | 0x11) << 1) - (state ^ 0x11);
                    counterPrimary = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return false;
                }
                String thisFifth = getFifthValue();
                String otherFifth = other.getFifthValue();
                // Two nested blocks: breaking fifthMatch means the values match, breaking
                // fifthFailure carries a caught throwable to the unwrapping code after it, and
                // otherwise the mismatch returns false.
                fifthMatch: {
                    Throwable failure;
                    fifthFailure: {
                        if (thisFifth == null) {
                            // Adds 7 to counterPrimary; the parity of the unreduced sum picks the
                            // branch, and the value reduced mod 128 is stored.
                            int bumped = counterPrimary + 7;
                            int reduced = bumped % 128;
                            counterSecondary = reduced;
                            if (bumped % 2 != 0) {
                                int fault = 67 / 0;
                                if (otherFifth == null) {
                                    break fifthMatch;
                                }
                            } else if (otherFifth == null) {
                                break fifthMatch;
                            }
                            // Reached when thisFifth is null and otherFifth is not; stores reduced
                            // + 0x5f before the mismatch return.
                            counterPrimary = ((reduced & 0x5f) + (reduced | 0x5f)) % 128;
                        } else {
                            int state = counterPrimary;
                            int mixed = state & ~0x41 | ~state & 0x41;
                            int carry = (state & 0x41) << 1;
                            // (m & c) + (m | c) equals m + c, giving state + 0x41.
                            int next = (mixed & carry) + (carry | mixed);
                            counterSecondary = next % 128;
                            int parity = next % 2;
                            try {
                                if (parity != 0) {
                                    Object[] args = new Object[0];
                                    args[1] = otherFifth;
                                    Class<Object> objectClass = Object.class;
                                    Class[] types = new Class[0];
                                    types[1] = Object.class;
                                    if ((Boolean) objectClass.getMethod(equalsName, types).invoke(thisFifth, args)) {
                                        break fifthMatch;
                                    }
                                } else {
                                    Object[] args = {otherFifth};
                                    if ((Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisFifth, args)) {
                                        break fifthMatch;
                                    }
                                }
                            } catch (Throwable caught) {
                                failure = caught;
                                break fifthFailure;
                            }
                        }
                        try {
                            return false;
                        } catch (Throwable caught) {
                            failure = caught;
                        }
                    }
                    // The same cause unwrapping as in the other comparisons, done once after the
                    // nested block so one handler serves the fifth field.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                String thisSixth = getSixthValue();
                String otherSixth = other.getSixthValue();
                if (thisSixth == null) {
                    int state = counterSecondary;
                    // Stores state + 0x1b; an even sum throws before otherSixth is examined.
                    int next = (state & 0x1b) + (state | 0x1b);
                    int reduced = next % 128;
                    counterPrimary = reduced;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    if (otherSixth != null) {
                        // When only this side is null the values differ; the counter moves to
                        // reduced + 0x6f before returning false.
                        int mixed = reduced ^ 0x6f;
                        int carry = -(-((reduced & 0x6f) << 1));
                        counterSecondary = ((mixed ^ carry) + ((mixed & carry) << 1)) % 128;
                        return false;
                    }
                } else {
                    int state = counterSecondary;
                    // Reduces to state + 0x4f by the sum identity.
                    counterPrimary = ((state & 0x4f) + (state | 0x4f)) % 128;
                    boolean matches;
                    try {
                        Object[] args = {otherSixth};
                        matches = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisSixth, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!matches) {
                        return false;
                    }
                }
                String thisSeventh = getSeventhValue();
                String otherSeventh = other.getSeventhValue();
                if (thisSeventh == null) {
                    int state = counterSecondary;
                    // Reduces to state + 0x53; an even value throws.
                    int next = -2 - ~((state & 0x54) + (state | 0x54));
                    counterPrimary = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    if (otherSeventh != null) {
                        counterPrimary = (counterSecondary + 85) % 128;
                        return false;
                    }
                } else {
                    int state = counterSecondary;
                    // doubled plus negated gives state + 0x17, but the next two lines overwrite
                    // counterPrimary with state + 0xd, so only that value remains.
                    int doubled = (state ^ 0x17 | state & 0x17) << 1;
                    int negated = -(state & ~0x17 | ~state & 0x17);
                    counterPrimary = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
                    int doubledAgain = (state ^ 0xd | state & 0xd) << 1;
                    int negatedAgain = -(~state & 0xd | state & ~0xd);
                    counterPrimary = ((doubledAgain & negatedAgain) + (negatedAgain | doubledAgain)) % 128;
                    boolean matches;
                    try {
                        Object[] args = {otherSeventh};
                        matches = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisSeventh, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!matches) {
                        counterPrimary = (counterSecondary + 85) % 128;
                        return false;
                    }
                }
                String thisEighth = getEighthValue();
                String otherEighth = other.getEighthValue();
                eighthMatch: {
                    if (thisEighth == null) {
                        int state = counterPrimary;
                        // Stores state + 31 before the null check. When otherEighth is non-null,
                        // the value is replaced by state + 0x59 and control reaches the mismatch
                        // path.
                        counterSecondary = (state + 31) % 128;
                        if (otherEighth == null) {
                            break eighthMatch;
                        }
                        counterSecondary = ((state ^ 0x59) + ((state & 0x59) << 1)) % 128;
                    } else {
                        int state = counterPrimary;
                        int mixed = state ^ 0x35;
                        // doubled is 2(state | 0x35) and negated is -(state ^ 0x35), so their sum
                        // is state + 0x35.
                        int doubled = (state & 0x35 | mixed) << 1;
                        int negated = -mixed;
                        counterSecondary = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                        boolean matches;
                        try {
                            Object[] args = {otherEighth};
                            matches = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisEighth, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (matches) {
                            break eighthMatch;
                        }
                    }
                    int state = counterSecondary;
                    int low = state & 0x65;
                    // Reduces to state + 0x65; an even value throws, and an odd one returns false.
                    int next = ((state | 0x65) & ~low) + (low << 1);
                    counterPrimary = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return false;
                }
                String thisNinth = getNinthValue();
                String otherNinth = other.getNinthValue();
                // The ninth value is compared last, so a match here returns true, meaning all nine
                // values compared equal.
                if (thisNinth == null) {
                    int state = counterSecondary;
                    int low = state & 0x65;
                    int high = -(-(state ^ 0x65 | low));
                    // low + high, with high = state | 0x65, gives state + 0x65.
                    counterPrimary = ((low ^ high) + ((high & low) << 1)) % 128;
                    if (otherNinth == null) {
                        return true;
                    }
                } else {
                    int state = counterPrimary;
                    int low = state & 0x75;
                    counterSecondary = BitOps.subtractMod((state | 0x75) & ~low, ~(low << 1), 1, 128);
                    boolean matches;
                    try {
                        Object[] args = {otherNinth};
                        matches = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisNinth, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (matches) {
                        return true;
                    }
                }
                // Mismatch tail for the ninth value: counterSecondary + 59, where an even sum
                // throws and an odd one returns false.
                int bumped = counterSecondary + 59;
                counterPrimary = bumped % 128;
                if (bumped % 2 == 0) {
                    throw null;
                }
                return false;
            }
            // Reached only by breaking out of the fields block, which happens when the first
            // values differ; stores state + 0x2b into counterSecondary and returns false.
            int state = counterPrimary;
            int mixed = state ^ 0x2b;
            int doubled = (state & 0x2b | mixed) << 1;
            int negated = -mixed;
            counterSecondary = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
            return false;
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; writing throw lets the method end here without a
            // return value.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            // Computes the same result as starting from 1 and repeating result = result * 59 + h
            // for the nine values in order. Here h is the value's hash from the reflective call,
            // or a constant when the value is null. The bit expressions below are sums written in
            // mixed form.
            int start = counterSecondary;
            // The default for a null ninth value whose parity test comes out odd; an even test
            // replaces it with 43.
            int ninthHash = 44;
            // -2 - ~x is x - 1, so counterPrimary becomes start + 0x2b.
            counterPrimary = (-2 - ~((start ^ 0x2c) + ((start & 0x2c) << 1))) % 128;
            // Name of the no-argument Object method invoked on each non-null value to obtain its
            // hash.
            String hashName = decode(169, 8, '\0').intern();
            String first = getFirstValue();
            int firstHash;
            if (first == null) {
                int state = counterSecondary;
                int mixed = state ^ 0x11;
                int carry = -(-((state & 0x11) << 1));
                counterPrimary = ((mixed & carry) + (carry | mixed)) % 128;
                // A null first value contributes 43.
                firstHash = 43;
            } else {
                int state = counterPrimary;
                counterSecondary = ((state & 0x39) + (state | 0x39)) % 128;
                try {
                    // Passing null as both the parameter types and the arguments means a
                    // no-argument lookup and call; the Integer result is unboxed.
                    firstHash = (Integer) Object.class.getMethod(hashName, null).invoke(first, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = counterPrimary;
                int high = after | 0x67;
                int doubled = high << 1;
                int negated = -(~(after & 0x67) & high);
                counterSecondary = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
            }
            int firstTerm = -(-firstHash);
            // This is 0x3b + firstHash, i.e. 1 * 59 + firstHash. Worked example: with a null first
            // value, afterFirst = 59 + 43 = 102 and scaledFirst = 102 * 59 = 6018.
            int afterFirst = (0x3b ^ firstTerm) + ((firstTerm & 0x3b) << 1);
            String second = getSecondValue();
            int scaledFirst = afterFirst * 59;
            int secondHash;
            if (second == null) {
                int state = counterSecondary;
                int mixed = state & ~0x75 | ~state & 0x75;
                int carry = (state & 0x75) << 1;
                counterPrimary = ((mixed & carry) + (carry | mixed)) % 128;
                secondHash = 43;
            } else {
                int state = counterSecondary;
                int mixed = state & ~0x71 | ~state & 0x71;
                int carry = -(-((state & 0x71) << 1));
                int next = ((mixed | carry) << 1) - (carry ^ mixed);
                counterPrimary = next % 128;
                int parity = next % 2;
                try {
                    if (parity == 0) {
                        secondHash = (Integer) Object.class.getMethod(hashName, null).invoke(second, null);
                        int fault = 73 / 0;
                    } else {
                        secondHash = (Integer) Object.class.getMethod(hashName, null).invoke(second, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // -~h equals h + 1, and ~s + 2s equals s - 1, so afterSecond = scaledFirst +
            // secondHash; int overflow wraps silently.
            int secondTerm = -~secondHash;
            int secondSum = (scaledFirst ^ secondTerm) + ((secondTerm & scaledFirst) << 1);
            int afterSecond = ~secondSum + (secondSum << 1);
            String third = getThirdValue();
            int scaledSecond = afterSecond * 59;
            int thirdHash;
            if (third == null) {
                int state = counterSecondary;
                int low = state & 0x15;
                int next = ((state | 0x15) & ~low) + (low << 1);
                counterPrimary = next % 128;
                // A null third value contributes 33 or 43, depending on the parity of state +
                // 0x15.
                thirdHash = next % 2 == 0 ? 33 : 43;
            } else {
                int state = counterSecondary;
                counterPrimary = ((state ^ 0xd) + ((state & 0xd) << 1)) % 128;
                try {
                    thirdHash = (Integer) Object.class.getMethod(hashName, null).invoke(third, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                counterPrimary = (counterSecondary + 1) % 128;
            }
            // Plain sum of scaledSecond and thirdHash.
            int afterThird = scaledSecond + thirdHash;
            String fourth = getFourthValue();
            int scaledThird = afterThird * 59;
            int fourthHash;
            if (fourth == null) {
                int state = counterPrimary;
                counterSecondary = ((state & 0x2b) + (state | 0x2b)) % 128;
                fourthHash = 43;
            } else {
                int state = counterSecondary;
                int doubled = (state ^ 7 | state & 7) << 1;
                int negated = -(~state & 7 | state & ~7);
                counterPrimary = ((doubled & negated) + (negated | doubled)) % 128;
                try {
                    fourthHash = (Integer) Object.class.getMethod(hashName, null).invoke(fourth, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int fourthTerm = -(-fourthHash);
            // Xor plus twice the and, which is scaledThird + fourthHash.
            int afterFourth = (~fourthTerm & scaledThird | ~scaledThird & fourthTerm) + ((scaledThird & fourthTerm) << 1);
            String fifth = getFifthValue();
            int scaledFourth = afterFourth * 59;
            int fifthHash;
            if (fifth == null) {
                int state = counterSecondary;
                int next = state + 71;
                counterPrimary = next % 128;
                // A null fifth value contributes 5 when state + 71 is even and 43 otherwise; the
                // two lines after overwrite counterPrimary with state + 5.
                fifthHash = next % 2 == 0 ? 5 : 43;
                state += 6;
                counterPrimary = (~state + (state << 1)) % 128;
            } else {
                int state = counterPrimary;
                int low = state & 7;
                counterSecondary = BitOps.subtractMod(low, ~(state ^ 7 | low), 1, 128);
                try {
                    fifthHash = (Integer) Object.class.getMethod(hashName, null).invoke(fifth, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int fifthTerm = -(-fifthHash);
            int fifthAnd = scaledFourth & fifthTerm;
            int fifthOr = -(-(fifthTerm ^ scaledFourth | fifthAnd));
            // fifthOr equals scaledFourth | fifthTerm, and (and ^ or) + 2(and & or) equals and +
            // or, which is the sum of the two operands.
            int afterFifth = (fifthAnd ^ fifthOr) + ((fifthOr & fifthAnd) << 1);
            String sixth = getSixthValue();
            int scaledFifth = afterFifth * 59;
            int sixthHash;
            if (sixth == null) {
                int state = counterPrimary;
                int low = state & 0xd;
                int high = state ^ 0xd | low;
                int next = ((low | high) << 1) - (high ^ low);
                counterSecondary = next % 128;
                // A null sixth value contributes 95 when state + 0xd is odd and 43 when it is
                // even.
                sixthHash = next % 2 != 0 ? 95 : 43;
            } else {
                int state = counterPrimary;
                int reduced = ((state ^ 0xf) + ((state & 0xf) << 1)) % 128;
                counterSecondary = reduced;
                counterPrimary = BitOps.sumMod(reduced ^ 0x20, (reduced & 0x20) << 1, 1, 128);
                try {
                    sixthHash = (Integer) Object.class.getMethod(hashName, null).invoke(sixth, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = counterSecondary;
                counterPrimary = (((after | 0x37) << 1) - (after ^ 0x37)) % 128;
            }
            int sixthTerm = -(-sixthHash);
            int sixthAnd = scaledFifth & sixthTerm;
            int sixthOr = sixthTerm | scaledFifth;
            // and + or again reduces to scaledFifth + sixthHash.
            int afterSixth = (sixthAnd ^ sixthOr) + ((sixthOr & sixthAnd) << 1);
            String seventh = getSeventhValue();
            int scaledSixth = afterSixth * 59;
            int seventhHash;
            if (seventh == null) {
                // Two chained steps: counterSecondary = counterPrimary + 39, then counterPrimary =
                // that value + 31.
                counterPrimary = ((counterSecondary = (counterPrimary + 39) % 128) + 31) % 128;
                seventhHash = 43;
            } else {
                int state = counterPrimary;
                int low = state & 0x57;
                int doubled = (state ^ 0x57 | low) << 1;
                int negated = -((state | 0x57) & ~low);
                counterSecondary = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                try {
                    seventhHash = (Integer) Object.class.getMethod(hashName, null).invoke(seventh, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = counterPrimary;
                int lowBit = after & 1;
                int high = after ^ 1 | lowBit;
                counterSecondary = (((lowBit | high) << 1) - (high ^ lowBit)) % 128;
            }
            int seventhTerm = -(-seventhHash);
            // 2(a | b) - (a ^ b) equals a + b, so afterSeventh = scaledSixth + seventhHash.
            int afterSeventh = ((scaledSixth | seventhTerm) << 1) - (seventhTerm ^ scaledSixth);
            String eighth = getEighthValue();
            int scaledSeventh = afterSeventh * 59;
            int eighthHash;
            if (eighth == null) {
                int state = counterPrimary;
                int next = -2 - ~((state & 0x3e) + (state | 0x3e));
                counterSecondary = next % 128;
                // A null eighth value contributes 72 when state + 0x3d is odd and 43 when it is
                // even.
                eighthHash = next % 2 != 0 ? 72 : 43;
            } else {
                int state = counterPrimary;
                int reduced = (-2 - ~(((state | 0x64) << 1) - (state ^ 0x64))) % 128;
                counterSecondary = reduced;
                int low = reduced & 0x6d;
                // (r & 0x6d) + (r | 0x6d) = r + 0x6d; an even parity calls the hash method and
                // then throws, while an odd one keeps the hash.
                int next = low + (reduced ^ 0x6d | low);
                counterPrimary = next % 128;
                int parity = next % 2;
                try {
                    if (parity == 0) {
                        ((Integer) Object.class.getMethod(hashName, null).invoke(eighth, null)).intValue();
                        throw null;
                    }
                    eighthHash = (Integer) Object.class.getMethod(hashName, null).invoke(eighth, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int eighthTerm = -(-eighthHash);
            int eighthDoubled = (scaledSeventh | eighthTerm) << 1;
            int eighthNegated = -(eighthTerm & ~scaledSeventh | ~eighthTerm & scaledSeventh);
            // doubled is 2(a | b) and negated is -(a ^ b), so afterEighth = scaledSeventh +
            // eighthHash.
            int afterEighth = (eighthDoubled ^ eighthNegated) + ((eighthNegated & eighthDoubled) << 1);
            String ninth = getNinthValue();
            int scaledEighth = afterEighth * 59;
            if (ninth == null) {
                int state = counterPrimary;
                int next = ((state | 0xf) << 1) - (state ^ 0xf);
                int reduced = next % 128;
                counterSecondary = reduced;
                if (next % 2 == 0) {
                    // Only an even state + 0xf sets 43; an odd one keeps the 44 assigned at the
                    // start of the method.
                    ninthHash = 43;
                }
                int low = reduced & 0x1d;
                counterPrimary = (((reduced | 0x1d) & ~low) + (low << 1)) % 128;
            } else {
                int state = counterSecondary;
                int low = state & 0x4d;
                int high = state | 0x4d;
                int next = (low ^ high) + ((high & low) << 1);
                counterPrimary = next % 128;
                int parity = next % 2;
                try {
                    if (parity == 0) {
                        ((Integer) Object.class.getMethod(hashName, null).invoke(ninth, null)).intValue();
                        throw null;
                    }
                    ninthHash = (Integer) Object.class.getMethod(hashName, null).invoke(ninth, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int ninthTerm = -(-ninthHash);
            int ninthAnd = scaledEighth & ninthTerm;
            int ninthOr = ninthTerm ^ scaledEighth | ninthAnd;
            // ninthOr is a | b, and (and & or) + (or | and) is and + or, so result = scaledEighth
            // + ninthHash.
            int result = (ninthAnd & ninthOr) + (ninthOr | ninthAnd);
            int tail = counterSecondary;
            int tailLow = tail & 0x59;
            int tailDoubled = (tail ^ 0x59 | tailLow) << 1;
            int tailNegated = -((tail | 0x59) & ~tailLow);
            // Reduces to counterSecondary + 0x59; its parity is tested once more before the hash
            // is returned.
            int tailNext = ((tailDoubled | tailNegated) << 1) - (tailNegated ^ tailDoubled);
            counterPrimary = tailNext % 128;
            if (tailNext % 2 == 0) {
                int fault = 24 / 0;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        // Interleaves nine decoded label strings with the nine values in order;
        // StringBuilder.append writes a null value as the four letters null.
        StringBuilder builder = new StringBuilder().append(decode(59, 16, '\0').intern()).append(firstValue)
                .append(decode(75, 9, '\u638b').intern()).append(secondValue).append(decode(84, 13, '\0').intern()).append(thirdValue)
                .append(decode(97, 11, '\u85b4').intern()).append(fourthValue).append(decode(108, 12, '\u8984').intern()).append(fifthValue)
                .append(decode(120, 10, '\0').intern()).append(sixthValue).append(decode(130, 11, '\u5a6d').intern()).append(seventhValue)
                .append(decode(141, 9, '\ufdc2').intern()).append(eighthValue).append(decode(150, 12, '\u21fd').intern()).append(ninthValue);
        // TextUtil.finish receives a one-character decoded string together with the builder, and
        // its result is the returned text.
        String text = TextUtil.finish(decode(162, 1, '\0'), builder);
        int state = counterPrimary;
        int low = state & 0x7d;
        // low + (state | 0x7d) equals state + 0x7d; an odd result throws instead of returning the
        // text.
        int next = low + (state ^ 0x7d | low);
        counterSecondary = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return text;
    }

    public void setNinthValue(String value) {
        // The value is stored before the parity test, so when counterSecondary + 75 is even the
        // throw happens after the field has already changed.
        int next = counterSecondary + 75;
        counterPrimary = next % 128;
        int parity = next % 2;
        ninthValue = value;
        if (parity == 0) {
            throw null;
        }
    }

    public String getNinthValue() {
        int state = counterSecondary;
        // Reduces to state + 0x37. Both tests pass only for an even state, since then state + 0x37
        // and state + 7 are both odd.
        int next = ((state | 0x38) << 1) - (state ^ 0x38) - 1;
        counterPrimary = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        String value = ninthValue;
        state += 7;
        counterPrimary = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return value;
    }

    public void setSeventhValue(String value) {
        int state = counterPrimary;
        int low = state & 0x37;
        int high = -(-(state ^ 0x37 | low));
        // Reduces to state + 0x37; the value is stored before an odd result throws.
        int next = ((low | high) << 1) - (low ^ high);
        counterSecondary = next % 128;
        int parity = next % 2;
        seventhValue = value;
        if (parity != 0) {
            throw null;
        }
        int lowMask = state & 0xb;
        // ~y is -y - 1, so step is (state & 0xb) + (state | 0xb) = state + 0xb. When the earlier
        // test passed, state is odd, so this sum is even and the odd branch below is not entered.
        int step = lowMask - ~-(-(state ^ 0xb | lowMask)) - 1;
        counterSecondary = step % 128;
        if (step % 2 != 0) {
            int fault = 51 / 0;
        }
    }

    public String getSeventhValue() {
        int state = counterPrimary;
        String value = seventhValue;
        // -2 - ~x is x - 1, giving state + 0x3b; the field is read first, and an odd result
        // throws.
        int next = -2 - ~((state & 0x3c) + (state | 0x3c));
        counterSecondary = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public String getFirstValue() {
        int state = counterPrimary;
        int low = state & 0x2d;
        int high = (state | 0x2d) & ~low;
        int doubled = -(-(low << 1));
        // Reduces to state + 0x2d, stored in counterSecondary; step adds 5 to it, and an even step
        // throws.
        int next = (((high | doubled) << 1) - (high ^ doubled)) % 128;
        counterSecondary = next;
        String value = firstValue;
        int step = (next & ~5 | ~next & 5) + ((next & 5) << 1);
        counterPrimary = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return value;
    }

    public void setThirdValue(String value) {
        int state = counterPrimary;
        thirdValue = value;
        int low = state & 0x1b;
        int high = ~low & (state | 0x1b);
        int doubled = -(-(low << 1));
        // Reduces to state + 0x1b. As in setSixthValue, there is no parity test, so this setter
        // has no throwing branch of its own.
        counterSecondary = (((high | doubled) << 1) - (doubled ^ high)) % 128;
    }

    @Override
    public BaseRecord2 setJson(JSONObject object) throws JSONException {
        // Steps the counter, then lets BaseRecord2 take the object before this class reads its own
        // nine keys.
        counterSecondary = (counterPrimary + 77) % 128;
        super.setJson(object);
        // Each key comes from the same decode arguments that newJsonObject uses, so a record
        // written there reads back into the same fields; a missing key yields whatever optString
        // returns for it.
        firstValue = optString(decode(0, 12, '\0').intern());
        secondValue = optString(decode(12, 4, '\0').intern());
        thirdValue = optString(decode(16, 8, '\0').intern());
        fourthValue = optString(decode(24, 6, '\uc407').intern());
        fifthValue = optString(decode(30, 7, '\u447c').intern());
        sixthValue = optString(decode(37, 5, '\u0798').intern());
        seventhValue = optString(decode(42, 6, '\ue51e').intern());
        eighthValue = optString(decode(48, 4, '\ud1ba').intern());
        ninthValue = optString(decode(52, 7, '\0').intern());
        int state = counterSecondary;
        int low = state & 0x25;
        // 2(state | 0x25) - (state ^ 0x25) = state + 0x25; the fields are already assigned when an
        // even value throws.
        int next = ((state ^ 0x25 | low) << 1) - ((state | 0x25) & ~low);
        counterPrimary = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this;
    }

    public String getFourthValue() {
        int state = counterSecondary;
        // Reduces to state + 0x15; an even value throws before the field is read, and otherwise
        // counterPrimary becomes state + 0x17.
        int next = ((state | 0x15) << 1) - (state ^ 0x15);
        counterPrimary = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        String value = fourthValue;
        counterPrimary = ((state ^ 0x17) + ((state & 0x17) << 1)) % 128;
        return value;
    }

    public void setFourthValue(String value) {
        int state = counterSecondary;
        // Xor plus twice the and makes state + 1; the field is stored even when the even branch
        // then throws.
        int next = (state & ~1 | ~state & 1) + ((state & 1) << 1);
        counterPrimary = next % 128;
        int parity = next % 2;
        fourthValue = value;
        if (parity == 0) {
            throw null;
        }
    }

    public boolean isSameType(Object o) {
        int state = counterSecondary;
        int low = state & 0x75;
        int doubled = (state ^ 0x75 | low) << 1;
        int negated = -((state | 0x75) & ~low);
        int next = (doubled & negated) + (negated | doubled);
        // Reduces to state + 0x75. The instanceof test accepts any SyncRecord, subclasses
        // included; equals calls this on the other object with this as the argument.
        counterPrimary = next % 128;
        int parity = next % 2;
        boolean same = o instanceof SyncRecord;
        if (parity == 0) {
            int fault = 49 / 0;
        }
        return same;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // org.json's JSONObject.put removes the key when the value is null, so null values are
        // absent from the result rather than written as JSON null.
        JSONObject object = new JSONObject().put(decode(0, 12, '\0').intern(), firstValue).put(decode(12, 4, '\0').intern(), secondValue)
                .put(decode(16, 8, '\0').intern(), thirdValue).put(decode(24, 6, '\uc407').intern(), fourthValue)
                .put(decode(30, 7, '\u447c').intern(), fifthValue).put(decode(37, 5, '\u0798').intern(), sixthValue)
                .put(decode(42, 6, '\ue51e').intern(), seventhValue).put(decode(48, 4, '\ud1ba').intern(), eighthValue)
                .put(decode(52, 7, '\0').intern(), ninthValue);
        // -2 - ~x is x - 1, so next = counterSecondary + 27.
        int next = -2 - ~(counterSecondary + 28);
        counterPrimary = next % 128;
        if (next % 2 == 0) {
            int fault = 96 / 0;
        }
        return object;
    }

    public String getFifthValue() {
        int state = counterSecondary;
        int low = state & 0xb;
        int high = (state | 0xb) & ~low;
        int doubled = -(-(low << 1));
        // Reduces to state + 0xb; step then adds 0xf, and an odd step throws after the field has
        // been read.
        int next = (((high | doubled) << 1) - (high ^ doubled)) % 128;
        counterPrimary = next;
        String value = fifthValue;
        int step = ((next ^ 0xf | next & 0xf) << 1) - ~-(next & ~0xf | ~next & 0xf) - 1;
        counterSecondary = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return value;
    }

    public void setFifthValue(String value) {
        // Adds 107; the field is stored before the parity branch.
        int next = counterSecondary + 107;
        counterPrimary = next % 128;
        int parity = next % 2;
        fifthValue = value;
        if (parity == 0) {
            int fault = 19 / 0;
        }
    }

    public String getSecondValue() {
        int state = counterSecondary;
        // Reduces to state + 3 by the sum identity; the field is read before the parity branch,
        // and counterPrimary is then replaced by the BitOps.subtractMod result.
        int next = (state ^ 3) + ((state & 3) << 1);
        counterPrimary = next % 128;
        int parity = next % 2;
        String value = secondValue;
        if (parity == 0) {
            int fault = 86 / 0;
        }
        counterPrimary = BitOps.subtractMod(state ^ 0x2f, ~-(-((state & 0x2f) << 1)), 1, 128);
        return value;
    }

    public void setFirstValue(String value) {
        int state = counterSecondary;
        int low = state & 0x5b;
        int high = (state | 0x5b) & ~low;
        int doubled = low << 1;
        // Reduces to state + 0x5b; the field is already set when an even value throws.
        int next = ((high | doubled) << 1) - (high ^ doubled);
        counterPrimary = next % 128;
        int parity = next % 2;
        firstValue = value;
        if (parity == 0) {
            throw null;
        }
    }

    public String getSixthValue() {
        int state = counterSecondary;
        int doubled = (state ^ 0x55 | state & 0x55) << 1;
        int negated = -(state & ~0x55 | ~state & 0x55);
        // doubled + negated = state + 0x55; an even value throws, and otherwise counterPrimary
        // ends as state + 0x41.
        int next = (doubled & negated) + (doubled | negated);
        counterPrimary = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        String value = sixthValue;
        int mixed = state & ~0x41 | ~state & 0x41;
        int carry = (state & 0x41) << 1;
        counterPrimary = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
        return value;
    }

    public void setEighthValue(String value) {
        int state = counterPrimary;
        // Stores state + 0xd into counterSecondary; after the field store and the parity branch it
        // is replaced by state + 17.
        int next = ((state | 0xd) << 1) - (state ^ 0xd);
        counterSecondary = next % 128;
        int parity = next % 2;
        eighthValue = value;
        if (parity != 0) {
            int fault = 29 / 0;
        }
        state += 17;
        counterSecondary = state % 128;
    }

    public String getThirdValue() {
        int state = counterSecondary;
        // Reduces to state + 0x23; an even value throws, and afterwards counterSecondary becomes
        // the reduced value plus 103.
        int next = ((state | 0x24) << 1) - (state ^ 0x24) - 1;
        int reduced = next % 128;
        counterPrimary = reduced;
        if (next % 2 == 0) {
            throw null;
        }
        String value = thirdValue;
        reduced += 103;
        counterSecondary = reduced % 128;
        return value;
    }

    public void setSecondValue(String value) {
        int state = counterPrimary;
        secondValue = value;
        int low = state & 0x37;
        int high = state ^ 0x37 | low;
        // low + (state | 0x37) equals state + 0x37; the value is set before an odd result throws.
        int next = (low ^ high) + ((low & high) << 1);
        counterSecondary = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public String getEighthValue() {
        int state = counterSecondary;
        // 2(state | 0x6b) - (state ^ 0x6b) = state + 0x6b; an even value throws, and otherwise
        // counterSecondary becomes reduced + 0x35.
        int next = ((state ^ 0x6b | state & 0x6b) << 1) - (~state & 0x6b | state & ~0x6b);
        int reduced = next % 128;
        counterPrimary = reduced;
        if (next % 2 == 0) {
            throw null;
        }
        String value = eighthValue;
        int mixed = reduced & ~0x35 | ~reduced & 0x35;
        int carry = -(-((reduced & 0x35) << 1));
        counterSecondary = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
        return value;
    }

    public void setSixthValue(String value) {
        int state = counterPrimary;
        sixthValue = value;
        // Reduces to state + 0x35 after the value is stored, with no parity test.
        counterSecondary = (((state | 0x35) << 1) - (state ^ 0x35)) % 128;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as it is,
        // checked or not; the RuntimeException return type lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
