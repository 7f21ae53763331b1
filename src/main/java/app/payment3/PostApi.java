/*
 * Declares a POST call returning a Retrofit Call of ResponseData, plus PostRequest, which sends
 * that call and reports to a ResultListener. send builds the URL, headers and body, then enqueues
 * the call. The callback turns the reply into a parsed JSONObject or a Failure through the static
 * helpers failureOf, responseJson and responseFailure. Builder creates requests, and its toString
 * rebuilds a string from an int array through a block cipher. Alongside each step, static counter
 * pairs shared by all instances are rewritten modulo 128.
 */
package app.payment3;

import java.util.Map;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import org.json.JSONObject;
import retrofit2.Call;

public interface PostApi {
    @PostMethod
    Call<ResponseData> post(@TargetUrl String url, @HeaderValues Map<String, String> headers, @BodyParam RequestData body);

    class PostRequest extends BaseRequest {
        /**
         * Shared by every PostRequest; each helper below rewrites one of these from the other.
         */
        private static int flowCounter;
        private static int flowState = 1;

        /**
         * Returns a fresh Builder on each call; the only side effect is a new flowCounter from
         * BitOps.Ops.combineMod, with inputs taken from flowState.
         */
        public static Builder builder() {
            Builder builder = new Builder();
            int state = PostRequest.flowState;
            int low = state & 0x4d;
            flowCounter = BitOps.Ops.combineMod(low, ~-(-(state ^ 0x4d | low)), 1, 128);
            return builder;
        }

        public static Failure failureOf(PostRequest request, Throwable e) {
            int counter = flowCounter;
            int low = counter & 0x5f;
            int diff = (counter | 0x5f) & ~low;
            int carry = low << 1;
            // diff is counter ^ 0x5f and carry is twice counter & 0x5f, and (x | y) * 2 - (x ^ y)
            // equals x + y. So flowState becomes (flowCounter + 95) % 128, and 10 gives 105.
            flowState = (((diff | carry) << 1) - (diff ^ carry)) % 128;
            // The Failure comes only from request.toFailure; the counter work around it does not
            // change it.
            Failure failure = request.toFailure(e);
            int next = flowCounter;
            int masked = next & 0x49;
            // (a & b) + (a ^ b | a & b) reduces to a + b, so flowState becomes (flowCounter + 73)
            // % 128.
            int sum = masked + (next ^ 0x49 | masked);
            flowState = sum % 128;
            if (sum % 2 == 0) {
                int trap = 84 / 0;
            }
            return failure;
        }

        public static JSONObject responseJson(PostRequest request, HttpResponse response) throws BaseRequest.ResponseException {
            int counter = flowCounter;
            int low = counter & 0x69;
            // By the same identity, flowState becomes (flowCounter + 105) % 128 before parsing.
            PostRequest.flowState = (low + (counter ^ 0x69 | low)) % 128;
            // A ResponseException from parseBody leaves this method before flowCounter is touched
            // and propagates to the caller.
            JSONObject object = request.parseBody(response);
            int state = PostRequest.flowState;
            int flip = state ^ 0x11;
            int doubled = (state & 0x11 | flip) << 1;
            int negated = -flip;
            // doubled is 2 * (state | 0x11) and negated is -(state ^ 0x11), so sum is state + 17;
            // for example, state 5 gives 42 - 20 = 22.
            int sum = (doubled ^ negated) + ((doubled & negated) << 1);
            flowCounter = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return object;
        }

        public static Failure responseFailure(PostRequest request, HttpResponse response) {
            int state = PostRequest.flowState;
            int low = state & 0x25;
            int mixed = state ^ 0x25 | low;
            // flowCounter becomes (flowState + 37) % 128, by the same or/xor identity.
            flowCounter = (((low | mixed) << 1) - (mixed ^ low)) % 128;
            Failure failure = request.failureFrom(response);
            int next = PostRequest.flowState;
            // (s & 0x1a) + (s | 0x1a) is s + 26, so flowCounter becomes (flowState + 25) % 128.
            int sum = (next & 0x1a) + (next | 0x1a) - 1;
            flowCounter = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return failure;
        }

        public void send(String value, String otherValue, RequestContext context, ResultListener listener, JSONObject object) {
            super.init(value, otherValue, context);
            // Results arrive later on the enqueued callback. Only a ServiceException raised while
            // building or enqueuing reaches the listener during this call.
            try {
                ServiceProvider.getInstance().create(PostApi.class)
                        .post(buildUrl(CardModel.ENDPOINT), buildHeaders(object), buildBody(object))
                        .enqueue(new HttpCallback<ResponseData>() {
                    // Declared static inside the anonymous callback, so one pair, starting at 1
                    // and 0, is shared by the callbacks of every request.
                    private static int callbackCounter = 1;
                    private static int callbackState;

                    @Override
                    public void onFailure(Call<ResponseData> call, Throwable e) {
                        int counter = callbackCounter;
                        // Adds 0x27 as xor plus twice the and, so callbackState becomes
                        // (callbackCounter + 39) % 128.
                        callbackState = ((counter ^ 0x27) + ((counter & 0x27) << 1)) % 128;
                        // On a transport failure, the listener gets the Failure that failureOf
                        // builds from the Throwable.
                        listener.onFailure(PostRequest.failureOf(PostRequest.this, e));
                        int state = callbackState;
                        callbackCounter = BitOps.Ops.combineMod(state & ~0x13 | ~state & 0x13, ~-(-((state & 0x13) << 1)), 1, 128);
                    }

                    @Override
                    public void onResponse(Call<ResponseData> call, HttpResponse<ResponseData> response) {
                        int state = callbackState;
                        // (s & 0x28) + (s | 0x28) - 1 is s + 39.
                        int step = (state & 0x28) + (state | 0x28) - 1;
                        callbackCounter = step % 128;
                        int parity = step % 2;
                        boolean successful = response.isSuccessful();
                        if (parity == 0) {
                            int trap = 27 / 0;
                        }
                        // Parsing happens before onSuccess is called, so a ResponseException from
                        // responseJson means onSuccess never runs and the catch reports
                        // e.getFailure() instead.
                        try {
                            if (successful) {
                                int counter = callbackCounter;
                                int low = counter & 0xf;
                                int diff = (counter | 0xf) & ~low;
                                int carry = low << 1;
                                // diff plus carry is counter + 15, and (diff & carry) + (diff |
                                // carry) equals that sum.
                                int next = (diff & carry) + (diff | carry);
                                callbackState = next % 128;
                                int check = next % 2;
                                listener.onSuccess(PostRequest.this.getTag(), PostRequest.responseJson(PostRequest.this, response));
                                if (check != 0) {
                                    throw null;
                                }
                            } else {
                                // A non-successful reply becomes a Failure through
                                // responseFailure.
                                listener.onFailure(PostRequest.responseFailure(PostRequest.this, response));
                                int current = callbackState;
                                int flip = current ^ 0x6d;
                                int carry = (current & 0x6d) << 1;
                                // flip + carry is current + 109, so callbackCounter becomes
                                // (callbackState + 109) % 128.
                                callbackCounter = (((flip | carry) << 1) - (carry ^ flip)) % 128;
                            }
                            int current = callbackState;
                            // Runs after either branch but is skipped when a ResponseException is
                            // caught; it sets callbackCounter to (callbackState + 13) % 128.
                            callbackCounter = (((current ^ 0xd | current & 0xd) << 1) - (~current & 0xd | current & ~0xd)) % 128;
                        } catch (BaseRequest.ResponseException e) {
                            listener.onFailure(e.getFailure());
                        }
                        int last = callbackState;
                        int low = last & 0x13;
                        int high = last ^ 0x13 | low;
                        // Runs after the try whether or not a ResponseException was caught;
                        // callbackCounter becomes (callbackState + 19) % 128.
                        int result = ((low | high) << 1) - (high ^ low);
                        callbackCounter = result % 128;
                        if (result % 2 == 0) {
                            throw null;
                        }
                    }
                });
                int state = PostRequest.flowState;
                int low = state & 0x5f;
                int high = state ^ 0x5f | low;
                // Reached only when no ServiceException was raised; flowCounter becomes (flowState
                // + 95) % 128.
                flowCounter = ((low ^ high) + ((high & low) << 1)) % 128;
            } catch (ServiceException e) {
                listener.onFailure(toFailure(e));
            }
            int state = PostRequest.flowState;
            // (state ^ 0x71) + 2 * (state & 0x71) is state + 113; this runs on both the normal
            // path and the ServiceException path.
            int mixed = (state & ~0x71 | ~state & 0x71) + ((state & 0x71) << 1);
            flowCounter = mixed % 128;
            if (mixed % 2 != 0) {
                throw null;
            }
        }

        public static class Builder {
            /**
             * Starts at 1, with builderState at 0; decode, toString and build step the pair, and
             * like the outer pair it is static and shared.
             */
            private static int builderCounter = 1;
            private static int builderState;
            /**
             * Eighteen ints handed, as a copy, to FeistelCipher.cipherBlock on every decode.
             */
            private static int[] keySchedule = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

            /* Decrypts pairs of ints into chars and keeps the first length chars. */
            private static String decode(int length, int[] data) {
                builderState = (builderCounter + 15) % 128;
                char[] block = new char[4];
                // Two chars per int: each pair of ints fills four chars, high halves first. data
                // therefore needs an even length, and length must be at most twice data.length, or
                // indexing or the String constructor throws.
                char[] chars = new char[data.length << 1];
                // Each call works on its own copy, so whatever cipherBlock does with the array
                // leaves keySchedule the same for the next call.
                int[] key = (int[]) keySchedule.clone();
                int i = 0;
                while (i < data.length) {
                    // Loop bookkeeping only: builderCounter is builderState + 73, and after the
                    // block builderState is builderCounter + 123, both % 128.
                    builderCounter = (builderState + 73) % 128;
                    int first = data[i];
                    // >> 16 followed by the char cast keeps the upper 16 bits; the cast drops any
                    // sign extension.
                    block[0] = (char) (first >> 16);
                    block[1] = (char) first;
                    int second = data[i + 1];
                    block[2] = (char) (second >> 16);
                    block[3] = (char) second;
                    // The chars are read back from block after this call and stored from index 2 *
                    // i onward.
                    FeistelCipher.cipherBlock(block, key, false);
                    int at = i << 1;
                    chars[at] = block[0];
                    chars[at + 1] = block[1];
                    chars[at + 2] = block[2];
                    chars[at + 3] = block[3];
                    i += 2;
                    builderState = (builderCounter + 123) % 128;
                }
                // Truncates to length: toString passes 111 over 56 ints, which give 112 chars, so
                // the last char is dropped.
                return new String(chars, 0, length);
            }

            @Override
            public String toString() {
                int counter = builderCounter;
                int doubled = (counter ^ 0x5f | counter & 0x5f) << 1;
                int negated = -(0x5f & ~counter | counter & ~0x5f);
                // doubled + negated is 2 * (c | 0x5f) - (c ^ 0x5f) = c + 95, so builderState
                // becomes (builderCounter + 95) % 128.
                builderState = ((doubled & negated) + (negated | doubled)) % 128;
                // Decoded again on every call with nothing cached; intern makes equal results
                // share one String instance.
                String s = decode(111,
                        new int[]{-204846297, -204182072, -667071497, -423860383, 1868780942, -315074620, 1744957524,
                        837541386, -751875549, 1493100558, 292667129, 2052424361, 981005565, 124042717, -1128802400,
                        -1668787082, 829221334, -1782270932, 990550696, 1827024937, -974470511, -566132670, 699671108,
                        -888403969, -1724480960, -274104649, 1736883316, 1822207847, -1436295436, 610603813,
                        -1445522504, 400166438, -849840489, 1938361694, 850117244, -1239956913, -1981043379, -550718504,
                        1038719392, -63050985, 1988793063, 856513136, -2081171225, -1412617244, -208479383, -1030095818,
                        1070253380, 1538423649, -789545969, 2027609604, 1839472416, 891584308, -849897588, -819834563,
                        2047401358, 102457826}).intern();
                int next = builderCounter;
                // ~-(-x) is -x - 1, so sum is (next & 0x45) + (next | 0x45) = next + 69.
                int sum = (next & 0x45) - ~-(-(next | 0x45)) - 1;
                builderState = sum % 128;
                if (sum % 2 != 0) {
                    throw null;
                }
                return s;
            }

            public PostRequest build() {
                // Each build returns a new PostRequest; flip + carry is state + 41, so
                // builderCounter becomes (builderState + 41) % 128.
                PostRequest request = new PostRequest();
                int state = builderState;
                int flip = state & ~0x29 | ~state & 0x29;
                int carry = -(-((state & 0x29) << 1));
                int sum = ((flip | carry) << 1) - (carry ^ flip);
                builderCounter = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return request;
            }
        }
    }
}
