package app.payment3;

import java.util.HashMap;
import java.util.Map;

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
    private String label;
    private Map<String, String> parameters = new HashMap<>();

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The event's parameters, which its subscribers read. */
    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }
}
