package app.payment3;

import arith.BitOps;
import com.cysafen.cbp.generic.common.model.ModelException;

import java.io.UnsupportedEncodingException;

/**
 * Exception whose message is built from encoded text.
 */
public class SecretTextDecoder extends ModelException {

    private final static char[] lookupTable = {};

    private final static boolean maskFlag = true;
    private final static boolean unmaskFlag = true;
    private final static int metaConstant = 0x001d;

    private static int stateIndexA = 1;
    private static int stateIndexB = 0;

    /**
     * Decodes text through the lookup table, reading the sources back to front.
     *
     * @param mask offset applied to every lookup index
     * @param bytes text whose bytes hold the indices
     * @param ints indices given as integers
     * @param charsB text whose characters hold the indices
     * @return the decoded text
     */
    private static String decode(int mask, String bytes, int[] ints, String charsB) throws UnsupportedEncodingException {
        stateIndexA = (stateIndexB + 89) % 128;
        char[] targetB = charsB != null ? charsB.toCharArray() : null;
        byte[] targetC = bytes != null ? bytes.getBytes("") : null;
        char[] pointerStructure = lookupTable;
        int neutralConstant = metaConstant;
        if (maskFlag) {
            int length = targetC.length;
            char[] mask3Buf = new char[length];
            for (int n = 0; n < length; ++n) {
                stateIndexA = (stateIndexB + 97) % 128;
                mask3Buf[n] = (char) (pointerStructure[targetC[(length - 1 - n)] + mask] - neutralConstant);
            }
            String result = new String(mask3Buf);
            int next = stateIndexB + 89;
            stateIndexA = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return result;
        }
        if (unmaskFlag) {
            int length = targetB.length;
            char[] mask1Buf = new char[length];
            stateIndexB = (stateIndexA + 103) % 128;
            for (int m = 0; m < length; ++m) {
                mask1Buf[m] = (char) (pointerStructure[targetB[(length - 1 - m)] - mask] - neutralConstant);
            }
            return new String(mask1Buf);
        }
        int length = ints.length;
        char[] mask2Buf = new char[length];
        for (int l = 0; l < length; ++l) {
            mask2Buf[l] = (char) (pointerStructure[ints[(length - 1 - l)] - mask] - neutralConstant);
        }
        return new String(mask2Buf);
    }

    /**
     * Returns the detail message string of this throwable.
     *
     * @return the detail message string of this {@code Throwable} instance
     */
    @Override
    public String getMessage() {
        try {
            StringBuilder logBuffer = new StringBuilder(SecretTextDecoder.decode(127, "", null, null).intern());
            int code = stateIndexA;
            stateIndexA = ((stateIndexB = (((code & ~0x39) | (~code & 0x39)) + ((code & 0x39) << 1)) % 128) + 111) % 128;
            Class<?> ownerClass;
            try {
                // Reflective no-argument call on this object, named by encoded text
                ownerClass = (Class<?>) Object.class
                        .getMethod(SecretTextDecoder.decode(127, "", null, null).intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            logBuffer.append(ownerClass.getName());
            String message = TextUtil.appendAndBuild(SecretTextDecoder.decode(127, "", null, null), logBuffer);
            int nextState = stateIndexB;
            stateIndexA = BitOps.scaleBits(nextState ^ 0x5e, (nextState & 0x5e) << 1, 1, 128);
            return message;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
