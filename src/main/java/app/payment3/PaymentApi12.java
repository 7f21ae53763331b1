/*
 * Declares a Retrofit service with a single POST whose URL, headers and body are all supplied per
 * call, plus a request handler that sends through it. execute configures the session, obtains the
 * service from the app config, enqueues the call and routes the outcome to the StatusCallback. A
 * successful response arrives as a JSON payload, while an unsuccessful response or a transport
 * error arrives as a Failure. The static helpers take the handler explicitly so the anonymous
 * callback can reach the handler's send, toFailure and requestJson methods. HandlerFactory creates
 * handlers and holds a routine that rebuilds strings from its char table.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.EndpointKey;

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

public interface PaymentApi12 {

    /**
     * Retrofit resolves path against the service's base URL, so an absolute URL replaces it
     * entirely. The headers and body are taken as given.
     */
    @POST
    Call<ResponseBody> sendRequest(
            @Url String path,
            @HeaderMap Map<String, String> headers,
            @Body RequestBody body);

    class CardRequestHandler extends BaseRequest2 {
        // Compteurs mis a jour a chaque appel ; leur parite choisit certaines branches.
        private static int flowState;
        private static int flowSeed = 1;

        /**
         * Turns a response that is not successful into a Failure by delegating to the handler's
         * send.
         */
        public static Failure responseFailure(CardRequestHandler handler, Response response) {
            int seed = flowSeed;
            int partial = seed ^ 0x3b;
            int doubled = (seed & 0x3b | partial) << 1;
            int negated = -partial;
            flowState = ((doubled & negated) + (doubled | negated)) % 128;
            Failure failure = handler.send(response);
            flowState = (flowSeed + 97) % 128;
            return failure;
        }

        /**
         * Turns a transport error into a Failure through the handler's toFailure.
         */
        public static Failure throwableFailure(CardRequestHandler handler, Throwable error) {
            int state = flowState;
            int shared = state & 0x17;
            int either = state | 0x17;
            flowSeed = ((shared & either) + (either | shared)) % 128;
            Failure failure = handler.toFailure(error);
            int next = flowState;
            int common = next & 0x41;
            int diff = (next | 0x41) & ~common;
            int doubled = -(-(common << 1));
            flowSeed = ((diff & doubled) + (diff | doubled)) % 128;
            return failure;
        }

        /**
         * Parses a successful response through requestJson. A ResponseException is not caught
         * here, so it propagates to the caller, which is onResponse's catch block.
         */
        public static JSONObject responseJson(CardRequestHandler handler, Response response) throws ResponseException {
            int seed = flowSeed;
            int common = seed & 0x41;
            int diff = (seed | 0x41) & ~common;
            int doubled = common << 1;
            flowState = ((diff & doubled) + (diff | doubled)) % 128;
            JSONObject json = handler.requestJson(response);
            flowSeed = (-2 - ~(flowState + 72)) % 128;
            return json;
        }

        /**
         * Each call returns a new factory, and the factory holds no per-instance state.
         */
        public static HandlerFactory newFactory() {
            HandlerFactory factory = new HandlerFactory();
            int state = flowState;
            int common = state & 0x77;
            flowSeed = FlowOps.Mixer.fold(common, ~-(-(state ^ 0x77 | common)), 1, 128);
            return factory;
        }

        public void execute(String target, CardDetails params,
                            StatusCallback callback, JSONObject request) {
            // The session is configured from target and params before the path, headers and body
            // are built from request.
            configureSession(target, params);
            try {
                // An ApiException raised while obtaining the service or while building and
                // enqueuing the call is reported synchronously on the caller's thread. Otherwise
                // the outcome arrives later through the enqueued callback.
                ServiceLocator.getAppConfig().getService(PaymentApi12.class)
                        .sendRequest(
                                buildPath(EndpointKey.MODEL),
                                buildHeadersFromComponents(request),
                                buildBody(request)
                        ).enqueue(new Callback<ResponseBody>() {
                    // These counters belong to the callback class and are separate from the
                    // handler's own counters.
                    private static int callbackSeed = 1;
                    private static int callbackState;

                    // Retrofit calls this when no HTTP response was received, and the error is
                    // reported as a Failure through onResult.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error) {
                        int state = callbackState;
                        int common = state & 0x43;
                        int merged = state ^ 0x43 | common;
                        int sum = (common ^ merged) + ((merged & common) << 1);
                        callbackSeed = sum % 128;
                        int parity = sum % 2;
                        callback.onResult(CardRequestHandler.throwableFailure(CardRequestHandler.this, error));
                        if (parity == 0) {
                            int trap = 38 / 0;
                        }
                    }

                    // Retrofit calls this for every received HTTP response, including error status
                    // codes, so the status check decides which callback method is used.
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int entry = callbackSeed;
                        int common = entry & 0x59;
                        callbackState = (common + (entry ^ 0x59 | common)) % 128;
                        // If requestJson rejects the body of a successful response, the
                        // ResponseException is caught here and the callback gets onResult with the
                        // exception's Failure instead of onPayload.
                        try {
                            // isSuccessful is true for status codes 200 to 299. Both parity
                            // branches deliver the same parsed JSON through onPayload.
                            if (response.isSuccessful()) {
                                int value = callbackSeed;
                                int partial = value ^ 5;
                                int carry = (value & 5) << 1;
                                int sum = (partial & carry) + (carry | partial);
                                callbackState = sum % 128;
                                if (sum % 2 == 0) {
                                    callback.onPayload(
                                            CardRequestHandler.responseJson(CardRequestHandler.this, response));
                                } else {
                                    callback.onPayload(
                                            CardRequestHandler.responseJson(CardRequestHandler.this, response));
                                    int trap = 53 / 0;
                                }
                            } else {
                                // A non-2xx response is converted by responseFailure and delivered
                                // through onResult, without being parsed as JSON.
                                callback.onResult(
                                        CardRequestHandler.responseFailure(CardRequestHandler.this, response));
                                int value = callbackState;
                                int shared = value & 0x75;
                                int merged = -(-(value ^ 0x75 | shared));
                                callbackSeed = (((shared | merged) << 1) - (merged ^ shared)) % 128;
                            }
                            callbackSeed = (callbackState + 55) % 128;
                        } catch (ResponseException e) {
                            callback.onResult(e.getFailure());
                        }
                        int last = callbackState;
                        int either = last | 0x69;
                        int doubled = either << 1;
                        int negated = -(~(last & 0x69) & either);
                        callbackSeed = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                    }
                });
                int seed = flowSeed;
                flowState = FlowOps.Mixer.wrap((seed | 0x5c) << 1, seed ^ 0x5c, -1, 128);
            } catch (ApiException e) {
                // Uses the handler's own toFailure, the same conversion throwableFailure applies
                // to transport errors.
                callback.onResult(toFailure(e));
            }
            int state = flowState;
            int common = state & 5;
            int diff = (state | 5) & ~common;
            int doubled = common << 1;
            int sum = (diff & doubled) + (diff | doubled);
            flowSeed = sum % 128;
            if (sum % 2 == 0) {
                int trap = 76 / 0;
            }
        }

        /**
         * Produces CardRequestHandler instances, one new instance per create call.
         */
        public static class HandlerFactory {
            private static int seed = 1;
            private static int state;
            private static char[] table = {};

            // Reconstruit une chaine a partir de la table, des indicateurs de bits et de la specification.
            private static String decode(int[] spec, boolean reverse, String mask) {
                try {
                    Object source = mask;
                    if (mask != null) {
                        int sum = state + 41;
                        seed = sum % 128;
                        if (sum % 2 == 0) {
                            mask.getBytes("ISO-8859-1");
                            throw null;
                        }
                        source = mask.getBytes("ISO-8859-1");
                    }
                    byte[] flags = (byte[]) source;
                    int index = 0;
                    int offset = spec[0];
                    int length = spec[1];
                    int delta = spec[2];
                    int rotation = spec[3];
                    char[] chars = new char[length];
                    System.arraycopy(table, offset, chars, 0, length);
                    if (flags != null) {
                        int sum = state + 95;
                        seed = sum % 128;
                        char[] decoded;
                        char previous;
                        int i;
                        if (sum % 2 == 0) {
                            decoded = new char[length];
                            previous = '\0';
                            i = 1;
                        } else {
                            decoded = new char[length];
                            i = 0;
                            previous = '\0';
                        }
                        // A flag of 1 selects a formula built from the halved or doubled char, and
                        // any other flag selects the doubled char minus the previous result. Each
                        // result feeds the next step through previous, so the order of the chars
                        // matters.
                        for (; i < length; i++) {
                            if (flags[i] == 1) {
                                int next = state + 87;
                                seed = next % 128;
                                if (next % 2 == 0) {
                                    decoded[i] = (char) ((chars[i] >> 1) + previous);
                                } else {
                                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                                }
                            } else {
                                decoded[i] = (char) ((chars[i] << 1) - previous);
                                seed = (state + 27) % 128;
                            }
                            previous = decoded[i];
                        }
                        chars = decoded;
                    }
                    // Rotates left by rotation. For example, with length 5, rotation 2 and the
                    // chars abcde, split is 3, positions 3 and 4 receive ab and positions 0 to 2
                    // receive cde, giving cdeab.
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    // Reversal runs after rotation, so the example cdeab would become baedc.
                    if (reverse) {
                        char[] reversed = new char[length];
                        for (int i = 0; i < length; i++) {
                            reversed[i] = chars[length - i - 1];
                        }
                        chars = reversed;
                    }
                    // When delta is positive, spec[2] is subtracted from every char. This step
                    // runs last, after the mask, rotation and reversal steps.
                    if (delta > 0) {
                        for (; index < length; index++) {
                            chars[index] -= spec[2];
                        }
                    }
                    return new String(chars);
                } catch (Throwable thrown) {
                    // Rethrows any Throwable unchanged, including the checked exception getBytes
                    // declares, without adding it to the method signature.
                    throw sneakyThrow(thrown);
                }
            }

            /**
             * Returns the interned result of decode with reversal turned on. Both parity branches
             * pass the same arguments.
             */
            @Override
            public String toString() {
                int current = state;
                int partial = current & ~0x33 | ~current & 0x33;
                int carry = -(-((current & 0x33) << 1));
                int sum = (partial ^ carry) + ((carry & partial) << 1);
                seed = sum % 128;
                int parity = sum % 2;
                int[] spec = {};
                String text = (parity == 0
                        ? decode(spec, true,
                        "")
                        : decode(spec, true,
                        ""))
                        .intern();
                int next = seed;
                int doubled = (next | 0x39) << 1;
                int negated = -(~next & 0x39 | next & ~0x39);
                state = ((doubled & negated) + (negated | doubled)) % 128;
                return text;
            }

            /**
             * Returns a fresh handler on each call, so handlers are not shared between requests.
             */
            public CardRequestHandler create() {
                CardRequestHandler handler = new CardRequestHandler();
                state = (seed + 125) % 128;
                return handler;
            }

            /**
             * The compiler infers T as RuntimeException at the call site, so any checked exception
             * passes through unchanged. The RuntimeException return type lets callers write throw
             * so their method still compiles.
             */
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
