/*
 * Defines a model exception whose message joins decoded text with the name of a class that
 * reflection returns. getMessage calls decodeString for each text piece and invokes an Object
 * method on this exception by a decoded name. It sends any failure through rethrow as an unchecked
 * throw. The static counter and tempState fields shared by all instances are advanced modulo 128
 * along the way.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class PaymentModeException extends ModelException {
    private static int counter = 0;
    private static long decodeKey = -2375331959537759105L;
    private static int tempState = 1;

    // Decodes an obfuscated string literal.
    private static String decodeString(String input) {
        int state = counter;
        tempState = (state + 91) % 128;
        char[] chars = null;
        if (input != null) {
            state += 67;
            tempState = state % 128;
            chars = input.toCharArray();
        }

        char[] decoded = CharShuffler.shuffleByMask(decodeKey, chars);

        tempState = (counter + 7) % 128;
        // The loop starts at index 4 and only reads indices 0 to 3, which it never writes, so
        // those four chars act as a fixed key. For example, index 6 is XORed with decoded[2] and
        // the low 16 bits of decodeKey * 2. The four key chars are then left out of the result.
        for (int i = 4; i < decoded.length; i++) {
            tempState = (counter + 95) % 128;
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (decodeKey * (i - 4)));
        }
        String result = new String(decoded, 4, decoded.length - 4);
        int next = counter + 5;
        tempState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return (result);
    }
    /**
     * Casting to the type variable T lets a checked Throwable escape without a throws clause, and
     * the RuntimeException return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder errorMessage = new StringBuilder()
                    .append(decodeString("").intern());
            int state = counter;
            int masked = state & 0x4f;
            int step = CounterMath.Ops.combine(masked, ~-(-(state ^ 0x4f | masked)), 1, 128);
            tempState = step;
            counter = CounterMath.Ops.fold(step ^ 0x24, (step & 0x24) << 1, -1, 128);
            // Resolves the runtime class through reflection.
            Class<?> type;
            try {
                type = (Class<?>) Object.class
                        .getMethod(decodeString("").intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable e) {
                // A failure inside the invoked method arrives wrapped, so its cause is thrown
                // instead of the wrapper when there is one.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            errorMessage.append(type.getName());
            String result = StringHelper.appendInterned(decodeString(""), errorMessage);
            int next = counter + 83;
            tempState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return(result);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
