package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class ClassNameMessageException extends ModelException {

    private static int stateIndex = 1;
    private static char[] charTable;
    private static long keyLong;
    private static int scratch = 0;
    static {
        charTable = new char[]{};
        keyLong = -950737947233432007L;
    }
    private static String decodeString(int offset, int length, char key) {
        stateIndex = (scratch + 15) % 128;
        char[] chars = new char[length];
        int i = 0;
        while (i < length) {

            stateIndex = (scratch + 17) % 128;

            if ((stateIndex % 2) == 0) {
                chars[i] = (char) ((charTable[offset - i] - (i * keyLong)) * key);
                i += 41;

            } else {
                chars[i] = (char) (charTable[offset + i] ^ (i * keyLong) ^ key);
                ++i;
            }
        }
        return new String(chars);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder(decodeString(0, 8, '\u0000').intern());
            int andBits = scratch & 0x2b;
            int orBits = scratch ^ 0x2b | andBits;
            stateIndex = ((andBits & orBits) + (orBits | andBits)) % 128;
            Class message;
            try {
                message = (Class) Object.class.getMethod(decodeString(8, 8, '\u8e11').intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            }
            catch (Throwable thrown) {
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw thrown;
            }

            StringBuilder withName = builder.append(message.getName());
            String text = TextUtil.appendAndBuild(decodeString(16, 9, '\u0000'), withName);

            int next = stateIndex + 29;
            scratch = next % 128;
            if ((next % 2) != 0) {
                throw null;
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
