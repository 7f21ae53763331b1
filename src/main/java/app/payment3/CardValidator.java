package app.payment3;

/**
 * Passes when bit 0x20 of the first data byte is set and the card's account block matches the
 * combined flag and state checks.
 */
public class CardValidator extends BaseSession2 {
    private static int lastOpIndex = 1;
    private static CardValidator instance;
    private static int opIndex;

    private PaymentRecord3 card;
    private SessionStore parser = SessionStore.getInstance();

    private CardValidator() {
    }

    /**
     * One shared instance serves every caller. Each call overwrites its bytes and card, which
     * changes what earlier returned references see.
     */
    public static CardValidator create(byte[] bytes, PaymentRecord3 card) {
        int counter = lastOpIndex + 13;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new CardValidator();
        }
        instance.setData(bytes);
        instance.setCard(card);
        CardValidator result = instance;
        int next = opIndex + 67;
        lastOpIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Always APPROVED, whatever matches returned.
     */
    public Payload getStatus() {
        opIndex = (lastOpIndex + 67) % 128;
        Payload status = Payload.APPROVED;
        lastOpIndex = (opIndex + 29) % 128;
        return status;
    }

    @Override
    public boolean isSupported() {
        // The two leading bytes are dropped. Fewer than two bytes makes the array size negative,
        // and exactly two leaves payload[0] out of range.
        byte[] rawData = parser.readData(data);
        byte[] payload = new byte[rawData.length - 2];
        int length = rawData.length - 2;
        boolean authorized = false;
        System.arraycopy(rawData, 2, payload, 0, length);

        int encrypted;
        if ((byte) (payload[0] & 0x20) == 32) {
            encrypted = 1;
        } else {
            lastOpIndex = (opIndex + 39) % 128;
            encrypted = 0;
        }

        int matched;
        // The && short-circuits, so the state check is created only when the flag check passes.
        if (card.getCard().getProfile().getAccount().getPayload().getBlock()
                .matchBy(CardFlagCheck.create(data).matches() && CardStateCheck.create(card).matches())
                .isEmpty()) {
            matched = 0;
        } else {
            lastOpIndex = (opIndex + 111) % 128;
            matched = 1;
        }

        if (encrypted != 0 && matched != 0) {
            lastOpIndex = (opIndex + 61) % 128;
            authorized = true;
        }

        return authorized;
    }

    @Override
    public Object getValue() {
        int counter = lastOpIndex + 115;
        opIndex = counter % 128;
        int parity = counter % 2;
        Payload result = getStatus();
        if (parity != 0) {
            int unused = 61 / 0;
        }
        return result;
    }

    public CardInfo2 getCardInfo() {
        int state = lastOpIndex = (opIndex + 5) % 128;
        PaymentRecord3 ri = card;
        opIndex = (state + 63) % 128;
        return ri;
    }

    public void setCard(PaymentRecord3 card) {
        int state = lastOpIndex = (opIndex + 71) % 128;
        this.card = card;
        opIndex = (state + 89) % 128;
    }
}
