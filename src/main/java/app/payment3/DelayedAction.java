package app.payment3;

import retrofit2.Callback;
import retrofit2.Response;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final ResponseHandler owner;
    public final Object payload;
    public final Callback callback;

    public DelayedAction(ResponseHandler owner, Callback iCardServiceConnectionCallback, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = iCardServiceConnectionCallback;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Callback callback2 = this.callback;
        ResponseHandler owner = this.owner;
        Object responseBodyAsString = this.payload;
        switch (i) {
            case 0:
                ResponseHandler.handleResponse(owner, callback2, (Response) responseBodyAsString);
                break;
            default:
                ResponseHandler.handleError(owner, callback2, (Throwable) responseBodyAsString);
                break;
        }
    }
}
