package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class CardIterationException extends ModelException {
    private static long xorKey = 4024396799560214584L;
    private static int tempState;
    private static int stateCounter = 1;

    // Recovers an encoded string constant.
    private static String decodeString(String key) {
        char[] chars = null;
        if (key != null) {
            int next = tempState + 85;
            stateCounter = next % 128;
            if (next % 2 == 0) {
                key.toCharArray();
                throw null;
            }
            chars = key.toCharArray();
        }
        char[] decrypted = CharShuffler.shuffleByMask(xorKey, chars);
        for (int i = 4; i < decrypted.length; i++) {
            tempState = (stateCounter + 43) % 128;
            decrypted[i] = (char) (int) (decrypted[i] ^ decrypted[i % 4] ^ (i - 4) * xorKey);
        }
        String result = new String(decrypted, 4, decrypted.length - 4);
        tempState = (stateCounter + 63) % 128;
        return result;
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder()
                    .append(decodeString("").intern());
            int stateLocal = stateCounter;
            tempState = ((stateLocal ^ 51) + ((stateLocal & 51) << 1)) % 128;
            Class c;
            try {
                c = (Class) Object.class
                        .getMethod(decodeString("").intern(), null).invoke(this, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder withName = builder.append(c.getName());
            String message = TextUtil.appendAndBuild(decodeString(""), withName);
            int counter = tempState;
            int combined = counter | 77;
            int next = (combined << 1) - ~-(~(counter & 77) & combined) - 1;
            stateCounter = next % 128;
            if (next % 2 == 0) {
                int trap = 67 / 0;
            }
            return message;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
