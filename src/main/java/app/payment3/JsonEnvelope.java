/*
 * Wraps a payload string and a CardScheme handle as a JSON record on top of BaseRecord2. loadJson,
 * reached directly or through setJson, lets the parent take the object first and then reads both
 * fields; newJsonObject writes them onto the parent's output object. The keys come from
 * unscrambleString, and the static markers shared across instances are advanced by every method
 * except the constructor.
 */
package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;
import app.payment2.CardScheme;

public class JsonEnvelope extends BaseRecord2 {

    // Parity counters; some odd/even branches fail on purpose.
    private static int tempIndex = 1;
    private static int stateMarker = 0;
    private static long xorKey3 = -2159414670927124884L;
    private static final String emptyTag = null;
    private static final String nullTag = null;
    protected String payload;
    protected CardScheme handle;

    // Each char after the first is XORed with (index * first char) and the key.
    private static String unscrambleString(String input) {
        Object source = input;
        int marker = stateMarker;
        tempIndex = (marker + 33) % 128;
        if (input != null) {
            marker += 99;
            tempIndex = marker % 128;
            if (marker % 2 == 0) {
                input.toCharArray();
                throw null;
            }
            source = input.toCharArray();
        }
        char[] chars = (char[]) source;
        // The first char serves only as the multiplier and is dropped, so the result is one char
        // shorter: a 5-char input yields 4 chars.
        char temp = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // The XOR runs in long arithmetic, and the casts keep only the low 16 bits as the
            // char.
            decoded[i - 1] = (char) (int) (chars[i] ^ i * temp ^ xorKey3);
        }
        String res = new String(decoded);
        stateMarker = (tempIndex + 61) % 128;
        return res;
    }

    public JsonEnvelope(String payload, CardScheme handle) {
        this.payload = payload;
        this.handle = handle;
    }

    public void setHandle(CardScheme handle) {
        int step = tempIndex + 21;
        stateMarker = step % 128;
        // handle is replaced before the checks, so a thrown check still leaves the new value set.
        this.handle = handle;
        if (step % 2 != 0) {
            throw null;
        }
        int next = stateMarker + 13;
        tempIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        stateMarker = (tempIndex + 97) % 128;
        // Delegates to loadJson, which fills this object and returns it, so the result is this
        // instance.
        JsonEnvelope model = loadJson(json);
        int step = tempIndex + 55;
        stateMarker = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return model;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int step = tempIndex + 55;
        stateMarker = step % 128;
        if (step % 2 != 0) {
            super.newJsonObject().put(unscrambleString("").intern(),payload).put(unscrambleString("").intern(), handle.getValue());
            throw null;
        }
        // handle must be set, since its getValue result is written as the second entry.
        return super.newJsonObject().put(unscrambleString("").intern(), payload).put(unscrambleString("").intern(), handle.getValue());
    }

    public CardScheme getHandle() {
        int marker = stateMarker;
        int step = marker + 31;
        tempIndex = step % 128;
        CardScheme temp = handle;
        if (step % 2 == 0) {
            int unused = 10 / 0;
        }
        tempIndex = CounterMath.Ops.subtractMod((marker | 93) << 1, (marker ^ 93) - 1, 1, 128);
        return temp;
    }

    public JsonEnvelope loadJson(JSONObject json) throws JSONException {
        stateMarker = (tempIndex + 125) % 128;
        // Parent state is set from json first; payload and handle are then read through the
        // parent's readString and getNonEmptyString helpers, and the handle is mapped through
        // CardScheme.fromValue.
        super.setJson(json);
        this.payload = readString(unscrambleString("").intern());
        this.handle = CardScheme.fromValue(getNonEmptyString(unscrambleString("").intern(), true));
        int marker = stateMarker;
        tempIndex = CounterMath.Ops.addMod(marker & 28, marker | 28, -1, 128);
        return this;
    }

    public String getPayload() {
        int step = stateMarker + 25;
        tempIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return payload;
    }

    public void decrypt(String payload) {
        int base = tempIndex;
        // Stores the argument as payload unchanged; unlike most methods here it runs no parity
        // check.
        this.payload = payload;
        stateMarker = (base + 53) % 128;
    }
}
