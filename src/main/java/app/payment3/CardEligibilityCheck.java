package app.payment3;

/**
 * Passes only for a card whose first data byte has bit 7 set and bit 5 clear and whose token is
 * non-empty.
 */
public class CardEligibilityCheck extends BaseSession2 {
    private static int lastOpIndex = 1;
    private static CardEligibilityCheck instance;
    private static int opIndex;

    private PaymentRecord3 card;
    private SessionStore parser = SessionStore.getInstance();

    private CardEligibilityCheck() {}

    /**
     * Shared instance; each call replaces the bytes and card for every holder.
     */
    public static CardEligibilityCheck create(byte[] bytes, PaymentRecord3 card) {
        int counter = lastOpIndex + 21;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }

        if (instance == null) {
            instance = new CardEligibilityCheck();
            lastOpIndex = (opIndex + 71) % 128;
        }

        instance.setData(bytes);
        instance.setCard(card);
        return instance;
    }

    public CardInfo2 getCardInfo() {
        int state = lastOpIndex = (opIndex + 23) % 128;
        PaymentRecord3 ri = card;
        int counter = state + 21;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            int unused = 60 / 0;
        }
        return ri;
    }

    public void setCard(PaymentRecord3 card) {
        int counter = lastOpIndex + 121;
        int state = counter % 128;
        opIndex = state;
        int parity = counter % 2;
        this.card = card;
        if (parity != 0) {
            throw null;
        }
        state += 123;
        lastOpIndex = state % 128;
        if (state % 2 == 0) {
            int unused = 74 / 0;
        }
    }

    @Override
    public boolean isSupported() {
        opIndex = (lastOpIndex + 29) % 128;

        // At least three bytes must be read, because the two-byte prefix is skipped and payload[0]
        // is then read.
        byte[] rawData = parser.readData(data);
        byte[] payload = new byte[rawData.length - 2];
        System.arraycopy(rawData, 2, payload, 0, rawData.length - 2);

        byte first = payload[0];
        // Masking with ~0x7f keeps only bit 7. As a byte that is -128 when set, so 0x80 gives -128
        // and 0x7F gives 0.
        int authorized = (byte) (first & ~0x7f) == -128 ? 1 : 0;
        // This is the same bit 5 that CardValidator requires set; here it must be clear.
        int encrypted = (byte) (first & 0x20) == 32 ? 1 : 0;
        int hasToken;
        // A null token throws here rather than failing the check.
        if (!card.getCard().getProfile().getAccount().getPayload().getCredentials().getToken().isEmpty()) {
            lastOpIndex = (opIndex + 25) % 128;
            hasToken = 1;
        } else {
            hasToken = 0;
        }

        if (authorized != 1 || encrypted != 0 || hasToken == 0) {
            int counter = opIndex + 111;
            lastOpIndex = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return false;
        }
        return true;
    }

    @Override
    public Object getValue() {
        int counter = lastOpIndex + 43;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            getStatus();
            throw null;
        }
        Payload result = getStatus();
        int next = lastOpIndex + 19;
        opIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public Payload getStatus() {
        int counter = opIndex + 9;
        lastOpIndex = counter % 128;
        if (counter % 2 == 0) {
            Payload result = Payload.ELIGIBLE;
            throw null;
        }
        Payload result = Payload.APPROVED;
        int next = lastOpIndex + 79;
        opIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }
}
