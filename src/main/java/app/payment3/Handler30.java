/*
 * Handles two wallet requests that are gated by a security check, and reports the results through
 * an event bus and analytics. handleRequest posts an error event when SecurityChecker.check
 * returns true; otherwise it passes the bag's values to the CVM session's prepareSubmit.
 * processPayment looks up a card by the bag's key in Handler40's card map. If the card, its
 * reference and its label are present, it stores the bag's parameters and starts activation with
 * the shared callback; otherwise it posts an UNAUTHORIZED_OPERATION failure. The callback later
 * reads the stored parameters through getParams as analytics headers.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import arith.CounterMath;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.Failure.FailureGroup;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.util.Map;
import a.ValueUtils;

public class Handler30 {

    private static final long seed = 8129840718963907223L;
    // Rolling counters updated on every call.
    private static int lastIndex = 1;
    private static int counter = 0;

    /**
     * Holds the parameters of the most recent accepted processPayment call. It is null until then
     * and is overwritten by each later call, so overlapping activations all see whatever was
     * stored last.
     */
    private Map<String, String> params = null;
    /**
     * Receives the outcome of the activation started in processPayment. Both the success and
     * failure paths post an ErrorEvent2 and dispatch an ENCRYPT analytics event whose headers are
     * the stored params.
     */
    private StatusListener callback = new StatusListener() {
        private static int callCounter = 0;
        private static int stateValue = 1;

        @Override
        public void onComplete() {
            EventBus.getOrCreateInstance().post(Envelope.forSlotWithMap(8));
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT_MODEL));
            Analytics.create(EventCategory.DEFAULT, Channel.ENCRYPT).withHeaders(getParams(Handler30.this)).withPayload(ActivationFlag.CVM_ENABLED).withPayload(ActivationFlag.CVM_REQUIRED).dispatch();
            callCounter = (stateValue + 19) % 128;
        }

        // On failure, the ErrorEvent2 carries the failure itself and the analytics event records
        // it with withFailure; failures outside CBP_ERROR differ only in how the counters are
        // updated.
        @Override
        public void onStatus(Failure failure) {
            callCounter = (stateValue + 35) % 128;

            if (!failure.instanceOf(FailureGroup.CBP_ERROR)) {
                callCounter = (stateValue + 59) % 128;
                EventBus.getOrCreateInstance();
                int current = stateValue;
                callCounter = CounterMath.combineThenMod(current ^ 47, ~((current & 47) << 1), 1, 128);
            }
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT_MODEL, failure));

            Analytics.create(EventCategory.DEFAULT, Channel.ENCRYPT).withHeaders(getParams(Handler30.this)).withFailure(failure).dispatch();
            stateValue = (callCounter + 105) % 128;
        }
    };

    /**
     * Static accessor the anonymous callback uses to read the enclosing instance's params field.
     */
    public static Map getParams(Handler30 handler) {
        int step = lastIndex + 83;
        counter = step % 128;
        Map<String, String> map = handler.params;
        if (step % 2 != 0) {
            int fault = 96 / 0;
        }
        step = lastIndex + 21;
        counter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return map;
    }

    /**
     * Treats the first char as a key and drops it, so the result is one char shorter than the
     * input. Each remaining char at position i is XORed with i times the key and with seed, and
     * only the low 16 bits survive the char cast.
     */
    private static String decodeString(String encoded) {
        char[] chars = null;

        if (encoded != null) {
            lastIndex = (counter + 39) % 128;
            chars = encoded.toCharArray();
        }

        char key = chars[0];
        char [] decoded = new char[chars.length - 1];

        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (chars[i] ^ (i * key) ^ seed);
            counter = (lastIndex + 11) % 128;
        }

        return new String(decoded);
    }

    @HandlerAnnotation(getIndexes = 12, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void handleRequest(ParameterBag bag) {
        int step = counter + 97;
        lastIndex = step % 128;

        boolean connected;
        if (step % 2 == 0) {
            connected = SecurityChecker.check(AppContextHolder.getAppContext());
            int fault = 26 / 0;
        } else {
            connected = SecurityChecker.check(AppContextHolder.getAppContext());
        }
        // A true result from the security check takes the error path; only a false result lets the
        // request go on to prepareSubmit.
        if (connected) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT_MODEL));
            lastIndex = (counter + 55) % 128;
        } else {
            ServiceLocator.getCvmSession().prepareSubmit(bag.getValues());
            lastIndex = (counter + 87) % 128;
        }
        step = lastIndex + 87;
        counter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = {8, 11}, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void processPayment(ParameterBag bag) {
        int step = counter + 43;
        lastIndex = step % 128;

        if (step % 2 == 0) {
            SecurityChecker.check(AppContextHolder.getAppContext());
            throw null;
        }
        // Same gating as handleRequest: a true security check posts an error event and the card is
        // never looked up.
        if (SecurityChecker.check(AppContextHolder.getAppContext())) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT_MODEL));
            int current = lastIndex;
            counter = CounterMath.combineThenMod((current | 55) << 1, (current ^ 55) - 1, 1, 128);
        } else {
            String index = bag.getKey();
            // The bag's key selects the card from Handler40's shared card map; a missing key gives
            // null, which counts as a rejection below.
            CardDetails card = (CardDetails) Handler40.getCards().get(index);

            // Rejected unless the card and its reference and label are all present.
            boolean rejected = true;
            if (!ValueUtils.containsNull(new Object[]{card})) {
                int check = counter + 113;
                lastIndex = check % 128;
                boolean incomplete;
                if (check % 2 == 0) {
                    Object[] fields = new Object[2];
                    fields[1] = card.getReference();
                    fields[1] = card.getLabel();
                    incomplete = ValueUtils.containsNull(fields);
                } else {
                    incomplete = ValueUtils.containsNull(new Object[]{card.getReference(), card.getLabel()});
                }
                if (!incomplete) {
                    // params must be stored before activate so that the callback's getParams finds
                    // this request's headers.
                    params = bag.getParameters();
                    ServiceLocator.getCvmProcessor().activate(card, card.getExtra(), bag.getValues(), callback);
                    rejected = false;
                }
            }

            int next;
            if (rejected) {
                // Rejection reports UNAUTHORIZED_OPERATION with an interned message produced by
                // decodeString.
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.of(CardModel.DEFAULT_MODEL), new Failure(Failure.Type.UNAUTHORIZED_OPERATION, decodeString("").intern())));
                next = lastIndex + 27;
            } else {
                next = lastIndex + 33;
            }
            counter = next % 128;
        }
        step = lastIndex + 47;
        counter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }
}
