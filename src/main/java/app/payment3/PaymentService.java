/*
 * Declares a Retrofit endpoint that posts a JSON body to a caller-supplied URL with
 * caller-supplied headers, plus a request class that uses it. A caller gets a Builder from
 * newBuilder, builds a PaymentCall and calls submit, which resolves the service from the app
 * config and enqueues the call. The outcome reaches Callback3 as onSuccess for a successful
 * status. Otherwise it arrives as onResult with a Failure built from the error response, the
 * transport error or an ApiException.
 */
package app.payment3;

import core.BaseRequest2;

import java.util.Map;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import counters.CounterMath;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaymentService {
    /**
     * Generic request sender used by the {@code submit} method.
     */
    @POST
    Call<JSONObject> postRequest(@Url String endpoint,
                                 @HeaderMap Map<String, String> headers,
                                 @Body JSONObject payload);

    /**
     * Sends the payment request and reports its outcome to a callback.
     */
    class PaymentCall extends BaseRequest2 {

        // Call counters updated on every invocation.
        private static int scratchIndex;
        private static int stateCode = 1;

        public static Builder newBuilder() {
            Builder builder = new Builder();
            int i = stateCode;
            int j = i ^ 0xB;
            // k is twice (i | 11) and l is -(i ^ 11), so m is i + 11. With stateCode at 1 this is
            // 12, which is even, so the builder is returned.
            int k = ((i & 0xB) | j) << 1;
            int l = -j;
            int m = (k ^ l) + ((k & l) << 1);
            scratchIndex = m % 128;
            if (m % 2 != 0) {
                throw null;
            }
            return builder;
        }

        /**
         * Converts a transport error into a Failure through the call's toFailure; used by the
         * enqueued callback's onFailure.
         */
        public static Failure mapError(PaymentCall call, Throwable err) {
            int j = scratchIndex + 27;
            stateCode = j % 128;
            if (j % 2 == 0) {
                call.toFailure(err);
                throw null;
            }
            return call.toFailure(err);
        }

        /**
         * Executes the built payment request and triggers the callback.
         */
        public void submit(Callback3 callback, JSONObject body) {
            try {
                // An ApiException raised while resolving the service or creating the call is
                // reported by the catch below. Exceptions thrown later inside the enqueued
                // callback are not caught here, since enqueue returns before the request
                // completes.
                PaymentService service =
                        ServiceLocator.getAppConfig().getServiceChecked(PaymentService.class);
                Call<JSONObject> call = service.postRequest(
                        describeException(CardModel.ENDPOINT_PATH),
                        buildHeadersFromComponents(body),
                        body
                );
                // enqueue runs the request asynchronously and returns at once; exactly one of
                // onFailure or onResponse is invoked afterwards.
                call.enqueue(new Callback<JSONObject>() {
                    private static int counterInner;
                    private static int seedInner = 1;

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable failure) {
                        int i = seedInner;
                        // This equals seedInner + 57. From the initial seedInner 1, counterInner
                        // becomes 58, and after the callback seedInner becomes (58 + 85) % 128 =
                        // 15.
                        counterInner = (((i ^ 57 | i & 57) << 1) - (~i & 57 | i & ~57)) % 128;
                        callback.onResult(PaymentCall.mapError(PaymentCall.this, failure));
                        int j = counterInner;
                        int k = (j & 85) + (j | 85);
                        seedInner = k % 128;
                        if (k % 2 == 0) {
                            throw null;
                        }
                    }

                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        seedInner = (counterInner + 85) % 128;
                        // isSuccessful covers HTTP 2xx; any other status is turned into a Failure
                        // by send and passed to onResult.
                        if (response.isSuccessful()) {
                            int i = seedInner;
                            counterInner = (((i | 103) << 1) - (i ^ 103)) % 128;
                            callback.onSuccess();
                            int j = counterInner;
                            int k = j & 31;
                            int l = j | 31;
                            seedInner = ((k ^ l) + ((l & k) << 1)) % 128;
                        } else {
                            callback.onResult(PaymentCall.this.send(response));
                        }
                        int i = seedInner;
                        int j = (i | 33) << 1;
                        int k = -(~i & 33 | i & ~33);
                        int l = (j ^ k) + ((k & j) << 1);
                        counterInner = l % 128;
                        if (l % 2 != 0) {
                            throw null;
                        }
                    }
                });
            } catch (ApiException ex) {
                callback.onResult(toFailure(ex));
                int i = scratchIndex;
                stateCode = CounterMath.advance(i & 101, ~-(-(i | 101)), 1, 128);
                return;
            }
            int i = stateCode;
            int j = i ^ 17;
            int k = ((i & 17) | j) << 1;
            int l = -j;
            // This is (stateCode + 17) % 128, written as k + l with k = 2(i | 17) and l = -(i ^
            // 17).
            scratchIndex = ((k ^ l) + ((k & l) << 1)) % 128;
            int m = scratchIndex;
            stateCode = CounterMath.advance(m & 101, ~-(-(m | 101)), 1, 128);
        }

        public static class Builder {
            private static int seed = 1;
            private static int state;
            private static long cipherKey = -8894216593394839913L;

            /**
             * Decodes an encoded string constant.
             */
            private static String decode(String s) {
                // Shuffles the chars with cipherKey, then XORs each char from index 4 on with the
                // char at i % 4 and with (i - 4) * cipherKey. The first four chars are dropped
                // from the result.
                Object value = s;
                if (s != null) {
                    value = s.toCharArray();
                    seed = (state + 67) % 128;
                }
                char[] encoded = (char[]) value;
                char[] decoded = CharShuffler.shuffleByMask(cipherKey, encoded);
                seed = (state + 95) % 128;
                for (int i = 4; i < decoded.length; i++) {
                    decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
                }
                return new String(decoded, 4, decoded.length - 4);
            }

            @Override
            public String toString() {
                int i = state;
                seed = CounterMath.blend(i & 46, i | 46, 1, 128);
                String s = decode("")
                        .intern();
                int j = state;
                seed = CounterMath.merge((j | 36) << 1, j ^ 36, -1, 128);
                return s;
            }

            /**
             * The counter step reduces to state + 47. state is not assigned anywhere in Builder,
             * so it stays 0 and l is 47, which is odd, so the new PaymentCall is returned.
             */
            public PaymentCall build() {
                PaymentCall call = new PaymentCall();
                int i = state;
                int j = i & ~47 | ~i & 47;
                int k = -(-((i & 47) << 1));
                int l = (j ^ k) + ((k & j) << 1);
                seed = l % 128;
                if (l % 2 == 0) {
                    throw null;
                }
                return call;
            }
        }
    }
}
