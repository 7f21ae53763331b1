/*
 * Holds two string values on top of PaymentRecord2 and gives them value equality, a hash code and
 * a JSON form. equals and hashCode reach the values through the getters and compare or hash them
 * through reflective calls on Object, whose method names decodeString builds from int arrays and
 * the shared DATA_TABLE. newJsonObject adds both values to the parent's JSON under decoded keys.
 * Most methods also advance the static counters mutableState and stateCounter, which all instances
 * share and whose parity picks between branches.
 */
package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Value pair whose equality and hash depend only on firstValue and secondValue, each of which may
 * be null.
 */
public class SecretPair extends PaymentRecord2 {
    /**
     * Shared by all instances and threads; each update reduces it modulo 128, so it stays in
     * 0..127 when it starts non-negative.
     */
    private static int mutableState;
    /**
     * Second shared counter, updated alongside mutableState and also kept modulo 128.
     */
    private static int stateCounter = 1;
    /**
     * Key table for FeistelCipher2; decodeString reads it only through clones.
     */
    private static int[] DATA_TABLE = {-1756690305, 81709795, -631464980, 421232576, 1949082036, 292410252, -1705462974,
            -2038721997, 925910563, 1365002614, -1486149964, -33214470, 2125709553, 683744950, 1450926922, 1491309719,
            261040569, -273291326};
    private String firstValue;
    private String secondValue;
    private static final String KEY_A = null;
    private static final String KEY_B = null;

    /**
     * Stores both values as given, null included; equals and hashCode treat null as a value of its
     * own.
     */
    public SecretPair(final String firstValue, final String secondValue) {
        super();
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    // Decodes an encoded string with the shared table, keeping the first sum characters.
    private static String decodeString(final int sum, final int[] arr) {
        // Sum of the counter and 101; its parity chooses how the output buffer is sized.
        int next = stateCounter + 101;
        mutableState = next % 128;
        char[] block;
        char[] decoded;
        Object tableCopy;
        if (next % 2 != 0) {
            block = new char[4];
            decoded = new char[arr.length >> 1];
            tableCopy = DATA_TABLE.clone();
        } else {
            block = new char[4];
            // Each encoded int yields two chars, so a four-int array gives eight chars.
            decoded = new char[arr.length << 1];
            // A fresh copy for each call keeps DATA_TABLE as it is, even if cipherBlock writes to
            // the table it receives.
            tableCopy = DATA_TABLE.clone();
        }
        int[] table = (int[]) tableCopy;
        int index = 0;
        // Consumes two ints per pass, so arr.length has to be even or arr[index + 1] falls outside
        // the array.
        while (index < arr.length) {
            mutableState = (stateCounter + 85) % 128;
            int first = arr[index];
            // The high 16 bits of each int come before its low 16 bits.
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = arr[index + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            // Transforms the four-char block in place with the copied table and the flag false.
            FeistelCipher2.cipherBlock(block, table, false);
            // Two ints in become four chars out, so ints from index 2 go to chars 4..7.
            int offset = index << 1;
            decoded[offset] = block[0];
            decoded[offset + 1] = block[1];
            decoded[offset + 2] = block[2];
            decoded[offset + 3] = block[3];
            index += 2;
            stateCounter = (mutableState + 75) % 128;
        }
        // sum must not exceed the decoded length; decodeString(6, ...) on four ints keeps 6 of 8
        // chars.
        return new String(decoded, 0, sum);
    }

    @Override
    public boolean equals(final Object obj) {
        // Everything runs inside one try so that any Throwable rethrown below leaves through
        // sneakyThrow.
        try {
            int state = mutableState;
            int low = state & 3;
            // Adds 3 modulo 128, since low + (state | 3) equals state + 3; state 126 gives 1.
            int counter = (low + (state ^ 3 | low)) % 128;
            stateCounter = counter;
            if (obj == this) {
                counter += 123;
                int next = counter % 128;
                mutableState = next;
                int flipped = next & ~0x75 | ~next & 0x75;
                int carry = (next & 0x75) << 1;
                // flipped plus carry equals next + 117; next 20 gives 137, and 137 % 128 stores 9.
                int sum = (flipped ^ carry) + ((flipped & carry) << 1);
                stateCounter = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return true;
            }
            // Anything other than a SecretPair, null included, is unequal.
            if (!(obj instanceof SecretPair)) {
                int doubled = (counter ^ 0x35 | counter & 0x35) << 1;
                int negated = -(counter & ~0x35 | ~counter & 0x35);
                mutableState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                return false;
            }
            SecretPair secretPair = (SecretPair) obj;
            // Asks the other object whether this one matches its type, so the check runs from
            // obj's side.
            if (!secretPair.isSameType(this)) {
                int current = stateCounter;
                int next = ((current ^ 0x2d) + ((current & 0x2d) << 1)) % 128;
                mutableState = next;
                int both = next & 0x4f;
                int either = next ^ 0x4f | both;
                stateCounter = (((both | either) << 1) - (both ^ either)) % 128;
                return false;
            }
            String str = getFirstValue();
            String str2 = secretPair.getFirstValue();
            // Leaving this block by break means the first values differ, and control falls to the
            // final return false.
            firstCheck: {
                if (str == null) {
                    int current = stateCounter;
                    int both = current & 0x11;
                    int doubled = (current ^ 0x11 | both) << 1;
                    int negated = -(~both & (current | 0x11));
                    mutableState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                    if (str2 != null) {
                        mutableState = ((current ^ 0x6d) + ((current & 0x6d) << 1)) % 128;
                        break firstCheck;
                    }
                } else {
                    int current = mutableState;
                    int both = current & 0x6b;
                    int either = current ^ 0x6b | both;
                    // stateCounter becomes mutableState + 0x6b modulo 128, and next is that result
                    // plus 29, because -2 - ~x equals x - 1.
                    int next = -2 - ~((stateCounter = (((both | either) << 1) - (either ^ both)) % 128) + 30);
                    mutableState = next % 128;
                    int parity = next % 2;
                    try {
                        if (parity != 0) {
                            Object[] args = new Object[0];
                            args[0] = str2;
                            int[] encoded = {2088814716, -1421943664, 1595997384, 557459147};
                            Class<Object> type = Object.class;
                            String name = decodeString(15, encoded).intern();
                            Class[] paramTypes = new Class[0];
                            paramTypes[0] = Object.class;
                            if (!(Boolean) type.getMethod(name, paramTypes).invoke(str, args)) {
                                break firstCheck;
                            }
                        } else {
                            // Invokes a decoded Object method that takes one Object on str with
                            // str2; a false Boolean ends the first check.
                            Object[] args = {str2};
                            int[] encoded = {2088814716, -1421943664, 1595997384, 557459147};
                            if (!(Boolean) Object.class.getMethod(decodeString(6, encoded).intern(), Object.class)
                                    .invoke(str, args)) {
                                break firstCheck;
                            }
                        }
                    } catch (Throwable th) {
                        // Method.invoke wraps an exception from the target method; rethrowing its
                        // cause passes the original to the caller.
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
                // Reached when both first values are null or the reflective comparison returned
                // true.
                String str3 = getSecondValue();
                String str4 = secretPair.getSecondValue();
                secondCheck: {
                    if (str3 == null) {
                        int current = mutableState;
                        int next = -2 - ~((current & 0x62) + (current | 0x62));
                        stateCounter = next % 128;
                        if (next % 2 == 0) {
                            throw null;
                        }
                        if (str4 != null) {
                            int flipped = current ^ 0x67;
                            int doubled = (current & 0x67 | flipped) << 1;
                            int negated = -flipped;
                            stateCounter = ((doubled & negated) + (doubled | negated)) % 128;
                            break secondCheck;
                        }
                    } else {
                        int current = mutableState;
                        // Feeds the two masked forms of mutableState to BitOps.addMod with modulus
                        // 128.
                        stateCounter = BitOps.addMod(current & 0x7a, current | 0x7a, 1, 128);
                        boolean matches;
                        try {
                            Object[] args = {str4};
                            int[] encoded = {2088814716, -1421943664, 1595997384, 557459147};
                            // The same decoded comparison as the first check, applied here to the
                            // second values.
                            matches = (Boolean) Object.class.getMethod(decodeString(6, encoded).intern(), Object.class)
                                    .invoke(str3, args);
                        } catch (Throwable th2) {
                            Throwable cause2 = th2.getCause();
                            if (cause2 != null) {
                                throw cause2;
                            }
                            throw th2;
                        }
                        if (!matches) {
                            break secondCheck;
                        }
                    }
                    // Both checks passed, so the pair is equal.
                    int current = stateCounter;
                    int flipped = current ^ 0x37;
                    int doubled = (current & 0x37 | flipped) << 1;
                    int negated = -flipped;
                    // doubled plus negated equals current + 55, and the result's parity is checked
                    // before returning.
                    int sum = (doubled & negated) + (doubled | negated);
                    mutableState = sum % 128;
                    if (sum % 2 != 0) {
                        throw null;
                    }
                    return true;
                }
                // The second values differ.
                int current = mutableState;
                int both = current & 0x17;
                int oneOnly = (current | 0x17) & ~both;
                int carry = both << 1;
                stateCounter = (((oneOnly | carry) << 1) - (oneOnly ^ carry)) % 128;
                return false;
            }
            // The first values differ.
            int current = mutableState;
            int flipped = current ^ 0x45;
            int doubled = (current & 0x45 | flipped) << 1;
            int negated = -flipped;
            stateCounter = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
            return false;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            stateCounter = (mutableState + 57) % 128;
            String str = getFirstValue();
            // Value used when the second value is null.
            int secondHash = 43;
            int firstHash;
            if (str == null) {
                int current = mutableState;
                // Equals current + 109, since -2 - ~x is x - 1; current 0 gives 109, which is odd,
                // so firstHash is 43.
                int next = -2 - ~((current ^ 0x6e) + ((current & 0x6e) << 1));
                stateCounter = next % 128;
                if (next % 2 == 0) {
                    firstHash = 91;
                } else {
                    firstHash = 43;
                }
                int shifted = ((current | 0x2c) << 1) - (current ^ 0x2c);
                stateCounter = (~shifted + (shifted << 1)) % 128;
            } else {
                int current = mutableState;
                int counter = ((current ^ 0x7b) + ((current & 0x7b) << 1)) % 128;
                stateCounter = counter;
                int next = -2 - ~((counter & 0x7c) + (counter | 0x7c));
                mutableState = next % 128;
                int parity = next % 2;
                try {
                    Integer hash;
                    if (parity != 0) {
                        int[] encoded = {62144611, 1424483044, 430566996, 1997753214};
                        // Invokes a decoded no-argument Object method on str and takes its Integer
                        // result as the first hash.
                        hash = (Integer) Object.class.getMethod(decodeString(17, encoded).intern(), null).invoke(str, null);
                    } else {
                        int[] encoded = {62144611, 1424483044, 430566996, 1997753214};
                        hash = (Integer) Object.class.getMethod(decodeString(8, encoded).intern(), null).invoke(str, null);
                    }
                    firstHash = hash;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            int both = 0x3b & firstHash;
            int either = -(-(firstHash ^ 0x3b | both));
            // Adds 59, since (both & either) + (both | either) equals firstHash + 0x3b.
            int withPrime = (both & either) + (either | both);
            String str2 = getSecondValue();
            // For firstHash 43 this gives 102 * 59 = 6018.
            int result = withPrime * 59;
            if (str2 == null) {
                int current = stateCounter;
                stateCounter = ((mutableState = ((current & 0xf) + (current | 0xf)) % 128) + 79) % 128;
            } else {
                int current = stateCounter;
                mutableState = ((current & ~0x41 | ~current & 0x41) + ((current & 0x41) << 1)) % 128;
                int common = current & 0x67;
                int doubled = (current ^ 0x67 | common) << 1;
                int negated = -((current | 0x67) & ~common);
                mutableState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                try {
                    int[] encoded = {62144611, 1424483044, 430566996, 1997753214};
                    // The same decoded no-argument method, called on the second value.
                    secondHash = (Integer) Object.class.getMethod(decodeString(8, encoded).intern(), null).invoke(str2, null);
                } catch (Throwable th2) {
                    Throwable cause2 = th2.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th2;
                }
                int latest = stateCounter;
                mutableState = ((latest ^ 0x3f) + ((latest & 0x3f) << 1)) % 128;
            }
            int addend = -(-secondHash);
            int common = result & addend;
            // Adds secondHash to result using int arithmetic, which wraps on overflow; 6018 + 43
            // gives 6061.
            int total = ((addend | result) & ~common) + (common << 1);
            int current = stateCounter;
            int masked = current & 0x7b;
            mutableState = (((current | 0x7b) & ~masked) + (masked << 1)) % 128;
            return total;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public String getFirstValue() {
        int state = mutableState;
        String str = this.firstValue;
        // Adds 0x4b to mutableState modulo 128; state 60 gives 135 % 128 = 7.
        stateCounter = (((state | 0x4b) << 1) - (state ^ 0x4b)) % 128;
        return str;
    }

    public boolean isSameType(final Object obj) {
        int state = mutableState;
        int both = state & 0x2d;
        int either = state ^ 0x2d | both;
        // stateCounter becomes mutableState + 45 modulo 128.
        int counter = (((both | either) << 1) - (either ^ both)) % 128;
        stateCounter = counter;
        // True for a SecretPair or a subclass; from equals, the argument is this, so it is true
        // there.
        boolean sameType = obj instanceof SecretPair;
        // Equals counter + 81.
        int next = (counter & 0x52) + (counter | 0x52) - 1;
        mutableState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return sameType;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int counter = stateCounter;
        int both = counter & 0x55;
        int either = -(-(counter | 0x55));
        // mutableState becomes stateCounter + 85 modulo 128, since both + either equals counter +
        // 0x55.
        mutableState = (((both | either) << 1) - (either ^ both)) % 128;
        // Extends the parent's JSON with firstValue and secondValue under two decoded keys of 24
        // and 14 chars; with org.json, a null value removes that key instead of storing it.
        JSONObject put = super.newJsonObject()
                .put(decodeString(24,
                new int[]{-1782041087, 102717828, -1280950795, -1027214047, -849320533, 104423083, -1442453504,
                -716697842, 931143832, 121574554, 1618884526, -1632317603}).intern(), this.firstValue)
                .put(decodeString(14,
                new int[]{-1976485906, -196400756, 594456851, -809942666, -578122715, 604370697, 3287725, -1255514934})
                .intern(), this.secondValue);
        int latest = stateCounter;
        int common = latest & 0x73;
        int combined = -(-(latest ^ 0x73 | common));
        // common plus combined equals latest + 115.
        int sum = (common ^ combined) + ((combined & common) << 1);
        mutableState = sum % 128;
        if (sum % 2 != 0) {
            int unused = 85 / 0;
        }
        return put;
    }

    public String getSecondValue() {
        // Adds 17 to mutableState modulo 128 before reading the field.
        int counter = (mutableState + 17) % 128;
        stateCounter = counter;
        String str = this.secondValue;
        // Passes the two masked forms of the counter to BitOps.mixMod with modulus 128.
        mutableState = BitOps.mixMod(counter & 0x5a, counter | 0x5a, -1, 128);
        return str;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so a checked Throwable leaves without a
        // throws clause; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
