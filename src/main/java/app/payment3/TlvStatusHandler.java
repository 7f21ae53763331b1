package app.payment3;

/**
 * A record passes when its first field is zero, its second is nonzero and a lookup on its third
 * field matches an expected string. Otherwise check records DECLINED or ERROR.
 */
public final class TlvStatusHandler extends BaseResult {
    private static final byte lengthCard = 7;
    private static final String NO_VALUE = null;
    private static TlvStatusHandler instance = null;
    private static int contextSize = 0x1 >> 1;
    private static int checkpoint = 0x1;
    private static char[] KEY = {'4'};
    private static long seed = -8249023047787560875L;
    private static final byte startPosition = 0;
    private PaymentStatus outcome;

    // decodes an obfuscated string constant
    private static String decode(int k, int d, char e) {
        checkpoint = (contextSize + 43) % 128;
        char[] decryptedData = new char[d];
        for (int i = 0; i < d; i += 1) {
            checkpoint = (contextSize + 1) % 128;
            if ((contextSize + 1) % 2 == 0) {
                decryptedData[i] = (char) (KEY[k / i] % (i & seed) - e);
                // together with the loop step this advances by 106
                i += 105;
            } else {
                decryptedData[i] = (char) (KEY[k + i] ^ i * seed ^ e);
            }

        }
        return (new String(decryptedData));
    }

    /**
     * Shared instance, reloaded with the given bytes on every call.
     */
    public static TlvStatusHandler getInstance(byte[] value) {
        checkpoint = (contextSize + 45) % 128;
        if ((contextSize + 45)%2 == 0){
            throw null;
        }
        if (instance == null) {
            instance = new TlvStatusHandler();
            contextSize = (checkpoint + 71) % 128;
        }
        instance.load(value);
        return instance;
    }

    @Override
    public boolean isSupported() {
        // Cleared first so an outcome from an earlier record cannot carry over. A null outcome
        // after the checks means the record passed.
        outcome = null;
        // A nonzero first field declines, and the other fields are then not read.
        if (source.readFirst(position) != (0x0 >> 4)) {
            outcome = PaymentStatus.DECLINED;
            checkpoint = (contextSize + 95) % 128;
        } else if (source.readSecond(position) == 0) {
            // A zero second field is an error rather than a decline.
            outcome = PaymentStatus.ERROR;
        } else {
            boolean comparePredicate;
            contextSize = (checkpoint + 45) % 128;
            if ((checkpoint + 45)%2 != 0) {
                comparePredicate = ByteOps.lookup(source.readThird(position), (byte) 99)
                        .equals(decode(1, 0, '\0').intern());
            } else {
                comparePredicate = ByteOps.lookup(source.readThird(position), lengthCard)
                        .equals(
                                decode(0, 1, '\0').intern());
            }
            // A lookup that does not match the expected string is an error.
            if (!comparePredicate) {
                outcome = PaymentStatus.ERROR;
            }

        }
        boolean result = false;
        if (outcome == null) {
            result = true;
            contextSize = (checkpoint + 81) % 128;
        }
        return result;
    }

    @Override
    public Object getValue() {
        checkpoint = (contextSize + 63) % 128;
        PaymentStatus status = getOutcome();
        contextSize = (checkpoint + 81) % 128;
        if ((checkpoint + 81)%2 != 0) {
            throw null;
        }
        return status;
    }

    /**
     * Returns null after a passing check, and also before check has ever run.
     */
    public PaymentStatus getOutcome() {
        checkpoint = (contextSize + 39) % 128;
        if ((contextSize + 39)%2 == 0) {
            throw null;
        }
        return outcome;
    }
}
