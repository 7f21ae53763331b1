package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds nine request values, exposes them through getters and setters, and writes all nine into
 * one JSONObject in newJsonObject. getUrl returns the token field and getUrlValue returns the url
 * field, while decrypt stores its argument as the title. Every method also moves the static
 * flowState and flowMirror counters, which all instances share.
 */
public class RequestData extends PaymentRecord2 implements requests.RequestData {
    /**
     * Mixed into every char by decode. Only its low 16 bits survive the cast to char.
     */
    private static long decodeKey = -2580975655061307150L;
    /**
     * The shared counters start at 1 and 0. They are only ever raised by a non-negative amount and
     * reduced modulo 128, so they stay within 0 to 127.
     */
    private static int flowState = 1;
    private static final String TITLE_KEY = null;
    private static final String PARAMS_KEY = null;
    private static final String CODE_KEY = null;
    private static final String MESSAGE_KEY = null;
    private static int flowMirror = 0;
    private static final String DATA_KEY = null;
    private static final String EXTRAS_KEY = null;
    private static final String URL_KEY = null;
    private static final String TOKEN_KEY = null;
    private static final String MODE_KEY = null;
    private JSONObject extras;
    private String mode;
    private JSONObject data;
    private String title;
    private String message;
    private String code;
    private String token;
    private String url;
    private JSONObject params;

    /**
     * Stores the nine arguments by reference with no null checks, so later changes to a passed
     * JSONObject show through.
     */
    public RequestData(String title, JSONObject params, String code, String message, JSONObject data,
            JSONObject extras, String url, String token, String mode) {
        this.title = title;
        this.params = params;
        this.code = code;
        this.message = message;
        this.data = data;
        this.extras = extras;
        this.url = url;
        this.token = token;
        this.mode = mode;
    }

    public String getUrl() {
        int state = flowState;
        // The bit arithmetic reduces to flowState + 99, so a state of 1 makes flowMirror 100.
        int next = ((state | 0x63) << 1) - (state ^ 0x63);
        int mirror = next % 128;
        flowMirror = mirror;
        int parity = next % 2;
        // This getter returns the token field; the url field is read by getUrlValue.
        String toka = token;
        if (parity != 0) {
            int fault = 75 / 0;
        }
        // flowState becomes flowMirror + 107 modulo 128, so a mirror of 100 gives 79.
        int low = mirror & 0x6b;
        flowState = (((mirror ^ 0x6b | low) << 1) - ~-((mirror | 0x6b) & ~low) - 1) % 128;
        return toka;
    }

    public String getMode() {
        int mirror = flowMirror;
        int next = (mirror ^ 0x6a) + ((mirror & 0x6a) << 1) - 1;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.mode;
    }

    public void setMode(String mode1) {
        int state = flowState;
        // flowMirror becomes flowState + 29, and flowState then becomes that value + 21, each
        // modulo 128.
        int next = ((state & ~0x1d | ~state & 0x1d) + ((state & 0x1d) << 1)) % 128;
        flowMirror = next;
        this.mode = mode1;
        flowState = (((next | 0x15) << 1) - (next ^ 0x15)) % 128;
    }

    public void setMessage(String msg) {
        int state = flowState;
        // These three steps sum to flowState + 39, and the later pair adds 119, so a state of 10
        // gives a mirror of 49 and then a state of 40.
        int doubled = (state ^ 0x27 | state & 0x27) << 1;
        int negated = -(~state & 0x27 | state & ~0x27);
        int next = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        flowMirror = next;
        this.message = msg;
        int low = next & 0x77;
        int mixed = next ^ 0x77 | low;
        flowState = (((low | mixed) << 1) - (low ^ mixed)) % 128;
    }

    public JSONObject getData() {
        int mirror = flowMirror;
        int low = mirror & 0x7b;
        // Reduces to flowMirror + 123. The update at the end resets flowState to the original
        // mirror + 49.
        int next = ((mirror ^ 0x7b | low) << 1) - (~low & (mirror | 0x7b));
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        JSONObject dataj = this.data;
        flowState = ((mirror & 0x31) + (mirror | 0x31)) % 128;
        return dataj;
    }

    public JSONObject getExtras() {
        int state = flowState;
        // The mirror becomes flowState + 103, and the state then becomes that mirror + 109, each
        // modulo 128.
        int next = (state ^ 0x68) + ((state & 0x68) << 1) - 1;
        int mirror = next % 128;
        flowMirror = mirror;
        if (next % 2 != 0) {
            throw null;
        }
        JSONObject extras1 = this.extras;
        int after = (mirror ^ 0x6e) + ((mirror & 0x6e) << 1) - 1;
        flowState = after % 128;
        if (after % 2 == 0) {
            int fault = 39 / 0;
        }
        return extras1;
    }

    public void setCode(String code1) {
        int state = flowState;
        int low = state & 0x43;
        // (a & c) + (a ^ c | a & c) equals a + c, so the mirror becomes flowState + 67. The
        // following lines add 27 more for the state.
        int next = (low + (state ^ 0x43 | low)) % 128;
        flowMirror = next;
        this.code = code1;
        int high = next | 0x1b;
        int doubled = high << 1;
        int negated = -(high & ~(next & 0x1b));
        flowState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
    }

    public JSONObject getParams() {
        // flowMirror becomes flowState + 29 and flowState becomes that value + 5, so a state of
        // 120 gives 21 and then 26.
        int mirror = (flowState + 29) % 128;
        flowMirror = mirror;
        JSONObject params1 = this.params;
        int low = mirror & 5;
        flowState = (low - ~(mirror ^ 5 | low) - 1) % 128;
        return params1;
    }

    public void setParams(JSONObject jsonObject) {
        int state = flowState;
        int next = (state & 0x25) + (state | 0x25);
        flowMirror = next % 128;
        int parity = next % 2;
        this.params = jsonObject;
        if (parity != 0) {
            int fault = 3 / 0;
        }
    }

    public void setExtras(JSONObject jsonObject) {
        int mirror = flowMirror;
        // flowState becomes flowMirror + 89, and flowMirror becomes that state + 9, each modulo
        // 128.
        int state = flowState = ((mirror ^ 0x59) - ~((mirror & 0x59) << 1) - 1) % 128;
        this.extras = jsonObject;
        int next = state + 9;
        flowMirror = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Decodes an XOR-obfuscated string; its first char is the key.
     */
    private static String decode(String text) {
        Object source = text;
        int step = flowState + 119;
        flowMirror = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // A null text leaves source null, so chars is null and chars[0] throws
        // NullPointerException.
        if (text != null) {
            source = text.toCharArray();
            flowMirror = (flowState + 91) % 128;
        }
        char[] chars = (char[]) source;
        // The first char only supplies the per-position key and is not part of the output, so the
        // result is one char shorter than text.
        char key = chars[0];
        char[] result = new char[chars.length - 1];
        for (int index = 1; index < chars.length; index++) {
            // Char i is XORed with i times the key and with decodeKey, and the cast keeps the low
            // 16 bits. For key 3, the char at index 2 is XORed with 6 before decodeKey is applied.
            result[index - 1] = (char) (int) (chars[index] ^ index * key ^ decodeKey);
        }
        return new String(result);
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // The nine fields go in under decoded keys in a fixed order. org.json drops a key whose
        // value is null, so any field left unset produces no entry.
        JSONObject jo = new JSONObject().put(decode("").intern(), this.title)
                .put(decode("").intern(), this.params).put(decode("").intern(), this.code)
                .put(decode("").intern(), this.message)
                .put(decode("").intern(), this.data).put(decode("").intern(), this.extras)
                .put(decode("").intern(), this.url).put(decode("").intern(), this.token)
                .put(decode("").intern(), this.mode);
        int mirror = flowMirror;
        int low = mirror & 0x49;
        int next = low + (mirror ^ 0x49 | low);
        flowState = next % 128;
        if (next % 2 == 0) {
            int fault = 86 / 0;
        }
        return jo;
    }

    public String getMessage() {
        // flowState becomes flowMirror + 29, and flowMirror then becomes that value + 99, each
        // modulo 128.
        int step = flowMirror + 29;
        int state = step % 128;
        flowState = state;
        if (step % 2 == 0) {
            throw null;
        }
        String message1 = this.message;
        int next = (state & ~0x63 | ~state & 0x63) - ~((state & 0x63) << 1) - 1;
        flowMirror = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return message1;
    }

    public String getTitle() {
        // flowMirror becomes flowState + 85. The later expression unwinds to that mirror + 101 for
        // flowState.
        int step = flowState + 85;
        int mirror = step % 128;
        flowMirror = mirror;
        if (step % 2 != 0) {
            throw null;
        }
        String titleStr = this.title;
        int low = mirror & 0x65;
        flowState = (low - ~-(-(mirror ^ 0x65 | low)) - 1) % 128;
        return titleStr;
    }

    public void setToken2(String tok) {
        // The mirror becomes flowState + 103 and the state becomes that value + 89, so a state of
        // 0 gives 103 and then 64.
        int state = flowState;
        int low = state & 0x67;
        int next = (low + (state ^ 0x67 | low)) % 128;
        flowMirror = next;
        this.token = tok;
        int masked = next & 0x59;
        int mixed = -(-(next ^ 0x59 | masked));
        flowState = ((masked & mixed) + (masked | mixed)) % 128;
    }

    public void setUrl(String url1) {
        int step = flowMirror + 45;
        flowState = step % 128;
        int parity = step % 2;
        this.url = url1;
        if (parity == 0) {
            throw null;
        }
    }

    public void setData(JSONObject data1) {
        int state = flowState;
        this.data = data1;
        // flowMirror becomes flowState + 9 modulo 128.
        int next = state + 9;
        flowMirror = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public String getCode() {
        int mirror = flowMirror;
        int next = (mirror ^ 0x34) + ((mirror & 0x34) << 1) - 1;
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.code;
    }

    public String getUrlValue() {
        int state = flowState;
        // Reduces to flowState + 29 for the mirror, and 53 more gives the next flowState.
        int mixed = state ^ 0x1d;
        int doubled = (state & 0x1d | mixed) << 1;
        int negated = -mixed;
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        int mirror = next % 128;
        flowMirror = mirror;
        int parity = next % 2;
        String urlValue = url;
        if (parity != 0) {
            int fault = 48 / 0;
        }
        mirror += 53;
        flowState = mirror % 128;
        return urlValue;
    }

    public void decrypt(String msg) {
        // Stores msg as the title. The counters move by 107 for the mirror and then by 17 for the
        // state.
        int step = flowState + 107;
        int mirror = step % 128;
        flowMirror = mirror;
        int parity = step % 2;
        this.title = msg;
        if (parity != 0) {
            throw null;
        }
        mirror += 17;
        flowState = mirror % 128;
    }
}
