/*
 * Declares a Retrofit POST endpoint that takes a URL, a header map and a JSON body, plus a client
 * that sends one such request asynchronously and reports the outcome to a ResultHandler2. execute
 * resolves the path, returns early when isThrottled reports true, then enqueues the call. The
 * callback records the status code before converting the response. Error responses go through
 * send, successful ones through requestJson, with a ResponseException turned into its failure,
 * while transport errors and setup exceptions go through toFailure.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.Map;

import org.json.JSONObject;
import core.BaseRequest2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService7 {
    @POST
    Call<ResponseBody> postJson(@Url String url, @HeaderMap Map<String, String> headers, @Body JSONObject body);

    public static class ApiClient extends BaseRequest2 {
        public static Builder builder() {
            return new Builder();
        }

        /**
         * When the path is throttled this returns without calling the handler. Otherwise the
         * handler is called once, from the callback or from the catch below.
         */
        public void execute(ResultHandler2 handler, JSONObject body) {
            try {
                String path = this.describeException(CardModel.SERVICE_ENDPOINT);
                // Nothing to send when the check reports true.
                if (this.isThrottled(path, null)) {
                    return;
                }
                ServiceLocator.getAppConfig().getService(ApiService7.class).postJson(path, this.buildHeadersFromComponents(body), body).enqueue(new Callback<ResponseBody>(){

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The status is saved before branching, so both successful and error
                        // responses are recorded. A transport failure in onFailure has no status
                        // and records nothing.
                        ApiClient.this.saveCacheEntry(path, response.code(), null);
                        if (!response.isSuccessful()) {
                            handler.handle(ApiClient.this.send(response));
                        } else {
                            try {
                                handler.handle(ApiClient.this.requestJson(response));
                            }
                            catch (ResponseException responseException) {
                                handler.handle(responseException.getFailure());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        handler.handle(ApiClient.this.toFailure(throwable));
                    }
                });
            }
            catch (RuntimeException cardException) {
                // This catches only runtime exceptions thrown on the calling thread before enqueue
                // returns, such as from path or header building.
                handler.handle(this.toFailure(cardException));
            }
        }

        public static class Builder {
            public ApiClient build() {
                return new ApiClient();
            }

            @Override
            public String toString() {
                return decodeString("", "", '\ua586', "", 87355568).intern();
            }

            private static long decodeKey = -1119014407113871338L;
            private static int decodeSalt;
            private static char decodeMask;

            private static String decodeString(String data, String key, char keyMask, String state, int stateOffset) {
                char[] stateChars = state != null ? state.toCharArray() : null;
                char[] keyChars = key != null ? key.toCharArray() : null;
                char[] dataChars = data != null ? data.toCharArray() : null;
                char[] mixedKey = (char[])keyChars.clone();
                char[] mixedState = (char[])stateChars.clone();
                // The key and state are cloned first, so these in-place changes and the later
                // mixChars calls never alter the caller's arrays.
                mixedKey[0] = (char)(keyMask ^ mixedKey[0]);
                mixedState[2] += (char)stateOffset;
                int length = dataChars.length;
                char[] result = new char[length];
                int index = 0;
                while (index < length) {
                    CharMixer.mixChars(mixedKey, mixedState, index);
                    // mixChars updates the key and state for each index. The output char is then
                    // the data char XORed with key slot (index + 3) % 4 and the three static
                    // fields, so only key slots 0 to 3 are read.
                    result[index] = (char)(dataChars[index] ^ mixedKey[(index + 3) % 4] ^ decodeKey ^ decodeSalt ^ decodeMask);
                    ++index;
                }
                return new String(result);
            }
        }

    }

}
