package app.payment3;

import a.ValueUtils;

/**
 * Passes only when the credentials, their name and their token are all present and the name and
 * token are non-empty.
 */
public class CardCompletenessCheck extends BaseSession2 {

    private static int opIndex = 1;
    private static CardCompletenessCheck instance;
    private static int lastOpIndex;

    private PaymentRecord3 card;

    private CardCompletenessCheck() {
    }

    /**
     * Shared instance; each call replaces the card for every holder.
     */
    public static CardCompletenessCheck create(PaymentRecord3 card) {
        lastOpIndex = (opIndex + 19) % 128;
        if (instance == null) {
            instance = new CardCompletenessCheck();
        }
        instance.setCard(card);
        CardCompletenessCheck result = instance;
        int counter = lastOpIndex + 119;
        opIndex = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return result;
    }

    public void setCard(PaymentRecord3 card) {
        int state = opIndex;
        int counter = state + 53;
        lastOpIndex = counter % 128;
        int parity = counter % 2;
        this.card = card;
        if (parity != 0) {
            throw null;
        }
        state += 81;
        lastOpIndex = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    @Override
    public boolean isSupported() {
        opIndex = (lastOpIndex + 73) % 128;
        // Wrapping cd in a one-element array lets containsNull test cd itself before any getter is
        // called on it.
        Object[] values = new Object[1];
        Credentials3 cd = card.getCard().getProfile().getAccount().getPayload().getCredentials();
        values[0] = cd;
        boolean result;

        if (!ValueUtils.containsNull(values)) {
            opIndex = (lastOpIndex + 117) % 128;
            // The null checks come before isEmpty in the && chain, so isEmpty is reached only
            // after they pass.
            if (!ValueUtils.containsNull(cd.getName())
                    && !ValueUtils.containsNull(cd.getToken())
                    && !cd.getName().isEmpty()) {
                lastOpIndex = (opIndex + 37) % 128;
                result = !cd.getToken().isEmpty();
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        int counter = lastOpIndex + 87;
        opIndex = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public Object getValue() {
        int counter = lastOpIndex + 77;
        opIndex = counter % 128;
        int parity = counter % 2;
        Payload res = getStatus();
        if (parity == 0) {
            int unused = 78 / 0;
        }
        return res;
    }

    /**
     * Always COMPLETE, independent of matches.
     */
    public Payload getStatus() {
        opIndex = (lastOpIndex + 73) % 128;
        Payload valid = Payload.COMPLETE;
        opIndex = (lastOpIndex + 105) % 128;
        return valid;
    }
}
