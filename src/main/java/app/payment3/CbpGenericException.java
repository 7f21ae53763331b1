/*
 * Builds its message at call time: getMessage decodes fixed text pieces with decodeString and
 * joins them around the name of a Class fetched reflectively from this object. Both methods
 * advance the shared static counters guard and stateIndex, which stay in 0..127 because each is
 * taken modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class CbpGenericException extends ModelException {

    private static int guard = 0;
    private static char keyA = '\ua879';
    private static char keyB = '\u62d0';
    private static char keyC = '\ub03e';
    private static char keyD = '\u4aef';
    private static int stateIndex = 1;

    /**
     * Decrypts two chars at a time with TeaCipher.decryptPairs, passing the key chars in the order
     * A, C, B, D. The input must be non-null and of even length, since each step reads chars[i]
     * and chars[i + 1].
     */
    private static String decodeString(String data) {
        int next = stateIndex + 7;
        guard = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        char[] chars = data != null ? data.toCharArray() : (char[]) null;
        char[] result = new char[chars.length];
        char[] temp = new char[2];

        stateIndex = (guard + 11) % 128;
        for (int i = 0; i < chars.length; i += 2) {

            guard = (stateIndex + 89) % 128;
            temp[0] = chars[i];

            temp[1] = chars[i + 1];
            TeaCipher.decryptPairs(temp, keyA, keyC, keyB, keyD);
            result[i] = temp[0];
            result[i + 1] = temp[1];
        }
        // The first decoded char holds the length of the text that follows it.
        return new String(result, 1, result[0]);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder stringBuilder = new StringBuilder()
                    .append(decodeString("").intern());
            // (x & 55) + (x | 55) equals x + 55, so with stateIndex at 1 guard becomes 56.
            guard = ((stateIndex & 55) + (stateIndex | 55)) % 128;
            Class metaClass;
            try {
                // Looks up a no-argument Object method by a decoded name, invokes it on this
                // exception and treats its result as a Class.
                metaClass = (Class) Object.class
                        .getMethod(decodeString("").intern(), (Class[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable e) {
                // Report the underlying failure rather than the reflective wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder sb2 = stringBuilder.append(metaClass.getName());
            String retval = TextUtil.appendInterned(decodeString(""), sb2);
            int next = ((guard | 89) * 2) - (guard ^ 89);
            stateIndex = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return retval;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Because T is erased, the cast does nothing at run time, so a checked throwable escapes
     * without being declared; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
