/*
 * Declares a Retrofit POST endpoint and the PaymentCall request that uses it. enqueueCall looks up
 * the PaymentApi service, builds the URL and headers, and enqueues the JSON body. Its outcome
 * reaches a CardCallback: a successful HTTP status calls onComplete, while an error status or a
 * transport failure is turned into a Failure and passed to onError. TextDecoder turns enciphered
 * strings back into text with a pair-wise cipher.
 */
package app.payment3;

import java.util.Map;

import core.BaseRequest2;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaymentApi {

    @POST
    Call<JSONObject> postRequest(@Url String str, @HeaderMap Map<String, String> map, @Body JSONObject jsonObject);

    /**
     * firstKeyword1 and secondKeyword1 are static, so every PaymentCall and both static bridges
     * below advance the same pair of counters.
     */
    public static class PaymentCall extends BaseRequest2 {
        private static int firstKeyword1 = 1;
        private static int secondKeyword1 = 0;

        public static class TextDecoder {
            private static int firstKeyword = 1;
            private static int secondKeyword = 0;
            /**
             * Фиксированные ключи шифра строк
             */
            private static final char key3 = 14156;
            private static final char key2 = 43787;
            private static final char key1 = 11194;
            private static final char key4 = 4748;

            /**
             * Decrypts the input two chars at a time through TeaCipher.decryptPairs with the four
             * fixed keys, keeping each pair at its original index, so the input length must be
             * even. The first decrypted char gives the text length, and the text is read from
             * index 1; e.g. a first char of 5 yields the chars at indexes 1 to 5, and anything
             * after them is ignored. That length must not exceed the decrypted length minus one.
             */
            private static String decode(String encoded) {
                secondKeyword = (firstKeyword + 19) % 128;
                char[] s;
                if (encoded != null) {
                    s = encoded.toCharArray();
                } else {
                    s = (char[]) null;
                }
                char[] cipherArray = s;
                char[] resArray = new char[cipherArray.length];
                // One two-char buffer is reused for each pair, because decryptPairs writes its
                // result back into the array it is given.
                char[] cipher2 = new char[2];
                for (int i = 0; i < cipherArray.length; i += 2) {
                    secondKeyword = (firstKeyword + 1) % 128;
                    cipher2[0] = cipherArray[i];
                    cipher2[1] = cipherArray[i + 1];
                    TeaCipher.decryptPairs(cipher2, key1, key2, key3, key4);
                    resArray[i] = cipher2[0];
                    resArray[i + 1] = cipher2[1];
                }
                char[] decoded = resArray;
                // Первый символ хранит длину результата
                char resultLength = decoded[0];
                int plaintLength = resultLength;
                String resultStr = new String(decoded, 1, plaintLength);
                return resultStr;
            }

            @Override
            public String toString() {
                // (a & b) + (a | b) equals a + b, so bValue is firstKeyword + 117.
                int bValue = (firstKeyword & 0x75) + (firstKeyword | 0x75);
                secondKeyword = bValue % 128;
                // intern makes equal decoded results share one String instance.
                String plain = decode("").intern();
                firstKeyword = (secondKeyword + 111) % 128;
                return plain;
            }

            /**
             * Returns a new PaymentCall on each call and reads none of this decoder's state.
             */
            public PaymentCall newCall() {
                PaymentCall call = new PaymentCall();
                int incVal = (((secondKeyword & 0x13) << 1) + (secondKeyword ^ 0x13)) % 128;
                firstKeyword = incVal;
                return call;
            }
        }

        public static TextDecoder newDecoder() {
            TextDecoder decoder = new TextDecoder();
            int state = secondKeyword1;
            // Xor plus doubled-and is addition, so sum is secondKeyword1 + 19; with 0 it is 19,
            // which becomes firstKeyword1.
            int sum = (state ^ 0x13) + ((state & 0x13) << 1);
            firstKeyword1 = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return decoder;
        }

        public void enqueueCall(CardCallback callback, JSONObject jsonObject) {
            // The labelled block lets the ApiException path skip the success-path counter update
            // while still reaching the final update after the block.
            request: {
                try {
                    // If looking up the service or building the URL or headers throws
                    // ApiException, no request is sent and onError runs on the calling thread.
                    // Otherwise the URL comes from describeException with CardModel.PAYMENT, and
                    // the headers are derived from the same JSON object that is sent as the body.
                    ServiceLocator.getAppConfig()
                            .getServiceChecked(PaymentApi.class)
                            .postRequest(this.describeException(CardModel.PAYMENT), this.buildHeadersFromComponents(jsonObject), jsonObject)
                            .enqueue(new Callback<JSONObject>() {
                                private static int secondKeyword;
                                private static int firstKeyword = 1;

                                @Override
                                public void onFailure(Call<JSONObject> call, Throwable throwable) {
                                    int state = firstKeyword;
                                    int sum = ((state | 0x56) << 1) - (state ^ 0x56) - 1;
                                    secondKeyword = sum % 128;
                                    int parity = sum % 2;
                                    callback.onError(PaymentCall.mapError(PaymentCall.this, throwable));
                                    if (parity != 0) {
                                        throw null;
                                    }
                                }

                                @Override
                                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                    int state = firstKeyword;
                                    secondKeyword = ((state ^ 0x61) + ((state & 0x61) << 1)) % 128;
                                    // isSuccessful holds only for HTTP codes 200 to 299; in that
                                    // case only completion is signalled and the body is not passed
                                    // on.
                                    if (response.isSuccessful()) {
                                        int current = firstKeyword;
                                        int sum = (current ^ 0x37) + ((current & 0x37) << 1);
                                        secondKeyword = sum % 128;
                                        if (sum % 2 != 0) {
                                            callback.onComplete();
                                            int trap = 63 / 0;
                                        } else {
                                            callback.onComplete();
                                        }
                                    } else {
                                        // Any other status, e.g. 404 or 500, is converted by send
                                        // on the enclosing call and reported as an error.
                                        callback.onError(PaymentCall.execute(PaymentCall.this, response));
                                        int current = firstKeyword;
                                        secondKeyword = ((current & 0x5f) + (current | 0x5f)) % 128;
                                    }
                                    int current = firstKeyword;
                                    int sum = (current ^ 0xe) + ((current & 0xe) << 1) - 1;
                                    secondKeyword = sum % 128;
                                    if (sum % 2 != 0) {
                                        throw null;
                                    }
                                }
                            });
                } catch (ApiException e) {
                    // Maps the lookup failure with the same toFailure used for transport errors,
                    // so callers see one Failure type on both paths.
                    callback.onError(this.toFailure(e));
                    break request;
                }
                int state = firstKeyword1;
                int combined = state | 0x3b;
                secondKeyword1 = Arithmetic.BitOps.nextCounter(combined << 1, ~-(~(state & 0x3b) & combined), 1, 128);
            }
            int state = firstKeyword1;
            int sum = (state ^ 0x6d) - ~((state & 0x6d) << 1) - 1;
            secondKeyword1 = sum % 128;
            if (sum % 2 != 0) {
                int trap = 19 / 0;
            }
        }

        /**
         * Static bridge that lets the anonymous callback reach send on a given PaymentCall; it
         * returns the Failure built from the error response.
         */
        public static Failure execute(PaymentCall instance, Response response2) {
            int state = secondKeyword1;
            int both = state & 0x45;
            int either = (state | 0x45) & ~both;
            int carry = -(-(both << 1));
            int sum = ((either | carry) << 1) - (either ^ carry);
            firstKeyword1 = sum % 128;
            if (sum % 2 == 0) {
                instance.send(response2);
                throw null;
            }
            return instance.send(response2);
        }

        /**
         * Static bridge from a throwable to a Failure through toFailure on the given call.
         */
        public static Failure mapError(PaymentCall instance, Throwable throwable) {
            int state = firstKeyword1;
            int both = state & 0x69;
            int combined = -(-(state ^ 0x69 | both));
            secondKeyword1 = ((both ^ combined) + ((combined & both) << 1)) % 128;
            Failure temp = instance.toFailure(throwable);
            int next = firstKeyword1 + 41;
            secondKeyword1 = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return temp;
        }
    }

}
