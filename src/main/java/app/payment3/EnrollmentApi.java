/*
 * Declares a Retrofit POST endpoint that takes its URL, headers and raw body at call time, and
 * EnrollmentCall, a BaseRequest2 subclass that sends one enrollment request through that endpoint.
 * enroll configures the session, obtains the EnrollmentApi service from ServiceLocator's app
 * config, builds the URL, headers and body from inherited helpers, and enqueues the call
 * asynchronously. The anonymous callback turns unsuccessful responses and transport errors into
 * Failure objects and turns successful bodies into a JSONObject, passing each to the
 * FailureHandler. It reaches the inherited send, toFailure and requestJson methods through the
 * static wrap and parse helpers. CallFactory creates EnrollmentCall instances, and static counters
 * are stepped throughout.
 */
package app.payment3;

import java.util.Map;

import org.json.JSONObject;

import arith.ModArith;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import core.BaseRequest2;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EnrollmentApi {
    @POST
    Call<ResponseBody> fetchDetails(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

     class EnrollmentCall extends BaseRequest2 {
        private static int state;
        private static int counter;
        static {
            counter = 1;
        }

        /**
         * Used for responses outside the successful range; send turns the response into the
         * Failure reported to the handler.
         */
        public static Failure wrapResponse(EnrollmentCall enrollmentCall, Response response2) {
            state = (counter + 111) % 128;
            Failure failure = enrollmentCall.send(response2);
            counter = (state + 31) % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return failure;
        }

        /**
         * Turns a transport or conversion error delivered to onFailure into a Failure.
         */
        public static Failure wrapError(EnrollmentCall enrollmentCall, Throwable throwable) {
            state = (counter + 53) % 128;
            Failure failure = enrollmentCall.toFailure(throwable);
            counter = (state + 73) % 128;
            if (counter % 2 == 0) {
                int trap = 91 / 0;
            }
            return failure;
        }

        /**
         * requestJson may throw ResponseException, which onResponse catches and reports through
         * the exception's own Failure.
         */
        public static JSONObject parseBody(EnrollmentCall enrollmentCall, Response response2) throws BaseRequest2.ResponseException {
            counter = (state + 101) % 128;
            if (counter % 2 == 0) {
                enrollmentCall.requestJson(response2);
                throw null;
            }
            JSONObject jsonObject;
            jsonObject = enrollmentCall.requestJson(response2);
            return jsonObject;
        }

        public static CallFactory factory() {
            CallFactory callFactory = new CallFactory();
            state = (counter + 39) % 128;
            return callFactory;
        }

        /**
         * configureSession runs first, before the URL, headers and body are built from this
         * object; results arrive later on the callback, not as a return value.
         */
        public void enroll(String value, CardDetails cardDetails, FailureHandler jsonCallback2, JSONObject payload) {
            super.configureSession(value, cardDetails);
            try {
                ServiceLocator
                        .getAppConfig()
                        .getService(EnrollmentApi.class)
                        .fetchDetails(this.describeException(CardModel.CARD_4),
                                    this.buildHeadersFromComponents(payload),
                                    this.readCache(payload))
                        .enqueue(new Callback<ResponseBody>() {
                            // These counters belong to the callback class and are separate from
                            // EnrollmentCall's counters.
                            private static int counter = 1;
                            private static int state;

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response2) {
                                state = (counter + 123) % 128;
                                int parity = state % 2;
                                if (parity != 0) {
                                    response2.isSuccessful();
                                    throw null;
                                }
                                // Retrofit's isSuccessful is true for status codes 200 to 299.
                                if (!response2.isSuccessful()) {
                                    jsonCallback2.handleFailure(EnrollmentCall.wrapResponse(EnrollmentCall.this, response2));
                                    counter = (state + 83) % 128;
                                } else {
                                    counter = (state + 51) % 128;
                                    try {
                                        if (counter % 2 != 0)
                                        {
                                            // Both parity branches hand the parsed JSON to
                                            // handleResponse.
                                            jsonCallback2.handleResponse(EnrollmentCall.parseBody(EnrollmentCall.this, response2));
                                        }
                                        else {
                                            jsonCallback2.handleResponse(EnrollmentCall.parseBody(EnrollmentCall.this, response2));
                                            int trap = 41 / 0;
                                        }
                                    }
                                    catch (BaseRequest2.ResponseException requestException)
                                    {
                                        // A parsing failure is reported instead, and return skips
                                        // the counter updates at the end of onResponse.
                                        jsonCallback2.handleFailure(requestException.getFailure());
                                        counter = (state + 77) % 128;
                                        return;
                                    }
                                }
                                state = (counter + 109) % 128;
                                counter = (state + 77) % 128;
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                counter = (state + 9) % 128;
                                int parity = counter % 2;
                                // The handler is informed before the parity check that follows.
                                jsonCallback2.handleFailure(EnrollmentCall.wrapError(EnrollmentCall.this, throwable));
                                if (parity == 0) {
                                    throw null;
                                }
                                counter = ModArith.combine(state ^ 5, ~((state & 5) << 1), 1, 128);
                            }
                        });
                state = (counter + 115) % 128;
            } catch (CardException2 cardException) {
                // CardException2 covers only synchronous steps such as building the URL, headers
                // or body; failures after enqueue arrive through onFailure.
                jsonCallback2.handleFailure(this.toFailure(cardException));
            }
            state = (counter + 77) % 128;
            if (state % 2 != 0) {
                int trap = 91 / 0;
            }
        }

        /**
         * Builds EnrollmentCall instances; its static fields feed decodeChars, which toString
         * uses.
         */
        public static class CallFactory {
            private static short[] shortTable;
            private static byte[] byteTable = new byte[]{};
            private static int seed = 348405849;
            private static int key = -1761596579;
            private static int offset = 40;
            private static int index = 1;
            private static int counter;

            // Decodes an obfuscated string from the byte or short lookup table
            private static String decodeChars(int start, int length, short wing, int base, byte swing) {
                StringBuilder builder = new StringBuilder();
                // A count of -1 means the real length is read from the table at seed + start,
                // using byteTable when it is non-null and shortTable otherwise.
                int count = length + offset;
                int adjust = 0;
                int fromTable;
                if (count == -1) {
                    counter = (index + 117) % 128;
                    fromTable = 1;
                } else {
                    fromTable = 0;
                }
                if (fromTable != 0) {
                    if (byteTable != null) {
                        count = (byte) (byteTable[seed + start] + offset);
                    } else {
                        count = (short) (shortTable[seed + start] + offset);
                    }
                }

                // A non-positive count yields an empty string; otherwise the first char is base +
                // key and each later char is adjusted from the table entry at position.
                if (count > 0) {
                    int step = index + 15;
                    counter = step % 128;
                    int position;
                    if (step % 2 != 0) {
                        position = (start / count >> 5) / seed;
                        if (fromTable != 0) {
                            adjust = 1;
                        }
                    } else {
                        position = start + count - 2 + seed;
                        if (fromTable != 0) {
                            adjust = 1;
                        }
                    }
                    position += adjust;

                    char dec = (char) (base + key);
                    builder.append(dec);

                    for (int i = 1; i < count; i++) {
                        int next;
                        if (byteTable != null) {
                            int round = counter + 81;
                            index = round % 128;
                            if (round % 2 == 0) {
                                next = position + 8;
                                dec >>>= (byte) (byteTable[position] << wing) | swing;
                            } else {
                                next = position - 1;
                                dec += (byte) (byteTable[position] + wing) ^ swing;
                            }
                        } else {
                            next = position - 1;
                            dec += (short) (shortTable[position] + wing) ^ swing;
                        }
                        position = next;
                        builder.append(dec);
                    }
                }
                return builder.toString();
            }

            /**
             * Each call returns a new EnrollmentCall; no instance is cached.
             */
            public EnrollmentCall newCall() {
                EnrollmentCall enrollmentCall = new EnrollmentCall();
                index = (counter + 49) % 128;
                if (index % 2 == 0) {
                    int trap = 26 / 0;
                }
                return enrollmentCall;
            }

            /**
             * The length and delta passed to decodeChars depend on the parity of the shared
             * counter, and the result is interned.
             */
            @Override
            public String toString()
            {
                counter = (index + 1) % 128;
                int length;
                int delta;
                if (counter % 2 != 0) {
                    length = 16;
                    delta = 29;
                } else {
                    length = -41;
                    delta = -127;
                }
                return decodeChars(-348405849, length, (short) delta, 1761596664, (byte) 0).intern();
            }
        }
    }
}
