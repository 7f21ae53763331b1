/*
 * A JSON-backed record on top of BaseRecord2 holds three strings, three nested records and a list
 * of JsonEnvelope entries. setJson reads the seven fields after calling super.setJson.
 * newJsonObject writes the same fields back under keys from decodeString calls with arguments
 * identical to those in setJson, so a written record reads back field for field. Every accessor
 * also advances the shared static counters state and lastState modulo 128. These counters steer
 * only the guarded statements and never alter a stored value.
 */
package app.payment3;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardRecord2 extends BaseRecord2 {

    private String number;
    private String title;
    private String expiry;
    private PaymentRequest profile;
    private ItemRecord keys;
    private TransactionRecord status;
    private List<JsonEnvelope> records;

    /**
     * Stores all seven references as given without copying. profile, keys and status must be
     * non-null before newJsonObject is called, since it calls newJsonObject on each of them.
     */
    public CardRecord2(String number, String title, String expiry, PaymentRequest profile, ItemRecord keys, TransactionRecord status, List<JsonEnvelope> records) {
        this.number = number;
        this.title = title;
        this.expiry = expiry;
        this.profile = profile;
        this.keys = keys;
        this.status = status;
        this.records = records;
    }

    /**
     * Each key comes from a decodeString call whose arguments must match those used for the same
     * field in newJsonObject. For example, number uses (272, 8, true, 3) in both places; changing
     * one side alone breaks the round trip.
     */
    @Override
    public BaseRecord2 setJson(final JSONObject jsonObject) throws JSONException {
        lastState = (state + 71) % 128;
        super.setJson(jsonObject);
        this.number = getString(decodeString("", 272, 8, true, 3).intern());
        this.title = getString(decodeString("", 273, 13, true, 10).intern());
        this.expiry = getString(decodeString("", 273, 8, true, 6).intern());
        // The nested records pass their target class to objOpt, and records passes
        // JsonEnvelope.class to getList. The same false flag is passed to every one of these
        // reads.
        this.profile = objOpt(decodeString("", 274, 12, false, 10).intern(), false, PaymentRequest.class);
        this.keys = objOpt(decodeString("", 276, 24, false, 16).intern(), false, ItemRecord.class);
        this.status = objOpt(decodeString("", 277, 26, true, 18).intern(), false, TransactionRecord.class);
        this.records = getList(decodeString("", 275, 12, false, 9).intern(), false, JsonEnvelope.class);
        int next = lastState + 17;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this;
    }

    /**
     * Chains put calls in the same field order as setJson. The nested records are serialized
     * through their own newJsonObject and records through listToJsonArray, so a null profile, keys
     * or status throws NullPointerException here.
     */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        lastState = (state + 85) % 128;
        JSONObject object = super.newJsonObject()
                .put(decodeString("", 272, 8, true, 3).intern(), number)
                .put(decodeString("", 273, 13, true, 10).intern(), title)
                .put(decodeString("", 273, 8, true, 6).intern(), expiry)
                .put(decodeString("", 274, 12, false, 10).intern(), profile.newJsonObject())
                .put(decodeString("", 276, 24, false, 16).intern(), keys.newJsonObject())
                .put(decodeString("", 277, 26, true, 18).intern(), status.newJsonObject())
                .put(decodeString("", 275, 12, false, 9).intern(), listToJsonArray(records));
        lastState = (state + 117) % 128;
        return object;
    }

    /**
     * Each getter and setter below reads one static counter and writes an offset sum modulo 128 to
     * the other. The field itself is a plain read or assignment.
     */
    public String getNumber() {
        int current = (lastState + 119) % 128;
        state = current;
        String value = number;
        int next = current + 15;
        lastState = next % 128;
        if (next % 2 == 0) {
            int unused = 49 / 0;
        }
        return value;
    }

    public String getTitle() {
        int next = lastState + 1;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return title;
    }

    public String getExpiry() {
        int next = state + 87;
        int current = next % 128;
        lastState = current;
        if (next % 2 == 0) {
            throw null;
        }
        String value = this.expiry;
        state = (current + 79) % 128;
        return value;
    }

    public PaymentRequest getProfile() {
        int next = lastState + 117;
        int current = next % 128;
        state = current;
        if (next % 2 != 0) {
            throw null;
        }
        PaymentRequest value = profile;
        // lastState comes from arith.CounterMath.advance, given values derived from current and
        // 0x44, rather than from the plain modulo step the other accessors use.
        lastState = arith.CounterMath.advance((current | 0x44) << 1, current ^ 0x44, 1, 128);
        return value;
    }

    public ItemRecord getKeys() {
        int current = state = (lastState + 51) % 128;
        ItemRecord value = keys;
        lastState = (current + 23) % 128;
        return value;
    }

    public TransactionRecord getStatus() {
        int current = lastState;
        TransactionRecord value = status;
        state = (current + 53) % 128;
        return value;
    }

    public List<JsonEnvelope> getRecords() {
        int current = (lastState + 89) % 128;
        state = current;
        List<JsonEnvelope> value = records;
        int next = current + 107;
        lastState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public void setNumber(String number) {
        int current = (lastState + 115) % 128;
        state = current;
        this.number = number;
        int next = current + 11;
        lastState = next % 128;
        if (next % 2 == 0) {
            int unused = 21 / 0;
        }
    }

    public void setTitle(String title) {
        int current = lastState;
        this.title = title;
        state = (current + 75) % 128;
    }

    public void setExpiry(String expiry) {
        int current = state;
        this.expiry = expiry;
        lastState = (current + 7) % 128;
    }

    public void setProfile(PaymentRequest profile) {
        int current = lastState;
        this.profile = profile;
        state = (current + 63) % 128;
    }

    public void setKeys(ItemRecord keys) {
        int current = state;
        this.keys = keys;
        lastState = (current + 11) % 128;
    }

    /**
     * With state 0, next is 19, lastState becomes 19 and parity is 1, so the method continues and
     * finally sets lastState to 73.
     */
    public void setStatus(TransactionRecord status) {
        int current = state;
        int next = current + 19;
        lastState = next % 128;
        int parity = next % 2;
        // status is assigned before the parity check, so the field already holds the new value
        // whichever branch follows.
        this.status = status;
        if (parity == 0) {
            throw null;
        }
        lastState = (current + 73) % 128;
    }

    public void setRecords(List<JsonEnvelope> records) {
        int current = state;
        this.records = records;
        lastState = (current + 53) % 128;
    }

    // Control-flow counters; the odd steps keep the guarded throws unreachable.
    private static int state;
    /**
     * This value is subtracted after key is added, so each output char is value[i] + key - 172,
     * truncated to 16 bits; key 272 gives a net shift of +100.
     */
    private static int decodeOffset = 172;
    private static int lastState = 1;

    // Shifts each char, rotates the result left by len and optionally reverses it.
    private static String decodeString(String input, int key, int length, boolean flag, int len) {
        // Only the first length chars of input are read, so input must hold at least that many;
        // anything beyond is ignored.
        char[] value = (input != null) ? input.toCharArray() : null;
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            lastState = (state + 91) % 128;
            output[i] = (char) (value[i] + key);
            output[i] = (char) (output[i] - decodeOffset);
        }
        // Rotation moves chars from index len onward to the front and the first len chars to the
        // end: with length 8 and len 3, ABCDEFGH becomes DEFGHABC. When len is greater than
        // length, arraycopy throws; len equal to length leaves the order unchanged.
        if (len > 0) {
            lastState = (state + 11) % 128;
            char[] temp = new char[length];
            System.arraycopy(output, 0, temp, 0, length);
            System.arraycopy(temp, 0, output, length - len, len);
            System.arraycopy(temp, len, output, 0, length - len);
        }
        // Reversal runs after rotation, so DEFGHABC becomes CBAHGFED.
        if (flag) {
            char[] temp = new char[length];
            for (int k = 0; k < length; k++) {
                lastState = (state + 47) % 128;
                temp[k] = output[length - k - 1];
            }
            output = temp;
        }
        return new String(output);
    }
}
