/*
 * Receives either a Failure or a successful JSONObject body.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public interface ResultCallback {
    void onError(Failure failure);

    void onSuccess(JSONObject body);
}
