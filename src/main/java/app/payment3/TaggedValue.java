package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

public class TaggedValue extends BaseRecord2 {

    private int id;

    private String value;

    public TaggedValue(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getValue() {
        seed = (round + 75) % 128;
        String result = value;
        if (seed % 2 == 0) {
            int i5 = 31 / 0;
        }
        return result;
    }

    public void setValue(String value) {
        seed = (round + 125) % 128;
        this.value = value;
        if (seed % 2 == 0) {
            int i4 = 9 / 0;
        }
        round = (seed + 99) % 128;
    }

    public int getId() {
        seed = (round + 39) % 128;
        int result = id;
        if (seed % 2 == 0) {
            int i3 = 19 / 0;
        }
        return result;
    }

    public void setId(int id) {
        round = (seed + 101) % 128;
        this.id = id;
        if (round % 2 != 0) {
            int i6 = 12 / 0;
        }
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int seedValue = seed;
        round = ModMath.Ops.combine((seedValue | 0x56) << 1, seedValue ^ 0x56, 1, 128);
        TaggedValue parsed = fromJson(json);
        seed = (round + 31) % 128;
        return parsed;
    }

    public TaggedValue fromJson(JSONObject json) throws JSONException {
        round = (seed + 27) % 128;
        super.setJson(json);

        id = getInt(decodeText(127, "", null, null).intern(), false);
        value = optString(decodeText(127, "", null, null).intern());

        round = (seed + 97) % 128;
        return this;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject object = new JSONObject()
                .put(decodeText(127, "", null, null).intern(), id)
                .put(decodeText(127, "", null, null).intern(), value);
        seed = (round + 47) % 128;
        if (seed % 2 == 0) {
            int i1 = 8 / 0;
        }
        return object;
    }

    // Rolling counters; their parity picks the branches taken below.
    private static int round;
    private static int seed = 1;
    private static boolean useBytes = true;
    private static final String ID = null;
    private static final String VALUE = null;
    private static boolean useChars = true;
    private static int charShift = 151;
    private static char[] alphabet = {};

    // Decodes a protected string by reading the source backwards through the alphabet table.
    private static String decodeText(int offset, String byteText, int[] codes, String charText) {
        try {
            int step = round + 125;
            seed = step % 128;
            if (step % 2 == 0) {
                int i4 = 78 / 0;
            }
            char[] chars = charText != null ? charText.toCharArray() : null;
            byte[] bytes = byteText != null ? byteText.getBytes("") : null;
            char[] table = alphabet;
            int shift = charShift;
            if (useBytes) {
                int length = bytes.length;
                char[] out = new char[length];
                for (int i = 0; i < length; i++) {
                    round = (seed + 51) % 128;
                    out[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                }
                return new String(out);
            }
            if (useChars) {
                int charStep = seed + 49;
                round = charStep % 128;
                int length = chars.length;
                char[] out = new char[length];
                int i = charStep % 2 != 0 ? 1 : 0;
                seed = (round + 91) % 128;
                for (; i < length; i++) {
                    out[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            int i = 0;
            while (i < length) {
                int codeStep = round + 119;
                seed = codeStep % 128;
                if (codeStep % 2 == 0) {
                    out[i] = (char) (table[codes[length % 0 + i] * offset] * shift);
                    i += 40;
                    continue;
                }
                out[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
                i++;
            }
            return new String(out);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
