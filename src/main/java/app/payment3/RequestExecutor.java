package app.payment3;

import android.os.RemoteException;

/**
 * Runs one engine request task (its device check, then its call back to the wallet) off the
 * caller's thread, on the engine's executor, once {@link #execute} is called.
 */
public class RequestExecutor {

    private final RequestTask task;

    public RequestExecutor(final RequestTask task) {
        this.task = task;
    }

    public void execute(Void... params) {
        HeaderInterceptor.executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    task.execute();
                } catch (RemoteException e) {
                    AppLog.logError("request task: the wallet is gone", e);
                }
            }
        });
    }
}
