package app.payment3;

import analytics.ConfigFields;

import java.util.Map;

/**
 * The event that asks the card session handler to send a request for a card: the card number
 * (payload), the session details the request goes with, and its parameters, whose KEY entry is
 * the guard that the answer is checked against.
 */
public class CallbackEvent extends BaseRequest {

    private final String payload;
    private final CardDetails session;
    private String guard;

    public CallbackEvent(String payload, CardDetails session, Map<ConfigFields, Object> params) {
        this.payload = payload;
        this.session = session;
        setAttributes(params);
    }

    public Map<ConfigFields, Object> getParams() {
        return getAttributes();
    }

    public String getPayload() {
        return payload;
    }

    public CardDetails getSession() {
        return session;
    }

    public String getGuard() {
        return guard;
    }

    public void setGuard(String guard) {
        this.guard = guard;
    }
}
