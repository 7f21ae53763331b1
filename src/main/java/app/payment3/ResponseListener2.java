/*
 * Receives either a JSON result or a Failure, each paired with a tag string.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public interface ResponseListener2 {
    void onJsonResult(JSONObject json, String tag);
    void onApplicationData(Failure e, String tag);
}
