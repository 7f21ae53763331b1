/*
 * Receives the outcome of an operation: either a JSON result or a Failure.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import org.json.JSONObject;

public interface ResultHandler {

    void handleJson(JSONObject pResult);

    void handleResponse(Failure jwe);
}
