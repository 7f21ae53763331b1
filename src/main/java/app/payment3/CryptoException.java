package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class CryptoException extends ModelException {

    @Override
    public String getMessage() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(decodeString("").intern());
            int i = state2;
            int j = ((i | 0x63) << 1) - (i ^ 0x63);
            state = j % 128;
            Class<?> declaringClass;
            try {
                declaringClass = (Class<?>) Object.class.getMethod(decodeString("").intern(), new Class[0]).invoke(this, new Object[0]);
            } catch (Throwable cause) {
                final Throwable t2 = cause.getCause();
                if (t2 != null) {
                    throw t2;
                }
                throw cause;
            }
            if (j % 2 == 0) {
                sb.append(declaringClass.getName()).append(decodeString("").intern());
                throw null;
            }
            StringBuilder withName = sb.append(declaringClass.getName());
            final String appendInterned = StringHelper.appendInterned(decodeString(""), withName);
            int k = state;
            int m = k & 0x31;
            int n = (k ^ 0x31 | m) << 1;
            int p = -((k | 0x31) & ~m);
            state2 = (((n | p) << 1) - (p ^ n)) % 128;
            return appendInterned;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static long key = -5878064610941656907L;
    private static int state = 1, state2;

    private static String decodeString(final String s) {
        char[] chars = null;
        int i = state;
        state2 = (i + 63) % 128;
        if (s != null) {
            i += 93;
            state2 = i % 128;
            chars = s.toCharArray();
            state2 = (state + 77) % 128;
        }
        char[] r = CharShuffler.shuffleByMask(key, chars);
        for (int m = 4; m < r.length; m++) {
            r[m] = (char) (r[m] ^ r[m % 4] ^ (m - 4) * key);
        }
        return new String(r, 4, r.length - 4);
    }
}
