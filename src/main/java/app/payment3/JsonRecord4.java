/*
 * A serializable record of two strings that converts to and from a JSONObject under two keys
 * produced by decodeString. newJsonObject writes both fields. setJson hands the object to the base
 * class first, then reads both fields back through optString.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRecord4 extends BaseRecord2 implements Serializable {
    private static final long serialVersionUID = -3929780752383499306L;
    private String first;
    private String second;

    public JsonRecord4() {
    }

    public JsonRecord4(String userName, String password) {
        this.first = userName;
        this.second = password;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        return new JSONObject()
                .put(decodeString("", "", '\u80b2', "", -969994279).intern(), first)
                .put(decodeString("", "", '\0', "", 0).intern(), second);
    }

    public JsonRecord4 fromJson(JSONObject object) throws JSONException {
        // The base class receives the object before the two fields are read through the inherited
        // optString.
        super.setJson(object);
        first = optString(decodeString("", "", '\u80b2', "", -969994279).intern());
        second = optString(decodeString("", "", '\0', "", 0).intern());
        return this;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        return fromJson(json);
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String value) {
        first = value;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String value) {
        second = value;
    }

    private static char mask;
    private static long salt = 7442079534859628796L;
    private static int offset;
    private static final String emptyKeyA = null;
    private static final String emptyKeyB = null;

    /**
     * Clones key and state so the caller's arrays are left unchanged, XORs keyMask into the first
     * key char and adds shift to the third state char. The key must therefore have at least four
     * chars and the state at least three.
     */
    private static String decodeString(String data, String key, char keyMask, String state, int shift) {
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyOut = keyChars.clone();
        char[] stateOut = stateChars.clone();
        keyOut[0] = (char) (keyMask ^ keyOut[0]);

        stateOut[2] += (char) shift;
        char[] result = new char[dataChars.length];
        for (int i = 0; i < dataChars.length; i++) {
            // CharMixer.mixChars updates the copies for index i before each char is read. The key
            // char used is (i + 3) % 4, so i = 0 uses keyOut[3] and i = 1 uses keyOut[0].
            CharMixer.mixChars(keyOut, stateOut, i);
            // XOR with the long salt widens the result to long, and the cast keeps only its low 16
            // bits.
            result[i] = (char) (dataChars[i] ^ keyOut[(i + 3) % 4] ^ salt ^ offset ^ mask);
        }
        return new String(result);
    }
}
