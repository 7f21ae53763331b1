package app.payment3;

import core.Card;

import java.util.Map;

/**
 * An action the engine asks of the backend for one card, posted on the event bus: the card's id,
 * the kind of request, and the tag (the caller's callback) that the result events go to.
 * PendingRequest is the same for the wallet as a whole.
 */
public class ActionMessage extends BaseRequest {
    private final String cardId;
    private final Card account;
    private final Object tag;

    public ActionMessage(String cardId, Card account, Object tag) {
        this.cardId = cardId;
        this.account = account;
        this.tag = tag;
    }

    public ActionMessage(String cardId, Card account, Object tag, Map<String, String> headers) {
        this(cardId, account, tag);
        setParameters(headers);
    }

    public String getCardId() {
        return cardId;
    }

    public Card getAccount() {
        return account;
    }

    public Object getTag() {
        return tag;
    }

    public Map<String, String> getHeaders() {
        return getParameters();
    }
}
