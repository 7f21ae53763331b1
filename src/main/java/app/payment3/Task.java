package app.payment3;

import java.util.Map;

/**
 * A unit of engine work run under the trace headers of the request that started it
 * (the headers that {@code RequestBuilder.getHeaders()} hands over).
 */
public abstract class Task implements Runnable {

    private Map<String, String> headers;

    public abstract void run();

    /** Runs this task now, on the calling thread, under the given trace headers. */
    public void execute(Map<String, String> headers) {
        this.headers = headers;
        run();
    }

    /** The trace headers this task runs under, or null before {@link #execute(Map)}. */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
