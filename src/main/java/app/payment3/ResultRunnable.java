package app.payment3;

class ResultRunnable extends Task {
    final ResponseCallback callback;
    final Response response;
    private static int seed = 1;
    private static int step;

    public ResultRunnable(ResponseCallback requestTask, Response response2) {
        this.callback = requestTask;
        this.response = response2;
    }

    @Override
    public void run() {
        int i = step;
        int i1 = -2 - ~((i & 0x60) + (i | 0x60));
        seed = i1 % 128;
        failed: {
            if (i1 % 2 == 0) {
                boolean isSuccessful = this.response.isSuccessful();
                int i2 = 68 / 0;
                if (!isSuccessful) {
                    break failed;
                }
            } else if (!this.response.isSuccessful()) {
                break failed;
            }
            int i2 = step;
            seed = (((i2 | 0x65) << 1) - (i2 ^ 0x65)) % 128;
            this.callback.subscriber.dispose();
            step = (seed + 113) % 128;
            int i3 = seed;
            step = ((i3 & 0xf) + (i3 | 0xf)) % 128;
            return;
        }
        ResponseCallback requestTask = this.callback;
        requestTask.subscriber.subscribe(RequestApi.RequestTask.handleResponse(requestTask.task, this.response));
        int i2 = step;
        int i3 = i2 & 0x21;
        int i4 = -(-(i2 ^ 0x21 | i3));
        seed = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        int i5 = seed;
        step = ((i5 & 0xf) + (i5 | 0xf)) % 128;
    }
}
