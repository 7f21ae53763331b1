/*
 * Declares one Retrofit POST endpoint whose URL, headers and body are all given per call, and
 * nests CardHandler, which drives a request through it. execute configures the inherited session,
 * resolves the endpoint from CardModel.ENDPOINT and stops quietly when isThrottled says so.
 * Otherwise it builds the call through the service from ServiceLocator and enqueues it. The
 * asynchronous callback records the action and status code, then sends parsed JSON to
 * listener.onSuccess, and sends HTTP errors, body-parse failures and transport failures to
 * listener.onError as a Failure. TaskFactory creates handlers.
 */
package app.payment3;

import core.BaseRequest2;
import core.Card;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import support.Counters;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface HttpApi {

    @POST
    Call<ResponseBody> request(@Url String action,
                                @HeaderMap Map<String, String> headers,
                                @Body RequestBody dataRequest);



    class CardHandler extends BaseRequest2 {
        private static int index = 1;
        private static int counter;
        /**
         * Each call returns a new factory; nothing is cached.
         */
        public static TaskFactory newFactory() {
            TaskFactory obj = new TaskFactory();
            index = (counter + 29) % 128;
            return obj;
        }

        /**
         * Converts a transport throwable into a Failure with the handler's toFailure.
         */
        public static Failure handleErrorFor(CardHandler handler, Throwable t) {
            int next = counter + 115;
            index = next % 128;
            if (next % 2 == 0) {
                handler.toFailure(t);
                throw null;
            }
            Failure failure = handler.toFailure(t);
            int current = counter;
            index = Counters.diffMod((current | 13) << 1, (current ^ 13) - 1, 1, 128);
            return failure;
        }

        /**
         * Forwards the action, status code and extra card to saveCacheEntry; the callback passes
         * null for the card.
         */
        public static void notifyResultFor(CardHandler handler, String action, int code, Card extra) {
            index = (counter + 79) % 128;
            handler.saveCacheEntry(action, code, extra);
            int next = index + 41;
            counter = next % 128;
            if (next % 2 != 0) {
                int trap = 52 / 0;
            }
        }

        /**
         * Parses a successful response into JSON with requestJson, and a ResponseException passes
         * up to the callback's catch block.
         */
        public static JSONObject parseBodyFor(CardHandler handler, Response response) throws BaseRequest2.ResponseException {
            int next = index + 45;
            counter = next % 128;
            if (next % 2 != 0) {
                handler.requestJson(response);
                throw null;
            }
            return handler.requestJson(response);
        }

        /**
         * Builds a Failure from an unsuccessful response through the handler's send method.
         */
        public static Failure parseErrorFor(CardHandler handler, Response response) {
            counter = (index + 47) % 128;
            Failure failure = handler.send(response);
            counter = (index + 95) % 128;
            return failure;
        }

        /**
         * Each call sends one request and reports to the listener at most once, either
         * synchronously for a preparation error or later from the callback. A throttled call
         * reports nothing.
         */
        public void execute(String action, CardDetails params, ResponseListener listener, JSONObject customHeaders) {
            index = (counter + 91) % 128;
            // The session is configured from the action and params before the endpoint is resolved
            // and the headers and body are built.
            super.configureSession(action, params);
            try {
                final String resolved = describeException(CardModel.ENDPOINT);
                // When the resolved endpoint is throttled, the method returns without sending
                // anything and without calling the listener.
                if (isThrottled(resolved, null)) {
                    counter = (index + 5) % 128;
                    return;
                }
                // The resolved string is the @Url, and customHeaders supplies both the header map
                // and, through readCache, the request body.
                Call<ResponseBody> call = ServiceLocator.getAppConfig()
                        .getService(HttpApi.class)
                        .request(resolved, buildHeadersFromComponents(customHeaders), readCache(customHeaders));
                // enqueue returns at once, so execute finishes before the response arrives, and
                // the listener is called later from Retrofit's callback.
                call.enqueue(new Callback<ResponseBody>() {
                    private static int index = 1;
                    private static int counter;
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        index = (counter + 21) % 128;
                        // The status code is recorded for every response, before it is split into
                        // success and error.
                        CardHandler.notifyResultFor(CardHandler.this, resolved, response.code(), null);
                        try {
                            // isSuccessful is true only for 2xx codes; any other code is turned
                            // into a Failure rather than parsed as JSON.
                            if (!response.isSuccessful()) {
                                listener.onError(CardHandler.parseErrorFor(CardHandler.this, response));
                                counter = (index + 109) % 128;
                            } else {
                                index = (counter + 41) % 128;
                                listener.onSuccess(CardHandler.parseBodyFor(CardHandler.this, response));
                                counter = (index + 15) % 128;
                            }
                        } catch (BaseRequest2.ResponseException ex) {
                            listener.onError(ex.getFailure());
                            index = Counters.diffMod((counter | 3) << 1, (counter ^ 3) - 1, 1, 128);
                            return;
                        }
                        index = (counter + 31) % 128;
                        index = Counters.diffMod((counter | 3) << 1, (counter ^ 3) - 1, 1, 128);
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        counter = (index + 49) % 128;
                        listener.onError(CardHandler.handleErrorFor(CardHandler.this, t));
                        int next = counter + 71;
                        index = next % 128;
                        if (next % 2 == 0) {
                            throw null;
                        }
                    }
                });
                index = (counter + 123) % 128;
            } catch (CardException2 ex) {
                listener.onError(CardHandler.this.toFailure(ex));
            }
            counter = (index + 65) % 128;
        }
        /**
         * Creates CardHandler instances, and its toString returns a decoded constant.
         */
        public static class TaskFactory {
            private static int state;
            private static long key = 5825050657015305619L;
            private static int index = 1;
            // Decodes a string constant using the shuffled key stream.
            private static String unscramble(String seed) {
                char[] buf = null;
                int next = (state + 13) % 128;
                index = next;
                if (seed != null) {
                    next += 11;
                    state = next % 128;
                    if (next % 2 != 0) {
                        seed.toCharArray();
                        throw null;
                    }
                    buf = seed.toCharArray();
                }
                // The characters are first reordered under the long key. The first four results
                // then serve as a repeating mask for the rest.
                char[] data = CharShuffler.shuffleByMask(key, buf);
                for (int i = 4; i < data.length; i++) {
                    // Each later char is XORed with mask char i % 4 and with the product (i - 4) *
                    // key, and the cast to char keeps only the low 16 bits.
                    data[i] = (char) (data[i] ^ data[i % 4] ^ ((i - 4) * key));
                }
                // The four mask chars are dropped, so the input needs at least four characters.
                return new String(data, 4, data.length - 4);
            }
            @Override
            public String toString() {
                int next = index + 19;
                state = next % 128;
                // intern returns the canonical String instance, so repeated calls yield the same
                // object.
                String text = unscramble("").intern();
                if (next % 2 != 0) {
                    int trap = 58 / 0;
                }
                return text;
            }
            /**
             * Returns a fresh, unconfigured handler on every call; execute sets up its session.
             */
            public CardHandler create() {
                CardHandler handler = new CardHandler();
                int next = ((index | 97) << 1) - (index ^ 97);
                state = next % 128;
                if (next % 2 != 0) {
                    int trap = 52 / 0;
                }
                return handler;
            }
        }
    }
}
