/*
 * Sends one transaction request over HTTP and delivers its outcome to a BaseEventHandler.
 * ApiCall.execute sets up the base request with the session, reference and card details, resolves
 * the transaction URL for the VTS provider, can append a decoded suffix, and enqueues the POST
 * with a ResponseCallback. A transport failure is handed to an ErrorTask. An HTTP response is
 * handed to a SuccessTask, which sends the parsed JSON as an event on a 2xx status and reports a
 * failure built from the response otherwise. Results reach the handler through tasks scheduled on
 * callback.callbackTask() or on a value looked up from the response headers.
 */
package app.payment3;

import com.cysafen.cbp.application.RequestFailure;
import com.cysafen.cbp.generic.common.model.ServiceType;

import java.util.Map;

import org.json.JSONObject;
import core.BaseRequest2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpApi2 {
    @POST
    Call<ResponseBody> sendRequest(@Url String url, @HeaderMap Map<String, String> headers,
                         @Body RequestBody body);

    /**
     * A request object created through newBuilder().build(). The static counters below belong to
     * the class, not to an instance, so every ApiCall updates the same flowState and flowCounter.
     */
    public static class ApiCall extends BaseRequest2 {

        /**
         * Read only by decrypt, once as the shuffle key and again as the per-index XOR multiplier.
         */
        private static long cipherKey = -6911350297620713309L;
        /**
         * Both counters are rewritten as (other + constant) % 128, which keeps them in 0..127 for
         * non-negative inputs.
         */
        private static int flowState = 1;
        private static int flowCounter;

        private static final String Priority = null;

        /**
         * Only the first map in extraHeaders is used. The result is delivered asynchronously
         * through callback and is never returned.
         */
        public void execute(final String session, String reference, CardDetails cardParams,
                            final BaseEventHandler callback, JSONObject json, boolean withSuffix,
                            Map<String, String>... extraHeaders) {
            int step = flowCounter + 21;
            flowState = step % 128;
            if (step % 2 == 0) {
                super.initWithSession(session, reference, cardParams);
                prepareCallback(callback);
                throw null;
            }
            // The base request gets its session, reference and card details before the callback is
            // prepared and before anything is sent.
            super.initWithSession(session, reference, cardParams);
            prepareCallback(callback);
            // With null or empty varargs, callback.headers keeps its earlier value. For example,
            // execute(..., a, b) sets callback.headers to a and ignores b.
            if (extraHeaders != null) {
                if (!(extraHeaders.length == 0)) {
                    int current = flowCounter;
                    flowState = (current + 71) % 128;
                    callback.headers = extraHeaders[0];
                    flowState = (current + 71) % 128;
                }
            }
            try {
                // An ApiException thrown while getting the service, resolving the URL or building
                // the request is caught below, so the caller never sees it.
                HttpApi2 api = ServiceLocator.getAppConfig().getService(HttpApi2.class);
                StringBuilder url = new StringBuilder().append(ServiceLocator.getUrlResolver()
                        .resolve(ServiceType.TRANSACTION, TokenServiceProvider.VTS));
                String suffix;
                // With withSuffix, the interned string from decrypt is appended to the resolved
                // URL. Otherwise the URL is used exactly as resolved.
                if (withSuffix) {
                    flowCounter = (flowState + 67) % 128;
                    suffix = decrypt("").intern();
                    flowCounter = (flowState + 87) % 128;
                } else {
                    suffix = "";
                    flowState = (flowCounter + 9) % 128;
                }
                // The positional arguments are the URL, the map from buildBody(json,
                // callback.headers) as the header map, and buildParams(json) as the body. enqueue
                // returns at once, and ResponseCallback receives the result later.
                api.sendRequest(
                        url.append(suffix).toString(),
                        buildBody(json, callback.headers), buildParams(json)
                ).enqueue(new ResponseCallback(this, callback));
                flowCounter = (flowState + 19) % 128;
            } catch (final ApiException exception) {
                // The error is not reported on the calling thread. It is delivered on the
                // scheduler from callback.callbackTask(), as in the asynchronous path.
                new Task() {
                    private static int flowCounter;
                    private static int flowState = 1;

                    @Override
                    public void run() {
                        int step = flowState + 103;
                        flowCounter = step % 128;
                        if (step % 2 != 0) {
                            callback.onError(toErrorResponse(ApiCall.this, exception));
                            int divided = 13 / 0;
                        } else {
                            callback.onError(toErrorResponse(ApiCall.this, exception));
                        }
                    }
                }.schedule(callback.callbackTask());
            }
            flowCounter = (flowState + 83) % 128;
        }

        /**
         * Holds no configuration. build() returns a fresh ApiCall each time.
         */
        public static class Builder {
            @Override
            public String toString() {
                flowCounter = (flowState + 91) % 128;
                // toString returns an interned decoded constant and does not describe the
                // builder's state.
                String text = decode("").intern();
                int step = flowCounter + 77;
                flowState = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                return text;
            }

            /**
             * Each call returns a new instance, and nothing is cached.
             */
            public ApiCall build() {
                ApiCall apiCall = new ApiCall();
                flowState = (flowCounter + 5) % 128;
                return apiCall;
            }

            /**
             * Passed to TeaCipher.decryptPairs in the order key0, key1, key2, key3, which differs
             * from their declaration order.
             */
            private static char key0 = '\ub74a';
            private static char key2 = '\uee58';
            private static char key3 = '\u45b5';
            private static int flowCounter;
            private static int flowState = 1;
            private static char key1 = '\ua40f';

            // Decodes an obfuscated string constant; the first decoded char holds the length.
            private static String decode(String encoded) {
                // encoded must be non-null. Characters are read two at a time, so its length is
                // expected to be even.
                char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
                char[] decoded = new char[source.length];
                char[] pair = new char[2];
                int index = 0;
                while (index < source.length) {
                    flowState = (flowCounter + 67) % 128;
                    pair[0] = source[index];
                    int next = index + 1;
                    pair[1] = source[next];
                    // Each pair is decoded in place in the pair buffer and then copied to the same
                    // two positions of decoded.
                    TeaCipher.decryptPairs(pair, key0, key1, key2, key3);
                    decoded[index] = pair[0];
                    decoded[next] = pair[1];
                    index += 2;
                    flowCounter = (flowState + 97) % 128;
                }
                // The length char excludes itself. For example, decoded chars [3, 'a', 'b', 'c',
                // ...] give "abc", and anything after the counted chars is dropped.
                char length = decoded[0];
                String result = new String(decoded, 1, length);
                flowState = (flowCounter + 23) % 128;
                return result;
            }
        }

        /**
         * Delegates to requestJson. A ResponseException propagates to SuccessTask.run, which
         * reports its failure.
         */
        public static JSONObject parseJson(ApiCall apiCall, Response response) throws BaseRequest2.ResponseException {
            int step = flowState + 103;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                apiCall.requestJson(response);
                throw null;
            }
            return apiCall.requestJson(response);
        }

        /**
         * Returns the same value as toErrorResponse: apiCall.toFailure(error). ErrorTask uses this
         * one, and execute's catch uses toErrorResponse.
         */
        public static RequestFailure buildErrorResponse(ApiCall apiCall, Throwable error) {
            flowState = (flowCounter + 97) % 128;
            RequestFailure failure = apiCall.toFailure(error);
            int current = flowState;
            flowCounter = FlowMath.Modular.combine(current ^ 89, ~((current & 89) << 1), 1, 128);
            return failure;
        }

        /**
         * Used for responses with non-2xx status. apiCall.send turns the response into a
         * RequestFailure that is passed to onError.
         */
        public static RequestFailure parseResponse(ApiCall apiCall, Response response) {
            int step = flowCounter + 69;
            flowState = step % 128;
            if (step % 2 == 0) {
                apiCall.send(response);
                throw null;
            }
            return apiCall.send(response);
        }

        /**
         * Converts a caught ApiException into the RequestFailure that execute's scheduled task
         * hands to onError.
         */
        public static RequestFailure toErrorResponse(ApiCall apiCall, Throwable error) {
            flowCounter = (flowState + 35) % 128;
            RequestFailure failure = apiCall.toFailure(error);
            flowState = (flowCounter + 5) % 128;
            return failure;
        }

        // Decodes an obfuscated string constant; the first four chars form the mask.
        private static String decrypt(String encoded) {
            Object source = encoded;
            int step = flowCounter + 89;
            int next = step % 128;
            flowState = next;
            if (step % 2 == 0) {
                throw null;
            }
            if (encoded != null) {
                next += 27;
                flowCounter = next % 128;
                source = encoded.toCharArray();
            }
            char[] charArray = (char[]) source;
            // From index 4 on, each char is XORed with one of the first four chars, chosen by
            // index % 4, and with (index - 4) * cipherKey narrowed to a char. For example, index 5
            // uses mask char 1 and 1 * cipherKey.
            char[] shuffleByMask = CharShuffler.shuffleByMask(cipherKey, charArray);
            for (int index = 4; index < shuffleByMask.length; index++) {
                shuffleByMask[index] = (char) (shuffleByMask[index] ^ shuffleByMask[index % 4] ^ (index - 4) * cipherKey);
            }
            // The first four chars are only a mask and are dropped, so n input chars yield a
            // string of n - 4.
            String result = new String(shuffleByMask, 4, shuffleByMask.length - 4);
            flowState = (flowCounter + 31) % 128;
            return result;
        }

        /**
         * Builder instances are independent. This creates a new one on every call.
         */
        public static Builder newBuilder() {
            Builder builder = new Builder();
            flowState = (flowCounter + 61) % 128;
            return builder;
        }
    }

    /**
     * Links a pending Retrofit call to its ApiCall and handler. The tasks reach both through their
     * outer field.
     */
    static class ResponseCallback implements Callback<ResponseBody> {
        private static int flowCounter;
        final BaseEventHandler callback;
        final HttpApi2.ApiCall apiCall;
        /**
         * Grid width and substitution table used by decode. A pair's positions in the grid are
         * found by splitting each char with GridMath.quotient and GridMath.remainder by this
         * width.
         */
        private static char gridWidth = 4;
        private static int flowState = 1;
        private static char[] alphabet = new char[0];

        public ResponseCallback(HttpApi2.ApiCall apiCall, BaseEventHandler callback) {
            this.apiCall = apiCall;
            this.callback = callback;
        }

        // Decodes an obfuscated string constant by substituting char pairs through a grid.
        private static String decode(String encoded, byte shift, int length) {
            flowState = (flowCounter + 97) % 128;
            char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            char[] table = alphabet;
            char width = gridWidth;
            char[] result = new char[length];
            // With an odd length, the last char is decoded alone by subtracting shift, and the
            // pair loop stops before it. For example, with length 13, index 12 becomes source[12]
            // - shift and pairs cover indices 0..11.
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - shift);
            }
            if (length > 1) {
                flowState = (flowCounter + 111) % 128;
                int index = 0;
                while (index < length) {
                    char left = source[index];
                    int next = index + 1;
                    char right = source[next];
                    // Two identical chars are shifted back by shift instead of being looked up in
                    // the table.
                    if (left != right) {
                        int quotient = GridMath.quotient(left, width);
                        int remainder = GridMath.remainder(left, width);
                        int quotient2 = GridMath.quotient(right, width);
                        int remainder2 = GridMath.remainder(right, width);
                        // With equal remainders, each quotient is moved by GridMath.wrapIndex.
                        // With equal quotients, each remainder is moved instead. Otherwise the
                        // pair swaps remainders, and each result is read from table at
                        // multiplyAdd(quotient, remainder, width).
                        if (remainder == remainder2) {
                            flowState = (flowCounter + 7) % 128;
                            int wrapIndex = GridMath.wrapIndex(quotient, width);
                            int wrapIndex2 = GridMath.wrapIndex(quotient2, width);
                            int multiplyAdd = GridMath.multiplyAdd(wrapIndex, remainder, width);
                            int multiplyAdd2 = GridMath.multiplyAdd(wrapIndex2, remainder2, width);
                            result[index] = table[multiplyAdd];
                            result[next] = table[multiplyAdd2];
                        } else {
                            if (quotient == quotient2) {
                                int wrapIndex3 = GridMath.wrapIndex(remainder, width);
                                int wrapIndex4 = GridMath.wrapIndex(remainder2, width);
                                int multiplyAdd3 = GridMath.multiplyAdd(quotient, wrapIndex3, width);
                                int multiplyAdd4 = GridMath.multiplyAdd(quotient2, wrapIndex4, width);
                                result[index] = table[multiplyAdd3];
                                result[next] = table[multiplyAdd4];
                            } else {
                                int multiplyAdd5 = GridMath.multiplyAdd(quotient, remainder2, width);
                                int multiplyAdd6 = GridMath.multiplyAdd(quotient2, remainder, width);
                                result[index] = table[multiplyAdd5];
                                result[next] = table[multiplyAdd6];
                                flowState = (flowCounter + 79) % 128;
                            }
                        }
                    } else {
                        int step = flowState + 17;
                        flowCounter = step % 128;
                        if (step % 2 != 0) {
                            result[index] = (char) (left >>> shift);
                            result[index % 0] = (char) (right / shift);
                        } else {
                            result[index] = (char) (left - shift);
                            result[next] = (char) (right - shift);
                        }
                    }
                    index += 2;
                }
            }
            return new String(result);
        }

        /**
         * Called by Retrofit when no HTTP response arrived. An HTTP error status goes to
         * onResponse instead.
         */
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable error) {
            // The failure is reported on the handler's callbackTask() scheduler, never directly
            // from the Retrofit callback.
            new ErrorTask(this, error).schedule(this.callback.callbackTask());
            flowState = (flowCounter + 97) % 128;
        }

        /**
         * Every HTTP status arrives here. SuccessTask later decides between an event and an error.
         */
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            int step = flowState + 47;
            flowCounter = step % 128;
            Map map;
            if (step % 2 != 0) {
                // The target is looked up from the response headers under a decoded name. The
                // decode arguments depend on the counter's parity.
                map = StringHelper.lookupInterned(decode("", (byte) 43, 28), response.headers());
            } else {
                map = StringHelper.lookupInterned(decode("", (byte) 23, 13), response.headers());
            }
            // If the headers give nothing, the handler's own callbackTask() is used, so the task
            // is always scheduled somewhere.
            if (map == null) {
                flowState = (flowCounter + 95) % 128;
                map = this.callback.callbackTask();
                flowState = (flowCounter + 21) % 128;
            }
            new SuccessTask(this, response).schedule(map);
            flowCounter = (flowState + 83) % 128;
        }
    }

    /**
     * Carries the throwable from onFailure. When run, it turns it into a RequestFailure and
     * reports it to the handler.
     */
    static class ErrorTask extends Task {
        final ResponseCallback outer;
        final Throwable error;

        private static int flowCounter;
        private static int flowState = 1;

        public ErrorTask(ResponseCallback outer, Throwable error) {
            super();
            this.outer = outer;
            this.error = error;
        }

        @Override
        public void run() {
            flowCounter = (flowState + 85) % 128;
            BaseEventHandler transactionCallback = outer.callback;
            HttpApi2.ApiCall apiCall = outer.apiCall;
            Throwable throwable = error;
            transactionCallback.onError(HttpApi2.ApiCall.buildErrorResponse(apiCall, throwable));
            flowCounter = (flowState + 25) % 128;
        }
    }

    /**
     * Carries the Retrofit response and, when run, routes it to the handler's sendEvent or
     * onError.
     */
    static class SuccessTask extends Task {
        final ResponseCallback outer;
        final Response response;
        private static int flowCounter;
        private static int flowState = 1;

        public SuccessTask(ResponseCallback outer, Response response) {
            super();
            this.outer = outer;
            this.response = response;
        }

        @Override
        public void run() {
            int step = flowState + 63;
            flowCounter = step % 128;
            int parity = step % 2;
            try {
                if (parity == 0) {
                    // isSuccessful is true for status codes 200..299. Only then is the body parsed
                    // as JSON and sent with an empty event name.
                    if (this.response.isSuccessful()) {
                        BaseEventHandler transactionCallback = this.outer.callback;
                        HttpApi2.ApiCall apiCall = this.outer.apiCall;
                        transactionCallback.sendEvent("", HttpApi2.ApiCall.parseJson(apiCall, this.response));
                        flowState = (flowCounter + 21) % 128;
                    } else {
                        // For non-2xx statuses, parseResponse builds the failure passed to
                        // onError. No event is sent.
                        this.outer.callback.onError(
                                HttpApi2.ApiCall.parseResponse(this.outer.apiCall, this.response));
                        flowState = (flowCounter + 79) % 128;
                    }
                } else {
                    this.response.isSuccessful();
                    throw null;
                }
            } catch (BaseRequest2.ResponseException exception) {
                this.outer.callback.onError(exception.getFailure());
                flowState = (flowCounter + 79) % 128;
                return;
            }
            flowCounter = (flowState + 81) % 128;
            flowState = (flowCounter + 79) % 128;
        }
    }
}
