package app.payment3;

class FailureTask extends Task {
    private static int switchCache = 1;
    private static int switchProbe;
    final ResponseCallback parent;
    final Throwable error;

    public FailureTask(ResponseCallback responseCallback, Throwable th) {
        this.parent = responseCallback;
        this.error = th;
    }

    @Override
    public void run() {
        int i = switchProbe + 3;
        switchCache = i % 128;
        if (i % 2 == 0) {
            this.parent.callback.onFailure(JsonApi.JsonApiClient.mapError(this.parent.client, this.error));
            int i1 = 70 / 0;
        } else {
            this.parent.callback.onFailure(JsonApi.JsonApiClient.mapError(this.parent.client, this.error));
        }
    }
}
