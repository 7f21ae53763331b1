/*
 * An exception whose message is built from decoded constant strings and a class name. It gets that
 * class reflectively by invoking a no-argument public Object method, looked up by a decoded name,
 * on this instance. Failures during reflection are unwrapped and then rethrown unchecked.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class DiagnosticMessage extends ModelException {

    /**
     * Seed shared by the character shuffle and the XOR step.
     */
    private static long decodeKey = 4707287512857393740L;

    // Decodes an obfuscated string constant; the first four chars only seed the XOR chain.
    private static String decodeString(String s) {
        char[] data = (s != null) ? s.toCharArray() : null;
        data = CharShuffler.shuffleByMask(decodeKey, data);

        // Each character from index 4 on is XORed with one of the first four characters and with
        // its position times the key, truncated to a char. For example, index 5 uses data[1] and 1
        // × decodeKey.
        for (int i = 4; i < data.length; i++) {
            data[i] = (char) (int) (data[i] ^ data[i % 4] ^ (i - 4) * decodeKey);
        }

        return new String(data, 4, data.length - 4);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(decodeString("").intern());
            Class<?> type;
            try {
                type = (Class<?>) Object.class
                        .getMethod(decodeString("").intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable e) {
                // Method.invoke wraps errors from the invoked method in InvocationTargetException.
                // Rethrowing the cause exposes the original error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return TextUtil.appendAndBuild(decodeString(""), builder.append(type.getName()));
        } catch (Throwable t) {
            // getMessage cannot declare checked exceptions, so any throwable escapes unchecked.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
