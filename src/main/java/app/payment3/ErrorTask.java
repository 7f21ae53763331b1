package app.payment3;

import app.payment3.ApiService3.PaymentRequest;

class ErrorTask extends Task {
    private static int seed;
    private static int step = 1;
    final ResponseCallback callback;
    final Throwable error;

    public ErrorTask(ResponseCallback responseCallback, Throwable th) {
        this.callback = responseCallback;
        this.error = th;
    }

    @Override
    public void run() {
        step = (seed + 109) % 128;
        ResponseCallback responseCallback = this.callback;
        responseCallback.sender.dispatch(PaymentRequest.buildFailure(responseCallback.paymentRequest, this.error));
        int i = seed;
        int i2 = i ^ 0x45;
        int i3 = (i & 0x45 | i2) << 1;
        int i4 = -i2;
        step = ((i3 & i4) + (i3 | i4)) % 128;
    }
}
