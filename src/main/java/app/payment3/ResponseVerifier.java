package app.payment3;

public final class ResponseVerifier {
    private ResponseVerifier() {}

    private static ResponseVerifier instance = null;

    private static int flowState = 1;
    private static int flowIndex = 0;
    private static final String nullString = null;
    private static char[] table = new char[0];

    public static ResponseVerifier getInstance() {
        if (instance == null) {
            instance = new ResponseVerifier();
            flowIndex = (flowState + 5) % 128;
        }
        ResponseVerifier verifier = instance;
        flowIndex = (flowState + 29) % 128;
        return verifier;
    }

    private static String decodeChars(final int[] indices, final boolean reverse, final String modifier) {
        try {
            flowIndex = (flowState + 19) % 128;
            byte[] modifierValues = null;
            if (modifier != null) {
                modifierValues = modifier.getBytes("");
            }
            final int start = indices[0];
            final int length = indices[1];
            final int delta = indices[2];
            final int shift = indices[3];
            final char[] source = table;

            char[] decoded = new char[length];
            System.arraycopy(source, start, decoded, 0, length);

            if (modifierValues != null) {
                char[] buffer = new char[length];
                char previous = 0;
                for (int i = 0; i < length; i++) {
                    flowIndex = (flowState + 41) % 128;
                    if (modifierValues[i] == 1) {
                        buffer[i] = (char) ((decoded[i] << 1) + 1 - previous);
                    } else {
                        buffer[i] = (char) ((decoded[i] << 1) - previous);
                    }
                    previous = buffer[i];
                }
                decoded = buffer;
            }

            if (shift > 0) {
                final char[] temp = new char[length];
                System.arraycopy(decoded, 0, temp, 0, length);
                final int boundary = length - shift;
                System.arraycopy(temp, 0, decoded, boundary, shift);
                System.arraycopy(temp, shift, decoded, 0, boundary);
            }
            if (reverse) {
                final char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = decoded[length - i - 1];
                }
                decoded = reversed;
            }
            if (delta > 0) {
                for (int i = 0; i < length; i++) {
                    flowIndex = (flowState + 15) % 128;
                    decoded[i] -= indices[2];
                }
            }
            return new String(decoded);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * 
     * @param message the message bytes to validate.
     * @param length the expected length.
     * @throws AppException if the validation fails.
     */
    public void checkLength(final byte[] message, final short length) throws AppException {
        try {
            if (message.length != length) {
                throw new AppException(decodeChars(new int[0], false, "").intern(), null);
            }
        } catch (Exception exc) {
            throw new AppException(exc.getMessage(), exc);
        }

        int i = flowIndex;
        flowState = (i + 35) % 128;
        
        flowState = (i + 65) % 128;
    }

    /**
     * 
     * @param message the message bytes to validate.
     * @param lengths the acceptable lengths.
     * @throws AppException if the validation fails.
     */
    public void checkLengths(final byte[] message, final short... lengths) throws AppException {
        flowState = (flowIndex + 95) % 128;
        try {
            for (final short length : lengths) {
                int i = flowState + 45;
                flowIndex = i % 128;
                if (i % 2 == 0) {
                    if (message.length == length) {
                        return;
                    }
                } else {
                    int messageLength = message.length;
                    int j = 31 / 0;
                    if (messageLength == length) {
                        return;
                    }
                }
            }
            throw new AppException(decodeChars(new int[0], false, "").intern(), null);
        } catch (Exception exc) {
            throw new AppException(decodeChars(new int[0], false, "").intern(), exc);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
