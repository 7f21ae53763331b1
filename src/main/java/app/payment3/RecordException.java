package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

/**
 * Defines a model exception whose getMessage joins three decoded text pieces with the name of a
 * class returned by a reflectively invoked Object method. decodeString builds text from the first
 * rotateLeft chars of its input with a fixed offset, an optional left rotation and an optional
 * reversal. rethrow lets any caught Throwable escape unchecked.
 */
public class RecordException extends ModelException {
    private static int charOffset = 132;
    private static int tempState = 0;
    private static int counter = 1;

    // Decodes an obfuscated string literal.
    private static String decodeString(String input, int xorKey, int rotateLeft, boolean reverse, int shift) {
        char[] chars = input != null ? input.toCharArray() : null;
        char[] decoded = new char[rotateLeft];
        int start = 0;

        // Each char gains xorKey minus charOffset and wraps within 16 bits, so xorKey 227 gives a
        // net shift of +95; the input must hold at least rotateLeft chars.
        for (int i = 0; i < rotateLeft; i++) {
            decoded[i] = (char) (chars[i] + xorKey);
            decoded[i] = (char) (decoded[i] - charOffset);
        }

        if (shift > 0) {
            tempState = (counter + 73) % 128;
            char[] tmp = new char[rotateLeft];
            System.arraycopy(decoded, 0, tmp, 0, rotateLeft);
            // The two copies rotate left by shift, so with rotateLeft 8 and shift 3, ABCDEFGH
            // becomes DEFGHABC.
            int splitPoint = rotateLeft - shift;
            System.arraycopy(tmp, 0, decoded, splitPoint, shift);
            System.arraycopy(tmp, shift, decoded, 0, splitPoint);
        }

        if (reverse) {
            int next = tempState + 79;
            counter = next % 128;
            char[] result;
            if (next % 2 == 0) {
                result = new char[rotateLeft];
                start = 1;
            } else {
                result = new char[rotateLeft];
            }
            // Index k of the new array takes decoded[rotateLeft - 1 - k], which reverses the
            // order.
            while (start < rotateLeft) {
                result[start] = decoded[rotateLeft - start - 1];
                start++;
                tempState = (counter + 43) % 128;
            }
            decoded = result;
        }
        String result = new String(decoded);
        return result;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder errorMessage = new StringBuilder()
                    .append(decodeString("", 227, 8, false, 7).intern());
            int state = (counter + 19) % 128;
            tempState = state;
            // Since -2 - ~y equals y - 1, counter becomes (state + 123) % 128, so counter 1 gives
            // state 20 and then counter 15.
            counter = (-2 - ~((state ^ 0x7c) + ((state & 0x7c) << 1))) % 128;
            // Resolves the runtime class through reflection.
            Class<?> type;
            try {
                type = (Class<?>) Object.class
                        .getMethod(decodeString("", 234, 8, false, 3).intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            errorMessage.append(type.getName());
            String result = StringHelper.appendInterned(decodeString("", 230, 9, false, 1), errorMessage);
            int current = counter;
            int masked = current & 0x71;
            // The expression equals current + 0x71, so tempState becomes (counter + 113) % 128.
            int next = ((current ^ 0x71 | masked) << 1) - ((current | 0x71) & ~masked);
            tempState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return(result);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
