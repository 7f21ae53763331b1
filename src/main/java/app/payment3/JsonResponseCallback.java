package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

/**
 * The answer of a JSON request to the engine's server: the response body, or the failure, each
 * with the endpoint or card id the request was made for (ApiRequest of PaymentApi9,
 * SessionRegistry, ServiceActions' payment start).
 */
public interface JsonResponseCallback {
    void onSuccess(JSONObject response, String id);

    void onFailure(Failure failure, String id);
}
