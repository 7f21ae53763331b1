/*
 * Resolves incoming requests and responses to a card and forwards them on the event bus named by
 * their value. Both handlers take the value from the VALUE_KEY attribute, store it on the message,
 * and load the matching card from the card store. A DetailedException from either step skips the
 * rest of the work without rethrowing. Static counters shared by both methods can end a call with
 * an exception.
 */
package app.payment3;

import analytics.ConfigFields;

public class RequestHandler {
    // Call counters; some parities end the call with an exception.
    private static int lastIndex = 1;
    private static int pending = 0;

    @HandlerAnnotation(getIndexes = 8)
    public void handleRequest(NamedValue request) {
        int seed = pending;
        int common = seed & 0x37;
        int mixed = -(-(seed ^ 0x37 | common));
        int step = (common & mixed) + (mixed | common);
        lastIndex = step % 128;
        handled: {
            if (step % 2 == 0) {
                // The cast fails with a ClassCastException if the attribute holds something other
                // than a String.
                String value = (String) request.getAttributes().get(ConfigFields.VALUE_KEY);
                request.setValue(value);
                try {
                    // The card is read before dispatch, so the bus receives the request with its
                    // card already set. A DetailedException during either call leaves the request
                    // without dispatch or without a card.
                    request.setCard(ServiceLocator.getCardStore().readCard(value));
                    EventBus.getByName(value).dispatchRequest(request);
                } catch (DetailedException ex) {
                    break handled;
                }
                // The even branch does the same work as the odd branch, then throws after a
                // successful dispatch.
                throw null;
            }
            String val = (String) request.getAttributes().get(ConfigFields.VALUE_KEY);
            request.setValue(val);
            try {
                request.setCard(ServiceLocator.getCardStore().readCard(val));
                EventBus.getByName(val).dispatchRequest(request);
            } catch (DetailedException e) {
                break handled;
            }
            int current = lastIndex;
            // This update happens only after a successful dispatch. A caught DetailedException
            // jumps past it to the final check.
            pending = (-2 - ~((current ^ 0x50) + ((current & 0x50) << 1))) % 128;
        }
        int next = pending + 105;
        lastIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = 8)
    public void handleResponse(KeyedValue response) {
        int seed = pending;
        lastIndex = arith.ModMath.add(seed ^ 0x74, (seed & 0x74) << 1, 1, 128);
        String value = (String) response.getAttributes().get(ConfigFields.VALUE_KEY);
        // Unlike requests, responses also carry a key, which is taken from the KEY_NAME attribute
        // and set before the card lookup.
        String key = (String) response.getAttributes().get(ConfigFields.KEY_NAME);
        response.setValue(value);
        response.setKey(key);
        handled: {
            try {
                response.setCard(ServiceLocator.getCardStore().readCard(value));
                EventBus.getByName(value).dispatchRequest(response);
            } catch (DetailedException ex) {
                break handled;
            }
            int current = lastIndex;
            pending = arith.ModMath.add(current & 4, current | 4, 1, 128);
        }
        // On the successful path this replaces the pending value just computed, so only lastIndex
        // + 23 decides whether the call ends in an ArithmeticException.
        int next = lastIndex + 23;
        pending = next % 128;
        if (next % 2 != 0) {
            int trap = 90 / 0;
        }
    }
}
