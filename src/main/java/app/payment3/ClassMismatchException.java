/*
 * An exception that holds an expected and an actual Class. Its message joins the runtime class
 * name, text pieces from decodeText and both classes. decodeText passes each pair of chars through
 * TeaCipher.decryptPairs with the four static key parts.
 */
package app.payment3;

public class ClassMismatchException extends Exception {

    private static char keyPart1 = 20627;
    private static char keyPart2 = 16422;
    private static char keyPart3 = 10014;
    private static char keyPart4 = 21268;


    public ClassMismatchException(Class<?> expectedType, Class<?> actualType) {
        this.expectedType = expectedType;
        this.actualType = actualType;
    }

    private final Class<?> expectedType;
    private final Class<?> actualType;

    /**
     * Works on two chars at a time, so the input length must be even. The first output char gives
     * the length of the text that follows it; for example, a first char of 3 returns the next
     * three chars.
     */
    private static String decodeText(String input) {
        char[] chars = input != null ? input.toCharArray() : null;
        char[] result = new char[chars.length];
        int chunkSize = 2;
        char[] keys = new char[chunkSize];
        for (int i = 0; i < chars.length; i += chunkSize) {
            keys[0] = chars[i];
            keys[1] = chars[i + 1];
            TeaCipher.decryptPairs(keys, keyPart4, keyPart3, keyPart2, keyPart1);
            result[i] = keys[0];
            result[i + 1] = keys[1];
        }
        return new String(result, 1, result[0]);
    }

    @Override
    public String getMessage() {
        Class<?> type;
        try {
            // the runtime class is looked up reflectively
            type = (Class<?>) Object.class.getMethod(decodeText("").intern()).invoke(this);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            // Reflection wraps a thrown error in its cause, so the cause is rethrown when there is
            // one, else the throwable itself.
            throw rethrow(cause != null ? cause : e);
        }
        String message = "" + type.getName() + decodeText("").intern() + expectedType + decodeText("").intern() + actualType;
        return message;
    }

    // Throws the given throwable unchanged, even when it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
