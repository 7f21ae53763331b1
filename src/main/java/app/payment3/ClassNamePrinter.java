/*
 * Builds an exception message the same way as ClassNameMessage3: a decoded prefix, the name of a
 * Class got by reflectively invoking a no-argument Object method on this, and a decoded suffix.
 * Here the fixed parts are decoded pairwise through TeaCipher with four static key chars.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class ClassNamePrinter extends ModelException {

    private static char keyCharA = 51774;
    private static char keyCharB = 49757;
    private static char keyCharC = 48493;
    private static char keyCharD = 43563;

    // Decodes the input two chars at a time; the first decoded char holds the result length.
    private static String decodePairs(final String input) {
        final char[] inputChars = input != null ? input.toCharArray() : null;
        final char[] decoded = new char[inputChars.length];
        final char[] pair = new char[2];
        int idx = 0;
        // The input length must be even, since each step reads idx + 1.
        while (idx < inputChars.length) {
            pair[0] = inputChars[idx];
            pair[1] = inputChars[idx + 1];
            // The pair array is read back after the call, so the results come from decryptPairs
            // writing into it. The keys are passed in the order B, D, A, C.
            TeaCipher.decryptPairs(pair, keyCharB, keyCharD, keyCharA, keyCharC);
            decoded[idx] = pair[0];
            decoded[idx + 1] = pair[1];
            idx += 2;
        }
        char len = decoded[0];
        // A decoded first char of 3 returns decoded[1] through decoded[3]. The length must fit
        // within the decoded chars that follow it.
        return new String(decoded, 1, len);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(decodePairs("")
                    .intern());
            Class<?> type;
            try {
                type = (Class<?>) Object.class.getMethod(decodePairs("")
                                .intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (final Throwable error) {
                // An exception wrapped by reflection is rethrown as its cause, and sneakyThrow
                // then lets it leave unchecked.
                final Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            final StringBuilder appended = builder.append(type.getName());
            return StringHelper.appendInterned(decodePairs("")
                    , appended);
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
