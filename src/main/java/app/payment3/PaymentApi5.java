/*
 * Declares a Retrofit service that POSTs a body with a header map to a URL given at call time,
 * plus a PaymentCall request that sends it and reports the outcome to a ResultListener4.
 * sendRequest sets the session and card on the base request, obtains the service from
 * ServiceLocator, builds URL, headers and body from the payload, and enqueues the call. The
 * callback passes successful responses through toJsonResult to onSuccess, and other responses or
 * transport errors through toFailureResult or toErrorResult to onError. Throughout, static int
 * counters shared by every instance are advanced modulo 128, so their values depend on call order
 * across the process.
 */
package app.payment3;

import core.BaseRequest2;

import arith.ModularMath;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.Map;

import org.json.JSONObject;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaymentApi5 {

    @POST
    Call<ResponseBody> requestPayment(
            @Url String model,
            @HeaderMap Map<String, String> headers,
            @Body RequestBody body
    );


    /**
     * callIndex and callCounter are static, so all PaymentCall instances and the static helpers
     * read and write the same pair; each helper reads one and writes the other around its main
     * work.
     */
    class PaymentCall extends BaseRequest2 {
        private static int callIndex = 0;
        private static int callCounter = 1;

        public static CallBuilder newBuilder() {
            CallBuilder callBuilder = new CallBuilder();
            int index = callIndex;
            // (a ^ b) + ((a & b) << 1) is a + b written with bit operations, so callCounter
            // becomes (callIndex + 71) % 128; from the initial callIndex of 0 it becomes 71.
            callCounter = ((index ^ 71) + ((index & 71) << 1)) % 128;
            return callBuilder;
        }

        /**
         * Delegates to the call's requestJson; a ResponseException propagates, and sendRequest's
         * callback turns it into listener.onError with the exception's own Failure.
         */
        public static JSONObject toJsonResult(PaymentCall call, Response response) throws ResponseException {
            int counter = callCounter;
            int low = counter & 5;
            int high = counter ^ 5 | low;
            // high equals counter | 5, and low plus high equals counter + 5; with callCounter at
            // 71, low is 5, high is 71 and callIndex becomes 76.
            callIndex = ((low ^ high) + ((high & low) << 1)) % 128;
            JSONObject requestJson = call.requestJson(response);
            int index = callIndex;
            // step works out to callIndex + 107; from 76 that is 183, leaving callCounter at 55.
            int step = (index ^ 108) + ((index & 108) << 1) - 1;
            callCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return requestJson;
        }

        /**
         * Converts a transport Throwable into a Failure through the call's toFailure.
         */
        public static Failure toErrorResult(PaymentCall call, Throwable error) {
            int index = callIndex;
            int mask = index | 1;
            callCounter = ModularMath.differenceMod(mask << 1, ~-(~(index & 1) & mask), 1, 128);
            Failure failure = call.toFailure(error);
            int counter = callCounter;
            // step is callCounter + 6, and ~step + 2 * step equals step - 1, so callIndex ends as
            // (callCounter + 5) % 128.
            int step = (counter ^ 6) + ((counter & 6) << 1);
            callIndex = (~step + (step << 1)) % 128;
            return failure;
        }

        /**
         * Builds a Failure from a non-successful HTTP response through the call's send method.
         */
        public static Failure toFailureResult(PaymentCall call, Response response) {
            int counter = callCounter;
            int low = counter & 107;
            int high = counter ^ 107 | low;
            // With low = counter & 107 and high = counter | 107, twice their OR minus their XOR is
            // low + high, i.e. callCounter + 107.
            callIndex = (((low | high) << 1) - (high ^ low)) % 128;
            Failure send = call.send(response);
            int latest = callCounter;
            // ((latest | 4) << 1) - (latest ^ 4) is latest + 4, and -2 - ~x is x - 1, so callIndex
            // becomes (callCounter + 3) % 128, replacing the value set above.
            callIndex = (-2 - ~(((latest | 4) << 1) - (latest ^ 4))) % 128;
            return send;
        }

        public void sendRequest(String sessionId, CardDetails cardParams, ResultListener4 listener, JSONObject payload) {
            // Runs before the request is built so the inherited helpers that produce the URL,
            // headers and body work with this session and card.
            super.configureSession(sessionId, cardParams);
            try {
                // Problems while obtaining the service or building the request arrive as
                // CardException2 or ApiException in the catch below; enqueue is asynchronous in
                // Retrofit, so sendRequest returns before either callback method runs.
                ServiceLocator.getAppConfig().getServiceChecked(PaymentApi5.class)
                        .requestPayment(describeException(CardModel.PAYMENT_ENDPOINT), buildHeadersFromComponents(payload), readCache(payload))
                        .enqueue(new Callback<ResponseBody>() {
                    // Static fields of the anonymous callback class, shared by every callback
                    // created here rather than held per request.
                    private static int stateA = 0;
                    private static int stateB = 1;

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error) {
                        int current = stateB;
                        // doubled is 2 * (current | 81) and negated is -(current ^ 81); their sum
                        // is current + 81, so from the initial stateB of 1, stateA becomes 82.
                        int doubled = (current ^ 81 | current & 81) << 1;
                        int negated = -(~current & 81 | current & ~81);
                        stateA = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                        // Reached when no HTTP response exists at all, such as a connection error;
                        // the enclosing PaymentCall is passed so its toFailure does the
                        // conversion.
                        listener.onError(toErrorResult(PaymentCall.this, error));
                        int latest = stateA;
                        int low = latest & 55;
                        // carry is 2 * (latest | 55) and negatedHigh is -(latest ^ 55), so step is
                        // stateA + 55.
                        int carry = (latest ^ 55 | low) << 1;
                        int negatedHigh = -((latest | 55) & ~low);
                        int step = (carry ^ negatedHigh) + ((negatedHigh & carry) << 1);
                        stateB = step % 128;
                        if (step % 2 == 0) {
                            throw null;
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int current = stateB;
                        // Twice the OR minus the XOR is current + 85, so stateA becomes (stateB +
                        // 85) % 128.
                        int step = ((current | 85) << 1) - (current ^ 85);
                        stateA = step % 128;
                        if (step % 2 != 0) {
                            response.isSuccessful();
                            throw null;
                        }
                        // Retrofit's isSuccessful is true only for 2xx status codes; any other
                        // status goes to toFailureResult instead of being parsed.
                        if (response.isSuccessful()) {
                            int before = stateA;
                            stateB = (((before | 5) << 1) - (before ^ 5)) % 128;
                            try {
                                // A ResponseException from parsing is reported with its own
                                // Failure rather than escaping the callback; the counter updates
                                // after onSuccess are then skipped.
                                listener.onSuccess(toJsonResult(PaymentCall.this, response));
                                int after = stateA;
                                // stateB becomes stateA + 109, then stateA is derived as stateB +
                                // 43, both modulo 128.
                                stateB = (((after | 109) << 1) - (after ^ 109)) % 128;
                                stateA = (stateB + 43) % 128;
                            } catch (ResponseException e) {
                                listener.onError(e.getFailure());
                            }
                        } else {
                            listener.onError(toFailureResult(PaymentCall.this, response));
                            int after = stateB;
                            stateA = ((after ^ 115) + ((after & 115) << 1)) % 128;
                            stateA = (stateB + 43) % 128;
                        }
                        // Runs after both the success and failure branches; stateB becomes (stateA
                        // + 21) % 128.
                        int next = stateA + 21;
                        stateB = next % 128;
                        if (next % 2 == 0) {
                            int unused = 93 / 0;
                        }
                    }
                });
            } catch (CardException2 | ApiException e) {
                // Setup failures reach the listener synchronously through the inherited toFailure,
                // and the return skips the assignments after the try.
                listener.onError(toFailure(e));
                int counter = callCounter;
                int mask = counter | 61;
                // mask is counter | 61 and ~(counter & 61) & mask is counter ^ 61, so callIndex
                // becomes (callCounter + 61) % 128.
                callIndex = ((mask << 1) - (~(counter & 61) & mask)) % 128;
                return;
            }
            callIndex = (-2 - ~(callCounter + 42)) % 128;
            int counter = callCounter;
            int mask = counter | 61;
            callIndex = ((mask << 1) - (~(counter & 61) & mask)) % 128;
        }


        /**
         * Creates PaymentCall instances; its static fields hold the mode flags, key offset and
         * character table read by decodeString, plus two counters.
         */
        public static class CallBuilder {
            private static int stateIndex = 1;
            private static boolean useCharMode = true;
            private static int keyOffset = 284;
            private static boolean useByteMode = true;
            private static int counter = 0;
            private static char[] decodeTable = {};

            /**
             * Decodes an obfuscated string from the shared character table.
             */
            private static String decodeString(int keyExtra, String encoded, int[] codes, String input) {
                // One of three sources is chosen: the ISO-8859-1 bytes of encoded when useByteMode
                // is set, else the chars of input when useCharMode is set, else codes; output
                // position i takes the source element at length - 1 - i, so output order is
                // reversed, offsets it by keyExtra to index table, and subtracts keyOffset.
                try {
                    byte[] bytes = null;
                    char[] chars = input != null ? input.toCharArray() : null;
                    if (encoded != null) {
                        int step = stateIndex + 11;
                        counter = step % 128;
                        if (step % 2 != 0) {
                            encoded.getBytes("ISO-8859-1");
                            throw null;
                        }
                        bytes = encoded.getBytes("ISO-8859-1");
                    }
                    char[] table = decodeTable;
                    int k = keyOffset;
                    int i = 0;
                    if (useByteMode) {
                        // stateIndex becomes (counter + 67) % 128 before the byte loop runs.
                        stateIndex = (counter + 67) % 128;
                        int length = bytes.length;
                        char[] out = new char[length];
                        for (; i < length; i++) {
                            out[i] = (char) (table[bytes[length - 1 - i] + keyExtra] - k);
                        }
                        return new String(out);
                    }
                    if (useCharMode) {
                        int length = chars.length;
                        char[] out = new char[length];
                        while (i < length) {
                            int step = counter + 105;
                            stateIndex = step % 128;
                            if (step % 2 == 0) {
                                out[i] = (char) (table[chars[length >> i] >>> keyExtra] >>> k);
                                i += 53;
                                continue;
                            }
                            out[i] = (char) (table[chars[length - 1 - i] - keyExtra] - k);
                            i++;
                        }
                        String result = new String(out);
                        stateIndex = (counter + 27) % 128;
                        return result;
                    }
                    int length = codes.length;
                    char[] out = new char[length];
                    while (i < length) {
                        out[i] = (char) (table[codes[length - 1 - i] - keyExtra] - k);
                        i++;
                        counter = (stateIndex + 11) % 128;
                    }
                    return new String(out);
                } catch (Throwable thrown) {
                    // Any failure, including UnsupportedEncodingException from getBytes or an
                    // index outside the table, leaves as an unchecked throw through rethrow.
                    throw rethrow(thrown);
                }
            }

            @Override
            public String toString() {
                // -2 - ~x equals x - 1, so step is stateIndex + 39; from the initial stateIndex of
                // 1 it is 40.
                int step = -2 - ~(stateIndex + 40);
                counter = step % 128;
                // keyExtra depends on step's parity: 67 when odd, 127 when even; step 40 is even,
                // so 127 is used.
                String name = decodeString(step % 2 != 0 ? 67 : 127, "", null, null).intern();
                int current = counter;
                // doubled is 2 * (current | 123) and negated is -(current ^ 123), so stateIndex
                // becomes (counter + 123) % 128.
                int doubled = (current ^ 123 | current & 123) << 1;
                int negated = -(~current & 123 | current & ~123);
                stateIndex = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                return name;
            }

            public PaymentCall build() {
                PaymentCall call = new PaymentCall();
                int current = counter;
                // (current & 75) + (current | 75) equals current + 75.
                stateIndex = ((current & 75) + (current | 75)) % 128;
                return call;
            }

            /**
             * Rethrows a checked exception without declaring it.
             */
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original Throwable is thrown
                // unchanged; callers write throw rethrow(...) only so the compiler sees the method
                // end.
                throw (T) thrown;
            }
        }
    }
}
