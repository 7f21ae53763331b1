/*
 * Checks and sends card details for enrollment. onResult stores the details and can return true
 * only when there are exactly three entries and none of number, expiry and code is flagged by
 * ValueUtils.containsNull. onFinished then builds an ApiRequest from those same details plus a
 * fresh nonce and sends its JSON through the RemoteApi3 client under CardScheme.VTS. Any failure
 * is reported on the EventBus as an enrollment ErrorEvent2. onResult must run before onFinished,
 * and every call also advances the static counters state and stateTemp.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.add.card.model.CardDetails;
import com.cysafen.cbp.usecase.enrollment.add.card.model.CardField;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;
import app.payment2.CardScheme;

public class EnrollmentCardHandler implements CardDetailsCallback {

    /**
     * Set only by onResult and read by onFinished, so onFinished sends the details from the most
     * recent onResult call.
     */
    private CardDetails card;
    /**
     * Static counters shared by every handler instance; each method advances them by adding
     * constants modulo 128, and their parity picks some branches. state starts at 1.
     */
    private static int state = 1;
    private static int stateTemp;

    @Override
    public boolean onResult(final CardDetails mask) {
        int start = state;
        // (a & b) + (a | b) equals a + b, so sum is state + 36; the next line subtracts one,
        // giving stateTemp = (state + 35) % 128, for example 36 when state is 1.
        int sum = (start & 0x24) + (start | 0x24);
        boolean valid = true;
        stateTemp = (~sum + (sum << 1)) % 128;
        this.card = mask;
        int size = mask.size();
        boolean validCard = false;
        // Only details with exactly three entries are checked further; any other size skips to the
        // final counter update and returns false.
        if (size == 3) {
            int current = state;
            int common = current & 0x7d;
            int combined = -(-(current ^ 0x7d | common));
            // This bit mix reduces to state + 125, so with state 1 stateTemp becomes 126.
            stateTemp = (((common | combined) << 1) - (combined ^ common)) % 128;
            if (!ValueUtils.containsNull(mask.getValue(CardField.NUMBER))) {
                int latest = state;
                int overlap = latest & 0x13;
                int mixed = ((latest | 0x13) & ~overlap) + (overlap << 1);
                stateTemp = mixed % 128;
                // Both arms of the parity test make the same expiry check, so the parity of mixed
                // (state + 19) does not change the outcome.
                if (mixed % 2 != 0 ? !ValueUtils.containsNull(mask.getValue(CardField.EXPIRY))
                        : !ValueUtils.containsNull(mask.getValue(CardField.EXPIRY))) {
                    int counter = state;
                    int lowBits = counter & 0x67;
                    int unionBits = -(-(counter ^ 0x67 | lowBits));
                    stateTemp = (((lowBits | unionBits) << 1) - (unionBits ^ lowBits)) % 128;
                    if (!ValueUtils.containsNull(mask.getValue(CardField.CODE))) {
                        int base = state;
                        // next is state + 103; with state 1 it is 104, which is even, so validCard
                        // takes the value of valid, true.
                        int next = (base ^ 0x68) + ((base & 0x68) << 1) - 1;
                        stateTemp = next % 128;
                        validCard = next % 2 != 0 ? false : valid;
                        stateTemp = (state + 119) % 128;
                        return validCard;
                    }
                }
            }
        }

        int current = stateTemp;
        int flipped = current ^ 0x5d;
        int carry = (current & 0x5d | flipped) << 1;
        int negated = -flipped;
        // The carry and negation terms sum to stateTemp + 93, which becomes the new state; for
        // example, stateTemp 36 gives (36 + 93) % 128 = 1.
        state = ((carry & negated) + (carry | negated)) % 128;
        stateTemp = (state + 119) % 128;
        return validCard;
    }

    @Override
    public void onFinished() {
        int start = stateTemp;
        int flipped = start ^ 0x3d;
        int carry = (start & 0x3d | flipped) << 1;
        int negated = -flipped;
        int sum = (carry & negated) + (carry | negated);
        // Same reduction as in onResult: sum is stateTemp + 61, and state becomes that value
        // modulo 128.
        state = sum % 128;

        handling: {
            // Both arms run the same containsNull check on the stored card, so only that check
            // selects between sending the request and reporting UNAUTHORIZED_OPERATION.
            if (sum % 2 == 0 ? !ValueUtils.containsNull(card) : !ValueUtils.containsNull(card)) {
                try {
                    String nonce = ServiceLocator.getInstance().getNonce();
                    // The request carries the card number, a nonce fetched from ServiceLocator
                    // just before, the expiry and the code.
                    ApiRequest request = new ApiRequest(
                            card.getValue(CardField.NUMBER),
                            nonce,
                            card.getValue(CardField.EXPIRY),
                            card.getValue(CardField.CODE));

                    // The anonymous sender receives the outcome: postJson ignores the returned
                    // object and only advances its own counter, while postRequest forwards the
                    // Failure as an enrollment ErrorEvent2.
                    RemoteApi3.ApiCall.newDecoder().getClient().execute(new JsonRequestSender() {
                        private static int callbackState = 1;
                        private static int callbackTemp;

                        @Override
                        public void postJson(final JSONObject addCard) {
                            int current = callbackTemp;
                            callbackState = Counters.ModMath.addMod(current & 0x24, current | 0x24, 1, 128);
                        }

                        @Override
                        public void postRequest(Failure error) {
                            EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.ENROLLMENT_EVENT, error));

                            // -2 - ~x equals x - 1, so next is callbackState + 7; with
                            // callbackState at its initial 1 that is 8.
                            int next = -2 - ~(callbackState + 8);
                            callbackTemp = next % 128;
                            if (next % 2 != 0) {
                                throw null;
                            }
                        }
                    }, CardScheme.VTS, request.newJsonObject());
                } catch (JSONException exception) {
                    // The JSONException comes from building the request JSON; it is reported as
                    // JSON_EXCEPTION, and the labelled break skips the success-path counter
                    // update.
                    EventBus.getOrCreateInstance().dispatchRequest(
                            new ErrorEvent2(CardModel.ENROLLMENT_EVENT, Failure.JSON_EXCEPTION));
                    break handling;
                }
                int current = state;
                int common = current & 3;
                int combined = -(-(current ^ 3 | common));
                stateTemp = (((common | combined) << 1) - (combined ^ common)) % 128;
            } else {
                EventBus.getOrCreateInstance()
                        .dispatchRequest(new ErrorEvent2(CardModel.ENROLLMENT_EVENT, Failure.UNAUTHORIZED_OPERATION));

                int current = stateTemp;
                int common = current & 0x23;
                // Reduces to (stateTemp + 35) % 128.
                state = (((current ^ 0x23 | common) << 1) - ((current | 0x23) & ~common)) % 128;
            }
        }

        int current = state;
        int common = current & 3;
        int combined = -(-(current ^ 3 | common));
        // Runs on every path out of the labelled block and sets stateTemp to (state + 3) % 128.
        stateTemp = (((common | combined) << 1) - (combined ^ common)) % 128;
    }
}
