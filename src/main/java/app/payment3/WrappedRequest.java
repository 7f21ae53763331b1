package app.payment3;

public class WrappedRequest extends RequestExecutor {

    public WrappedRequest(RequestTask requestTask) {
        super(requestTask);
    }
}
