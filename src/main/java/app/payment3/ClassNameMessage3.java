/*
 * Builds an exception message from three parts: a decoded prefix, the name of a Class got by
 * reflectively invoking a no-argument Object method on this instance, and a decoded suffix.
 * permuteChars produces both fixed parts, and any failure along the way escapes unchecked through
 * sneakyThrow.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class ClassNameMessage3 extends ModelException {
    private static int offset = 7;

    // Shifts every char, then optionally rotates left by shift and reverses the result.
    private static String permuteChars(final String original, final int encKey, final int length, final boolean reverse, final int shift) {
        final char[] input = original != null ? original.toCharArray() : null;
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            buffer[i] = (char) (input[i] + encKey);
            // Each char moves by encKey minus the static offset, so with encKey 102 and offset 7 a
            // char moves up by 95. original must hold at least length chars.
            buffer[i] = (char) (buffer[i] - offset);
        }
        if (shift > 0) {
            final char[] pivot = new char[length];
            System.arraycopy(buffer, 0, pivot, 0, length);
            // This is a left rotation by shift: for "abcde" and shift 2, "cde" moves to the front
            // and "ab" to the end, giving "cdeab". A shift equal to length leaves the buffer
            // unchanged.
            System.arraycopy(pivot, 0, buffer, length - shift, shift);
            System.arraycopy(pivot, shift, buffer, 0, length - shift);
        }
        if (reverse) {
            final char[] swap = new char[length];
            for (int i = 0; i < length; i++) {
                swap[i] = buffer[length - i - 1];
            }
            buffer = swap;
        }
        return new String(buffer);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(permuteChars("", 102, 8, false, 8).intern());
            Class<?> type;
            try {
                type = (Class<?>) Object.class.getMethod(permuteChars("", 109, 8, true, 2).intern(), (Class<?>[]) null).invoke(this, (Object[]) null);
            } catch (final Throwable error) {
                // Reflection wraps an exception thrown by the invoked method, so the cause is
                // rethrown in place of the wrapper.
                final Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            final StringBuilder stringBuilder = builder.append(type.getName());
            return StringHelper.appendInterned(permuteChars("", 105, 9, true, 3), stringBuilder);
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
