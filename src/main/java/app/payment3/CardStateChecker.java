/*
 * Classifies card status bytes into a PaymentStatus, using the reader and buffer inherited from
 * BaseSession2. of() refills one shared instance with new data and a CardSession. isSupported then
 * computes the result, and getValue or getResult return it, so they must run after isSupported.
 * Until then they return whatever an earlier check left. Static counters index and p step modulo
 * 128 on each call, and their parity can make of() or getResult throw.
 */
package app.payment3;

public  final class CardStateChecker extends BaseSession2 {
    private static int index;
    private static int p = 1;

    private static final byte MASK_LOW   = (byte) 0x38;   // bits 543
    private static final byte MASK_NONE  = (byte) 0x00;
    private static final byte MASK_HIGH  = (byte) 0xC0;   // bits 76
    private CardSession card;
    private PaymentStatus result;

    private static CardStateChecker instance;

    public static CardStateChecker of(byte[] byteArr, CardSession session) {
        int i = index + 17;
        p = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        // Every call returns the same object, so a later of() replaces the data and card seen by
        // any earlier holder.
        if (instance == null) {
            instance = new CardStateChecker();
        }
        instance.setData(byteArr);
        instance.setCard(session);
        CardStateChecker checker = instance;
        int i1 = index + 105;
        p = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return checker;
    }

    // Classifies the status bytes; a null result means the check passed.
    @Override
    public boolean isSupported() {
        p = (index + 9) % 128;
        this.result = null;
        // A first byte other than -128 (0x80) gives OK, and because the result is then non-null,
        // isSupported returns false.
        if (reader.readFirst(buffer) != -128) {
            p = (index + 93) % 128;
            result = PaymentStatus.OK;
        } else if (reader.readSecond(buffer) != MASK_HIGH && reader.readThird(buffer) == MASK_NONE
                && (reader.readSecond(buffer) & 0xf) == 0) {
            if (reader.readFourth(buffer) != MASK_LOW) {
                result = PaymentStatus.WARNING;
            }
        } else {
            result = PaymentStatus.ERROR;
            index = (p + 37) % 128;
        }
        boolean valid;
        if (result == null) {
            p = (index + 23) % 128;
            valid = true;
        } else {
            valid = false;
        }
        return valid;
    }

    @Override
    public Object getValue() {
        p = (index + 47) % 128;
        PaymentStatus result2 = getResult();
        index = (p + 109) % 128;
        return result2;
    }

    public void setCard(CardSession session) {
        int i2 = p;
        this.card = session;
        index = (i2 + 85) % 128;
    }

    public PaymentStatus getResult() {
        int i2 = p;
        int i3 = i2 + 15;
        index = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        PaymentStatus current = this.result;
        i2 += 65;
        index = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return current;
    }
}
