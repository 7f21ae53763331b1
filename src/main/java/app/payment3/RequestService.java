/*
 * Declares one Retrofit POST call whose URL, headers and body are all supplied at call time.
 * RequestTask uses it. run stores the session in the base request, builds the call through
 * ServiceLocator and enqueues it. When the callback fires, a successful response becomes JSON for
 * listener.onJsonResult. A non-successful response, a ResponseException or a transport error
 * becomes a Failure for onApplicationData. StringTable turns stored text back into strings.
 */
package app.payment3;

import core.BaseRequest2;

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

public interface RequestService {

    @POST
    Call<ResponseBody> execute(@Url final String url, @HeaderMap final Map<String, String> headers, @Body final RequestBody body);

    class RequestTask extends BaseRequest2{
        private static int token = 1;

        private static int lastToken;

        public static class StringTable {
            private static long key = 2131264801217070132L;
            private static int round = 1;
            private static int cursor;

            @Override
            public String toString() {
                cursor = (round + 25) % 128;
                String text = unscramble("").intern();
                round = (cursor + 85) % 128;
                return text;
            }

            private static String unscramble(String str) {
                Object input = str;
                cursor = (round + 95) % 128;
                if (str != null) {
                    input = str.toCharArray();
                    round = (cursor + 75) % 128;
                }
                // After shuffling, the first four chars act as a repeating prefix. Each later char
                // i is XORed with char i % 4 and with (i - 4) * key, truncated to a char. For
                // example, i = 5 uses char 1 and 1 * key. The result leaves out those four prefix
                // chars.
                char[] key1 = CharShuffler.shuffleByMask(key, (char[]) input);
                for (int i = 4; i < key1.length; i++) {
                    key1[i] = (char) (key1[i] ^ key1[i % 4] ^ (i - 4) * key);
                }
                String result = new String(key1, 4, key1.length - 4);
                int next = cursor + 71;
                round = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return result;
            }

            /**
             * Returns a new RequestTask with no session set. run must be called on it to send
             * anything.
             */
            public RequestTask newTask() {
                RequestTask task = new RequestTask();
                cursor = (round + 109) % 128;
                return task;
            }
        }

        /**
         * Delegates to requestJson. A ResponseException goes back to the caller, and the
         * onResponse catch reports it as a Failure.
         */
        public static JSONObject toJson(final RequestTask requestTask, final Response<ResponseBody> response) throws ResponseException {
            lastToken = arith.ModMath.combine((token | 0xa) << 1, token ^ 0xa, 1, 128);
            final JSONObject json = requestTask.requestJson(response);
            token = (lastToken + 93) % 128;
            return json;
        }

        /**
         * Turns a non-successful HTTP response into a Failure through send.
         */
        public static com.cysafen.cbp.application.Failure handleFailure(final RequestTask requestTask, final Response<ResponseBody> response){
            int next = lastToken + 47;
            token = next % 128;
            if (next % 2 == 0) {
                requestTask.send(response);
                throw null;
            }
            return requestTask.send(response);

        }

        /**
         * Turns a transport-level Throwable from Retrofit's onFailure into a Failure through
         * toFailure.
         */
        public static com.cysafen.cbp.application.Failure mapError(final RequestTask requestTask, final Throwable throwable){
            token = ((lastToken ^ 13) + ((lastToken & 13) << 1)) % 128;
            final com.cysafen.cbp.application.Failure failure = requestTask.toFailure(throwable);
            token = (lastToken + 75) % 128;
            return failure;
        }


        public static StringTable newLabels(){
            StringTable labels = new StringTable();
            lastToken = ((((token ^ 1) | (token & 1)) << 1) - (~token & 1 | token & ~1)) % 128;
            return labels;
        }

        public void run(final String endpoint, final String token, final CardDetails details, final ResponseListener2 listener, final JSONObject m)
        {
            // Stores the endpoint, token and card details in the base request before the call is
            // built.
            super.initWithSession(endpoint, token, details);
            try {
                    // The URL comes from describeException with the card endpoint constant. The
                    // headers and body are derived from m.
                    ServiceLocator.getAppConfig().getService(RequestService.class)
                            .execute(describeException(com.cysafen.cbp.generic.common.model.CardModel.CARD_ENDPOINT),buildHeadersFromComponents(m), readCache(m))
                            .enqueue(new Callback<ResponseBody>() {
                                private static int inCount = 1;
                                private static int outCount;

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    int sum = inCount + 43;
                                    outCount = sum % 128;
                                    try {
                                        if (sum % 2 != 0) {
                                            response.isSuccessful();
                                            throw null;
                                        }
                                        // Under Retrofit, isSuccessful means an HTTP status in the
                                        // 200 to 299 range.
                                        if (!response.isSuccessful()) {
                                            listener.onApplicationData(handleFailure(RequestTask.this, response),getEndpoint());
                                            inCount = (outCount + 15) % 128;
                                        } else {
                                            listener.onJsonResult(toJson(RequestTask.this,response), getEndpoint());
                                            outCount = (inCount + 1) % 128;
                                        }
                                        outCount = (inCount + 3) % 128;
                                    } catch (ResponseException e) {
                                        listener.onApplicationData(e.getFailure(),getEndpoint());
                                    }
                                    int last = outCount + 21;
                                    inCount = last % 128;
                                    if (last % 2 == 0) {
                                        throw null;
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    outCount = (inCount + 21) % 128;
                                    listener.onApplicationData(mapError(RequestTask.this,t),getEndpoint());
                                    inCount = (outCount + 19) % 128;
                                }
                            });
                    RequestTask.token = (lastToken + 95) % 128;
                } catch (CardException2 cardException) {
                    listener.onApplicationData(toFailure(cardException),getEndpoint());
                }
            int next = lastToken + 65;
            RequestTask.token = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            }
    }
}
