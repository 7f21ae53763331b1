package app.payment3;

import java.util.Map;

import org.json.JSONObject;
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

public interface PaymentService2 {

    @POST
    Call<ResponseBody> postRequest(@Url String path, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    class PaymentRequest extends BaseRequest2 {

        public static class TextHelper {
            private static int salt = 923516805;
            private static char xorKey;
            private static long offset;
            private static int stateIndex = 1;
            private static int stateCounter;

            // Rolls the key arrays through CharMixer and XORs them over key1's characters
            private static String decode(String key1, String key2, char seed, String data, int shift) {
                char[] chars = null;
                if (data != null) {
                    int next = stateCounter + 49;
                    stateIndex = next % 128;
                    if (next % 2 == 0) {
                        chars = data.toCharArray();
                        int trap = 63 / 0;
                    } else {
                        chars = data.toCharArray();
                    }
                }
                char[] key2Chars = null;
                if (key2 != null) {
                    int next = stateIndex + 13;
                    stateCounter = next % 128;
                    if (next % 2 != 0) {
                        key2.toCharArray();
                        throw null;
                    }
                    key2Chars = key2.toCharArray();
                }
                char[] key1Chars = null;
                if (key1 != null) {
                    int next = stateIndex + 55;
                    stateCounter = next % 128;
                    if (next % 2 != 0) {
                        key1.toCharArray();
                        throw null;
                    }
                    key1Chars = key1.toCharArray();
                }
                char[] key2Copy = key2Chars.clone();
                char[] dataCopy = chars.clone();
                key2Copy[0] ^= seed;
                dataCopy[2] += shift;
                int length = key1Chars.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    stateIndex = (stateCounter + 7) % 128;
                    CharMixer.mixChars(key2Copy, dataCopy, i);
                    result[i] = (char) (key1Chars[i] ^ key2Copy[(i + 3) % 4] ^ offset ^ salt ^ xorKey);
                    stateCounter = (stateIndex + 31) % 128;
                }
                return new String(result);
            }

            public PaymentRequest newRequest() {
                PaymentRequest request = new PaymentRequest();
                stateIndex = (stateCounter + 53) % 128;
                return request;
            }

            @Override
            public String toString() {
                int current = stateCounter;
                int next = ((current ^ 0x57 | current & 0x57) << 1) - ~-(~current & 0x57 | current & ~0x57) - 1;
                stateIndex = next % 128;
                int parity = next % 2;
                return decode("",
                        "",
                        '\u0000', "\u0000\u0000\u0000\u0000",
                        0 ).intern();
            }
        }

        private static int stateCounter = 1;
        private static int stateIndex;

        public static TextHelper newTextHelper() {
            TextHelper helper = new TextHelper();
            int next = stateCounter + 47;
            stateIndex = next % 128;
            // odd counter values lead into a trap branch
            if (next % 2 != 0) {
                throw null;
            }
            return helper;
        }

        public static com.cysafen.cbp.application.Failure toResult(PaymentRequest request, Response response) {
            int index = PaymentRequest.stateIndex;
            stateCounter = ((index & ~0x27 | ~index & 0x27) + ((index & 0x27) << 1)) % 128;
            com.cysafen.cbp.application.Failure result = request.send(response);
            stateCounter = (PaymentRequest.stateIndex + 105) % 128;
            return result;
        }

        public static com.cysafen.cbp.application.Failure toErrorResult(PaymentRequest request, Throwable error) {
            int current = stateCounter;
            int next = (current & 1) + (current | 1);
            stateIndex = next % 128;
            if (next % 2 != 0) {
                request.toFailure(error);
                throw null;
            }
            com.cysafen.cbp.application.Failure result = request.toFailure(error);
            int index = stateIndex;
            int sum = (index & ~0x57 | ~index & 0x57) + ((index & 0x57) << 1);
            stateCounter = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return result;
        }


        public void execute(String version, String base, CardDetails params, final ResponseCallback2 callback, JSONObject json) {
            super.initWithSession(version, base, params);
            try {
                PaymentService2 service = ServiceLocator.getAppConfig().getServiceChecked(PaymentService2.class);
                Call<ResponseBody> call = service.postRequest(describeException(com.cysafen.cbp.generic.common.model.CardModel.ENDPOINT), buildHeadersFromComponents(json), readCache(json));
                call.enqueue(new Callback<ResponseBody>() {
                    private static int stateIndex = 1;
                    private static int stateCounter;

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int counter = stateCounter;
                        int masked = counter & 0x43;
                        stateIndex = CounterMath.Modular.combine(masked, ~-(-(counter ^ 0x43 | masked)), 1, 128);
                        if (response.isSuccessful()) {
                            int index = stateIndex;
                            stateCounter = ((index ^ 0x77) + ((index & 0x77) << 1)) % 128;
                            callback.onMessage(PaymentRequest.this.getEndpoint());
                            stateCounter = (stateIndex + 75) % 128;
                        } else {
                            callback.onResponse(PaymentRequest.toResult(PaymentRequest.this, response), PaymentRequest.this.getEndpoint());
                            stateIndex = (-2 - ~(stateCounter + 66)) % 128;
                        }
                        int index = stateIndex;
                        int low = index & 0x13;
                        stateCounter = (((index ^ 0x13 | low) << 1) - ((index | 0x13) & ~low)) % 128;
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable error) {
                        int counter = stateCounter;
                        int doubled = (counter | 0x79) << 1;
                        int negated = -(~counter & 0x79 | counter & ~0x79);
                        int next = ((doubled | negated) << 1) - (negated ^ doubled);
                        stateIndex = next % 128;
                        int parity = next % 2;
                        callback.onResponse(toErrorResult(PaymentRequest.this, error), PaymentRequest.this.getEndpoint());
                        if (parity == 0) {
                            int trap = 62 / 0;
                        }
                    }
                });
            } catch (CardException2 | ApiException e) {
                callback.onResponse(PaymentRequest.this.toFailure(e), PaymentRequest.this.getEndpoint());
                int counter = stateCounter;
                stateIndex = CounterMath.Modular.sum(counter & 0x30, counter | 0x30, 1, 128);
                return;
            }
            int counter = stateCounter;
            stateIndex = (((counter | 0x79) << 1) - (counter ^ 0x79)) % 128;
            int latest = stateCounter;
            stateIndex = CounterMath.Modular.sum(latest & 0x30, latest | 0x30, 1, 128);
        }
    }
}
