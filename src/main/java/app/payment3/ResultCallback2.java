/*
 * Reports a request's start, its parsed JSON, or its Failure.
 */
package app.payment3;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;

public interface ResultCallback2 {
    void onStart();
    void onError(Failure failure);
    void onSuccess(JSONObject response);
}
