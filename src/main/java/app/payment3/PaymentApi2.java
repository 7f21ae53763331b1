/*
 * Declares a Retrofit endpoint that POSTs a JSON body to a per-call URL with a header map, and a
 * RequestSender that drives it asynchronously. RequestSender.send resolves the request path and
 * returns early when that path and card are throttled; otherwise it applies dispatcher defaults
 * and enqueues the call with a ResponseCallback. The callback records the status code, picks a
 * parameter map from the response headers or the dispatcher, and hands the outcome to a
 * FailureTask or ResponseTask. Those tasks report a Failure or flush through the same dispatcher,
 * and a 403 also posts a ReconnectHandler that reconnects messaging. Each class keeps its own
 * static branchState and branchIndex pair, rewritten by bitwise arithmetic and reduced modulo 128,
 * and the parity of each new value selects between paired branches.
 */
package app.payment3;

import arith.CounterMath;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;

import java.util.Map;

import org.json.JSONObject;
import core.BaseRequest2;
import core.Card;
import okhttp3.Headers;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaymentApi2 {

    @POST
    Call<JSONObject> postRequest(@Url String path, @HeaderMap Map<String, String> headers, @Body JSONObject body);

    /**
     * Wraps PaymentApi2 for one request and turns responses and errors into Failure objects
     * through the inherited send(Response) and toFailure(Throwable); the static helpers below let
     * the nested callback and task classes reach those instance methods.
     */
    class RequestSender extends BaseRequest2 {

        // Opaque branch counters maintained by the generated control flow.
        private static int branchState = 1;
        private static int branchIndex;

        /**
         * Returns a fresh StringDecoder, whose build() yields a new RequestSender. The counter
         * step is (i & 0x77) + (i | 0x77), which equals i + 119, so from a branchIndex of 0
         * branchState becomes 119.
         */
        public static StringDecoder builder() {
            StringDecoder decoder = new StringDecoder();
            int index = branchIndex;
            int masked = index & 0x77;
            branchState = (masked + (index ^ 0x77 | masked)) % 128;
            return decoder;
        }

        /**
         * Converts an unsuccessful HTTP response into a Failure via the sender's send(Response);
         * ResponseTask dispatches the result. XOR plus the doubled AND bits is plain addition, so
         * next equals branchState + 77, giving 78 (even) from the initial branchState of 1.
         */
        public static Failure responseFailure(RequestSender sender, Response response) {
            int state = branchState;
            int next = (state ^ 0x4e) + ((state & 0x4e) << 1) - 1;
            branchIndex = next % 128;
            int parity = next % 2;
            Failure failure = sender.send(response);
            if (parity != 0) {
                int trap = 33 / 0;
            }
            int index = branchIndex;
            int masked = index & 0x75;
            branchState = CounterMath.step(masked, ~(index ^ 0x75 | masked), 1, 128);
            return failure;
        }

        /**
         * Stores the HTTP status code for the path and card through saveCacheEntry; onResponse
         * calls this before the headers are examined or any task runs.
         */
        public static void reportStatus(RequestSender sender, String path, int code, Card account) {
            int index = branchIndex;
            int masked = index & 0x1b;
            int rest = (index | 0x1b) & ~masked;
            int doubled = -(-(masked << 1));
            // rest is index ^ 0x1b and doubled is the carry, so next equals branchIndex + 27; from
            // 0 that is 27, and its parity decides the branch below.
            int next = (rest & doubled) + (rest | doubled);
            branchState = next % 128;
            int parity = next % 2;
            sender.saveCacheEntry(path, code, account);
            if (parity == 0) {
                throw null;
            }
            int index1 = branchIndex;
            int low = index1 & 0x47;
            int high = -(-(index1 ^ 0x47 | low));
            branchState = ((low ^ high) + ((high & low) << 1)) % 128;
        }

        /**
         * Maps a transport or conversion error from onFailure into a Failure using the sender's
         * toFailure; FailureTask passes the result to the dispatcher.
         */
        public static Failure errorFailure(RequestSender sender, Throwable error) {
            int state = branchState;
            int sum = (state & 0x41) + (state | 0x41);
            branchIndex = sum % 128;
            int parity = sum % 2;
            Failure failure = sender.toFailure(error);
            if (parity != 0) {
                int trap = 38 / 0;
            }
            int state1 = branchState;
            int xor = state1 & ~0x4b | ~state1 & 0x4b;
            int carry = (state1 & 0x4b) << 1;
            // xor and carry split state + 0x4b into its sum and carry bits, so next equals
            // branchState + 75 before the modulo.
            int next = (xor & carry) + (carry | xor);
            branchIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return failure;
        }

        /**
         * Entry point for one request. When isThrottled reports the path and card as throttled,
         * nothing is sent and no callback is ever created. Otherwise the call is enqueued, so the
         * method returns before any response arrives and results reach the dispatcher only through
         * ResponseCallback.
         */
        public void send(AbstractDispatcher dispatcher, Card account, JSONObject body) {
            int index = branchIndex;
            int low = index & 0x13;
            int high = -(-(index ^ 0x13 | low));
            int sum = (low & high) + (high | low);
            branchState = sum % 128;
            if (sum % 2 == 0) {
                isThrottled(describeException(CardModel.PATH_KEY), account);
                throw null;
            }
            // The path is looked up from describeException using CardModel.PATH_KEY; the same
            // string is later passed as the Retrofit URL and captured by the callback.
            String path = describeException(CardModel.PATH_KEY);
            if (isThrottled(path, account)) {
                int state = branchState;
                int masked = state & 0x49;
                int merged = state ^ 0x49 | masked;
                branchIndex = ((masked & merged) + (merged | masked)) % 128;
                return;
            }
            // applyDefaultRequest runs before the headers are built from
            // dispatcher.getParameters(), so any parameters it sets are part of that read.
            applyDefaultRequest(dispatcher);
            // The service instance comes from the app config. Headers merge the body with the
            // dispatcher parameters, and the callback captures this sender with the path, card and
            // dispatcher so the asynchronous result reaches the dispatcher that issued it.
            ServiceLocator.getAppConfig().getService(PaymentApi2.class).postRequest(path, mergeHeaders(body, dispatcher.getParameters()), body).enqueue(new ResponseCallback(this, path, account, dispatcher));
            int state = branchState;
            int masked = state & 0x11;
            int next = ((state | 0x11) & ~masked) + (masked << 1);
            branchIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
        }

        /**
         * Pairs the builder entry point with a table-driven string decoder; its branchState and
         * branchIndex are separate statics from RequestSender's fields of the same names.
         */
        public static class StringDecoder {

            private static int branchState = 1;
            private static int branchIndex;
            private static char[] charTable = {};

            // Rebuilds a string from the character table using the given offsets, flags and rotation.
            private static String decode(int[] params, boolean reverse, String flags) {
                try {
                    Object source = flags;
                    int step = branchIndex + 5;
                    branchState = step % 128;
                    int parity = step % 2;
                    int position = 0;
                    if (parity == 0) {
                        int trap = 86 / 0;
                        if (flags != null) {
                            source = flags.getBytes("ISO-8859-1");
                        }
                    } else if (flags != null) {
                        source = flags.getBytes("ISO-8859-1");
                    }
                    byte[] flagBytes = (byte[]) source;
                    // params holds, in order, the charTable offset, the output length, a per-char
                    // subtraction amount and a left-rotation count; callers must supply at least
                    // four entries.
                    int offset = params[0];
                    int length = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] table = charTable;
                    char[] chars = new char[length];
                    // offset + length must lie within charTable, or arraycopy throws
                    // IndexOutOfBoundsException, which the catch rethrows unchanged.
                    System.arraycopy(table, offset, chars, 0, length);
                    // flags is read one byte per output char, so it needs at least length bytes.
                    // Each char is the doubled table char minus the previously decoded char, plus
                    // one when the flag byte is 1 in the odd branch; the first char subtracts 0.
                    if (flagBytes != null) {
                        char[] decoded = new char[length];
                        char previous = '\0';
                        for (int k = 0; k < length; k++) {
                            int next = branchIndex;
                            branchState = (next + 55) % 128;
                            if (flagBytes[k] == 1) {
                                next += 113;
                                branchState = next % 128;
                                if (next % 2 == 0) {
                                    decoded[k] = (char) (chars[k] + 1 << previous);
                                } else {
                                    decoded[k] = (char) ((chars[k] << 1) + 1 - previous);
                                }
                            } else {
                                decoded[k] = (char) ((chars[k] << 1) - previous);
                            }
                            previous = decoded[k];
                        }
                        chars = decoded;
                    }
                    // Rotates left by rotation: the first rotation chars move to the tail and the
                    // rest move to the front, so for length 5 and rotation 2 "abcde" becomes
                    // "cdeab". rotation must not exceed length.
                    if (rotation > 0) {
                        branchIndex = (branchState + 123) % 128;
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    // Position k takes chars[length - k - 1], so "cdeab" becomes "baedc".
                    if (reverse) {
                        char[] reversed = new char[length];
                        int k = 0;
                        while (k < length) {
                            int next = branchState + 9;
                            branchIndex = next % 128;
                            if (next % 2 != 0) {
                                reversed[k] = chars[length % k + 1];
                                k += 38;
                                continue;
                            }
                            reversed[k] = chars[length - k - 1];
                            k++;
                        }
                        chars = reversed;
                    }
                    // When shift is positive each char is lowered by params[2]; char arithmetic is
                    // 16-bit, so values below zero wrap instead of failing.
                    if (shift > 0) {
                        branchState = (branchIndex + 31) % 128;
                        while (position < length) {
                            int next = branchIndex + 65;
                            branchState = next % 128;
                            if (next % 2 == 0) {
                                chars[position] <<= params[5];
                                position += 79;
                                continue;
                            }
                            chars[position] -= params[2];
                            position++;
                        }
                    }
                    return new String(chars);
                } catch (Throwable thrown) {
                    // Any failure, including the checked UnsupportedEncodingException from
                    // getBytes, leaves unchanged through sneakyThrow.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public String toString() {
                int index = branchIndex;
                branchState = (((index ^ 9 | index & 9) << 1) - (~index & 9 | index & ~9)) % 128;
                String text = decode(new int[]{}, true, null).intern();
                int index1 = branchIndex;
                int xor = index1 ^ 0x7d;
                int doubled = (index1 & 0x7d | xor) << 1;
                int negated = -xor;
                branchState = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
                return text;
            }

            /**
             * Creates the RequestSender returned to callers of RequestSender.builder().
             */
            public RequestSender build() {
                RequestSender requestSender = new RequestSender();
                int index = branchIndex;
                branchState = ((index ^ 0x41) + ((index & 0x41) << 1)) % 128;
                return requestSender;
            }

            /**
             * The cast to T is erased at runtime, so any Throwable, checked or not, is rethrown
             * without being declared; the RuntimeException return type lets callers write throw
             * sneakyThrow(e).
             */
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * Retrofit callback bound to one send. It keeps the sender, path, card and dispatcher so
         * that either outcome is reported to the dispatcher that started the request.
         */
        private static class ResponseCallback implements retrofit2.Callback<JSONObject> {
            private static int branchState = 1;
            private static char keyTwo = '\u127a';
            private static char keyFour = '\u7f6e';
            private static char keyOne = '\u82ac';
            private static int branchIndex;
            private static char keyThree = '\u8aa5';
            final RequestSender sender;
            final String path;
            final Card account;
            final AbstractDispatcher dispatcher;

            ResponseCallback(RequestSender sender, String path, Card account, AbstractDispatcher dispatcher) {
                this.sender = sender;
                this.path = path;
                this.account = account;
                this.dispatcher = dispatcher;
            }

            // Decrypts the text two characters at a time; the first decrypted character holds the length.
            private static String decrypt(String text) {
                Object source = text;
                if (text != null) {
                    branchState = (branchIndex + 3) % 128;
                    source = text.toCharArray();
                }
                char[] input = (char[]) source;
                char[] output = new char[input.length];
                char[] pair = new char[2];
                int k = 0;
                // Input must have even length, because each pass reads input[k + 1]; every pass
                // decrypts one pair with the four static char constants and writes it back at the
                // same positions.
                while (k < input.length) {
                    pair[0] = input[k];
                    int second = k + 1;
                    pair[1] = input[second];
                    TeaCipher.decryptPairs(pair, keyOne, keyTwo, keyThree, keyFour);
                    output[k] = pair[0];
                    output[second] = pair[1];
                    k += 2;
                    branchState = (branchIndex + 3) % 128;
                }
                // The first decrypted char is the length, so output must hold at least count + 1
                // chars; with a count of 3 the result is built from output[1] through output[3].
                char count = output[0];
                return new String(output, 1, count);
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable error) {
                new FailureTask(this, error).execute(dispatcher.getParameters());
                int state = branchState;
                int masked = state & 0x3d;
                int doubled = (state ^ 0x3d | masked) << 1;
                int negated = -((state | 0x3d) & ~masked);
                int next = ((doubled | negated) << 1) - (negated ^ doubled);
                branchIndex = next % 128;
                if (next % 2 != 0) {
                    int trap = 38 / 0;
                }
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // -2 - ~x equals x - 1, so step is branchState + 59; from the initial 1 it is 60,
                // which is even and takes the else branch.
                int step = -2 - ~(branchState + 60);
                branchIndex = step % 128;
                Map<String, String> context;
                resolve: {
                    if (step % 2 != 0) {
                        RequestSender.reportStatus(sender, path, response.code(), account);
                        Headers headers = response.headers();
                        context = StringHelper.lookupInterned(decrypt(""),
                                headers);
                        int trap = 26 / 0;
                        if (context != null) {
                            break resolve;
                        }
                    } else {
                        RequestSender.reportStatus(sender, path, response.code(), account);
                        Headers headers = response.headers();
                        context = StringHelper.lookupInterned(decrypt(""),
                                headers);
                        if (context != null) {
                            break resolve;
                        }
                    }
                    int state = branchState;
                    int sum = (state & 0x57) + (state | 0x57);
                    branchIndex = sum % 128;
                    if (sum % 2 != 0) {
                        dispatcher.getParameters();
                        throw null;
                    }
                    context = dispatcher.getParameters();
                }
                new ResponseTask(this, response).execute(context);
                int index = branchIndex;
                int doubled = (index | 0x11) << 1;
                int negated = -(~index & 0x11 | index & ~0x11);
                int next = (doubled ^ negated) + ((negated & doubled) << 1);
                branchState = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }
        }

        /**
         * Dispatches the Failure built from the stored error; both parity branches make the same
         * dispatch call with the same arguments.
         */
        private static class FailureTask extends Task {
            private static int branchState = 1;
            private static int branchIndex;
            final ResponseCallback callback;
            final Throwable error;

            FailureTask(ResponseCallback callback, Throwable error) {
                this.callback = callback;
                this.error = error;
            }

            @Override
            public void run() {
                int index = branchIndex;
                // Twice (index | 0x4d) minus (index ^ 0x4d) equals index + 0x4d, so next is
                // branchIndex + 77 before the modulo.
                int next = ((index ^ 0x4d | index & 0x4d) << 1) - (~index & 0x4d | index & ~0x4d);
                branchState = next % 128;
                int parity = next % 2;
                ResponseCallback owner = callback;
                if (parity == 0) {
                    owner.dispatcher.dispatch(RequestSender.errorFailure(owner.sender, error));
                    int trap = 59 / 0;
                } else {
                    owner.dispatcher.dispatch(RequestSender.errorFailure(owner.sender, error));
                }
                int index1 = branchIndex;
                int masked = index1 & 9;
                int merged = -(-(index1 | 9));
                int sum = (masked & merged) + (merged | masked);
                branchState = sum % 128;
                if (sum % 2 == 0) {
                    int trap = 82 / 0;
                }
            }
        }

        /**
         * Routes a completed response. Retrofit treats codes 200 to 299 as successful, and those
         * flush the dispatcher; any other code becomes a dispatched Failure.
         */
        private static class ResponseTask extends Task {
            private static int branchState = 1;
            private static int branchIndex;
            final ResponseCallback callback;
            final Response<JSONObject> response;

            ResponseTask(ResponseCallback callback, Response<JSONObject> response) {
                this.callback = callback;
                this.response = response;
            }

            @Override
            public void run() {
                int index = branchIndex;
                int next = (index & 0x12) + (index | 0x12) - 1;
                branchState = next % 128;
                if (next % 2 == 0) {
                    response.isSuccessful();
                    throw null;
                }
                if (!response.isSuccessful()) {
                    // A 403 posts a ReconnectHandler event before the Failure is dispatched, so
                    // the reconnect request is issued first.
                    if (response.code() == 403) {
                        ServiceLocator.dispatchEvent(new ReconnectHandler(this));
                        int index1 = branchIndex;
                        int xor = index1 ^ 0x6f;
                        int doubled = (index1 & 0x6f | xor) << 1;
                        int negated = -xor;
                        branchState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                    }
                    ResponseCallback owner = callback;
                    owner.dispatcher.dispatch(RequestSender.responseFailure(owner.sender, response));
                    int state = branchState;
                    int xor = state ^ 0x13;
                    int carry = (state & 0x13) << 1;
                    branchIndex = ((xor & carry) + (carry | xor)) % 128;
                } else {
                    int index1 = branchIndex;
                    int xor = index1 & ~0x3b | ~index1 & 0x3b;
                    int carry = -(-((index1 & 0x3b) << 1));
                    int sum = (xor ^ carry) + ((carry & xor) << 1);
                    branchState = sum % 128;
                    if (sum % 2 == 0) {
                        callback.dispatcher.flush();
                        int trap = 55 / 0;
                    } else {
                        callback.dispatcher.flush();
                    }
                }
                int state = branchState;
                int masked = state & 0x73;
                int rest = (state | 0x73) & ~masked;
                int doubled = masked << 1;
                int tail = (rest ^ doubled) + ((rest & doubled) << 1);
                branchIndex = tail % 128;
                if (tail % 2 != 0) {
                    throw null;
                }
            }
        }

        /**
         * Event posted on a 403 response. handleMessaging reconnects the supplied
         * MessagingInterface, while handleSession only advances the counters.
         */
        private static class ReconnectHandler extends MessageHandler2 {
            private static int branchIndex;
            private static int branchState = 1;
            final ResponseTask task;

            ReconnectHandler(ResponseTask task) {
                this.task = task;
            }

            @Override
            public void handleSession(Failure failure) {
                int next = branchIndex + 89;
                branchState = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public void handleMessaging(MessagingInterface messagingInterface) {
                int next = branchIndex + 69;
                branchState = next % 128;
                int parity = next % 2;
                messagingInterface.connect();
                if (parity == 0) {
                    throw null;
                }
            }
        }
    }
}
