package app.payment3;

class ErrorReporter extends Task {
    final Throwable error;
    final ResponseCallback callback;
    private static int step;
    private static int seed = 1;

    public ErrorReporter(ResponseCallback requestTask, Throwable th) {
        this.callback = requestTask;
        this.error = th;
    }

    @Override
    public void run() {
        int i = seed;
        int i1 = i & ~0x35 | ~i & 0x35;
        int i2 = (i & 0x35) << 1;
        step = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        ResponseCallback requestTask = this.callback;
        requestTask.subscriber.subscribe(RequestApi.RequestTask.handleError(requestTask.task, this.error));
        int i3 = seed;
        int i4 = i3 & 0x2d;
        int i5 = (i3 ^ 0x2d | i4) << 1;
        int i6 = -((i3 | 0x2d) & ~i4);
        step = ((i5 & i6) + (i6 | i5)) % 128;
    }
}
