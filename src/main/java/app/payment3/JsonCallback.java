package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

/**
 * Callback with two outcomes: a JSONObject payload or a Failure.
 */
public interface JsonCallback {
    void onPayload(JSONObject payload);

    void onResult(Failure failure);
}
