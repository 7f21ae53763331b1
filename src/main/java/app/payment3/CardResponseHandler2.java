package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

/**
 * Base class for handlers that take values either from a JSON object ({@link #applyJson})
 * or from a {@link Failure} ({@link #applyRecord}).
 */
public abstract class CardResponseHandler2 extends ParameterHolder {

    /**
     * Applies the values of a JSON object.
     *
     * @param response the JSON object.
     * @param fileId   the accompanying identifier.
     */
    public abstract void applyJson(JSONObject response, String fileId);

    /**
     * Applies the values of a failure record.
     *
     * @param record the failure record.
     * @param fileId the accompanying identifier.
     */
    public abstract void applyRecord(Failure record, String fileId);
}
