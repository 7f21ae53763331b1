/*
 * Holds a name and a token as a serializable record extending BaseRecord2, reads them from and
 * writes them to JSON, and compares and hashes instances by both fields. Every method also
 * rewrites two shared static counters, stateCounter and lastState, with bit arithmetic reduced
 * modulo 128, and several methods throw when the result has a given parity. Because the counters
 * are static, whether a call returns or throws depends on the calls made before it on any
 * instance. JSON keys and reflectively invoked method names are built at run time by decodeString
 * from encodedData, and rethrow passes every caught failure out unchanged.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import util.BitOps;

public class Credentials3 extends BaseRecord2 implements Serializable {

    private static final long serialVersionUID = -4915301885375053349L;
    // Opaque state counters updated throughout the class; odd/even parity guards the throwing branches.
    private static int stateCounter = 1;
    private static final String DEFAULT_NAME = null;
    private static final String DEFAULT_TOKEN = null;
    /**
     * Second shared counter; methods alternate writing it and stateCounter, each derived from the
     * other.
     */
    private static int lastState;
    /**
     * Source characters that decodeString slices by offset and length; every decoded key and
     * method name is cut from here.
     */
    private static char[] encodedData = {};
    /**
     * Both fields go into Java serialization with the instance, are filled by setJson and are
     * written by newJsonObject.
     */
    private String name;
    private String token;

    /**
     * Decodes a slice of {@link #encodedData}: optional bit mask from the string's bytes,
     * rotation, optional reversal and subtraction of an offset.
     */
    private static String decodeString(int[] params, boolean reverse, String awe) {
        try {
            byte[] charrr = null;
            if (awe != null) {
                lastState = (stateCounter + 55) % 128;
                charrr = awe.getBytes("");
            }
            // params holds, in order, the start offset into encodedData, the slice length, a value
            // subtracted from each char when positive, and a left rotation count.
            int offset = params[0];
            int len = params[1];
            int num = params[2];
            int shi = params[3];
            char[] source = encodedData;
            char[] dst = new char[len];
            // The slice offset..offset+len must lie inside encodedData or arraycopy throws.
            System.arraycopy(source, offset, dst, 0, len);
            if (charrr != null) {
                stateCounter = (lastState + 107) % 128;
                char[] prv = dst;
                dst = new char[len];
                char charr = '\0';
                // Each output char is twice the input char, plus one where the matching byte
                // equals 1, minus the previous output char; inputs 5 and 7 with bytes 1 and 0 give
                // 11, then 14 - 11 = 3. The byte array needs at least len entries.
                for (int out = 0; out < len; out++) {
                    dst[out] = (char) ((charrr[out] == 1 ? (prv[out] << 1) + 1 : (prv[out] << 1)) - charr);
                    charr = dst[out];
                }
            }
            // Rotates left by shi with shi at most len: for len 5 and shi 2, abcde becomes cdeab.
            if (shi > 0) {
                char[] tmp = new char[len];
                System.arraycopy(dst, 0, tmp, 0, len);
                System.arraycopy(tmp, 0, dst, len - shi, shi);
                System.arraycopy(tmp, shi, dst, 0, len - shi);
            }
            // Reversal runs after rotation, so swapping these two steps changes the result.
            if (reverse) {
                char[] tmp = new char[len];
                for (int i = 0; i < len; i++) {
                    stateCounter = (lastState + 57) % 128;
                    tmp[i] = dst[len - i - 1];
                }
                dst = tmp;
            }
            // Subtraction is char arithmetic and wraps around below zero.
            if (num > 0) {
                for (int i = 0; i < len; i++) {
                    stateCounter = (lastState + 109) % 128;
                    dst[i] -= params[2];
                }
            }
            return new String(dst);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Since (a & b) + (a | b) equals a + b, state is (stateCounter + 0x5f) % 128.
            int counter = stateCounter;
            int common = counter & 0x5f;
            int state = (common + (counter ^ 0x5f | common)) % 128;
            lastState = state;
            if (obj == this) {
                // next is state + 33; for stateCounter 0, state is 95 and next is 128, which is
                // even.
                int carry = state & 0x21;
                int rest = state ^ 0x21 | carry;
                int next = (carry ^ rest) + ((carry & rest) << 1);
                stateCounter = next % 128;
                // The reflexive case returns true only when next is odd; otherwise throw null
                // raises a NullPointerException.
                if (next % 2 == 0) {
                    throw null;
                }
                return true;
            }
            // A null argument also takes the not-same-type path, since instanceof is false for
            // null.
            boolean sameType = obj instanceof Credentials3;
            boolean result = false;
            if (!sameType) {
                // next is (state + 89) % 128, and after adds 107; false is returned only when
                // after is even.
                int next = (-2 - ~(((state | 0x5a) << 1) - (state ^ 0x5a))) % 128;
                stateCounter = next;
                int after = (next ^ 0x6b) + ((next & 0x6b) << 1);
                lastState = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
                return false;
            }
            final Credentials3 other = (Credentials3) obj;
            // canEqual is asked of the other object, so both sides must accept the comparison.
            if (other.canEqual(this)) {
                String thisName = getName();
                String otherName = other.getName();
                // Leaving this block by break means the names match and comparison moves on to the
                // tokens; falling through reaches the mismatch return.
                namesMatch: {
                    if (thisName == null) {
                        int counterNow = stateCounter;
                        // next is stateCounter + 27; both names null counts as a match, but only
                        // after this odd-parity check passes.
                        int next = -2 - ~(((counterNow | 0x1c) << 1) - (counterNow ^ 0x1c));
                        lastState = next % 128;
                        if (next % 2 != 0) {
                            throw null;
                        }
                        if (otherName == null) {
                            break namesMatch;
                        }
                        int commonBits = counterNow & 0x77;
                        int shifted = (counterNow ^ 0x77 | commonBits) << 1;
                        int negated = -(~commonBits & (counterNow | 0x77));
                        lastState = (((shifted | negated) << 1) - (shifted ^ negated)) % 128;
                    } else {
                        int counterNow = stateCounter;
                        int commonBits = counterNow & 0x7d;
                        lastState = (commonBits + (counterNow ^ 0x7d | commonBits)) % 128;
                        boolean eq;
                        // Looks up a public one-argument Object method by a decoded name and
                        // invokes it on thisName with otherName; an InvocationTargetException is
                        // unwrapped so the invoked method's own exception propagates, and failures
                        // without a cause are rethrown as they are.
                        try {
                            Object[] args = {otherName};
                            int[] params = {};
                            eq = (Boolean) Object.class
                                    .getMethod(decodeString(params, false, "").intern(), Object.class)
                                    .invoke(thisName, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (eq) {
                            break namesMatch;
                        }
                    }
                    int stateNow = lastState;
                    // The expression reduces to lastState + 53; an even value divides by zero and
                    // throws ArithmeticException before false can be returned.
                    int next = (stateNow ^ 0x35) - ~-(-((stateNow & 0x35) << 1)) - 1;
                    stateCounter = next % 128;
                    if (next % 2 == 0) {
                        int fail = 37 / 0;
                    }
                    return false;
                }
                String thisToken = getToken();
                String otherToken = other.getToken();
                if (thisToken == null) {
                    int counterNow = stateCounter;
                    int commonBits = counterNow & 0x3d;
                    lastState = (commonBits + (counterNow ^ 0x3d | commonBits)) % 128;
                    // Two null tokens make the instances equal, given the names already matched.
                    if (otherToken == null) {
                        int latest = stateCounter;
                        lastState = (((latest | 0x2f) << 1) - (latest ^ 0x2f)) % 128;
                        return true;
                    }
                    // Only lastState is updated here; a null token against a non-null one falls
                    // through to the mismatch path.
                    counterNow += 19;
                    lastState = counterNow % 128;
                } else {
                    int counterNow = stateCounter;
                    int flipped = counterNow ^ 3;
                    int carry = (counterNow & 3) << 1;
                    lastState = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
                    boolean eq;
                    try {
                        Object[] args = {otherToken};
                        int[] params = {};
                        eq = (Boolean) Object.class
                                .getMethod(decodeString(params, false, "").intern(), Object.class)
                                .invoke(thisToken, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (eq) {
                        int latest = stateCounter;
                        lastState = (((latest | 0x2f) << 1) - (latest ^ 0x2f)) % 128;
                        return true;
                    }
                }
                // Token mismatch: lastState + 41 odd returns false, even throws
                // ArithmeticException.
                int next = lastState + 41;
                stateCounter = next % 128;
                if (next % 2 == 0) {
                    int fail = 1 / 0;
                }
                return false;
            }
            int stateNow = lastState;
            int shifted = (stateNow ^ 0x23 | stateNow & 0x23) << 1;
            int negated = -(~stateNow & 0x23 | stateNow & ~0x23);
            int next = ((shifted | negated) << 1) - (negated ^ shifted);
            stateCounter = next % 128;
            return !(next % 2 != 0 ? true : result);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public int hashCode() {
        try {
            int state = lastState;
            int flipped = state & ~0x2f | ~state & 0x2f;
            int carry = -(-((state & 0x2f) << 1));
            stateCounter = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
            String thisName = getName();
            // 43 stands in for the hash of a null token, as nameHash does for a null name.
            int tokenHash = 43;
            int nameHash;
            if (thisName == null) {
                int latest = lastState;
                stateCounter = ((latest ^ 0x5b) + ((latest & 0x5b) << 1)) % 128;
                nameHash = 43;
            } else {
                int counter = stateCounter;
                int common = counter & 0x53;
                int rest = ~common & (counter | 0x53);
                int doubled = common << 1;
                lastState = ((rest ^ doubled) + ((doubled & rest) << 1)) % 128;
                lastState = ((counter ^ 0x4f) + ((counter & 0x4f) << 1)) % 128;
                try {
                    int[] params = {};
                    // Calls a no-argument Object method, named by a decoded string, on thisName
                    // and casts its result to Integer.
                    nameHash = (Integer) Object.class
                            .getMethod(decodeString(params, false, "").intern(), null)
                            .invoke(thisName, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int latest = lastState;
                stateCounter = ((latest & 5) + (latest | 5)) % 128;
            }
            final int PRIME = 59;
            int negatedTwice = -(-nameHash);
            // Reduces to 59 + nameHash, since ((a | b) << 1) - (a ^ b) equals a + b.
            int result = ((PRIME | negatedTwice) << 1) - (negatedTwice ^ PRIME);
            String thisToken = getToken();
            int scaled = result * PRIME;
            if (thisToken == null) {
                int bumped = lastState + 110;
                int next = (~bumped + (bumped << 1)) % 128;
                stateCounter = next;
                int flippedNext = next & ~0x4b | ~next & 0x4b;
                int carryNext = -(-((next & 0x4b) << 1));
                lastState = ((flippedNext & carryNext) + (flippedNext | carryNext)) % 128;
            } else {
                int counter = stateCounter;
                lastState = (counter + 35) % 128;
                lastState = BitOps.sumMod(counter & 0x46, counter | 0x46, -1, 128);
                try {
                    int[] params = {};
                    tokenHash = (Integer) Object.class
                            .getMethod(decodeString(params, false, "").intern(), null)
                            .invoke(thisToken, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // -2 - ~x equals x - 1, so stateCounter becomes (lastState + 103) % 128.
                stateCounter = (-2 - ~(lastState + 104)) % 128;
            }
            int xor = scaled ^ tokenHash;
            int carrySum = -(-((scaled & tokenHash) << 1));
            // hash is scaled + tokenHash, so the whole result is (59 + nameHash) * 59 + tokenHash
            // with int overflow wrapping; with both fields null it is 102 * 59 + 43 = 6061.
            int hash = ((xor | carrySum) << 1) - (xor ^ carrySum);
            int counterNow = stateCounter;
            int flippedNow = counterNow ^ 0x43;
            int shifted = (counterNow & 0x43 | flippedNow) << 1;
            int negated = -flippedNow;
            // next reduces to stateCounter + 67; the hash is returned only when that is even,
            // otherwise a NullPointerException is thrown.
            int next = ((shifted | negated) << 1) - (shifted ^ negated);
            lastState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return hash;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String getName() {
        int state = lastState;
        String value = this.name;
        // Reduces to (lastState + 79) % 128; this getter never throws.
        stateCounter = (((state ^ 0x4f | state & 0x4f) << 1) - (~state & 0x4f | state & ~0x4f)) % 128;
        return value;
    }

    public void setName(final String name) {
        int state = lastState;
        // The field is assigned before the parity check, so it keeps the new value even when throw
        // null fires on an even lastState + 91.
        this.name = name;
        int next = state + 91;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public boolean canEqual(final Object obj) {
        int bumped = stateCounter + 60;
        // ~x + 2x equals x - 1, so next is stateCounter + 59 and after is next + 11; an even after
        // throws instead of returning the type test.
        int next = (~bumped + (bumped << 1)) % 128;
        lastState = next;
        boolean matches = obj instanceof Credentials3;
        int after = (next ^ 0xc) + ((next & 0xc) << 1) - 1;
        stateCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return matches;
    }

    @Override
    public BaseRecord2 setJson(JSONObject jsonObj) throws JSONException {
        int counter = stateCounter;
        lastState = BitOps.diffMod((counter | 0x32) << 1, counter ^ 0x32, 1, 128);
        // The base record is populated first; name and token are then read through the inherited
        // optString under two decoded keys.
        super.setJson(jsonObj);
        name = optString(decodeString(new int[]{}, false, "").intern());
        token = optString(decodeString(new int[]{}, false, "").intern());
        int state = lastState;
        int flipped = state & ~1 | ~state & 1;
        int carry = -(-((state & 1) << 1));
        // Reduces to lastState + 1; this method has no throwing branch.
        stateCounter = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        return this;
    }

    public String getToken() {
        int counter = stateCounter;
        int state = lastState = BitOps.diffMod((counter | 0x34) << 1, counter ^ 0x34, 1, 128);
        String value = this.token;
        // The field is read before the check, but a NullPointerException replaces the return when
        // lastState + 111 is even.
        int next = state + 111;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public void setToken(final String token) {
        int counter = stateCounter;
        int common = counter & 0xd;
        int rest = -(-(counter ^ 0xd | common));
        // next is stateCounter + 13; the token is stored before the check, so an odd next throws
        // ArithmeticException after the assignment.
        int next = (common ^ rest) + ((rest & common) << 1);
        lastState = next % 128;
        int parity = next % 2;
        this.token = token;
        if (parity != 0) {
            int fail = 34 / 0;
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // org.json removes a key whose put value is null, so a null name or token yields no entry
        // in the object.
        JSONObject json = new JSONObject()
            .put(decodeString(new int[]{}, false, "").intern(), this.name)
            .put(decodeString(new int[]{}, false, "").intern(), this.token);
        int state = lastState;
        int next = (state ^ 0x1b) + ((state & 0x1b) << 1);
        stateCounter = next % 128;
        // The object is fully built before this check; an even lastState + 27 discards it by
        // dividing by zero.
        if (next % 2 == 0) {
            int fail = 75 / 0;
        }
        return json;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("all")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is erased, so checked throwables leave callers that declare none; the
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) t;
    }
}
