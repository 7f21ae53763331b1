/*
 * Declares a Retrofit POST endpoint and PaymentServiceCall, which sends a payment request and
 * routes the reply to a CardResponseHandler2. execute initialises the base request, posts to a URL
 * from formatException with headers and body built from juid, and enqueues a PaymentCallback. The
 * callback passes parsed JSON to applyJson, and passes a Failure to applyRecord for HTTP errors,
 * body parse errors and transport errors, each tagged with getEndpoint. StringDecryptor holds a
 * pair-substitution routine over a square grid.
 */
package app.payment3;

import app.payment2.CardScheme;

import arith.FlowMath;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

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

public interface PaymentService3 {
    @POST
    Call<ResponseBody> postRequest(@Url String str, @HeaderMap Map<String, String> map, @Body RequestBody requestBody);

    public static class PaymentServiceCall extends BaseRequest2 {
        private static int flowState;
        private static int flowSeed = 1;

        /**
         * Converts the Throwable through the given call's toFailure; onFailure uses it to turn
         * transport errors into a Failure.
         */
        public static Failure mapError(PaymentServiceCall paymentServiceCall, Throwable th) {
            int i = flowSeed;
            int i2 = i & 11;
            int i3 = -(-(i | 11));
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            flowState = i4 % 128;
            int i5 = i4 % 2;
            Failure failure = paymentServiceCall.toFailure(th);
            if (i5 != 0) {
                int i6 = 98 / 0;
            }
            return failure;
        }

        /**
         * A ResponseException from requestJson is not caught here; it propagates to onResponse,
         * which reports the exception's Failure instead.
         */
        public static JSONObject parseBody(PaymentServiceCall paymentServiceCall, Response response) throws ResponseException {
            int i = flowState;
            int i2 = i & 97;
            int i3 = (i ^ 97) | i2;
            flowSeed = ((i2 & i3) + (i3 | i2)) % 128;
            JSONObject requestJson = paymentServiceCall.requestJson(response);
            int i4 = flowState;
            flowSeed = ((i4 & 9) + (i4 | 9)) % 128;
            return requestJson;
        }

        /**
         * Used for non-2xx responses; the Failure comes from the call's send(response) and is
         * returned unchanged.
         */
        public static Failure mapBodyError(PaymentServiceCall paymentServiceCall, Response response) {
            int i = flowSeed;
            flowState = ((((i ^ 67) | (i & 67)) << 1) - ((~i & 67) | (i & ~67))) % 128;
            Failure send = paymentServiceCall.send(response);
            flowSeed = (flowState + 27) % 128;
            return send;
        }

        /**
         * A non-static inner class, so it can pass the enclosing call to the static helpers and
         * read its getEndpoint. execute creates one per request.
         */
        class PaymentCallback implements Callback<ResponseBody> {
            private static int flowSeed = 1;
            private static int flowState;
            final CardResponseHandler2 responseHandler;

            PaymentCallback(CardResponseHandler2 responseHandler) {
                this.responseHandler = responseHandler;
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                int i = flowSeed;
                int i2 = ((i ^ 49) | (i & 49)) << 1;
                int i3 = -((~i & 49) | (i & ~49));
                int i4 = (i2 & i3) + (i3 | i2);
                flowState = i4 % 128;
                int i5 = i4 % 2;
                try {
                    if (i5 != 0) {
                        response.isSuccessful();
                        throw null;
                    }
                    // Retrofit treats HTTP codes 200 to 299 as successful. Those bodies are parsed
                    // into JSON; any other code goes through mapBodyError.
                    if (response.isSuccessful()) {
                        this.responseHandler.applyJson(PaymentServiceCall.parseBody(PaymentServiceCall.this, response), PaymentServiceCall.this.getEndpoint());
                        int i6 = flowState;
                        int i7 = i6 | 105;
                        flowSeed = ((i7 << 1) - (~(i6 & 105) & i7)) % 128;
                    } else {
                        this.responseHandler.applyRecord(PaymentServiceCall.mapBodyError(PaymentServiceCall.this, response), PaymentServiceCall.this.getEndpoint());
                        int i6 = flowSeed;
                        int i7 = i6 & 37;
                        int i8 = (i6 | 37) & ~i7;
                        int i9 = -(-(i7 << 1));
                        flowState = ((i8 & i9) + (i8 | i9)) % 128;
                    }
                    int i6 = flowSeed;
                    int i7 = i6 & 73;
                    flowState = (i7 + ((i6 ^ 73) | i7)) % 128;
                } catch (ResponseException e) {
                    this.responseHandler.applyRecord(e.getFailure(), PaymentServiceCall.this.getEndpoint());
                }
                int i6 = flowState;
                int i7 = (i6 & ~43) | (~i6 & 43);
                int i8 = (i6 & 43) << 1;
                int i9 = (i7 & i8) + (i8 | i7);
                flowSeed = i9 % 128;
                if (i9 % 2 == 0) {
                    throw null;
                }
            }

            /**
             * Retrofit calls this when no response was obtained, for example on a network error,
             * or when creating the request or handling the response threw.
             */
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable th) {
                int i = flowState;
                int i2 = i & 111;
                int i3 = i2 - ~((i ^ 111) | i2) - 1;
                flowSeed = i3 % 128;
                if (i3 % 2 == 0) {
                    this.responseHandler.applyRecord(PaymentServiceCall.mapError(PaymentServiceCall.this, th), PaymentServiceCall.this.getEndpoint());
                    int i4 = 41 / 0;
                } else {
                    this.responseHandler.applyRecord(PaymentServiceCall.mapError(PaymentServiceCall.this, th), PaymentServiceCall.this.getEndpoint());
                }
                int i5 = flowSeed;
                flowState = FlowMath.addAndReduce(i5 ^ 68, (i5 & 68) << 1, 1, 128);
            }
        }

        /**
         * All state is static, so every instance reads the same grid (mArray), grid side (aChar)
         * and counters.
         */
        public static class StringDecryptor {
            private static char aChar = 5;
            private static int flowSeed = 1;
            private static char[] mArray = new char[0];
            private static int flowState;

            // Decodes character pairs through a square substitution grid
            private static String invoke(String str, byte b, int i) {
                char[] charArray = null;
                int pos = 0;
                if (str != null) {
                    int i2 = flowSeed + 101;
                    flowState = i2 % 128;
                    if (i2 % 2 != 0) {
                        charArray = str.toCharArray();
                        int i3 = 8 / 0;
                    } else {
                        charArray = str.toCharArray();
                    }
                }
                // The grid side c comes from aChar. Each pair is classified by comparing the
                // quotients and remainders that IntMath gives for its two characters.
                char[] cArr = mArray;
                char c = aChar;
                char[] cArr2 = new char[i];
                // For an odd length, the else branch shifts the last character down by b and
                // shortens i by one, so the pair loop that follows covers an even count.
                if (i % 2 != 0) {
                    int i2 = flowState + 27;
                    flowSeed = i2 % 128;
                    if (i2 % 2 == 0) {
                        i += 89;
                        cArr2[i] = (char) (charArray[i] << b);
                    } else {
                        i--;
                        cArr2[i] = (char) (charArray[i] - b);
                    }
                }
                if (i > 1) {
                    flowState = (flowSeed + 77) % 128;
                    for (; pos < i; pos += 2) {
                        char c3 = charArray[pos];
                        int next = pos + 1;
                        char c4 = charArray[next];
                        // A pair of identical characters is not looked up in the grid; both
                        // characters are shifted down by b.
                        if (c3 == c4) {
                            int i3 = flowState + 75;
                            flowSeed = i3 % 128;
                            if (i3 % 2 == 0) {
                                cArr2[pos] = (char) (c3 / b);
                                cArr2[pos / 0] = (char) (c4 * b);
                            } else {
                                cArr2[pos] = (char) (c3 - b);
                                cArr2[next] = (char) (c4 - b);
                            }
                        } else {
                            int quotient = IntMath.quotient(c3, c);
                            int remainder = IntMath.remainder(c3, c);
                            int quotient2 = IntMath.quotient(c4, c);
                            int remainder2 = IntMath.remainder(c4, c);
                            // When the two characters share a remainder, each keeps that remainder
                            // and passes its own quotient through wrapIndex before the lookup.
                            if (remainder == remainder2) {
                                int wrapped = IntMath.wrapIndex(quotient, c);
                                int wrapped2 = IntMath.wrapIndex(quotient2, c);
                                int index = IntMath.multiplyAdd(wrapped, remainder, c);
                                int index2 = IntMath.multiplyAdd(wrapped2, remainder2, c);
                                cArr2[pos] = cArr[index];
                                cArr2[next] = cArr[index2];
                            } else if (quotient == quotient2) {
                                int wrapped = IntMath.wrapIndex(remainder, c);
                                int wrapped2 = IntMath.wrapIndex(remainder2, c);
                                int index = IntMath.multiplyAdd(quotient, wrapped, c);
                                int index2 = IntMath.multiplyAdd(quotient2, wrapped2, c);
                                cArr2[pos] = cArr[index];
                                cArr2[next] = cArr[index2];
                            } else {
                                int multiplyAdd = IntMath.multiplyAdd(quotient, remainder2, c);
                                int multiplyAdd2 = IntMath.multiplyAdd(quotient2, remainder, c);
                                cArr2[pos] = cArr[multiplyAdd];
                                cArr2[next] = cArr[multiplyAdd2];
                            }
                        }
                    }
                }
                return new String(cArr2);
            }

            @Override
            public String toString() {
                int i = flowSeed;
                int i2 = (i ^ 14) + ((i & 14) << 1);
                int i3 = ~i2 + (i2 << 1);
                flowState = i3 % 128;
                int i4;
                int i5;
                // The parity of the counter selects one of two (byte, length) pairs for invoke;
                // the decoded string is interned.
                if (i3 % 2 != 0) {
                    i4 = 91;
                    i5 = 30;
                } else {
                    i4 = 92;
                    i5 = 63;
                }
                return StringDecryptor.invoke("", (byte) i4, i5).intern();
            }

            /**
             * Returns a new PaymentServiceCall on every call; nothing is cached.
             */
            public PaymentServiceCall newCall() {
                PaymentServiceCall paymentServiceCall = new PaymentServiceCall();
                int i = flowSeed;
                int i2 = (i & 85) + (i | 85);
                flowState = i2 % 128;
                if (i2 % 2 != 0) {
                    throw null;
                }
                return paymentServiceCall;
            }
        }

        public static StringDecryptor newKey() {
            StringDecryptor stringDecryptor = new StringDecryptor();
            int i = flowState;
            int i2 = i & 67;
            int i3 = -(-(i | 67));
            flowSeed = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
            return stringDecryptor;
        }

        public void execute(String pin, String paymentToken, CardScheme cardType, CardDetails params, CardResponseHandler2 responseHandler, JSONObject juid) {
            int next;
            try {
                // The base request is initialised before the URL, headers and body are built from
                // cardType and juid.
                super.initWithRequest(pin, paymentToken, cardType, params);
                // enqueue is asynchronous: execute returns once the call is queued, and the
                // handler is called later from PaymentCallback.
                ServiceLocator.getAppConfig().getService(PaymentService3.class).postRequest(formatException(CardModel.PAYMENT, cardType), buildHeadersFromComponents(juid), readCache(juid)).enqueue(new PaymentCallback(responseHandler));
                int i = flowState;
                int i2 = (i & 52) + (i | 52);
                // (i & 52) + (i | 52) is i + 52, and ~x + (x << 1) is x - 1, so the net step is i
                // + 51. For example, flowState 0 gives 51.
                next = (~i2 + (i2 << 1)) % 128;
            } catch (Exception e) {
                // An ApiException is converted through toFailure, and any other exception becomes
                // JSON_EXCEPTION. In both cases the handler gets one applyRecord call with the
                // same endpoint.
                if (e instanceof ApiException) {
                    responseHandler.applyRecord(toFailure(e), getEndpoint());
                    int i = flowSeed;
                    int i2 = i & 75;
                    flowState = (i2 + ((i ^ 75) | i2)) % 128;
                    int i3 = flowSeed;
                    int i4 = i3 & 93;
                    flowState = (i4 + ((i3 ^ 93) | i4)) % 128;
                    return;
                }
                responseHandler.applyRecord(Failure.JSON_EXCEPTION, getEndpoint());
                int i = flowState;
                next = FlowMath.addAndReduce(i ^ 72, (i & 72) << 1, 1, 128);
            }
            flowSeed = next;
            int i = flowSeed;
            int i2 = i & 93;
            flowState = (i2 + ((i ^ 93) | i2)) % 128;
        }
    }
}
