/*
 * Holds a JsonRecord3 payload read out of a JSON object. setJson hands the JSON to parse, which
 * gives it to BaseRecord2 through super.setJson and then stores the objOpt result for a key built
 * by decodeString, cast to JsonRecord3, as the payload. validate delegates to that payload, so
 * parse or setPayload must run first or the call fails on a null payload. The static counters
 * stateA and stateB are shared by all instances and updated by every method except decodeString,
 * and in parse their parity picks which key is looked up.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonModel2 extends BaseRecord2 implements Serializable {

    private static final long serialVersionUID = 4095462171023208213L;
    /**
     * Null until parse or setPayload assigns it.
     */
    private JsonRecord3 payload;
    private static int stateA = 1;
    private static int stateB;
    private static final String placeholder = null;
    /**
     * Subtracted from every decoded character after delta is added, so delta 91 gives a net shift
     * of 76.
     */
    private static int offset = 15;

    /**
     * Builds length chars from the first length chars of input by adding delta and subtracting
     * offset. When shift is positive it rotates the result left by shift, and when doShuffle is
     * set it then reverses it.
     */
    private static String decodeString(String input, int delta, int length, boolean doShuffle, int shift) {
        char[] src = (input != null) ? input.toCharArray() : null;
        char[] decoded = new char[length];

        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (src[i] + delta);
            decoded[i] -= offset;
        }

        if (shift > 0) {
            stateA = ((stateB + 81) % 128);
            char[] temp = new char[length];
            System.arraycopy(decoded, 0, temp, 0, length);
            // With length 5 and shift 2, split is 3 and "abcde" becomes "cdeab".
            int split = length - shift;
            System.arraycopy(temp, 0, decoded, split, shift);
            System.arraycopy(temp, shift, decoded, 0, split);
        }

        if (doShuffle) {
            char[] reversed = new char[length];
            stateB = ((stateA + 69) % 128);

            for (int i = 0; i < length; i++) {
                reversed[i] = decoded[length - i - 1];
            }

            stateB = ((stateA + 35) % 128);
            decoded = reversed;
        }

        return new String(decoded);
    }

    /**
     * Any JSONException from the payload's own validation propagates unchanged.
     */
    public void validate() throws JSONException {
        stateB = ((stateA & 109) + (stateA | 109)) % 128;
        payload.validate();
        int current = stateA;
        int low = current & 0x6d;
        int next = ((current ^ 0x6d | low) << 1) - ~-((current | 0x6d) & ~low) - 1;
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int current = stateB;
        int next = (current & 0x7e) + (current | 0x7e) - 1;
        stateA = next % 128;
        if (next % 2 == 0) {
            parse(json);
            throw null;
        }
        JsonModel2 parsed = parse(json);
        int state = stateA;
        int low = state & 0x4f;
        int doubled = (state ^ 0x4f | low) << 1;
        int negated = -((state | 0x4f) & ~low);
        int sum = (doubled & negated) + (negated | doubled);
        stateB = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return parsed;
    }

    public JsonRecord3 getPayload() {
        int current = (stateA + 41) % 128;
        stateB = current;
        JsonRecord3 record = this.payload;
        int next = (current ^ 0x13) - ~((current & 0x13) << 1) - 1;
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return record;
    }

    public void setPayload(JsonRecord3 record) {
        int current = stateB;
        this.payload = record;
        int flipped = current ^ 0x3f;
        int doubled = -(-((current & 0x3f) << 1));
        int next = ((flipped | doubled) << 1) - (flipped ^ doubled);
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 90 / 0;
        }
    }

    /**
     * Both branches call super.setJson before the objOpt lookup. They differ only in the
     * decodeString arguments and in the boolean passed to objOpt.
     */
    public JsonModel2 parse(JSONObject json) throws JSONException {
        int current = stateA;
        int next = (current & ~5 | ~current & 5) + ((current & 5) << 1);
        stateB = next % 128;
        Object result;

        if (next % 2 != 0) {
            super.setJson(json);
            result = objOpt(decodeString("", 91, 20, false, 124).intern(), false, JsonRecord3.class);
        } else {
            super.setJson(json);
            result = objOpt(decodeString("", 113, 8, true, 6).intern(), true, JsonRecord3.class);
        }

        // The cast throws ClassCastException if objOpt returns another type. A null result leaves
        // payload null.
        this.payload = (JsonRecord3) result;
        return this;
    }
}
