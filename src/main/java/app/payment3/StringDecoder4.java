/*
 * An exception type whose getMessage joins a decoded prefix, the runtime class name of the
 * exception and a decoded suffix. The private decode rebuilds each piece from a slice of the
 * static char table through up to four steps chosen by its arguments. getMessage rethrows any
 * failure unchecked, and the static ints state and lastIndex are advanced along the way modulo
 * 128.
 */
package app.payment3;

import java.io.UnsupportedEncodingException;

import com.cysafen.cbp.generic.common.model.ModelException;

public class StringDecoder4 extends ModelException {
    private static int lastIndex;
    private static int state = 1;
    private static char[] table = {};

    /**
     * indices must hold at least four ints: the start and length of the table slice, a value
     * subtracted from each char when positive, and a left-rotation amount when positive. The steps
     * run in order: recurrence, rotation, reversal when flag is set, then subtraction.
     */
    private static String decode(int[] indices, boolean flag, String s) throws UnsupportedEncodingException {
        byte[] bytes = null;
        if (s != null) {
            bytes = s.getBytes("");
        }

        int start = indices[0];
        int length = indices[1];
        int offset = indices[2];
        int shift = indices[3];

        char[] copy = new char[length];
        System.arraycopy(table, start, copy, 0, length);

        char[] result = copy;

        if (bytes != null) {
            int s1 = state;
            int temp = s1 + 81;
            lastIndex = temp % 128;
            int rem = temp % 2;

            char[] output = new char[length];
            int acc = 0;

            // Each char becomes twice the table char minus the previous output, plus one where the
            // byte is 1. For example, table chars 3 and 5 with bytes 1 and 0 give 7, then 10 - 7 =
            // 3.
            for (int i = 0; i < length; i++) {
                if (bytes[i] == 1) {
                    output[i] = (char) ((result[i] << 1) + 1 - acc);
                    state = (lastIndex + 0x21) % 128;
                } else {
                    output[i] = (char) (2 * result[i] - acc);
                }
                acc = output[i];
            }
            result = output;
        }

        if (shift > 0) {
            char[] temp = new char[length];
            System.arraycopy(result, 0, temp, 0, length);
            // Rotates left by shift: with length 5 and shift 2, abcde becomes cdeab.
            int split = length - shift;
            System.arraycopy(temp, 0, result, split, shift);
            System.arraycopy(temp, shift, result, 0, split);
        }

        if (flag) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }

        if (offset > 0) {
            int s2 = state;
            int temp2 = s2 + 0x29;
            lastIndex = temp2 % 128;

            for (int i = 0; i < length; i++) {
                result[i] -= indices[2];
            }
        }

        return new String(result);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(decode(new int[]{}, true, "").intern());

            int s = lastIndex;
            state = ((s & 0xd) + (s | 0xd)) % 128;

            Class<?> clazz;
            try {
                int[] dummy = new int[]{};
                // Reflective Object method call on this instance, returning its class.
                clazz = (Class<?>) Object.class.getMethod(decode(dummy, false, "").intern()).invoke(this);
            } catch (Throwable t) {
                // Method.invoke wraps errors from the invoked method in InvocationTargetException,
                // so the cause is rethrown when there is one.
                Throwable cause = t.getCause();
                if (cause != null) throw cause;
                else throw t;
            }

            StringBuilder sb = builder.append(clazz.getName());
            String result = StringHelper.appendInterned(decode(new int[]{}, false, ""), sb);

            int s2 = state;
            int temp2 = s2 + 23;
            lastIndex = temp2 % 128;
            int rem2 = temp2 % 2;
            if (((rem2 & 1) != 0)) {
                throw new NullPointerException();
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
