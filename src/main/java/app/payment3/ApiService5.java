/*
 * Sends a card-related JSON payload as an asynchronous Retrofit POST and reports the outcome to a
 * ResultListener2. ApiCallTask.execute configures the session on its base class, looks up the
 * ApiService5 implementation and enqueues postRequest. The callback sends transport failures
 * through mapError and unsuccessful responses through mapResponse, and it reports successful
 * responses through onCancel. Tasks come from createBuilder().build(). Every task, callback and
 * builder shares the static counters in ApiCallTask, its anonymous callback and Builder, and most
 * methods step them by adding to them and reducing with % 128.
 */
package app.payment3;

import core.BaseRequest2;

import java.util.Map;

import org.json.JSONObject;

import arith.ModArith;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService5 {
    @POST
    Call<ResponseBody> postRequest(@Url String endpoint, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Builds and enqueues the request, relying on the inherited configureSession, toFailure, send,
     * describeException, buildHeadersFromComponents and readCache helpers.
     */
    public class ApiCallTask extends BaseRequest2 {
        /**
         * Static, so shared by every task; callCursor starts at 1 and builderCursor at 0.
         */
        private static int callCursor = 1;
        private static int builderCursor;

        public static Builder createBuilder() {
            Builder builder = new Builder();
            // Worked case: with callCursor at 1, step is 46, builderCursor becomes 46, and the
            // even step skips the branch so the fresh builder is returned.
            int step = callCursor + 45;
            builderCursor = step % 128;
            if (step % 2 != 0) {
                int trap = 24 / 0;
            }
            return builder;
        }

        /**
         * Used by the callback's onFailure to turn a transport or conversion throwable into a
         * Failure through the inherited toFailure.
         */
        public static Failure mapError(ApiCallTask apiCallTask, Throwable th) {
            int value = builderCursor;
            int common = value & 0xd;
            // Since (v & m) + (v | m) equals v + m, next is value + 13; for example, builderCursor
            // 46 gives 59.
            int next = common + (value ^ 0xd | common);
            callCursor = next % 128;
            if (next % 2 == 0) {
                apiCallTask.toFailure(th);
                throw null;
            }
            Failure failure = apiCallTask.toFailure(th);
            // Reduces callCursor + 13 into builderCursor after the failure has been built.
            int after = callCursor + 13;
            builderCursor = after % 128;
            if (after % 2 != 0) {
                int trap = 63 / 0;
            }
            return failure;
        }

        /**
         * Used for responses that are not successful; the inherited send builds the Failure from
         * the raw response.
         */
        public static Failure mapResponse(ApiCallTask apiCallTask, Response response2) {
            int value = builderCursor;
            callCursor = ModArith.subtractMod(value & ~0x25 | ~value & 0x25, ~-(-((value & 0x25) << 1)), 1, 128);
            Failure send = apiCallTask.send(response2);
            int current = builderCursor;
            // An xor plus the doubled and is plain addition, so next is current + 103; for
            // example, 46 gives 149 and callCursor becomes 21.
            int next = (current ^ 0x67) + ((current & 0x67) << 1);
            callCursor = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return send;
        }

        /**
         * configureSession runs before the endpoint, headers and body are built from the inherited
         * helpers and the payload.
         */
        public void execute(String sessionName, CardDetails cardDetails, ResultListener2 listener, JSONObject payload) {
            super.configureSession(sessionName, cardDetails);
            // If the service lookup or request building throws CardException2 or ApiException
            // synchronously, break sent leaves this block and skips the callCursor update at its
            // end, but the final builderCursor step still runs.
            sent: {
                try {
                    // enqueue returns at once; Retrofit later calls exactly one of onFailure or
                    // onResponse for this call.
                    ServiceLocator.getAppConfig().getServiceChecked(ApiService5.class)
                            .postRequest(describeException(CardModel.SERVICE_ENDPOINT), buildHeadersFromComponents(payload), readCache(payload))
                            .enqueue(new Callback<ResponseBody>() {
                        // These counters are static in the anonymous class, so every callback
                        // created by any task shares them.
                        private static int callbackCursor;
                        private static int callbackMarker = 1;

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable th) {
                            // callbackMarker becomes callbackCursor + 45, reduced modulo 128.
                            callbackMarker = (callbackCursor + 45) % 128;
                            // The listener receives the mapped Failure through the same onStatus
                            // channel that synchronous errors use.
                            listener.onStatus(ApiCallTask.mapError(ApiCallTask.this, th));
                            int value = callbackMarker;
                            int common = value & 0x67;
                            // common - ~x - 1 equals common + x, which works out to value + 103.
                            int next = common - ~(value ^ 0x67 | common) - 1;
                            callbackCursor = next % 128;
                            if (next % 2 != 0) {
                                int trap = 33 / 0;
                            }
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response2) {
                            int value = callbackMarker;
                            int flipped = value & ~0x4f | ~value & 0x4f;
                            int carry = -(-((value & 0x4f) << 1));
                            // flipped plus carry is value + 79, and the outer expression reduces
                            // to that sum.
                            callbackCursor = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
                            // Retrofit treats status codes 200 to 299 as successful; any other
                            // code is turned into a Failure by mapResponse.
                            if (!response2.isSuccessful()) {
                                listener.onStatus(ApiCallTask.mapResponse(ApiCallTask.this, response2));
                                int current = callbackCursor;
                                // callbackMarker becomes callbackCursor + 39, reduced modulo 128.
                                callbackMarker = ((current ^ 0x27) + ((current & 0x27) << 1)) % 128;
                            } else {
                                int current = callbackMarker;
                                int doubled = (current ^ 0x67 | current & 0x67) << 1;
                                int negated = -(~current & 0x67 | current & ~0x67);
                                // doubled plus negated works out to current + 103.
                                callbackCursor = ((doubled & negated) + (negated | doubled)) % 128;
                                // A successful response is reported to the listener through
                                // onCancel, and its body is not read here.
                                listener.onCancel();
                                int latest = callbackCursor;
                                int latestDoubled = (latest ^ 0xb | latest & 0xb) << 1;
                                int latestNegated = -(~latest & 0xb | latest & ~0xb);
                                callbackMarker = ((latestDoubled & latestNegated) + (latestNegated | latestDoubled)) % 128;
                            }
                            int current = callbackCursor;
                            // Runs after both branches, so every response updates callbackMarker.
                            callbackMarker = ModArith.sumMod(current ^ 0x72, (current & 0x72) << 1, 1, 128);
                        }
                    });
                } catch (CardException2 | ApiException e) {
                    // Converts the synchronous exception with the inherited toFailure, so callers
                    // receive errors from either path through onStatus.
                    listener.onStatus(toFailure(e));
                    break sent;
                }
                int value = builderCursor;
                int common = value & 0x67;
                int rest = -(-(value ^ 0x67 | common));
                // common + rest equals value + 103.
                callCursor = ((common ^ rest) + ((rest & common) << 1)) % 128;
            }
            // Reached on every path, including after break sent.
            int step = callCursor + 55;
            builderCursor = step % 128;
            if (step % 2 != 0) {
                int trap = 87 / 0;
            }
        }

        /**
         * Creates tasks and can also produce an interned string from decodeChars through toString.
         */
        public static class Builder {
            private static int decoderCursor = 1;
            private static int decoderMarker;
            /**
             * The source array from which decodeChars copies a slice of characters.
             */
            private static char[] decoderTable = {};

            public Builder() {
            }

            /**
             * params holds the start index, the length, an amount subtracted from each char, and a
             * rotation count, in that order. The chars are chained with the input bytes, rotated,
             * optionally reversed and then shifted down.
             */
            private static String decodeChars(int[] params, boolean useXor, String input) {
                try {
                    decoderCursor = (decoderMarker + 65) % 128;
                    byte[] inputBytes = (byte[]) (input != null ? input.getBytes("") : input);
                    int start = params[0];
                    int length = params[1];
                    int xorVal = params[2];
                    int shift = params[3];
                    char[] result = new char[length];
                    // System.arraycopy throws IndexOutOfBoundsException when start plus length
                    // goes past the table.
                    System.arraycopy(decoderTable, start, result, 0, length);
                    if (inputBytes != null) {
                        char[] xored = new char[length];
                        char previous = 0;
                        // Each output char is twice the table char, plus 1 when the matching input
                        // byte is 1, minus the previous output char; for example, table chars 3
                        // and 4 with bytes 1 and 0 give 7, then 1. inputBytes needs at least
                        // length entries.
                        for (int i = 0; i < length; i++) {
                            if (inputBytes[i] == 1) {
                                decoderCursor = (decoderMarker + 123) % 128;
                                xored[i] = (char) (((result[i] << 1) + 1) - previous);
                            } else {
                                xored[i] = (char) ((result[i] << 1) - previous);
                            }
                            previous = xored[i];
                        }
                        result = xored;
                    }
                    // Rotates left by shift; for example, length 5 with shift 2 turns abcde into
                    // cdeab.
                    if (shift > 0) {
                        char[] shifted = new char[length];
                        System.arraycopy(result, 0, shifted, 0, length);
                        System.arraycopy(shifted, 0, result, length - shift, shift);
                        System.arraycopy(shifted, shift, result, 0, length - shift);
                    }
                    // When useXor is true, the char order is reversed.
                    if (useXor) {
                        char[] flipped = new char[length];
                        for (int i2 = 0; i2 < length; i2++) {
                            flipped[i2] = result[(length - i2) - 1];
                        }
                        decoderCursor = (decoderMarker + 123) % 128;
                        result = flipped;
                    }
                    // Subtracts params[2] from every char, and char arithmetic wraps modulo 65536.
                    if (xorVal > 0) {
                        decoderMarker = (decoderCursor + 115) % 128;
                        for (int i3 = 0; i3 < length; i3++) {
                            result[i3] = (char) (result[i3] - params[2]);
                        }
                    }
                    return new String(result);
                } catch (Throwable thrown) {
                    // Any throwable, including the checked exception getBytes declares, leaves
                    // unchanged through rethrow.
                    throw rethrow(thrown);
                }
            }

            /**
             * Each call returns a new task; decoderCursor becomes decoderMarker + 101.
             */
            public ApiCallTask build() {
                ApiCallTask task = new ApiCallTask();
                int value = decoderMarker;
                int doubled = (value ^ 0x65 | value & 0x65) << 1;
                int negated = -(~value & 0x65 | value & ~0x65);
                int next = ((doubled | negated) << 1) - (negated ^ doubled);
                decoderCursor = next % 128;
                if (next % 2 == 0) {
                    int trap = 48 / 0;
                }
                return task;
            }

            @Override
            public String toString() {
                String intern;
                int value = decoderCursor;
                int common = value & 0x1d;
                // next is value + 29, and its parity decides whether decodeChars reverses the
                // chars.
                int next = common - ~(value ^ 0x1d | common) - 1;
                decoderMarker = next % 128;
                if (next % 2 != 0) {
                    intern = decodeChars(new int[]{}, true, "").intern();
                } else {
                    intern = decodeChars(new int[]{}, false, "").intern();
                }
                int current = decoderMarker;
                int low = current & 0x47;
                int rest = current ^ 0x47 | low;
                // low + rest equals current + 71.
                decoderCursor = ((low & rest) + (rest | low)) % 128;
                return intern;
            }

            // Lets the checked encoding exception pass through unchanged.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
