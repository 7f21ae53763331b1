/*
 * Callback contract for one service request: onSuccess receives the JSON reply and onFailure
 * receives a Failure, and each also gets the base URL and request id of that request.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public interface ServiceCallback {
    void onSuccess(JSONObject obj, String baseUrl, String requestId);
    void onFailure(Failure obj, String baseUrl, String requestId);
}
