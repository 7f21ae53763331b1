/*
 * Makes a wrapper's identity follow the CardDetails it holds. equals compares two wrappers by
 * invoking a reflectively resolved one-argument Object method on the held values. hashCode invokes
 * a no-argument Object method on the held value and adds 59. Every method reads and rewrites the
 * static counterA and counterB, which all instances and threads share, and several branch on the
 * parity of the new value. Exceptions from reflection or arithmetic are unwrapped or passed on
 * unchanged through rethrow.
 */
package app.payment3;

/**
 * Wraps a {@link CardDetails}; equality and hashing follow the wrapped instance.
 */
public class DelegateWrapper extends BaseSession3 {
    /**
     * Static counters shared by every instance; each method advances them modulo 128.
     */
    private static int counterA = 1;
    /**
     * Key passed to CharShuffler.shuffleByMask and multiplied into each character position in
     * decodeString.
     */
    private static long decodeKey = 1268655431689001896L;
    private static int counterB = 0;
    private CardDetails delegate;

    public DelegateWrapper(CardDetails delegate) {
        this.delegate = delegate;
    }

    /**
     * The shuffled array must hold at least four chars, or String(char[], int, int) rejects the
     * negative count; the first four chars serve only as a repeating key and are dropped from the
     * result.
     */
    private static String decodeString(String encoded) {
        Object source = encoded;
        int step = counterB + 123;
        counterA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        if (encoded != null) {
            source = encoded.toCharArray();
            counterB = (counterA + 81) % 128;
        }
        char[] chars = (char[]) source;
        char[] decoded = CharShuffler.shuffleByMask(decodeKey, chars);
        for (int index = 4; index < decoded.length; index++) {
            // XOR with a long widens to long, and the cast keeps the low 16 bits; position 4 uses
            // (4-4)*decodeKey = 0, so it is XORed only with decoded[0].
            decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * decodeKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }
    
    @Override
    public boolean equals(Object o) {
        try {
            int seed = counterB;
            int shared = seed & 0x71;
            // Adding seed & 0x71 to seed | 0x71 equals seed + 113, so seed 0 gives counterA 113.
            counterA = (shared + (seed ^ 0x71 | shared)) % 128;
            if (o == this) {
                int either = seed | 9;
                int doubled = either << 1;
                int negated = -(either & ~(seed & 9));
                // This reduces to seed + 9, and the next step to next + 7; seed 0 gives 9, then
                // 16, which is even, so true is returned.
                int next = ((doubled & negated) + (negated | doubled)) % 128;
                counterA = next;
                int step = ((next | 8) << 1) - (next ^ 8) - 1;
                counterB = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                return true;
            }
            if (!(o instanceof DelegateWrapper)) {
                int next = ((seed & 3) + (seed | 3)) % 128;
                counterA = next;
                int step = (next & 6) + (next | 6) - 1;
                counterB = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                return false;
            }
            DelegateWrapper other = (DelegateWrapper) o;
            // Asks the other object whether it accepts this one, so a subclass that overrides
            // canEqual can refuse to equal a plain DelegateWrapper.
            if (!other.canEqual(this)) {
                int current = counterA;
                counterB = (current + 39) % 128;
                int common = current & 5;
                int step = common - ~(current ^ 5 | common) - 1;
                counterB = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                return false;
            }
            CardDetails thisDelegate = getDelegate();
            CardDetails otherDelegate = other.getDelegate();
            // Breaking out of this block means the held values match and leads to return true;
            // reaching its end returns false. Two nulls match, while a null on only one side does
            // not.
            matched:
            {
                if (thisDelegate == null) {
                    int current = counterB;
                    int common = current & 0x5f;
                    int next = Arith.Ops.differenceMod(common, ~(current ^ 0x5f | common), 1, 128);
                    counterA = next;
                    if (otherDelegate == null) {
                        break matched;
                    }
                    next += 49;
                    counterB = next % 128;
                } else {
                    int current = counterB;
                    int common = current & 0x39;
                    int doubled = (current ^ 0x39 | common) << 1;
                    int negated = -((current | 0x39) & ~common);
                    int step = ((doubled | negated) << 1) - (negated ^ doubled);
                    counterA = step % 128;
                    int parity = step % 2;
                    try {
                        if (parity == 0) {
                            Object[] arguments = new Object[0];
                            arguments[1] = otherDelegate;
                            Class<Object> objectClass = Object.class;
                            String methodName = decodeString("").intern();
                            Class[] parameterTypes = new Class[1];
                            parameterTypes[1] = Object.class;
                            if ((Boolean) objectClass.getMethod(methodName, parameterTypes).invoke(thisDelegate, arguments)) {
                                break matched;
                            }
                        } else {
                            // The held value's method, resolved on Object with one Object
                            // parameter, decides equality; its Boolean result is unboxed.
                            Object[] arguments = {otherDelegate};
                            if ((Boolean) Object.class
                                    .getMethod(decodeString("")
                                    .intern(), Object.class).invoke(thisDelegate, arguments)) {
                                break matched;
                            }
                        }
                    } catch (Throwable e) {
                        // Method.invoke wraps the invoked method's exceptions in
                        // InvocationTargetException, so the cause is rethrown; reflection errors
                        // without a cause are rethrown as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                int current = counterB;
                int step = (current ^ 0x1e) + ((current & 0x1e) << 1) - 1;
                counterA = step % 128;
                if (step % 2 == 0) {
                    int trap = 17 / 0;
                }
                return false;
            }
            int current = counterB;
            int doubled = (current | 0x79) << 1;
            int negated = -(~current & 0x79 | current & ~0x79);
            counterA = ((doubled & negated) + (negated | doubled)) % 128;
            return true;
        } catch (Throwable undeclared) {
            // equals cannot declare Throwable, so rethrow hands any caught throwable to the caller
            // unwrapped.
            throw rethrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            int seed = counterA + 80;
            // ~seed + 2*seed equals seed - 1, so counterB becomes counterA + 79 mod 128.
            counterB = (~seed + (seed << 1)) % 128;
            CardDetails delegateValue = getDelegate();
            int delegateHash;
            if (delegateValue == null) {
                int step = counterA + 117;
                counterB = step % 128;
                // A null delegate hashes to a fixed value picked by the parity of counterA + 117:
                // with counterA 0 the step is 117, which is odd, giving delegateHash 8 and a
                // returned hash of 67.
                delegateHash = step % 2 != 0 ? 8 : 43;
            } else {
                counterA = (counterB + 39) % 128;
                try {
                    // Class.getMethod treats a null parameter-type array as empty, and invoke
                    // accepts null arguments for a no-argument method.
                    delegateHash = (Integer) Object.class
                            .getMethod(decodeString("")
                            .intern(), (Class<?>[]) null).invoke(delegateValue, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int current = counterB;
                counterA = ((current & 0x29) + (current | 0x29)) % 128;
            }
            int value = -(-delegateHash);
            int exclusive = ~value & 0x3b | value & ~0x3b;
            int carry = (value & 0x3b) << 1;
            // The XOR part plus the carry part equals value + 59, wrapping on int overflow; a
            // delegate hash of 100 gives 159.
            int hash = (exclusive ^ carry) + ((carry & exclusive) << 1);
            int current = counterB;
            int doubled = (current | 0x3d) << 1;
            int negated = -(~current & 0x3d | current & ~0x3d);
            counterA = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            return hash;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Accepts any DelegateWrapper, subclasses included; counterA becomes counterB + 97, and an
     * even result ends in ArithmeticException, which propagates because this method has no catch.
     */
    public boolean canEqual(Object o) {
        int seed = counterB;
        int common = seed & 0x61;
        int step = ((seed ^ 0x61 | common) << 1) - ((seed | 0x61) & ~common);
        int next = step % 128;
        counterA = next;
        int parity = step % 2;
        boolean matches = o instanceof DelegateWrapper;
        if (parity == 0) {
            int trap = 97 / 0;
        }
        next += 105;
        counterB = next % 128;
        if (next % 2 != 0) {
            int trap = 95 / 0;
        }
        return matches;
    }

    public CardDetails getDelegate() {
        int next = (counterB + 85) % 128;
        counterA = next;
        CardDetails c = delegate;
        int common = next & 0x45;
        int doubled = (next ^ 0x45 | common) << 1;
        int negated = -((next | 0x45) & ~common);
        int step = (doubled ^ negated) + ((negated & doubled) << 1);
        counterB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
