/*
 * Checks the app's signing data against a stored reference. It reflectively gets a provider object
 * from the Context and asks it for package info on the context's own package. It then passes data
 * from the first Signature to a hasher object built by a static factory, Base64-encodes the
 * hasher's byte output, and compares the result with a decoded reference string. Every class name,
 * method name and constant string comes from decodeString, which reads the static encodedChars
 * table mixed with seedKey and a per-call key. The static counters stateIndex and stateCounter are
 * rewritten throughout, and decodeString's per-character rule depends on them.
 */
package app.payment3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import arithmetic.BitOps;

public abstract class SignatureVerifier {

    private static int stateIndex;

    private static int stateCounter = 1;

    private static final String NO_VALUE = null;

    /**
     * Source table for decodeString. Each call reads a slice of it chosen by offset and length.
     */
    private static char[] encodedChars = {};

    /**
     * Mixed into every decoded character, multiplied by the character's position.
     */
    private static long seedKey = 2052262386062817210L;

    // Returns false only when the encoded first signature of this package equals the stored reference value;
    // any failure along the way yields true.
    public static boolean isValidSignature(Context context) {
        try {
            int state = stateIndex;
            stateCounter = BitOps.subtractMod((state ^ 7 | state & 7) << 1, ~-(~state & 7 | state & ~7), 1, 128);
            // Any break from this labelled block skips to the code after it, which ends in the
            // true result.
            verification:
            {
                try {
                    // TokenHolder is given a decoded value before any check runs; if that throws,
                    // verification ends with true.
                    TokenHolder.setValue(decodeString(0, 6, '\uab5b').intern());
                } catch (Exception exception) {
                    break verification;
                }
                state = stateCounter;
                stateIndex = BitOps.combineMod(state & 0x7c, state | 0x7c, -1, 128);
                Object provider;
                try {
                    provider = Class.forName(decodeString(6, 23, '\0').intern())
                            .getMethod(decodeString(29, 17, '\0').intern(), (Class<?>[]) null)
                            .invoke(context, (Object[]) null);
                } catch (Throwable thrown) {
                    // Only Exception is caught here. An Error, whether thrown directly or as the
                    // unwrapped cause, escapes to the outer handler and is rethrown instead of
                    // producing true.
                    try {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    } catch (Exception exception) {
                        break verification;
                    }
                }
                String packageName;
                try {
                    packageName = context.getPackageName();
                } catch (Exception exception) {
                    break verification;
                }
                state = stateCounter;
                stateIndex = (((state | 0x25) << 1) - (state ^ 0x25)) % 128;
                PackageInfo packageInfoInstance;
                try {
                    Object[] arguments = new Object[2];
                    // The arguments must match the looked-up signature (String, int): the package
                    // name comes first, then the int flag.
                    arguments[1] = 64;
                    arguments[0] = packageName;
                    packageInfoInstance = (PackageInfo) Class.forName(decodeString(46, 33, '\0').intern())
                            .getMethod(decodeString(79, 14, '\0').intern(), String.class, int.class)
                            .invoke(provider, arguments);
                } catch (Throwable thrown) {
                    try {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    } catch (Exception exception) {
                        break verification;
                    }
                }
                Signature[] signatures;
                int length;
                try {
                    // A null signatures field makes the length read throw, which also ends
                    // verification with true.
                    signatures = packageInfoInstance.signatures;
                    length = signatures.length;
                } catch (Exception exception) {
                    break verification;
                }
                // With no signatures nothing is compared; control falls through past the label and
                // the method returns true.
                if (length > 0) {
                    state = stateCounter;
                    int common = state & 0x4d;
                    int doubled = (state ^ 0x4d | common) << 1;
                    int negated = -((state | 0x4d) & ~common);
                    stateIndex = ((doubled & negated) + (negated | doubled)) % 128;
                    Signature signatureInstance;
                    String selector;
                    try {
                        // Only the first signature is checked; any others are ignored.
                        signatureInstance = signatures[0];
                        selector = decodeString(93, 3, '\u23fc').intern();
                    } catch (Exception exception) {
                        break verification;
                    }
                    stateIndex = (stateCounter + 57) % 128;
                    Object hasher;
                    try {
                        Object[] arguments = {selector};
                        // Invoked with a null target, so the looked-up method must be static; it
                        // takes the decoded selector string.
                        hasher = Class.forName(decodeString(96, 27, '\ufc9a').intern())
                                .getMethod(decodeString(123, 11, '\0').intern(), String.class)
                                .invoke(null, arguments);
                    } catch (Throwable thrown) {
                        try {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        } catch (Exception exception) {
                            break verification;
                        }
                    }
                    state = stateIndex;
                    stateCounter = ((state & 0x6b) + (state | 0x6b)) % 128;
                    Object signatureData;
                    try {
                        signatureData = Class.forName(decodeString(134, 28, '\0').intern())
                                .getMethod(decodeString(162, 11, '\ue198').intern(), (Class<?>[]) null)
                                .invoke(signatureInstance, (Object[]) null);
                    } catch (Throwable thrown) {
                        try {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        } catch (Exception exception) {
                            break verification;
                        }
                    }
                    state = stateIndex;
                    int toggled = state & ~0x1f | ~state & 0x1f;
                    int carried = (state & 0x1f) << 1;
                    stateCounter = ((toggled ^ carried) + ((toggled & carried) << 1)) % 128;
                    // This assignment replaces the stateCounter computed on the line above.
                    stateCounter = (((state | 0x3d) << 1) - (state ^ 0x3d)) % 128;
                    try {
                        Object[] arguments = {signatureData};
                        // Uses the same class as the factory above. The call passes signatureData
                        // as a byte[] into the hasher and discards its return value, so the
                        // hasher's own state carries the input to the next step.
                        Class.forName(decodeString(96, 27, '\ufc9a').intern())
                                .getMethod(decodeString(173, 6, '\u9e3d').intern(), byte[].class)
                                .invoke(hasher, arguments);
                    } catch (Throwable thrown) {
                        try {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        } catch (Exception exception) {
                            break verification;
                        }
                    }
                    state = stateIndex;
                    int shared = state & 0x69;
                    int combined = state ^ 0x69 | shared;
                    // Simplifies to stateIndex + 105; the following lines set stateIndex to that
                    // value + 89, mod 128.
                    int next = (((shared | combined) << 1) - (combined ^ shared)) % 128;
                    stateCounter = next;
                    int masked = next & 0x59;
                    int joined = -(-(next | 0x59));
                    stateIndex = ((masked & joined) + (masked | joined)) % 128;
                    byte[] byteArray;
                    try {
                        byteArray = (byte[]) Class.forName(decodeString(96, 27, '\ufc9a').intern())
                                .getMethod(decodeString(179, 6, '\u77f3').intern(), (Class<?>[]) null)
                                .invoke(hasher, (Object[]) null);
                    } catch (Throwable thrown) {
                        try {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        } catch (Exception exception) {
                            break verification;
                        }
                    }
                    boolean verifyEquals;
                    try {
                        String encoded = Base64Codec.encodeBytes(byteArray);
                        // equals is called on the decoded reference, so a null encoded value
                        // yields false instead of throwing.
                        verifyEquals = decodeString(185, 40, '\u45b1').intern().equals(encoded);
                    } catch (Exception exception) {
                        break verification;
                    }
                    boolean shouldProceed;
                    // A mismatch returns true and a match returns false.
                    if (!verifyEquals) {
                        state = stateIndex;
                        stateCounter = ((state ^ 0x2d) + ((state & 0x2d) << 1)) % 128;
                        shouldProceed = true;
                    } else {
                        state = stateCounter;
                        stateIndex = (((state | 0x3b) << 1) - (state ^ 0x3b)) % 128;
                        shouldProceed = false;
                    }
                    state = stateCounter;
                    int sum = ((state | 0x10) << 1) - (state ^ 0x10);
                    int result = ~sum + (sum << 1);
                    stateIndex = result % 128;
                    if (result % 2 != 0) {
                        int unused = 92 / 0;
                    }
                    return shouldProceed;
                }
                state = stateIndex;
                int flipped = state ^ 0x2f;
                stateCounter = BitOps.subtractMod((state & 0x2f | flipped) << 1, ~-flipped, 1, 128);
            }
            state = stateIndex;
            // Equals stateIndex + 11.
            int finalValue = ((state | 0xc) << 1) - (state ^ 0xc) - 1;
            stateCounter = finalValue % 128;
            if (finalValue % 2 == 0) {
                throw null;
            }
            return true;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes an entry of the encoded character table.
    private static String decodeString(int offset, int len, char key) {
        char[] decoded = new char[len];
        // stateCounter is set once here and never changes inside the loop, so the parity of
        // stateCounter + 81 picks the same branch for every character of a call. Starting from
        // stateIndex = 0: stateCounter is 37 and the sum 118 is even, so the XOR branch runs.
        stateCounter = (stateIndex + 37) % 128;
        int position = 0;
        while (position < len) {
            int next = stateCounter + 81;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                decoded[position] = (char) (int) ((encodedChars[offset * position] - position / seedKey) * key);
                position += 61;
                continue;
            }
            // Table char XOR (position * seedKey) XOR key, computed as a long, then cut to its low
            // 16 bits by the casts. At position 0 the seedKey term is zero, so only the key is
            // applied.
            decoded[position] = (char) (int) (encodedChars[offset + position] ^ position * seedKey ^ key);
            position++;
        }
        return new String(decoded);
    }

    /**
     * Same erased-cast technique as elsewhere: lets checked throwables leave isValidSignature
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
