package app.payment3;

import core.BaseRequest2;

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

public interface WalletApi3 {
    @POST
    Call<ResponseBody> postRequest(@Url String part1, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Handles REST API responses.
     */
    class ApiCallHandler extends BaseRequest2 {

        private static int stateA = 1;
        private static int stateB = 0;

        /**
         * Creates a factory for handlers.
         */
        public static HandlerFactory newFactory() {
            HandlerFactory handlerFactory = new HandlerFactory();
            int sum = (stateA & 0x36) + (stateA | 0x36) - 1;
            stateB = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return handlerFactory;
        }

        public static Failure errorFrom(ApiCallHandler handler, Throwable reason) {
            int sum = stateB + 0x39;
            stateA = sum % 128;
            Failure failure = handler.toFailure(reason);
            if (sum % 2 == 0) {
                int i = 65 / 0;
            }
            return failure;
        }

        public static Failure resultFrom(ApiCallHandler handler, Response response2) {
            int sum = stateB + 0x6F;
            stateA = sum % 128;
            if (sum % 2 == 0) {
                handler.send(response2);
                throw null;
            }
            Failure failure = handler.send(response2);
            int next = stateA + 0x5B;
            stateB = next % 128;
            if (next % 2 != 0) {
                int i = 3 / 0;
            }
            return failure;
        }

        /**
         * Posts a request built from the given parameters.
         *
         * @param path        the session path
         * @param cardDetails the card details of the session
         * @param listener    a listener to notify any error, or notify back the end of the request
         * @param params      parameters used to build the request headers and body
         */
        public void execute(final String path, final CardDetails cardDetails,
                            final StatusListener listener, JSONObject params) {
            super.configureSession(path, cardDetails);

            try {
                Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                    private static int flagA = 1;
                    private static int flagB = 0;

                    /**
                     * Method called when the API answered the request.
                     *
                     * @param call     The instance of {@link Call} created for the request to the API
                     * @param response The instance of {@link Response} created for the request to the API
                     */
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int sum = flagB + 0x33;
                        flagA = sum % 128;
                        if (sum % 2 == 0) {
                            response.isSuccessful();
                            int i = 55 / 0;
                        }
                        if (response.isSuccessful()) {
                            listener.onComplete();
                            flagA = (flagB + 0x65) % 128;
                        } else {
                            listener.onStatus(resultFrom(ApiCallHandler.this, response));
                            flagA = (flagB + 0x5F) % 128;
                        }
                        int next = flagB + 0xF;
                        flagA = next % 128;
                        if (next % 2 == 0) {
                            throw null;
                        }
                    }

                    /**
                     * Method called when an error occurred while processing the request.
                     *
                     * @param call  the Call originally requesting the API
                     * @param error the error that occurred while processing the request
                     */
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error) {
                        flagA = (flagB + 0xB) % 128;
                        listener.onStatus(errorFrom(ApiCallHandler.this, error));

                        int next = flagB + 95;
                        flagA = next % 128;
                        if (next % 2 == 0) {
                            int i = 90 / 0;
                        }
                    }
                };

                ServiceLocator.getAppConfig().getServiceChecked(WalletApi3.class).postRequest(
                        describeException(CardModel.DEFAULT),          // part 1: endpoint
                        buildHeadersFromComponents(params),      // part 2: headers
                        readCache(params)                        // part 3: body
                ).enqueue(callback);
                stateB = (stateA + 71) % 128;
            } catch (CardException2 | ApiException e) {
                listener.onStatus(toFailure(e));
            }
            stateA = (stateB + 0x21) % 128;
        }


        /**
         * Factory method for {@link ApiCallHandler} instances.
         */
        public static class HandlerFactory {

            /**
             * Creates an {@link ApiCallHandler} instance.
             *
             * @return an {@link ApiCallHandler} instance
             */
            public ApiCallHandler create() {
                ApiCallHandler handler = new ApiCallHandler();
                stateB = StateMath.addMod(stateA ^ 0xC, (stateA & 0xC) << 1, 1, 128);
                return handler;
            }

            // keys passed to TeaCipher
            private static char fourthKey = '\ua617';
            private static char secondKey = '\u02a7';
            private static char firstKey = '\u430e';
            private static char thirdKey = '\u33fe';
            private static int stateA = 0;
            private static int stateB = 1;

            // unscramble
            private static String decodeString(String string) {
                char[] magic = null;
                if (string != null) {
                    int sum = stateA + 75;
                    stateB = sum % 128;
                    magic = string.toCharArray();
                    if (sum % 2 == 0) {
                        int i = 12 / 0;
                    }
                }
                char[] key2 = new char[magic.length];
                char[] work = new char[2];
                int index = 0;
                while (index < magic.length) {
                    stateB = (stateA + 35) % 128;
                    work[0] = magic[index];
                    work[1] = magic[1 + index];
                    TeaCipher.decryptPairs(work, firstKey, secondKey, thirdKey, fourthKey);
                    key2[index] = work[0];
                    key2[1 + index] = work[1];
                    index += 2;
                    stateA = (stateB + 35) % 128;
                }
                return new String(key2, 1, key2[0]);
            }

            @Override
            public String toString() {
                int sum = stateB + 0x29;
                stateA = sum % 128;
                String string = decodeString("");
                if (sum % 2 != 0) {
                    string.intern();
                    throw null;
                }
                String string2 = string.intern();
                stateB = (stateA + 0x4B) % 128;
                return string2;
            }
        }
    }
}
