package app.payment3;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public final class TokenGenerator {
    private static int cursor;
    private static int state = 1;
    private static final Random random;
    private static final String NULL_STRING = null;
    private static char[] alphabet;

    static {
        try {
            initAlphabet();

            cursor = (state + 69) % 128;
            Random newRandom;
            try { newRandom = (Random)Random.class
                    .getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) { throw cause; }
                throw error;
            }
            random = newRandom;
            state = (cursor + 111) % 128;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    private TokenGenerator() {}

    public static String generateToken(int k)
    {
        cursor = (state + 45) % 128;
        String token = randomString(k * 2);

        cursor = (state + 87) % 128;
        return token;
    }

    public static String randomString(int k)
    {
        try {
            StringBuilder builder = new StringBuilder(k);
            for (int j = 0; j < k; j++)
            {
                String pool;
                String boundSource;
                if ((state = (cursor + 35) % 128) % 2 == 0)
                {
                    pool =
                            decode(new int[] {}, true, NULL_STRING).intern();
                    boundSource =
                            decode(new int[] {}, false, NULL_STRING);
                }
                else
                {
                    pool =
                            decode(new int[] {}, true, NULL_STRING).intern();
                    boundSource =
                            decode(new int[] {}, true, NULL_STRING);
                }
                int i = boundSource.intern().length();

                int m;
                cursor = ((state = (cursor + 49) % 128) + 61) % 128;

                try {
                    m = (Integer)Random.class.getMethod(
                            decode(new int[] {}, true, NULL_STRING)
                                    .intern(), new Class[] {int.class}).invoke(random,
                            new Object[] { Integer.valueOf(i) });
                }
                catch (Throwable error)
                {
                    Throwable cause = error.getCause();
                    if (cause != null) { throw cause; }
                    throw error;
                }
                builder.append(pool.charAt(m));
            }
            return builder.toString();
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    public static void initAlphabet(){
        alphabet = new char[] {};
    }

    private static String decode(int[] params, boolean reverse, String str)
            throws UnsupportedEncodingException
    {
        byte[] maskBytes = (byte[]) (str != null ? str.getBytes("ISO-8859-1") : str);
        int i = params[0];

        int j = params[1];
        int k = params[2];
        int m = params[3];

        char[] buffer = alphabet;

        char[] chars = new char[j];
        System.arraycopy(
                buffer, i, chars, 0, j);
        char c1;
        int i4;
        if (maskBytes != null)
        {
            c1 = '\000';
            buffer = new char[j];

            i4 = 0;
            for (; i4 < j; i4++)
            {
                cursor = (state + 55) % 128;
                int i1 = maskBytes[i4];
                int i2 = 1;

                boolean isOne;
                if (i1 == i2) {
                    isOne = true;
                } else {
                    isOne = false;
                }

                if (!isOne)
                {
                    buffer[i4] = ((char)((chars[i4] << '\001') - c1));

                }
                else
                {
                    state = (cursor + 95) % 128;
                    buffer[i4] = ((char)((chars[i4] << '\001') + 1 - c1));
                }
                c1 = buffer[i4];
            }
            chars = buffer;
        }
        if (m > 0)
        {
            buffer = new char[j];
            System.arraycopy(
                    chars, 0, buffer, 0, j);

            int n = j - m;
            System.arraycopy(
                    buffer, 0, chars, n, m);

            System.arraycopy(
                    buffer, m, chars, 0, n);

            cursor = (state + 27) % 128;
        }
        if (reverse)
        {
            char[] reversed = new char[j];
            cursor = (state + 99) % 128;
            for (i4 = 0; i4 < j; i4++) {
                reversed[i4] = chars[(j - i4 - 1)];
            }
            cursor = (state + 91) % 128;
            chars = reversed;
        }
        if (k > 0) {
            for (i4 = 0; i4 < j; i4++) {
                chars[i4] = ((char)(chars[i4] - params[2]));
            }
        }
        return new String(chars);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
