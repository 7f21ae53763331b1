/*
 * Declares a Retrofit POST endpoint whose target URL is supplied per call, and a RequestHandler
 * that builds and enqueues that call. executeRequest prepares the handler, resolves the service
 * from ServiceLocator's app config, merges headers from the body and the handler's parameters, and
 * enqueues the call with a RequestCallback. That callback later goes through the static
 * handleResponse and handleError helpers to turn results into Failure values. Errors thrown before
 * the call is queued go straight to the FailureHandler. StringDecoder rebuilds strings from a
 * slice of a static char table.
 */
package app.payment3;

import java.util.Map;

import org.json.JSONObject;
import core.BaseRequest2;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Remote API contract and the handler that sends requests through it.
 */
public interface RemoteApi4 {
    
    @POST
    Call<JSONObject> postRequest(@Url String apiVersion,
                                      @HeaderMap Map<String, String> headers,
                                      @Body JSONObject body);
    
    /**
     * Sends requests through {@link RemoteApi4} and reports their outcome to a {@link FailureHandler}.
     */
    class RequestHandler extends BaseRequest2 {
        /**
         * Shared by all RequestHandler instances and rewritten by each static helper and by
         * executeRequest.
         */
        private static int counterA = 1;
        private static int counterB;

        public static StringDecoder newStringDecoder() {
            StringDecoder decoder = new StringDecoder();
            int seed = counterB;
            // ~(-x) equals x - 1, so the step reduces to seed + 23; seed 0 gives 23, which is odd,
            // and the decoder is returned.
            int step = ((seed | 0x17) << 1) - ~-(~seed & 0x17 | seed & ~0x17) - 1;
            counterA = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return decoder;
        }

        /**
         * Used by SuccessTask for unsuccessful responses, with the Failure built by
         * handler.send(response); counterB first becomes counterA + 99.
         */
        public static com.cysafen.cbp.application.Failure handleResponse(RequestHandler handler, Response response) {
            int seed = counterA;
            int doubled = (seed ^ 0x63 | seed & 0x63) << 1;
            int negated = -(~seed & 0x63 | seed & ~0x63);
            int step = (doubled ^ negated) + ((negated & doubled) << 1);
            counterB = step % 128;
            if (step % 2 != 0) {
                handler.send(response);
                throw null;
            }
            com.cysafen.cbp.application.Failure failure = handler.send(response);
            counterB = (counterA + 67) % 128;
            return failure;
        }

        /**
         * Used by ErrorTask to convert a transport error with toFailure; the first counter step
         * equals counterA + 123.
         */
        public static com.cysafen.cbp.application.Failure handleError(RequestHandler handler, Throwable error) {
            int seed = counterA;
            int flipped = seed ^ 0x7b;
            int carry = -(-((seed & 0x7b) << 1));
            counterB = ((flipped & carry) + (carry | flipped)) % 128;
            com.cysafen.cbp.application.Failure failure = handler.toFailure(error);
            int current = counterA;
            counterB = ((current ^ 0x45) + ((current & 0x45) << 1)) % 128;
            return failure;
        }
        
        /**
         * Fires the asynchronous HTTP request.
         */
        public void executeRequest(FailureHandler handler,
                                    JSONObject localVariableURLAccessor,
                                    com.cysafen.cbp.generic.common.model.CardModel moduleNameResolver) {
            int next;
            dispatch:
            {
                try {
                    // Runs before the call is built, so it has already run on the handler even
                    // when building or enqueueing throws.
                    applyDefaultRequest(handler);
                    // enqueue returns at once and the outcome arrives later through
                    // RequestCallback, so the catch below sees only exceptions raised while
                    // resolving the service, building the URL, headers or call, or queueing it.
                    ServiceLocator.getAppConfig().getService(RemoteApi4.class)
                            .postRequest(describeException(moduleNameResolver),
                                    mergeHeaders(localVariableURLAccessor, handler.getParameters()),
                                    localVariableURLAccessor)
                            .enqueue(new RequestCallback(this, handler));
                } catch (Exception error) {
                    int step;
                    // API errors carry their own failure; anything else is reported as a JSON failure.
                    if (error instanceof ApiException) {
                        handler.handleFailure(toFailure(error));
                        step = counterA + 31;
                    } else {
                        handler.handleFailure(com.cysafen.cbp.application.Failure.JSON_EXCEPTION);
                        step = counterA + 45;
                    }
                    next = step % 128;
                    // Leaving the block skips the success-path update, so counterB takes the value
                    // from whichever catch branch ran.
                    break dispatch;
                }
                int current = counterA;
                next = Arith.Ops.sumMod(current & 0x7e, current | 0x7e, 1, 128);
            }
            counterB = next;
            int current = counterB;
            int common = current & 0x6f;
            // (current | 0x6f) & ~common is current ^ 0x6f, so counterA becomes counterB + 111 mod
            // 128.
            counterA = (((current | 0x6f) & ~common) + (common << 1)) % 128;
        }
        
        public static class StringDecoder {
            private static int counterA = 1;
            private static int counterB = 0;
            /**
             * Every decodeString call slices this table; offset plus length must fit inside it, or
             * System.arraycopy throws IndexOutOfBoundsException.
             */
            private static char[] encodedData = {};

            /**
             * Rebuilds a string from a slice of {@link #encodedData}, optionally unmasked,
             * rotated, reversed and shifted.
             */
            private static String decodeString(int[] params, boolean reverse, String mask) {
                // params holds offset, length, shift and rotation, in that order; the steps run as
                // unmask, rotate, reverse, shift, each on the previous step's output.
                try {
                    Object maskSource = mask;
                    if (mask != null) {
                        int step = counterB + 47;
                        counterA = step % 128;
                        if (step % 2 == 0) {
                            mask.getBytes("ISO-8859-1");
                            throw null;
                        }
                        // ISO-8859-1 gives one byte per char, so the mask carries one flag per
                        // character; it needs at least length bytes, and only bytes equal to 1
                        // count as set.
                        maskSource = mask.getBytes("ISO-8859-1");
                    }
                    byte[] maskBytes = (byte[]) maskSource;
                    int index = 0;
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] source = encodedData;
                    char[] chars = new char[length];
                    System.arraycopy(source, offset, chars, 0, length);
                    if (maskBytes != null) {
                        char[] unmasked = new char[length];
                        char previous = '\0';
                        for (int position = 0; position < length; position++) {
                            if (maskBytes[position] == 1) {
                                counterA = (counterB + 57) % 128;
                                // Each output char is twice the stored char, plus one when the
                                // flag is set, minus the previous output char, so outputs chain
                                // left to right; stored 3 and 5 with flags 1 and 0 give 3*2+1-0 =
                                // 7, then 5*2-7 = 3.
                                unmasked[position] = (char) ((chars[position] << 1) + 1 - previous);
                            } else {
                                unmasked[position] = (char) ((chars[position] << 1) - previous);
                            }
                            previous = unmasked[position];
                        }
                        counterA = (counterB + 51) % 128;
                        chars = unmasked;
                    }
                    if (rotation > 0) {
                        int step = counterB + 17;
                        counterA = step % 128;
                        if (step % 2 == 0) {
                            char[] copy = new char[length];
                            System.arraycopy(chars, 1, copy, 0, length);
                            System.arraycopy(copy, 0, chars, length >> rotation, rotation);
                            System.arraycopy(copy, rotation, chars, 1, length + rotation);
                        } else {
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            // Rotates left: the first rotation chars move to the end, so length 5
                            // with rotation 2 turns abcde into cdeab; rotation may not exceed
                            // length.
                            int split = length - rotation;
                            System.arraycopy(copy, 0, chars, split, rotation);
                            System.arraycopy(copy, rotation, chars, 0, split);
                        }
                    }
                    if (reverse) {
                        int step = counterB + 11;
                        counterA = step % 128;
                        char[] reversed;
                        int position;
                        if (step % 2 == 0) {
                            reversed = new char[length];
                            position = 1;
                        } else {
                            reversed = new char[length];
                            position = 0;
                        }
                        // Starting at position 0 fills the new array back to front, so abc becomes
                        // cba.
                        for (; position < length; position++) {
                            counterB = (counterA + 9) % 128;
                            reversed[position] = chars[length - position - 1];
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        for (; index < length; index++) {
                            // Subtracts the shift from every char with char wraparound; shift 3
                            // turns d (100) into a (97).
                            chars[index] -= params[2];
                        }
                    }
                    String result = new String(chars);
                    counterB = (counterA + 53) % 128;
                    return result;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }
    
            @Override
            public String toString() {
                int seed = counterB;
                int flipped = seed ^ 0xd;
                counterA = Arith.Ops.differenceMod((seed & 0xd | flipped) << 1, ~-flipped, 1, 128);
                String text = decodeString(new int[]{}, true,
                        "")
                        .intern();
                int current = counterB;
                counterA = Arith.Ops.differenceMod(current & ~0x71 | ~current & 0x71, ~-(-((current & 0x71) << 1)), 1, 128);
                return text;
            }
    
            public RequestHandler newHandler() {
                RequestHandler handler = new RequestHandler();
                int seed = counterB;
                // Reduces to counterB + 73; an even step ends in ArithmeticException.
                int step = (seed ^ 0x4a) + ((seed & 0x4a) << 1) - 1;
                counterA = step % 128;
                if (step % 2 == 0) {
                    int trap = 74 / 0;
                }
                return handler;
            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
