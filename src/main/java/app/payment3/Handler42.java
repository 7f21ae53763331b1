/*
 * Routes card-related events to services and records failures. processRequest hands a request's
 * data and model to a dispatcher picked by its key, and reports dispatch failures both to
 * analytics and as an error event. handleCommand sends a command through the command service with
 * a callback that forwards events and reports errors, and onMessage reuses it for session tokens.
 * handleQuery and onSync look up cards and pass the request to the event bus named after each
 * card. Every handler also updates two static counters that all instances share.
 */
package app.payment3;

import analytics.ConfigFields;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.ErrorOrigin;
import com.snappydb.SnappydbException;

import counter.CounterMath;

import java.util.Iterator;

import org.json.JSONObject;

@Logged
public class Handler42 {

    /**
     * Static, so one pair of counters is shared by every instance and every handler method; each
     * update is reduced modulo 128.
     */
    private static int stateA = 0x01;
    private static int stateB = 0x00;


    @Subscriber(events = {8, 11})
    public void processRequest(CardKey request) {
        int seed = stateB;
        // Since (a & b) + (a | b) equals a + b, this is seed + 0x5e - 1; with seed 0 it gives 93,
        // which is odd.
        int next = (seed & 0x5e) + (seed | 0x5e) - 1;
        stateA = next % 128;
        int parity = next % 2;
        // Leaving the block with break done continues at the counter update after it.
        done: {
            try {
                if (parity != 0) {
                    // Both branches make the same dispatch call.
                    ServiceLocator.getDispatcher().select(request.getKey())
                            .dispatch(request.getData(), request.getModel());
                    break done;
                }
                ServiceLocator.getDispatcher().select(request.getKey())
                        .dispatch(request.getData(), request.getModel());
            } catch (StreamFailure | UnsupportedOperationException e) {
                // Only StreamFailure and UnsupportedOperationException land here; the key's name
                // goes into the analytics event before the failure is posted.
                Analytics.create(EventCategory.DISPATCH_SCHEME, Channel.FAILURE)
                        .putString(LogKey.KEY_NAME, request.getKey().getName())
                        .withFailure(Failure.SCHEME_UNAVAILABLE).dispatch();

                EventBus.getOrCreateInstance()
                        .post(new ErrorEvent2(ErrorOrigin.SCHEME, Failure.SCHEME_UNAVAILABLE));
                break done;
            }
            throw null;
        }

        int after = stateB;
        // Works out to after + 0x3f, so 63 when the counter is 0.
        int last = (after & 0x3f) + (after | 0x3f);
        stateA = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
    }


    @Subscriber(events = {8, 11})
    public void handleCommand(RootFileEntry event) {
        // The cast throws ClassCastException if the ID attribute is not a String.
        final String cardName = (String) event.getAttributes().get(ConfigFields.ID);
    	final CardDetails details = event.getDetails();
    	
        ServiceLocator.getCommandService().sendCommand(
                cardName,
                details,
                new BaseEventHandler() {

                    // These shadow the outer counters, so the callback's methods update only this
                    // pair.
                    private static int stateA = 0x00;
                    private static int stateB = 0x01;
                            
                    @Override
                    public void sendEvent(String name, JSONObject news) {
                        int seed = stateB;
                        int common = seed & 0x21;
                        // Since ~z is -z - 1, this reduces to common + ((seed ^ 0x21) | common),
                        // which is seed + 0x21; with seed 1 it gives 34.
                        int next = common - ~-(-(seed ^ 0x21 | common)) - 1;
                        stateA = next % 128;
                        int parity = next % 2;
                        
                        // The callback passes itself along so the command service can keep routing
                        // later events to it.
                        ServiceLocator.getCommandService().forward(this, name, news);
                        if (parity != 0) {
                            throw null;
                        }
                    }

                    @Override
                    public void onError(Failure error) {
                        EventBus.getOrCreateInstance()
                                .post(new ErrorEvent2(ErrorOrigin.COMMAND, error));

                        // cardName is captured from the enclosing call, so the analytics event is
                        // tagged with the card the command was sent for.
                        Analytics.create(EventCategory.SEND_COMMAND, Channel.NORMAL)
                                .withTag(cardName)
                                .withFailure(error).execute();
                        
                        int seed = stateA;
                        int common = seed & 0x4b;
                        int other = -(-(seed ^ 0x4b | common));
                        // This sums common and other, which is seed + 0x4b, so 75 when the counter
                        // is 0.
                        stateB = ((common ^ other) + ((other & common) << 1)) % 128;
                    }
                }
        );

        int seed = stateB;
        // -2 - ~x equals x - 1, which gives seed + 15 here; with seed 1 that is 16.
        stateA = (-2 - ~((seed ^ 0x10) + ((seed & 0x10) << 1))) % 128;
    }


    @Subscriber(mode = 1, events = 8)
    public void handleQuery(QueryRequest request) {
        int next = stateB + 0x51;
        stateA = next % 128;
        if (next % 2 == 0) {
            final String id = (String) request.getAttributes().get(ConfigFields.ID);
            try {
                // If the lookup throws CardException2, the card's event bus is never called.
                request.setCard(ServiceLocator.getCardRepository().lookup(id));
                EventBus.getByName(id).handle(request);
            } catch (CardException2 ignored) {
                int seed = stateB;
                int common = seed & 0x59;
                stateA = CounterMath.step(common, ~(seed ^ 0x59 | common), 1, 128);
                return;
            }
            throw null;
        }

        final String id = (String) request.getAttributes().get(ConfigFields.ID);
        try {
            request.setCard(ServiceLocator.getCardRepository().lookup(id));
            EventBus.getByName(id).handle(request);
        } catch (CardException2 ignored) {
        }

        int seed = stateB;
        int common = seed & 0x59;
        stateA = CounterMath.step(common, ~(seed ^ 0x59 | common), 1, 128);
    }


    @Subscriber(events = 8)
    public void onMessage(SessionToken2 event) {
        // Maps the token's id, name, payload and tag onto a RootFileEntry so that command handling
        // stays in one place.
        handleCommand(new RootFileEntry(
                event.getId(), event.getName(), event.getPayload(), event.getTag()
        ));

        stateB = (stateA + 0x73) % 128;
    }


    @Subscriber(events = 8)
    public void onSync(WorkerRequest request) {
        int seed = stateA;
        int mixed = (seed ^ 0x6a) + ((seed & 0x6a) << 1);
        // ~m + 2m equals m - 1, so next is seed + 0x69.
        int next = ~mixed + (mixed << 1);
        stateB = next % 128;
        int parity = next % 2;
        try {
            Iterator<String> iterator = ServiceLocator.getCardStore().getCardIds().iterator();
            if (parity != 0) {
                int trap = 6 / 0;
            }
            // A failing card lookup skips only that card; the loop goes on with the rest.
            while (iterator.hasNext()) {
                int current = stateB;
                int common = current & 0x5b;
                int step = common + (current ^ 0x5b | common);
                stateA = step % 128;
                int stepParity = step % 2;

                String card = iterator.next();
                try {
                    // Each card gets its own lookup and its own named bus.
                    request.setCard(ServiceLocator.getCardRepository().lookup(card));
                    EventBus.getByName(card).handle(request);
                } catch (CardException2 e) {
                    // Only this card is skipped.
                }
                if (stepParity == 0) {
                    throw null;
                }
            }
            
            // Reduces to stateB + 115.
            stateA = (-2 - ~(stateB + 116)) % 128;
        } catch (SnappydbException | CardIterationException e) {
        }

        int last = stateA;
        // Works out to last + 1.
        int end = (last ^ 2) + ((last & 2) << 1) - 1;
        stateB = end % 128;
        if (end % 2 != 0) {
            int trap = 25 / 0;
        }
    }

}
