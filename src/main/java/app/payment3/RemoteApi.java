/*
 * Defines a Retrofit endpoint that POSTs a JSONObject with a header map to a URL the caller
 * supplies, plus ApiService, which builds and sends that request. request converts the record to
 * JSON, takes the URL from describeException(CardModel.REMOTE_CALL) and builds headers from the
 * JSON, then enqueues the call. A successful response body goes to handleJson; an unsuccessful
 * response is mapped through send and a transport error through toFailure. Exceptions raised while
 * building the call are reported as a Failure instead of propagating.
 */
package app.payment3;

import core.BaseRequest2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import counter.CounterMath;

public interface RemoteApi {
    @POST
    Call<JSONObject> postJson(@Url String str, @HeaderMap Map<String, String> map, @Body JSONObject jSONObject);

    public static class ApiService extends BaseRequest2 {
        private static int lastValue = 1;
        private static int seed;

        public void request(ResultHandler resultHandler, BaseRecord2 baseModel) {
            try {
                // The JSON is built once and used both to derive the headers and as the body, so
                // the headers always match the content that is sent.
                JSONObject jsonObject = baseModel.newJsonObject();
                // enqueue sends asynchronously, so request returns before onResponse or onFailure
                // runs.
                ServiceLocator.getAppConfig().getService(RemoteApi.class).postJson(describeException(CardModel.REMOTE_CALL), buildHeadersFromComponents(jsonObject), jsonObject).enqueue(new Callback<JSONObject>() {
                    private static int lastValue = 1;
                    private static int seed;

                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        int i2 = lastValue;
                        seed = CounterMath.subtractMod(i2 ^ 0x2d, ~-(-((i2 & 0x2d) << 1)), 1, 128);
                        // Retrofit treats status codes 200 to 299 as successful. Any other code,
                        // such as 404 or 500, is mapped by send into a Failure and its body is not
                        // read as JSON.
                        if (!response.isSuccessful()) {
                            resultHandler.handleResponse(convertResponse(ApiService.this, response));
                            int i3 = seed;
                            int i4 = i3 & 0x65;
                            lastValue = (i4 + (i3 ^ 0x65 | i4)) % 128;
                        } else {
                            int i3 = lastValue;
                            int i4 = (i3 ^ 0x75) + ((i3 & 0x75) << 1);
                            seed = i4 % 128;
                            if (i4 % 2 != 0) {
                                resultHandler.handleJson(response.body());
                                throw null;
                            }
                            resultHandler.handleJson(response.body());
                            int i5 = seed;
                            int i6 = i5 & 0x11;
                            int i7 = (i5 | 0x11) & ~i6;
                            int i8 = i6 << 1;
                            lastValue = (((i7 | i8) << 1) - (i7 ^ i8)) % 128;
                        }
                        int i3 = seed;
                        int i4 = (i3 & 0x46) + (i3 | 0x46) - 1;
                        lastValue = i4 % 128;
                        if (i4 % 2 == 0) {
                            throw null;
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable th) {
                        int i2 = lastValue;
                        int i3 = (i2 ^ 0x45) + ((i2 & 0x45) << 1);
                        seed = i3 % 128;
                        if (i3 % 2 != 0) {
                            resultHandler.handleResponse(convertError(ApiService.this, th));
                            throw null;
                        }
                        // Errors that produced no HTTP response arrive here and are mapped by
                        // toFailure on the enclosing service.
                        resultHandler.handleResponse(convertError(ApiService.this, th));
                        int i4 = lastValue;
                        int i5 = i4 & 0x11;
                        int i6 = -(-(i4 ^ 0x11 | i5));
                        int i7 = (i5 & i6) + (i6 | i5);
                        seed = i7 % 128;
                        if (i7 % 2 != 0) {
                            throw null;
                        }
                    }
                });
            } catch (Exception e) {
                int i;
                int i1;
                // An ApiException is mapped by toFailure; any other exception is reported as
                // Failure.JSON_EXCEPTION, whatever its real cause.
                if (e instanceof ApiException) {
                    resultHandler.handleResponse(toFailure(e));
                    int current = seed;
                    i = current & 0x1f;
                    i1 = current ^ 0x1f | i;
                } else {
                    resultHandler.handleResponse(Failure.JSON_EXCEPTION);
                    int current = seed;
                    i = current & 0x67;
                    i1 = -(-(current ^ 0x67 | i));
                }
                lastValue = ((i ^ i1) + ((i1 & i) << 1)) % 128;
                int current = seed;
                lastValue = CounterMath.addMod(current ^ 0x78, (current & 0x78) << 1, 1, 128);
                // Returning here means the counter update below runs only after the call has been
                // enqueued without an exception.
                return;
            }
            int i = lastValue;
            int i1 = i & 0x35;
            seed = (((i | 0x35) & ~i1) + (i1 << 1)) % 128;
            int current = seed;
            lastValue = CounterMath.addMod(current ^ 0x78, (current & 0x78) << 1, 1, 128);
        }

        /**
         * A static bridge that lets the anonymous callback call toFailure on the enclosing
         * ApiService.
         */
        public static Failure convertError(ApiService apiService, Throwable th) {
            int i = lastValue;
            int i1 = (i ^ 0x79) + ((i & 0x79) << 1);
            seed = i1 % 128;
            if (i1 % 2 != 0) {
                apiService.toFailure(th);
                throw null;
            }
            Failure failure = apiService.toFailure(th);
            int i2 = -2 - ~(lastValue + 70);
            seed = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 45 / 0;
            }
            return failure;
        }

        /**
         * A static bridge to send, which the callback uses to turn an unsuccessful Response into a
         * Failure.
         */
        public static Failure convertResponse(ApiService apiService, Response response) {
            int current = seed;
            int i = current | 0x57;
            int i1 = i << 1;
            int i2 = -(~(current & 0x57) & i);
            lastValue = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
            Failure send = apiService.send(response);
            int current1 = seed;
            int i3 = (current1 ^ 0x25 | current1 & 0x25) << 1;
            int i4 = -(~current1 & 0x25 | current1 & ~0x25);
            lastValue = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
            return send;
        }

        public static class TextBuilder {
            private static int lastValue = 1;
            private static int seed;
            private static char[] chars = {};
            private static long key = -6654419499366135188L;

            // Decodes a run of the packed character table with a per-position key.
            private static String buildText(int start, int length, char product) {
                seed = (lastValue + 25) % 128;
                char[] output = new char[length];
                for (int i = 0; i < length; i++) {
                    // Each output character is the XOR of the product character, the position
                    // multiplied by key, and the table entry, keeping only the low 16 bits.
                    output[i] = (char) ((int) (((long) product) ^ (((long) i) * key) ^ ((long) chars[start + i])));
                    lastValue = (seed + 91) % 128;
                }
                return new String(output);
            }

            @Override
            public String toString() {
                int i = lastValue;
                int i1 = (i & 2) + (i | 2) - 1;
                seed = i1 % 128;
                // i1 works out to lastValue + 1. An odd i1 gives 73 characters and an even one
                // gives 78; for example, lastValue 1 gives i1 2 and so 78. The resulting string is
                // interned.
                return buildText(0, i1 % 2 != 0 ? 73 : 78, '\u1e49').intern();
            }

            /**
             * Returns a new ApiService on every call; none is cached.
             */
            public ApiService newHandler() {
                ApiService apiService = new ApiService();
                int i = lastValue;
                int i1 = (i & 0x7b) - ~-(-(i | 0x7b)) - 1;
                seed = i1 % 128;
                if (i1 % 2 != 0) {
                    throw null;
                }
                return apiService;
            }
        }

        /**
         * Each call creates a new TextBuilder and advances the outer counters.
         */
        public static TextBuilder newTextBuilder() {
            TextBuilder textBuilder = new TextBuilder();
            int i = lastValue;
            int i1 = i & 0x59;
            int i2 = i ^ 0x59 | i1;
            seed = ((i1 & i2) + (i2 | i1)) % 128;
            return textBuilder;
        }
    }
}
