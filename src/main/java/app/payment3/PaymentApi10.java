/*
 * Declares a Retrofit POST endpoint and a request class that sends card data through it
 * asynchronously, reporting to a ResultCallback3. submit initialises the base request, resolves
 * the service from the app config, builds the URL from the endpoint and scheme and the headers and
 * body from the payload, then enqueues the call. A successful response goes to onJsonResult; every
 * other outcome goes to onSessionResult with a Failure, always together with the endpoint. The
 * nested TextDecoder builds a string by deciphering character pairs with four fixed keys.
 */
package app.payment3;

import java.util.Map;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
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
import app.payment2.CardScheme;

public interface PaymentApi10 {

    public static class PaymentRequest extends BaseRequest2 {
        /**
         * These static helpers take the request explicitly so the anonymous Callback can run
         * base-class methods on the enclosing instance.
         */
        public static Failure mapError(PaymentRequest paymentRequest, Throwable error) {
            return paymentRequest.toFailure(error);
        }

        public static Failure mapResponse(PaymentRequest paymentRequest, Response response) {
            return paymentRequest.send(response);
        }

        public static JSONObject parseBody(PaymentRequest paymentRequest, Response response) throws BaseRequest2.ResponseException {
            return paymentRequest.requestJson(response);
        }

        public static TextDecoder newDecoder() {
            return new TextDecoder();
        }

        /**
         * Only exceptions raised while setting up or enqueueing are caught here; results of the
         * network call arrive later through the Callback.
         */
        public void submit(String identifier, String reference, CardScheme cardScheme, CardDetails cardDetails, final ResultCallback3 callback, JSONObject payload) {
            try {
                // Runs before anything is enqueued, so the base state is set before any callback
                // reads getEndpoint.
                super.initWithRequest(identifier, reference, cardScheme, cardDetails);
                ServiceLocator.getAppConfig().getService(PaymentApi10.class).postRequest(formatException(CardModel.PAYMENT_ENDPOINT, cardScheme), buildHeadersFromComponents(payload), readCache(payload)).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // In Retrofit, isSuccessful is true only for HTTP status codes 200
                            // through 299.
                            if (response.isSuccessful()) {
                                callback.onJsonResult(PaymentRequest.parseBody(PaymentRequest.this, response), PaymentRequest.this.getEndpoint());
                            } else {
                                callback.onSessionResult(PaymentRequest.mapResponse(PaymentRequest.this, response), PaymentRequest.this.getEndpoint());
                            }
                        } catch (BaseRequest2.ResponseException e) {
                            callback.onSessionResult(e.getFailure(), PaymentRequest.this.getEndpoint());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error) {
                        callback.onSessionResult(PaymentRequest.mapError(PaymentRequest.this, error), PaymentRequest.this.getEndpoint());
                    }
                });
            } catch (Exception e) {
                // CardException2 is mapped through toFailure, and any other exception is reported
                // as Failure.JSON_EXCEPTION.
                if (e instanceof CardException2) {
                    callback.onSessionResult(toFailure(e), getEndpoint());
                } else {
                    callback.onSessionResult(Failure.JSON_EXCEPTION, getEndpoint());
                }
            }
        }

        public static class TextDecoder {
            private static final char keyA = '\ud464';
            private static final char keyB = '\u77d0';
            private static final char keyC = '\u0c88';
            private static final char keyD = '\u7593';

            // Deciphers the text two characters at a time; the first deciphered character holds the length
            @Override
            public String toString() {
                char[] source = "".toCharArray();
                char[] result = new char[source.length];
                char[] pair = new char[2];
                // The loop reads two characters per step, so the source length must be even or
                // source[i + 1] goes out of bounds.
                for (int i = 0; i < source.length; i += 2) {
                    pair[0] = source[i];
                    pair[1] = source[i + 1];
                    TeaCipher.decryptPairs(pair, keyB, keyD, keyA, keyC);
                    result[i] = pair[0];
                    result[i + 1] = pair[1];
                }
                // result[0] serves as a count: if it deciphers to 5, the returned string is
                // result[1] through result[5].
                return new String(result, 1, result[0]).intern();
            }

            /**
             * Returns a fresh request with no state; submit performs the initialisation.
             */
            public PaymentRequest createOuter() {
                return new PaymentRequest();
            }
        }
    }

    @POST
    Call<ResponseBody> postRequest(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
}
