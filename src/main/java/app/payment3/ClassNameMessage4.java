package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class ClassNameMessage4 extends ModelException {

    private static int opState;
    private static int opCounter = 1;

    private static char[] charString = new char[]{'M', '\u97bf', '\u2fdf', '\uc7f1', '\u5f31', '\uf740', '\u8f63', '\u26fa', 'g', '\u97b3', '\u2fd8', '\uc7c1' , '\u5f34', '\uf74f', '\u8f77', '\u26a9', '\u8a1f', '\u1d86', '\ua5f0', '\u4dde', '\ud512', '\u7d63', '\u0549', '\uac80', '\u34eb'};
    private static long thirdArrayLength = -7900722591889385514L;

    private static String decode(char d, int posi, int lenname) {opState = (opCounter + 19) % 128; char[] kazan = new char[lenname]; int batman = 0; while (batman < lenname) {kazan[batman] = (char) (charString[posi + batman] ^ batman * thirdArrayLength ^ d); batman++; } String res = new String(kazan); opCounter = (opState + 59) % 128; return res;}

    /**
     * Returns detailed error message.
     */
    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder().append(decode('\u0000', 0, 8).intern());
            int counter = opCounter;
            opState = BitOps.offsetMod(counter ^ 0x72, (counter & 0x72) << 1, -1, 128);
            Class c;
            try {
                c = (Class) Object.class.getMethod(decode('\u0000', 8, 8).intern(), null).invoke(this, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder withName = builder.append(c.getName());
            String s = TextUtil.appendAndBuild(decode('\u8a3f', 16, 9), withName);
            int state = opState;
            int low = state & 7;
            int high = state | 7;
            opCounter = ((low ^ high) + ((high & low) << 1)) % 128;
            return s;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
