package app.payment3;

import com.cysafen.cbp.application.Failure;

/**
 * Where a scheme service (ReplenishmentClient) sends the outcome of a key check or of a
 * replenishment for a session: the failure (or success) with the session id, an error response,
 * or the failure with the server's result. ForwardingHandler forwards to another sender.
 */
public abstract class ResponseSender extends ParameterHolder {

    public abstract void sendResponse(Failure failure, String sessionId);

    public abstract void reportError(ResponseHolder response, String sessionId);

    public abstract void handleResponse(Failure failure, String sessionId, String result);
}
