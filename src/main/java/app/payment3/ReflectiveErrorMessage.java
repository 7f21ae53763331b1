/*
 * A ModelException whose message joins three things: a leading text from unscrambleText, the
 * runtime class name found by a reflective no-argument call on Object, and a trailing text added
 * through StringHelper.appendInterned. unscrambleText copies a slice of the static virtualMemory
 * table and applies up to four stages in a fixed order.
 */
package app.payment3;

import java.io.UnsupportedEncodingException;

import com.cysafen.cbp.generic.common.model.ModelException;

public class ReflectiveErrorMessage extends ModelException {
    private static char[] virtualMemory = new char[]{};

    /**
     * meta holds the address, length, mode and rotation, in that order. The working slice is
     * virtualMemory from address up to address plus length.
     */
    private static String unscrambleText(int[] meta, boolean reversed, String input) {
        byte[] data;
        try {
            data = input != null ? input.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        int address = meta[0], length = meta[1], mode = meta[2], rotation = meta[3];
        char[] workBuffer = new char[length];
        System.arraycopy(virtualMemory, address, workBuffer, 0, length);

        if (data != null) {
            char[] decrypted = new char[length];
            char previous = 0;
            for (int i = 0; i < length; i++) {
                // Each char is twice the stored char, plus one when the input byte is 1, minus the
                // previous result. For example, stored 5, byte 1 and previous 3 give 10 + 1 - 3 =
                // 8. The input needs a byte for every index below length.
                if (data[i] == 1) {
                    decrypted[i] = (char) ((workBuffer[i] << 1) + 1 - previous);
                } else {
                    decrypted[i] = (char) ((workBuffer[i] << 1) - previous);
                }
                previous = decrypted[i];
            }
            workBuffer = decrypted;
        }

        // Moves the first rotation chars to the end, so abcde with rotation 2 becomes cdeab.
        if (rotation > 0) {
            char[] left = new char[length];
            System.arraycopy(workBuffer, 0, left, 0, length);
            System.arraycopy(left, 0, workBuffer, length - rotation, rotation);
            System.arraycopy(left,  rotation, workBuffer, 0, length - rotation);
        }

        // Reversal runs after rotation, so the order of these two stages changes the result.
        if (reversed) {
            char[] reversedBuffer = new char[length];
            for (int i = 0; i < length; i++) {
                reversedBuffer[i] = workBuffer[length - i - 1];
            }
            workBuffer = reversedBuffer;
        }

        // Subtracts mode from every char, so mode both switches this stage on and sets the amount.
        if (mode > 0) {
            for (int i = 0; i < length; i++) {
                workBuffer[i] -= meta[2];
            }
        }

        return new String(workBuffer);
    }

    @Override
    public String getMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append(unscrambleText(new int[] {}, true, "").intern());
        Class<?> type;
        try {
            // the runtime class is looked up reflectively
            type = (Class<?>) Object.class.getMethod(unscrambleText(new int[] {}, true, "").intern()).invoke(this);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            // As in the call above, the underlying cause is rethrown unchanged when reflection
            // wrapped it.
            throw rethrow(cause != null ? cause : e);
        }
        builder.append(type.getName());
        return StringHelper.appendInterned(unscrambleText(new int[] {}, false, ""), builder);
    }

    // Throws the given throwable unchanged, even when it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
