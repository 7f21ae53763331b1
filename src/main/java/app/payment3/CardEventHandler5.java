/*
 * Handles activation requests and card-response updates for the card scheme and indexes named in
 * each handler annotation. onRequest either forwards the request's payload to a card other than
 * the current session's holder, or resets the payment context and commits the request's target.
 * Unless an exception other than RecordException escapes, it then posts an Event2 marked false for
 * the request's card. onCardUpdate bumps a CardResponse's count and hands it to the shared
 * ProcessorHub.
 */
package app.payment3;

import app.payment2.CardScheme;

import arith.Arithmetic;
import a.ValueUtils;

@SuppressWarnings("unused")
public class CardEventHandler5 extends BaseHandler {

    /**
     * guard and state are static, so all instances share them; every call rewrites them and each
     * update ends in % 128.
     */
    private static int guard;
    private static int state = 1;

    @HandlerAnnotation(getPriority = 1, getIndexes = {0x05, 0x06, 0x07, 0x08}, isScoped = true, getTarget = CardScheme.VTS)
    public void onRequest(ActivationRequest request) {
        int i = guard;
        // The bit expression equals guard + 1, so guard 0 gives state 1.
        state = ((i & ~1 | ~i & 1) + ((i & 1) << 1)) % 128;
        l1: {
            if (PaymentContext.hasCurrentSession()) {
                int i1 = guard;
                int i2 = i1 & 0x29;
                // Reduces to guard + 41, so guard 0 gives 41.
                int i3 = ((i1 ^ 0x29 | i2) << 1) - ~-((i1 | 0x29) & ~i2) - 1;
                state = i3 % 128;
                int i4 = i3 % 2;
                l2: {
                    l3: {
                        try {
                            // The payload is forwarded only when ValueUtils.containsNull reports
                            // false for the session and its id differs from the request's card id;
                            // otherwise the context is reset and the target committed.
                            if ((i4 == 0 ? !ValueUtils.containsNull(currentSession())
                                    : !ValueUtils.containsNull(currentSession()))
                                    && !currentSession().getId().equals(request.getCardId())) {
                                // Another card holds the current session
                                EventBus.getByName(request.getCardId()).post(new PendingRequestEvent(request.getPayload()));
                                break l3;
                            }
                            PaymentContext.reset();
                            request.getTarget().commit();
                        } catch (RecordException soe) {
                            // A failed commit skips the guard update but still reaches the closing
                            // Event2 post.
                            break l1;
                        }
                        int i5 = guard;
                        state = ((i5 ^ 0x43) + ((i5 & 0x43) << 1)) % 128;
                        break l2;
                    }
                    int i5 = guard;
                    state = Arithmetic.reduce(i5 & ~0x19 | ~i5 & 0x19, ~-(-((i5 & 0x19) << 1)), 1, 128);
                }
                int i5 = state;
                int i6 = (i5 | 0x63) << 1;
                int i7 = -(~i5 & 0x63 | i5 & ~0x63);
                // Equals state + 99, reduced modulo 128.
                guard = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
            }
        }
        // Reached after forwarding, after a commit, after a failed commit and when no session
        // exists.
        EventBus.getByName(request.getCardId()).post(new Event2(request.getCardId(), false, Level2.DEFAULT));
        int i1 = guard;
        state = Arithmetic.reduce(i1 & ~0x3b | ~i1 & 0x3b, ~-(-((i1 & 0x3b) << 1)), 1, 128);
    }


    @HandlerAnnotation(getIndexes = {0x05, 0x06, 0x07, 0x08}, isScoped = true, getTarget = CardScheme.VTS)
    public void onCardUpdate(BaseApiRequest request) {
        int i = state;
        int i1 = i & 0x73;
        // Equals state + 115, modulo 128.
        guard = (((i | 0x73) & ~i1) + (i1 << 1)) % 128;

        // Throws ClassCastException if the payload is not a CardResponse; the count is raised
        // before the hub processes the response.
        CardResponse cardResponse = (CardResponse) request.getPayload();
        cardResponse.incrementCount();
        ProcessorHub.getInstance().process(cardResponse);

        int i2 = state;
        int i3 = (i2 ^ 0x5b | i2 & 0x5b) << 1;
        int i4 = -(~i2 & 0x5b | i2 & ~0x5b);
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        guard = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
    }
}
