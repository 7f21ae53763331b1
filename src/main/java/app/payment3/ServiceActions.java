/*
 * Each handler reads a card id from its event's attributes, asks the ServiceLocator singleton to
 * run a card operation with the event's data, and handles the result in an anonymous callback.
 * Outcomes from payment start and OTP verification are posted to the EventBus singleton, and
 * failures from all three handlers are dispatched to analytics. Each callback keeps its own static
 * counters, separate from this class's.
 */
package app.payment3;

import app.payment2.CardScheme;

import analytics.ConfigFields;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import counters.CounterMath;

import org.json.JSONObject;

@Logged
public class ServiceActions {
    /**
     * Class-wide counters, separate from the counters declared inside each anonymous callback.
     */
    private static int tick = 1;
    private static int tock;

    @HandlerAnnotation(getIndexes = {8, 11})
    public void startPayment(KeyedValueHolder pendingEvent){
        // The cast assumes the attribute is a String; any other type fails here with a
        // ClassCastException before the service is called.
        final String cardId = (String) pendingEvent.getAttributes().get(ConfigFields.CARD_ID);
        ServiceLocator.getInstance().startPayment(cardId, pendingEvent.getData(), new JsonResponseCallback() {
            private static int tick = 1;
            private static int tock = 0;

            // The cardId parameter hides the captured local, so events carry the id reported back
            // by the service.
            @Override
            public void onSuccess(JSONObject response, String cardId) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.START_PAYMENT, cardId));
                int i = tick;
                tock = (((i ^ 57) + ((i & 57) << 1)) % 128);
            }

            @Override
            public void onFailure(Failure failure, String cardId) {
                // The card id is registered with the EventBus before the failure event is posted.
                EventBus.registerExtra(cardId);
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.START_PAYMENT, failure, new Object[]{cardId}));
                Analytics.create(EventCategory.START_PAYMENT, Channel.DEFAULT).withFailure(failure).withCardId(cardId).dispatch();
                int i = tick + 94;
                int i1 = ~i + (i << 1);
                tock = (i1 % 128);
                if (i1 % 2 != 0) {
                    throw null;
                }
            }
        });
        int i = tick + 119;
        tock = (i % 128);
    }

    /**
     * On success an event is posted; on failure, an OTP_VERIFICATION_BLOCKED error also triggers
     * handleOtpBlocked and registration of the card id before the event and analytics.
     */
    @HandlerAnnotation(getIndexes = {8, 11})
    public void verifyOtp(PeerIdentity pendingEvent){
        final String cardId = (String)pendingEvent.getAttributes().get(ConfigFields.CARD_ID);
        ServiceLocator.getInstance().verifyOtp(cardId, pendingEvent.getData(), new CardResponseHandler2() {
            private static int tick = 1;
            private static int tock = 0;

            @Override
            public void applyJson(JSONObject response, String cardId) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.VERIFY_OTP, cardId));
                int i = tock;
                tick = ((((i | 43) << 1) - (i ^ 43)) % 128);
            }

            @Override
            public void applyRecord(Failure error, String cardId) {
                int i = tock + 5;
                tick = (i % 128);
                // Only this failure type triggers the extra blocked-card handling; every other
                // failure skips straight to the event and analytics below.
                if (error.type == Failure.Type.OTP_VERIFICATION_BLOCKED) {
                    int i2 = tick;
                    int i4 = i2 ^ 85;
                    int i5 = (i2 & 85) << 1;
                    tock = (((i4 & i5) + (i5 | i4)) % 128);
                    ServiceLocator.getInstance().handleOtpBlocked(cardId);
                    EventBus.registerExtra(cardId);
                    int i6 = tock;
                    tick = (((i6 ^ 49) + ((i6 & 49) << 1)) % 128);
                }
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.VERIFY_OTP, error, new Object[]{cardId}));
                Analytics.create(EventCategory.VERIFY_OTP, Channel.DEFAULT).withFailure(error).withCardId(cardId).dispatch();
                int i3 = tock;
                tick = CounterMath.combine((i3 | 37) << 1, ~-(~i3 & 37 | i3 & ~37), 1, 128);
            }
        });
        int i = tock + 91;
        tick = (i % 128);
        if (i % 2 == 0) {
            int i1 = 38 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = {8, 11})
    public void fetchToken(ValueObject2 valueObject2){
        // The token is always requested for CardScheme.VTS, whatever the card.
        final String cardId = (String) valueObject2.getAttributes().get(ConfigFields.CARD_ID);
        ServiceLocator.getInstance().fetchToken(CardScheme.VTS, cardId, valueObject2.getData(), new ResultCallback3() {
            private static int tick = 1;
            private static int tock = 0;

            @Override
            public void onJsonResult(JSONObject response, String cardId) {
                int i = tick;
                int i1 = (i & 71) + (i | 71);
                tock = (i1 % 128);
                int i2 = i1 % 2;
                // A fetched token is stored under the card id, and no EventBus event is posted.
                ServiceLocator.getInstance().storeToken(cardId, response);
                if (i2 != 0) {
                    throw null;
                }
            }

            @Override
            public void onSessionResult(Failure error, String cardId) {
                int i = tick + 1;
                tock = (i % 128);
                if (i % 2 != 0) {
                    Analytics.create(EventCategory.FETCH_TOKEN, Channel.DEFAULT).withFailure(error).withCardId(cardId).dispatch();
                    throw null;
                }
                Analytics.create(EventCategory.FETCH_TOKEN, Channel.DEFAULT).withFailure(error).withCardId(cardId).dispatch();
            }
        });
        int i = tock;
        int i2 = (i & -52) | ((~i) & 51);
        int i3 = i2 - ~((i & 51) << 1) - 1;
        tick = (i3 % 128);
        if (i3 % 2 == 0) {
            throw null;
        }
    }
}
