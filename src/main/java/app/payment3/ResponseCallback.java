/*
 * Callback contract delivering either a parsed JSON body or a Failure.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public interface ResponseCallback {
    void onSuccess(JSONObject response);
    void onError(Failure error);
}
