package app.payment3;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final ResponseHandler owner;
    public final Object payload;
    public final Callback2 callback;

    public DelayedAction(ResponseHandler owner, Callback2 iCardServiceConnectionCallback, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = iCardServiceConnectionCallback;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Callback2 callback2 = this.callback;
        ResponseHandler owner = this.owner;
        Object responseBodyAsString = this.payload;
        switch (i) {
            case 0:
                ResponseHandler.handleResponse(owner, callback2, (Response2) responseBodyAsString);
                break;
            default:
                ResponseHandler.handleError(owner, callback2, (Throwable) responseBodyAsString);
                break;
        }
    }
}
