/*
 * Receives card lifecycle events for the PURE scheme: activation requests, suspend and resume
 * requests, and a PIN-operation completion. Activation either forwards a Notice to the requested
 * card's bus or resets the registry and completes the request's callback. Suspend and resume both
 * call updateCardAsync, with false and true, and log CARD_SUSPEND analytics keyed by the payload
 * name. The static counters flowStep and flowState are shared across handlers and updated modulo
 * 128.
 */
package app.payment3;

import app.payment2.CardScheme;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

public class TransactionEventHandler extends BaseCardData {
    // Opaque counters used for control-flow obfuscation.
    private static int flowStep;
    private static int flowState = 1;

    @HandlerAnnotation(isSticky = true, getIndexes = {5, 6, 7, 8}, isScoped = true, getTarget = CardScheme.PURE)
    public void onCardActivationRequested(ActivationRequest activationRequest) {
        int step = flowState + 49;
        flowStep = step % 128;
        activation: {
            if (step % 2 != 0) {
                // With no verifier registered, the whole activation block is skipped and the
                // callback is not completed.
                boolean hasVerifier = CardRegistry.hasVerifier();
                int unused = 5 / 0;
                if (!hasVerifier) {
                    break activation;
                }
            } else if (!CardRegistry.hasVerifier()) {
                break activation;
            }
            int next = flowState + 107;
            flowStep = next % 128;
            int parity = next % 2;
            try {
                // A Notice is forwarded only when a touched card exists and its name differs from
                // the requested id. When nothing is touched, or the touched card is the requested
                // one, the registry is reset and the callback completed.
                if ((parity != 0 ? !Util.isNull(onTouched()) : !Util.isNull(onTouched()))
                        && !onTouched().name().equals(activationRequest.getCardId())) {
                    EventBus.getByName(activationRequest.getCardId()).handle(new Notice(activationRequest.getPayload()));
                } else {
                    CardRegistry.reset();
                    activationRequest.getCallback().complete();
                }
            } catch (CardStateException e) {
                // ignored
            }
        }
        int last = flowState + 117;
        flowStep = last % 128;
        if (last % 2 != 0) {
            int unused = 84 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = {5, 6}, isScoped = true, getTarget = CardScheme.PURE)
    public void onCardSuspended(SuspendRequest suspendRequest) {
        int step = flowStep + 55;
        flowState = step % 128;
        int parity = step % 2;
        updateCardAsync(suspendRequest.getCardId(), false);
        Analytics.create(EventCategory.CARD_SUSPEND, Channel.SECURE).withKey(suspendRequest.getPayload().name()).execute();
        flowState = (flowStep + 69) % 128;
    }

    @HandlerAnnotation(getIndexes = {7, 8}, isScoped = true, getTarget = CardScheme.PURE)
    public void onCardResumed(SuspendRequest suspendRequest) {
        int step = flowState + 81;
        flowStep = step % 128;
        int parity = step % 2;
        updateCardAsync(suspendRequest.getCardId(), true);
        Analytics.create(EventCategory.CARD_SUSPEND, Channel.SECURE).withKey(suspendRequest.getPayload().name()).execute();
        flowState = (flowStep + 31) % 128;
    }

    @HandlerAnnotation(getIndexes = {3, 1, 4, 5, 9}, isScoped = true, getTarget = CardScheme.PURE)
    public byte[] onPinOperationCompleted(ContactlessEvent contactlessEvent) {
        int step = flowStep + 25;
        flowState = step % 128;
        // Returns the bytes of one of two fixed short constants, chosen by the parity of flowStep
        // + 25. For example, flowStep 0 gives 25, which is odd, so 27013 is used.
        byte[] s = Util.toBytes(step % 2 == 0 ? (short) 9943 : (short) 27013);
        flowState = (flowStep + 53) % 128;
        return s;
    }
}
