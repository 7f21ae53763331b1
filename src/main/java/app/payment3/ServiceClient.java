/*
 * Process-wide client that builds a card request and hands it to a request task. The payload is
 * built from the card's reference, its label and the secure store's session id. Request settings
 * are loaded from the config loader by tag.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public class ServiceClient {

    private static ServiceClient instance;
    // Counters that only steer opaque branches.
    private static int callCounter = 1;
    private static int branchCounter;

    public static ServiceClient getInstance() {
        callCounter = (branchCounter + 27) % 128;
        // The instance is created on the first call where containsNull reports it missing and is
        // reused after that. No locking is applied.
        if (ValueUtils.containsNull(instance)) {
            instance = new ServiceClient();
            callCounter = (branchCounter + 71) % 128;
        }
        ServiceClient client = instance;
        int next = branchCounter + 11;
        callCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return client;
    }

    /**
     * Failures are reported through the listener instead of thrown: card errors as GET_CARD_ERROR and
     * JSON errors as JSON_EXCEPTION. Other exceptions propagate.
     */
    public void sendRequest(String tag, CardDetails cardParams, StatusSubscriber listener) {
        try {
            // The same session id is placed inside the JSON payload and also passed separately to
            // the request task.
            String sessionId = ServiceLocator.getSecureStore().getStringValue();
            JSONObject payload = new WalletIdentity(cardParams.getReference(), cardParams.getLabel(), sessionId).newJsonObject();
            // The listener is handed to the request task. This method itself calls the listener
            // only in the two catch branches.
            RequestApi.RequestTask.createStringTable().newRequestTask().sendRequest(sessionId, cardParams, listener, payload, ServiceLocator.getConfigLoader().loadMap(tag));
        } catch (ClassNamePrinter e) {
            listener.subscribe(Failure.GET_CARD_ERROR);
            callCounter = (branchCounter + 11) % 128;
            return;
        } catch (JSONException e) {
            listener.subscribe(Failure.JSON_EXCEPTION);
            callCounter = (branchCounter + 11) % 128;
            return;
        }
        callCounter = (branchCounter + 105) % 128;
        callCounter = (branchCounter + 11) % 128;
    }

}
