/*
 * Sends a card request as a Retrofit POST and reports the outcome to an EventCallback, either as a
 * Failure built from the response or exception or as a plain endpoint notice. sendWithCallback
 * first initialises the session through the base class, then builds path, headers and body and
 * enqueues the call; the anonymous callback routes each outcome through the static failure
 * helpers. Several static int counters are shared across these methods and advanced with modular
 * arithmetic; the parity of the new value chooses a branch, and some branches end in throw null,
 * which raises a NullPointerException.
 */
package app.payment3;

import core.BaseRequest2;
import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import util.Arithmetic;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RemoteApi2 {

    class CardResult extends BaseRequest2 {

        private static int stateSeed1 = 1, stateSeed2 = 0;

        public static class AppLog {

            /**
             * Builds a fresh CardResult; the counter update beside it does not touch the returned
             * object.
             */
            public CardResult createResult() {
                CardResult result = new CardResult();
                state6 = Arithmetic.combineMod(state5 & 0x1d, ~(state5 | 0x1d), 1, 128);
                return result;
            }

            /**
             * Class-wide counters read and rewritten by createResult, db3 and toString, so their
             * values depend on the order of earlier calls.
             */
            private static int state5 = 1, state6 = 0, state7 = 74;

            /**
             * Decodes an encoded string: shifts each character, then optionally
             * rotates and reverses the result.
             */
            private static String db3(String input, int shift, int length, boolean reverse, int rotation) {
                char[] source = input != null ? input.toCharArray() : null;
                char[] decoded = new char[length];
                // state5 is not changed inside this loop, so state6 gets the same value each pass
                // and every character takes the same branch; the odd branch steps i by two and
                // leaves the other slots as zero chars.
                for (int i = 0; i < length; ) {
                    if ((state6 = (state5 + 119) % 128) % 2 != 0) {
                        decoded[i] = (char) (decoded[i] = (char) (shift % source[i]));
                        decoded[i] = (char) (decoded[i] >>> state7);
                        i += 2;
                    } else {
                        decoded[i] = (char) (decoded[i] = (char) (source[i] + shift));
                        decoded[i] = (char) (decoded[i] - state7);
                        i++;
                    }
                }
                // rotate left by the given amount
                if (rotation > 0) {
                    state6 = (state5 + 63) % 128;
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    // Moves the first rotation chars to the end, e.g. "abcde" with rotation 2
                    // becomes "cdeab"; rotation must not exceed length, or arraycopy throws
                    // IndexOutOfBoundsException.
                    System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, length - rotation);
                }
                if (reverse) {
                    state5 = (state6 + 27) % 128;
                    char[] reversed = new char[length];
                    for (int i = 0; i < length; i++) {
                        state6 = (state5 + 75) % 128;
                        reversed[i] = decoded[length - i - 1];
                    }
                    state5 = (state6 + 79) % 128;
                    decoded = reversed;
                }
                return new String(decoded);
            }

            @Override
            public String toString() {
                String text;
                int low = state6 & 0x29;
                // The bit terms reduce to state6 + 41, so with state6 = 0, mixed is 41, which is
                // odd and picks the first db3 call.
                int mixed = ((state6 | 0x29) & ~low) - ~(low << 1) - 1;
                state5 = mixed % 128;
                if (mixed % 2 != 0) {
                    text = db3("",
                            170, 60, true, 44);
                } else {
                    text = db3("",
                            449, 51, false, 53);
                }
                // Interning returns the pooled instance, so equal decoded text yields the same
                // String object.
                return text.intern();
            }
        }

        public static Failure newNeutralFailureFromResponse(
                CardResult $this,
                Response<ResponseBody> result) {
            Failure failure;
            // Reduces to stateSeed1 + 11; with stateSeed1 = 1, mixed is 12, so send runs once and
            // its Failure is returned, while an odd sum calls send and then throws
            // NullPointerException.
            int mixed = ((stateSeed1 | 0xc) << 1) - (stateSeed1 ^ 0xc) - 1;
            stateSeed2 = mixed % 128;
            if (mixed % 2 != 0) {
                $this.send(result);
                throw null;
            }
            failure = $this.send(result);
            return failure;
        }

        public static Failure newNeutralFailureFromThrowable(
                CardResult $this, Throwable throwable) {
            // (a & k) + (a | k) equals a + k, so this is stateSeed2 + 91 modulo 128.
            stateSeed1 = ((stateSeed2 & 0x5b) + (stateSeed2 | 0x5b)) % 128;
            Failure failure = $this.toFailure(throwable);
            int low = stateSeed1 & 0x1d;
            int high = (stateSeed1 ^ 0x1d) | low;
            // low, high and the shift reduce to stateSeed1 + 29; an odd result throws after
            // toFailure has already run.
            int mixed = ((low | high) << 1) - (high ^ low);
            stateSeed2 = mixed % 128;
            if (mixed % 2 != 0) {
                throw null;
            }
            return failure;
        }

        public static AppLog newLog() {
            AppLog log = new AppLog();
            stateSeed2 = (stateSeed1 + 57) % 128;
            return log;
        }

        public void sendWithCallback(String path, String sid, CardDetails cd,
                                            EventCallback c, JSONObject param1) {
            // Session setup must come before the request is built, since getEndpoint is later read
            // from this instance inside the callback.
            super.initWithSession(path, sid, cd);
            try {
                ServiceLocator.getAppConfig()
                        .getServiceChecked(RemoteApi2.class)
                        .post(describeException(CardModel.CARD_REQUEST), buildHeaders(param1),
                                readCache(param1))
                        .enqueue(new Callback<ResponseBody>() {

                            private static int state0 = 1, state1 = 0;

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Equals state1 + 61 modulo 128; these callback counters are
                                // static, so they are shared by every callback created here.
                                state0 = (((state1 | 61) << 1) - (state1 ^ 61)) % 128;
                                c.onEvent(CardResult.newNeutralFailureFromThrowable(CardResult.this, t),
                                        CardResult.this.getEndpoint());
                                state0 = ((state1 & 21) + (state1 | 21)) % 128;
                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> r) {
                                state1 = Arithmetic.sumMod(state0 ^ 86, (state0 & 86) << 1, -1, 128);
                                // A 2xx response is passed to onError with only the endpoint,
                                // while any other status is turned into a Failure by
                                // newNeutralFailureFromResponse and passed to onEvent.
                                if (r.isSuccessful()) {
                                    state1 = ((state0 & 113) + (state0 | 113)) % 128;
                                    c.onError(CardResult.this.getEndpoint());
                                    int next = state0 + 70;
                                    state1 = (~next + (next << 1)) % 128;
                                } else {
                                    c.onEvent(CardResult.newNeutralFailureFromResponse(CardResult.this, r),
                                            CardResult.this.getEndpoint());
                                    state0 = (((state1 | 91) << 1) - (state1 ^ 91)) % 128;
                                }
                                int low = state1 & 101;
                                int high = (state1 | 101) & ~low;
                                int carry = low << 1;
                                // high plus carry reduces to state1 + 101, so with state1 = 30,
                                // state0 becomes 131 % 128 = 3.
                                state0 = ((high ^ carry) + ((high & carry) << 1)) % 128;
                            }
                        });
                stateSeed2 = (stateSeed1 + 65) % 128;
            } catch (CardException2 | ApiException along) {
                c.onEvent(toFailure(along), getEndpoint());
            }
            int low = stateSeed2 & 0x2f;
            // Reduces to stateSeed2 + 47; an even sum throws NullPointerException even when the
            // request was enqueued or the error already reported.
            int mixed = low + ((stateSeed2 ^ 0x2f) | low);
            stateSeed1 = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
        }
    }

    @POST
    Call<ResponseBody> post(
            @Url String path, @HeaderMap Map<String, String> headers, @Body
            RequestBody request);
}
