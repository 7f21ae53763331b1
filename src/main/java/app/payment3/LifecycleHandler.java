/*
 * Registers a card session and handles a payment request, reporting each outcome as events on the
 * EventBus and, for registration, as ACTIVATE analytics. registerCard marks the session's card
 * status true, looks up the cached CardDetails and rejects the session with an
 * unauthorized-operation event when it is missing or lacks a reference or label. Otherwise it
 * hands the card to the CVM handler, whose callback clears the status and reports the result.
 * processRequest checks the HCE feature result and then a config flag before it posts an
 * ActionMessage with its own success and failure callback. Both methods rewrite the shared static
 * counters state and nextState as they go.
 */
package app.payment3;

import core.Card;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import java.util.HashMap;
import util.ModMath;
import a.ValueUtils;

@Logged
public class LifecycleHandler {
    /**
     * state and nextState are static, so every handler instance and both methods share them; each
     * step derives one from the other modulo 128, and the parity of the result picks the branch at
     * several points.
     */
    private static int state;
    private static int nextState = 1;

    @HandlerAnnotation(getIndexes = {1, 5, 6}, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL})
    public void registerCard(ProfileRecord session) {
        state = (nextState + 81) % 128;
        Object[] args = new Object[1];
        String sessionId = session.getLabel();
        // The status is set true before any check, and only the verification callbacks set it back
        // to false, so a rejected session keeps it true.
        ServiceLocator.getCardStatusStore().writeBoolean(session.getLabel(), true);
        // The cast is unchecked, and the lookup result goes into a one-element array so that
        // ValueUtils.containsNull catches a missing cache entry and sends control to the
        // unauthorized-operation post.
        CardDetails cardParams = (CardDetails) CardCache.getSessions().get(sessionId);
        args[0] = cardParams;
        // Breaking out of rejected falls through to the error post below, while breaking out of
        // registered skips it; both paths end at the counter update after the blocks.
        registered: {
            rejected: {
                if (!ValueUtils.containsNull(args)) {
                    int i = nextState + 61;
                    state = i % 128;
                    if (i % 2 != 0) {
                        Object[] fields = new Object[4];
                        fields[1] = cardParams.getReference();
                        fields[1] = cardParams.getLabel();
                        if (ValueUtils.containsNull(fields)) {
                            break rejected;
                        }
                    } else if (ValueUtils.containsNull(new Object[]{cardParams.getReference(), cardParams.getLabel()})) {
                        break rejected;
                    }
                    CardCache.getSessions().put(sessionId, cardParams);
                    // Verification gets the session id, the card details and an empty HashMap of
                    // extra parameters, and it reports back only through the EventCallback below.
                    ServiceLocator.getCvmHandler().verifyCard(sessionId, cardParams, new HashMap<>(), new EventCallback() {
                        private static int stateA;

                        private static int stateB = 1;

                        @Override
                        public void onEvent(Failure failure, String id) {
                            ServiceLocator.getCardStatusStore().writeBoolean(id, false);
                            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.combineFields(CardModel.PREFIX, CardModel.SEPARATOR, CardModel.SUFFIX), id, failure));
                            Analytics.create(EventCategory.ACTIVATE, Channel.ONE).withFailure(failure).withSessionId(id).dispatch();
                            int i = stateA;
                            int i1 = i & 0x15;
                            int i2 = (i | 0x15) & ~i1;
                            int i3 = -(-(i1 << 1));
                            stateB = ((i2 & i3) + (i2 | i3)) % 128;
                        }

                        @Override
                        public void onError(String id) {
                            ServiceLocator.getCardStatusStore().writeBoolean(id, false);
                            EventBus.getByName(id).post(new CardReference(id));
                            Analytics.create(EventCategory.ACTIVATE, Channel.ONE).withSessionId(id).withPayload(ActivationFlag.CVM_ENABLED).withPayload(ActivationFlag.CVM_REQUIRED).dispatch();
                            stateA = (stateB + 3) % 128;
                        }
                    });
                    state = (nextState + 1) % 128;
                    break registered;
                }
            }
            // Unlike the callback's failure event, this rejection event carries no session id,
            // only the combined prefix and separator and UNAUTHORIZED_OPERATION.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.combineFields(CardModel.PREFIX, CardModel.SEPARATOR), Failure.UNAUTHORIZED_OPERATION));
            int i = state;
            int i1 = i & 0x75;
            int i2 = (i | 0x75) & ~i1;
            int i3 = -(-(i1 << 1));
            nextState = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
        }
        int i = nextState;
        int i1 = i & 0x25;
        int i2 = i1 + (i ^ 0x25 | i1);
        state = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 12 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = {1, 5, 6}, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL})
    public void processRequest(Token3 token) {
        state = (nextState + 45) % 128;
        String sessionId = token.getTitle();
        // A non-empty holder from the HCE feature check holds a Failure, which is forwarded with
        // the session id, and no action is sent.
        Result2<Failure> resultHolder = ServiceLocator.getApplicationEventResult().setNext(HceFeatureChecker.getInstance());
        if (!resultHolder.isEmpty()) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PREFIX_CODE, sessionId, resultHolder.get()));
            int i = nextState;
            int i1 = (i | 0x61) << 1;
            int i2 = -(~i & 0x61 | i & ~0x61);
            state = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        } else if (ConfigFlags.isEnabled()) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PREFIX_CODE));
            int i = nextState;
            state = ModMath.subtract((i ^ 0xd | i & 0xd) << 1, ~-(~i & 0xd | i & ~0xd), 1, 128);
        } else {
            // The ActionMessage uses Card.DEFAULT; its callback posts the plain PREFIX_CODE event
            // on success, and on failure it posts the combined code with the failure and the
            // captured session id.
            EventBus.getOrCreateInstance().post(new ActionMessage(sessionId, Card.DEFAULT, new PaymentCallback2() {
                private static int stateA = 1;

                private static int stateB;

                @Override
                @SuccessHandler
                public void onSuccess() {
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PREFIX_CODE));
                    int i = stateA;
                    stateB = ModMath.add(i ^ 0x28, (i & 0x28) << 1, 1, 128);
                }

                @Override
                @FailureCallback
                public void onFailure(Failure failure) {
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.combineFields(CardModel.PREFIX_CODE, CardModel.SEPARATOR, CardModel.SUFFIX), failure, new Object[]{sessionId}));
                    int i4 = stateA;
                    int i5 = (i4 ^ 0x72) + ((i4 & 0x72) << 1);
                    int i6 = ~i5 + (i5 << 1);
                    stateB = i6 % 128;
                    if (i6 % 2 != 0) {
                        throw null;
                    }
                }
            }));
            int i = state;
            int i1 = i | 5;
            int i2 = i1 << 1;
            int i3 = -(~(i & 5) & i1);
            nextState = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        }
        state = (nextState + 51) % 128;
    }
}
