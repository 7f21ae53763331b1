package app.payment3;

public class WrappedRequest extends BackgroundSyncTask {

    public WrappedRequest(RequestTask requestTask) {
        super(requestTask);
    }
}
