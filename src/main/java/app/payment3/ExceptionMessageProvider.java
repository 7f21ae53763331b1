/*
 * Acts as a model exception whose message is assembled on demand from four pieces: a decoded
 * prefix, the runtime class name obtained by reflection, a decoded separator, and the suffix given
 * to the constructor. decode unpacks pairs of ints into four-character blocks, deciphers each
 * block with FeistelCipher2 using a per-call copy of the static key, and trims the output to the
 * requested length.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class ExceptionMessageProvider extends ModelException {

    private static int stateIndex = 1;
    /**
     * Cloned on every decode call, so the cipher never works on the shared array.
     */
    private static int[] cipherKey = new int[18];
    private static int stateCounter;
    private final String suffix;

    public ExceptionMessageProvider(String suffix) {

        this.suffix = suffix;
    }

    // Decodes a block-encoded string and trims it to the given length.
    private static String decode(int length, int[] encoded) {
        char[] memory = new char[4];
        // Each int yields two characters, so 4 ints give 8 characters and 12 give 24, which
        // decode(21, …) trims to 21. The input length must be even, because each pass reads idx +
        // 1.
        char[] resultArray = new char[encoded.length << 1];
        int[] key = cipherKey.clone();
        int idx = 0;

        while (idx < encoded.length) {
            stateIndex = (stateCounter + 37) % 128;
            int high = encoded[idx];
            // The high 16 bits become the first character and the low 16 bits the second.
            memory[0] = (char) (high >> 16);
            memory[1] = (char) high;
            int low = encoded[idx + 1];
            memory[2] = (char) (low >> 16);
            memory[3] = (char) low;
            FeistelCipher2.cipherBlock(memory, key, false);
            int offset = idx << 1;
            resultArray[offset] = memory[0];
            resultArray[offset + 1] = memory[1];
            resultArray[offset + 2] = memory[2];
            resultArray[offset + 3] = memory[3];
            idx += 2;
            stateCounter = (stateIndex + 115) % 128;
        }

        String result = new String(resultArray, 0, length);
        stateIndex = (stateCounter + 105) % 128;

        return result;
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder sb = new StringBuilder()
                    .append(decode(8, new int[]{678643496, -480753427, 132739780, 1398391218}).intern());
            int index = stateIndex;
            int counter = (-2 - ~(((index | 0x2a) << 1) - (index ^ 0x2a))) % 128;
            stateCounter = counter;
            int low = counter & 0xb;
            int high = counter | 0xb;
            stateIndex = (((low | high) << 1) - (high ^ low)) % 128;
            Class exClass;
            try {
                int[] encodedName = {-1184876379, 1112343298, -954728796, -141735513};
                // Looks up a public no-argument method of Object by its decoded name and invokes
                // it on this exception; its Class result supplies the name appended next.
                exClass = (Class) Object.class.getMethod(decode(8, encodedName).intern(), null).invoke(this, null);
            } catch (Throwable t) {
                // A reflective call wraps the invoked method's exception, so the cause is rethrown
                // when there is one and the original throwable is rethrown otherwise.
                Throwable th = t.getCause();
                if (th != null) {
                    throw th;
                }
                throw t;
            }

            String result = sb.append(exClass.getName()).append(decode(21,
                    new int[]{1089776568, -960447432, -233432355, -369755201, -125518902, -1658331336, 1923918150,
                            -423051241, 668442684, 196327978, -323674130, 1646553718})
            .intern()).append(suffix).toString();
            int current = stateCounter;
            int both = current & 5;
            int next = ((current ^ 5 | both) << 1) - ((current | 5) & ~both);
            stateIndex = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            // Passes any throwable, checked ones included, out of getMessage without wrapping it.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(…).
        throw (T) thrown;
    }
}
