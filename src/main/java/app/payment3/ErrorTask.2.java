package app.payment3;

class ErrorTask extends Task {
    final ResponseCallback outer;
    final Throwable error;

    private static int flowCounter;
    private static int flowState = 1;

    public ErrorTask(ResponseCallback outer, Throwable error) {
        super();
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        flowCounter = (flowState + 85) % 128;
        TransactionCallback transactionCallback = outer.callback;
        HttpApi2.ApiCall apiCall = outer.apiCall;
        Throwable throwable = error;
        transactionCallback.onError(HttpApi2.ApiCall.buildErrorResponse(apiCall, throwable));
        flowCounter = (flowState + 25) % 128;
    }
}
