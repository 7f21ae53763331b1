package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import org.json.JSONObject;

/**
 * Handles card request events, forwards them to the card service and reports the outcome.
 */
public class TransactionHandler2 extends CardManager {
    // State counters stirred on every call; some of their values lead to a deliberate throw.
    private static int counter = 1;
    private static int tempState;

    public static boolean isActive(TransactionHandler2 handler) {
        int i = tempState + 97;
        counter = i % 128;
        int i1 = i % 2;
        // hasActiveSession is read before either check, so it runs on every call.
        boolean active = handler.hasActiveSession();
        // When tempState is even, i is odd and this divide by zero is skipped. Counter is then
        // odd, so i3 is even and the throw below is skipped too. Starting from 0 gives counter 97
        // and tempState 92.
        if (i1 == 0) {
            int i2 = 34 / 0;
        }
        int i2 = counter;
        // This reduces to counter + 123, since (a & b) + (a | b) is a + b and -2 - ~x is x - 1.
        // Counter 97 gives 220, so tempState becomes 92.
        int i3 = -2 - ~((i2 & 0x7c) + (i2 | 0x7c));
        tempState = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return active;
    }

    @HandlerAnnotation(getIndexes = 8)
    public void submitRequest(final ComponentRef request) {
        new RequestExecutor(new RequestTask(CardModel.MODEL_SEED) {
            // Static fields of an anonymous class are shared by every instance of it, so these
            // values carry over between requests.
            private static int tempState;
            private static int counter = 1;

            @Override
            public void execute() throws RemoteException {
                int i1 = tempState;
                int i2 = i1 ^ 0x7d;
                int i3 = (i1 & 0x7d) << 1;
                // This sums to tempState + 125, so from 0 it gives 125.
                counter = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
                // The parent execute runs before the card check, so it also runs when no card is
                // available.
                super.execute();
                if (TransactionHandler2.isActive(TransactionHandler2.this)) {
                    ServiceLocator.getCardSessionManager().beginSession(request.getIdentifier(), request.getLabel(), new CardCallback() {
                        private static int tempState;
                        private static int counter = 1;

                        @Override
                        public void onComplete() {
                            int i7 = counter;
                            int i8 = i7 & 0x49;
                            // This equals counter + 73. It is then overwritten with counter + 17,
                            // so from 1 tempState ends at 18.
                            tempState = (i8 + (i7 ^ 0x49 | i8)) % 128;
                            Analytics.create(EventCategory.PAYMENT_EVENT, Channel.DEFAULT).putValue(ConfigFields.SESSION_KEY, request.getLabel()).dispatch();
                            int i9 = counter;
                            int i10 = (i9 | 0x11) << 1;
                            int i11 = -(i9 ^ 0x11);
                            tempState = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
                        }

                        @Override
                        public void onError(Failure error) {
                            // The failure event is posted before analytics, so listeners get it
                            // even when the check below throws NullPointerException.
                            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.MODEL_FAILED, error));
                            Analytics.create(EventCategory.PAYMENT_EVENT, Channel.DEFAULT).withFailure(error).putValue(ConfigFields.SESSION_KEY, request.getLabel()).dispatch();
                            int i7 = tempState;
                            int i8 = i7 & 7;
                            // This equals tempState + 7 and throws when tempState is odd. From 18
                            // it gives 25, with no throw.
                            int i9 = ((i7 ^ 7 | i8) << 1) - ~-((i7 | 7) & ~i8) - 1;
                            counter = i9 % 128;
                            if (i9 % 2 == 0) {
                                throw null;
                            }
                        }
                    });
                    int i4 = counter;
                    tempState = ((i4 & 0xd) + (i4 | 0xd)) % 128;
                } else {
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.MODEL_FAILED, Failure.NO_CARD_AVAILABLE));
                    Analytics.create(EventCategory.PAYMENT_EVENT, Channel.DEFAULT).withFailure(Failure.NO_CARD_AVAILABLE).putValue(ConfigFields.SESSION_KEY, request.getLabel()).dispatch();
                    int i4 = tempState;
                    counter = ((i4 & 0xd) + (i4 | 0xd)) % 128;
                }
                int i4 = counter;
                // This equals counter + 39, and the ArithmeticException fires when counter is
                // even. From the initial fields with a card present, counter is 125 and i5 is 164,
                // so nothing is thrown.
                int i5 = ((i4 ^ 0x27 | i4 & 0x27) << 1) - ~-(~i4 & 0x27 | i4 & ~0x27) - 1;
                tempState = i5 % 128;
                if (i5 % 2 != 0) {
                    int i6 = 22 / 0;
                }
            }
        }).execute(new Void[0]);
        int i = tempState;
        // This equals tempState + 43.
        counter = (((i ^ 0x2b | i & 0x2b) << 1) - (~i & 0x2b | i & ~0x2b)) % 128;
    }

    @HandlerAnnotation(getIndexes = 8)
    public void processPayment(final ComponentHandle operation) {
        tempState = (counter + 49) % 128;
        int i;
        if (hasActiveSession()) {
            ServiceLocator.getCardSessionManager().beginSessionChecked(operation.getIdentifier(), operation.getLabel(), new CardCallback() {
                private static int counter = 1;
                private static int tempState;

                @Override
                public void onComplete() {
                    int i4 = tempState;
                    counter = ((i4 & 0x3b) + (i4 | 0x3b)) % 128;
                    Analytics.create(EventCategory.PAYMENT_EVENT, Channel.DEFAULT).putValue(ConfigFields.SESSION_KEY, operation.getLabel()).dispatch();
                    int i5 = tempState;
                    int i6 = i5 & 0x7b;
                    int i7 = (i5 ^ 0x7b | i6) << 1;
                    int i8 = -((i5 | 0x7b) & ~i6);
                    // This equals tempState + 123 and throws when tempState is odd. From 0 it
                    // gives 123.
                    int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                    counter = i9 % 128;
                    if (i9 % 2 == 0) {
                        throw null;
                    }
                }

                @Override
                public void onError(Failure error) {
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.MODEL_FAILED, error));
                    Analytics.create(EventCategory.PAYMENT_EVENT, Channel.DEFAULT).withFailure(error).putValue(ConfigFields.SESSION_KEY, operation.getLabel()).dispatch();
                    tempState = (counter + 9) % 128;
                }
            });
            int i1 = counter;
            int i2 = (i1 | 0x39) << 1;
            int i3 = -(~i1 & 0x39 | i1 & ~0x39);
            // This equals counter + 57, while the other branch yields counter + 47.
            i = (i2 & i3) + (i3 | i2);
        } else {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.MODEL_FAILED, Failure.NO_CARD_AVAILABLE));
            Analytics.create(EventCategory.PAYMENT_EVENT, Channel.DEFAULT).withFailure(Failure.NO_CARD_AVAILABLE).putValue(ConfigFields.SESSION_KEY, operation.getLabel()).dispatch();
            int i1 = counter;
            int i2 = i1 & 0x2f;
            int i3 = -(-(i1 ^ 0x2f | i2));
            i = ((i2 | i3) << 1) - (i3 ^ i2);
        }
        tempState = i % 128;
        // This throws when counter is even, after the service call or the failure events have
        // already gone out.
        int i1 = counter + 95;
        tempState = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = 8)
    public void fetchSession(final DelegateWrapper request) {
        ServiceLocator.getCardSessionManager().finishSession(request.getDelegate(), new ResultCallback() {
            private static int counter = 1;
            private static int tempState;

            @Override
            public void onError(Failure error) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.MODEL_BAD_USER, error));
                Analytics.create(EventCategory.PAYMENT_STATUS, Channel.DEFAULT).withFailure(error).withCard(CardModel.MODEL_BAD_USER).putValue(ConfigFields.SESSION_KEY, request.getLabel()).dispatch();
                int i3 = counter;
                // This equals counter + 77 and throws when counter is even. From 1 it gives 78.
                int i4 = (i3 ^ 0x4d) - ~-(-((i3 & 0x4d) << 1)) - 1;
                tempState = i4 % 128;
                if (i4 % 2 != 0) {
                    throw null;
                }
            }

            @Override
            public void onSuccess(JSONObject payload) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.MODEL_BAD_USER));
                Analytics.create(EventCategory.PAYMENT_STATUS, Channel.DEFAULT).withCard(CardModel.MODEL_BAD_USER).putValue(ConfigFields.SESSION_KEY, request.getLabel()).dispatch();
                int i3 = tempState;
                // This equals tempState + 115 and throws when tempState is odd.
                int i4 = (i3 & ~0x73 | ~i3 & 0x73) + ((i3 & 0x73) << 1);
                counter = i4 % 128;
                if (i4 % 2 == 0) {
                    throw null;
                }
            }
        });
        int i = tempState;
        int i1 = i & 0x7b;
        // This equals tempState + 123 and throws when tempState is odd.
        int i2 = i1 + (i ^ 0x7b | i1);
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }
}
