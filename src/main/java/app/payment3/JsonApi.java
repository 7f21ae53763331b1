package app.payment3;

import core.BaseRequest2;

import java.util.Map;

import org.json.JSONObject;

import arith.BitOps;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.Callback;

public interface JsonApi {
    @POST
    Call<JSONObject> fetchJson(@Url String str, @HeaderMap Map<String, String> map, @Body JSONObject jSONObject);

    class JsonApiClient extends BaseRequest2 {
        private static int switchCache = 1;
        private static int switchProbe;

        public static KeyFactory2 newFactory() {
            KeyFactory2 keyFactory = new KeyFactory2();
            int i = switchProbe;
            switchCache = ((i & 121) + (i | 121)) % 128;
            return keyFactory;
        }

        public static Failure mapError(JsonApiClient jsonApiClient, Throwable th) {
            int i = switchCache;
            int i1 = i & 71;
            int i2 = (i ^ 71) | i1;
            switchProbe = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
            Failure failure = jsonApiClient.toFailure(th);
            int i3 = switchCache;
            int i4 = (i3 & 75) + (i3 | 75);
            switchProbe = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            return failure;
        }

        public static Failure mapResponse(JsonApiClient jsonApiClient, Response response2) {
            int i = switchCache;
            int i1 = i & 85;
            int i2 = (i | 85) & ~i1;
            int i3 = i1 << 1;
            int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
            switchProbe = i4 % 128;
            if (i4 % 2 != 0) {
                jsonApiClient.send(response2);
                throw null;
            }
            Failure failure = jsonApiClient.send(response2);
            int i5 = switchProbe;
            int i6 = i5 ^ 105;
            int i7 = (i5 & 105) << 1;
            int i8 = (i6 & i7) + (i7 | i6);
            switchCache = i8 % 128;
            if (i8 % 2 == 0) {
                throw null;
            }
            return failure;
        }

        public static Failure mapFailure(JsonApiClient jsonApiClient, Throwable th) {
            int i = switchCache + 5;
            switchProbe = i % 128;
            if (i % 2 != 0) {
                jsonApiClient.toFailure(th);
                throw null;
            }
            Failure failure = jsonApiClient.toFailure(th);
            int i2 = switchProbe;
            switchCache = ((i2 ^ 109) + ((i2 & 109) << 1)) % 128;
            return failure;
        }

        public void execute(ResponseCallback3 workerOrderResponseCallback, JSONObject jSONObject) {
            applyDefaultRequest(workerOrderResponseCallback);
            try {
                ServiceLocator.getAppConfig().getServiceChecked(JsonApi.class).fetchJson(describeException(CardModel.ENDPOINT_PATH), mergeHeaders(jSONObject, workerOrderResponseCallback.getParameters()), jSONObject).enqueue(new ResponseCallback(this, workerOrderResponseCallback));
                int i = switchCache;
                switchProbe = (((i | 37) << 1) - (i ^ 37)) % 128;
            } catch (ApiException e) {
                new Task() {
                    private static int x = 1;
                    private static int y;

                    @Override
                    public void run() {
                        int i = y;
                        x = BitOps.combine(((i ^ 45) | (i & 45)) << 1, ~-((~i & 45) | (i & ~45)), 1, 128);
                        workerOrderResponseCallback.onFailure(JsonApiClient.mapFailure(JsonApiClient.this, e));
                        int i1 = y;
                        int i2 = (i1 | 57) << 1;
                        int i3 = -((~i1 & 57) | (i1 & ~57));
                        x = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
                    }
                }.execute(workerOrderResponseCallback.getParameters());
            }
            int i2 = switchProbe;
            int i3 = i2 ^ 93;
            int i4 = ((i2 & 93) | i3) << 1;
            int i5 = -i3;
            int i6 = (i4 & i5) + (i4 | i5);
            switchCache = i6 % 128;
            if (i6 % 2 == 0) {
                throw null;
            }
        }

        public static class KeyFactory2 {
            private static long key = -276995485727061507L;
            private static int switchCache = 1;
            private static int switchProbe;

            public KeyFactory2() {
            }

            // Decodes an obfuscated string constant.
            private static String decodeString(String string) {
                Object source = string;
                int i = switchCache + 27;
                int i1 = i % 128;
                switchProbe = i1;
                if (i % 2 != 0) {
                    throw null;
                }
                if (string != null) {
                    i1 += 103;
                    switchCache = i1 % 128;
                    source = string.toCharArray();
                }
                char[] charArray = (char[]) source;
                char[] decoded = CharShuffler.shuffleByMask(key, charArray);
                switchProbe = (switchCache + 103) % 128;
                for (int i2 = 4; i2 < decoded.length; i2++) {
                    decoded[i2] = (char) (decoded[i2] ^ decoded[i2 % 4] ^ (i2 - 4) * key);
                }
                return new String(decoded, 4, decoded.length - 4);
            }

            @Override
            public String toString() {
                int i = switchProbe;
                int i1 = i & 47;
                switchCache = (i1 + ((i ^ 47) | i1)) % 128;
                String intern = decodeString("").intern();
                int i2 = switchCache;
                int i3 = i2 & 21;
                int i4 = (i2 ^ 21) | i3;
                int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
                switchProbe = i5 % 128;
                if (i5 % 2 != 0) {
                    int i6 = 67 / 0;
                }
                return intern;
            }

            public JsonApiClient createOuter() {
                JsonApiClient jsonApiClient = new JsonApiClient();
                int i = switchProbe;
                int i1 = (i & 42) + (i | 42) - 1;
                switchCache = i1 % 128;
                if (i1 % 2 == 0) {
                    throw null;
                }
                return jsonApiClient;
            }
        }
    }

    static class ResponseCallback implements Callback<JSONObject> {
        private static char aChar = '\u0004';
        private static int switchCache;
        private static int switchProbe = 1;
        private static char[] values = {};
        final JsonApi.JsonApiClient client;
        final ResponseCallback3 callback;

        public ResponseCallback(JsonApi.JsonApiClient jsonApiClient, ResponseCallback3 workerOrderResponseCallback) {
            this.client = jsonApiClient;
            this.callback = workerOrderResponseCallback;
        }

        // Decodes an obfuscated string constant, two characters at a time.
        private static String decodeText(String str, byte b, int i) {
            switchProbe = (switchCache + 75) % 128;
            char[] charArray = str != null ? str.toCharArray() : null;
            char[] values2 = values;
            char c = aChar;
            char[] cArr = new char[i];
            if (i % 2 != 0) {
                i--;
                cArr[i] = (char) (charArray[i] - b);
                switchProbe = (switchCache + 87) % 128;
            }
            int i2 = 1;
            if (i > 1) {
                int i3 = switchProbe + 75;
                switchCache = i3 % 128;
                if (i3 % 2 == 0) {
                    i2 = 0;
                }
                for (; i2 < i; i2 += 2) {
                    char c2 = charArray[i2];
                    int next = i2 + 1;
                    char c3 = charArray[next];
                    if (c2 == c3) {
                        cArr[i2] = (char) (c2 - b);
                        cArr[next] = (char) (c3 - b);
                    } else {
                        int quotient1 = IntMath.quotient(c2, c);
                        int remainder1 = IntMath.remainder(c2, c);
                        int quotient2 = IntMath.quotient(c3, c);
                        int remainder2 = IntMath.remainder(c3, c);
                        if (remainder1 == remainder2) {
                            int wrapIndex = IntMath.wrapIndex(quotient1, c);
                            int wrapIndex2 = IntMath.wrapIndex(quotient2, c);
                            int index = IntMath.multiplyAdd(wrapIndex, remainder1, c);
                            int index2 = IntMath.multiplyAdd(wrapIndex2, remainder2, c);
                            cArr[i2] = values2[index];
                            cArr[next] = values2[index2];
                        } else if (quotient1 == quotient2) {
                            switchCache = (switchProbe + 13) % 128;
                            int wrapIndex3 = IntMath.wrapIndex(remainder1, c);
                            int wrapIndex4 = IntMath.wrapIndex(remainder2, c);
                            int index = IntMath.multiplyAdd(quotient1, wrapIndex3, c);
                            int index2 = IntMath.multiplyAdd(quotient2, wrapIndex4, c);
                            cArr[i2] = values2[index];
                            cArr[next] = values2[index2];
                        } else {
                            int index = IntMath.multiplyAdd(quotient1, remainder2, c);
                            int index2 = IntMath.multiplyAdd(quotient2, remainder1, c);
                            cArr[i2] = values2[index];
                            cArr[next] = values2[index2];
                            switchProbe = (switchCache + 75) % 128;
                        }
                    }
                }
            }
            return new String(cArr);
        }

        @Override
        public void onFailure(Call<JSONObject> call, Throwable th) {
            new FailureTask(this, th).execute(this.callback.getParameters());
            switchProbe = (switchCache + 45) % 128;
        }

        @Override
        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            Map<String, String> headers;
            int i = switchCache;
            int i1 = (i ^ 9) + ((i & 9) << 1);
            switchProbe = i1 % 128;
            if (i1 % 2 == 0) {
                headers = StringHelper.lookupInterned(decodeText("", (byte) 75, 118), response.headers());
                if (headers == null) {
                    headers = this.callback.getParameters();
                    int i2 = switchProbe;
                    switchCache = ((i2 ^ 83) + ((i2 & 83) << 1)) % 128;
                }
            } else {
                headers = StringHelper.lookupInterned(decodeText("", (byte) 39, 13), response.headers());
                if (headers == null) {
                    headers = this.callback.getParameters();
                    int i2 = switchProbe;
                    switchCache = ((i2 ^ 83) + ((i2 & 83) << 1)) % 128;
                }
            }
            new SuccessTask(this, response).execute(headers);
            int i3 = switchProbe;
            int i4 = i3 & 81;
            int i5 = ((i3 | 81) & ~i4) + (i4 << 1);
            switchCache = i5 % 128;
            if (i5 % 2 != 0) {
                int i6 = 49 / 0;
            }
        }
    }

    static class SuccessTask extends Task {
        private static int switchCache = 1;
        private static int switchProbe;
        final ResponseCallback parent;
        final Response response;

        public SuccessTask(ResponseCallback responseCallback, Response response) {
            this.parent = responseCallback;
            this.response = response;
        }

        @Override
        public void run() {
            switchProbe = (switchCache + 89) % 128;
            if (this.response.isSuccessful()) {
                int i = switchCache;
                int i1 = i ^ 93;
                int i2 = (i & 93) << 1;
                switchProbe = ((i1 & i2) + (i2 | i1)) % 128;
                this.parent.callback.onSuccess();
                switchCache = (switchProbe + 39) % 128;
            } else {
                this.parent.callback.onFailure(JsonApi.JsonApiClient.mapResponse(this.parent.client, this.response));
                int i = switchProbe;
                int i1 = i ^ 37;
                int i2 = ((i & 37) | i1) << 1;
                int i3 = -i1;
                switchCache = ((i2 & i3) + (i2 | i3)) % 128;
            }
            int i = switchProbe;
            int i1 = i & 73;
            switchCache = (i1 + ((i ^ 73) | i1)) % 128;
        }
    }

    static class FailureTask extends Task {
        private static int switchCache = 1;
        private static int switchProbe;
        final ResponseCallback parent;
        final Throwable error;

        public FailureTask(ResponseCallback responseCallback, Throwable th) {
            this.parent = responseCallback;
            this.error = th;
        }

        @Override
        public void run() {
            int i = switchProbe + 3;
            switchCache = i % 128;
            if (i % 2 == 0) {
                this.parent.callback.onFailure(JsonApi.JsonApiClient.mapError(this.parent.client, this.error));
                int i1 = 70 / 0;
            } else {
                this.parent.callback.onFailure(JsonApi.JsonApiClient.mapError(this.parent.client, this.error));
            }
        }
    }
}
