/*
 * Holds a record of four fields (name, value, type and count) and converts it to and from JSON on
 * top of BaseRecord2's own fields. setJson lets the base class read its part first, then fills the
 * four fields from keys that decode produces. newJsonObject takes the base class's object and adds
 * the same four keys. Every method also advances the static stepCounter and callCounter, which all
 * instances share, so calls on any record change the state that the others see.
 */
package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonModel3 extends BaseRecord2 {

    // Control-flow counters updated on every call
    private static int stepCounter;
    private static final String unusedA = null;
    private static int callCounter = 1;
    private static final String unusedB = null;
    private static final String unusedC = null;
    /**
     * decode uses this in two places: as the mask for CharShuffler.shuffleByMask and as the
     * per-position multiplier in the XOR pass.
     */
    private static long keySeed = -4665008316604189327L;
    private static final String unusedD = null;
    private String name;
    private String value;
    private String type;
    private int count;

    public JsonModel3(String s, String t, String s3, int i) {
        name = s;
        value = t;
        type = s3;
        count = i;
    }

    // Decodes an obfuscated string constant; the first four chars are the key
    private static String decode(String string) {
        char[] value = null;
        int i = stepCounter + 113;
        callCounter = i % 128;

        if (i % 2 == 0) {
            int failure = 86 / 0;
            if (string != null) {
                value = string.toCharArray();
            }
        } else if (string != null) {
            value = string.toCharArray();
        }

        // The reordering runs before the XOR pass, so the four key chars come from positions 0 to
        // 3 of the shuffled array, not of the input.
        char[] decoded = CharShuffler.shuffleByMask(keySeed, value);
        for (int j = 4; j < decoded.length; ++j) {
            stepCounter = (callCounter + 1) % 128;
            // Each char from index 4 on is XORed with one of the four key chars in rotation and
            // with keySeed times its offset, and the cast cuts the result to 16 bits; index 6, for
            // example, uses decoded[2] and 2 * keySeed.
            decoded[j] = (char) (decoded[j] ^ decoded[j % 4] ^ (j - 4) * keySeed);
        }
        // The key chars are left out of the result; an input shorter than four chars gives a
        // negative length, and the String constructor throws.
        return new String(decoded, 4, decoded.length - 4);
    }

    public String getType() {
        int k = stepCounter;
        int i = ((k & 69) + (k | 69)) % 128;
        callCounter = i;
        String result = type;
        int j = (i ^ 107) + ((i & 107) << 1);
        stepCounter = j % 128;
        if (j % 2 != 0) {
            throw null;
        }
        return result;
    }

    public int getCount() {
        int k = stepCounter;
        int a = k & ~33 | ~k & 33;
        int b = -(-((k & 33) << 1));
        int c = (a & b) + (a | b);
        callCounter = c % 128;
        if (c % 2 == 0) {
            throw null;
        }
        int result = count;
        int d = k & 125;
        callCounter = (((k ^ 125 | d) << 1) - ((k | 125) & ~d)) % 128;
        return result;
    }

    @Override
    public BaseRecord2 setJson(JSONObject jsonObject) throws JSONException {
        int k = stepCounter;
        int i = k & 5;
        int l = -(-(k ^ 5 | i));
        callCounter = ((i ^ l) + ((l & i) << 1)) % 128;

        // The base record reads the JSON first, so its fields are set before this record's four
        // are read; each key is interned after decoding.
        super.setJson(jsonObject);
        name = optString(decode("").intern());
        value = optString(decode("").intern());
        type = optString(decode("").intern());
        // count is the only numeric field, so it is read with getInt rather than optString.
        count = getInt(decode("").intern(), false);
        int kcs = callCounter;
        int l1 = kcs ^ 115;
        int i3 = (kcs & 115 | l1) << 1;
        int j3 = -l1;
        stepCounter = ((i3 ^ j3) + ((i3 & j3) << 1)) % 128;
        return this;
    }

    public void setValue(String string) {
        int k = stepCounter;
        value = string;
        int t = (k ^ 26) + ((k & 26) << 1) - 1;
        callCounter = t % 128;
        if (t % 2 == 0) {
            throw null;
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int k = stepCounter;
        callCounter = Arithmetic.BitOps.subtractMod((k ^ 81 | k & 81) << 1, ~-(~k & 81 | k & ~81), 1, 128);
        // Each put returns the same JSONObject, so the chain adds name, value, type and count to
        // the object the base class built, with count stored as a number.
        JSONObject jsonObject = super.newJsonObject()
                .put(decode("").intern(), name)
                .put(decode("").intern(), value)
                .put(decode("").intern(), type)
                .put(decode("").intern(), count);
        int j = stepCounter;
        int i = j & 47;
        int l = (j | 47) & ~i;
        int m = -(-(i << 1));
        callCounter = ((l ^ m) + ((l & m) << 1)) % 128;
        return jsonObject;
    }

    public void setType(String string) {
        int x = callCounter;
        int a = x & 97;
        int y = a - ~(x ^ 97 | a) - 1;
        stepCounter = y % 128;
        int t = y % 2;
        type = string;
        if (t != 0) {
            throw null;
        }
    }

    public String getValue() {
        int k = callCounter;
        String result = value;
        int j = k & 79;
        int l = j + (k ^ 79 | j);
        stepCounter = l % 128;
        if (l % 2 != 0) {
            int failure = 17 / 0;
        }
        return result;
    }

    public void setName(String string) {
        int k = stepCounter;
        this.name = string;
        int l = (k ^ 83) + ((k & 83) << 1);
        callCounter = l % 128;
        if (l % 2 == 0) {
            int failure = 87 / 0;
        }
    }

    public String getName() {
        int k = stepCounter;
        int i = k & 55;
        int n = callCounter = (((k | 55) & ~i) + (i << 1)) % 128;
        String result = name;
        int j = -2 - ~(n + 98);
        stepCounter = j % 128;
        if (j % 2 != 0) {
            int failure = 23 / 0;
        }
        return result;
    }

    public void setCount(int i) {
        int g = (callCounter + 99) % 128;
        stepCounter = g;
        count = i;
        int j = g & 43;
        int k = (~j & (g | 43)) + (j << 1);
        callCounter = k % 128;
        if (k % 2 == 0) {
            int failure = 23 / 0;
        }
    }

}
