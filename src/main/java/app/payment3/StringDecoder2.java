package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class StringDecoder2 extends ModelException {

    private static int flowStep = 1;
    private static int flowState;

    private static char cipherKey0 = '\u930c';
    private static char cipherKey1 = '\ue1c0';
    private static char cipherKey2 = '\uc59a';
    private static char cipherKey3 = '\u4f87';

    /**
     * Decodes a string.
     * @param encoded the encoded string
     * @return the decoded string
     */
    private static String decode(String encoded) {
        char[] keys = encoded != null ? encoded.toCharArray() : (char[]) null;
        int size = keys.length;
        char[] result = new char[size];
        char[] tmp = new char[2];
        flowState = (flowStep + 15) % 128;
        for (int i = 0; i < size; i += 2) {
            flowState = (flowStep + 97) % 128;
            tmp[0] = keys[i];
            tmp[1] = keys[i + 1];
            TeaCipher.decryptPairs(tmp, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            result[i] = tmp[0];
            result[i + 1] = tmp[1];
        }
        // the first decoded char holds the length of the text
        char length = result[0];
        String tmpe = new String(result, 1, length);
        flowStep = (flowState + 51) % 128;
        return tmpe;
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder()
                    .append(decode("").intern());
            int step = flowStep;
            flowStep = ((flowState = ((step & 0x25) + (step | 0x25)) % 128) + 123) % 128;
            Class c;
            try {
                c = (Class) Object.class
                        .getMethod(decode("").intern(), null)
                        .invoke(this, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder withName = builder.append(c.getName());
            String message = TextUtil.finish(decode(""), withName);
            int state = flowState;
            int next = (state & 0x16) + (state | 0x16) - 1;
            flowStep = next % 128;
            if (next % 2 == 0) {
                int fault = 53 / 0;
            }
            return message;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
