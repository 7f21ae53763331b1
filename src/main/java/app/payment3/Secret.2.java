/*
 * Keeps up to ten KeyPayload entries in a ring: addItem fills slots 0 to 9 in order, after which
 * tail marks the oldest slot, and the next add overwrites it. getItem maps a 1-based age to a
 * slot, with age 1 the newest entry, and getItems walks the ages from 1 to count to list the
 * entries newest first. setJson and newJsonObject move the entries to and from a JSON array stored
 * under a key produced by unscramble. The Parcel constructor restores the raw array.
 */
package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fixed-size ring of entries, serialized to and from JSON.
 *
 * <p>Once full, new entries overwrite the oldest ones. Lookups by
 * index count back from the most recent entry.</p>
 */
public class Secret
        extends BaseRecord2
        implements Serializable {

    private static final long serialVersionUID = 6627617584085724673L;

    private static final short CAPACITY = 10;

    private static char keyC = '\u5772';
    private static char keyB = '\u9aec';
    private static char keyA = '\u06d2';
    private static char keyD = '\u7403';

    private static final String NO_KEY = null;

    private static int sequence;
    private static int phase = 1;

    /**
     * tail is the slot the next overwrite uses once the ring is full; count is the number of
     * filled slots and stops growing at CAPACITY.
     */
    short tail = 0;
    short count = 0;
    private KeyPayload[] items;

    public Secret() {
        items = new KeyPayload[CAPACITY];
    }

    /**
     * Only items is restored here: tail and count keep their initial zero, and a null array leaves
     * items null. Every element must be a KeyPayload, because Arrays.copyOf stores them into a
     * KeyPayload array.
     */
    public Secret(Parcel src) {
        Parcelable[] list =
                src.readParcelableArray(Secret.class.getClassLoader());

        if (list != null)
            items = Arrays.copyOf(list,
                    list.length,
                    KeyPayload[].class);
    }

    /**
     * Each JSON object becomes its own Secret through setJson, which parses that object's own
     * array in turn; the count and tail of the receiver are not touched.
     */
    private KeyPayload[] parseItems(JSONArray array)
            throws JSONException {

        ArrayList collected = new ArrayList<>();

        sequence = (phase + 125) % 128;
        for (int tick = 0; tick < array.length(); tick++) {
            collected.add(new Secret().setJson(array.getJSONObject(tick)));
        }

        return (KeyPayload[]) collected.toArray(new Secret[0]);
    }

    public KeyPayload getItem(short index) {

        short current = count;
        short position;

        if (current < CAPACITY) {
            int base = phase;
            int next = base + 11;
            sequence = next % 128;
            if (next % 2 != 0) {
                position = (short) (current << index);
                if (position >= 0) {
                    return items[(short) (position - 1)];
                }
            } else {
                // Before the ring is full, age index maps to slot count - index. Example: with
                // count 4, index 1 gives position 4 and slot 3, the newest; index 4 gives slot 0;
                // index 5 gives position 0, so no entry is returned.
                position = (short) ((short) (current - index) + 1);
                if (position >= 1) {
                    return items[(short) (position - 1)];
                }
            }

            int after = base + 77;
            sequence = after % 128;
            if (after % 2 != 0) {
                throw null;
            }

            base += 109;
            sequence = base % 128;
            if (base % 2 != 0) {
                int unused = 34 / 0;
            }
            return null;
        }

        // Once the ring is full, the slot is (tail - index + count) % count. Example: with tail 3,
        // index 1 gives slot 2, the newest, and index 10 gives slot 3, the oldest. index should
        // stay within 1 to count.
        position = (short) ((short) ((short) (tail - index + current) % current) + 1);

        return items[(short) (position - 1)];
    }

    public List<KeyPayload> getItems() {

        List<KeyPayload>
                result =
                new ArrayList<>(count);

        sequence = (phase + 11) % 128;
        // Ages run from 1 to count, so the list holds count entries ordered newest first.
        for (int index = 1; index <= count; index = (short) index) {
            int next = phase + 33;
            sequence = next % 128;
            if (next % 2 != 0) {
                result.add(getItem((short) index));
                index %= 0;
            } else {
                result.add(getItem((short) index));
                index++;
            }
        }

        return result;
    }

    public short addItem(KeyPayload entry) {

        int current = count;

        if (current < CAPACITY) {
            int tmpSeq = sequence;

            // While filling, the entry takes the first free slot, and that slot number, the old
            // count, is returned. tail stays 0, which is the oldest slot once all ten are filled.
            items[current] = entry;
            current++;
            short slot = (short) ((count = (short) current) - 1);

            int next = tmpSeq + 5;
            phase = next % 128;
            if (next % 2 == 0) {
                throw null;
            }

            return slot;
        }

        // When the ring is full, the oldest slot is overwritten and tail wraps forward. Example:
        // after ten adds tail is 0, so the eleventh add writes slot 0 and moves tail to 1.
        short position = tail;
        items[position] = entry;
        tail = (short) ((short) (position + 1) % current);

        return position;
    }

    @Override
    public BaseRecord2 setJson(JSONObject src)
            throws JSONException {

        phase = (sequence + 109) % 128;

        // The base fields are read first; then items is replaced as a whole by the parsed array.
        super.setJson(src);

        items =
                parseItems(src.getJSONArray(unscramble("")
                        .intern()));

        sequence = (phase + 83) % 128;

        return this;
    }

    @Override
    public JSONObject newJsonObject()
            throws JSONException {

        int next = sequence + 75;
        phase = next % 128;

        // Both branches add the same array under the same key to the object that the superclass
        // builds.
        JSONObject object;
        if (next % 2 == 0) {
            object = super.newJsonObject()
                    .put(unscramble("").intern(), toJsonArray(items));
            int unused = 49 / 0;
        } else {
            object = super.newJsonObject()
                    .put(unscramble("").intern(), toJsonArray(items));
        }

        return object;
    }

    private static String unscramble(String data) {
        int internal = (phase + 121) % 128;
        sequence = internal;
        char[]
                buffer = null;

        if (data != null) {
            internal += 71;
            phase = internal % 128;
            if (internal % 2 == 0) {
                buffer = data.toCharArray();
                int unused = 15 / 0;
            } else {
                buffer = data.toCharArray();
            }
        }

        // Input is consumed two chars at a time, so its length must be even; each pair is decoded
        // in place with the four static key chars, passed in the order D, C, B, A, before being
        // copied out.
        char[] result = new char[buffer.length];
        char[] pair = new char[2];

        int index = 0;

        while (index < buffer.length) {
            pair[0] = buffer[index];
            pair[1] = buffer[index + 1];

            DecoderUtils.decryptPairs(pair, keyD, keyC, keyB, keyA);

            result[index] = pair[0];
            result[index + 1] = pair[1];

            index += 2;
            phase = (sequence + 101) % 128;
        }

        // The first decoded char holds the string length
        int len = result[0];
        return new String(result, 1, len);
    }
}
