/*
 * Handles wallet events through annotated methods and passes each one on to a request service, a
 * store or an event bus. Card actions are sent as requests whose callback reports tracking
 * analytics on success and on failure. Status events fan out into one CardStatusInfo post per
 * card. A registration check posts either an error or a pending request, depending on the MPA
 * status. Every handler also advances two static counters modulo 128 that all instances share, so
 * their values depend on the order of handler calls.
 */
package app.payment3;

import analytics.ConfigFields;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import arith.IntOps;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import core.Card;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ApiMarker
public class WalletEventHandler3 extends CardManager {
    // Control-flow counters updated by every handler.
    private static int counter = 1;
    private static int state;

    @HandlerAnnotation(getIndexes = 8)
    public void onCardAction(final CardRequestEvent event) {
        // Copies the card id from the attributes before sending; a missing entry sets null, and a
        // non-String value throws ClassCastException.
        event.setCardId((String) event.getAttributes().get(ConfigFields.CARD_ID));
        try {
            // The request is keyed by the secure store's string value, and its outcome arrives
            // later on the callback, not within this method.
            ServiceLocator.getRequestService().sendRequest(ServiceLocator.getSecureStore().getStringValue(), event.getRequestData(), new CardResultCallback() {
                // The anonymous callback keeps its own counters, separate from the handler's.
                private static int innerState;
                private static int innerCounter = 1;

                @Override
                public void onFailure(final Failure failure) {
                    innerState = (innerCounter + 105) % 128;
                    // A failure becomes a tracking event that carries the failure, the card
                    // reference and the ENABLED payload.
                    Analytics.create(EventCategory.TRACKING, Channel.DEFAULT).withFailure(failure).withCardRef(event.getCardRef()).withPayload(ActivationFlag.ENABLED).dispatch();
                    innerCounter = (innerState + 91) % 128;
                }

                @Override
                public void onSuccess(final JSONObject jsonObject) {
                    innerCounter = (innerState + 95) % 128;
                    if (innerCounter % 2 == 0) {
                        // The response is handled before analytics are dispatched, so an exception
                        // from handleResponse skips the tracking event.
                        ServiceLocator.getRequestService().handleResponse(jsonObject);
                        Analytics.create(EventCategory.TRACKING, Channel.DEFAULT).withCardRef(event.getCardRef()).withPayload(ActivationFlag.ENABLED).dispatch();
                        int m = 59 / 0;
                    } else {
                        ServiceLocator.getRequestService().handleResponse(jsonObject);
                        Analytics.create(EventCategory.TRACKING, Channel.DEFAULT).withCardRef(event.getCardRef()).withPayload(ActivationFlag.ENABLED).dispatch();
                    }
                }
            });
            state = (counter + 107) % 128;
        } catch (final ClassNamePrinter ignored) {
        }
        // Runs even when sending throws ClassNamePrinter, because that exception is caught and
        // ignored.
        state = (counter + 43) % 128;
    }

    @HandlerAnnotation(getIndexes = 8)
    public void onStore(final BasePaymentHandler paymentHandler) {
        state = (counter + 35) % 128;
        final int parity = state % 2;
        try {
            // Any exception from the store call is caught and dropped, so the counter update below
            // still runs.
            ServiceLocator.getDataStore().store(paymentHandler.getKey(), paymentHandler.getValue());
            if (parity != 0) {
                int n = 12 / 0;
            }
        } catch (final Exception ignored) {
        }
        counter = (state + 29) % 128;
    }

    @HandlerAnnotation(getIndexes = 8)
    public void onCardStatusChange(final CardStatusEvent statusEvent) {
        counter = (state + 97) % 128;
        // A USER_ACTION cause posts one DelegateWrapper for this card on the default bus. Any
        // other cause suspends each listed card on the bus named after that card. A null cause
        // throws NullPointerException.
        if (statusEvent.getCause().equals(EventCause.USER_ACTION.name())) {
            EventBus.getOrCreateInstance().post(new DelegateWrapper(statusEvent.getCardId()));
            final int current = counter;
            final int both = current & 5;
            state = IntOps.diffMod((current ^ 5 | both) << 1, ~-((current | 5) & ~both), 1, 128);
        } else {
            // CARD_LIST must hold a List of strings; a missing entry throws NullPointerException
            // here.
            final Iterator<String> iterator = ((List<String>) statusEvent.getAttributes().get(ConfigFields.CARD_LIST)).iterator();
            counter = (state + 69) % 128;
            while (iterator.hasNext()) {
                final String s = iterator.next();
                EventBus.getByName(s).post(new CardStatusInfo(s, CardStatus.SUSPENDED));
                state = (counter + 71) % 128;
            }
        }
        state = (counter + 69) % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = 0x80000000)
    public void onRegistrationCheck(final FailureEvent registrationEvent) {
        // Any status other than REGISTERED, including null, logs WALLET_NOT_INITIALIZED and posts
        // a not-registered error event.
        if (EventBus.getOrCreateInstance().dispatchRequest(new MpaStatusRequest()).valueAs(MpaStatus.class, new MpaStatus[0]) != MpaStatus.REGISTERED) {
            new ErrorLogger().log(Failure.WALLET_NOT_INITIALIZED);
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.NOT_REGISTERED));
            counter = (state + 65) % 128;
        } else {
            // When registered, the event's parameters go out as a pending request with an
            // anonymous card and the data store.
            EventBus.getOrCreateInstance().post(new PendingRequest(Card.ANONYMOUS, ServiceLocator.getDataStore(), registrationEvent.getParameters()));
            counter = (state + 11) % 128;
        }
        final int current = state;
        final int flipped = current ^ 0x11;
        counter = IntOps.diffMod((current & 0x11 | flipped) << 1, ~-flipped, 1, 128);
    }

    @HandlerAnnotation(getIndexes = 4, getKind = 0)
    public void onRetry(final int n, final int n2, final BaseSession3 baseSession3) {
        counter = (state + 125) % 128;
        // Counter parity chooses slot 50 or 9 for the envelope; the two ints and the session
        // argument are never read.
        EventBus.getOrCreateInstance().handleEnvelope(Envelope.fromSlot(counter % 2 == 0 ? 50 : 9));
        state = (counter + 17) % 128;
    }

    @HandlerAnnotation(getIndexes = 8)
    public void onCardStatusMap(final CardStatusMapEvent statusMapEvent) {
        state = (counter + 15) % 128;
        // STATUS_MAP must be a HashMap from card id to integer status. Each entry is converted by
        // CardStatus.fromInt and posted to that card's named bus, and a null value throws on
        // intValue.
        final Iterator<Map.Entry<String, Integer>> iterator = ((HashMap<String, Integer>) statusMapEvent.getAttributes().get(ConfigFields.STATUS_MAP)).entrySet().iterator();
        state = (counter + 55) % 128;
        while (iterator.hasNext()) {
            final Map.Entry<String, Integer> entry = iterator.next();
            EventBus.getByName(entry.getKey()).post(new CardStatusInfo(entry.getKey(), CardStatus.fromInt(entry.getValue().intValue())));
            state = (counter + 9) % 128;
        }
        final int current = state;
        final int both = current & 0x35;
        counter = IntOps.diffMod(both, ~(current ^ 0x35 | both), 1, 128);
    }

    @HandlerAnnotation(getIndexes = 8)
    public void onMpaStatus(final WalletBase statusEvent) {
        state = (counter + 57) % 128;
        if (state % 2 != 0) {
            // MPA_STATUS must hold an enum constant name; any other string makes valueOf throw
            // IllegalArgumentException.
            final String value = (String) statusEvent.getAttributes().get(ConfigFields.MPA_STATUS);
            ServiceLocator.getMpaStatusNotifier().notifyStatus(MpaStatus.valueOf(value));
            throw null;
        }
        final String value2 = (String) statusEvent.getAttributes().get(ConfigFields.MPA_STATUS);
        ServiceLocator.getMpaStatusNotifier().notifyStatus(MpaStatus.valueOf(value2));
        state = (counter + 91) % 128;
        if (state % 2 != 0) {
            int m = 71 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = 8)
    public void onDataSent(final CardSession5 sendDataEvent) {
        state = (counter + 5) % 128;
        final int parity = state % 2;
        // The event's data is applied to the shared data store.
        ServiceLocator.getDataStore().apply(sendDataEvent.getData());
        if (parity != 0) {
            throw null;
        }
        counter = (state + 63) % 128;
    }

}
