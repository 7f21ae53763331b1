package app.payment3;

/**
 * The event that hands a card's session details to the messaging provider (push); its handler
 * completes it.
 */
public class MessagingStatusEvent extends BaseEntry {

    private final CardDetails payload;

    public MessagingStatusEvent(CardDetails payload) {
        this.payload = payload;
    }

    public CardDetails getPayload() {
        return payload;
    }
}
