/*
 * Contract for handling the results and JSON responses of requests to a URL, each reported with a
 * BaseEventHandler.
 */
package app.payment3;

import java.util.List;

import org.json.JSONObject;

public interface ServerResponseHandler {

    void reset();

    @LifecycleMarker
    void onRequestResult(String url, CardDetails json, BaseEventHandler listener);

    @Marker
    void onResponse(BaseEventHandler listener, String url, JSONObject response);

    boolean validateIds(List<String> allowedIds);
}
