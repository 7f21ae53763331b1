/*
 * Turns card state changes into stored and posted statuses. Both the old and the new state code
 * are mapped to a default status through the policy registry, and an analytics event is recorded.
 * The new status is then stored and posted to the card's own event bus, only when the new state's
 * policy is enabled. Leaving CL_READY for any state other than STOPPED does this on an async task;
 * every other change does it on the caller's thread. Separately, in automatic payment mode,
 * unavailable cards get a slot-6 envelope, and card responses register enabled policies under a
 * lock before being forwarded.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;
import analytics.ConfigFields;

import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.PaymentMode;

@Logged
public class CardStatusHandler extends CardManager {
    private final Object lock = new Object();

    @HandlerAnnotation(isSticky = true, getIndexes = Integer.MIN_VALUE, getKind = 0)
    public void onCardStatusChanged(int oldState, int newState, String cardNumber, BaseRequest baseRequest) {

        // Only ns is stored and posted; os is used just for its name in the analytics event.
        final CardStatus os = ServiceLocator.getPolicyRegistry().getCardPolicy(oldState).getDefaultStatus();
        final CardStatus ns = ServiceLocator.getPolicyRegistry().getCardPolicy(newState).getDefaultStatus();
        Analytics.create(EventCategory.STATUS, Channel.ALTERNATE)
                .withCardId(cardNumber)
                .putCardStatus(ns)
                .putValue(ConfigFields.STATUS, os.name())
                .dispatch();

        // Example: CL_READY to STOPPED falls through to the synchronous call, while CL_READY to
        // any other state goes async and returns. Either way the status is applied exactly once.
        if (oldState == CardStatus.CL_READY.getValue()) {
            // Leaving CL_READY for anything but STOPPED is applied asynchronously
            if (newState != CardStatus.STOPPED.getValue()) {
                HeaderInterceptor.executeAsync(new Runnable() {
                    @Override
                    public void run() {
                        applyStatus(CardStatusHandler.this, cardNumber, ns, newState, baseRequest);
                    }
                });

                // Returning here keeps the synchronous apply below from also running.
                return;
            }
        }

        applyStatusLocked(cardNumber, ns, newState, baseRequest);
    }

    /**
     * Posts an automatic card selection envelope when the payment mode is automatic.
     */
    @HandlerAnnotation(getIndexes = 5, getKind = 0)
    public void onAutomaticPayment(final int newState, final int oldState, final String cardNumber, final BaseRequest baseRequest) {

        HeaderInterceptor.postToBackground(new Runnable() {
            @Override
            public void run() {
                // The payment mode lookup runs on the background task, not on the caller's thread.
                final PaymentMode paymentMode = (PaymentMode) EventBus.getOrCreateInstance().dispatchRequest(new CanEqualBase()).valueAs(PaymentMode.class, new PaymentMode[0]);

                if (paymentMode.equals(PaymentMode.AUTOMATIC)) {
                    // Check if the card is unavailable before posting
                    try {
                        // Only a card that reads as unavailable gets the envelope. If readCard
                        // throws CardException2, the task ends without posting.
                        if (ServiceLocator.getCardStore().readCard(cardNumber).isUnavailable()) {
                            EventBus.getByName(cardNumber).handleEnvelope(Envelope.forSlotWithMap(6, baseRequest.getParameters()));
                        }
                    } catch (final CardException2 e) {
                        return;
                    }
                }
            }
        });
    }

    private void applyStatusLocked(String cardNumber, CardStatus ns, int newState, BaseRequest baseRequest) {
        // When the new state's policy is disabled, nothing is stored or posted.
        if (ServiceLocator.getPolicyRegistry().getCardPolicy(newState).isEnabled()) {
            try {
                // The card is read before the status is stored, so an unknown card throws here. In
                // that case neither the store nor the post happens.
                final CardInfo2 cardInfo = ServiceLocator.getCardStore().readCard(cardNumber);

                // Store new status into data store
                ServiceLocator.getStore().notifyCardStatus(cardNumber, ns);

                // Post new card status to card specific event bus
                EventBus.getByName(cardNumber).post(new CardStatusHolder(cardInfo, ns, baseRequest.getParameters()));
            } catch (CardException2 data) {
                // Unknown card: the status change is dropped
            }
        }
    }

    /**
     * This static entry is what the async runnable in onCardStatusChanged calls.
     */
    public static void applyStatus(CardStatusHandler cardStatusHandler, String cardNumber, CardStatus ns, int newState, BaseRequest baseRequest) {
        cardStatusHandler.applyStatusLocked(cardNumber, ns, newState, baseRequest);
    }

    @HandlerAnnotation(isSticky = true, getIndexes = Integer.MIN_VALUE)
    public void onCardResponse(Envelope envelope) {
        final CardPolicyBase state = (CardPolicyBase) envelope.getPayload();

        // The lock makes each response's store update and forwarding complete before another
        // response handled here can begin.
        synchronized (lock) {
            if (state.isEnabled()) {
                try {
                    // storeHandler is tried first under the channel label; a KeyException falls
                    // back to putHandler for the same label.
                    ServiceLocator.getCardStore().storeHandler(envelope.getChannel().getLabel(), state);
                } catch (KeyException e) {
                    ServiceLocator.getCardStore().putHandler(envelope.getChannel().getLabel(), state);
                }
            }

            // The envelope goes back to its channel whether or not the policy was enabled.
            envelope.getChannel().handleEnvelope(envelope);
        }
    }

    @HandlerAnnotation(getIndexes = Integer.MIN_VALUE)
    public void onCardEvent(Envelope pinCallback) {
        ServiceLocator.getPolicyRegistry().getCardPolicy(pinCallback.getSlotId()).getDefaultStatus();
    }
}
