package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

/**
 * Callback for an operation that yields a JSON result.
 */
public interface CardResultCallback {
    /**
     * Called when the operation fails
     *
     * @param failure the failure of the operation
     */
    void onFailure(Failure failure);

    /**
     * Called when the operation is successful
     *
     * @param result a JSON object containing the result of the operation
     */
    void onSuccess(JSONObject result);
}
