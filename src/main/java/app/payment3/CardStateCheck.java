package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

/**
 * Fails when bit 0x20 of the second encoded byte of the loaded card is set, and fails with status
 * FAILED when the card cannot be loaded.
 */
public final class CardStateCheck extends BaseSession2 {
    private static int lastOpIndex = 1;
    private static int opIndex;
    private static CardStateCheck instance;

    private CardInfo2 card;
    /**
     * create and setCard never reset status. Once set to FAILED it stays FAILED for later cards on
     * the shared instance.
     */
    private Payload status = Payload.DEFAULT;

    public static CardStateCheck create(CardInfo2 card) {
        opIndex = (lastOpIndex + 75) % 128;

        if (instance == null) {
            instance = new CardStateCheck();
            opIndex = (lastOpIndex + 3) % 128;
        }

        instance.setCard(card);
        return instance;
    }

    private void setCard(CardInfo2 card) {
        int state = lastOpIndex = (opIndex + 21) % 128;
        this.card = card;
        opIndex = (state + 115) % 128;
    }

    @Override
    public boolean isSupported() {
        int counter = opIndex + 121;
        lastOpIndex = counter % 128;
        int parity = counter % 2;
        boolean active = false;

        try {
            if (parity == 0) {
                // The encoded form of the loaded card must have at least two bytes, since index 1
                // is read.
                if ((Base64Codec.encodeBytes(PaymentContext.loadCard(card).getBytes())[1] | 0x5d) == 52) {
                    return active;
                }
            } else if ((Base64Codec.encodeBytes(PaymentContext.loadCard(card).getBytes())[1] & 0x20) == 32) {
                return active;
            }
        } catch (ModelException me) {
            // A ModelException is turned into a failed check with FAILED status instead of
            // propagating.
            status = Payload.FAILED;
            return false;
        }

        opIndex = (lastOpIndex + 59) % 128;
        return true;
    }

    @Override
    public Object getValue() {
        int counter = lastOpIndex + 119;
        opIndex = counter % 128;
        int parity = counter % 2;
        Payload result = getStatus();
        if (parity != 0) {
            int unused = 90 / 0;
        }
        opIndex = (lastOpIndex + 23) % 128;
        return result;
    }

    public Payload getStatus() {
        int counter = lastOpIndex + 49;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return status;
    }
}
