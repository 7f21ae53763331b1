package app.payment3;

import java.util.HashMap;

/**
 * A request that a card's handlers answer with bytes: the response to the reader's current
 * command (the APDU itself is read from the contactless session) or a card's activation payload,
 * for the card it names.
 */
public class ValueToken extends TokenRequest {

    public ValueToken() {
        super(null, new HashMap<>());
    }

    public ValueToken(CardInfo2 card) {
        super(card, new HashMap<>());
    }
}
