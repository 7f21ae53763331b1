package app.payment3;

/**
 * Base of the events that the engine's event bus ({@link EventDispatcher3}) posts to its
 * subscribers; an event may concern one card.
 */
public class BaseRequest {

    /** Thrown when a response that an event waits for can't be read. */
    public static class ResponseException extends Exception {

        public ResponseException(String message) {
            super(message);
        }

        public ResponseException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final CardInfo2 cardInfo;

    public BaseRequest() {
        this(null);
    }

    public BaseRequest(CardInfo2 cardInfo) {
        this.cardInfo = cardInfo;
    }

    /** The card that this event concerns, or null. */
    public CardInfo2 getCardInfo() {
        return cardInfo;
    }
}
