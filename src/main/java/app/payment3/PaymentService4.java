/*
 * Sends a payment request as a Retrofit POST and reports the outcome to a listener.
 * PaymentRequest.execute configures the session through its base class, gets the PaymentService4
 * implementation from the service locator and queues the call. A successful HTTP status triggers
 * onReset. A non-success status, a transport failure, or a CardException2/ApiException thrown
 * while building the call is turned into a Failure and passed to onEvent. The nested Decoder
 * rebuilds strings from a static character table and keeps its counters in static fields shared by
 * all callers.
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

public interface PaymentService4 {

    /**
     * The URL and headers are supplied on each call, so the interface has no fixed path, and the
     * response body is returned raw.
     */
    @POST
    Call<ResponseBody> post(
            @Url String app,
            @HeaderMap Map<String,String> headers,
            @Body RequestBody body
    );

    class PaymentRequest extends BaseRequest2 {

        public static Decoder newDecoder() {
            return new Decoder();
        }

        /**
         * configureSession runs first because the URL, headers and body below are built from the
         * configured request. The call is asynchronous: execute returns once the request is
         * queued, and the listener fires later from a Retrofit callback.
         */
        public void execute(String application, CardDetails session, EventListener2 event, JSONObject data) {
            super.configureSession(application, session);

            try {
                ServiceLocator.getAppConfig().getServiceChecked(PaymentService4.class)
                        .post(describeException(CardModel.DEFAULT_MODEL), buildHeadersFromComponents(data), readCache(data))
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Only the HTTP status decides the branch; the body of a
                                // successful response is never read here.
                                if (!response.isSuccessful()) {
                                    event.onEvent(mapResponse(PaymentRequest.this, response));
                                } else {
                                    event.onReset();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                event.onEvent(mapError(PaymentRequest.this, t));
                            }
                        });
            } catch (CardException2 | ApiException e) {
                event.onEvent(toFailure(e));
            }
        }

        public static class Decoder {
            private static boolean useChars = true;
            private static boolean useBytes = true;
            private static int offset = 281;
            private static int cursor = 1;
            private static int sequence;
            private static char[] table = {};

            // Decodes an encoded string by reverse-order lookup in the character table
            private static String decode(int shift, String bytesText, int[] codes, String charsText) {
                try {
                    Object chars = charsText;
                    Object bytes = bytesText;
                    if (charsText != null) {
                        chars = charsText.toCharArray();
                        cursor = (sequence + 59) % 128;
                    }
                    char[] charCodes = (char[]) chars;
                    // ISO-8859-1 maps each char from 0 to 255 to one byte, but Java bytes are
                    // signed, so values above 127 become negative before shift is added.
                    byte[] byteCodes = (byte[]) (bytesText != null ? bytesText.getBytes("ISO-8859-1") : bytes);
                    char[] lookup = table;
                    int base = offset;
                    boolean fromBytes = useBytes;
                    int index = 0;
                    // Sources are tried in order: the byte string if useBytes is set, then the
                    // char string if useChars is set, then the int array. Each source is read from
                    // its last element backwards, shifted to index the table, and offset is
                    // subtracted from the table entry. Byte codes add shift, while char and int
                    // codes subtract it.
                    if (fromBytes) {
                        int next = sequence + 109;
                        cursor = next % 128;
                        int length;
                        char[] result;
                        // When next is even, index starts at 1, so result[0] keeps the default
                        // char 0. For example, sequence 1 gives next 110, which is even, so the
                        // first position is skipped.
                        if (next % 2 == 0) {
                            length = byteCodes.length;
                            result = new char[length];
                            index = 1;
                        } else {
                            length = byteCodes.length;
                            result = new char[length];
                        }
                        for (; index < length; index++) {
                            result[index] = (char) (lookup[byteCodes[length - 1 - index] + shift] - base);
                        }
                        return new String(result);
                    }
                    if (useChars) {
                        int length = charCodes.length;
                        char[] result = new char[length];
                        for (; index < length; index++) {
                            result[index] = (char) (lookup[charCodes[length - 1 - index] - shift] - base);
                        }
                        return new String(result);
                    }
                    int length = codes.length;
                    char[] result = new char[length];
                    for (; index < length; index++) {
                        result[index] = (char) (lookup[codes[length - 1 - index] - shift] - base);
                    }
                    return new String(result);
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            }

            @Override
            public String toString() {
                int next = cursor + 50;
                // ~next + (next << 1) equals next - 1. For example, cursor 1 gives next 51 and
                // step 50, which is even, so shift 127 is used.
                int step = ~next + (next << 1);
                sequence = step % 128;
                String text = decode(step % 2 != 0 ? 118 : 127,
                        "",
                        null, null).intern();
                int after = sequence + 81;
                cursor = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }
                return text;
            }

            /**
             * Returns a fresh PaymentRequest and, as a side effect, updates the shared cursor.
             */
            public PaymentRequest create() {
                PaymentRequest request = new PaymentRequest();
                cursor = (sequence + 97) % 128;
                return request;
            }

            /**
             * The cast to T is erased at runtime, so the original throwable is thrown unchanged,
             * including checked ones such as the encoding exception from getBytes. The
             * RuntimeException return type lets callers write throw rethrowUnchecked(...).
             */
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * Turns a non-success Response into a Failure by calling the inherited send on the request
         * passed in as _this.
         */
        public static Failure mapResponse(PaymentRequest _this, Response response) {
            Failure failure = _this.send(response);

            return failure;
        }

        /**
         * Same pattern for transport errors, using the inherited toFailure.
         */
        public static Failure mapError(PaymentRequest _this, Throwable throwable) {
            Failure failure = _this.toFailure(throwable);

            return failure;
        }
    }
}
