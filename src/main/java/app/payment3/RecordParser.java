package app.payment3;

/**
 * Checks that the first field is -128, the second and third are zero, the count and byte length
 * both equal getKind(), and byte index 1 equals getMaxLength(). Subclasses change the expected
 * values by overriding those two methods.
 */
public class RecordParser extends BaseResult {
    private static RecordParser instance = null;
    private static final int anInt = ((0x0 << 3) >> 0);
    private static int checkpoint = 0x1;
    private static final int DEFAULT_KIND = 35;
    private static int counter = 0x0;
    /**
     * Shift binds looser than +, so this is 0 << 16, which is 0.
     */
    private static final int EXPECTED_ZERO = (0x0 - 0 + 0 << 8 + 0x8);
    public static final int maxLength = 33;
    private PaymentStatus outcome;


    /**
     * Shared instance, reloaded with the given record on every call.
     */
    public static RecordParser getInstance(byte[] record) {

        if (instance == null) {
            instance = new RecordParser();
            checkpoint = (counter + 119) % 128;
        }
        instance.load(record);
        checkpoint = (counter + 21) % 128;
        return instance;
    }

    public int getMaxLength() {

        counter = (checkpoint + 5) % 128;
        checkpoint = (counter + 59) % 128;
        if ((counter + 59)%2 == 0) {
            throw null;
        }
        return maxLength;
    }

    @Override
    public boolean isSupported() {
        boolean out = false;
        counter = (checkpoint + 21) % 128;
        // Cleared first so an outcome from an earlier record cannot carry over.
        outcome = null;
        if (source.readFirst(position) != -128) {
            outcome = PaymentStatus.DECLINED;

        } else if (source.readSecond(position) != EXPECTED_ZERO) {
            outcome = PaymentStatus.ERROR;
            checkpoint = (counter + 13) % 128;
        } else {
            checkpoint = (counter + 49) % 128;
            if (source.readThird(position) != anInt) {
                outcome = PaymentStatus.ERROR;
                checkpoint = (counter + 13) % 128;
            } else if (source.readCount(position) != getKind() || source.readBytes(position).length != getKind()) {
                outcome = PaymentStatus.INVALID;
            } else if (source.readBytes(position).length == getKind() && source.readBytes(position)[1] != getMaxLength()) {
                outcome = PaymentStatus.INVALID;
            }
        }

        if (outcome == null) {
            checkpoint = (counter + 71) % 128;
            out = true;
        }

        return out;
    }

    @Override
    public Object getValue() {
        checkpoint = (counter + 17) % 128;
        if ((counter + 17)%2 == 0) {
            getOutcome();
            throw null;
        }

        PaymentStatus status = getOutcome();
        counter = (checkpoint + 41) % 128;
        return status;
    }

    public PaymentStatus getOutcome() {
        checkpoint = (counter + 23) % 128;
        if ((counter + 23)%2 == 0) {
            throw null;
        }
        PaymentStatus status = outcome;
        counter = (checkpoint + 55) % 128;
        if ((checkpoint + 55)%2 != 0) {
            counter = 94 / 0;
        }
        return status;
    }

    public int getKind() {
        counter = (checkpoint + 71) % 128;
        int out = DEFAULT_KIND;
        if ((checkpoint + 71)%2 != 0) {
            out = 56;
        }
        return out;
    }
}
