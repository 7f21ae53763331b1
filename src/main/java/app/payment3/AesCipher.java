/*
 * Decrypts a byte array through a cipher object that is reached only by reflection. decrypt looks
 * up a class and method by names from decodeString and builds an instance from the mode's value
 * string. It then feeds that instance the data and returns the bytes of a final no-argument call.
 * decodeString runs char pairs through TeaCipher.decryptPairs with four static key chars. The
 * static counters counter and position are rewritten along the way but never feed into the
 * returned bytes.
 */
package app.payment3;

import java.security.GeneralSecurityException;

public class AesCipher implements BlockCipher2 {

    /**
     * The four chars go to TeaCipher.decryptPairs in the order keyD, keyC, keyA, keyB, so changing
     * any of them changes every decoded name.
     */
    private static char keyA = '\u8c4e', keyB = '\u5d54', keyC = '\u1489', keyD = '\u3210';
    private static int counter = 1;
    private static int position;

    /**
     * Three reflective calls must run in this order: create the object from mode.getValue(), pass
     * it data, then return the byte[] of a no-argument call. A null mode fails at getValue, before
     * any lookup.
     */
    @Override
    public byte[] decrypt(final byte[] data, final BlockCipher2.Channel mode) throws GeneralSecurityException {
        try {
            String name = mode.getValue();
            position = (counter + 17) % 128;
            Object cipher = null;
            // Each catch rethrows getCause() when one exists, so callers see the exception raised
            // inside the invoked method rather than the reflective wrapper.
            try {
                // invoke(null, ...) means the looked-up method is static; its return value is the
                // receiver for the next two calls.
                cipher = Class.forName(decodeString("").intern()).getMethod(decodeString("").intern(), String.class).invoke(null, name);
            } catch (Throwable e) { Throwable cause = e.getCause(); if (cause != null) { throw cause; } else { throw e; } }
            counter = (position + 91) % 128;
            try {
                // The return value is discarded; this call is made only for its effect on the
                // cipher object.
                Class.forName(decodeString("").intern()).getMethod(decodeString("").intern(), byte[].class).invoke(cipher, data);
            } catch (Throwable e) { Throwable cause = e.getCause(); if (cause != null) { throw cause; } else { throw e; } }
            try {
                return (byte[]) Class.forName(decodeString("").intern()).getMethod(decodeString("").intern()).invoke(cipher);
            } catch (Throwable e) { Throwable cause = e.getCause(); if (cause != null) { throw cause; } else { throw e; } }
        } catch (Throwable undeclared) {
            // GeneralSecurityException is declared, but anything caught here, checked or not,
            // leaves through sneakyThrow with its type unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    // Decodes char pairs; the first decoded char holds the length of the result.
    private static String decodeString(String value) {
        char[] input = (value != null) ? value.toCharArray() : null;
        char[] output = new char[input.length];
        // Each step reads input[i + 1], so an odd input length ends in
        // ArrayIndexOutOfBoundsException, and a null value fails earlier on input.length.
        for (int i = 0; i < input.length; i += 2) {
            char[] pairs = new char[2];
            pairs[0] = input[i];
            pairs[1] = input[i + 1];
            TeaCipher.decryptPairs(pairs, keyD, keyC, keyA, keyB);
            output[i] = pairs[0];
            output[i + 1] = pairs[1];
            position = (counter + 47) % 128;
        }
        // output[0] is used as a count starting at index 1, so it must not exceed the input length
        // minus one or the String constructor throws.
        String result = new String(output, 1, output[0]);
        position = (counter + 41) % 128;
        return result;
    }
}
