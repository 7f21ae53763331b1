/*
 * Models a card component that carries holder, expiry and token2 strings on top of a.BaseCard, and
 * turns it into JSON for the rest of the program. newJsonObject extends the superclass object with
 * holder, expiry and a one-element array from toJsonArray, taking every key from decodeString,
 * which rebuilds strings from byteTable. equals and hashCode work on the same three fields. They
 * call Object methods by reflection under decoded names and pass any failure out through rethrow.
 * Nearly every method also advances the static pair flowState and flowCounter with mod-128
 * arithmetic, so all instances share and overwrite one pair of values.
 */
package app.payment3;

import arith.BitOps;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentComponent extends a.BaseCard {

    /**
     * One half of a static pair shared by every instance; most updates read one member of the
     * pair, add a constant through bitwise identities and store the sum % 128 into the other.
     */
    private static int flowState;
    /**
     * Added to checkVal in decodeString to give the output length; only a checkVal of -51 makes
     * the sum -1, which switches to reading the length from the table.
     */
    private static int shiftKey = 50;
    private static short[] shortTable;
    /**
     * Starts at 1 while flowState starts at 0; the two are updated in turn.
     */
    private static int flowCounter = 1;
    // Table from which the obfuscated strings are decoded
    private static byte[] byteTable = {-79, 115, -95, -108, -112, -111, -100, -101, -108, -89, -123, -104, -111, 65, 12,
            37, -27, -68, -51, -2, -83, -70, -32, -22, -90, -59, -41, -60, -20, 0, -25, -14, 54, 105, 22, 43, 63, 54,
            79, 81, 49, 87, 91, 60, 84, 92, 126, 114, -87, 88, 114, -113, 118, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Added to each offset passed to decodeString, which turns the large negative offsets used by
     * callers into small indexes into byteTable.
     */
    private static int keyOffset = 702986832;
    /**
     * Added to keyXorV to form the first character of each decoded string, which also becomes the
     * running base for every later character.
     */
    private static int keyXor = -655419535;
    /**
     * Set only by the constructor; equals and hashCode read the three fields through getters,
     * while newJsonObject and toJsonArray read them directly.
     */
    private String holder;
    private String expiry;
    private String token2;

    /**
     * Passes token, type and access to the superclass with ComponentIdentifier.MPA's value
     * inserted as the third argument, so every instance carries that identifier; the three extra
     * strings are stored as given.
     */
    public PaymentComponent(String token, String type, String access, String holder, String expiry, String token2) {
        super(token, type, ComponentIdentifier.MPA.getValue(), access);
        this.holder = holder;
        this.expiry = expiry;
        this.token2 = token2;
    }

    /**
     * Builds a one-element JSONArray whose single object holds a fixed key/value pair, both from
     * decodeString, plus token2 under a third decoded key.
     */
    private JSONArray toJsonArray() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(decodeString(-702986804, -46, (short) 12, 655419645, (byte) 0).intern(),
                decodeString(-702986801, -43, (short) -54, 655419636, (byte) 0).intern());
        jsonObject.put(decodeString(-702986795, -45, (short) -70, 655419653, (byte) 0).intern(), token2);
        jsonArray.put(jsonObject);
        // The bit steps reduce to flowState + 0x5d, since (a & b) + (a | b) equals a + b and low
        // and high are state & 0x5d and state | 0x5d; flowState 40 gives (40 + 93) % 128 = 5.
        int state = flowState;
        int low = state & 0x5d;
        int high = -(-(state ^ 0x5d | low));
        flowCounter = ((low & high) + (high | low)) % 128;
        return jsonArray;
    }

    // Decodes an obfuscated string, reading the table backwards from the given offset
    private static String decodeString(int value, int checkVal, short _keyValue, int keyXorV, byte use) {
        StringBuilder string = new StringBuilder();
        int shift = shiftKey;
        // With shiftKey 50, a checkVal of -46 yields four characters; a length of zero or less
        // skips all work and returns an empty string.
        int length = checkVal + shift;
        int carry = 0;
        int count = 1;
        // In the table-length case the count comes from the entry at keyOffset + value, and carry
        // later shifts the starting index up by one.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                length = (byte) (bytes[keyOffset + value] + shift);
            } else {
                length = (short) (shortTable[keyOffset + value] + shift);
            }
        }
        if (length > 0) {
            // Bytes are read from high to low: the first one used sits at keyOffset + value +
            // length - 2 (one higher in the table-length case). Each loop step moves one index
            // down, so length - 1 bytes are consumed and the last one sits at keyOffset + value,
            // or one above it.
            int start = value + length - 2 + keyOffset;
            if (lengthFromTable) {
                flowCounter = (flowState + 79) % 128;
                carry = 1;
            }
            int index = start + carry;
            // The first character comes from keyXorV + keyXor alone. Each later character is the
            // previous one plus (table byte + _keyValue) XOR use, so every character depends on
            // all earlier ones; the compound assignment wraps the char value modulo 65536.
            char intKey = (char) (keyXorV + keyXor);
            string.append(intKey);
            while (count < length) {
                byte[] bytes = byteTable;
                int next;
                if (bytes != null) {
                    flowCounter = (flowState + 87) % 128;
                    next = index - 1;
                    intKey += (byte) (bytes[index] + _keyValue) ^ use;
                } else {
                    short[] shorts = shortTable;
                    next = index - 1;
                    intKey += (short) (shorts[index] + _keyValue) ^ use;
                    flowCounter = (flowState + 31) % 128;
                }
                index = next;
                string.append(intKey);
                count++;
                flowState = (flowCounter + 75) % 128;
            }
        }
        return string.toString();
    }

    /**
     * Two PaymentComponent objects are equal when the other side's isComponent accepts this object
     * and holder, expiry and token2 match pairwise. Two nulls count as a match and exactly one
     * null counts as a mismatch. The same object returns true at once, and any other type returns
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            int counter = flowCounter;
            int sum = counter + 23;
            int state = sum % 128;
            flowState = state;
            if (sum % 2 != 0) {
                throw null;
            }
            if (obj == this) {
                int low = state & 0x5d;
                int total = low + (state ^ 0x5d | low);
                flowCounter = total % 128;
                if (total % 2 == 0) {
                    throw null;
                }
                return true;
            }
            // Subclass instances pass this check as well.
            if (obj instanceof PaymentComponent) {
                final PaymentComponent sourcePcSecure = (PaymentComponent) obj;
                // isComponent is called on the other object with this as its argument, so an
                // overriding subclass decides. In this class it only tests instanceof, so it
                // accepts this object here.
                if (sourcePcSecure.isComponent(this)) {
                    String holderA = getHolder();
                    String holderB = sourcePcSecure.getHolder();
                    // Leaving this labelled block with break means the holders matched and
                    // comparison moves on to expiry; falling out of the if/else instead reaches
                    // the code that returns false.
                    sameHolder: {
                        if (holderA == null) {
                            int current = flowCounter;
                            flowState = BitOps.offsetDifferenceMod((current | 0x76) << 1, current ^ 0x76, -1, 128);
                            // Both holders null count as equal.
                            if (holderB == null) {
                                break sameHolder;
                            }
                            int low = current & 0x75;
                            int rest = ~low & (current | 0x75);
                            int carry = low << 1;
                            flowState = ((rest & carry) + (carry | rest)) % 128;
                        } else {
                            int step = flowState + 35;
                            flowCounter = step % 128;
                            int parity = step % 2;
                            try {
                                if (parity == 0) {
                                    Object[] args = new Object[1];
                                    args[0] = holderB;
                                    // Looks up a public method of Object with one Object parameter
                                    // by a decoded name and invokes it on holderA with holderB; a
                                    // true Boolean result counts as a match. The two branches
                                    // differ only in the decodeString arguments, chosen by the
                                    // parity of flowState + 35.
                                    if ((Boolean) Object.class
                                            .getMethod(decodeString(-702986791, 16, (short) 20, 655419636, (byte) 1).intern(),
                                            Object.class).invoke(holderA, args)) {
                                        break sameHolder;
                                    }
                                } else {
                                    Object[] args = {holderB};
                                    if ((Boolean) Object.class
                                            .getMethod(decodeString(-702986791, -44, (short) -80, 655419636, (byte) 0).intern(),
                                            Object.class).invoke(holderA, args)) {
                                        break sameHolder;
                                    }
                                }
                            } catch (Throwable e) {
                                // Reflection wraps an exception thrown by the invoked method in
                                // one whose cause holds it, so that cause is rethrown when
                                // present. A lookup failure with no cause propagates unchanged.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        int current = flowState;
                        int low = current & 0x5b;
                        int doubled = (current ^ 0x5b | low) << 1;
                        int negated = -((current | 0x5b) & ~low);
                        int total = ((doubled | negated) << 1) - (negated ^ doubled);
                        flowCounter = total % 128;
                        if (total % 2 == 0) {
                            throw null;
                        }
                        return false;
                    }
                    // Expiry follows the holder rule: both null match, exactly one null returns
                    // false, and otherwise the reflective call decides.
                    String expiryA = getExpiry();
                    String expiryB = sourcePcSecure.getExpiry();
                    if (expiryA == null) {
                        int current = flowState;
                        int shifted = current + 78;
                        int total = ~shifted + (shifted << 1);
                        flowCounter = total % 128;
                        if (total % 2 == 0) {
                            int crash = 7 / 0;
                            if (expiryB != null) {
                                flowCounter = ((current ^ 0x53) + ((current & 0x53) << 1)) % 128;
                                int latest = flowCounter;
                                flowState = ((latest & 0x35) + (latest | 0x35)) % 128;
                                return false;
                            }
                        } else if (expiryB != null) {
                            flowCounter = ((current ^ 0x53) + ((current & 0x53) << 1)) % 128;
                            int latest = flowCounter;
                            flowState = ((latest & 0x35) + (latest | 0x35)) % 128;
                            return false;
                        }
                    } else {
                        int current = flowState;
                        int low = current & 0x3d;
                        int doubled = (current ^ 0x3d | low) << 1;
                        int negated = -((current | 0x3d) & ~low);
                        int next = (flowCounter = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128) + 52;
                        flowState = (~next + (next << 1)) % 128;
                        boolean same;
                        try {
                            Object[] args = {expiryB};
                            // Expiry uses a single decodeString argument set for the method name,
                            // not a parity-chosen pair.
                            same = (Boolean) Object.class
                                    .getMethod(decodeString(-702986791, -44, (short) -80, 655419636, (byte) 0).intern(),
                                    Object.class).invoke(expiryA, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // A false result returns at once, so token2 is never read for unequal
                        // expiries.
                        if (!same) {
                            int latest = flowCounter;
                            flowState = ((latest & 0x35) + (latest | 0x35)) % 128;
                            return false;
                        }
                    }
                    // A non-null tokenA is compared by reflection, and a true result breaks out of
                    // sameToken; a null tokenA matches only a null tokenB.
                    String tokenA = getToken2();
                    String tokenB = sourcePcSecure.getToken2();
                    sameToken: {
                        if (tokenA != null) {
                            int current = flowCounter;
                            int low = current & 0x6f;
                            flowState = BitOps.subtractMod(low, ~(current ^ 0x6f | low), 1, 128);
                            int lowBits = current & 0x51;
                            int high = -(-(current ^ 0x51 | lowBits));
                            int total = (lowBits & high) + (high | lowBits);
                            flowState = total % 128;
                            int parity = total % 2;
                            try {
                                if (parity != 0) {
                                    Object[] args = {tokenB};
                                    Class<Object> type = Object.class;
                                    String name = decodeString(-702986791, 23, (short) 54, 655419636, (byte) 1).intern();
                                    Class<?>[] types = new Class<?>[0];
                                    types[0] = Object.class;
                                    if ((Boolean) type.getMethod(name, types).invoke(tokenA, args)) {
                                        break sameToken;
                                    }
                                } else {
                                    Object[] args = {tokenB};
                                    if ((Boolean) Object.class
                                            .getMethod(decodeString(-702986791, -44, (short) -80, 655419636, (byte) 0).intern(),
                                            Object.class).invoke(tokenA, args)) {
                                        break sameToken;
                                    }
                                }
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Reached only when the reflective call returned false.
                            flowState = (flowCounter + 39) % 128;
                            return false;
                        }
                        int current = flowCounter;
                        int low = current & 0x31;
                        int next = (((current ^ 0x31 | low) << 1) - ((current | 0x31) & ~low)) % 128;
                        flowState = next;
                        // tokenA is null here, so any non-null tokenB is a mismatch.
                        if (tokenB != null) {
                            int doubled = (next ^ 0x53 | next & 0x53) << 1;
                            int negated = -(next & ~0x53 | ~next & 0x53);
                            flowCounter = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
                            flowState = (flowCounter + 39) % 128;
                            return false;
                        }
                    }
                    // Reached only after all three fields matched.
                    int last = flowCounter;
                    int lastLow = last & 0x49;
                    flowState = BitOps.subtractMod(lastLow, ~(last ^ 0x49 | lastLow), 1, 128);
                    return true;
                }
                int current = flowState;
                int flipped = current ^ 7;
                int doubled = (current & 7 | flipped) << 1;
                int negated = -flipped;
                int next = (flowCounter = ((doubled & negated) + (doubled | negated)) % 128) + 119;
                flowState = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return false;
            }
            // Reached for null and for any object that is not a PaymentComponent.
            int doubled = (counter ^ 0x63 | counter & 0x63) << 1;
            int negated = -(counter & ~0x63 | ~counter & 0x63);
            int next = ((doubled & negated) + (doubled | negated)) % 128;
            flowState = next;
            int flipped = next & ~0x49 | ~next & 0x49;
            int carry = -(-((next & 0x49) << 1));
            flowCounter = ((flipped & carry) + (flipped | carry)) % 128;
            return false;
        } catch (Throwable thrown) {
            // Every throwable raised during the comparison, including causes unwrapped from
            // reflective calls, leaves through rethrow without further wrapping.
            throw rethrow(thrown);
        }
    }

    /**
     * Computes ((base + h(holder)) * 59 + h(expiry)) * 59 + h(token2), where a null field
     * contributes 43 and base is 59 or 122. With all fields null and base 59 the result is (102 *
     * 59 + 43) * 59 + 43 = 357642.
     */
    @Override
    public int hashCode() {
        try {
            int counter = flowCounter;
            // (counter ^ 0x4b) + ((counter & 0x4b) << 1) is counter + 0x4b, so flowState becomes
            // (flowCounter + 75) % 128, and the parity of that sum chooses base.
            int sum = (counter & ~0x4b | ~counter & 0x4b) + ((counter & 0x4b) << 1);
            flowState = sum % 128;
            int parity = sum % 2;
            int tokenHash = 43;
            int base;
            int holderHash;
            holderHashed: {
                String holderValue;
                holderPresent: {
                    // An odd sum gives base 122 and an even sum gives 59; holder is read the same
                    // way in both branches.
                    if (parity != 0) {
                        holderValue = getHolder();
                        base = 122;
                        if (holderValue != null) {
                            break holderPresent;
                        }
                    } else {
                        holderValue = getHolder();
                        base = 59;
                        if (holderValue != null) {
                            break holderPresent;
                        }
                    }
                    int current = flowCounter;
                    flowState = BitOps.subtractMod(current & ~0x43 | ~current & 0x43, ~((current & 0x43) << 1), 1, 128);
                    // A null holder contributes 43, the same constant used below for a null expiry
                    // or token2.
                    holderHash = 43;
                    break holderHashed;
                }
                int current = flowState;
                int shifted = ((current | 0x54) << 1) - (current ^ 0x54);
                int next = (~shifted + (shifted << 1)) % 128;
                flowCounter = next;
                int merged = next | 0x5b;
                int doubled = merged << 1;
                int negated = -(~(next & 0x5b) & merged);
                int total = (doubled ^ negated) + ((doubled & negated) << 1);
                flowState = total % 128;
                int totalParity = total % 2;
                try {
                    // Invokes a no-argument Object method by decoded name on the holder and
                    // unboxes its Integer result; the parity of total only chooses between two
                    // decodeString argument sets.
                    holderHash = totalParity != 0
                            ? (Integer) Object.class
                            .getMethod(decodeString(-702986786, 113, (short) 61, 655419639, (byte) 0).intern(), (Class<?>[]) null)
                            .invoke(holderValue, (Object[]) null)
                            : (Integer) Object.class
                            .getMethod(decodeString(-702986786, -42, (short) -125, 655419639, (byte) 0).intern(), (Class<?>[]) null)
                            .invoke(holderValue, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                flowCounter = (flowState + 123) % 128;
            }
            // base - ~holderHash - 1 equals base + holderHash because ~x is -x - 1; base 59 and a
            // hash of 10 give 59 - (-11) - 1 = 69.
            int result = base - ~holderHash - 1;
            String expiryValue = getExpiry();
            // int multiplication here and below wraps silently on overflow, so large field hashes
            // still yield a defined result.
            int scaled = result * 59;
            int expiryHash;
            if (expiryValue == null) {
                int current = (flowState + 45) % 128;
                flowCounter = current;
                int flipped = current & ~0x43 | ~current & 0x43;
                int carry = -(-((0x43 & current) << 1));
                flowState = ((flipped & carry) + (carry | flipped)) % 128;
                expiryHash = 43;
            } else {
                int current = flowCounter;
                int shifted = ((current | 0x55) << 1) - (current ^ 0x55);
                flowState = shifted % 128;
                int shiftedParity = shifted % 2;
                try {
                    expiryHash = shiftedParity != 0
                            ? (Integer) Object.class
                            .getMethod(decodeString(-702986786, 77, (short) 63, 655419639, (byte) 1).intern(), (Class<?>[]) null)
                            .invoke(expiryValue, (Object[]) null)
                            : (Integer) Object.class
                            .getMethod(decodeString(-702986786, -42, (short) -125, 655419639, (byte) 0).intern(), (Class<?>[]) null)
                            .invoke(expiryValue, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int latest = flowState;
                int low = latest & 0x47;
                int high = -(-(latest ^ 0x47 | low));
                flowCounter = ((low ^ high) + ((high & low) << 1)) % 128;
            }
            // The steps reduce to scaled + expiryHash. doubled is 2 * (scaled | expiryHash),
            // negated is -(scaled ^ expiryHash), the final line equals doubled + negated, and 2 *
            // (a | b) - (a ^ b) equals a + b.
            int common = scaled & expiryHash;
            int doubled = (scaled ^ expiryHash | common) << 1;
            int negated = -((expiryHash | scaled) & ~common);
            int combined = ((doubled | negated) << 1) - (negated ^ doubled);
            String tokenValue = getToken2();
            int scaledCombined = combined * 59;
            if (tokenValue == null) {
                int current = flowCounter;
                int low = current & 0x69;
                int mixed = BitOps.subtractMod(low, ~-(-(current ^ 0x69 | low)), 1, 128);
                flowState = mixed;
                flowCounter = ((mixed & 0x25) + (mixed | 0x25)) % 128;
            } else {
                int current = flowState;
                int tokenDoubled = (current ^ 0x73 | current & 0x73) << 1;
                int tokenNegated = -(current & ~0x73 | ~current & 0x73);
                flowCounter = ((tokenDoubled & tokenNegated) + (tokenDoubled | tokenNegated)) % 128;
                int flipped = current & ~0x55 | ~current & 0x55;
                int carry = -(-((current & 0x55) << 1));
                flowCounter = ((flipped & carry) + (carry | flipped)) % 128;
                try {
                    // token2 uses a single fixed decodeString argument set, where holder and
                    // expiry use a parity-chosen pair.
                    tokenHash = (Integer) Object.class
                            .getMethod(decodeString(-702986786, -42, (short) -125, 655419639, (byte) 0).intern(), (Class<?>[]) null)
                            .invoke(tokenValue, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int latest = flowCounter;
                int toggled = latest ^ 0xb;
                flowState = (((latest & 0xb | toggled) << 1) - toggled) % 128;
            }
            // -(-tokenHash) is tokenHash, and the following lines reduce to a plain sum by the
            // same identity as above, so hash = combined * 59 + tokenHash.
            int addend = -(-tokenHash);
            int shared = scaledCombined & addend;
            int sumDoubled = (scaledCombined ^ addend | shared) << 1;
            int sumNegated = -((addend | scaledCombined) & ~shared);
            int hash = (sumDoubled & sumNegated) + (sumNegated | sumDoubled);
            int last = flowCounter;
            int check = (last ^ 0x54) + ((last & 0x54) << 1) - 1;
            flowState = check % 128;
            if (check % 2 != 0) {
                int crash = 83 / 0;
            }
            return hash;
        } catch (Throwable thrown) {
            // Any throwable, including a cause unwrapped from a reflective call, propagates
            // unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Starts from the superclass JSONObject and adds holder, expiry and the toJsonArray result
     * under three decoded keys. JSONObject.put returns the same object, so the chain adds to
     * super's instance and returns it.
     */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        int state = flowState;
        // flowCounter becomes (flowState + 0x43) % 128 by the xor-plus-shifted-and identity.
        flowCounter = ((state ^ 0x43) + ((state & 0x43) << 1)) % 128;
        JSONObject jsonObject = super.newJsonObject()
                .put(decodeString(-702986832, -36, (short) 106, 655419639, (byte) 0).intern(), holder)
                .put(decodeString(-702986819, -46, (short) -38, 655419635, (byte) 0).intern(), expiry)
                .put(decodeString(-702986816, -37, (short) 51, 655419649, (byte) 0).intern(), toJsonArray());
        int shifted = flowState + 114;
        int check = ~shifted + (shifted << 1);
        flowCounter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return jsonObject;
    }

    /**
     * Returns holder unchanged; flowCounter becomes (flowState + 0x55) % 128, since (s & 0x55) +
     * (s | 0x55) is s + 0x55.
     */
    public String getHolder() {
        int state = flowState;
        int low = state & 0x55;
        int next = (low + (state ^ 0x55 | low)) % 128;
        flowCounter = next;
        String re = holder;
        int bits = next & 0x1b;
        flowState = BitOps.subtractMod(bits, ~(next ^ 0x1b | bits), 1, 128);
        return re;
    }

    /**
     * Returns token2 unchanged. rest is state ^ 0x27 and carry is (state & 0x27) << 1, so total is
     * state + 39.
     */
    public String getToken2() {
        int state = flowState;
        String re = token2;
        int low = state & 0x27;
        int rest = (state | 0x27) & ~low;
        int carry = low << 1;
        int total = (rest ^ carry) + ((rest & carry) << 1);
        flowCounter = total % 128;
        if (total % 2 == 0) {
            int crash = 45 / 0;
        }
        return re;
    }

    /**
     * True for any PaymentComponent instance, subclasses included, and false for null. The check
     * ignores this object's fields; it moves flowState to flowCounter + 119 and then flowCounter
     * on by 43, both mod 128.
     */
    @Override
    public boolean isComponent(Object obj) {
        int state = flowState = (flowCounter + 119) % 128;
        boolean result = obj instanceof PaymentComponent;
        flowCounter = (state + 43) % 128;
        return result;
    }

    /**
     * (c & 0x19) + (c | 0x19) is c + 0x19, so flowState becomes (flowCounter + 25) % 128 before
     * expiry is returned.
     */
    public String getExpiry() {
        int counter = flowCounter;
        int total = (counter & 0x19) + (counter | 0x19);
        flowState = total % 128;
        int parity = total % 2;
        String re = expiry;
        if (parity != 0) {
            int crash = 92 / 0;
        }
        return re;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable, checked or not, is thrown as it
        // is. The RuntimeException return type lets callers write throw rethrow(...), which the
        // compiler treats as ending the path; the method never returns normally.
        throw (T) thrown;
    }
}
