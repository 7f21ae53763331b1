package app.payment3;

import java.util.Map;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseCallback implements Callback<JSONObject> {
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
                    int quotient1 = IntMath2.quotient(c2, c);
                    int remainder1 = IntMath2.remainder(c2, c);
                    int quotient2 = IntMath2.quotient(c3, c);
                    int remainder2 = IntMath2.remainder(c3, c);
                    if (remainder1 == remainder2) {
                        int wrapIndex = IntMath2.wrapIndex(quotient1, c);
                        int wrapIndex2 = IntMath2.wrapIndex(quotient2, c);
                        int index = IntMath2.multiplyAdd(wrapIndex, remainder1, c);
                        int index2 = IntMath2.multiplyAdd(wrapIndex2, remainder2, c);
                        cArr[i2] = values2[index];
                        cArr[next] = values2[index2];
                    } else if (quotient1 == quotient2) {
                        switchCache = (switchProbe + 13) % 128;
                        int wrapIndex3 = IntMath2.wrapIndex(remainder1, c);
                        int wrapIndex4 = IntMath2.wrapIndex(remainder2, c);
                        int index = IntMath2.multiplyAdd(quotient1, wrapIndex3, c);
                        int index2 = IntMath2.multiplyAdd(quotient2, wrapIndex4, c);
                        cArr[i2] = values2[index];
                        cArr[next] = values2[index2];
                    } else {
                        int index = IntMath2.multiplyAdd(quotient1, remainder2, c);
                        int index2 = IntMath2.multiplyAdd(quotient2, remainder1, c);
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
        new FailureTask(this, th).execute(this.callback.getHeaders());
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
                headers = this.callback.getHeaders();
                int i2 = switchProbe;
                switchCache = ((i2 ^ 83) + ((i2 & 83) << 1)) % 128;
            }
        } else {
            headers = StringHelper.lookupInterned(decodeText("", (byte) 39, 13), response.headers());
            if (headers == null) {
                headers = this.callback.getHeaders();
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
