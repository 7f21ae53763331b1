/*
 * Holds five token attributes (two suffix strings, an expiry string, a Boolean flag and an Integer
 * level) and gives them value equality, a combined hash code, a text form and population from a
 * JSONObject through the inherited record methods. Field values are compared and hashed by looking
 * up a method by name on Object and invoking it reflectively; any exception raised by the invoked
 * method is unwrapped and rethrown unchecked. Accessors, mutators and the equality, hash, text and
 * JSON methods also advance two static counters, opCounter and lastOpCounter, which all instances
 * share, reducing each new value modulo 128 and often branching on its parity. Literal text and
 * map keys are rebuilt on each call by decodeString from slices of keyChars.
 */
package com.cysafen.cbp.domain.card;

import Arithmetic.BitOps;

import app.payment3.BaseRecord2;
import app.payment3.StringHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BaseRecord2 subtype that is also Serializable; setJson is overridden to hand back this same
 * instance after parseJson fills the fields, so callers of the base signature get the concrete
 * object.
 */
public class MdesTokenInfo
		extends BaseRecord2
    implements Serializable
{
	/**
	 * Fixes the serialized form's version number; the static counters and key data below are not
	 * part of any instance's serialized state.
	 */
	private static final long serialVersionUID = -4096952806248810717L;
    /**
     * Each of the five fields may be null: equals treats two nulls as matching and hashCode
     * substitutes 43 for a null, so null is a valid value throughout.
     */
    private String tokenPanSuffix;
    private String accountPanSuffix;
    private String tokenExpiry;
    private Boolean dsrpCapable;
    private Integer tokenAssuranceLevel;
    private static final String stringConstA = null;
    private static final String stringConstB = null;
    /**
     * Starts at 1 while opCounter starts at 0; the two are written alternately by most methods,
     * each new value being arithmetic on the other reduced % 128.
     */
    private static int lastOpCounter = 1;
    private static final String stringConstC = null;
    private static final String stringConstD = null;
    private static final String stringConstE = null;
    /**
     * Source characters for decodeString; callers use contiguous slices: 0–70 for the five JSON
     * keys, 71–202 for the six toString segments, 203–208 for the name looked up by equals and
     * 209–216 for the one looked up by hashCode.
     */
    private static char[] keyChars = {};
    private static int opCounter;
    /**
     * Per-position mask in decodeString: character i of a slice is mixed with i * xorSalt, so
     * index 0 gets no salt and each later index gets a different 64-bit product, cut to 16 bits by
     * the char cast.
     */
    private static long xorSalt = -4300257411855485623L;
    
    /**
     * Leaves every field null; parseJson or the setters fill them in later.
     */
    public MdesTokenInfo() {
    }
    
    /**
     * Stores the five references as given, with no validation, so null arguments give null fields.
     */
    public MdesTokenInfo(final String tokenPanSuffix, final String accountPanSuffix, final String tokenExpiry, final Boolean dsrpCapable, final Integer tokenAssuranceLevel) {
        this.tokenPanSuffix = tokenPanSuffix;
        this.accountPanSuffix = accountPanSuffix;
        this.tokenExpiry = tokenExpiry;
        this.dsrpCapable = dsrpCapable;
        this.tokenAssuranceLevel = tokenAssuranceLevel;
    }
    
    @Override
    public boolean equals(final Object o) {
        try {
            // The counters are mixed before any comparison, so even the identity shortcut below
            // changes shared state.
            final int entry = MdesTokenInfo.opCounter;
            final int entryBits = entry & 0x49;
            MdesTokenInfo.lastOpCounter = BitOps.subtractMod(entryBits, ~-(-(entry ^ 0x49 | entryBits)), 1, 128);
            // name of the method invoked reflectively on each field
            final String methodName = decodeString('\u6c19', 203, 6).intern();
            // The same reference returns true at once, skipping every reflective field comparison.
            if (o == this) {
                final int current = MdesTokenInfo.opCounter;
                final int andBits = current & 0x67;
                // andBits + (current ^ 0x67 | andBits) is (current & 0x67) + (current | 0x67),
                // which equals current + 0x67; for current = 5 that is 5 + 103 = 108.
                MdesTokenInfo.lastOpCounter = (andBits + (current ^ 0x67 | andBits)) % 128;
                final int lowBits = current & 7;
                MdesTokenInfo.lastOpCounter = (lowBits + (current ^ 7 | lowBits)) % 128;
                return true;
            }
            final boolean sameType = o instanceof MdesTokenInfo;
            boolean result = false;
            // A null or foreign-typed argument never yields true: result is set only when current
            // + 71 is odd, and then the next value, current + 93 by the identity 2(a | b) - (a ^
            // b) = a + b, is odd as well, so the method leaves by an exception instead.
            if (!sameType) {
                final int current = MdesTokenInfo.lastOpCounter;
                final int step = current + 71;
                MdesTokenInfo.opCounter = step % 128;
                if (step % 2 != 0) {
                    result = true;
                }
                final int next = ((current | 0x5d) << 1) - (current ^ 0x5d);
                MdesTokenInfo.opCounter = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return result;
            }
            final MdesTokenInfo mdesTokenInfo = (MdesTokenInfo) o;
            // Asks the other object whether it accepts this one, so a subclass overriding canEqual
            // can refuse comparison with a plain MdesTokenInfo and keep equals symmetric.
            if (mdesTokenInfo.canEqual(this)) {
                final String tokenPanSuffix = this.getTokenPanSuffix();
                final String tokenPanSuffix2 = mdesTokenInfo.getTokenPanSuffix();
                // Each labeled block follows one rule: breaking out of the label means the field
                // matched and the next field is checked, while reaching the block's end returns
                // false; both null counts as a match, exactly one null does not.
                tokenPanSuffixEqual: {
                    if (tokenPanSuffix == null) {
                        final int current = MdesTokenInfo.opCounter;
                        final int andBits = current & 0x75;
                        final int orBits = current ^ 0x75 | andBits;
                        final int sum = (andBits & orBits) + (orBits | andBits);
                        int next = sum % 128;
                        MdesTokenInfo.lastOpCounter = next;
                        if (sum % 2 == 0) {
                            throw null;
                        }
                        // Both tokenPanSuffix values null: treated as equal.
                        if (tokenPanSuffix2 == null) {
                            break tokenPanSuffixEqual;
                        }
                        next += 11;
                        MdesTokenInfo.opCounter = next % 128;
                    } else {
                        final int current = MdesTokenInfo.opCounter;
                        final int andBits = current & 0x6d;
                        final int orBits = -(-(current | 0x6d));
                        MdesTokenInfo.lastOpCounter = ((andBits & orBits) + (andBits | orBits)) % 128;
                        final int lowBits = current & 0x13;
                        final int mixedBits = -(-(current ^ 0x13 | lowBits));
                        MdesTokenInfo.lastOpCounter = ((lowBits ^ mixedBits) + ((mixedBits & lowBits) << 1)) % 128;
                        boolean matches;
                        try {
                            // The other object's value is the single argument and this object's
                            // value the receiver, so the receiver's runtime class decides the
                            // comparison through the method looked up by name.
                            final Object[] arguments = {tokenPanSuffix2};
                            matches = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(tokenPanSuffix, arguments);
                        } catch (Throwable e) {
                            final Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (matches) {
                            break tokenPanSuffixEqual;
                        }
                    }
                    // Reached only when the values differ or exactly one of them is null; the
                    // comparison ends with false.
                    final int current = MdesTokenInfo.opCounter;
                    final int sum = (current & 0x23) + (current | 0x23);
                    MdesTokenInfo.lastOpCounter = sum % 128;
                    if (sum % 2 == 0) {
                        throw null;
                    }
                    return false;
                }
                // The account suffix is compared only after the token suffix matched, so an early
                // mismatch skips the remaining reflective calls.
                final String accountPanSuffix = this.getAccountPanSuffix();
                final String accountPanSuffix2 = mdesTokenInfo.getAccountPanSuffix();
                accountPanSuffixEqual: {
                    if (accountPanSuffix == null) {
                        final int current = MdesTokenInfo.opCounter;
                        // xorBits is current ^ 0x65 written out, carryBits is twice current &
                        // 0x65, and 2(x | y) - (x ^ y) equals x + y, so sum is current + 101;
                        // current = 26 gives 127.
                        final int xorBits = current & ~0x65 | ~current & 0x65;
                        final int carryBits = (current & 0x65) << 1;
                        final int sum = ((xorBits | carryBits) << 1) - (carryBits ^ xorBits);
                        final int next = sum % 128;
                        MdesTokenInfo.lastOpCounter = next;
                        if (sum % 2 == 0) {
                            throw null;
                        }
                        // Both account suffixes null: the field counts as matched.
                        if (accountPanSuffix2 == null) {
                            break accountPanSuffixEqual;
                        }
                        final int andBits = next & 0x2d;
                        final int orBits = next ^ 0x2d | andBits;
                        MdesTokenInfo.opCounter = (((andBits | orBits) << 1) - (andBits ^ orBits)) % 128;
                    } else {
                        final int current = MdesTokenInfo.lastOpCounter;
                        MdesTokenInfo.opCounter = BitOps.subtractMod((current | 2) << 1, current ^ 2, 1, 128);
                        boolean matches;
                        try {
                            final Object[] arguments = {accountPanSuffix2};
                            matches = (Boolean) Object.class.getMethod(methodName, Object.class)
                                    .invoke(accountPanSuffix, arguments);
                        } catch (Throwable e) {
                            final Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (matches) {
                            break accountPanSuffixEqual;
                        }
                    }
                    final int current = MdesTokenInfo.opCounter;
                    final int andBits = current & 0x41;
                    final int sum = ((current ^ 0x41 | andBits) << 1) - ~-((current | 0x41) & ~andBits) - 1;
                    MdesTokenInfo.lastOpCounter = sum % 128;
                    if (sum % 2 == 0) {
                        final int trap = 57 / 0;
                    }
                    return false;
                }
                // Expiry strings follow the same null and match rules as the two suffixes.
                final String tokenExpiry = this.getTokenExpiry();
                final String tokenExpiry2 = mdesTokenInfo.getTokenExpiry();
                tokenExpiryEqual: {
                    if (tokenExpiry == null) {
                        final int current = MdesTokenInfo.lastOpCounter;
                        final int xorBits = current ^ 0x41;
                        final int doubled = (current & 0x41 | xorBits) << 1;
                        final int negated = -xorBits;
                        final int sum = (doubled & negated) + (negated | doubled);
                        MdesTokenInfo.opCounter = sum % 128;
                        if (sum % 2 != 0) {
                            throw null;
                        }
                        // Both expiry values null: the field counts as matched.
                        if (tokenExpiry2 == null) {
                            break tokenExpiryEqual;
                        }
                        MdesTokenInfo.opCounter = BitOps.subtractMod(current & 0x77, ~(current | 0x77), 1, 128);
                    } else {
                        final int current = MdesTokenInfo.lastOpCounter;
                        final int xorBits = current ^ 9;
                        final int doubled = (current & 9 | xorBits) << 1;
                        final int negated = -xorBits;
                        final int next = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
                        MdesTokenInfo.opCounter = next;
                        final int sum = ((next | 1) << 1) - (next & ~1 | ~next & 1);
                        MdesTokenInfo.lastOpCounter = sum % 128;
                        final int parity = sum % 2;
                        try {
                            if (parity == 0) {
                                final Object[] arguments = new Object[0];
                                arguments[1] = tokenExpiry2;
                                if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(tokenExpiry, arguments)) {
                                    break tokenExpiryEqual;
                                }
                            } else {
                                final Object[] arguments = {tokenExpiry2};
                                if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(tokenExpiry, arguments)) {
                                    break tokenExpiryEqual;
                                }
                            }
                        } catch (Throwable e) {
                            final Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    final int step = MdesTokenInfo.lastOpCounter + 51;
                    MdesTokenInfo.opCounter = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                // The reflective call runs on the Boolean object itself; a null flag matches only
                // another null flag.
                final Boolean dsrpCapable = this.getDsrpCapable();
                final Boolean dsrpCapable2 = mdesTokenInfo.getDsrpCapable();
                dsrpCapableEqual: {
                    if (dsrpCapable == null) {
                        final int current = MdesTokenInfo.opCounter;
                        final int andBits = current & 0xf;
                        final int orBits = -(-(current ^ 0xf | andBits));
                        final int sum = ((andBits | orBits) << 1) - (andBits ^ orBits);
                        MdesTokenInfo.lastOpCounter = sum % 128;
                        if (sum % 2 == 0) {
                            final int trap = 2 / 0;
                            if (dsrpCapable2 == null) {
                                break dsrpCapableEqual;
                            }
                        } else if (dsrpCapable2 == null) {
                            break dsrpCapableEqual;
                        }
                        final int doubled = (current | 0x25) << 1;
                        final int negated = -(current & ~0x25 | ~current & 0x25);
                        MdesTokenInfo.lastOpCounter = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
                    } else {
                        final int current = MdesTokenInfo.lastOpCounter;
                        MdesTokenInfo.opCounter = ((current ^ 0x21) + ((current & 0x21) << 1)) % 128;
                        boolean matches;
                        try {
                            final Object[] arguments = {dsrpCapable2};
                            matches = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(dsrpCapable, arguments);
                        } catch (Throwable e) {
                            final Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (matches) {
                            break dsrpCapableEqual;
                        }
                    }
                    final int current = MdesTokenInfo.lastOpCounter;
                    final int sum = ((current ^ 0x17 | current & 0x17) << 1) - ~-(~current & 0x17 | current & ~0x17) - 1;
                    MdesTokenInfo.opCounter = sum % 128;
                    if (sum % 2 != 0) {
                        final int trap = 84 / 0;
                    }
                    return false;
                }
                // For this last field the sense of the label is inverted: breaking out of it means
                // a mismatch and leads to the false return after the block, while a match returns
                // true directly.
                final Integer tokenAssuranceLevel = this.getTokenAssuranceLevel();
                final Integer tokenAssuranceLevel2 = mdesTokenInfo.getTokenAssuranceLevel();
                tokenAssuranceLevelEqual: {
                    int current;
                    // Non-null level: the other value is passed to the looked-up method and a
                    // false answer breaks out to the mismatch exit.
                    if (tokenAssuranceLevel != null) {
                        final int state = MdesTokenInfo.lastOpCounter;
                        MdesTokenInfo.opCounter = (state + 33) % 128;
                        final int xorBits = state & ~0x6d | ~state & 0x6d;
                        final int carryBits = -(-((state & 0x6d) << 1));
                        final int sum = ((xorBits | carryBits) << 1) - (carryBits ^ xorBits);
                        MdesTokenInfo.opCounter = sum % 128;
                        final int parity = sum % 2;
                        try {
                            if (parity != 0) {
                                final Object[] arguments = new Object[0];
                                arguments[0] = tokenAssuranceLevel2;
                                final Class<Object> objectClass = Object.class;
                                final Class[] parameterTypes = new Class[0];
                                parameterTypes[1] = Object.class;
                                if (!(Boolean) objectClass.getMethod(methodName, parameterTypes).invoke(tokenAssuranceLevel, arguments)) {
                                    break tokenAssuranceLevelEqual;
                                }
                            } else {
                                final Object[] arguments = {tokenAssuranceLevel2};
                                if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(tokenAssuranceLevel, arguments)) {
                                    break tokenAssuranceLevelEqual;
                                }
                            }
                        } catch (Throwable e) {
                            final Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // All five fields matched; the counter is advanced once more before
                        // returning true.
                        current = MdesTokenInfo.opCounter;
                        MdesTokenInfo.lastOpCounter = BitOps.adjustMod((current | 0x30) << 1, current ^ 0x30, -1, 128);
                        return true;
                    }
                    final int state = MdesTokenInfo.opCounter;
                    final int andBits = state & 0x45;
                    final int orBits = -(-(state ^ 0x45 | andBits));
                    MdesTokenInfo.lastOpCounter = ((andBits ^ orBits) + ((andBits & orBits) << 1)) % 128;
                    // Null level on both sides completes a full match.
                    if (tokenAssuranceLevel2 == null) {
                        current = MdesTokenInfo.opCounter;
                        MdesTokenInfo.lastOpCounter = BitOps.adjustMod((current | 0x30) << 1, current ^ 0x30, -1, 128);
                        return true;
                    }
                    // Only the other level is non-null, so control falls through to the false
                    // return below.
                    MdesTokenInfo.lastOpCounter = BitOps.subtractMod(state & 0x25, ~(state | 0x25), 1, 128);
                }
                final int current = MdesTokenInfo.lastOpCounter;
                MdesTokenInfo.opCounter = ((current & 0x35) + (current | 0x35)) % 128;
                return false;
            }
            // canEqual refused this object, so the two are unequal even though both are
            // MdesTokenInfo.
            MdesTokenInfo.lastOpCounter = (MdesTokenInfo.opCounter + 15) % 128;
            return false;
        } catch (Throwable thrown) {
            // Every throwable from the body, checked ones included, leaves through rethrow, so
            // equals can propagate exceptions from invoked methods without declaring them.
            throw rethrow(thrown);
        }
    }
    
    /**
     * Returns the field as stored; the surrounding arithmetic only moves the shared counters.
     */
    public String getAccountPanSuffix() {
        final int current = MdesTokenInfo.opCounter;
        // Using (a ^ b | a & b) = a | b and ~(-x) = x - 1, the expression reduces to 2(current |
        // 0x7d) - (current ^ 0x7d), which is current + 125; current = 4 gives 129, stored as 1.
        final int sum = ((current ^ 0x7d | current & 0x7d) << 1) - ~-(~current & 0x7d | current & ~0x7d) - 1;
        final int next = sum % 128;
        MdesTokenInfo.lastOpCounter = next;
        if (sum % 2 == 0) {
            throw null;
        }
        final String accountPanSuffix = this.accountPanSuffix;
        MdesTokenInfo.opCounter = BitOps.subtractMod((next ^ 0x2b | next & 0x2b) << 1, ~-(~next & 0x2b | next & ~0x2b), 1, 128);
        return accountPanSuffix;
    }
    
    public Boolean getDsrpCapable() {
        // next is lastOpCounter + 117 mod 128; sum is next + 0x6c, and ~sum + 2 * sum equals sum -
        // 1, so step is next + 107; next = 10 gives 117.
        final int next = (MdesTokenInfo.lastOpCounter + 117) % 128;
        MdesTokenInfo.opCounter = next;
        final Boolean dsrpCapable = this.dsrpCapable;
        final int sum = (next & 0x6c) + (next | 0x6c);
        final int step = ~sum + (sum << 1);
        MdesTokenInfo.lastOpCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return dsrpCapable;
    }
    
    public Integer getTokenAssuranceLevel() {
        final int current = MdesTokenInfo.lastOpCounter;
        final Integer tokenAssuranceLevel = this.tokenAssuranceLevel;
        final int andBits = current & 0x77;
        // sum is current + 0x77 by the and-plus-or identity; the field was already read, so the
        // returned value does not depend on the counter.
        final int sum = andBits + (current ^ 0x77 | andBits);
        MdesTokenInfo.opCounter = sum % 128;
        if (sum % 2 != 0) {
            final int trap = 95 / 0;
        }
        return tokenAssuranceLevel;
    }
    
    /**
     * Reads the field first, then only advances opCounter; this getter has no parity branch.
     */
    public String getTokenExpiry() {
        final int current = MdesTokenInfo.lastOpCounter;
        final String tokenExpiry = this.tokenExpiry;
        MdesTokenInfo.opCounter = BitOps.subtractMod((current ^ 0x69 | current & 0x69) << 1, ~-(~current & 0x69 | current & ~0x69), 1, 128);
        return tokenExpiry;
    }
    
    /**
     * Same shape as getTokenExpiry: read the field, advance opCounter through BitOps.subtractMod,
     * return.
     */
    public String getTokenPanSuffix() {
        final int current = MdesTokenInfo.lastOpCounter;
        final String tokenPanSuffix = this.tokenPanSuffix;
        MdesTokenInfo.opCounter = BitOps.subtractMod(current & ~0x61 | ~current & 0x61, ~((current & 0x61) << 1), 1, 128);
        return tokenPanSuffix;
    }
    
    /**
     * Folds the five fields in equals' order into one int: start from 59 + h(tokenPanSuffix), then
     * for each further field multiply by 59 and add its hash, with 43 standing in for any null.
     */
    @Override
    public int hashCode() {
        try {
            final int entry = MdesTokenInfo.lastOpCounter;
            final int entryBits = entry & 0x33;
            MdesTokenInfo.opCounter = BitOps.subtractMod((entry | 0x33) & ~entryBits, ~-(-(entryBits << 1)), 1, 128);
            // name of the method invoked reflectively on each field
            final String methodName = decodeString('\0', 209, 8).intern();
            final String tokenPanSuffix = this.getTokenPanSuffix();
            // Doubles as the value for a null tokenAssuranceLevel, since it is overwritten only
            // when that field is non-null.
            int assuranceHash = 43;
            int panHash;
            if (tokenPanSuffix == null) {
                final int current = MdesTokenInfo.opCounter;
                final int andBits = current & 0x39;
                final int orBits = -(-(current | 0x39));
                MdesTokenInfo.lastOpCounter = ((andBits ^ orBits) + ((orBits & andBits) << 1)) % 128;
                // 43 is what a null field contributes at every position of the chain.
                panHash = 43;
            } else {
                final int current = MdesTokenInfo.lastOpCounter;
                final int andBits = current & 0x1f;
                final int orBits = current | 0x1f;
                final int next = ((andBits & orBits) + (orBits | andBits)) % 128;
                MdesTokenInfo.opCounter = next;
                final int lowBits = next & 0x37;
                final int mixedBits = next ^ 0x37 | lowBits;
                MdesTokenInfo.lastOpCounter = ((lowBits & mixedBits) + (lowBits | mixedBits)) % 128;
                try {
                    // Null parameter types and null arguments select and call a no-argument
                    // method; its Integer result is unboxed into the running hash.
                    panHash = (Integer) Object.class.getMethod(methodName, null).invoke(tokenPanSuffix, null);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                final int after = MdesTokenInfo.opCounter;
                final int doubled = (after ^ 0x69 | after & 0x69) << 1;
                final int negated = -(~after & 0x69 | after & ~0x69);
                MdesTokenInfo.lastOpCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
            }
            // panValue equals panHash, and panBits + (panValue ^ 0x3b | panBits) equals panValue +
            // 0x3b, so panSum is panHash + 59, the first link of the chain.
            final int panValue = -(-panHash);
            final int panBits = 0x3b & panValue;
            final int panSum = panBits + (panValue ^ 0x3b | panBits);
            final String accountPanSuffix = this.getAccountPanSuffix();
            // Multiplying by 59 wraps modulo 2^32 in int arithmetic; no overflow check is made.
            final int panScaled = panSum * 59;
            int accountHash;
            if (accountPanSuffix == null) {
                MdesTokenInfo.lastOpCounter = (MdesTokenInfo.opCounter + 75) % 128;
                accountHash = 43;
            } else {
                final int next = (-2 - ~(MdesTokenInfo.opCounter + 62)) % 128;
                MdesTokenInfo.lastOpCounter = next;
                final int sum = (next & 0x48) + (next | 0x48);
                final int step = ~sum + (sum << 1);
                MdesTokenInfo.opCounter = step % 128;
                final int parity = step % 2;
                try {
                    if (parity != 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(accountPanSuffix, null)).intValue();
                        throw null;
                    }
                    accountHash = (Integer) Object.class.getMethod(methodName, null).invoke(accountPanSuffix, null);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                final int after = MdesTokenInfo.lastOpCounter;
                MdesTokenInfo.opCounter = ((after & 0x31) + (after | 0x31)) % 128;
            }
            // (a & b) + (a | b) is a + b, so accountSum is panScaled + accountHash.
            final int accountSum = (panScaled & accountHash) + (accountHash | panScaled);
            final String tokenExpiry = this.getTokenExpiry();
            final int accountScaled = accountSum * 59;
            int expiryHash;
            if (tokenExpiry == null) {
                final int current = MdesTokenInfo.lastOpCounter;
                final int andBits = current & 0x2f;
                final int orBits = current | 0x2f;
                final int next = ((andBits ^ orBits) + ((orBits & andBits) << 1)) % 128;
                MdesTokenInfo.opCounter = next;
                final int lowBits = next & 5;
                final int mixedBits = next ^ 5 | lowBits;
                MdesTokenInfo.lastOpCounter = ((lowBits ^ mixedBits) + ((lowBits & mixedBits) << 1)) % 128;
                expiryHash = 43;
            } else {
                final int current = MdesTokenInfo.lastOpCounter;
                MdesTokenInfo.opCounter = ((current & ~0x1d | ~current & 0x1d) + ((current & 0x1d) << 1)) % 128;
                try {
                    expiryHash = (Integer) Object.class.getMethod(methodName, null).invoke(tokenExpiry, null);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                final int step = MdesTokenInfo.lastOpCounter + 44;
                MdesTokenInfo.opCounter = (~step + (step << 1)) % 128;
            }
            // XOR gives the carry-free sum and the doubled AND adds the carries, so expirySum is
            // accountScaled + expiryHash.
            final int expirySum = (~expiryHash & accountScaled | ~accountScaled & expiryHash) + ((expiryHash & accountScaled) << 1);
            final Boolean dsrpCapable = this.getDsrpCapable();
            final int expiryScaled = expirySum * 59;
            int dsrpHash;
            if (dsrpCapable == null) {
                // The assignment inside the expression stores lastOpCounter first, and that stored
                // value plus 40 then feeds the next opCounter.
                final int step = (MdesTokenInfo.lastOpCounter = (-2 - ~(MdesTokenInfo.opCounter + 96)) % 128) + 40;
                MdesTokenInfo.opCounter = (~step + (step << 1)) % 128;
                dsrpHash = 43;
            } else {
                final int current = MdesTokenInfo.opCounter;
                final int doubled = (current ^ 0x45 | current & 0x45) << 1;
                final int negated = -(~current & 0x45 | current & ~0x45);
                final int sum = (doubled ^ negated) + ((negated & doubled) << 1);
                MdesTokenInfo.lastOpCounter = sum % 128;
                final int parity = sum % 2;
                try {
                    if (parity == 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(dsrpCapable, null)).intValue();
                        throw null;
                    }
                    dsrpHash = (Integer) Object.class.getMethod(methodName, null).invoke(dsrpCapable, null);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                final int after = MdesTokenInfo.opCounter;
                MdesTokenInfo.lastOpCounter = (((after | 0x6d) << 1) - (after ^ 0x6d)) % 128;
            }
            // Plain addition here: expiryScaled + dsrpHash.
            final int dsrpSum = expiryScaled + dsrpHash;
            final Integer tokenAssuranceLevel = this.getTokenAssuranceLevel();
            final int dsrpScaled = dsrpSum * 59;
            if (tokenAssuranceLevel == null) {
                final int current = MdesTokenInfo.lastOpCounter;
                final int next = ((current & 0x2f) + (current | 0x2f)) % 128;
                MdesTokenInfo.opCounter = next;
                final int doubled = (next | 0x6d) << 1;
                final int negated = -(~next & 0x6d | next & ~0x6d);
                MdesTokenInfo.lastOpCounter = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
            } else {
                MdesTokenInfo.lastOpCounter = (MdesTokenInfo.opCounter + 61) % 128;
                try {
                    assuranceHash = (Integer) Object.class.getMethod(methodName, null).invoke(tokenAssuranceLevel, null);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                MdesTokenInfo.lastOpCounter = (MdesTokenInfo.opCounter + 69) % 128;
            }
            // ~-(-x) is ~x, which is -x - 1, so subtracting it and then 1 adds assuranceHash:
            // result is dsrpScaled + assuranceHash. With all five fields null the chain runs 102,
            // 6061, 357642, 21100921 and ends at 1244954382.
            final int result = dsrpScaled - ~-(-assuranceHash) - 1;
            final int exit = MdesTokenInfo.opCounter;
            final int exitBits = exit ^ 0x41;
            final int sum = ((exit & 0x41 | exitBits) << 1) - ~-exitBits - 1;
            MdesTokenInfo.lastOpCounter = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            // Same unchecked rethrow as in equals, covering exceptions from the reflective calls.
            throw rethrow(thrown);
        }
    }
    
    /**
     * Five decoded segments precede the five field values in declaration order;
     * StringBuilder.append writes a null field as the text null. A sixth decoded segment is then
     * combined with the builder by StringHelper.appendInterned.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder().append(decodeString('\0', 71, 40).intern()).append(this.tokenPanSuffix)
                .append(decodeString('\0', 111, 25).intern()).append(this.accountPanSuffix).append(decodeString('\0', 136, 20).intern()).append(this.tokenExpiry)
                .append(decodeString('\ua16a', 156, 19).intern()).append(this.dsrpCapable).append(decodeString('\0', 175, 26).intern()).append(this.tokenAssuranceLevel);
        final String text = StringHelper.appendInterned(decodeString('\uefec', 201, 2), builder);
        final int current = MdesTokenInfo.opCounter;
        final int sum = (current ^ 0x7c) + ((current & 0x7c) << 1) - 1;
        MdesTokenInfo.lastOpCounter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return text;
    }
    
    /**
     * Accepts any MdesTokenInfo, subclasses included; equals calls it on the argument with this as
     * the parameter.
     */
    public boolean canEqual(final Object o) {
        final int current = MdesTokenInfo.opCounter;
        final int sum = (current & 0x23) + (current | 0x23);
        MdesTokenInfo.lastOpCounter = sum % 128;
        final int parity = sum % 2;
        final boolean b = o instanceof MdesTokenInfo;
        if (parity == 0) {
            throw null;
        }
        return b;
    }
    
    /**
     * Delegates to parseJson, which returns this, so the returned record is the receiver itself,
     * now filled from jsonObject.
     */
    @Override
    public BaseRecord2 setJson(final JSONObject jsonObject) throws JSONException {
        final int current = MdesTokenInfo.opCounter;
        final int sum = (current & 0x4a) + (current | 0x4a) - 1;
        MdesTokenInfo.lastOpCounter = sum % 128;
        final int parity = sum % 2;
        final MdesTokenInfo json = this.parseJson(jsonObject);
        if (parity == 0) {
            final int trap = 18 / 0;
        }
        final int after = MdesTokenInfo.opCounter;
        final int andBits = after & 0x77;
        final int orBits = after ^ 0x77 | andBits;
        final int next = (andBits & orBits) + (orBits | andBits);
        MdesTokenInfo.lastOpCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return json;
    }
    
    /**
     * Stores the value as given; null is allowed and is read back unchanged by the getter.
     */
    public void setTokenAssuranceLevel(final Integer tokenAssuranceLevel) {
        final int current = MdesTokenInfo.opCounter;
        this.tokenAssuranceLevel = tokenAssuranceLevel;
        final int xorBits = current ^ 0x2b;
        // (current & 0x2b | xorBits) is current | 0x2b, and 2(current | 0x2b) - (current ^ 0x2b)
        // equals current + 43.
        final int sum = ((current & 0x2b | xorBits) << 1) - xorBits;
        MdesTokenInfo.lastOpCounter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }
    
    public void setTokenPanSuffix(final String tokenPanSuffix) {
        final int current = MdesTokenInfo.lastOpCounter;
        // XOR plus doubled AND is addition, so sum is lastOpCounter + 125; the field is written
        // before the parity test.
        final int sum = (current & ~0x7d | ~current & 0x7d) + ((current & 0x7d) << 1);
        MdesTokenInfo.opCounter = sum % 128;
        final int parity = sum % 2;
        this.tokenPanSuffix = tokenPanSuffix;
        if (parity != 0) {
            throw null;
        }
    }
    
    public void setDsrpCapable(final Boolean dsrpCapable) {
        final int current = MdesTokenInfo.opCounter;
        // 2(current | 0x7a) - (current ^ 0x7a) - 1 is current + 121; current = 0 gives 121.
        final int sum = ((current | 0x7a) << 1) - (current ^ 0x7a) - 1;
        final int next = sum % 128;
        MdesTokenInfo.lastOpCounter = next;
        final int parity = sum % 2;
        this.dsrpCapable = dsrpCapable;
        if (parity == 0) {
            final int trap = 26 / 0;
        }
        final int andBits = next & 0x43;
        final int xorBits = ~andBits & (next | 0x43);
        final int carryBits = -(-(andBits << 1));
        MdesTokenInfo.opCounter = (((xorBits | carryBits) << 1) - (carryBits ^ xorBits)) % 128;
    }
    
    public void setAccountPanSuffix(final String accountPanSuffix) {
        final int current = MdesTokenInfo.opCounter;
        final int andBits = current & 0xb;
        // next is opCounter + 11 and sum below is next + 87; current = 0 gives 11 and then 98.
        final int next = (andBits + (current ^ 0xb | andBits)) % 128;
        MdesTokenInfo.lastOpCounter = next;
        this.accountPanSuffix = accountPanSuffix;
        final int sum = (next ^ 0x57) + ((next & 0x57) << 1);
        MdesTokenInfo.opCounter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }
    
    /**
     * Hands jsonObject to the base setJson first, then reads five entries through inherited
     * getters under decoded key names; the string lookups pass false and an empty string, the flag
     * and level lookups pass false only. Returns this so setJson can return the same instance.
     */
    public MdesTokenInfo parseJson(final JSONObject jsonObject) throws JSONException {
        final int current = MdesTokenInfo.opCounter;
        final int andBits = current & 0x47;
        final int doubled = (current ^ 0x47 | andBits) << 1;
        final int negated = -((current | 0x47) & ~andBits);
        MdesTokenInfo.lastOpCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        // The inherited getters below are called only after the base record has received
        // jsonObject.
        super.setJson(jsonObject);
        this.tokenPanSuffix = this.getStringOrDefault(decodeString('\u5d65', 0, 14).intern(), false, "");
        this.accountPanSuffix = this.getStringOrDefault(decodeString('\u9d80', 14, 16).intern(), false, "");
        this.tokenExpiry = this.getStringOrDefault(decodeString('\ub92b', 30, 11).intern(), false, "");
        this.dsrpCapable = this.getBoolean(decodeString('\0', 41, 11).intern(), false);
        this.tokenAssuranceLevel = this.getInt(decodeString('\0', 52, 19).intern(), false);
        final int after = MdesTokenInfo.opCounter;
        final int afterBits = after & 0x33;
        final int sum = ((after | 0x33) & ~afterBits) - ~(afterBits << 1) - 1;
        MdesTokenInfo.lastOpCounter = sum % 128;
        if (sum % 2 == 0) {
            final int trap = 90 / 0;
        }
        return this;
    }
    
    public void setTokenExpiry(final String tokenExpiry) {
        final int current = MdesTokenInfo.opCounter;
        final int andBits = current & 0x7b;
        // (current | 0x7b) & ~andBits is current ^ 0x7b, and subtracting ~(2 * andBits) then 1
        // adds 2 * andBits, so sum is current + 123.
        final int sum = ((current | 0x7b) & ~andBits) - ~(andBits << 1) - 1;
        final int next = sum % 128;
        MdesTokenInfo.lastOpCounter = next;
        final int parity = sum % 2;
        this.tokenExpiry = tokenExpiry;
        if (parity == 0) {
            throw null;
        }
        final int orBits = next | 0x3f;
        MdesTokenInfo.opCounter = ((orBits << 1) - (orBits & ~(next & 0x3f))) % 128;
    }
    
    /**
     * Builds n2 characters from keyChars starting at offset n: char i is keyChars[n + i] XOR (i *
     * xorSalt) XOR c, computed in long and cut to 16 bits. c is a per-call mask; callers passing
     * '\0' leave only the keyChars and salt terms.
     */
    private static String decodeString(final char c, final int n, final int n2) {
        final int current = MdesTokenInfo.lastOpCounter;
        final int step = current + 33;
        MdesTokenInfo.opCounter = step % 128;
        final int parity = step % 2;
        // An n2 of zero gives an empty array and the loop reads nothing from keyChars.
        final char[] array = new char[n2];
        MdesTokenInfo.opCounter = (current + 91) % 128;
        int index = 0;
        while (index < n2) {
            final int counter = MdesTokenInfo.lastOpCounter;
            // Needs n + n2 to stay within keyChars; callers use the fixed slices listed at that
            // field.
            array[index] = (char) (int) (MdesTokenInfo.keyChars[n + index] ^ index * MdesTokenInfo.xorSalt ^ c);
            index++;
            MdesTokenInfo.opCounter = (counter + 107) % 128;
        }
        // A new String on each call; callers intern it so equal results share one instance.
        return new String(array);
    }
    
    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the original throwable, checked or not,
        // propagates unchanged and no RuntimeException is ever returned; callers write throw
        // rethrow(x) so the compiler treats the path as ended.
        throw (T) thrown;
    }
}
