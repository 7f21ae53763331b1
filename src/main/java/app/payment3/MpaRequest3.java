/*
 * Holds three strings on top of a.BaseCard, whose constructor also receives the MPA component
 * identifier, and gives them value semantics and JSON output. hashCode folds a seed and one hash
 * per field using the multiplier 59. equals checks identity, then type, then the other side's
 * isComponent, then each field in turn, where two nulls match. Every method, the getters included,
 * also advances the static counters opState and opCounter by adding constants modulo 128, and the
 * parity of those values chooses among branches. Reflected method names and JSON keys come from
 * decrypt4 at run time.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

public class MpaRequest3 extends a.BaseCard {

    /**
     * Both counters are static, so every instance and every call shares and advances the same
     * pair; opCounter starts at 1 and opState at 0.
     */
    private static int opState;
    /**
     * Key for decrypt4, used both by CharShuffler and as a per-position multiplier.
     */
    private static long decryptKey = 3009139750096563129L;
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private static int opCounter = 1;

    // Decodes a string constant: the first four chars seed a position-based XOR mask.
    private static String decrypt4(String encoded) {
        opState = (opCounter + 111) % 128;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // The XOR pass works on the array that CharShuffler.shuffleByMask returns for this key.
        char[] mask = CharShuffler.shuffleByMask(decryptKey, chars);
        opState = (opCounter + 71) % 128;
        for (int i = 4; i < mask.length; i++) {
            opState = (opCounter + 63) % 128;
            // The product is a long, so the XOR is done in long and the char cast keeps only the
            // low 16 bits; at i = 4 the product is 0, so that char is XORed only with char 0.
            mask[i] = (char) (mask[i] ^ mask[i % 4] ^ (i - 4) * decryptKey);
        }
        // The four seed chars are dropped, so the result has length - 4 chars.
        return new String(mask, 4, mask.length - 4);
    }

    private static final String unusedConstant1 = null;
    private static final String unusedConstant2 = null;
    private static final String unusedConstant3 = null;

    public MpaRequest3(
            final String identifier,
            final String siteId,
            final String merchantAcceptorReference,
            final String applicationData,
            final String commercialWallet,
            final String merchantReference) {
        // The third argument is always the MPA component value, so callers supply only the two
        // identifiers and the reference.
        super(
                identifier,
                siteId,
                ComponentIdentifier.MPA.getValue(),
                merchantAcceptorReference);
        // The three fields are stored as given, nulls included; hashCode, equals and newJsonObject
        // each have a null path.
        this.firstValue = applicationData;
        this.secondValue = commercialWallet;
        this.thirdValue = merchantReference;
    }

    @Override
    public int hashCode() {
        try {
            int state = opState;
            int lowBits = state & 0xf;
            // This reduces to opState + 15; its parity picks the seed result, 0 when even and 59
            // when odd.
            int mixed = ((state ^ 0xf | lowBits) << 1) - ~-((state | 0xf) & ~lowBits) - 1;
            opCounter = mixed % 128;
            int parity = mixed % 2;
            int thirdHash = 43;
            int result;
            int firstHash;
            firstHashing: {
                String firstValue;
                firstPresent: {
                    if (parity == 0) {
                        firstValue = getFirstValue();
                        if (firstValue != null) {
                            result = 0;
                            break firstPresent;
                        }
                        result = 0;
                    } else {
                        firstValue = getFirstValue();
                        if (firstValue != null) {
                            result = 59;
                            break firstPresent;
                        }
                        result = 59;
                    }
                    int current = opState;
                    // Reached only when the first value is null: sum is opState + 7, and its
                    // parity picks 10 or 43 as the first field's hash.
                    int sum = ((current | 7) << 1) - (current ^ 7);
                    int nextCounter = sum % 128;
                    opCounter = nextCounter;
                    if (sum % 2 == 0) {
                        firstHash = 10;
                    } else {
                        firstHash = 43;
                    }
                    int common = nextCounter & 0x79;
                    opState = Counters.ModMath.subtractMod((nextCounter | 0x79) & ~common, ~(common << 1), 1, 128);
                    break firstHashing;
                }
                int current = opCounter;
                int flippedBits = current ^ 0x2d;
                int carryBits = -(-((current & 0x2d) << 1));
                // The sum of the XOR and the shifted AND equals the plain sum, so opState becomes
                // (opCounter + 45) % 128.
                opState = ((flippedBits ^ carryBits) + ((carryBits & flippedBits) << 1)) % 128;
                try {
                    // Invokes, by reflection on Object, the no-argument method named by decrypt4
                    // on the first value, and uses its Integer result as firstHash.
                    firstHash = (Integer) Object.class
                            .getMethod(decrypt4("")
                            .intern(), null).invoke(firstValue, null);
                } catch (Throwable ise) {
                    // Reflection wraps an exception thrown by the invoked method in
                    // InvocationTargetException, so its cause is rethrown when present.
                    Throwable cause = ise.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ise;
                }
                int latest = opState;
                int overlapBits = latest & 0x1d;
                int unionBits = -(-(latest | 0x1d));
                // Reduces to (opState + 29) % 128.
                opCounter = ((overlapBits ^ unionBits) + ((unionBits & overlapBits) << 1)) % 128;
            }
            int exclusive = ~firstHash & result | ~result & firstHash;
            int carry = (result & firstHash) << 1;
            // exclusive plus carry equals result + firstHash; for example, a seed of 59 and a
            // first hash of 10 give 69, which the next lines multiply by 59 to get 4071.
            int combined = (exclusive ^ carry) + ((carry & exclusive) << 1);
            String secondValue = getSecondValue();
            int scaled = combined * 59;
            int secondHash;
            if (secondValue == null) {
                int next = opCounter + 89;
                opState = next % 128;
                // For a null second value, opState becomes (opCounter + 89) % 128, and its parity
                // picks 48 when odd and 43 when even.
                secondHash = next % 2 != 0 ? 48 : 43;
            } else {
                int next = (opCounter + 125) % 128;
                opState = next;
                int mixedNext = ((next | 0x76) << 1) - (next ^ 0x76) - 1;
                // mixedNext reduces to next + 117.
                opCounter = mixedNext % 128;
                int branch = mixedNext % 2;
                try {
                    if (branch == 0) {
                        ((Integer) Object.class
                                .getMethod(decrypt4("")
                                .intern(), null).invoke(secondValue, null)).intValue();
                        throw null;
                    }
                    // Same reflective no-argument call as for the first value, made here on the
                    // second value.
                    secondHash = (Integer) Object.class
                            .getMethod(decrypt4("")
                            .intern(), null).invoke(secondValue, null);
                } catch (Throwable ise) {
                    Throwable cause = ise.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ise;
                }
            }
            // Continues the fold: the running value times 59 plus this field's hash, then times 59
            // again.
            int withSecond = scaled + secondHash;
            String thirdValue = getThirdValue();
            int scaledWithSecond = withSecond * 59;
            if (thirdValue == null) {
                int current = opCounter;
                // -2 - ~x equals x - 1, so opState becomes (opCounter + 55) % 128 and opCounter
                // becomes (opState + 21) % 128; thirdHash keeps its preset 43.
                opCounter = (-2 - ~((opState = (((current ^ 0x37 | current & 0x37) << 1) - (~current & 0x37 | current & ~0x37)) % 128) + 22)) % 128;
            } else {
                int current = opState;
                // opCounter becomes (opState + 119) % 128, and opState becomes that value + 121,
                // also modulo 128.
                int next = (((current | 0x77) << 1) - (current ^ 0x77)) % 128;
                opCounter = next;
                int mixedNext = (next ^ 0x79) + ((next & 0x79) << 1);
                opState = mixedNext % 128;
                int branch = mixedNext % 2;
                try {
                    if (branch != 0) {
                        thirdHash = (Integer) Object.class
                                .getMethod(decrypt4("")
                                .intern(), null).invoke(thirdValue, null);
                        int trap = 77 / 0;
                    } else {
                        thirdHash = (Integer) Object.class
                                .getMethod(decrypt4("")
                                .intern(), null).invoke(thirdValue, null);
                    }
                } catch (Throwable ise) {
                    Throwable cause = ise.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ise;
                }
                int latest = opCounter;
                // (a & k) + (a | k) is a + k, so opState = (opCounter + 123) % 128.
                opState = ((latest & 0x7b) + (latest | 0x7b)) % 128;
            }
            int overlap = scaledWithSecond & thirdHash;
            int union = thirdHash ^ scaledWithSecond | overlap;
            // overlap and union reduce to the AND and OR of the two values, and the final
            // expression reduces to their sum; for example, 4071 plus a second hash of 43 is 4114,
            // times 59 is 242726, plus a third hash of 43 gives 242769.
            int hash = ((overlap | union) << 1) - (overlap ^ union);
            int finalState = opState;
            // finalMix is opState + 115.
            int finalMix = (finalState ^ 0x74) + ((finalState & 0x74) << 1) - 1;
            opCounter = finalMix % 128;
            if (finalMix % 2 == 0) {
                int trap = 61 / 0;
            }
            return hash;
        } catch (Throwable thrown) {
            // Anything thrown inside, checked or not, leaves the method unwrapped through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean equals(final Object compareResult) {
        try {
            int start = opCounter;
            int mask = start ^ 0x31;
            int high = (start & 0x31 | mask) << 1;
            int low = -mask;
            // high plus low equals opCounter + 49, and opState takes that value modulo 128.
            int total = (high & low) + (low | high);
            int state = total % 128;
            opState = state;
            if (total % 2 != 0) {
                throw null;
            }
            // The same reference is equal at once; opState then becomes the opCounter value read
            // at entry plus 5.
            if (compareResult == this) {
                int next = (start & ~5 | ~start & 5) - ~((start & 5) << 1) - 1;
                opState = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return true;
            }

            // instanceof is false for null, so null takes the non-MpaRequest3 branch.
            boolean isMpaRequest = compareResult instanceof MpaRequest3;
            boolean notEqual = false;
            if (!isMpaRequest) {
                int shifted = (state ^ 0x28) + ((state & 0x28) << 1);
                // ~x + 2x equals x - 1, so next is opState + 39, and it becomes opCounter.
                int next = ~shifted + (shifted << 1);
                int nextCounter = next % 128;
                opCounter = nextCounter;
                boolean result = next % 2 == 0 ? true : notEqual;
                int flippedBits = nextCounter & ~0x17 | ~nextCounter & 0x17;
                int carry = (nextCounter & 0x17) << 1;
                // Reduces to (opCounter + 23) % 128.
                opState = (((flippedBits | carry) << 1) - (carry ^ flippedBits)) % 128;
                return result;
            }

            MpaRequest3 other = (MpaRequest3) compareResult;
            // Asks the other object whether it accepts this one, so a subclass that overrides
            // isComponent can keep equality symmetric.
            if (!other.isComponent(this)) {
                int current = opCounter;
                int flippedBits = current ^ 0x65;
                int carry = -(-((current & 0x65) << 1));
                // Reduces to (opCounter + 101) % 128.
                opState = ((flippedBits & carry) + (carry | flippedBits)) % 128;
                return false;
            }

            String firstValue = getFirstValue();
            String otherFirstValue = other.getFirstValue();
            int counter;
            // A null first value matches only a null first value; when only the other side is
            // null, the reflective comparison below is called with a null argument and decides the
            // result.
            if (firstValue == null) {
                int current = opCounter;
                int carry = (current ^ 0x6b | current & 0x6b) << 1;
                int negated = -(~current & 0x6b | current & ~0x6b);
                // opState = (opCounter + 107) % 128.
                int next = ((carry & negated) + (negated | carry)) % 128;
                opState = next;
                if (otherFirstValue != null) {
                    int common = next & 0x25;
                    int combined = -(-(next ^ 0x25 | common));
                    // opCounter becomes opState + 37, then opState becomes that value + 57, both
                    // modulo 128, before false is returned.
                    opCounter = (((common | combined) << 1) - (common ^ combined)) % 128;
                    counter = opCounter;
                    opState = ((counter ^ 0x39) + ((counter & 0x39) << 1)) % 128;
                    return false;
                }
            } else {
                int current = opCounter;
                int common = current & 0x27;
                int combined = -(-(current | 0x27));
                // Reduces to (opCounter + 39) % 128.
                opState = ((common ^ combined) + ((combined & common) << 1)) % 128;
                boolean matches;
                try {
                    Object[] arguments = {otherFirstValue};
                    // Calls, by reflection on Object, the one-argument method named by decrypt4 on
                    // this first value with the other's first value, and reads a Boolean; false
                    // ends the comparison.
                    matches = (Boolean) Object.class
                            .getMethod(decrypt4("").intern(),
                            Object.class).invoke(firstValue, arguments);
                } catch (Throwable ise) {
                    Throwable cause = ise.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ise;
                }
                if (!matches) {
                    counter = opCounter;
                    opState = ((counter ^ 0x39) + ((counter & 0x39) << 1)) % 128;
                    return false;
                }
            }

            String secondValue = getSecondValue();
            String otherSecondValue = other.getSecondValue();
            secondCheck: {
                if (secondValue == null) {
                    int current = opCounter;
                    int sum = ((current | 0x34) << 1) - (current ^ 0x34);
                    // sum is opCounter + 52, and ~sum + 2·sum is sum - 1, so opState = (opCounter
                    // + 51) % 128; two nulls skip on to the third field.
                    int next = (~sum + (sum << 1)) % 128;
                    opState = next;
                    if (otherSecondValue == null) {
                        break secondCheck;
                    }
                    int common = next & 0x6d;
                    // Only this side is null here, so control falls through to the shared mismatch
                    // exit below.
                    opCounter = Counters.ModMath.subtractMod(~common & (next | 0x6d), ~-(-(common << 1)), 1, 128);
                } else {
                    int current = opCounter;
                    int combined = current | 0x29;
                    // Reduces to (opCounter + 41) % 128.
                    opState = ((combined << 1) - (~(current & 0x29) & combined)) % 128;
                    boolean matches;
                    try {
                        Object[] arguments = {otherSecondValue};
                        matches = (Boolean) Object.class
                                .getMethod(decrypt4("").intern(),
                                Object.class).invoke(secondValue, arguments);
                    } catch (Throwable ise) {
                        Throwable cause = ise.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ise;
                    }
                    // A match skips the mismatch exit; otherwise control falls into it.
                    if (matches) {
                        break secondCheck;
                    }
                }
                // Shared exit for every mismatch of the second field: it advances opCounter and
                // returns false.
                int current = opState;
                opCounter = Counters.ModMath.subtractMod(current & ~0x45 | ~current & 0x45, ~((current & 0x45) << 1), 1, 128);
                return false;
            }

            String thirdValue = getThirdValue();
            String otherThirdValue = other.getThirdValue();
            thirdCheck: {
                // The third field follows the same rule: both null matches, one null does not, and
                // two non-null values are compared by reflection.
                if (thirdValue == null) {
                    int current = opState;
                    int common = current & 3;
                    int next = Counters.ModMath.subtractMod((current | 3) & ~common, ~-(-(common << 1)), 1, 128);
                    opCounter = next;
                    if (otherThirdValue == null) {
                        break thirdCheck;
                    }
                    opState = Counters.ModMath.subtractMod(next & 0x5b, ~-(-(next | 0x5b)), 1, 128);
                } else {
                    int current = opCounter;
                    // next is opCounter + 61 and mixed is next + 37, each kept modulo 128; the
                    // parity of mixed picks between two ways of making the reflective call.
                    int next = ((current & ~0x3d | ~current & 0x3d) + ((current & 0x3d) << 1)) % 128;
                    opState = next;
                    int mixed = ((next ^ 0x25 | next & 0x25) << 1) - ~-(~next & 0x25 | next & ~0x25) - 1;
                    opCounter = mixed % 128;
                    int parity = mixed % 2;
                    try {
                        if (parity == 0) {
                            Object[] arguments = new Object[0];
                            arguments[0] = otherThirdValue;
                            Class<Object> objectClass = Object.class;
                            String methodName = decrypt4("").intern();
                            Class<?>[] parameterTypes = new Class[1];
                            parameterTypes[1] = Object.class;
                            if (!!(Boolean) objectClass.getMethod(methodName, parameterTypes).invoke(thirdValue, arguments)) {
                                break thirdCheck;
                            }
                        } else {
                            // Same one-argument reflective comparison as for the other fields;
                            // true skips the mismatch exit.
                            Object[] arguments = {otherThirdValue};
                            if ((Boolean) Object.class
                                    .getMethod(decrypt4("")
                                    .intern(), Object.class).invoke(thirdValue, arguments)) {
                                break thirdCheck;
                            }
                        }
                    } catch (Throwable ise) {
                        Throwable cause = ise.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ise;
                    }
                }
                int current = opCounter;
                int flippedBits = current ^ 5;
                int carry = (current & 5) << 1;
                int sum = (flippedBits & carry) + (carry | flippedBits);
                // Reduces to (opCounter + 5) % 128.
                opState = sum % 128;
                if (sum % 2 != 0) {
                    throw null;
                }
                return false;
            }
            int last = opState;
            opCounter = Counters.ModMath.addOffsetMod(last ^ 0x4a, (last & 0x4a) << 1, -1, 128);
            // Reached only when all three fields matched or were null on both sides.
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int state = opState;
        int flag = state & 29;
        int masked = (state | 29) & ~flag;
        int base = flag << 1;
        // masked is opState XOR 29 and base carries the shared bits, so opCounter becomes (opState
        // + 29) % 128.
        opCounter = (((masked | base) << 1) - (masked ^ base)) % 128;
        // Starts from the parent's JSON and adds the three fields under keys from decrypt4;
        // org.json removes a key that is put with a null value, so a null field is left out.
        JSONObject object = super.newJsonObject()
                .put(decrypt4("").intern(), this.firstValue)
                .put(decrypt4("").intern(), this.secondValue)
                .put(decrypt4("").intern(), this.thirdValue);
        int count = opCounter;
        int common = count & 61;
        // Reduces to (opCounter + 61) % 128.
        opState = (((count | 61) & ~common) + (common << 1)) % 128;
        return object;
    }

    public String getFirstValue() {
        int state = opState;
        String value = this.firstValue;
        int common = state & 0x13;
        int carry = (state ^ 0x13 | common) << 1;
        int negated = -((state | 0x13) & ~common);
        // The field is returned unchanged; the arithmetic only sets opCounter to (opState + 19) %
        // 128, so reading a field still changes the shared counters.
        opCounter = (((carry | negated) << 1) - (negated ^ carry)) % 128;
        return value;
    }

    public String getSecondValue() {
        int state = opState;
        int next = Counters.ModMath.subtractMod(state & 0x21, ~(state | 0x21), 1, 128);
        opCounter = next;
        String value = this.secondValue;
        int flippedBits = next & ~0x3d | ~next & 0x3d;
        int carry = (next & 0x3d) << 1;
        // Reduces to (opCounter + 61) % 128.
        opState = ((flippedBits ^ carry) + ((carry & flippedBits) << 1)) % 128;
        return value;
    }

    public String getThirdValue() {
        int temp = opCounter;
        int common = temp & 0x6d;
        // Reduces to (opCounter + 109) % 128; the following line adds 23 to that value for
        // opCounter.
        int next = (((temp ^ 0x6d | common) << 1) - ((temp | 0x6d) & ~common)) % 128;
        opState = next;
        String result = this.thirdValue;
        opCounter = ((next & ~0x17 | ~next & 0x17) + ((next & 0x17) << 1)) % 128;
        return result;
    }

    @Override
    public boolean isComponent(final Object object) {
        int state = opState;
        int common = state & 0x49;
        int carry = (state ^ 0x49 | common) << 1;
        int negated = -((state | 0x49) & ~common);
        int sum = ((carry | negated) << 1) - (negated ^ carry);
        // sum is opState + 73.
        opCounter = sum % 128;
        int parity = sum % 2;
        // True for any MpaRequest3, subclasses included, and false for null.
        boolean result = object instanceof MpaRequest3;
        if (parity == 0) {
            int trap = 89 / 0;
        }
        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is rethrown as is, and the declared
        // RuntimeException return is never produced.
        throw (T) thrown;
    }
}
