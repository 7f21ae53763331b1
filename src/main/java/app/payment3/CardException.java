package app.payment3;

public class CardException extends Exception {

    private final CardInfo2 cause;
    private final ErrorType errorType;
    private final int errorCode;
    private final int errorSubCode;
    private final int errorParam;

    private static char[] messageKey = new char[0];
    private static long messageSeed = -8029794238199899406L;

    public CardException() {
        this.errorType = ErrorType.GENERIC;
        this.errorCode = -1;
        this.errorSubCode = -1;
        this.errorParam = -1;
        this.cause = null;
    }

    public CardException(int errorCode) {
        this.errorCode = errorCode;
        this.errorType = ErrorType.CODE;
        this.errorSubCode = -1;
        this.errorParam = -1;
        this.cause = null;
    }

    public CardException(int subCode, int param) {
        this.errorSubCode = subCode;
        this.errorParam = param;
        this.errorType = ErrorType.CODE_PAIR;
        this.errorCode = -1;
        this.cause = null;
    }

    public CardException(CardInfo2 cause) {
        this.cause = cause;
        this.errorType = ErrorType.PROFILE;
        this.errorCode = -1;
        this.errorSubCode = -1;
        this.errorParam = -1;
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder().append(decodeChars(0, 23, '\u0000').intern());
            Class<?> type;
            // Invokes a no-argument method of Object on this instance, unwrapping reflection failures
            try {
                type = (Class<?>) Object.class.getMethod(decodeChars(23, 8, '\u0000').intern(), (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable e) {
                Throwable inner = e.getCause();
                if (inner != null) {
                    throw inner;
                }
                throw e;
            }
            String message = TextUtil.concat(decodeChars(31, 9, '\u0000'), builder.append(type.getName()));
            switch (this.errorType) {
                case CODE_PAIR:
                    return message.concat(decodeChars(40, 14, '\u4fc6').intern() + this.errorParam
                            + decodeChars(54, 15, '\ub32f').intern() + this.errorSubCode
                            + decodeChars(69, 19, '\u0000').intern());
                case CODE:
                    return message.concat(decodeChars(88, 63, '\u8e09').intern() + this.errorCode
                            + decodeChars(151, 1, '\ucd98').intern());
                case GENERIC:
                    return message.concat(decodeChars(152, 29, '\u2feb').intern());
                case PROFILE:
                    return message.concat(decodeChars(181, 45, '\uab46').intern() + this.cause.getDescription());
                default:
                    return message;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes a string by XOR-ing the key table with the seed and the given character
    private static String decodeChars(final int offset, final int length, final char startValue) {
        char[] scrambled = new char[length];
        for (int i = 0; i < length; i++) {
            scrambled[i] = (char) (int) (messageKey[offset + i] ^ i * messageSeed ^ startValue);
        }
        return new String(scrambled);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
