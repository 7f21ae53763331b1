/*
 * Card record that adds a card number to BaseCard and moves it in and out of JSON. On reading,
 * fromJson lets BaseCard.readJson fill the inherited fields, then reads the card number under a
 * key built by decode. newJsonObject writes that same key on top of the base object, so both
 * directions must keep identical decode arguments. Every method steps the static stateA and stateB
 * counters modulo 128, and decode reads and writes them too.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import numeric.Arithmetic;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class CardRecord3 extends BaseCard {
    private String cardName;
    private String cardNumber;

    /**
     * The cardType argument goes to the base constructor and is also kept as cardNumber.
     */
    public CardRecord3(String card, String validityDate, String cardType) {
        super(card, validityDate, ComponentIdentifier.CARD.getValue(), cardType);
        this.cardNumber = cardType;
    }

    // ===================== Public API =====================
    @Override
    public BaseCard readJson(JSONObject json) throws JSONException {
        int current = stateB;
        // (x ^ 0x79) + ((x & 0x79) << 1) equals x + 0x79, so a stateB of 1 gives 122.
        stateA = ((current ^ 0x79) + ((current & 0x79) << 1)) % 128;
        // readJson and setJson both delegate to fromJson, which fills this instance and returns it
        // rather than a new record.
        CardRecord3 record = fromJson(json);
        int latest = stateA;
        int mask = latest & 0xf;
        int sum = mask + (latest ^ 0xf | mask);
        stateB = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return record;
    }

    @Override
    public JsonEntity setJson(JSONObject json) throws JSONException {
        stateB = (stateA + 51) % 128;
        CardRecord3 record = fromJson(json);
        int current = stateB;
        stateA = Arithmetic.combine((current | 0x2b) << 1, ~-(~current & 0x2b | current & ~0x2b), 1, 128);
        return record;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int current = stateB;
        stateA = Arithmetic.combine(current & ~0x4b | ~current & 0x4b, ~-(-((current & 0x4b) << 1)), 1, 128);
        // The base object is built first, and the card number is then put under the decoded key,
        // replacing any entry the base already wrote there.
        JSONObject json = super.newJsonObject().put(decode(-1491905417, -32, (short) 0, -506668565, (byte) 0).intern(), cardNumber);
        int latest = stateA;
        int mask = latest & 0x43;
        int either = -(-(latest ^ 0x43 | mask));
        int sum = ((mask | either) << 1) - (either ^ mask);
        stateB = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return json;
    }

    /**
     * The base readJson runs first so the inherited fields are filled, then the card number is
     * read with readField and this is returned for chaining.
     */
    public CardRecord3 fromJson(JSONObject json) throws JSONException {
        stateB = (stateA + 117) % 128;
        super.readJson(json);
        cardNumber = readField(decode(-1491905417, -32, (short) 0, -506668565, (byte) 0).intern());
        int current = stateA;
        stateB = ((current & 0x1b) + (current | 0x1b)) % 128;
        return this;
    }

    public String getCardNumber() {
        int current = stateA;
        String value = cardNumber;
        int next = current + 97;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public String getCardName() {
        int shifted = stateB + 70;
        // ~s + (s << 1) equals s - 1, so stateA becomes stateB + 69 modulo 128.
        int next = (~shifted + (shifted << 1)) % 128;
        stateA = next;
        String name = cardName;
        int mask = next & 0x25;
        int either = -(-(next ^ 0x25 | mask));
        stateB = ((mask & either) + (mask | either)) % 128;
        return name;
    }


    private static final String TAG_NONE = null;

    private static short[] shortTable;
    private static int decodeKey = 31;
    private static byte[] byteTable = {};

    private static int stateA;
    private static int stateB = 1;

    /**
     * indexBase is added to the offset argument to give table indexes, and charBase is added to
     * start to give the first character.
     */
    private static int indexBase = 1491905417;
    private static int charBase = 506668665;

    // Rebuilds a string from the packed lookup tables, walking them backwards.
    private static String decode(int offset, int length, short delta, int start, byte mask) {
        StringBuilder sb = new StringBuilder();
        int key = decodeKey;
        // The character count is length plus decodeKey; only when that sum is -1 can the count be
        // read instead from the table entry at indexBase + offset.
        int count = length + key;
        int zero = 0;
        int n = 1;
        int fromTable;
        if (count == -1) {
            int next = stateB + 57;
            stateA = next % 128;
            if (next % 2 == 0) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int current = stateA;
            int next = current + 63;
            stateB = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            byte[] bytes = byteTable;
            if (bytes != null) {
                current += 35;
                stateB = current % 128;
                count = (byte) (bytes[indexBase + offset] + key);
            } else {
                count = (short) (shortTable[indexBase + offset] + key);
            }
        }

        // A count of zero or less returns an empty string.
        if (count > 0) {
            // The walk starts at the last index of the run and moves down by one per character; a
            // table-read count shifts the run up by one past the count entry.
            int position = offset + count - 2 + indexBase + ((fromTable ^ 1) != 1 ? 1 : zero);
            char value = (char) (start + charBase);
            sb.append(value);

            for (; n < count; n++) {
                byte[] bytes = byteTable;
                int previous;
                if (bytes != null) {
                    previous = position - 1;
                    // Each later character is the previous one plus (entry + delta) XOR mask, so
                    // every character depends on all entries read before it.
                    value += (byte) (bytes[position] + delta) ^ mask;
                } else {
                    short[] shorts = shortTable;
                    previous = position - 1;
                    value += (short) (shorts[position] + delta) ^ mask;
                    stateB = (stateA + 125) % 128;
                }
                position = previous;
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
