/*
 * Holds the account card, the payload and an optional header map for a pending request, exposed
 * through getters. The three constructors differ in how headers arrive: one leaves them unset, one
 * hands them to the inherited setParameters, and one stores the map directly. Each other method
 * also advances the static counters lastState and sequence, which all instances share and which %
 * 128 keeps in 0..127.
 */
package app.payment3;

import core.Card;

import java.util.Map;

/**
 * Verifier holding an account, a payload and optional headers.
 */
public class PendingRequest extends AbstractVerifier {
    private static int sequence = 1;
    private static int lastState;
    private Card request2;
    private Map<String, String> headers;
    private Object payload;

    public PendingRequest(final Card request2, final Object payload) {
        this.request2 = request2;
        this.payload = payload;
    }

    public PendingRequest(final Card request2, final Object payload, final Map<String, String> headers) {
        this.request2 = request2;
        this.payload = payload;
        setParameters(headers);
    }

    /**
     * Argument order differs from the other constructors: the map comes second and the payload
     * third, and the parameter names do not match the fields they fill.
     */
    public PendingRequest(final Card pending, final Map<String, String> request2, final Object pending2) {
        this.request2 = pending;
        this.headers = request2;
        payload = pending2;
    }

    @Override
    public boolean isEnabled() {
        lastState = (sequence + 23) % 128;
        final int next = lastState + 75;
        sequence = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return false;
    }

    public Card getRequest2() {
        lastState = (sequence + 115) % 128;
        final Card current = request2;
        final int next = lastState + 103;
        sequence = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return current;
    }

    public Map<String, String> getHeaders() {
        final Map<String, String> current = headers;
        sequence = (lastState + 9) % 128;
        return current;
    }

    public Object getPayload() {
        final Object current = payload;
        sequence = (lastState + 105) % 128;
        return current;
    }
}
