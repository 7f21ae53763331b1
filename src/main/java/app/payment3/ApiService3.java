/*
 * Sends a JSON payment request through Retrofit and returns the outcome to a PaymentRequestSender.
 * PaymentRequest.execute posts the body to a URL read from the parameter store and enqueues a
 * ResponseCallback. onResponse and onFailure hand the outcome to ResponseTask or ErrorTask, which
 * run with a parameter map and dispatch either parsed JSON or a Failure to the sender. The static
 * helpers on PaymentRequest are how those tasks reach the request's instance methods. Most methods
 * also advance static int counters modulo 128; all instances share these counters, and some
 * branches depend on their parity.
 */
package app.payment3;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import core.BaseRequest2;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import okhttp3.Headers;
import app.payment3.ApiService3.PaymentRequest;
import retrofit2.Callback;

public interface ApiService3 {
    @POST
    Call<ResponseBody> send(@Url String str, @HeaderMap Map<String, String> map, @Body JSONObject jSONObject);

    public class PaymentRequest extends BaseRequest2 {
        /**
         * lastState and counter feed each other: builder, extractJson and the other helpers derive
         * lastState from counter, while buildFailure and execute derive counter from lastState.
         */
        private static int lastState;
        private static int counter = 1;

        public static class RequestBuilder {
            private static int offset = 60;
            private static int step = 1;
            private static int seed;

            @Override
            public String toString() {
                int i = seed;
                // Because (a ^ b) + 2(a & b) equals a + b, this is seed + 51; with seed 0, step
                // becomes 51 and the odd branch's arguments are used.
                int i2 = (i ^ 0x33) + ((i & 0x33) << 1);
                step = i2 % 128;
                // The parity of i2 decides which argument set goes to decodeString; the result is
                // interned, so equal strings share one instance.
                String intern = (i2 % 2 == 0
                        ? decodeString("", 7030, 69, true, 34)
                        : decodeString("", 162, 108, true, 39)).intern();
                int i3 = step;
                // The xor term plus the doubled and-term is i3 + 39, so seed becomes (step + 39) %
                // 128.
                int i4 = (i3 & ~0x27 | ~i3 & 0x27) + ((0x27 & i3) << 1);
                seed = i4 % 128;
                if (i4 % 2 != 0) {
                    throw null;
                }
                return intern;
            }

            /**
             * Returns a new PaymentRequest on every call; the builder holds no per-instance
             * settings, only the shared static counters.
             */
            public PaymentRequest build() {
                PaymentRequest paymentRequest = new PaymentRequest();
                int i = step;
                // 2(a | b) - (a ^ b) equals a + b, so this is step + 25; with step 51, seed
                // becomes 76.
                int i2 = ((i | 0x19) << 1) - (i ^ 0x19);
                seed = i2 % 128;
                if (i2 % 2 != 0) {
                    throw null;
                }
                return paymentRequest;
            }

            // Shifts each char, optionally rotates and reverses the result.
            private static String decodeString(String str, int i, int i2, boolean z, int i3) {
                Object obj = str;
                int i4 = step + 25;
                seed = i4 % 128;
                int i5 = i4 % 2;
                int i6 = 0;
                if (i5 != 0) {
                    int i7 = 88 / 0;
                    if (str != null) {
                        obj = str.toCharArray();
                    }
                } else if (str != null) {
                    obj = str.toCharArray();
                }
                char[] cArr = (char[]) obj;
                char[] cArr2 = new char[i2];
                for (int i7 = 0; i7 < i2; i7++) {
                    seed = (step + 93) % 128;
                    // Each output char is the input char plus i minus offset (60), so i = 162
                    // gives a net shift of +102, wrapping within char's 16 bits; i2 sets the
                    // output length and must not exceed the input length.
                    cArr2[i7] = (char) ((cArr2[i7] = (char) (cArr[i7] + i)) - offset);
                }
                // Rotates left by i3: with i2 = 5 and i3 = 2, [a,b,c,d,e] becomes [c,d,e,a,b],
                // because the first i3 chars move to the end.
                if (i3 > 0) {
                    char[] cArr3 = new char[i2];
                    System.arraycopy(cArr2, 0, cArr3, 0, i2);
                    int i7 = i2 - i3;
                    System.arraycopy(cArr3, 0, cArr2, i7, i3);
                    System.arraycopy(cArr3, i3, cArr2, 0, i7);
                }
                // The reversal runs after the rotation, so the example above ends as [b,a,e,d,c].
                if (z) {
                    int i8 = seed + 121;
                    step = i8 % 128;
                    int i9 = i8 % 2;
                    char[] cArr4 = new char[i2];
                    for (; i6 < i2; i6++) {
                        cArr4[i6] = cArr2[i2 - i6 - 1];
                    }
                    cArr2 = cArr4;
                }
                String result = new String(cArr2);
                step = (seed + 79) % 128;
                return result;
            }
        }

        public static RequestBuilder builder() {
            RequestBuilder requestBuilder = new RequestBuilder();
            int i = counter;
            // -2 - ~x equals x - 1, and the sum is counter + 32, so lastState = counter + 31; with
            // counter 1, lastState becomes 32.
            lastState = (-2 - ~((i & 0x20) + (i | 0x20))) % 128;
            return requestBuilder;
        }

        /**
         * Lets ResponseTask reach requestJson; any ResponseException from it propagates unchanged.
         * lastState is set to counter + 65 before the call and to counter + 119 after it.
         */
        public static JSONObject extractJson(PaymentRequest paymentRequest, Response<ResponseBody> response2) throws ResponseException {
            int i = counter;
            int i2 = i & 0x41;
            lastState = (i2 + (i ^ 0x41 | i2)) % 128;
            JSONObject jSONObject = paymentRequest.requestJson(response2);
            int i3 = counter;
            int i4 = i3 & 0x77;
            int i5 = -(-(i3 | 0x77));
            lastState = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
            return jSONObject;
        }

        /**
         * Lets the anonymous task in execute reach toFailure; afterwards lastState becomes counter
         * + 3 by the same a + b identity.
         */
        public static Failure buildError(PaymentRequest paymentRequest, Throwable th) {
            int i = counter;
            lastState = arith.IntOps.next((i | 8) << 1, i ^ 8, -1, 128);
            Failure failure = paymentRequest.toFailure(th);
            int i2 = counter;
            int i3 = i2 & 3;
            int i4 = (i2 ^ 3 | i3) << 1;
            int i5 = -((i2 | 3) & ~i3);
            lastState = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
            return failure;
        }

        /**
         * Used for non-2xx responses: it returns the Failure built by the request's
         * send(response), and lastState ends as counter + 95.
         */
        public static Failure mapResponse(PaymentRequest paymentRequest, Response<ResponseBody> response2) {
            lastState = (counter + 81) % 128;
            Failure send = paymentRequest.send(response2);
            int i = counter;
            int i2 = i ^ 0x5f;
            int i3 = (i & 0x5f) << 1;
            lastState = ((i2 & i3) + (i3 | i2)) % 128;
            return send;
        }

        /**
         * Unlike the other helpers, it writes counter from lastState: lastState + 5 before the
         * toFailure call and lastState + 77 after it.
         */
        public static Failure buildFailure(PaymentRequest paymentRequest, Throwable th) {
            int i = lastState;
            int i2 = ((i ^ 5 | i & 5) << 1) - (~i & 5 | i & ~5);
            counter = i2 % 128;
            if (i2 % 2 == 0) {
                paymentRequest.toFailure(th);
                throw null;
            }
            Failure failure = paymentRequest.toFailure(th);
            int i3 = lastState;
            int i4 = ((i3 | 0x4d) << 1) - (i3 ^ 0x4d);
            counter = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return failure;
        }

        /**
         * applyDefaultRequest fills in the sender's defaults before the call is built. The call is
         * then posted asynchronously, so execute returns before any response, and the result
         * arrives later through ResponseCallback.
         */
        public void execute(PaymentRequestSender paymentRequestSender, JSONObject jSONObject) {
            applyDefaultRequest(paymentRequestSender);
            try {
                // The URL is the parameter store's CARD_ID entry and the headers come from
                // buildHeaders(jSONObject); enqueue returns at once, and Retrofit later calls
                // onResponse or onFailure.
                ServiceLocator.getAppConfig().getService(ApiService3.class).send(ServiceLocator.getParameterStore().getValue(CardModel.CARD_ID), buildHeaders(jSONObject), jSONObject).enqueue(new ResponseCallback(this, paymentRequestSender));
                int i = counter;
                lastState = ((i & 0x27) + (i | 0x27)) % 128;
            } catch (RuntimeException e) {
                new Task() {
                    private static int step = 1;
                    private static int seed;

                    @Override
                    public void run() {
                        int i4 = step;
                        int i5 = (i4 ^ 0x55 | i4 & 0x55) << 1;
                        int i6 = -(~i4 & 0x55 | i4 & ~0x55);
                        // i5 + i6 is 2(step | 0x55) - (step ^ 0x55), so i7 = step + 85.
                        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
                        seed = i7 % 128;
                        int i8 = i7 % 2;
                        paymentRequestSender.dispatch(PaymentRequest.buildError(PaymentRequest.this, e));
                        if (i8 != 0) {
                            throw null;
                        }
                        int i9 = step;
                        // -2 - ~x equals x - 1, so seed becomes step + 23.
                        int i10 = -2 - ~((i9 ^ 0x18) + ((i9 & 0x18) << 1));
                        seed = i10 % 128;
                        if (i10 % 2 != 0) {
                            int i11 = 44 / 0;
                        }
                    }
                }.execute(paymentRequestSender.getParameters());
            }
            // This runs on both the normal path and the exception path. It sets counter to
            // lastState + 91; for example, lastState 32 gives 123.
            int i = lastState;
            int i1 = i | 0x5b;
            int i2 = i1 << 1;
            int i3 = -(~(i & 0x5b) & i1);
            counter = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        }
    }

    /**
     * Retrofit callback that keeps the request and the sender so that the tasks it starts can
     * reach both; it does no parsing itself.
     */
    static class ResponseCallback implements Callback<ResponseBody> {
        private static int state;
        private static int charOffset = 105;
        private static int counter = 1;
        /**
         * useChars and useBytes choose which input decode reads; neither is reassigned, so decode
         * takes the byte path.
         */
        private static boolean useChars = true;
        private static boolean useBytes = true;
        private static char[] alphabet = {};
        final PaymentRequest paymentRequest;
        final PaymentRequestSender sender;

        public ResponseCallback(PaymentRequest paymentRequest2, PaymentRequestSender paymentRequestSender) {
            this.paymentRequest = paymentRequest2;
            this.sender = paymentRequestSender;
        }

        // Maps reversed indices through the alphabet table to rebuild a string.
        private static String decode(int i, String str, int[] iArr, String str2) {
            try {
                Object obj = str;
                char[] cArr = str2 != null ? str2.toCharArray() : null;
                if (str != null) {
                    int i2 = counter + 93;
                    state = i2 % 128;
                    if (i2 % 2 != 0) {
                        str.getBytes("ISO-8859-1");
                        throw null;
                    }
                    obj = str.getBytes("ISO-8859-1");
                }
                byte[] bytes = (byte[]) obj;
                char[] chars = alphabet;
                int offset = charOffset;
                int i3 = 0;
                if (useBytes) {
                    int length = bytes.length;
                    char[] out = new char[length];
                    for (; i3 < length; i3++) {
                        // Bytes are read from last to first, so the output comes out reversed.
                        // Each signed byte (-128..127) plus i indexes alphabet, and then
                        // charOffset (105) is subtracted.
                        out[i3] = (char) (chars[bytes[length - 1 - i3] + i] - offset);
                    }
                    return new String(out);
                }
                if (useChars) {
                    int length = cArr.length;
                    char[] out = new char[length];
                    for (; i3 < length; i3++) {
                        // Same reversed lookup over str2's chars, except that i is subtracted from
                        // the index.
                        out[i3] = (char) (chars[cArr[length - 1 - i3] - i] - offset);
                    }
                    return new String(out);
                }
                // Path over iArr, used only when both flags are false.
                int length = iArr.length;
                char[] out = new char[length];
                int i4 = 0;
                while (i4 < length) {
                    out[i4] = (char) (chars[iArr[length - 1 - i4] - i] - offset);
                    i4++;
                    state = (counter + 25) % 128;
                }
                String result = new String(out);
                int i5 = state + 117;
                counter = i5 % 128;
                if (i5 % 2 == 0) {
                    int i6 = 57 / 0;
                }
                return result;
            } catch (Throwable th) {
                // Every Throwable, including the checked UnsupportedEncodingException from
                // getBytes, passes through rethrow without being wrapped.
                throw rethrow(th);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable th) {
            // Network or conversion failures go to ErrorTask, which runs with the sender's
            // parameters.
            new ErrorTask(this, th).execute(this.sender.getParameters());
            int i = state;
            int i2 = i & 0x3b;
            counter = arith.IntOps.advance((i ^ 0x3b | i2) << 1, ~-((i | 0x3b) & ~i2), 1, 128);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response2) {
            int i = state;
            // Equals state + 67; its parity picks decode key 79 or 127 for the header-name lookup.
            int i2 = (i & 0x43) + (i | 0x43);
            counter = i2 % 128;
            Map<String, String> lookupInterned;
            if (i2 % 2 == 0) {
                Headers headers = response2.headers();
                lookupInterned = StringHelper.lookupInterned(decode(79, "", null, null), headers);
            } else {
                Headers headers2 = response2.headers();
                lookupInterned = StringHelper.lookupInterned(decode(127, "", null, null), headers2);
            }
            // If the header lookup finds nothing, the sender's own parameters are used, so
            // ResponseTask gets either the header-derived map or those parameters.
            if (lookupInterned == null) {
                lookupInterned = this.sender.getParameters();
                int i3 = counter;
                int i4 = (i3 | 0x2d) << 1;
                int i5 = -(i3 ^ 0x2d);
                // i4 + i5 is 2(a | b) - (a ^ b), so state = counter + 45.
                state = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
            }
            new ResponseTask(this, response2).execute(lookupInterned);
            int i6 = state;
            int i7 = (i6 & 0x34) + (i6 | 0x34);
            // ~i7 + 2·i7 equals i7 - 1, so counter becomes state + 51.
            int i8 = ~i7 + (i7 << 1);
            counter = i8 % 128;
            if (i8 % 2 == 0) {
                throw null;
            }
        }

        /**
         * T is inferred as RuntimeException at the call site, so the unchecked cast lets any
         * throwable, checked or not, propagate unchanged; the RuntimeException return type only
         * lets callers write throw rethrow(th).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    /**
     * Turns a transport failure into a Failure through buildFailure and dispatches it to the
     * sender.
     */
    static class ErrorTask extends Task {
        private static int seed;
        private static int step = 1;
        final ResponseCallback callback;
        final Throwable error;

        public ErrorTask(ResponseCallback responseCallback, Throwable th) {
            this.callback = responseCallback;
            this.error = th;
        }

        @Override
        public void run() {
            step = (seed + 109) % 128;
            ResponseCallback responseCallback = this.callback;
            responseCallback.sender.dispatch(PaymentRequest.buildFailure(responseCallback.paymentRequest, this.error));
            int i = seed;
            int i2 = i ^ 0x45;
            int i3 = (i & 0x45 | i2) << 1;
            int i4 = -i2;
            // i3 + i4 is 2(seed | 0x45) - (seed ^ 0x45), so step = seed + 69.
            step = ((i3 & i4) + (i3 | i4)) % 128;
        }
    }

    /**
     * Handles a received HTTP response off the callback, sending parsed JSON or a Failure to the
     * sender.
     */
    static class ResponseTask extends Task {
        private static int step = 1;
        private static int seed;
        final ResponseCallback callback;
        final Response<ResponseBody> response;

        public ResponseTask(ResponseCallback responseCallback, Response<ResponseBody> response2) {
            this.callback = responseCallback;
            this.response = response2;
        }

        @Override
        public void run() {
            step = (seed + 47) % 128;
            try {
                // isSuccessful is true for 2xx codes; any other code goes to mapResponse.
                if (!this.response.isSuccessful()) {
                    ResponseCallback responseCallback = this.callback;
                    responseCallback.sender.dispatch(PaymentRequest.mapResponse(responseCallback.paymentRequest, this.response));
                    int i1 = seed;
                    int i2 = i1 & 0x3b;
                    int i3 = i1 ^ 0x3b | i2;
                    step = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
                    int i4 = seed + 8;
                    // The seed + 59 written just above is replaced here, because ~i4 + 2·i4 is i4
                    // - 1, so step ends as seed + 7.
                    step = (~i4 + (i4 << 1)) % 128;
                } else {
                    step = (seed + 71) % 128;
                    ResponseCallback responseCallback2 = this.callback;
                    // requestJson parses the body; if it throws ResponseException, sendJson is
                    // skipped and the catch below sends a Failure instead.
                    responseCallback2.sender.sendJson(PaymentRequest.extractJson(responseCallback2.paymentRequest, this.response));
                    int i1 = step;
                    int i2 = i1 & ~0x75 | ~i1 & 0x75;
                    int i3 = -(-((i1 & 0x75) << 1));
                    // i2 + i3 is (a ^ b) + 2(a & b), so seed = step + 117.
                    seed = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
                    int i4 = seed + 8;
                    step = (~i4 + (i4 << 1)) % 128;
                }
            } catch (BaseRequest2.ResponseException e) {
                this.callback.sender.dispatch(e.getFailure());
            }
            int i = step;
            int i1 = i & 0x4f;
            int i2 = (i | 0x4f) & ~i1;
            int i3 = i1 << 1;
            // i2 + i3 rebuilds i + 0x4f, so seed = step + 79.
            int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
            seed = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
        }
    }
}
