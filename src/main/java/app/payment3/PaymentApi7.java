/*
 * Declares a Retrofit endpoint that posts a body and a header map to a URL given at call time, and
 * a handler that runs one such call for a card operation and reports the outcome to a
 * JsonRequestSender. RequestHandler.execute sets up the session through its base class, builds the
 * URL, headers and body, and gives the call a callback. A response, a network failure, or a
 * CardException2 raised while the call is built each ends in a Task that posts either parsed JSON
 * or a Failure to the sender. Alongside this work, static phase and seed counters are advanced
 * with bit arithmetic reduced modulo 128, and these statics are shared by every instance of the
 * type that declares them.
 */
package app.payment3;

import core.BaseRequest2;

import okhttp3.Headers;

import arith.IntMath;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import org.json.JSONObject;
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

/**
 * The implementation is not written by hand; execute obtains it from ServiceLocator's app config
 * through getService(PaymentApi7.class).
 */
public interface PaymentApi7 {

    @POST
    Call<ResponseBody> postRequest(
            @Url String parallelSessionCore,
            @HeaderMap Map<String, String> headers,
            @Body RequestBody posProductsMenuPath);


    /**
     * configureSession, attachCallback, buildEndpoint, mergeHeaders, readCache, send, toFailure
     * and requestJson are called unqualified and are not declared here, so they come from
     * BaseRequest2.
     */
    class RequestHandler extends BaseRequest2 {
        // state for the arithmetic parity checks below
        private static int phase;
        private static int seed = 1;

        public RequestHandler() {
        }

        /**
         * The session is configured and the sender attached before anything is built. The method
         * returns nothing: results reach the sender only through the callback or through the
         * CardException2 handler below.
         */
        public void execute(String endpoint, CardDetails cloudSafeSha1Iso, JsonRequestSender sender, CardScheme panCloudSafe, JSONObject timestamp) {
            super.configureSession(endpoint, cloudSafeSha1Iso);

            attachCallback(sender);

            try {
                // The URL comes from CardModel.ENDPOINT and the card scheme, the headers merge the
                // timestamp JSON with sender.guardCounter(), and the body comes from
                // readCache(timestamp). A CardException2 thrown anywhere in this chain skips the
                // callback and goes to the catch block.
                ServiceLocator.getAppConfig().getService(PaymentApi7.class)

                        .postRequest(
                                buildEndpoint(CardModel.ENDPOINT, panCloudSafe),
                                mergeHeaders(
                                        timestamp,
                                        sender.guardCounter()
                                ),
                                readCache(timestamp)
                        )
                        .ˏ(
                                new Callback<ResponseBody>() {
                                    // These counters belong to the callback class and are separate
                                    // from RequestHandler's phase and seed.
                                    private static int seed = 1;
                                    private static int phase;
                                    // The four key chars are passed to CharCipher.decipher in the
                                    // order key1, key3, key2, key4, so reordering these fields
                                    // changes every decoded string.
                                    private static char key1 = '\u6adc';
                                    private static char key2 = '\ua1f3';
                                    private static char key3 = '\ud68c';
                                    private static char key4 = '\ub637';

                                    // decodes an enciphered string constant, two chars at a time
                                    private static String decode(String encoded) {
                                        char[] chars = null;
                                        // Counter step, for example: phase 0 makes seed 1, and a
                                        // non-null input then moves phase to 20.
                                        int next = (phase + 1) % 128;
                                        seed = next;
                                        if (encoded != null) {
                                            next += 19;
                                            phase = next % 128;
                                            chars = encoded.toCharArray();
                                        }
                                        char[] plain = new char[chars.length];
                                        char[] block = new char[2];
                                        int pos = 0;
                                        // Chars are taken two at a time and chars[pos + 1] is read
                                        // on every pass, so the encoded input must have an even
                                        // length.
                                        while (pos < chars.length) {
                                            seed = (phase + 17) % 128;
                                            block[0] = chars[pos];
                                            int second = pos + 1;
                                            block[1] = chars[second];
                                            CharCipher.decipher(block, key1, key3, key2, key4);
                                            plain[pos] = block[0];
                                            plain[second] = block[1];
                                            pos += 2;
                                            phase = (seed + 77) % 128;
                                        }
                                        // The first deciphered char is the length of the result,
                                        // and the string is read from the chars that follow it.
                                        char length = plain[0];
                                        return new String(plain, 1, length);
                                    }

                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        int current = phase;
                                        int low = current & 63;
                                        // The mask arithmetic works out to phase + 63, since (x |
                                        // 63) & ~(x & 63) equals x ^ 63 and adding twice x & 63
                                        // restores the sum. For example, phase 10 gives seed 73.
                                        int next = ((current | 63) & ~low) - ~(low << 1) - 1;
                                        seed = next % 128;
                                        if (next % 2 == 0) {
                                            response.body();
                                            throw null;
                                        }
                                        response.body();

                                        Headers headers2 = response.headers();

                                        // The map passed to the Task is looked up from the
                                        // response headers under a decoded key. When the lookup
                                        // gives null, the sender's guardCounter() value is used in
                                        // its place.
                                        Map stringListMap = StringHelper.lookupInterned(decode(""), headers2);
                                        if ((stringListMap == null)) {
                                            int state = phase;
                                            int a = state & 29;
                                            int b = state | 29;
                                            // For a = x & k and b = x | k, ((a | b) << 1) - (b ^
                                            // a) equals x + k, so c is phase + 29.
                                            int c = ((a | b) << 1) - (b ^ a);
                                            seed = c % 128;
                                            if (c % 2 == 0) {
                                                sender.guardCounter();
                                                throw null;
                                            }
                                            stringListMap = sender.guardCounter();
                                            int after = seed;
                                            int d = after & 47;
                                            int f = after | 47;
                                            phase = (((d | f) << 1) - (f ^ d)) % 128;
                                        }

                                        Task runnable = new Task() {
                                            private static int phase;
                                            private static int seed = 1;

                                            @Override
                                            public void run() {
                                                int current = phase;
                                                int low = current & 83;
                                                int mix = current ^ 83 | low;
                                                // low ^ mix plus twice their AND is (x & 83) + (x |
                                                // 83), which gives seed = phase + 83.
                                                seed = ((low ^ mix) + ((mix & low) << 1)) % 128;
                                                try {
                                                    // A status outside the 2xx range becomes a Failure
                                                    // through send(response). A success is parsed to
                                                    // JSON through requestJson. A ResponseException from
                                                    // parsing is reported through its own Failure, so
                                                    // each run posts one result.
                                                    if (!response.isSuccessful()) {
                                                        sender.postRequest(handleResponse(RequestHandler.this, response));
                                                        int last = phase;
                                                        seed = IntMath.addMod(last ^ 126, (last & 126) << 1, 1, 128);
                                                        phase = ((seed & 27) + (seed | 27)) % 128;
                                                    } else {
                                                        seed = (phase + 109) % 128;
                                                        sender.postJson(parseBody(RequestHandler.this, response));
                                                        seed = (phase + 123) % 128;
                                                        // (seed & 27) + (seed | 27) equals seed + 27.
                                                        phase = ((seed & 27) + (seed | 27)) % 128;
                                                    }
                                                } catch (ResponseException e) {
                                                    sender.postRequest(e.getFailure());
                                                }
                                                int end = seed;
                                                int a = end & 89;
                                                int b = end ^ 89 | a;
                                                // Same identity as before, giving c = seed + 89.
                                                int c = ((a | b) << 1) - (b ^ a);
                                                phase = c % 128;
                                                if (c % 2 != 0) {
                                                    throw null;
                                                }
                                            }
                                        };
                                        runnable.execute(stringListMap);
                                        int end = phase;
                                        int g = end & 85;
                                        // (end | 85) & ~(end & 85) is end ^ 85, and adding twice
                                        // end & 85 gives end + 85.
                                        int h = ((end | 85) & ~g) + (g << 1);
                                        seed = h % 128;
                                        if (h % 2 == 0) {
                                            throw null;
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // A transport failure has no response headers, so this
                                        // Task runs with sender.guardCounter() and reports the
                                        // Throwable converted by toFailure.
                                        Task failTask = new Task() {
                                            private static int phase;
                                            private static int seed = 1;

                                            @Override
                                            public void run() {
                                                int current = seed;
                                                int x = (current | 47) << 1;
                                                int y = -(current ^ 47);
                                                // x + y is 2(seed | 47) - (seed ^ 47), which is seed
                                                // + 47. For example, seed 100 gives 147 and then
                                                // phase 19.
                                                phase = ((x ^ y) + ((y & x) << 1)) % 128;
                                                sender.postRequest(handleFailure(RequestHandler.this, t));
                                                int last = phase;
                                                // This gives seed = phase + 75, reduced modulo 128.
                                                seed = ((last ^ 75) + ((last & 75) << 1)) % 128;
                                            }
                                        };
                                        failTask.execute(sender.guardCounter());
                                        int current = seed;
                                        // This is seed + 29, computed with the same OR and XOR
                                        // identity.
                                        phase = (((current | 29) << 1) - (current ^ 29)) % 128;
                                    }
                                }
                        );
                int current = seed;
                phase = IntMath.subtractMod(current & 17, ~(current | 17), 1, 128);
            } catch (CardException2 e) {
                // The CardException2 is captured by the Task and reported as a Failure through
                // handleError, just like a callback failure.
                Task failTask = new Task() {
                    private static int phase;
                    private static int seed = 1;

                    @Override
                    public void run() {
                        int current = seed;
                        int low = current & 31;
                        phase = IntMath.subtractMod((current | 31) & ~low, ~(low << 1), 1, 128);
                        sender.postRequest(handleError(RequestHandler.this, e));
                        int last = phase;
                        int x = last ^ 3;
                        int y = (last & 3) << 1;
                        // x | y plus x & y equals x + y, which is last + 3.
                        int next = ((x | y) << 1) - (y ^ x);
                        seed = next % 128;
                        if (next % 2 == 0) {
                            throw null;
                        }
                    }
                };
                failTask.execute(sender.guardCounter());
            }
            int last = seed;
            // x is last ^ 119 written with two masks, so next is last + 119. For example, last 9
            // gives 128 and then phase 0.
            int x = last & ~119 | ~last & 119;
            int y = (last & 119) << 1;
            int next = ((x | y) << 1) - (y ^ x);
            phase = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
        }

        /**
         * Builds strings from a slice of charTable, transformed step by step according to the
         * params array.
         */
        public static class StringDecoder {
            private static char[] charTable = {};
            private static int phase = 1;

            private static int index;

            /**
             * params[0] is the start offset in charTable, params[1] the length, params[2] an
             * amount subtracted from each char, and params[3] a rotation count. The steps run in
             * this order: slice, running difference driven by the data bytes, rotate, reverse,
             * subtract.
             */
            private static String decode(int[] params, boolean reverse, String data) {
                byte[] bytes = null;
                if (data != null) {
                    int next = phase + 49;
                    index = next % 128;
                    if (next % 2 != 0) {
                        try {
                            data.getBytes("ISO-8859-1");
                        } catch (UnsupportedEncodingException e) {
                            throw rethrow(e);
                        }
                        throw null;
                    }
                    try {
                        // ISO-8859-1 encodes each char below 256 as one byte, so the byte at index
                        // j lines up with char position j.
                        bytes = data.getBytes("ISO-8859-1");
                    } catch (UnsupportedEncodingException e2) {
                        throw rethrow(e2);
                    }
                }
                byte[] input = bytes;
                int i = 0;
                int seed = params[0];
                int length = params[1];
                int sub = params[2];
                int shift = params[3];
                char[] chars = new char[length];
                // arraycopy throws IndexOutOfBoundsException when the offset plus the length
                // exceeds charTable.length.
                System.arraycopy(charTable, seed, chars, 0, length);
                if (input != null) {
                    char[] result = new char[length];
                    char prev = 0;
                    // Each output char is twice the table char, plus one when the data byte is 1,
                    // minus the previous output char. For example, chars [3, 5] with bytes [1, 0]
                    // give 7 and then 10 - 7 = 3.
                    for (int j = 0; j < length; j++) {
                        if (input[j] == 1) {
                            result[j] = (char) ((chars[j] << 1) + 1 - prev);
                        } else {
                            result[j] = (char) ((chars[j] << 1) - prev);
                            index = (phase + 31) % 128;
                        }
                        prev = result[j];
                    }
                    chars = result;
                }
                if (shift > 0) {
                    int next2 = index + 101;
                    phase = next2 % 128;
                    // The odd branch rotates left by shift. For example, length 4 and shift 1 turn
                    // [a, b, c, d] into [b, c, d, a].
                    if (next2 % 2 != 0) {
                        char[] newArr = new char[length];
                        System.arraycopy(chars, 0, newArr, 0, length);
                        int a2 = length - shift;
                        System.arraycopy(newArr, 0, chars, a2, shift);
                        System.arraycopy(newArr, shift, chars, 0, a2);
                    } else {
                        char[] newArr2 = new char[length];
                        System.arraycopy(chars, 1, newArr2, 0, length);
                        System.arraycopy(newArr2, 0, chars, length << shift, shift);
                        System.arraycopy(newArr2, shift, chars, 1, length + shift);
                    }
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    int k = 0;
                    while (k < length) {
                        int next3 = phase + 23;
                        index = next3 % 128;
                        if (next3 % 2 != 0) {
                            reversed[k] = chars[length - k << 1];
                            k += 22;
                            continue;
                        }
                        // Read from the end, so the output holds the chars in reverse order.
                        reversed[k] = chars[length - k - 1];
                        k++;
                    }
                    chars = reversed;
                }
                if (sub > 0) {
                    index = (phase + 59) % 128;
                    while (i < length) {
                        // params[2] is the same value as sub. For example, 'e' (101) with sub 4
                        // becomes 'a' (97).
                        chars[i] = (char) (chars[i] - params[2]);
                        i++;
                    }
                }
                String result2 = new String(chars);
                phase = (index + 81) % 128;
                return result2;
            }

            @Override
            public String toString() {
                String decoded;
                int next = index + 81;
                phase = next % 128;
                if (next % 2 == 0) {
                    decoded = decode(new int[]{}, true, "");
                } else {
                    decoded = decode(new int[]{}, true, "");
                }
                return decoded.intern();
            }

            public RequestHandler newHandler() {
                RequestHandler requestHandler = new RequestHandler();
                int next = index;
                int a = next & 21;
                // (x & 21) + (x ^ 21 | x & 21) is (x & 21) + (x | 21), so phase becomes index +
                // 21.
                phase = (a + (next ^ 21 | a)) % 128;
                return requestHandler;
            }

            // rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable exc) throws T {
                // Callers let T be inferred as an unchecked type, and the cast is erased at
                // runtime. The original checked exception therefore propagates unchanged and
                // unwrapped, and the declared return value is never produced; it only lets callers
                // write throw rethrow(e).
                throw (T) exc;
            }
        }

        /**
         * The static wrapper lets the anonymous Tasks call the inherited send on
         * RequestHandler.this. The first step sets phase = seed + 51.
         */
        public static Failure handleResponse(RequestHandler requestHandler, Response response) {
            int i = (seed & 51) + (seed | 51);
            phase = i % 128;
            Failure send = requestHandler.send(response);
            int next = seed + 27;
            phase = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return send;
        }

        public static Failure handleFailure(RequestHandler requestHandler, Throwable th) {
            int current = phase;
            // (x & 42) + (x | 42) is x + 42, and -2 - ~v equals v - 1, so seed becomes phase + 41.
            seed = (-2 - (~((current & 42) + (current | 42)))) % 128;
            Failure failure = requestHandler.toFailure(th);
            int a = phase;
            int b = a & 47;
            int c = (a | 47) & ~b;
            int d = b << 1;
            // c + d is (a ^ 47) + 2(a & 47), which is phase + 47.
            int e = ((c | d) << 1) - (c ^ d);
            seed = e % 128;
            if (e % 2 == 0) {
                throw null;
            }
            return failure;
        }

        /**
         * Converts the CardException2 with the same toFailure used for transport failures. i4
         * works out to seed + 39.
         */
        public static Failure handleError(RequestHandler requestHandler, Throwable th) {
            int i = seed;
            int i2 = i & 39;
            int i3 = i ^ 39 | i2;
            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
            phase = i4 % 128;
            if (i4 % 2 != 0) {
                requestHandler.toFailure(th);
                throw null;
            }
            return requestHandler.toFailure(th);
        }

        public static StringDecoder newDecoder() {
            StringDecoder stringDecoder = new StringDecoder();
            int i = seed;
            int a = i & 99;
            int b = i | 99;
            // c is seed + 99, reduced modulo 128 into phase.
            int c = ((a | b) << 1) - (b ^ a);
            phase = c % 128;
            if (c % 2 != 0) {
                throw null;
            }
            return stringDecoder;
        }

        /**
         * Parses the body through the inherited requestJson, and a ResponseException passes
         * through to the Task's catch block. The parity of phase + 51 is computed before the
         * parse.
         */
        public static JSONObject parseBody(RequestHandler requestHandler, Response response2) throws ResponseException {
            int current = phase;
            int low = current & 51;
            int high = current | 51;
            int i = ((low | high) << 1) - (high ^ low);
            seed = i % 128;
            boolean even = i % 2 == 0;
            JSONObject responseJson = requestHandler.requestJson(response2);
            if (even) {
                // deliberately throws ArithmeticException
                int unused = 89 / 0;
            }
            int a = seed;
            int b = a & 99;
            int c = ((a ^ 99) | b) << 1;
            int d = -((a | 99) & (~b));
            // c + d is 2(a | 99) - (a ^ 99), so e is seed + 99.
            int e = ((c | d) << 1) - (d ^ c);
            phase = e % 128;
            if (e % 2 != 0) {
                throw null;
            }
            return responseJson;
        }
    }
}
