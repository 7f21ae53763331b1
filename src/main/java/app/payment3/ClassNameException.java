package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class ClassNameException extends ModelException {

    private static int stateSeed = 1;
    private static char xorKey = 4;
    private static int scratch = 0;
    private static char[] charTable;
    static {
        xorKey = 0x04;
        charTable = new char[]{};
    }

    private static String decodeChars(String text, byte shift, int length) {
        Object original = text;
        int seed = stateSeed + 91;
        scratch = seed % 128;
        if (seed % 2 != 0) {
            throw null;
        }
        original = text != null ? text.toCharArray() : original;
        char[] chars = (char[]) original;
        char[] table = charTable;
        char key = xorKey;
        char[] result = new char[length];
        if (length % 2 != 0) {
            scratch = (stateSeed + 17) % 128;
            result[--length] = (char) (chars[length] - shift);
            stateSeed = (scratch + 5) % 128;
        }
        if (length > 1) {
            for (int j = 0; j < length; j += 2) {
                char first = chars[j];
                int secondIndex = j + 1;
                char second = chars[secondIndex];
                if (first == second) {
                    scratch = (stateSeed + 91) % 128;
                    result[j] = (char) (first - shift);
                    result[secondIndex] = (char) (second - shift);
                } else {
                    int q1 = GridMath.quotient(first, key), r1 = GridMath.remainder(first, key),
                            q2 = GridMath.quotient(second, key), r2 = GridMath.remainder(second, key);
                    if (r1 == r2) {
                        int w1 = GridMath.wrapIndex(q1, key), w2 = GridMath.wrapIndex(q2, key),
                                idx1 = GridMath.multiplyAdd(w1, r1, key), idx2 = GridMath.multiplyAdd(w2, r2, key);
                        result[j] = table[idx1];
                        result[secondIndex] = table[idx2];
                    } else if (q1 == q2) {
                        scratch = (stateSeed + 7) % 128;
                        int w1 = GridMath.wrapIndex(r1, key), w2 = GridMath.wrapIndex(r2, key),
                                idx1 = GridMath.multiplyAdd(q1, w1, key), idx2 = GridMath.multiplyAdd(q2, w2, key);
                        result[j] = table[idx1];
                        result[secondIndex] = table[idx2];
                    } else {
                        int idx1 = GridMath.multiplyAdd(q1, r2, key), idx2 = GridMath.multiplyAdd(q2, r1, key);
                        result[j] = table[idx1];
                        result[secondIndex] = table[idx2];
                        scratch = (stateSeed + 121) % 128;
                    }
                }
            }
        }
        return new String(result);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder(decodeChars("", (byte) 110, 8).intern());
            scratch = (((stateSeed | 55) << 1) - (stateSeed ^ 55)) % 128;
            Class message;
            try {
                message = (Class) Object.class.getMethod(decodeChars("", (byte) 124, 8).intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }

            StringBuilder withName = builder.append(message.getName());
            String text = TextUtil.appendAndBuild(decodeChars("", (byte) 66, 9), withName);
            int next = stateSeed + 116;
            int mixed = ~next + (next << 1);
            scratch = mixed % 128;
            if (mixed % 2 != 0) {
                int trap = 35 / 0;
            }

            return text;
        } catch (Throwable failure) {
            throw rethrowUnchecked(failure);
        }
    }

    // Lets a checked throwable pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
