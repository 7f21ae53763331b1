/*
 * Exception that carries a caller-supplied detail string. getMessage joins a decoded prefix, the
 * name of the Class returned by a no-argument Object method looked up by decoded name and invoked
 * on this exception, a decoded separator, and the detail. decodeText rebuilds text from the static
 * encodedChars table under a four-value layout. Checked exceptions thrown along the way leave as
 * unchecked throws through rethrowUnchecked. Static cursors cursorA and cursorB are shared with
 * every call.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class DetailedException extends ModelException {
    private static int cursorA = 0;
    private static int cursorB = 1;
    private static char[] encodedChars = {};

    private final String detail;

    public DetailedException(String detail) {
        this.detail = detail;
    }

    // Decodes an entry of the encoded character table described by layout (start, length, shift, rotation).
    private static String decodeText(String pattern, int[] layout, boolean reverse) {
        try {
            Object source = pattern;
            int counter = cursorB;
            cursorA = (counter + 39) % 128;
            // A null pattern leaves source null, so the per-character bit step below is skipped.
            // Otherwise each byte of the ISO-8859-1 encoding supplies one bit per output position.
            if (pattern != null) {
                counter += 11;
                cursorA = counter % 128;
                if (counter % 2 != 0) {
                    pattern.getBytes("ISO-8859-1");
                    throw null;
                }
                source = pattern.getBytes("ISO-8859-1");
            }
            byte[] bits = (byte[]) source;
            int index = 0;
            int start = layout[0];
            int length = layout[1];
            int shift = layout[2];
            int rotation = layout[3];
            char[] table = encodedChars;
            char[] chars = new char[length];
            // start + length must lie within the table, or arraycopy throws.
            System.arraycopy(table, start, chars, 0, length);
            if (bits != null) {
                char[] unpacked = new char[length];
                char previous = '\0';
                for (int position = 0; position < length; position++) {
                    cursorA = (cursorB + 65) % 128;
                    if (bits[position] == 1) {
                        // Each output is twice the table char plus the bit, minus the previous
                        // output. For chars {3, 5} and bits {1, 0}: 2*3 + 1 - 0 = 7, then 2*5 - 7
                        // = 3.
                        unpacked[position] = (char) ((chars[position] << 1) + 1 - previous);
                    } else {
                        unpacked[position] = (char) ((chars[position] << 1) - previous);
                    }
                    previous = unpacked[position];
                }
                chars = unpacked;
            }
            // Rotates left by rotation places. For "abcde" with rotation 2, the first two chars
            // move to the end, giving "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int position = 0; position < length; position++) {
                    reversed[position] = chars[length - position - 1];
                }
                chars = reversed;
            }
            // The shift is subtracted from every char last, after unpacking, rotation and
            // reversal, so the order of these steps must be kept.
            if (shift > 0) {
                while (index < length) {
                    chars[index] -= layout[2];
                    index++;
                    cursorB = (cursorA + 61) % 128;
                }
            }
            return new String(chars);
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder()
                    .append(decodeText("", new int[]{}, true).intern());
            int localCursor = cursorA;
            // This line and the next two set cursorB to (cursorA + 45) % 128.
            int highBits = localCursor ^ 0x2d;
            int lowBits = (localCursor & 0x2d) << 1;
            cursorB = ((highBits & lowBits) + (lowBits | highBits)) % 128;
            Class<?> targetClass;
            try {
                int[] layout = {};
                targetClass = (Class<?>) Object.class.getMethod(decodeText("", layout, true).intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable e) {
                // Reflective calls wrap the target's failure; rethrowing the cause surfaces the
                // original error instead of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String message = builder.append(targetClass.getName())
                    .append(decodeText("",
                    new int[]{}, true).intern()).append(detail).toString();
            int loopCursor = cursorA;
            int shared = loopCursor & 0x45;
            // exclusive is cursorA ^ 69 and doubled is 2 * (cursorA & 69), so loopSize equals
            // cursorA + 69.
            int exclusive = (loopCursor | 0x45) & ~shared;
            int doubled = -(-(shared << 1));
            int loopSize = (exclusive & doubled) + (exclusive | doubled);
            cursorB = loopSize % 128;
            if (loopSize % 2 == 0) {
                throw null;
            }
            return message;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Erasure turns the cast into a no-op, so any Throwable is thrown without being declared. The
     * RuntimeException return type lets callers write throw rethrowUnchecked(x) so the compiler
     * treats the branch as ending.
     */
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrowUnchecked(Throwable var0) throws T {
        throw (T) var0;
    }
}
