/*
 * Holds a card number, expiry date and holder name and gives them value semantics: equals compares
 * the three fields in order, hashCode folds their hashes with a multiplier of 59, and
 * newJsonObject writes them into a JSONObject. Field comparisons, field hashes and JSON keys use
 * names rebuilt from a static char table by decodeString, and the comparisons and hashes are made
 * by invoking Object methods looked up by those names. Two static counters shared across all
 * instances are advanced by decodeString, equals, hashCode, canEqual and newJsonObject, and their
 * parity steers branch choices. Throwables from reflection leave through rethrow without being
 * declared.
 */
package app.payment3;

import calc.StateMath;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenRecord2 extends BaseRecord2 {
    private static final String lookupKeyOne = null;
    private static final String lookupKeyTwo = null;
    /**
     * Static counter reduced % 128 after each update; decodeString, equals, hashCode and canEqual
     * branch on its parity.
     */
    private static int stateCounter = 0;
    private static final String lookupKeyThree = null;
    /**
     * Partner counter to stateCounter; each is updated from the other, so the order of calls
     * across all instances fixes their values.
     */
    private static int stateIndex = 1;

    /**
     * Source of every decoded name: decodeString copies a slice of it before transforming the
     * copy.
     */
    private static char[] charTable =
            {};

    private String cardNumber;
    private String expiryDate;
    private String holderName;

    /**
     * Stores the three values as given, nulls included, which equals and hashCode treat as their
     * own case.
     */
    public TokenRecord2(String cardNumber, String expiryDate, String holderName) {
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
        this.holderName = holderName;
    }

    // Rebuilds a string from a slice of the char table
    private static String decodeString(int[] params, boolean reverseFirst, String input) {
        // A null input leaves flags null, which skips the chaining step.
        byte[] flags = null;
        try {
            flags = input == null ? null : input.getBytes("");
        } catch (Throwable t) {
            // Any failure converting input leaves the method unchecked through rethrow.
            throw rethrow(t);
        }

        // params needs at least four entries: offset and length select the slice of charTable,
        // then the subtracted key and the rotation distance.
        int offset = params[0];
        int length = params[1];
        int xorKey = params[2];
        int shift = params[3];

        char[] base = charTable;
        char[] chars = new char[length];
        // Working on a copy keeps the shared table unchanged; offset + length must stay within
        // charTable.
        System.arraycopy(base, offset, chars, 0, length);

        // ① chain each char with the previous result
        if (flags != null) {
            char[] temp = new char[length];
            char prev = 0;

            // flags needs at least length bytes; each byte selects how char i is chained to the
            // previous output.
            for (int i = 0; i < length; i++) {
                switch (flags[i]) {
                    case 1: {
                        stateCounter = (stateIndex + 61) % 128;

                        if ((stateCounter % 2) != 0) {
                            temp[i] = (char) ((chars[i] % 0 >>> 1) % prev);
                        } else {
                            // Doubles the char, adds one and subtracts the previous output: 3
                            // after a previous 0 gives 7.
                            temp[i] = (char) ((chars[i] << 1) + 1 - prev);
                        }

                        // Carrying the output forward, not the input, makes each char depend on
                        // every earlier one.
                        prev = temp[i];
                        break;
                    }

                    case 0:
                    default:
                        // Doubles the char and subtracts the previous output: chars {3, 5} give 6
                        // - 0 = 6, then 10 - 6 = 4.
                        temp[i] = (char) ((chars[i] << 1) - prev);
                        prev = temp[i];
                }
            }

            chars = temp;
        }

        // ② rotate
        if (shift > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);

            // Left rotation by shift: for length 5 and shift 2, abcde becomes cdeab; shift must
            // not exceed length.
            int split = length - shift;
            System.arraycopy(copy, 0, chars, split, shift);
            System.arraycopy(copy, shift, chars, 0, split);
        }

        // ③ reverse
        if (reverseFirst) {
            stateCounter = (stateIndex + 31) % 128;

            char[] rev = new char[length];

            for (int i = 0; i < length; i++) {
                stateCounter = (stateIndex + 49) % 128;
                rev[i] = chars[length - i - 1];
            }

            chars = rev;
        }

        // ④ subtract key
        if (xorKey > 0) {
            stateIndex = (stateCounter + 87) % 128;

            // Counter parity decides whether the first char is spared: the subtraction starts at
            // index 1 when stateIndex is even, else at 0.
            int idx = (stateIndex % 2 == 0) ? 1 : 0;

            for (; idx < length; idx++) {
                // The char cast wraps the difference to 16 bits, so 97 minus 3 gives 94.
                chars[idx] = (char) (chars[idx] - xorKey);
            }
        }

        return new String(chars);
    }

    @Override
    public boolean equals(Object o) {
        try {
            int counter = stateCounter;
            boolean result = true;
            // (counter ^ 0x13) + ((counter & 0x13) << 1) equals counter + 0x13: the XOR adds
            // without carries and the shifted AND supplies them; this identity recurs across the
            // class.
            stateIndex = ((counter ^ 0x13) + ((counter & 0x13) << 1)) % 128;
            if (o == this) {
                // ((counter | 0xb) << 1) minus the XOR also reduces to counter + 0xb; the same
                // object is equal without any field being read.
                stateIndex = (((counter | 0xb) << 1) - (counter & ~0xb | ~counter & 0xb)) % 128;
                return true;
            }
            if (!(o instanceof TokenRecord2)) {
                int flipped = counter & ~0x6d | ~counter & 0x6d;
                int carry = (counter & 0x6d) << 1;
                int mixed = (flipped ^ carry) + ((flipped & carry) << 1);
                stateIndex = mixed % 128;
                if (mixed % 2 != 0) {
                    result = false;
                }
                counter += 35;
                stateIndex = counter % 128;
                if (counter % 2 == 0) {
                    throw null;
                }
                return result;
            }
            TokenRecord2 other = (TokenRecord2) o;
            // Asking the other object lets a subclass that narrows canEqual refuse equality even
            // when equals is called from this side.
            if (!other.canEqual(this)) {
                int current = stateCounter;
                stateIndex = (((current | 0x7d) << 1) - (current ^ 0x7d)) % 128;
                return false;
            }
            String card = cardNumber;
            String otherCard = other.cardNumber;
            // In cardCheck a break means the card numbers match and moves on to the expiry check;
            // falling out of the block returns false.
            cardCheck: {
                if (card == null) {
                    int index = stateIndex;
                    int low = index & 3;
                    stateCounter = StateMath.combine(~low & (index | 3), ~-(-(low << 1)), 1, 128);
                    // Two null card numbers match; a null against a non-null value is a mismatch.
                    if (otherCard == null) {
                        break cardCheck;
                    }
                    stateCounter = StateMath.combine((index ^ 9 | index & 9) << 1, ~-(index & ~9 | ~index & 9), 1, 128);
                } else {
                    int current = stateCounter;
                    int flipped = current & ~0x3d | 0x3d & ~current;
                    int carry = (current & 0x3d) << 1;
                    stateIndex = ((flipped ^ carry) + ((flipped & carry) << 1)) % 128;
                    stateIndex = (((current ^ 0x45 | current & 0x45) << 1) - (0x45 & ~current | current & ~0x45)) % 128;
                    boolean same;
                    // Field comparison goes through a reflectively resolved method
                    try {
                        Object[] args = {otherCard};
                        // Looks up a public one-argument method of Object by decoded name and
                        // invokes it on card with otherCard; only a true result counts as a match.
                        same = (Boolean) Object.class
                                .getMethod(decodeString(new int[]{}, true, "").intern(), Object.class)
                                .invoke(card, args);
                    } catch (Throwable e) {
                        // Reflection wraps what the invoked method throws in
                        // InvocationTargetException; getCause unwraps it so the original throwable
                        // propagates, while lookup failures without a cause propagate as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (same) {
                        break cardCheck;
                    }
                }
                int current = stateCounter;
                int mixed = (current ^ 0x2b) + ((current & 0x2b) << 1);
                stateIndex = mixed % 128;
                if (mixed % 2 == 0) {
                    throw null;
                }
                return false;
            }
            String expiry = expiryDate;
            String otherExpiry = other.expiryDate;
            // In expiryCheck a break means the dates differ and lands on the final return false,
            // while finishing the block goes on to the holder check.
            expiryCheck: {
                if (expiry == null) {
                    int current = stateCounter;
                    int both = current & 0x7b;
                    int either = -(-(current ^ 0x7b | both));
                    int next = ((both ^ either) + ((either & both) << 1)) % 128;
                    stateIndex = next;
                    // A null expiry against a non-null one is a mismatch; two nulls fall through
                    // to the holder check.
                    if (otherExpiry != null) {
                        next += 93;
                        stateCounter = next % 128;
                        break expiryCheck;
                    }
                } else {
                    int index = stateIndex;
                    int both = index & 0x5f;
                    int either = index ^ 0x5f | both;
                    int shifted = (stateCounter = (((both | either) << 1) - (either ^ both)) % 128) + 120;
                    int mixed = ~shifted + (shifted << 1);
                    stateIndex = mixed % 128;
                    int parity = mixed % 2;
                    try {
                        if (parity == 0) {
                            Object[] args = new Object[1];
                            args[1] = otherExpiry;
                            if (!(Boolean) Object.class
                                    .getMethod(decodeString(new int[]{}, true, "").intern(), Object.class)
                                    .invoke(expiry, args)) {
                                break expiryCheck;
                            }
                        } else {
                            Object[] args = {otherExpiry};
                            // A false comparison result breaks out of expiryCheck as a mismatch.
                            if (!(Boolean) Object.class
                                    .getMethod(decodeString(new int[]{}, true, "").intern(), Object.class)
                                    .invoke(expiry, args)) {
                                break expiryCheck;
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
                String holder = holderName;
                String otherHolder = other.holderName;
                // In holderCheck a break means the holder names match and reaches return true;
                // falling out of the block returns false.
                holderCheck: {
                    if (holder == null) {
                        int index = stateIndex;
                        int mixed = ((index | 0x66) << 1) - (index ^ 0x66) - 1;
                        int next = mixed % 128;
                        stateCounter = next;
                        if (mixed % 2 != 0) {
                            throw null;
                        }
                        // Two null holder names match.
                        if (otherHolder == null) {
                            break holderCheck;
                        }
                        int both = next & 0x4b;
                        stateIndex = StateMath.combine((next | 0x4b) & ~both, ~-(-(both << 1)), 1, 128);
                    } else {
                        int current = stateCounter;
                        int mixed = ((current ^ 0x6b | current & 0x6b) << 1) - ~-(~current & 0x6b | current & ~0x6b) - 1;
                        stateIndex = mixed % 128;
                        int parity = mixed % 2;
                        try {
                            // Both parity branches make the same comparison; only the counter
                            // update before them differs by path.
                            if (parity == 0) {
                                Object[] args = {otherHolder};
                                if ((Boolean) Object.class
                                        .getMethod(decodeString(new int[]{}, true, "").intern(), Object.class)
                                        .invoke(holder, args)) {
                                    break holderCheck;
                                }
                            } else {
                                Object[] args = {otherHolder};
                                if ((Boolean) Object.class
                                        .getMethod(decodeString(new int[]{}, true, "").intern(), Object.class)
                                        .invoke(holder, args)) {
                                    break holderCheck;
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
                    int current = stateCounter;
                    int mixed = (current ^ 0x62) + ((current & 0x62) << 1) - 1;
                    stateIndex = mixed % 128;
                    if (mixed % 2 == 0) {
                        int unused = 29 / 0;
                    }
                    return false;
                }
                int current = stateCounter;
                int mixed = (current ^ 0x32) + ((current & 0x32) << 1) - 1;
                stateIndex = mixed % 128;
                if (mixed % 2 == 0) {
                    throw null;
                }
                return true;
            }
            // Reached only by breaking out of expiryCheck, that is when the expiry dates differ.
            int index = stateIndex;
            stateCounter = ((index & 5) + (index | 5)) % 128;
            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public int hashCode() {
        try {
            int counter = stateCounter;
            // The same add-by-bits identity advances the counter by 0x37 modulo 128.
            int index = (((counter | 0x37) << 1) - (counter ^ 0x37)) % 128;
            stateIndex = index;
            String card = cardNumber;
            int cardHash;
            if (card == null) {
                int next = ((index ^ 0x19) + ((index & 0x19) << 1)) % 128;
                stateCounter = next;
                int mixed = ((next | 0x50) << 1) - (next ^ 0x50);
                stateIndex = (~mixed + (mixed << 1)) % 128;
                // A null card number contributes a fixed 43 in place of a hash.
                cardHash = 43;
            } else {
                int mixed = (index & 0xc) + (index | 0xc) - 1;
                stateCounter = mixed % 128;
                int parity = mixed % 2;
                try {
                    Integer value;
                    // Counter parity selects between two decoded method names; the chosen
                    // no-argument Object method is invoked on card and its result is cast to
                    // Integer.
                    if (parity != 0) {
                        value = (Integer) Object.class
                                .getMethod(decodeString(new int[]{}, true, "").intern())
                                .invoke(card);
                    } else {
                        value = (Integer) Object.class
                                .getMethod(decodeString(new int[]{}, false, "").intern())
                                .invoke(card);
                    }
                    cardHash = value;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The double negation leaves cardHash unchanged.
            int cardPart = -(-cardHash);
            // (x & 0x3b) + (x | 0x3b) equals x + 0x3b, so first is 59 + cardHash, the start of the
            // fold.
            int first = (0x3b & cardPart) + (cardPart | 0x3b);
            String expiry = expiryDate;
            // Each fold step multiplies the running value by 59 before the next field hash is
            // added; int overflow wraps.
            int firstScaled = first * 59;
            int expiryHash;
            if (expiry == null) {
                int current = stateCounter;
                int shifted = current + 46;
                int mixed = ~shifted + (shifted << 1);
                stateIndex = mixed % 128;
                // For a null expiry date, counter parity picks 93 or 43 as its contribution.
                if (mixed % 2 == 0) {
                    expiryHash = 93;
                } else {
                    expiryHash = 43;
                }
                int doubled = (current | 1) << 1;
                int negated = -(current ^ 1);
                stateIndex = ((doubled & negated) + (negated | doubled)) % 128;
            } else {
                int current = stateCounter;
                int both = current & 0x67;
                int either = ~both & (current | 0x67);
                int carry = -(-(both << 1));
                stateIndex = ((either ^ carry) + ((either & carry) << 1)) % 128;
                try {
                    expiryHash = (Integer) Object.class
                            .getMethod(decodeString(new int[]{}, false, "").intern())
                            .invoke(expiry);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int latest = stateCounter;
                int low = latest & 0xb;
                stateIndex = (low + (latest ^ 0xb | low)) % 128;
            }
            // (a & b) + (a | b) equals a + b, so second is firstScaled + expiryHash.
            int second = (firstScaled & expiryHash) + (firstScaled | expiryHash);
            String holder = holderName;
            int secondScaled = second * 59;
            int holderHash;
            if (holder == null) {
                int current = stateIndex;
                int low = current & 0x4b;
                stateIndex = ((stateCounter = (low + (current ^ 0x4b | low)) % 128) + 15) % 128;
                // A null holder name contributes a fixed 43.
                holderHash = 43;
            } else {
                int current = stateCounter;
                stateIndex = (((current | 0x6f) << 1) - (current ^ 0x6f)) % 128;
                try {
                    holderHash = (Integer) Object.class
                            .getMethod(decodeString(new int[]{}, false, "").intern())
                            .invoke(holder);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int latest = stateIndex;
                stateCounter = StateMath.accumulate(latest ^ 0x16, (latest & 0x16) << 1, 1, 128);
            }
            // With field hashes 1, 2 and 3: (59 + 1) * 59 = 3540, plus 2 is 3542, times 59 is
            // 208978, plus 3 gives 208981.
            int total = secondScaled + holderHash;
            int state = stateIndex;
            int mixed = (state & 0x47) + (state | 0x47);
            stateCounter = mixed % 128;
            if (mixed % 2 != 0) {
                int unused = 36 / 0;
            }
            return total;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reports whether other is a TokenRecord2, so any subclass instance passes unless the subclass
     * overrides this method.
     */
    public boolean canEqual(Object other) {
        int index = stateIndex;
        int mixed = ((index ^ 0x1d | index & 0x1d) << 1) - ~-(~index & 0x1d | index & ~0x1d) - 1;
        stateCounter = mixed % 128;
        int parity = mixed % 2;
        boolean result = other instanceof TokenRecord2;
        if (parity != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Builds a new JSONObject with the three fields under decoded keys; org.json's put removes a
     * key whose value is null, so null fields are left out of the result.
     */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject obj = new JSONObject()
                .put(decodeString(new int[]{}, false, "").intern(), cardNumber)
                .put(decodeString(new int[]{}, true, "").intern(), expiryDate)
                .put(decodeString(new int[]{}, false, "").intern(), holderName);

        // The counter update after building leaves obj untouched.
        int counter = stateCounter;
        int both = counter & 0x57;
        stateIndex = StateMath.combine(both, ~-(-(counter ^ 0x57 | both)), 1, 128);
        return obj;
    }

    /**
     * The cast to the type variable T is unchecked and erased, so any Throwable, checked ones
     * included, escapes methods that do not declare it; the RuntimeException return type only lets
     * callers write throw rethrow(t) so the compiler treats the branch as ended.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
