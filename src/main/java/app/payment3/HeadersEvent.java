package app.payment3;

import java.util.Map;

/**
 * Starts the engine's session with the trace headers of the session's analytics request
 * (SessionInitializer.start).
 */
public class HeadersEvent extends BaseRequest {

    public HeadersEvent(Map<String, String> headers) {
        setParameters(headers);
    }
}
