/*
 * Turns three subscribed events into message-handler calls or into error events on the EventBus. A
 * refresh event sends its data; on a response it reposts the JSON as a JsonPayload3 and notifies
 * the Store. On a failure other than Failure.Type.NONE it posts an ErrorEvent2 tagged REFRESH. A
 * cancel event posts a PAYMENT timeout error straight away. A payment event sends a message built
 * from the request label and a secure-preference value, forwards the response to the message
 * handler, and posts a PAYMENT ErrorEvent2 on every failure.
 */
package app.payment3;

import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import org.json.JSONObject;

import counter.CounterMath;
import core.Store;

@Logged
public class CardEventSubscriber {
    private static int lastValue = 1;
    private static int seed;

    /**
     * The annotation values are passed as given; onCancelEvent and onPaymentEvent both use
     * getIndexes = 3.
     */
    @HandlerAnnotation(getIndexes = 8)
    public void onRefreshEvent(SyncEvent syncEvent) {
        // The anonymous FailureHandler captures syncEvent, so its failure path can label the
        // ErrorEvent2 with the label of the same event.
        ServiceLocator.getMessageHandler().sendRequest(syncEvent.getData(), new FailureHandler(EventCategory.REFRESH, Channel.DEFAULT) {
            // Each anonymous handler declares its own pair of static counters, separate from the
            // pair in the outer class.
            private static int lastValue = 1;
            private static int seed;

            @Override
            public void handleResponse(JSONObject jSONObject) {
                // The base handler runs first; the payload is then posted before the Store is
                // notified of the functional status.
                super.handleResponse(jSONObject);
                EventBus.getOrCreateInstance().post(new JsonPayload3(jSONObject));
                Store.getInstance().notifyFunctionalStatus();
                int i = lastValue;
                int i1 = i & 0x73;
                int i2 = (i ^ 0x73 | i1) << 1;
                int i3 = -((i | 0x73) & ~i1);
                int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
                seed = i4 % 128;
                if (i4 % 2 != 0) {
                    int i5 = 53 / 0;
                }
            }

            @Override
            public void handleFailure(Failure failure) {
                int i = seed;
                int i1 = (i & ~5 | ~i & 5) + ((i & 5) << 1);
                lastValue = i1 % 128;
                if (i1 % 2 == 0) {
                    super.handleFailure(failure);
                    failure.type.equals(Failure.Type.NONE);
                    throw null;
                }
                super.handleFailure(failure);
                // A failure of type NONE counts as no error: the base handler still runs, but no
                // ErrorEvent2 is posted.
                if (!failure.type.equals(Failure.Type.NONE)) {
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.REFRESH, failure, syncEvent.getLabel()));
                    int i2 = seed;
                    lastValue = CounterMath.sumMod(i2 & 0x1a, i2 | 0x1a, -1, 128);
                }
                int i2 = seed + 81;
                lastValue = i2 % 128;
                if (i2 % 2 == 0) {
                    throw null;
                }
            }
        });
        int i = seed;
        int i1 = i ^ 0x4b;
        lastValue = CounterMath.subtractMod((i & 0x4b | i1) << 1, ~-i1, 1, 128);
    }

    @HandlerAnnotation(getIndexes = 3)
    public void onCancelEvent(ReceiptUpdate receiptUpdate) {
        EventBus.getOrCreateInstance();
        // A cancel is reported as Failure.TIMEOUT against CardModel.PAYMENT and carries the
        // receipt's label; no request is sent.
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PAYMENT, Failure.TIMEOUT, receiptUpdate.getLabel()));
        int i = lastValue;
        int i1 = (i & ~0x65 | ~i & 0x65) - ~-(-((i & 0x65) << 1)) - 1;
        seed = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 8 / 0;
        }
    }

    /**
     * Only this handler sets getPriority, here to 0.
     */
    @HandlerAnnotation(getIndexes = 3, getPriority = 0)
    public void onPaymentEvent(BaseRequest request) {
        // The message carries the request label, a value from getOrCreateValue on the secure
        // preferences, and a new Record. The captured request supplies the label for any later
        // error.
        ServiceLocator.getMessageHandler().sendMessage(request.getLabel(), ServiceLocator.getSecurePreferences().getOrCreateValue(), new Record(), new FailureHandler(EventCategory.PAYMENT, Channel.DEFAULT) {
            private static int lastValue = 1;
            private static int seed;

            @Override
            public void handleResponse(JSONObject jSONObject) {
                int i = lastValue;
                int i1 = i & 0x7d;
                int i2 = i1 - ~-(-(i ^ 0x7d | i1)) - 1;
                seed = i2 % 128;
                if (i2 % 2 != 0) {
                    super.handleResponse(jSONObject);
                    ServiceLocator.getMessageHandler().handleResponse(this, jSONObject);
                    throw null;
                }
                // After the base class has processed the JSON, the response is forwarded to the
                // message handler together with this handler instance.
                super.handleResponse(jSONObject);
                ServiceLocator.getMessageHandler().handleResponse(this, jSONObject);
                int i3 = seed;
                int i4 = i3 & 0x27;
                int i5 = i4 + (i3 ^ 0x27 | i4);
                lastValue = i5 % 128;
                if (i5 % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public void handleFailure(Failure failure) {
                // Unlike the refresh handler, this one checks no failure type, so every failure,
                // including NONE, is posted as a PAYMENT error.
                super.handleFailure(failure);
                EventBus.getOrCreateInstance();
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PAYMENT, failure, request.getLabel()));
                int i = seed;
                int i1 = i & 0x15;
                int i2 = i1 + (i ^ 0x15 | i1);
                lastValue = i2 % 128;
                if (i2 % 2 == 0) {
                    int i3 = 72 / 0;
                }
            }
        });
        int i = seed;
        lastValue = ((i & 7) + (i | 7)) % 128;
    }
}
