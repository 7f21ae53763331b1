/*
 * Exception whose message is built from a decoded prefix, the runtime class name of this instance
 * and a decoded suffix, joined by TextUtil.appendAndBuild. The class is fetched by reflectively
 * invoking a no-argument Object method whose name also comes from decode. Any throwable raised
 * while building the message, checked or not, leaves getMessage unwrapped through rethrow.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

import java.io.UnsupportedEncodingException;

public class ErrorMessageBuilder extends ModelException {

    private static boolean useReverse = true;

    @Override
    public String getMessage() {
        try {
            StringBuilder sb = new StringBuilder()
                    .append(decode(127, "", null, null).intern());
            int current = stateB;
            int next = (-2 - ~((current & 0xa) + (current | 0xa))) % 128;
            stateA = next;
            int sum = (next ^ 0xa) + ((next & 0xa) << 1);
            stateB = (~sum + (sum << 1)) % 128;
            Class type;
            try {
                // Reflective lookup of the runtime class of this exception.
                type = (Class) Object.class
                        .getMethod(decode(127, "", null, null).intern(),
                        null).invoke(this, null);
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown by the invoked method, so their cause, when
                // present, is rethrown instead of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder withName = sb.append(type.getName());
            String message = TextUtil.appendAndBuild(decode(127, "", null, null), withName);
            int latest = stateB;
            int total = (latest ^ 0x2d) + ((latest & 0x2d) << 1);
            stateA = total % 128;
            if (total % 2 == 0) {
                throw null;
            }
            return message;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static int stateA = 1;

    private static boolean useDirect = true;

    private static int shiftKey = 199;
    private static char[] alphabet = {};

    private static int stateB;

    // Maps reversed input through the alphabet table, taking bytes, chars or codes as source.
    private static String decode(int shift, final String text, int[] codes, final String characters) throws UnsupportedEncodingException {
        Object charSource = characters;
        Object byteSource = text;
        int next = stateA + 35;
        stateB = next % 128;
        int parity = next % 2;
        int i = 0;
        if (parity != 0) {
            int unused = 69 / 0;
            if (characters != null) {
                charSource = characters.toCharArray();
            }
        } else if (characters != null) {
            charSource = characters.toCharArray();
        }
        final char[] source = (char[]) charSource;
        if (text != null) {
            stateB = (stateA + 87) % 128;
            byteSource = text.getBytes("");
        }
        byte[] buf = (byte[]) byteSource;
        char[] table = alphabet;
        int key = shiftKey;

        // Sources are tried in order: the bytes of text when useReverse is set, the chars of
        // characters when useDirect is set, and otherwise the codes array. Each output char is the
        // alphabet entry at the input value, with shift added for bytes or subtracted for chars
        // and codes, minus shiftKey.
        if (useReverse) {
            int length = buf.length;
            char[] narr = new char[length];
            for (; i < length; i++) {
                // Output index i reads input index length - 1 - i, so the input is taken in
                // reverse; for three elements, narr[0] comes from element 2.
                narr[i] = (char) (table[buf[length - 1 - i] + shift] - key);
            }
            return new String(narr);
        }
        if (useDirect) {
            int length = source.length;
            char[] narr = new char[length];
            for (; i < length; i++) {
                narr[i] = (char) (table[source[length - 1 - i] - shift] - key);
            }
            return new String(narr);
        }
        int length = codes.length;
        char[] narr = new char[length];
        for (; i < length; i++) {
            stateA = (stateB + 45) % 128;
            narr[i] = (char) (table[codes[length - 1 - i] - shift] - key);
        }
        return new String(narr);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so the throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(x), which marks the
        // path as ended for the compiler.
        throw (T) thrown;
    }
}
