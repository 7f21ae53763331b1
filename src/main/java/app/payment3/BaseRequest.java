package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.ConfigFields;
import analytics.EventCategory;

import app.payment2.CardScheme;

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

    private CardInfo2 cardInfo;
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
    /** The answer that the subscriber which handled the event returned. */
    private Object value;
    private boolean active;
    /** The scheme of the card that the event concerns. */
    private CardScheme status = CardScheme.NONE;
    /** The event bus that delivered the event. */
    private EventDispatcher3 channel;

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

    public void setSource(CardInfo2 source) {
        this.cardInfo = source;
        if (source != null) {
            this.label = source.getName();
            this.status = source.getCardType();
        }
    }

    public CardInfo2 getSource() {
        return cardInfo;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The subscriber's answer as the type asked for, else the first alternative given. */
    @SuppressWarnings("unchecked")
    public <T> T valueAs(Class<T> expected, T... alternatives) {
        if ((value == null || !expected.isInstance(value)) && alternatives.length > 0) {
            return alternatives[0];
        }
        return (T) value;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public CardScheme getStatus() {
        return status;
    }

    public void setStatus(CardScheme status) {
        this.status = status;
    }

    public EventDispatcher3 getChannel() {
        return channel;
    }

    public void setDispatcher(EventDispatcher3 dispatcher) {
        this.channel = dispatcher;
    }

    public Analytics.RequestBuilder getProcessor() {
        return processor;
    }

    public void setProcessor(Analytics.RequestBuilder processor) {
        this.processor = processor;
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
