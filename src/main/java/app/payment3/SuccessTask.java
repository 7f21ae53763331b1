package app.payment3;

class SuccessTask extends Task {
    final ResponseCallback outer;
    final bic response;
    private static int flowCounter;
    private static int flowState = 1;

    public SuccessTask(ResponseCallback outer, bic response) {
        super();
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        int step = flowState + 63;
        flowCounter = step % 128;
        int parity = step % 2;
        try {
            if (parity == 0) {
                if (this.response.ˋ()) {
                    TransactionCallback transactionCallback = this.outer.callback;
                    HttpApi2.ApiCall apiCall = this.outer.apiCall;
                    transactionCallback.sendEvent("", HttpApi2.ApiCall.parseJson(apiCall, this.response));
                    flowState = (flowCounter + 21) % 128;
                } else {
                    this.outer.callback.onError(
                            HttpApi2.ApiCall.parseResponse(this.outer.apiCall, this.response));
                    flowState = (flowCounter + 79) % 128;
                }
            } else {
                this.response.ˋ();
                throw null;
            }
        } catch (BaseRequest2.RequestException exception) {
            this.outer.callback.onError(exception.getFailure());
            flowState = (flowCounter + 79) % 128;
            return;
        }
        flowCounter = (flowState + 81) % 128;
        flowState = (flowCounter + 79) % 128;
    }
}
