/*
 * Receives one request's outcome: parsed JSON, or a Failure.
 */
package app.payment3;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;

public interface ResponseListener {
    void onSuccess(JSONObject response);
    void onError(Failure failure);
}
