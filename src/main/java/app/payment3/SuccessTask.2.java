package app.payment3;

import retrofit2.Response;

class SuccessTask extends Task {
    private static int switchCache = 1;
    private static int switchProbe;
    final ResponseCallback parent;
    final Response response;

    public SuccessTask(ResponseCallback responseCallback, Response response) {
        this.parent = responseCallback;
        this.response = response;
    }

    @Override
    public void run() {
        switchProbe = (switchCache + 89) % 128;
        if (this.response.isSuccessful()) {
            int i = switchCache;
            int i1 = i ^ 93;
            int i2 = (i & 93) << 1;
            switchProbe = ((i1 & i2) + (i2 | i1)) % 128;
            this.parent.callback.onSuccess();
            switchCache = (switchProbe + 39) % 128;
        } else {
            this.parent.callback.onFailure(JsonApi.JsonApiClient.mapResponse(this.parent.client, this.response));
            int i = switchProbe;
            int i1 = i ^ 37;
            int i2 = ((i & 37) | i1) << 1;
            int i3 = -i1;
            switchCache = ((i2 & i3) + (i2 | i3)) % 128;
        }
        int i = switchProbe;
        int i1 = i & 73;
        switchCache = (i1 + ((i ^ 73) | i1)) % 128;
    }
}
