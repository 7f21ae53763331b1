package app.payment3;

public final class ConstantsHolder {

    public static final Object EMPTY_LOCK;
    private static long key;
    private static int state, state2;

    static {
        state2 = 1;
        initKey();
        EMPTY_LOCK = new Object();
        int i = state;
        int j = i & 0x2f;
        int k = -(-(i | 0x2f));
        state2 = ((j & k) + (k | j)) % 128;
    }

    private ConstantsHolder() {
        throw new UnsupportedOperationException(decodeString("").intern());
    }

    private static String decodeString(final String s) {
        char[] chars = null;
        int i = state + 79;
        int j = i % 128;
        state2 = j;
        read: {
            if (i % 2 == 0) {
                int trap = 75 / 0;
                if (s == null) {
                    break read;
                }
            } else if (s == null) {
                break read;
            }
            j += 71;
            state = j % 128;
            if (j % 2 != 0) {
                chars = s.toCharArray();
                int trap = 27 / 0;
            } else {
                chars = s.toCharArray();
            }
        }
        final char[] r = CharShuffler.shuffleByMask(key, chars);
        state2 = (state + 33) % 128;
        for (int m = 4; m < r.length; m++) {
            r[m] = (char) (r[m] ^ r[m % 4] ^ (m - 4) * key);
        }
        return new String(r, 4, r.length - 4);
    }

    public static void initKey() {
        key = -7155583146899360506L;
    }
}
