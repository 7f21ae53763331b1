/*
 * Wraps a single nullable string field for a ProfileRecord and bases equality and hashing on that
 * string. equals and hashCode reach the string's methods by reflection, using names produced by
 * decryptString, which expands pairs of ints into four chars and passes each block through
 * FeistelCipher2.cipherBlock. The static counters stateA3 and stateB3 are shared by all instances,
 * and each method steps them modulo 128; in several places an odd or even result chooses the
 * branch taken.
 */
package app.payment3;

import java.lang.reflect.Method;

import arith.ModMath;

public class StringHolder extends ProfileRecord {
    private static int stateA3 = 0;
    private static int stateB3 = 1;
    /**
     * Cloned for each call as the key array passed to the cipher, so the cipher cannot change this
     * shared array.
     */
    private static int[] EMPTY_INTS = {};
    private String value11;

    /**
     * Reads data two ints at a time, splitting each int into its high and low 16 bits, so data
     * needs an even length, and length may not exceed twice data.length. For example, four ints
     * give eight chars, and length 6 keeps the first six of them.
     */
    private static String decryptString(int length, int[] data) {
        stateB3 = (stateA3 + 63) % 128;
        char[] block = new char[4];
        char[] out = new char[data.length << 1];
        int[] key = EMPTY_INTS.clone();
        stateA3 = (stateB3 + 113) % 128;
        for (int idx = 0; idx < data.length; idx = idx + 2) {
            stateB3 = (stateA3 + 45) % 128;
            int hi = data[idx];
            block[0] = (char) (hi >> 16);
            block[1] = (char) hi;
            int lo = data[idx + 1];
            block[2] = (char) (lo >> 16);
            block[3] = (char) lo;
            // Transforms the four chars in block in place before they are copied into out at
            // offset idx * 2.
            FeistelCipher2.cipherBlock(block, key, false);
            int off = idx << 1;
            out[off] = block[0];
            out[off + 1] = block[1];
            out[off + 2] = block[2];
            out[off + 3] = block[3];
        }
        return new String(out, 0, length);
    }

    @Override
    public boolean equals(Object o) {
        try {
            int state = stateA3;
            int t1 = state ^ 0x2d;
            // This works out to state + 45, so stateB3 becomes (stateA3 + 45) % 128.
            int t2 = (((state & 0x2d | t1) << 1) - t1) % 128;
            stateB3 = t2;
            if (o == this) {
                int t3 = state & 0x77;
                int t4 = state | 0x77;
                int t5 = ((t3 & t4) + (t3 | t4)) % 128;
                stateB3 = t5;
                int t6 = ((t5 | 0x23) << 1) - (t5 ^ 0x23);
                stateA3 = t6 % 128;
                if (t6 % 2 != 0) {
                    throw null;
                }
                return true;
            }
            if (!!(o instanceof StringHolder)) {
                StringHolder ref = (StringHolder) o;
                // The other holder must accept this one as its type; a false answer returns false
                // before the values are compared.
                if (!ref.matchesType(this)) {
                    int t3 = stateA3;
                    int t4 = t3 & 0x7d;
                    int t5 = ModMath.subtract(t4, ~(t3 ^ 0x7d | t4), 1, 128);
                    stateB3 = t5;
                    int t6 = t5 & 0x43;
                    int t7 = t6 - ~-(-(t5 ^ 0x43 | t6)) - 1;
                    stateA3 = t7 % 128;
                    if (t7 % 2 != 0) {
                        int c2 = 30 / 0;
                    }
                    return false;
                }
                String lhs = getValue();
                String rhs = ref.getValue();
                // A null value equals only another null value; with lhs null and rhs non-null, the
                // method returns false.
                if (lhs == null) {
                    int t4 = stateA3;
                    stateB3 = ModMath.subtract(t4 & ~0x77 | ~t4 & 0x77, ~((t4 & 0x77) << 1), 1, 128);
                    if (rhs != null) {
                        int t5 = t4 & 0x5b;
                        int t6 = -(-(t4 ^ 0x5b | t5));
                        stateB3 = (((t5 | t6) << 1) - (t6 ^ t5)) % 128;
                        int t3 = stateB3;
                        stateA3 = (((t3 | 0x43) << 1) - (t3 ^ 0x43)) % 128;
                        return false;
                    }
                } else {
                    int a = stateB3;
                    int t5 = a & 0x47;
                    int t6 = (t5 + (a ^ 0x47 | t5)) % 128;
                    stateA3 = t6;
                    int t7 = t6 & 0x25;
                    int t8 = (t6 | 0x25) & ~t7;
                    int t9 = t7 << 1;
                    stateB3 = (((t8 | t9) << 1) - (t9 ^ t8)) % 128;
                    boolean c2;
                    try {
                        // rhs is passed as-is, possibly null, to a public one-argument Object
                        // method found by name and invoked on lhs. Its Boolean result decides
                        // equality.
                        Object[] args = new Object[]{rhs};
                        int[] intArgs = new int[0];
                        String methodName = decryptString(6, intArgs);
                        methodName = methodName.intern();
                        Method method = Object.class.getMethod(methodName, Object.class);
                        Object result = method.invoke(lhs, args);
                        c2 = ((Boolean) result).booleanValue();
                    } catch (Throwable e) {
                        // The cause of an InvocationTargetException is rethrown, so callers see
                        // the target's own exception.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!c2) {
                        int t3 = stateB3;
                        stateA3 = (((t3 | 0x43) << 1) - (t3 ^ 0x43)) % 128;
                        return false;
                    }
                }
                // Reached when both values are null or when the reflective comparison returned
                // true.
                int t4 = stateA3;
                int t5 = t4 & ~0x79 | ~t4 & 0x79;
                int t6 = -(-((t4 & 0x79) << 1));
                int t7 = (t5 & t6) + (t6 | t5);
                stateB3 = t7 % 128;
                if (t7 % 2 == 0) {
                    throw null;
                }
                return true;
            }
            t2 += 41;
            int t3 = t2 % 128;
            stateA3 = t3;
            int t4 = ((t3 | 0x16) << 1) - (t3 ^ 0x16);
            stateB3 = (~t4 + (t4 << 1)) % 128;
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            int state = stateA3;
            stateB3 = ModMath.add(state & 0x2c, state | 0x2c, 1, 128);
            String v = getValue();
            // 43 is the base hash used when the value is null.
            int h = 43;
            if (v == null) {
                int t1 = stateA3;
                stateB3 = (((t1 | 0x4f) << 1) - (t1 ^ 0x4f)) % 128;
            } else {
                int t5 = stateA3 + 54;
                stateB3 = (~t5 + (t5 << 1)) % 128;
                try {
                    int[] args = new int[0];
                    String methodName = decryptString(8, args);
                    methodName = methodName.intern();
                    Method method = Object.class.getMethod(methodName);
                    // Invokes a public no-argument Object method, found by name, on the value and
                    // unboxes its Integer result as h.
                    Object result = method.invoke(v);
                    h = ((Integer) result).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int t3 = stateA3;
                int t4 = t3 & 0x2b;
                stateB3 = ModMath.subtract(t4, ~-(-(0x2b ^ t3 | t4)), 1, 128);
            }
            // t2 is h + 1, t3 is t2 + 59, and ~t3 + 2 * t3 is t3 - 1, so t5 is h + 59. A null
            // value therefore hashes to 43 + 59 = 102.
            int t2 = -~h;
            int t3 = ((0x3b | t2) << 1) - (t2 ^ 0x3b);
            int t5 = ~t3 + (t3 << 1);
            int t11 = stateB3;
            int t6 = (t11 ^ 0x15 | t11 & 0x15) << 1;
            int t7 = -(~t11 & 0x15 | t11 & ~0x15);
            stateA3 = ((t6 ^ t7) + ((t7 & t6) << 1)) % 128;
            return t5;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String getValue() {
        int state = stateB3;
        String s = this.value11;
        int a = state & 17;
        int t3 = state ^ 17 | a;
        // The sum works out to state + 17, so stateA3 becomes (stateB3 + 17) % 128.
        stateA3 = ((a ^ t3) + ((t3 & a) << 1)) % 128;
        return s;
    }

    public boolean matchesType(Object o) {
        int state = stateB3;
        int t1 = state & 95;
        // t2 works out to state + 95, so with stateB3 at 1, t2 is 96, which is even, and the type
        // check result is returned.
        int t2 = ((state | 95) & ~t1) - ~-(-(t1 << 1)) - 1;
        int t3 = t2 % 128;
        stateA3 = t3;
        if (t2 % 2 != 0) {
            boolean b = o instanceof StringHolder;
            throw null;
        }
        boolean b = o instanceof StringHolder;
        stateB3 = ((t3 & ~57 | ~t3 & 57) + ((t3 & 57) << 1)) % 128;
        return b;
    }

    public void setValue(String s) {
        int state = stateB3;
        // The value is stored before the counter step, so it is already set even if the odd-parity
        // throw below occurs.
        this.value11 = s;
        int t4 = state ^ 5;
        int t6 = (state & 5) << 1;
        int t3 = (t4 & t6) + (t4 | t6);
        stateA3 = t3 % 128;
        if (t3 % 2 != 0) {
            throw null;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so any throwable passes through unchanged, and
        // callers write throw sneakyThrow(e) to end their control flow.
        throw (T) thrown;
    }
}
