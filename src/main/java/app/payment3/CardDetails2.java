/*
 * Carries a card identifier, a BookRecord and a list of WalletItem entries. The values come either
 * from a ContentItem or from JSON through setJson, and newJsonObject writes them back out, turning
 * each item into a JSONObject inside a JSONArray. Most methods also rewrite the static counters
 * flowState and flowIndex. Those counters belong to the class, not to an instance, so a call on
 * any CardDetails2 object changes the values every other object sees.
 */
package app.payment3;

import flow.FlowMath;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseRecord2 for the shared JSON helpers used below: optString, objOpt, getList and
 * toJsonObject.
 */
public class CardDetails2 extends BaseRecord2 implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The wallet items; may be null, and newJsonObject then writes an empty array.
     */
    private List<WalletItem> items;
    private BookRecord info;
    /**
     * The identifier taken from the ContentItem label or from the JSON id field.
     */
    private String cardId;
    private static final String ID_KEY = null;
    private static final String INFO_KEY = null;
    private static final String ITEMS_KEY = null;
    /**
     * Only its low 16 bits reach the result in unmask, because each XOR is cast to char.
     */
    private static long cipherKey = 8586699374048752923L;

    public CardDetails2() {
    }

    /**
     * The item must be non-null, and so must its header and the header's body, or the chained
     * getters throw a NullPointerException.
     */
    public CardDetails2(ContentItem item) {
        this.info = item.getHeader().getBody().getRecord();
        this.cardId = item.getLabel();
        this.items = item.getSections();
    }

    // Decodes a masked key string
    private static String unmask(String value) {
        // A null value stays null here and then fails on token[0].
        char[] token = (char[]) (value != null ? value.toCharArray() : value);
        // The first char is a seed and is not part of the output, so the result is one char
        // shorter than the input.
        char seed = token[0];
        int length = token.length;
        int index = 1;
        char[] unHash = new char[length - 1];
        flowState = (flowIndex + 105) % 128;
        for (; index < token.length; index++) {
            flowState = (flowIndex + 99) % 128;
            // Each output char is the input char XOR (position times seed) XOR cipherKey, so the
            // same position and seed always give the same mask.
            unHash[index - 1] = (char) (int) (token[index] ^ index * seed ^ cipherKey);
        }
        String output = new String(unHash);
        flowState = (flowIndex + 69) % 128;
        return output;
    }

    /**
     * Calls super.setJson first so the base record's fields are loaded, then fills the three
     * fields of this class from the same object.
     */
    @Override public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int state = flowIndex;
        int doubled = (state ^ 0x69 | state & 0x69) << 1;
        int negated = -(~state & 0x69 | state & ~0x69);
        flowState = ((doubled & negated) + (negated | doubled)) % 128;
        super.setJson(json);
        cardId = optString(unmask("").intern());
        // Passes true to objOpt and false to getList, so the two lookups are handled differently
        // by the base class.
        info = objOpt(unmask("").intern(), true, BookRecord.class);
        items = getList(unmask("").intern(), false, WalletItem.class);
        int after = flowState;
        int low = after & 0x55;
        flowIndex = (low + (after ^ 0x55 | low)) % 128;
        return this;
    }

    /**
     * Items keep their list order in the array, and each is converted with the same toJsonObject
     * helper that is used for info.
     */
    @Override public JSONObject newJsonObject() throws JSONException {
        JSONArray array = new JSONArray();
        List<WalletItem> list = items;
        if (list != null) {
            int state = flowIndex;
            int diff = state ^ 0x77;
            int carry = (state & 0x77) << 1;
            flowState = ((diff & carry) + (carry | diff)) % 128;
            Iterator<WalletItem> iterator = list.iterator();
            int next = flowState;
            int both = next & 0x47;
            flowIndex = (((next | 0x47) & ~both) + (both << 1)) % 128;
            while (iterator.hasNext()) {
                int step = flowState;
                int stepDiff = step ^ 0x35;
                int shifted = -(-((step & 0x35) << 1));
                int sum = ((stepDiff | shifted) << 1) - (shifted ^ stepDiff);
                flowIndex = sum % 128;
                if (sum % 2 != 0) {
                    array.put(this.toJsonObject(iterator.next()));
                    throw null;
                }
                array.put(this.toJsonObject(iterator.next()));
            }
        }

        // Writes the card id, the converted info and the item array under three keys, each
        // produced by unmask and interned.
        JSONObject root = new JSONObject()
                .put(unmask("").intern(), cardId)
                .put(unmask("").intern(), this.toJsonObject(info))
                .put(unmask("").intern(), array);
        int end = flowState;
        int endLow = end & 0x5f;
        flowIndex = FlowMath.combine((end | 0x5f) & ~endLow, ~-(-(endLow << 1)), 1, 128);
        return root;
    }

    public BookRecord getInfo() {
        // The result is stored in flowIndex, and the low bits of index then feed the next
        // flowState.
        int next = flowState + 25;
        int index = next % 128;
        flowIndex = index;
        if (next % 2 != 0) {
            throw null;
        }
        BookRecord record = info;
        int low = index & ~0x13 | ~index & 0x13;
        int carry = (index & 0x13) << 1;
        flowState = (((low | carry) << 1) - (low ^ carry)) % 128;
        return record;
    }

    public List<WalletItem> getItems() {
        int state = flowIndex;
        List<WalletItem> list = items;
        int either = state | 7;
        int doubled = either << 1;
        int negated = -(~(state & 7) & either);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return list;
    }

    /**
     * Stores the list reference as given, with no copy and no null check.
     */
    public void setItems(List<WalletItem> items) {
        int state = flowState;
        int low = state & 0x71;
        int index = (((state ^ 0x71 | low) << 1) - ((state | 0x71) & ~low)) % 128;
        flowIndex = index;
        this.items = items;
        // (index & 0x3d) + (index | 0x3d) equals index + 0x3d, so this adds 61 to the counter.
        int sum = (index & 0x3d) + (index | 0x3d);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            int fault = 43 / 0;
        }
    }

    public String getCardId() {
        int state = flowIndex;
        String value = cardId;
        // Adds 61 to flowIndex and stores the result in flowState; the field read does not depend
        // on the counters.
        flowState = (state + 61) % 128;
        return value;
    }

    /**
     * info is assigned before the parity checks, so the new value is stored whichever branch
     * follows.
     */
    public void setInfo(BookRecord info) {
        int state = flowState;
        int low = state & 0x1d;
        int sum = low - ~(state ^ 0x1d | low) - 1;
        flowIndex = sum % 128;
        int parity = sum % 2;
        this.info = info;
        if (parity != 0) {
            throw null;
        }
        int diff = state ^ 0x7d;
        int next = ((state & 0x7d | diff) << 1) - diff;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public void setCardId(String cardId) {
        int state = flowState;
        int sum = ((state ^ 0x25 | state & 0x25) << 1) - ~-(~state & 0x25 | state & ~0x25) - 1;
        flowIndex = sum % 128;
        int parity = sum % 2;
        // Assigned before the parity check, so the field always receives the new value.
        this.cardId = cardId;
        if (parity != 0) {
            int fault = 10 / 0;
        }
    }

    // Control-flow state shared by all members
    private static int flowState = 1;
    /**
     * Starts at 0 by default, while flowState starts at 1.
     */
    private static int flowIndex;
}
