/*
 * Extends a.BaseCard with an MPA component identifier and one extra value. newJsonObject adds that
 * value to the parent's JSON under a key that fillKey builds at call time.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;

public class MpaRecord extends a.BaseCard
{
    private static final String K_KEY_FIELD_NAME = null;
    private String mpaValue;

    public MpaRecord(final String flag, final String extra, final String urn, final String mpaValue) {
        super(flag, extra, ComponentIdentifier.MPA.getValue(), urn);
        this.mpaValue = mpaValue;
    }

    /**
     * Decodes the string two characters at a time; the first decoded character holds the length.
     */
    private static String fillKey(final String value) {
        final char[] k_KEY_FIELD_CHARS = (char[])((value != null) ? value.toCharArray() : null);
        final char[] decoded = new char[k_KEY_FIELD_CHARS.length];
        final char[] pair = new char[2];
        // Reads two chars per pass, so the input length must be even; six chars give three pairs,
        // and TeaCipher.decryptPairs transforms each pair with four fixed chars.
        for (int i = 0; i < k_KEY_FIELD_CHARS.length; i += 2) {
            pair[0] = k_KEY_FIELD_CHARS[i];
            pair[1] = k_KEY_FIELD_CHARS[i + 1];
            TeaCipher.decryptPairs(pair, '\uaada', '\u810b', '\u8e81', '\u0da8');
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        // The first decoded char gives the count: a value of 4 returns decoded chars 1 to 4, so
        // the count must be below the array length.
        final char length = decoded[0];
        return new String(decoded, 1, (int)length);
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        return super.newJsonObject().put(fillKey("").intern(), this.mpaValue);
    }
}
