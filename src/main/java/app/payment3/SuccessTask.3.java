package app.payment3;

import org.json.JSONObject;
import retrofit2.Response;

class SuccessTask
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
        if (response.isSuccessful()) {
            int current = counterB;
            int flipped = current ^ 0x79;
            int doubled = (current & 0x79 | flipped) << 1;
            int negated = -flipped;
            counterA = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
            outer.handler.handleResponse((JSONObject) response.getBody());
            int latest = counterB;
            int common = latest & 0x4b;
            counterA = Arith.Ops.differenceMod(common, ~(latest ^ 0x4b | common), 1, 128);
        } else {
            outer.handler.handleFailure(RemoteApi4.RequestHandler.handleResponse(outer.outer, response));
            int current = counterA;
            counterB = ((current ^ 0x59) + ((current & 0x59) << 1)) % 128;
        }
        int current = counterB;
        int common = current & 0xb;
        int step = ((current | 0xb) & ~common) - ~(common << 1) - 1;
        counterA = step % 128;
        if (step % 2 == 0) {
            int trap = 48 / 0;
        }
    }
}
