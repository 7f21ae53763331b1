package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import a.BaseCard;

/**
 * One card's CVM keys as a request component (CvmHandler3's single-card request): the component
 * header (reference, label, component, card name) with the card's EncryptedPayload fields, as
 * CoBrandingRequest carries them for a group of cards.
 */
public class CardKeyPayload extends BaseCard {

    private final EncryptedPayload keys;

    public CardKeyPayload(String reference, String label, ComponentIdentifier component, String cardName, byte[] keyA, byte[] keyB) {
        super(reference, label, component.getValue(), cardName);
        this.keys = new EncryptedPayload(cardName, keyA, keyB);
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject json = super.newJsonObject();
        JSONObject fields = keys.newJsonObject();
        Iterator<String> names = fields.keys();
        while (names.hasNext()) {
            String name = names.next();
            json.put(name, fields.get(name));
        }
        return json;
    }
}
