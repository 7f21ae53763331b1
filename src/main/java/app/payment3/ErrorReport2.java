package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;
import java.io.UnsupportedEncodingException;

public class ErrorReport2 extends ModelException {

    private static int Alpha = 1;
    private static int Beta = 0;

    // Decodes a slice of the packed character table.
    private static String enc(int[] data, boolean flip, String seed) throws UnsupportedEncodingException {
        byte[] s = null;
        Alpha = (Beta + 69) % 128;
        if (seed != null) {
            Alpha = (Beta + 41) % 128;
            s = seed.getBytes("");
        }

        int start = data[0];
        int end = data[1];
        int offset = data[2];
        int shift = data[3];
        char[] src = encodedChars;
        char[] dst = new char[end];
        System.arraycopy(src, start, dst, 0, end);

        if (s != null) {
            int parity = Alpha + 45;
            Beta = parity % 128;
            if (parity % 2 != 0) {
                char prev = 1;
                char[] dynamicBuf = new char[end];

                {
                    int i = 0;
                    while (i < end) {
                        Alpha = (Beta + 65) % 128;
                        if ((Beta + 65) % 128 % 2 == 0) {
                            if (s[i] == 1) {
                                dynamicBuf[i] = (char) (dst[i] * 2 + 1 - prev);
                            } else {
                                dynamicBuf[i] = (char) (dst[i] * 2 - prev);
                            }
                        } else {
                            if (s[i] == 1) {
                                dynamicBuf[i] = (char) (dst[i] * 2 + 1 - prev);
                            } else {
                                dynamicBuf[i] = (char) (dst[i] * 2 - prev);
                            }
                        }
                        prev = dynamicBuf[i];
                        i++;
                    }
                }

                dst = dynamicBuf;
            } else {
                char prev = 0;
                char[] dynamicBuf = new char[end];

                {
                    int i = 0;
                    while (i < end) {
                        Alpha = (Beta + 65) % 128;
                        if ((Beta + 65) % 128 % 2 == 0) {
                            if (s[i] == 1) {
                                dynamicBuf[i] = (char) (dst[i] * 2 + 1 - prev);
                            } else {
                                dynamicBuf[i] = (char) (dst[i] * 2 - prev);
                            }
                        } else {
                            if (s[i] == 1) {
                                dynamicBuf[i] = (char) (dst[i] * 2 + 1 - prev);
                            } else {
                                dynamicBuf[i] = (char) (dst[i] * 2 - prev);
                            }
                        }
                        prev = dynamicBuf[i];
                        i++;
                    }
                }

                dst = dynamicBuf;
            }
        }

        if (shift > 0) {
            char[] tmp = new char[end];
            System.arraycopy(dst, 0, tmp, 0, end);
            int split = end - shift;
            System.arraycopy(tmp, 0, dst, split, shift);
            System.arraycopy(tmp, shift, dst, 0, split);
        }

        if (flip) {
            char[] tmp = new char[end];
            {
                int i = 0;
                while (i < end) {
                    Alpha = (Beta + 83) % 128;
                    tmp[i] = dst[end - i - 1];
                    i++;
                }
            }
            dst = tmp;
        }

        if (offset > 0) {
            int i = 0;
            while (i < end) {
                dst[i] = (char) (dst[i] - data[2]);
                i++;
            }
        }

        return new String(dst);

    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder()
                    .append(enc(new int[]{}, true, "").intern());
            int current = Beta;
            Alpha = (((current | 0x4b) << 1) - (current ^ 0x4b)) % 128;
            Class<?> type;
            try {
                // Method is looked up reflectively by its encoded name.
                type = (Class<?>) Object.class.getMethod(enc(new int[]{}, false, "").intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder named = builder.append(type.getName());
            String message = TextUtil.appendAndBuild(enc(new int[]{}, true, ""), named);
            int state = Alpha;
            int low = state & 0x6f;
            int high = state ^ 0x6f | low;
            Beta = (((low | high) << 1) - (high ^ low)) % 128;
            return message;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static char[] encodedChars = {};
}
