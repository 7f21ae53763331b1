package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.ConfigFields;
import analytics.EventCategory;

import com.cysafen.cbp.application.Failure;

import java.util.HashMap;
import java.util.Iterator;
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
    protected Map<String, String> parameters = new HashMap<>();

    /** The analytics request of this event, opened by start() (or a subclass's submit()). */
    protected Analytics.RequestBuilder processor;
    /** The category the event is recorded under. */
    private EventCategory request;
    /** The failure the event reports, if any. */
    private Failure listener;
    /** The name the event is recorded with. */
    private String customName;
    /** The event's fields, put into the analytics request by applyAttributes(). */
    private Map<ConfigFields, Object> attributes = new HashMap<>();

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

    public EventCategory getRequest() {
        return request;
    }

    public void setRequest(EventCategory request) {
        this.request = request;
    }

    public Failure getListener() {
        return listener;
    }

    public void setListener(Failure listener) {
        this.listener = listener;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public Map<ConfigFields, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<ConfigFields, Object> attributes) {
        this.attributes = attributes;
    }

    /** Opens the analytics request of this event under its category. */
    public void start() {
        this.processor = Analytics.create(this.getRequest(), Channel.DEFAULT).finalizeRequest();
        this.processor.initialize();
    }

    /** Puts the event's fields and failure into the open request and sends it. */
    public void applyAttributes() {
        if (this.attributes != null) {
            Iterator<Map.Entry<ConfigFields, Object>> iterator = this.attributes.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ConfigFields, Object> entry = iterator.next();
                this.processor.putValue(entry.getKey(), entry.getValue());
            }
        }
        if (this.listener != null) {
            this.processor.withFailure(this.listener);
        }
        this.processor.execute();
    }

    /** Records the failure the event ends with, then sends the event. */
    public void bindListener(Failure listener) {
        this.setListener(listener);
        this.applyAttributes();
    }
}
