/*
 * Receives the outcome of the call queued by RequestHandler.executeRequest and passes it to a
 * Task. onFailure runs an ErrorTask with the handler's parameters. onResponse runs a SuccessTask
 * with headers looked up from the response, or with the handler's parameters when that lookup
 * returns null. Both tasks report to the same FailureHandler: a successful response's JSON body
 * goes to handleResponse, while transport errors and unsuccessful responses become Failure values
 * through RequestHandler's static helpers and go to handleFailure.
 */
package app.payment3;

import okhttp3.Headers;

import java.util.Map;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the HTTP result back to the request's handler through a task.
 */
class RequestCallback implements Callback<JSONObject> {
    /**
     * Key for CharShuffler.shuffleByMask and the positional XOR in decodeString, separate from
     * DelegateWrapper's key.
     */
    private static long decodeKey = -4293954190574212423L;
    private static int counterA = 1;
    private static int counterB = 0;
    /**
     * The RequestHandler whose static helpers build Failure values, and the FailureHandler that
     * receives each outcome.
     */
    final RemoteApi4.RequestHandler outer;
    final FailureHandler handler;

    public RequestCallback(RemoteApi4.RequestHandler outer, FailureHandler handler) {
        this.outer = outer;
        this.handler = handler;
    }
    
    @Override
    public void onFailure(Call<JSONObject> call, Throwable error) {
        // Retrofit calls onFailure for transport or processing errors; HTTP error statuses come
        // through onResponse instead.
        new ErrorTask(this, error).execute(handler.getParameters());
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
                    .get(decodeString("")
                    .intern()));
            throw null;
        }
        Headers responseHeaders = response.headers();
        Map headers = StringHelper.lookupInterned(decodeString(""),
                responseHeaders);
        // A null lookup result falls back to the handler's own parameters for the SuccessTask.
        if (headers == null) {
            headers = handler.getParameters();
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
        // A null input passes null on to CharShuffler.shuffleByMask; otherwise chars 0 to 3 act as
        // a repeating key, each later char is XORed with one of them and with its offset times
        // decodeKey (low 16 bits), and the four key chars are dropped.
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

    static class ErrorTask
            extends Task {
        private static int counterA = 0;
        private static int counterB = 1;
        final Throwable error;
        final RequestCallback outer;

        public ErrorTask(RequestCallback outer, Throwable error) {
            this.outer = outer;
            this.error = error;
        }

        @Override
        public void run() {
            int seed = counterB;
            int common = seed & 0x59;
            counterA = (((seed ^ 0x59 | common) << 1) - ((seed | 0x59) & ~common)) % 128;
            // handleError builds the Failure through RequestHandler.toFailure, the same conversion
            // executeRequest applies to ApiException errors.
            outer.handler.handleFailure(RemoteApi4.RequestHandler.handleError(outer.outer, error));
            int current = counterB;
            int flipped = current ^ 0x33;
            int carry = -(-((current & 0x33) << 1));
            counterA = ((flipped & carry) + (carry | flipped)) % 128;
        }
    }

    static class SuccessTask
            extends Task {
        private static int counterA = 1;
        private static int counterB = 0;
        final Response response;
        final RequestCallback outer;

        public SuccessTask(RequestCallback outer, Response response) {
            this.outer = outer;
            this.response = response;
        }

        /**
         * Delivers the response body, or the failure built from the response, to the handler.
         */
        @Override
        public void run() {
            int seed = counterB;
            counterA = Arith.Ops.differenceMod(seed ^ 0x27, ~-(-((seed & 0x27) << 1)), 1, 128);
            // Retrofit's isSuccessful is true for status codes 200 to 299; only then is the body,
            // cast to JSONObject, passed to handleResponse.
            if (response.isSuccessful()) {
                int current = counterB;
                int flipped = current ^ 0x79;
                int doubled = (current & 0x79 | flipped) << 1;
                int negated = -flipped;
                counterA = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
                outer.handler.handleResponse((JSONObject) response.body());
                int latest = counterB;
                int common = latest & 0x4b;
                counterA = Arith.Ops.differenceMod(common, ~(latest ^ 0x4b | common), 1, 128);
            } else {
                // Any other status becomes a Failure through RequestHandler.send, reached via
                // handleResponse.
                outer.handler.handleFailure(RemoteApi4.RequestHandler.handleResponse(outer.outer, response));
                int current = counterA;
                counterB = ((current ^ 0x59) + ((current & 0x59) << 1)) % 128;
            }
            int current = counterB;
            int common = current & 0xb;
            // Reduces to counterB + 11; an odd result returns normally, while an even one ends in
            // ArithmeticException.
            int step = ((current | 0xb) & ~common) - ~(common << 1) - 1;
            counterA = step % 128;
            if (step % 2 == 0) {
                int trap = 48 / 0;
            }
        }
    }
}
