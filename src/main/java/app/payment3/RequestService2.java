/*
 * Declares a Retrofit endpoint that POSTs a body to a caller-given URL with a header map, together
 * with ServiceRequest, which drives that endpoint. ServiceRequest.execute stores the service name,
 * card id and session through initWithSession. It then gets the RequestService2 implementation
 * from ServiceLocator's app config and enqueues the call asynchronously. The callback sends
 * results to the BaseEventHandler. A successful response is parsed to JSON and passed to sendEvent
 * with the request's endpoint. Unsuccessful responses, parse errors and transport failures go to
 * onError as Failure objects. TextHolder decodes text from encrypted character pairs.
 */
package app.payment3;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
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

public interface RequestService2 {

    class ServiceRequest extends BaseRequest2 {
        private static int counter = 1;
        private static int parity = 0;

        /**
         * Returning from execute does not mean the request has finished: enqueue hands the call to
         * Retrofit, and the callback fires later, so requester must still be usable then.
         */
        public void execute(String service_api, String cardId, CardDetails cardSession, BaseEventHandler requester, JSONObject payload) {
            // Stores service_api, cardId and cardSession on the request before any argument for
            // the call is built.
            super.initWithSession(service_api, cardId, cardSession);

            try {
                RequestService2 service = ServiceLocator.getAppConfig().getService(RequestService2.class);

                // The URL comes from describeException(CardModel.CARD_ID), and the headers and
                // body come from payload; all three are built on the calling thread before
                // enqueue.
                service.postRequest(
                        describeException(CardModel.CARD_ID),
                        buildHeadersFromComponents(payload),
                        readCache(payload)
                ).enqueue(new Callback<ResponseBody>() {


                    private static int counter = 1;
                    private static int parity;

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int current = counter;
                        int mixed = current ^ 7;
                        int doubled = (current & 7 | mixed) << 1;
                        int negated = -mixed;
                        parity = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
                        boolean successful;
                        try {
                            if (false) {
                                throw (ResponseException) null;
                            }

                            // isSuccessful is true only for status codes 200 to 299; any other
                            // code, for example 404, goes to getResult, which builds a Failure for
                            // onError.
                            successful = response.isSuccessful();
                            if (!successful) {
                                requester.onError(getResult(ServiceRequest.this, response));
                            }
                        } catch (ResponseException e) {
                            // A ResponseException raised while building that Failure is reported
                            // with its own Failure instead, and the method stops.
                            requester.onError(e.getFailure());
                            int value = counter;
                            parity = IntMath.Modular.subtractMod(value & 0x13, ~(value | 0x13), 1, 128);
                            return;
                        }

                        // An unsuccessful response has already been reported, so the method
                        // returns here and sendEvent is never called for it.
                        if (!successful) {
                            int value = parity;
                            int both = value & 0x5d;
                            int either = value ^ 0x5d | both;
                            counter = ((both ^ either) + ((either & both) << 1)) % 128;
                            int last = parity;
                            int sum = (last ^ 8) + ((last & 8) << 1);
                            counter = (~sum + (sum << 1)) % 128;
                            int updated = counter;
                            parity = IntMath.Modular.subtractMod(updated & 0x13, ~(updated | 0x13), 1, 128);
                            return;
                        }

                        int next = parity + 25;
                        counter = next % 128;
                        int branch = next % 2;
                        try {
                            // The parsed JSON goes to sendEvent with this request's endpoint; if
                            // parsing throws ResponseException, its Failure goes to onError
                            // instead, so a response leads either to sendEvent or to onError.
                            requester.sendEvent(ServiceRequest.this.getEndpoint(), parseResponse(ServiceRequest.this, response));
                        } catch (ResponseException e) {
                            requester.onError(e.getFailure());
                            int value = counter;
                            parity = IntMath.Modular.subtractMod(value & 0x13, ~(value | 0x13), 1, 128);
                            return;
                        }

                        if (branch == 0) {
                            throw null;
                        }

                        counter = (parity + 67) % 128;
                        int last = parity;
                        int sum = (last ^ 8) + ((last & 8) << 1);
                        counter = (~sum + (sum << 1)) % 128;
                        int updated = counter;
                        parity = IntMath.Modular.subtractMod(updated & 0x13, ~(updated | 0x13), 1, 128);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        int current = parity;
                        int common = current & 0x57;
                        int diff = (current | 0x57) & ~common;
                        int carry = common << 1;
                        int sum = (diff ^ carry) + ((diff & carry) << 1);
                        counter = sum % 128;
                        int err = sum % 2;
                        requester.onError(mapError(ServiceRequest.this, e));

                        if (err == 0) {
                            throw null;
                        }
                    }
                });
            } catch (CardException2 e) {
                // A CardException2 raised anywhere in the try block, whether while getting the
                // service or while building the call, is reported here and nothing is sent.
                requester.onError(toFailure(e));

                counter = (parity + 101) % 128;
                return;
            }

            int ic = parity;
            int both = ic & 0x1f;
            int diff = (ic | 0x1f) & ~both;
            int carry = both << 1;
            counter = ((diff & carry) + (diff | carry)) % 128;
            counter = (parity + 101) % 128;
        }

        /**
         * Builds the Failure for an unsuccessful response by calling send on the given request.
         */
        public static Failure getResult(ServiceRequest service_api, Response response) {
            int i = parity;
            int next = (i ^ 0x29) + ((i & 0x29) << 1);
            counter = next % 128;
            if (next % 2 == 0) {
                service_api.send(response);
                throw null;
            }
            return service_api.send(response);
        }

        /**
         * Converts a transport throwable to a Failure with the request's toFailure.
         */
        public static Failure mapError(ServiceRequest service_api, Throwable throwable) {
            int i = counter;
            parity = IntMath.Modular.subtractMod((i ^ 0x7d | i & 0x7d) << 1, ~-(~i & 0x7d | i & ~0x7d), 1, 128);
            Failure result = service_api.toFailure(throwable);

            int ic = parity;
            counter = ((ic ^ 0x59) + ((ic & 0x59) << 1)) % 128;
            return result;
        }

        /**
         * Reads the response as JSON through requestJson; a ResponseException from it reaches the
         * callback, which reports it through onError.
         */
        public static JSONObject parseResponse(ServiceRequest service_api, Response response) throws ResponseException {
            int i = counter;
            int sum = ((i | 0x34) << 1) - (i ^ 0x34);
            int next = ~sum + (sum << 1);
            parity = next % 128;
            int branch = next % 2;
            JSONObject result = service_api.requestJson(response);
            if (branch != 0) {
                int unused = 37 / 0;
            }
            int ic = counter;
            int both = ic & 5;
            int either = ic ^ 5 | both;
            int total = (both & either) + (either | both);
            parity = total % 128;
            if (total % 2 != 0) {
                throw null;
            }
            return result;
        }

        /**
         * Returns a new TextHolder; all of its state is static, so every instance decodes the same
         * text with the same keys.
         */
        public static TextHolder createHelper() {
            TextHolder helper = new TextHolder();

            int i = counter;
            int both = i & 0x25;
            int either = i ^ 0x25 | both;
            int total = (both & either) + (either | both);
            parity = total % 128;
            if (total % 2 != 0) {
                throw null;
            }
            return helper;
        }

        public static class TextHolder {
            private static int parity = 0;
            private static int counter = 1;

            /**
             * Fixed keys passed in this order to TeaCipher.decryptPairs; changing any one of them
             * changes every decoded string.
             */
            private static char k1 = '\uccc6';
            private static char k2 = '\uc0e3';
            private static char k3 = '\u4c0f';
            private static char k4 = '\u2da5';

            // Decodes character pairs; the first decoded char holds the length
            private static String decode(String encoded) {
                Object source = encoded;
                int next = parity + 51;
                counter = next % 128;
                if (next % 2 == 0) {
                    int unused = 26 / 0;
                    if (encoded != null) {
                        source = encoded.toCharArray();
                    }
                } else if (encoded != null) {
                    source = encoded.toCharArray();
                }
                char[] data = (char[]) source;
                char[] result = new char[data.length];
                char[] pair = new char[2];
                parity = (counter + 5) % 128;

                int off = 0;
                // Input is read two chars at a time, so its length must be even, or data[off + 1]
                // runs past the end.
                while (off < data.length) {
                    pair[0] = data[off];
                    pair[1] = data[off + 1];
                    // Each pair is decrypted in place in pair and then copied to the same
                    // positions in result.
                    TeaCipher.decryptPairs(pair, k1, k2, k3, k4);
                    result[off] = pair[0];
                    result[off + 1] = pair[1];
                    off += 2;

                    counter = (parity + 59) % 128;
                }

                // result[0] holds the text length and the text starts at index 1; for example, six
                // input chars give at most five usable chars, and a length above that throws.
                char length = result[0];
                String res = new String(result, 1, length);
                return res;
            }

            @Override
            public String toString() {
                int i = parity;
                counter = IntMath.Modular.subtractMod((i | 0x7b) << 1, ~-(~i & 0x7b | i & ~0x7b), 1, 128);

                String mx = decode("").intern();

                int next = parity + 119;
                counter = next % 128;

                if (next % 2 == 0) {
                    throw null;
                }

                return mx;
            }

            /**
             * Each call builds a fresh ServiceRequest; the caller then starts it with execute.
             */
            public ServiceRequest createRequest() {
                ServiceRequest serviceRequest = new ServiceRequest();

                int i = counter;
                int next = (i ^ 0xd) + ((i & 0xd) << 1);
                parity = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }

                return serviceRequest;
            }
        }
    }

    @POST
    Call<ResponseBody> postRequest(@Url String endpoint, @HeaderMap Map<String, String> headers, @Body RequestBody body);


}
