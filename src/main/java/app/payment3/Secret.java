/*
 * Wraps an optional string and gives Secret objects value-based equality and hashing. equals
 * accepts the same reference and returns false for non-Secret objects. Otherwise it compares the
 * two wrapped strings, treating two nulls as equal and calling a reflectively found method for
 * non-null values. hashCode adds a parity-chosen base to the wrapped value's reflectively obtained
 * hash. Every method advances the static counter and lastValue modulo 128, and several branch on
 * their parity; exceptions from reflected calls are rethrown through sneakyThrow.
 */
package app.payment3;

import arith.Arithmetic;

@SuppressWarnings("unused")
public class Secret extends BaseRequest {

    /**
     * counter and lastValue are static, so every instance and every call shares and changes them.
     */
    private static int counter = 1;
    private static int lastValue;
    private static char[] table = {};
    /**
     * Multiplied by the character index and XORed into each decoded table char.
     */
    private static long multiplier = -8786982249520771618L;

    /**
     * Null when built with the no-argument constructor; getValue7 returns it unchanged.
     */
    private String value9;

    public Secret() {
    }

    public Secret(String str) {
        value9 = str;
    }

    // Decodes an entry of the string table
    private static String decodeString(int offset, int len, char salt) {
        lastValue = (counter + 125) % 128;
        char[] result = new char[len];
        for (int i = 0; i < len; i++) {
            // Output char i is table[offset + i] XOR i * multiplier XOR salt, cut to 16 bits.
            result[i] = (char) (int) (table[offset + i] ^ i * multiplier ^ salt);
        }
        String s = new String(result);
        counter = (lastValue + 85) % 128;
        return s;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            int i = counter;
            // Equals counter + 49; when that is odd the call ends before any comparison.
            int i1 = (i ^ 0x31) + ((i & 0x31) << 1);
            int i2 = i1 % 128;
            lastValue = i2;
            if (i1 % 2 != 0) {
                throw null;
            }
            if (obj == this) {
                int i3 = i2 & ~0x59 | ~i2 & 0x59;
                int i4 = (i2 & 0x59) << 1;
                counter = (((i3 | i4) << 1) - (i3 ^ i4)) % 128;
                return true;
            }
            boolean isSecret = obj instanceof Secret;
            boolean result = false;
            if (isSecret) {
                Secret other = (Secret) obj;
                // matches only tests instanceof Secret, so with this as its argument it returns
                // true and this branch is not entered.
                if (!other.matches(this)) {
                    int i3 = counter + 103;
                    int i4 = i3 % 128;
                    lastValue = i4;
                    if (i3 % 2 != 0) {
                        result = true;
                    }
                    int i5 = ((i4 | 0x71) << 1) - (i4 ^ 0x71);
                    counter = i5 % 128;
                    if (i5 % 2 == 0) {
                        throw null;
                    }
                    return result;
                }
                String value7 = getValue7();
                String otherValue7 = other.getValue7();
                l1: {
                    // Two nulls count as equal; null on only one side returns false.
                    if (value7 == null) {
                        int i3 = counter;
                        int i4 = i3 & ~0x73 | ~i3 & 0x73;
                        int i5 = -(-((i3 & 0x73) << 1));
                        int i6 = (i4 & i5) + (i5 | i4);
                        int i7 = i6 % 128;
                        lastValue = i7;
                        if (i6 % 2 != 0) {
                            throw null;
                        }
                        if (otherValue7 == null) {
                            break l1;
                        }
                        counter = (((i7 ^ 0x41 | i7 & 0x41) << 1) - (~i7 & 0x41 | i7 & ~0x41)) % 128;
                    } else {
                        int i3 = counter;
                        int i4 = i3 & 0x4b;
                        int i5 = (i4 + (i3 ^ 0x4b | i4)) % 128;
                        lastValue = i5;
                        counter = (((i5 | 0x4b) << 1) - (i5 ^ 0x4b)) % 128;
                        boolean equal;
                        try {
                            Object[] args = {otherValue7};
                            // Looks up, by the name decodeString returns, a public one-argument
                            // Object method, calls it on value7 with otherValue7 and reads its
                            // Boolean result.
                            equal = (Boolean) Object.class.getMethod(decodeString(0, 6, '\ube6e').intern(), Object.class)
                                    .invoke(value7, args);
                        } catch (Throwable th) {
                            // Reflection wraps exceptions thrown by the called method; the cause
                            // is rethrown when present, so callers see the original exception.
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        if (equal) {
                            break l1;
                        }
                    }
                    int i3 = -2 - ~(lastValue + 44);
                    counter = i3 % 128;
                    if (i3 % 2 == 0) {
                        int i4 = 41 / 0;
                    }
                    return false;
                }
                int current = lastValue;
                int i3 = current | 0x5b;
                int i4 = i3 << 1;
                int i5 = -(~(current & 0x5b) & i3);
                counter = ((i4 & i5) + (i5 | i4)) % 128;
                return true;
            }
            // Getting here needs counter + 49 to be even, so counter is odd and counter + 23 is
            // even, which makes the method return false for any non-Secret object.
            int i3 = ((i | 0x17) << 1) - (i ^ 0x17);
            lastValue = i3 % 128;
            return !(i3 % 2 == 0 ? true : result);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public int hashCode() {
        try {
            int i = counter;
            int i1 = i & 0x5b;
            // Reduces to counter + 91; an odd result gives base i5 = 1, an even one 59.
            int i2 = -(-(i ^ 0x5b | i1));
            int i3 = (i1 & i2) + (i2 | i1);
            lastValue = i3 % 128;
            int i4 = i3 % 2;
            String value7 = getValue7();
            int i5;
            int i6;
            l1: {
                int i7;
                if (i4 != 0) {
                    i5 = 1;
                    if (value7 == null) {
                        i7 = counter;
                        lastValue = ((i7 & 0x11) + (i7 | 0x11)) % 128;
                        // A null value contributes 43, so with counter 0 (i3 = 91, odd) the hash
                        // is 1 + 43 = 44.
                        i6 = 43;
                        break l1;
                    }
                } else {
                    i5 = 59;
                    if (value7 == null) {
                        i7 = counter;
                        lastValue = ((i7 & 0x11) + (i7 | 0x11)) % 128;
                        i6 = 43;
                        break l1;
                    }
                }
                int i8 = counter;
                int i9 = i8 + 2;
                lastValue = (~i9 + (i9 << 1)) % 128;
                lastValue = ((i8 ^ 9) + ((i8 & 9) << 1)) % 128;
                try {
                    // Calls a no-argument method named by decodeString on value7 and unboxes its
                    // Integer result as the value's hash.
                    i6 = (Integer) Object.class.getMethod(decodeString(6, 8, '\u75ad').intern(), (Class<?>[]) null)
                            .invoke(value7, (Object[]) null);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                int current = lastValue;
                counter = ((current ^ 0x65) + ((current & 0x65) << 1)) % 128;
            }
            int i7 = -(-i6);
            // Reduces to i5 + i6, the base plus the value's hash; int overflow wraps.
            int i8 = ((i5 ^ i7 | i5 & i7) << 1) - (i7 & ~i5 | ~i7 & i5);
            int current = lastValue;
            int i9 = (current ^ 0x76) + ((current & 0x76) << 1) - 1;
            counter = i9 % 128;
            if (i9 % 2 == 0) {
                int i10 = 63 / 0;
            }
            return i8;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public String getValue7() {
        // Besides returning value9, getValue7 sets counter to lastValue + 35 modulo 128.
        int i = lastValue + 35;
        counter = i % 128;
        int i1 = i % 2;
        String str = value9;
        if (i1 == 0) {
            int i2 = 26 / 0;
        }
        return str;
    }

    public boolean matches(Object obj) {
        int i = counter;
        int i1 = (i ^ 0x71 | i & 0x71) << 1;
        int i2 = -(~i & 0x71 | i & ~0x71);
        int i3 = ((i1 & i2) + (i2 | i1)) % 128;
        lastValue = i3;
        boolean isInstance = obj instanceof Secret;
        int i4 = i3 & 7;
        // matches returns true for any Secret instance, subclasses included, and false for null.
        counter = Arithmetic.reduce(i4, ~(i3 ^ 7 | i4), 1, 128);
        return isInstance;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable, checked or not, propagates undeclared; the
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
