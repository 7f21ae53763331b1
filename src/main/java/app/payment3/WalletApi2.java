/*
 * Declares a Retrofit service with one POST call whose URL, headers and JSON body are all supplied
 * per call and whose response comes back as a raw ResponseBody. WalletRequest resolves that
 * service from ServiceLocator and sends a body to the endpoint derived from CardModel.ENDPOINT,
 * with headers built from the same body. The call runs asynchronously and reports to a
 * ResultListener3. A successful HTTP response calls onComplete, while a failed call or an error
 * response passes a Failure to onResult. Decoder is a small factory for WalletRequest that also
 * decodes an encrypted literal.
 */
package app.payment3;

import core.BaseRequest2;

import java.util.Map;

import org.json.JSONObject;

import arith.ModMath;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WalletApi2 {

    @POST
    Call<ResponseBody> postRequest(
            @Url String endpoint,
            @HeaderMap Map<String, String> headers,
            @Body JSONObject body
    );

    class WalletRequest extends BaseRequest2 {
        // Control-flow counters
        private static int flowState;
        private static int flowStep = 1;

        /**
         * Static factory for Decoder that also steps the request counters.
         */
        public static Decoder createDecoder() {
            Decoder decoder = new Decoder();
            int i = flowStep + 126;
            flowState = (~i + (i << 1)) % 128;
            return decoder;
        }

        /**
         * Maps a transport error to a Failure through the request's own toFailure.
         */
        public static Failure errorResult(WalletRequest walletRequest, Throwable th) {
            int i = flowState + 125;
            flowStep = i % 128;
            int i2 = i % 2;
            Failure failure = walletRequest.toFailure(th);
            if (i2 == 0) {
                int i3 = 74 / 0;
            }
            return failure;
        }

        /**
         * Turns an unsuccessful HTTP response into a Failure through sendRaw.
         */
        public static Failure responseResult(WalletRequest walletRequest, Response response2) {
            int i = flowState;
            flowStep = ModMath.differenceMod(i & 0x19, ~(i | 0x19), 1, 128);
            Failure sendRaw = walletRequest.sendRaw(response2);
            flowStep = (flowState + 123) % 128;
            return sendRaw;
        }

        public void sendRequest(ResultListener3 listener, JSONObject body) {
            send: {
                try {
                    // An ApiException thrown while resolving the service or building the call is
                    // caught below before any request is sent.
                    ServiceLocator.getAppConfig()
                            .getServiceChecked(WalletApi2.class)
                            .postRequest(describeException(CardModel.ENDPOINT), buildHeadersFromComponents(body), body)
                            .enqueue(new Callback<ResponseBody>() {
                                // Counters owned by this callback class and separate from
                                // WalletRequest's pair.
                                private static int callbackStep = 1;
                                private static int callbackState;

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    int i3 = callbackState;
                                    int i4 = i3 & 0x13;
                                    int i5 = ((i3 ^ 0x13 | i4) << 1) - ((i3 | 0x13) & ~i4);
                                    callbackStep = i5 % 128;
                                    int i6 = i5 % 2;
                                    listener.onResult(errorResult(WalletRequest.this, t));
                                    if (i6 == 0) {
                                        throw null;
                                    }
                                    int i7 = callbackStep;
                                    callbackState = ((i7 & 0x11) + (i7 | 0x11)) % 128;
                                }

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    int i3 = callbackStep;
                                    int i4 = i3 & 0x3d;
                                    callbackState = ModMath.differenceMod(i4, ~(i3 ^ 0x3d | i4), 1, 128);
                                    // isSuccessful covers HTTP 200 to 299. Those codes signal
                                    // completion with no payload, and any other code becomes a
                                    // Failure built from the response.
                                    if (response.isSuccessful()) {
                                        int i5 = callbackState;
                                        int i6 = (i5 ^ 0x29) + ((i5 & 0x29) << 1);
                                        callbackStep = i6 % 128;
                                        if (i6 % 2 == 0) {
                                            listener.onComplete();
                                            throw null;
                                        }
                                        listener.onComplete();
                                    } else {
                                        listener.onResult(responseResult(WalletRequest.this, response));
                                        int i5 = callbackState;
                                        int i6 = i5 & 0x6f;
                                        callbackStep = ModMath.differenceMod(i6, ~-(-(i5 ^ 0x6f | i6)), 1, 128);
                                    }
                                    int i5 = callbackStep;
                                    int i6 = ((i5 | 0x6a) << 1) - (i5 ^ 0x6a) - 1;
                                    callbackState = i6 % 128;
                                    if (i6 % 2 != 0) {
                                        throw null;
                                    }
                                }
                            });
                } catch (ApiException e) {
                    // Reports the error through the same onResult path as request failures, then
                    // leaves the labeled block and skips the counter step that follows a
                    // successful enqueue.
                    listener.onResult(toFailure(e));
                    break send;
                }
                int i = flowState;
                int i1 = i ^ 0x11;
                int i2 = -(-((i & 0x11) << 1));
                flowStep = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
            }
            int i = flowStep + 125;
            flowState = i % 128;
            if (i % 2 != 0) {
                int i1 = 51 / 0;
            }
        }

        /**
         * Holds its own key characters for decode and serves as a factory for WalletRequest.
         */
        public static class Decoder {
            private static char key3 = '\ud233';
            private static char key4 = '\u3800';
            private static int flowState;
            private static char key2 = '\u66de';
            private static char key1 = '\u65af';
            private static int flowStep = 1;

            // Decodes an encrypted string literal pair by pair.
            private static String decode(String str) {
                char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
                char[] cArr = new char[charArray.length];
                char[] cArr2 = new char[2];
                int i2 = 0;
                // Same pairwise scheme as decoding elsewhere: each two chars are decrypted in
                // place with this class's keys, the first result char gives the length, and the
                // text starts at index 1.
                while (i2 < charArray.length) {
                    flowState = (flowStep + 13) % 128;
                    cArr2[0] = charArray[i2];
                    int i3 = i2 + 1;
                    cArr2[1] = charArray[i3];
                    TeaCipher.decryptPairs(cArr2, key1, key2, key3, key4);
                    cArr[i2] = cArr2[0];
                    cArr[i3] = cArr2[1];
                    i2 += 2;
                    flowStep = (flowState + 89) % 128;
                }
                char c = cArr[0];
                return new String(cArr, 1, c);
            }

            @Override
            public String toString() {
                int step = flowStep;
                int i = ((step | 1) << 1) - (step ^ 1);
                flowState = i % 128;
                int i1 = i % 2;
                String b2 = decode("");
                if (i1 != 0) {
                    b2.intern();
                    throw null;
                }
                String s1 = b2.intern();
                int i2 = flowState;
                flowStep = (-2 - ~((i2 & 0x1a) + (i2 | 0x1a))) % 128;
                return s1;
            }

            /**
             * Creates a new WalletRequest on each call.
             */
            public WalletRequest createRequest() {
                WalletRequest walletRequest = new WalletRequest();
                flowStep = (flowState + 81) % 128;
                return walletRequest;
            }

        }
    }
}
