package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;
import util.StateMath;

public class CardException3 extends ModelException {
    private static int stateFlag = 1;
    private static int mixState1;
    private static long keySeed = 3028971488531407869L;
    private static char keyChar;
    private static int mixState2;

    // Recovers an encoded string constant.
    private static String decryptString(String cipherMaterial, String keySecret, char keyCharValue, String iv, int saltLength) {
        int next = mixState2 + 65;
        stateFlag = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        char[] ivChars = iv == null ? null : iv.toCharArray();
        char[] secret = keySecret == null ? null : keySecret.toCharArray();
        char[] plain = cipherMaterial == null ? null : cipherMaterial.toCharArray();

        char[] powSecret = secret.clone();
        char[] mixPlain = ivChars.clone();

        powSecret[0] ^= keyCharValue;
        mixPlain[2] += saltLength;

        char[] xored = new char[plain.length];
        mixState2 = (stateFlag + 97) % 128;
        int iteration = 0;

        while (iteration < plain.length) {
            int step = mixState2 + 51;
            stateFlag = step % 128;
            if (step % 2 == 0) {
                CharMixer.mixChars(powSecret, mixPlain, iteration);
                xored[iteration] = (char) ((plain[iteration] & powSecret[(iteration >>> 2) + 4]) % keySeed & mixState1 | keyChar);
                iteration += 66;
                continue;
            }
            CharMixer.mixChars(powSecret, mixPlain, iteration);
            xored[iteration] = (char) (plain[iteration] ^ powSecret[(iteration + 3) % 4] ^ keySeed ^ mixState1 ^ keyChar);
            iteration++;
        }
        String result = new String(xored);
        stateFlag = (mixState2 + 33) % 128;
        return result;
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder()
                    .append(decryptString("", "", '\0', "", 0).intern());
            int stateLocal = mixState2;
            int mixed = StateMath.step(stateLocal & ~39 | ~stateLocal & 39, ~((stateLocal & 39) << 1), 1, 128);
            stateFlag = mixed;
            int shared = mixed & 39;
            mixState2 = (((mixed | 39) & ~shared) + (shared << 1)) % 128;
            Class c;
            try {
                c = (Class) Object.class
                        .getMethod(decryptString("", "", '\0', "", 0).intern(), null).invoke(this, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder withName = builder.append(c.getName());
            String message = TextUtil.appendAndBuild(decryptString("", "", '\0', "", 277934936), withName);
            int counter = mixState2;
            stateFlag = ((counter & 81) + (counter | 81)) % 128;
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
