package app.payment3;

import analytics.ConfigFields;

import com.cysafen.cbp.application.IResultCallback;

/**
 * Registers a card with the engine's server (RemoteCalls.registerCard), posted on the card's bus
 * with the caller's extra data; the binder callback is answered with the outcome.
 */
public class RegisterRequest extends BaseEntry {

    public RegisterRequest(CardInfo2 card, String extraData, IResultCallback callback) {
        super(card);
        getAttributes().put(ConfigFields.EXTRA, extraData);
        setService(callback);
    }
}
