/*
 * Builds its exception message at call time from strings decoded out of int arrays, placing the
 * name of a Class obtained by reflectively invoking a no-argument Object method between a decoded
 * prefix and a decoded suffix.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class SessionException extends ModelException {
    private static int[] mapping = {};

    /**
     * Each pair of ints unpacks into four chars, high 16 bits before low 16, which cipherBlock
     * transforms; the result is then cut to length. For example, ints at index 2 and 3 fill output
     * positions 4 to 7.
     */
    private static String decode(int length, int[] data) {
        char[] block = new char[4];
        char[] output = new char[data.length << 1];
        // Cloning keeps the static mapping unchanged whatever cipherBlock does to key.
        int[] key = (int[]) mapping.clone();
        for (int index = 0; index < data.length; index += 2) {
            int first = data[index];
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = data[index + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            FeistelCipher2.cipherBlock(block, key, false);
            int position = index << 1;
            output[position] = block[0];
            output[position + 1] = block[1];
            output[position + 2] = block[2];
            output[position + 3] = block[3];
        }
        return new String(output, 0, length);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(decode(8, new int[]{}).intern());
            Class type;
            try {
                type = (Class) Object.class.getMethod(decode(8, new int[]{}).intern(), null).invoke(this, null);
            } catch (Throwable e) {
                // A reflective failure is unwrapped so its cause is rethrown when present,
                // otherwise the throwable itself.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            sb.append(type.getName());
            return TextUtil.appendAndBuild(decode(9, new int[]{}), sb);
        } catch (Throwable e) {
            // Any throwable, checked ones included, leaves getMessage unwrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
