/*
 * Declares a Retrofit POST call whose URL, headers and JSON body are all supplied at run time, and
 * a task that uses it to send a card status change. updateCardStatus builds the body from the
 * status value and endpoint, calls the service obtained from ServiceLocator, and hands the reply
 * to UpdateCallback. An ApiException from obtaining or calling the service is instead mapped to a
 * Failure and reported from a Task. Failures found along these paths are reported through
 * reportFailure, which dispatches an analytics event and passes the failure to the MessageSender.
 * The static helpers let the callback classes reach the task's failure mapping and reporting.
 */
package app.payment3;

import core.BaseRequest2;
import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CardStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import app.payment2.CardScheme;

public interface CardRequestApi {
    @POST
    Call<ResponseBody> sendRequest(@Url String endpoint, @HeaderMap Map<String, String> headers, @Body JSONObject body);

    /**
     * updateCardStatus calls setEndpointAndRequest first; only then do getRequest feed the request
     * URL and getEndpoint feed the analytics ids and the reply target.
     */
    class CardUpdateTask extends BaseRequest2 {
        /**
         * Counters shared by every instance of this class; each update shown adds a constant to
         * one of them and reduces the sum modulo 128.
         */
        private static int state;
        private static int nextState = 1;

        public void updateCardStatus(CardStatus status, String endpoint, MessageSender messageSender, CardScheme scheme) {
            setEndpointAndRequest(endpoint, scheme);
            try {
                // Builds the request body from the status value and endpoint; a JSONException here
                // skips the send and is reported as an UNKNOWN failure carrying the exception
                // message.
                JSONObject modelObject = new ErrorInfo(status.getValue(), endpoint).newJsonObject();
                applyRequest(messageSender, endpoint);
                try {
                    // The URL is formatException applied to CardModel.ENDPOINT and the current
                    // request; the same JSON object feeds mergeHeaders and is also the body, and
                    // the same MessageSender is given to UpdateCallback twice, as messageSender
                    // and as replySender.
                    ServiceLocator.getAppConfig()
                            .getServiceChecked(CardRequestApi.class)
                            .sendRequest(
                                    formatException(CardModel.ENDPOINT, getRequest()),
                                    mergeHeaders(modelObject, messageSender.getParameters()),
                                    modelObject
                            ).enqueue(new UpdateCallback(this, messageSender, status, messageSender));
                    // Sets nextState to (state + 11) % 128: for state 5, flipped is 5 ^ 11 = 14,
                    // doubled is (5 & 11) << 1 = 2, and 2 + 14 is 16.
                    int current = state;
                    int flipped = current & ~0xb | ~current & 0xb;
                    int doubled = -(-((current & 0xb) << 1));
                    nextState = ((flipped & doubled) + (doubled | flipped)) % 128;
                } catch (ApiException e) {
                    // A failure to obtain or call the service never reaches UpdateCallback, so
                    // this Task maps the ApiException through mapError and reports it itself,
                    // executed with the sender's parameter map.
                    new Task() {
                        private static int state;
                        private static int nextState = 1;

                        @Override
                        public void run() {
                            // Sets nextState to (state + 41) % 128; for state 0, masked is 0,
                            // flipped is 41 and next is 41.
                            int current = state;
                            int masked = current & 0x29;
                            int flipped = (current | 0x29) & ~masked;
                            int doubled = -(-(masked << 1));
                            int next = (flipped & doubled) + (flipped | doubled);
                            nextState = next % 128;
                            int parity = next % 2;
                            // CardUpdateTask.this is the task whose updateCardStatus created this
                            // Task, so the failure is reported with that task's endpoint.
                            CardUpdateTask task = CardUpdateTask.this;
                            CardUpdateTask.notifyFailure(task, CardUpdateTask.mapError(task, e), messageSender);
                            if (parity == 0) {
                                throw null;
                            }
                            // last equals nextState + 57, since masked2 - ~x - 1 is masked2 + x
                            // and x here is nextState | 0x39; for nextState 41, 41 & 57 is 41, 41
                            // | 57 is 57, and last is 98.
                            int after = nextState;
                            int masked2 = after & 0x39;
                            int last = masked2 - ~(after ^ 0x39 | masked2) - 1;
                            state = last % 128;
                            if (last % 2 != 0) {
                                int trap = 14 / 0;
                            }
                        }
                    }.execute(messageSender.getParameters());
                }
                int current = state;
                nextState = Arith.Mod.combine(current & 0x11, ~-(-(current | 0x11)), 1, 128);
            } catch (JSONException e) {
                reportFailure(new Failure(Failure.Type.UNKNOWN, e.getMessage()), messageSender);
            }
            // Runs after either branch: state becomes (nextState + 97) % 128; for nextState 11, 11
            // & 0x61 is 1, 11 | 0x61 is 107, and the sum is 108.
            int after = nextState;
            int masked = after & 0x61;
            int combined = after ^ 0x61 | masked;
            state = ((masked ^ combined) + ((combined & masked) << 1)) % 128;
        }

        /**
         * Converts a Throwable to a Failure through the task's toFailure; state first becomes
         * (nextState + 31) % 128, and the value returned is the result of the second toFailure
         * call.
         */
        public static Failure mapError(CardUpdateTask task, Throwable throwable) {
            int current = nextState;
            int masked = current & 0x1f;
            int mixed = masked + (current ^ 0x1f | masked);
            state = mixed % 128;
            if (mixed % 2 != 0) {
                task.toFailure(throwable);
                throw null;
            }
            Failure failure = task.toFailure(throwable);
            // Sets nextState to (state + 33) % 128: doubled is twice state | 0x21, negated is
            // minus state ^ 0x21, and their sum is state + 33.
            int after = state;
            int xored = after ^ 0x21;
            int doubled = (after & 0x21 | xored) << 1;
            int negated = -xored;
            nextState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
            return failure;
        }

        /**
         * Serves FailureNotifier, for failures delivered to the Retrofit callback, while mapError
         * serves the ApiException path; both get the Failure from toFailure.
         */
        public static Failure mapErrorFallback(CardUpdateTask task, Throwable throwable) {
            int current = nextState;
            // mixed is nextState + 123, since a - ~b - 1 equals a + b; for nextState 5, 5 & 123 is
            // 1, 5 | 123 is 127, and mixed is 128, so state wraps to 0.
            int mixed = (current & 0x7b) - ~-(-(current | 0x7b)) - 1;
            state = mixed % 128;
            if (mixed % 2 != 0) {
                task.toFailure(throwable);
                throw null;
            }
            Failure result = task.toFailure(throwable);
            int after = nextState;
            // state becomes (nextState + 99) % 128, as masked plus combined is nextState & 0x63
            // plus nextState | 0x63.
            int masked = after & 0x63;
            int combined = after ^ 0x63 | masked;
            int next = ((masked | combined) << 1) - (combined ^ masked);
            state = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        }

        /**
         * Creates a StringTable after setting state to (nextState + 71) % 128 through the same
         * bitwise form of addition.
         */
        public static StringTable newStringTable() {
            StringTable table = new StringTable();
            int current = nextState;
            int masked = current & 0x47;
            int mixed = ((current ^ 0x47 | masked) << 1) - ~-((current | 0x47) & ~masked) - 1;
            state = mixed % 128;
            if (mixed % 2 != 0) {
                int trap = 20 / 0;
            }
            return table;
        }

        /**
         * Holds the tables and constants that decode reads; toString returns one of two decoded
         * strings, chosen by the parity of its counter.
         */
        public static class StringTable {
            private static int state;
            private static short[] shortTable;
            private static int nextState = 1;
            private static int decodeKey = 12;
            private static byte[] byteTable = {};
            private static int decodeOffset = -32467727;
            private static int decodeBase = 930480114;

            // Decodes an encoded string constant from the byte or short table.
            private static String decode(int off, int xor, short mult, int add, byte shift) {
                StringBuilder sb = new StringBuilder();
                int key = decodeKey;
                // The output length starts as xor + decodeKey; only when that is -1 does pos
                // become 1, and the length is then read from the table entry at decodeOffset +
                // off, shifted by the key and narrowed to byte or short.
                int len = xor + key;
                int pos = 0;
                int i = 1;
                if (len == -1) {
                    pos = 1;
                } else {
                    nextState = (state + 13) % 128;
                }
                if (pos != 0) {
                    byte[] table = byteTable;
                    if (table != null) {
                        len = (byte) (table[decodeOffset + off] + key);
                    } else {
                        len = (short) (shortTable[decodeOffset + off] + key);
                    }
                }
                if (len > 0) {
                    // Characters are read backwards from idx; the first one is add + decodeBase
                    // itself, and each later one adds the table entry plus mult, XORed with shift,
                    // to the previous character, so each character depends on all before it.
                    int idx = off + len - 2 + decodeOffset + pos;
                    char prev = (char) (add + decodeBase);
                    sb.append(prev);
                    for (; i < len; i++) {
                        int step = (nextState + 107) % 128;
                        state = step;
                        byte[] table = byteTable;
                        // A non-null byteTable takes priority; shortTable is read only when
                        // byteTable is null.
                        if (table != null) {
                            step += 103;
                            nextState = step % 128;
                            prev += (byte) (table[idx] + mult) ^ shift;
                            idx--;
                        } else {
                            prev += (short) (shortTable[idx] + mult) ^ shift;
                            idx--;
                        }
                        sb.append(prev);
                    }
                }
                return sb.toString();
            }

            @Override
            public String toString() {
                // next is state + 119, and its parity picks between two decode calls that differ
                // only in xor and shift; intern returns the pooled copy of the result.
                int current = state;
                int masked = current & 0x77;
                int flipped = (current | 0x77) & ~masked;
                int doubled = masked << 1;
                int next = (flipped ^ doubled) + ((flipped & doubled) << 1);
                nextState = next % 128;
                return (next % 2 == 0 ? decode(32467727, 76, (short) 0, -930480034, (byte) 1)
                        : decode(32467727, 69, (short) 0, -930480034, (byte) 0)).intern();
            }

            public CardUpdateTask newOuter() {
                CardUpdateTask task = new CardUpdateTask();
                // Returns a new CardUpdateTask after setting nextState to (state + 121) % 128.
                int current = state;
                int next = (current & 0x79) + (current | 0x79);
                nextState = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return task;
            }
        }

        /**
         * Static bridge through which the callback tasks reach the private reportFailure;
         * afterwards state becomes (nextState + 73) % 128.
         */
        public static void notifyFailure(CardUpdateTask task, Failure failure, MessageSender messageSender) {
            int current = state;
            nextState = Arith.Mod.combine(current ^ 0x67, ~-(-((current & 0x67) << 1)), 1, 128);
            task.reportFailure(failure, messageSender);
            int next = nextState + 73;
            state = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
        }

        /**
         * Gets the Failure for an unsuccessful Response from the task's send method; nextState is
         * first set to (state + 7) % 128 and afterwards to (state + 63) % 128.
         */
        public static Failure extractFailure(CardUpdateTask task, Response response) {
            int current = state;
            nextState = ((current & 7) + (current | 7)) % 128;
            Failure failure = task.send(response);
            int after = state;
            int xored = after ^ 0x3f;
            int doubled = (after & 0x3f | xored) << 1;
            int negated = -xored;
            int next = (doubled & negated) + (doubled | negated);
            nextState = next % 128;
            if (next % 2 == 0) {
                int trap = 43 / 0;
            }
            return failure;
        }

        /**
         * Each failure is reported twice: as an analytics event carrying the endpoint as both card
         * id and user id, and through MessageSender.sendTo with that endpoint; the branch follows
         * the parity of state + 105, which is stored modulo 128 in nextState.
         */
        private void reportFailure(Failure failure, MessageSender messageSender) {
            int next = state + 105;
            nextState = next % 128;
            if (next % 2 == 0) {
                Analytics.create(EventCategory.FAILURE_EVENT, Channel.PRIMARY)
                        .withCardId(getEndpoint())
                        .withFailure(failure)
                        .withUserId(getEndpoint())
                        .withPayload(ActivationFlag.ENABLED)
                        .dispatch();
                messageSender.sendTo(failure, getEndpoint());
                int trap = 93 / 0;
            } else {
                Analytics.create(EventCategory.FAILURE_EVENT, Channel.PRIMARY)
                        .withCardId(getEndpoint())
                        .withFailure(failure)
                        .withUserId(getEndpoint())
                        .withPayload(ActivationFlag.ENABLED)
                        .dispatch();
                messageSender.sendTo(failure, getEndpoint());
            }
            // state becomes (nextState + 83) % 128.
            int after = nextState + 83;
            state = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
        }
    }
}
