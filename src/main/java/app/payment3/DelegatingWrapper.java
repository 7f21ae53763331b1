package app.payment3;

/**
 * Wrapper holding a {@link app.payment3.CardDetails} delegate; equality and hash code are based on that delegate.
 */
public class DelegatingWrapper extends BaseRequest {

    private static int attributesCount = 1;

          private static long VALUE_TAG = 900016725777057221L;private static int UPPER_LIMIT;
    private CardDetails mDelegate;

    public DelegatingWrapper(CardDetails params) {
        mDelegate = params;
    }

    public DelegatingWrapper(CardInfo2 cardInfo2, CardDetails params) {
        super(cardInfo2);
        mDelegate = params;
    }

    // Decodes an encoded string: XOR pass, then a keyed XOR over everything after the 4-char header.
    private static String removeAgentChallenge(String encryptedSignature) {
        Object value = encryptedSignature;
        if (encryptedSignature != null) {
            value = encryptedSignature.toCharArray();
            attributesCount = (UPPER_LIMIT + 123) % 128;
        }
        char[] chars = (char[]) value;
        char[] unmangled = CharShuffler.shuffleByMask(VALUE_TAG, chars);
        for (int i = 4; i < unmangled.length; i++) {
            unmangled[i] = (char) (unmangled[i] ^ unmangled[i % 4] ^ (i - 4) * VALUE_TAG);
        }
        String str = new String(unmangled, 4, unmangled.length - 4);
        UPPER_LIMIT = (attributesCount + 119) % 128;
        return str;
    }

    @Override
    public boolean equals(Object other) {
        try {
            int current = attributesCount;
            boolean result = true;
            int sum = (current ^ 0x11) + ((current & 0x11) << 1);
            UPPER_LIMIT = sum % 128;
            int carry;
            if (sum % 2 != 0) {
                int trap = 26 / 0;
                if (other == this) {
                    carry = current & 0x55;
                    UPPER_LIMIT = ((~carry & (current | 0x55)) + (carry << 1)) % 128;
                    return true;
                }
            } else if (other == this) {
                carry = current & 0x55;
                UPPER_LIMIT = ((~carry & (current | 0x55)) + (carry << 1)) % 128;
                return true;
            }
            if (!(other instanceof DelegatingWrapper)) {
                int low = current & 0x1f;
                int high = current | 0x1f;
                int total = (low & high) + (low | high);
                UPPER_LIMIT = total % 128;
                return total % 2 == 0 ? false : result;
            }
            DelegatingWrapper wrapper = (DelegatingWrapper) other;
            if (!wrapper.matchesType(this)) {
                int previous = UPPER_LIMIT;
                int next = Arithmetic.BitOps.addMod(previous & 0x1c, previous | 0x1c, -1, 128);
                attributesCount = next;
                UPPER_LIMIT = Arithmetic.BitOps.subtractMod((next | 0x7c) << 1, next ^ 0x7c, 1, 128);
                return false;
            }

            CardDetails cardParams = getDelegate();
            CardDetails otherParams = wrapper.getDelegate();

            compare: {
                if (cardParams == null) {
                    int state = attributesCount;
                    UPPER_LIMIT = (-2 - ~((state & 0x62) + (state | 0x62))) % 128;
                    if (otherParams == null) {
                        break compare;
                    }
                    int flipped = state & ~0x21 | ~state & 0x21;
                    int doubled = -(-((state & 0x21) << 1));
                    UPPER_LIMIT = ((flipped & doubled) + (doubled | flipped)) % 128;
                } else {
                    int state = UPPER_LIMIT;
                    int masked = state & 0xd;
                    attributesCount = Arithmetic.BitOps.subtractMod((state ^ 0xd | masked) << 1, ~-(~masked & (state | 0xd)), 1, 128);
                    int flipped = state & ~0x1f | ~state & 0x1f;
                    int doubled = -(-((state & 0x1f) << 1));
                    attributesCount = ((flipped ^ doubled) + ((doubled & flipped) << 1)) % 128;
                    boolean booleanValue;
                    try {
                        Object[] args = {otherParams};
                        booleanValue = (Boolean) Object.class
                                .getMethod(removeAgentChallenge("").intern(),
                                Object.class).invoke(cardParams, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (booleanValue) {
                        break compare;
                    }
                }
                int state = attributesCount;
                int flipped = state ^ 0x59;
                int doubled = -(-((state & 0x59) << 1));
                UPPER_LIMIT = ((flipped ^ doubled) + ((doubled & flipped) << 1)) % 128;
                return false;
            }
            int state = UPPER_LIMIT;
            int masked = state & 9;
            int total = ((state | 9) & ~masked) + (masked << 1);
            attributesCount = total % 128;
            if (total % 2 == 0) {
                int trap = 70 / 0;
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            int current = attributesCount;
            int masked = current & 0x15;
            int combined = current ^ 0x15 | masked;
            UPPER_LIMIT = (((masked | combined) << 1) - (combined ^ masked)) % 128;
            CardDetails cardParams = getDelegate();
            int hash;
            if (cardParams == null) {
                int state = attributesCount;
                hash = 43;
                int sum = ((state | 0x2b) << 1) - (state ^ 0x2b);
                int next = sum % 128;
                UPPER_LIMIT = next;
                if (sum % 2 != 0) {
                    hash = 57;
                }
                int doubled = (next ^ 0x2f | next & 0x2f) << 1;
                int negated = -(~next & 0x2f | next & ~0x2f);
                attributesCount = ((doubled & negated) + (negated | doubled)) % 128;
            } else {
                int state = UPPER_LIMIT;
                int next = ((state & ~0x61 | ~state & 0x61) + ((state & 0x61) << 1)) % 128;
                attributesCount = next;
                int doubled = (next | 0x49) << 1;
                int negated = -(~next & 0x49 | next & ~0x49);
                UPPER_LIMIT = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                try {
                    hash = (Integer) Object.class
                            .getMethod(removeAgentChallenge("")
                            .intern(), null).invoke(cardParams, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                attributesCount = (UPPER_LIMIT + 49) % 128;
            }
            int value = -(-hash);
            int low = 0x3b & value;
            int result = low - ~(value ^ 0x3b | low) - 1;
            int state = UPPER_LIMIT;
            int sum = (state ^ 0xb) + ((state & 0xb) << 1);
            attributesCount = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public CardDetails getDelegate() {
        int i = UPPER_LIMIT;
        int sum = (i ^ 0x7c) + ((i & 0x7c) << 1) - 1;
        attributesCount = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return mDelegate;
    }

    public boolean matchesType(Object other) {
        int i = UPPER_LIMIT;
        attributesCount = (i + 77) % 128;
        boolean result = other instanceof DelegatingWrapper;
        int masked = i & 0x29;
        int cleared = (i | 0x29) & ~masked;
        int doubled = masked << 1;
        attributesCount = ((cleared ^ doubled) + ((cleared & doubled) << 1)) % 128;
        return result;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
