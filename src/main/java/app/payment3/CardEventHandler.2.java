/*
 * Handles card events for the MASTERCARD scheme, and each handler is selected by an EventRoute
 * annotation that lists the codes it accepts. Suspension and resumption both pass the request's
 * card id to dispatchCard, with false for suspension and true for resumption, and then send an
 * analytics event keyed by the token info id. A pending resume clears the stored session config
 * when the request targets the current card, and otherwise forwards the payload to that card's
 * channel. The no-active-card handler reports a payment failure for the active or default card and
 * returns a two-byte status. All handlers read and write the same two static counters.
 */
package app.payment3;

import app.payment2.CardScheme;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.generic.broadcast.EventCause;

public class CardEventHandler extends ScreenHandlerBase {
    // Compteurs mis a jour a chaque appel ; leur parite choisit certaines branches.
    private static int flowSeed = 1;
    private static int flowState;

    /**
     * Accepts codes 5 and 6. The card is dispatched first and the analytics event is sent
     * afterwards, so a request whose token info is null fails with a NullPointerException after
     * dispatchCard has already run.
     */
    @EventRoute(
            codes = {5, 6},
            scheme = CardScheme.MASTERCARD
    )
    public void onCardSuspended(SuspendRequest request) {
        int sum = flowState + 45;
        flowSeed = sum % 128;
        int parity = sum % 2;
        dispatchCard(request.getCardId(), false);
        Analytics.create(EventCategory.PRIMARY, Channel.SECONDARY)
                .withId(request.getTokenInfo().getId())
                .dispatch();
        int next = flowState + 111;
        flowSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Marked secure and accepts codes 5, 6, 7, 8 and 10, so codes 5 and 6 also route to
     * onCardSuspended and codes 7, 8 and 10 to onCardResumed. Nothing beyond the counter update
     * happens unless SessionHolder2 currently holds a config.
     */
    @EventRoute(
            secure = true,
            codes = {5, 6, 7, 8, 10},
            scheme = CardScheme.MASTERCARD
    )
    public void onPendingResume(ActivationRequest request) {
        flowState = (flowSeed + 87) % 128;
        if (SessionHolder2.hasConfig()) {
            // A RecordException from any step is swallowed, so any steps already done, such as
            // clearing the config or resetting the session, stay in effect.
            try {
                Object[] values = new Object[1];
                CardIdentity cardIdentity = currentCard();
                values[0] = cardIdentity;
                // The one-element array wraps the current card so that ValueUtils can test it. If
                // that test passes, or the current card's name equals the request's card id, the
                // request is treated as targeting the current card.
                if (ValueUtils.isNullOrEmpty(values) ||
                        cardIdentity.getName().equals(request.getCardId())) {
                    // The config is cleared before the session is reset. The ready flag is dropped
                    // before posting, so a second matching call finds it false and posts no second
                    // StringEvent.
                    SessionHolder2.setConfig((ApduOptions) null);
                    request.getSession().reset();
                    if (SessionHolder2.isReady()) {
                        SessionHolder2.setReady(false);
                        EventBus.getByName(request.getCardId())
                                .post(new StringEvent(request.getCardId()));
                    }
                } else {
                    // The request targets a different card, so its payload is forwarded as a
                    // Notice on that card's channel and the session is left untouched.
                    EventBus.getByName(request.getCardId())
                            .post(new Notice(request.getPayload()));
                }
            } catch (RecordException e) {
                // ignore
            }
        }
        flowState = (flowSeed + 107) % 128;
    }

    /**
     * Accepts codes 7, 8 and 10, and mirrors onCardSuspended except that dispatchCard receives
     * true.
     */
    @EventRoute(
            codes = {7, 8, 10},
            scheme = CardScheme.MASTERCARD
    )
    public void onCardResumed(SuspendRequest request) {
        int sum = flowState + 21;
        flowSeed = sum % 128;
        int parity = sum % 2;
        dispatchCard(request.getCardId(), true);
        Analytics.create(EventCategory.PRIMARY, Channel.SECONDARY)
                .withId(request.getTokenInfo().getId())
                .dispatch();
        int next = flowSeed + 59;
        flowState = next % 128;
        if (next % 2 != 0) {
            int trap = 99 / 0;
        }
    }

    /**
     * Reports the cause NO_ACTIVATED_CARD_FOUND for every call, whatever the session holds.
     */
    @EventRoute(
            codes = {3, 1, 4, 5, 9},
            scheme = CardScheme.MASTERCARD
    )
    public byte[] handleNoActiveCard(ContactlessEvent event) {
        flowState = (flowSeed + 45) % 128;
        CardNotifier notifier = ServiceLocator.getStore();
        EventCause cause = EventCause.NO_ACTIVATED_CARD_FOUND;
        String cardId;
        // The session's active card id is used when there is one. Otherwise the notifier receives
        // the app's default card id.
        if (AppContext.getCurrentSession().hasActiveCard()) {
            cardId = AppContext.getCurrentSession().getActiveCardId();
            flowSeed = (flowState + 1) % 128;
        } else {
            cardId = AppContext.getDefaultCardId();
        }
        notifier.notifyPaymentKo(cause, cardId);
        // Returns the fixed value 27013, converted by ValueUtils.shortToBytes, whichever card was
        // reported.
        return ValueUtils.shortToBytes((short) 27013);
    }
}
