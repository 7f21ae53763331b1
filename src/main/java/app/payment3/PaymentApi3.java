/*
 * Declares a Retrofit service with a single POST call whose URL, headers and body are all supplied
 * per call, plus ApiCall, which sends one such request and reports the outcome. A caller builds an
 * ApiCall through Builder or the constructor, then calls execute, which sets up the session from
 * BaseRequest2, enqueues the POST and returns at once. The enqueued callback later routes a
 * transport error, a non-2xx response, an unparseable body or a parsed JSON result to the
 * ServiceCallback, always with the endpoint and URL. Static helpers let the anonymous callback
 * reach the inherited conversion methods, and every step updates class-wide counters modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import java.util.Map;
import org.json.JSONObject;
import util.BitOps;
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

public interface PaymentApi3 {
    @POST
    Call<ResponseBody> post(@Url String str, @HeaderMap Map<String, String> map, @Body RequestBody requestBody2);

    /**
     * Holds only a URL of its own; session data, endpoint and response conversion come from
     * BaseRequest2.
     */
    public static class ApiCall extends BaseRequest2 {
        private static int flowSeed = 0;
        private static int flowState = 1;
        private String url;

        public static class Builder {
            /**
             * Used by decode as a term XORed into every output character.
             */
            private static long hashSeed = -2664273099182088884L;
            private static int builderSeed = 1;
            private static int builderState = 0;
            private String url;

            // Decodes an obfuscated string constant.
            private static String decode(String obfuscated) {
                Object source = obfuscated;
                if (obfuscated != null) {
                    builderState = (builderSeed + 9) % 128;
                    source = obfuscated.toCharArray();
                }
                char[] chars = (char[]) source;
                // The first character is the key and is not part of the output, so the result is
                // one character shorter than the input.
                char key = chars[0];
                int count = chars.length;
                char[] decoded = new char[count - 1];
                int i = 1;
                while (i < chars.length) {
                    int step = builderState + 33;
                    builderSeed = step % 128;
                    if (step % 2 != 0) {
                        // On this path character i becomes chars[i] ^ i * key ^ hashSeed,
                        // truncated to a char, and is written one slot to the left; character 1
                        // lands in slot 0.
                        decoded[i - 1] = (char) (chars[i] ^ i * key ^ hashSeed);
                        i++;
                    } else {
                        decoded[i] = (char) ((chars[i] | i * key) / hashSeed);
                        i += 36;
                    }
                }
                String s = new String(decoded);
                builderState = (builderSeed + 75) % 128;
                return s;
            }

            /**
             * Stores the URL and returns the same builder so calls can be chained.
             */
            public Builder setUrl(String url2) {
                int state = builderState;
                int i4 = -2 - ~((state ^ 0x2a) + ((state & 0x2a) << 1));
                int i2 = i4 % 128;
                builderSeed = i2;
                int i3 = i4 % 2;
                this.url = url2;
                if (i3 == 0) {
                    int i5 = 62 / 0;
                }
                builderState = BitOps.shiftMix((i2 | 0x30) << 1, i2 ^ 0x30, -1, 128);
                return this;
            }

            /**
             * Passes the stored URL, which may still be null if setUrl was never called.
             */
            public ApiCall build() {
                ApiCall api = new ApiCall(this.url);
                int i5 = builderSeed;
                builderState = BitOps.subMix(i5 & 0x4c, i5 | 0x4c, -1, 128);
                return api;
            }

            @Override
            public String toString() {
                // Builds a decoded prefix plus the URL, then joins it with a second decoded
                // constant through TextUtil.concat.
                StringBuilder sb = new StringBuilder()
                        .append(decode("").intern()).append(this.url);
                String sb2 = TextUtil.concat(decode(""), sb);
                int i = builderState + 43;
                builderSeed = i % 128;
                if (i % 2 == 0) {
                    int i2 = 41 / 0;
                }
                return sb2;
            }
        }

        public static Builder builder() {
            Builder builder = new Builder();
            int state = flowState;
            int i1 = state & 0x45;
            int i2 = state | 0x45;
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            flowSeed = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 90 / 0;
            }
            return builder;
        }

        /**
         * The URL is stored as given; execute later overwrites it.
         */
        public ApiCall(String url2) {
            this.url = url2;
        }

        public void execute(String vadRef, String deviceId, String packageName, CardDetails vadInfo, ServiceCallback serviceCallback, JSONObject requestBody) {
            // Session setup must come first, since the request headers and endpoint are built from
            // state that BaseRequest2 holds.
            super.initWithSession(vadRef, deviceId, vadInfo);
            // The packageName argument replaces the URL given at construction, so getUrl reports
            // it from here on.
            this.url = packageName;
            try {
                // The target address comes from describeException with CardModel.ENDPOINT_KEY, and
                // headers and body from buildHeadersFromComponents and readCache on the same JSON;
                // enqueue is asynchronous, so the outcome arrives later through the callback
                // below.
                ServiceLocator.getAppConfig().getService(PaymentApi3.class)
                        .post(describeException(CardModel.ENDPOINT_KEY), buildHeadersFromComponents(requestBody), readCache(requestBody))
                        .enqueue(new Callback<ResponseBody>() {
                    private static int stateSeed = 1;
                    private static int stateIndex = 0;

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        int j = stateIndex;
                        int mixed = (j ^ 0x5f | j & 0x5f) << 1;
                        int mixed2 = -(~j & 0x5f | j & ~0x5f);
                        int mixed3 = (mixed ^ mixed2) + ((mixed2 & mixed) << 1);
                        stateSeed = mixed3 % 128;
                        int parity = mixed3 % 2;
                        // A transport-level error, such as no connection, is turned into a Failure
                        // by toError and reported with the endpoint and current URL.
                        serviceCallback.onFailure(ApiCall.toError(ApiCall.this, t), ApiCall.this.getEndpoint(), ApiCall.this.getUrl());
                        if (parity == 0) {
                            throw null;
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int j = stateIndex;
                        int i4 = j & 0x6f;
                        int i5 = -(-(j ^ 0x6f | i4));
                        int mixed = (i4 ^ i5) + ((i5 & i4) << 1);
                        stateSeed = mixed % 128;
                        int parity = mixed % 2;
                        try {
                            // isSuccessful is true only for HTTP status 200 to 299; anything else
                            // goes to this_onFailure.
                            boolean successful = response.isSuccessful();
                            if (parity == 0) {
                                int i7 = 79 / 0;
                            }
                            if (!successful) {
                                this_onFailure(response);
                            } else {
                                int j2 = stateIndex;
                                int i8 = (j2 ^ 0x61 | j2 & 0x61) << 1;
                                int i9 = -(~j2 & 0x61 | j2 & ~0x61);
                                stateSeed = ((i8 ^ i9) + ((i9 & i8) << 1)) % 128;
                                // parseJson may throw ResponseException when the body cannot be
                                // read as JSON, and that case is reported through onFailure in the
                                // catch below.
                                serviceCallback.onSuccess(ApiCall.parseJson(ApiCall.this, response), ApiCall.this.getEndpoint(), ApiCall.this.getUrl());
                                int i10 = stateSeed;
                                int i11 = i10 & 0x3d;
                                stateIndex = (((i10 | 0x3d) & ~i11) + (i11 << 1)) % 128;
                                int i6 = stateSeed;
                                stateIndex = ((i6 ^ 0x25) + ((i6 & 0x25) << 1)) % 128;
                            }
                        } catch (ResponseException cause) {
                            // The failure is built from the same response through send, as for a
                            // non-2xx status.
                            serviceCallback.onFailure(ApiCall.parseResponse(ApiCall.this, response), ApiCall.this.getEndpoint(), ApiCall.this.getUrl());
                        }
                        int i6 = stateSeed;
                        int i7 = (i6 | 0x5d) << 1;
                        int i8 = -(~i6 & 0x5d | i6 & ~0x5d);
                        stateIndex = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                    }

                    // Reports an unsuccessful response to the service callback.
                    private void this_onFailure(Response<ResponseBody> response) {
                        serviceCallback.onFailure(ApiCall.parseBody(ApiCall.this, response), ApiCall.this.getEndpoint(), ApiCall.this.getUrl());
                        int j2 = stateIndex;
                        int i8 = j2 & 0x3d;
                        int i9 = j2 | 0x3d;
                        stateSeed = ((i8 & i9) + (i9 | i8)) % 128;
                        int i6 = stateSeed;
                        stateIndex = ((i6 ^ 0x25) + ((i6 & 0x25) << 1)) % 128;
                    }
                });
            } catch (CardException2 ex) {
                // Building the request can fail at once with CardException2; it is reported
                // synchronously and execute returns without enqueuing anything.
                serviceCallback.onFailure(toFailure(ex), getEndpoint(), getUrl());
                int j2 = flowSeed;
                flowState = (((j2 | 0x69) << 1) - (j2 ^ 0x69)) % 128;
                return;
            }
            int i = flowState;
            flowSeed = BitOps.addMix(i ^ 0x21, ~-(-((i & 0x21) << 1)), 1, 128);
            int j2 = flowSeed;
            flowState = (((j2 | 0x69) << 1) - (j2 ^ 0x69)) % 128;
        }

        /**
         * Returns the URL last stored by the constructor or by execute.
         */
        public String getUrl() {
            int j = flowSeed;
            int mixed = -2 - ~((j & 0x1e) + (j | 0x1e));
            flowState = mixed % 128;
            int parity = mixed % 2;
            String str = this.url;
            if (parity == 0) {
                int i = 6 / 0;
            }
            flowState = (-2 - ~((j & 0x54) + (j | 0x54))) % 128;
            return str;
        }

        /**
         * Static bridges like this one take the ApiCall explicitly so the anonymous callback can
         * call protected members of BaseRequest2; this one turns a non-2xx response into a Failure
         * through send.
         */
        static Failure parseBody(ApiCall apiCall, Response response) {
            int j = flowSeed;
            int i = (j | 0x4b) << 1;
            int i1 = -(j ^ 0x4b);
            flowState = ((i ^ i1) + ((i1 & i) << 1)) % 128;
            Failure failure = apiCall.send(response);
            flowSeed = (flowState + 95) % 128;
            return failure;
        }

        /**
         * Does the same conversion as parseBody, via send, but serves the case where the success
         * body could not be parsed.
         */
        static Failure parseResponse(ApiCall apiCall, Response response) {
            int i = flowSeed;
            flowState = (((i | 0x4b) << 1) - (i ^ 0x4b)) % 128;
            Failure failure = apiCall.send(response);
            int i2 = flowSeed;
            int i3 = i2 & 0x13;
            int i4 = (i2 ^ 0x13 | i3) << 1;
            int i5 = -((i2 | 0x13) & ~i3);
            flowState = ((i4 & i5) + (i5 | i4)) % 128;
            return failure;
        }

        /**
         * Wraps a transport Throwable into a Failure through toFailure.
         */
        static Failure toError(ApiCall apiCall, Throwable th) {
            int i = flowSeed;
            flowState = ((i & 0x23) + (i | 0x23)) % 128;
            Failure failure = apiCall.toFailure(th);
            int i4 = flowState + 7;
            flowSeed = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            return failure;
        }

        /**
         * Reads the response body as JSON through requestJson and passes its ResponseException on
         * to onResponse.
         */
        static JSONObject parseJson(ApiCall apiCall, Response response) throws ResponseException {
            int i = flowState;
            int i1 = i ^ 0x1b;
            int i3 = (i & 0x1b) << 1;
            flowSeed = ((i1 ^ i3) + ((i3 & i1) << 1)) % 128;
            JSONObject jSONObject = apiCall.requestJson(response);
            int i2 = flowSeed;
            flowState = BitOps.xorMix(i2 & 0x34, i2 | 0x34, 1, 128);
            return jSONObject;
        }
    }
}
