package app.payment3;

import app.payment3.ApiService3.PaymentRequest;
import okhttp3.ResponseBody;
import retrofit2.Response;

class ResponseTask extends Task {
    private static int step = 1;
    private static int seed;
    final ResponseCallback callback;
    final Response<ResponseBody> response;

    public ResponseTask(ResponseCallback responseCallback, Response<ResponseBody> response2) {
        this.callback = responseCallback;
        this.response = response2;
    }

    @Override
    public void run() {
        step = (seed + 47) % 128;
        try {
            if (!this.response.isSuccessful()) {
                ResponseCallback responseCallback = this.callback;
                responseCallback.sender.dispatch(PaymentRequest.mapResponse(responseCallback.paymentRequest, this.response));
                int i1 = seed;
                int i2 = i1 & 0x3b;
                int i3 = i1 ^ 0x3b | i2;
                step = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
                int i4 = seed + 8;
                step = (~i4 + (i4 << 1)) % 128;
            } else {
                step = (seed + 71) % 128;
                ResponseCallback responseCallback2 = this.callback;
                responseCallback2.sender.sendJson(PaymentRequest.extractJson(responseCallback2.paymentRequest, this.response));
                int i1 = step;
                int i2 = i1 & ~0x75 | ~i1 & 0x75;
                int i3 = -(-((i1 & 0x75) << 1));
                seed = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
                int i4 = seed + 8;
                step = (~i4 + (i4 << 1)) % 128;
            }
        } catch (BaseRequest2.ResponseException e) {
            this.callback.sender.dispatch(e.getFailure());
        }
        int i = step;
        int i1 = i & 0x4f;
        int i2 = (i | 0x4f) & ~i1;
        int i3 = i1 << 1;
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        seed = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
    }
}
