package app.payment3;

import java.util.Map;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the HTTP result back to the request's handler through a task.
 */
class RequestCallback implements Callback<JSONObject> {
    private static long decodeKey = -4293954190574212423L;
    private static int counterA = 1;
    private static int counterB = 0;
    final RemoteApi4.RequestHandler outer;
    final FailureHandler handler;

    public RequestCallback(RemoteApi4.RequestHandler outer, FailureHandler handler) {
        this.outer = outer;
        this.handler = handler;
    }
    
    @Override
    public void onFailure(Call<JSONObject> call, Throwable error) {
        new ErrorTask(this, error).execute(handler.getHeaders());
        int seed = counterA;
        int step = (seed ^ 0x5b) + ((seed & 0x5b) << 1);
        counterB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }
    
    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        int seed = counterB;
        int common = seed & 0x4b;
        int exclusive = (seed | 0x4b) & ~common;
        int carry = -(-(common << 1));
        int step = (exclusive & carry) + (exclusive | carry);
        counterA = step % 128;
        if (step % 2 == 0) {
            ConfigLoader.fromJson(response.headers()
                    .getHeader(decodeString("")
                    .intern()));
            throw null;
        }
        Headers2 responseHeaders = response.headers();
        Map headers = StringHelper.lookupInterned(decodeString(""),
                responseHeaders);
        if (headers == null) {
            headers = handler.getHeaders();
            int current = counterB;
            int either = current | 5;
            int doubled = either << 1;
            int negated = -(~(current & 5) & either);
            counterA = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        }
        new SuccessTask(this, response).execute(headers);
        int current = counterB;
        counterA = Arith.Ops.sumMod(current & 0x10, current | 0x10, 1, 128);
    }
    
    private static String decodeString(String encoded) {
        counterB = (counterA + 87) % 128;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = CharShuffler.shuffleByMask(decodeKey, chars);
        for (int index = 4; index < decoded.length; index++) {
            counterA = (counterB + 55) % 128;
            decoded[index] = (char) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * decodeKey);
        }
        String result = new String(decoded, 4, decoded.length - 4);
        counterA = (counterB + 77) % 128;
        return result;
    }
}
