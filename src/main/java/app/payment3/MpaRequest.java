/*
 * Builds the JSON body for an MPA card request. The constructor passes its three strings to
 * BaseCard along with the MPA component value. newJsonObject takes the superclass's JSON and adds
 * the token.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import mixing.Mixer;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class MpaRequest extends BaseCard {
    private static int counter2;
    private static final String typeKey;
    private static int lastValue;

    static {
        lastValue = 1;
        // The JSON key is fixed once at class load from the MPA_INTERNAL_SIMPLE identifier and
        // shared by every instance.
        typeKey = ComponentIdentifier.MPA_INTERNAL_SIMPLE.getValue();
        int i = counter2;
        int i1 = i & 0x4d;
        lastValue = Mixer.blend((i | 0x4d) & ~i1, ~-(-(i1 << 1)), 1, 128);
    }

    public MpaRequest(String first, String second, String third) {
        super(first, second, ComponentIdentifier.MPA.getValue(), third);
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int i = lastValue;
        // Xor plus doubled-and is addition, so i1 is lastValue + 33; lastValue 1 gives 34.
        int i1 = (i ^ 0x22) + ((i & 0x22) << 1) - 1;
        counter2 = i1 % 128;
        if (i1 % 2 != 0) {
            super.newJsonObject().put(typeKey, getToken());
            throw null;
        }
        JSONObject newJsonObject = super.newJsonObject();
        newJsonObject.put(typeKey, getToken());
        return newJsonObject;
    }
}
