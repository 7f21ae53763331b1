/*
 * Provides an exception message assembled from text that rearrangeChars decodes out of the static
 * charTable. The message places the runtime class name of this exception between that decoded
 * text. getMessage finds the class by calling, through reflection, a no-argument method of Object
 * whose name is also decoded. Any throwable raised while building the message, checked or not, is
 * rethrown unchanged through sneakyThrow.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

import java.io.UnsupportedEncodingException;

public class ErrorMessageProvider extends ModelException {

    // control-flow counters
    private static int counter;
    private static int state = 1;
    /**
     * This table is the only source of decoded text. The params passed to rearrangeChars select a
     * slice of it.
     */
    private static char[] charTable = {};


    /**
     * params must hold four ints: a start index, a length, a subtraction amount and a rotation
     * amount. The steps run in this order: copy the slice, mix it with data if data is non-null,
     * rotate, reverse if asked, then subtract.
     */
    private static String rearrangeChars( final int[] params, boolean reverse, final String data) throws UnsupportedEncodingException {
        state = (counter + 77) % 128;
        byte[] data_BYTES = (data == null ? null : data.getBytes(""));

        int index = params[0];
        int stringLength = params[1];
        int shiftAmount = params[2];
        int reverseAmount = params[3];

        char[] output;
        char[] clone = new char[stringLength];
        // The slice index..index+length must lie inside charTable, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(charTable, index, clone, 0, stringLength);

        if (data_BYTES != null) {
            int next = counter + 33;
            state = next % 128;
            char lastChar;
            int position;
            if (next % 2 == 0) {
                output = new char[stringLength];
                lastChar = 0;
                position = 1;
            } else {
                output = new char[stringLength];
                position = 0;
                lastChar = 0;
            }
            while (position < stringLength) {
                // data must hold at least stringLength bytes. With flag 1 and an odd branch value,
                // a char becomes 2c+1 minus the previous output char, so c=5 and a previous char
                // of 3 give 8. Any other flag gives 2c minus the previous char, which here gives
                // 7.
                if (data_BYTES[position] == 1) {
                    int branch = counter + 111;
                    state = branch % 128;
                    if (branch % 2 == 0)
                        output[position] = (char) (clone[position] + lastChar);
                    else
                        output[position] = (char) ((clone[position] << 1) + 1 - lastChar);
                } else {
                    output[position] = (char) ((clone[position] << 1) - lastChar);
                }
                // Each output char feeds the next position's formula, so the chars cannot be
                // computed independently.
                lastChar = output[position];

                position++;
                counter = (state + 113) % 128;
            }
            clone = output;
        }

        if (reverseAmount > 0) {
            int next = counter + 29;
            state = next % 128;
            if (next % 2 == 0) {
                output = new char[stringLength];
                System.arraycopy(clone, 1, output, 0, stringLength);
                System.arraycopy(output, 1, clone, stringLength * reverseAmount, reverseAmount);
                System.arraycopy(output, reverseAmount, clone, 1, stringLength - reverseAmount);
            }
            else {
                // This path rotates left by reverseAmount. For example, "abcde" with 2 becomes
                // "cdeab". reverseAmount must not exceed stringLength.
                output = new char[stringLength];
                System.arraycopy(clone, 0, output, 0, stringLength);
                System.arraycopy(output, 0, clone, stringLength - reverseAmount, reverseAmount);
                System.arraycopy(output, reverseAmount, clone, 0, stringLength - reverseAmount);
            }
        }

        // Reversal acts on the rotated text, so swapping the two steps would change the result.
        if (reverse) {
            output = new char[stringLength];
            for (int position = 0; position < stringLength; position++) {
                output[position] = clone[stringLength - position - 1];
            }
            clone = output;
        }

        if (shiftAmount > 0) {
            counter = (state + 59) % 128;
            for (int position = 0; position < stringLength; position++) {
                state = (counter + 25) % 128;
                // Subtraction is done in char arithmetic, so a value below zero wraps around
                // modulo 65536.
                clone[position] -= params[2];
            }
        }
        return new String(clone);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder sb = new StringBuilder()
                    .append(rearrangeChars(new int[]{}, false, "").intern());
            int start = counter;
            state = counters.CounterMath.step((start | 0x3c) << 1, start ^ 0x3c, -1, 128);
            Class clazz;
            try {
                // The decoded name is looked up as a public no-argument method of Object and
                // invoked on this exception, and the result is cast to Class. If invocation fails,
                // its cause is rethrown, so callers see the underlying exception rather than the
                // reflective wrapper.
                clazz = (Class) Object.class.getMethod(rearrangeChars(new int[]{}, false, "").intern(), (Class[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }
            sb = sb.append(clazz.getName());
            String message = TextUtil.appendAndBuild(rearrangeChars(new int[]{}, false, ""), sb);
            int next = counter + 119;
            state = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return message;
        } catch (Throwable undeclared) {
            // sneakyThrow never returns. Writing throw here only lets the method end without a
            // return value.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it is not checked at run time and the original throwable
        // propagates as is.
        throw (T) thrown;
    }
}
