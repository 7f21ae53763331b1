/*
 * Callback with two methods: one takes a JSON result and the other a Failure, each with an error
 * message.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public interface ResultCallback3 {
    void onJsonResult(JSONObject result, String errorMessage);
    void onSessionResult(Failure session, String errorMessage);
}
