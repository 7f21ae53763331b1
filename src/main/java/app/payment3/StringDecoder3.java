/*
 * An exception whose getMessage joins three parts: a prefix from decode, the name of a class
 * obtained by reflectively invoking a no-argument method on this object, and a suffix added by
 * TextUtil.appendAndBuild. decode slices characters out of the static charTable and transforms
 * them in up to four stages. Two static counters shared by all instances change along the way.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

import java.nio.charset.Charset;

public class StringDecoder3 extends ModelException {

    private static char[] charTable = {};

    private static int stateIndex = 1;
    private static int stateCounter = 0;

    /**
     * Returns the detail message string of this throwable.
     *
     * @return the detail message string of this {@code Throwable} instance
     */
    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder(StringDecoder3.decode("", new int[]{}, true).intern());
            stateIndex = (((stateCounter | 0x2f) << 1) - (stateCounter ^ 0x2f)) % 128;
            stateCounter = (stateIndex + 11) % 128;
            Class<?> ownerClass;
            try {
                // Reflective no-argument call on this object, named by encoded text
                ownerClass = (Class<?>) Object.class
                        .getMethod(StringDecoder3.decode("", new int[]{}, true).intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable e) {
                // Reflection wraps a failure of the invoked method in InvocationTargetException;
                // rethrowing its cause surfaces the original error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder withName = builder.append(ownerClass.getName());
            String message = TextUtil.appendAndBuild(StringDecoder3.decode(null, new int[]{}, true), withName);
            stateCounter = (stateIndex + 81) % 128;
            return message;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * keys holds the start index into charTable, the slice length, a subtractive offset and a
     * rotation count, in that order.
     */
    private static String decode(String textSource, int[] keys, boolean useCharBased){
        byte[] stream = null;
        if (textSource != null) {
            int next = stateIndex + 103;
            stateCounter = next % 128;
            if (next % 2 != 0) {
                // ISO-8859-1 encodes each character as one byte, so stream has one flag byte per
                // input character and must be at least length long.
                textSource.getBytes(Charset.forName("ISO-8859-1"));
                throw null;
            }
            stream = textSource.getBytes(Charset.forName("ISO-8859-1"));
        }
        char[] operativeTable = charTable;
        int[] p = keys;
        int shift = p[0];
        int length = p[1];
        int charOffset = p[2];
        int reverseSpare = p[3];
        char[] segment = new char[length];
        System.arraycopy(operativeTable, shift, segment, 0, length);
        if (stream != null) {
            char[] processed = new char[length];
            char prev = 0;
            int c = 0;
            // Each output char is twice the table char minus the previous output, plus one where
            // the flag byte is 1; e.g. 'A' (65) with previous 0 and flag 1 gives 131, which
            // becomes the next previous.
            while (c < length) {
                if (stream[c] == 1) {
                    processed[c] = (char) ((((segment[c] << 1) + 1) - prev));
                } else {
                    processed[c] = (char) (((segment[c] << 1) - prev));
                    stateCounter = (stateIndex + 3) % 128;
                }
                prev = processed[c];
                ++c;
            }
            segment = processed;
        }
        // Rotates left by reverseSpare: "abcde" with 2 becomes "cdeab", because the first two
        // chars move to the end.
        if (reverseSpare > 0) {
            stateIndex = (stateCounter + 109) % 128;
            char[] buf = new char[length];
            System.arraycopy(segment, 0, buf, 0, length);
            System.arraycopy(buf, 0, segment, length - reverseSpare, reverseSpare);
            System.arraycopy(buf, reverseSpare, segment, 0, length - reverseSpare);
        }
        if (useCharBased) {
            char[] reversedSegment = new char[length];
            int l = 0;
            while (l < length) {
                reversedSegment[l] = segment[length - l - 1];
                ++l;
            }
            segment = reversedSegment;
        }
        if (charOffset > 0) {
            int m = 0;
            while (m < length) {
                stateIndex = (stateCounter + 97) % 128;
                // Subtracts keys[2], the same value as charOffset.
                segment[m] = (char) (segment[m] - keys[2]);
                ++m;
            }
        }
        return new String(segment);
    }

    /**
     * The unchecked cast to T is erased, so a checked throwable passes through unchanged, and the
     * return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
