/*
 * Holds four strings (label, summary, code, extra) and moves them between a Parcel, a JSONObject
 * and constructor arguments. JSON keys come from decodeText, which XORs characters with the static
 * xorKey set by initKey in the static initializer before any decoding. setJson hands off to
 * populateFromJson, and CREATOR rebuilds records through its readRecord and newRecordArray
 * helpers. Each method also advances static counters modulo 128 through bit expressions that
 * reduce to plain additions.
 */
package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Record extends BaseRecord2 implements Parcelable {

    // Counters for the branch parity checks
    private static int stateCounter = 1;
    private static int stateMirror;
    /**
     * Only its low 16 bits affect decodeText, because each XOR result is cast to char.
     */
    private static long xorKey;
    private String label = "";
    private String summary = "";
    private String code = "";
    private String extra = "";

    public Record() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; changing one order without the other
     * shifts values between fields.
     */
    public Record(Parcel in) {
        label = in.readString();
        summary = in.readString();
        code = in.readString();
        extra = in.readString();
    }

    public Record(String label, String summary, String code, String extra) {
        this.label = label;
        this.summary = summary;
        this.code = code;
        this.extra = extra;
    }

    private static final String LABEL_KEY = null;
    private static final String SUMMARY_KEY = null;
    private static final String CODE_KEY = null;
    private static final String EXTRA_KEY = null;

    public static final Parcelable.Creator<Record> CREATOR;

    static {
        // Runs first so xorKey is set before anything can call decodeText.
        initKey();
        CREATOR = new Parcelable.Creator<Record>() {
            private int creatorCounter = 1;
            private int creatorMirror;

            @Override
            public Record createFromParcel(Parcel in) {
                int counter = creatorCounter;
                int flipped = counter & ~0x25 | ~counter & 0x25;
                int carry = (counter & 0x25) << 1;
                // Equals counter + 0x25, since a + b equals (a ^ b) plus the shifted carry; from
                // counter 1 this gives 38.
                int step = (flipped ^ carry) + ((carry & flipped) << 1);
                creatorMirror = step % 128;
                int parity = step % 2;
                Record record = readRecord(in);
                if (parity != 0) {
                    int trap = 32 / 0;
                }
                int mirror = creatorMirror;
                int common = mirror & 0x1d;
                int merged = -(-(mirror ^ 0x1d | common));
                // Reduces to mirror + 0x1d; a mirror of 38 sets creatorCounter to 67.
                creatorCounter = (((common | merged) << 1) - (merged ^ common)) % 128;
                return record;
            }

            @Override
            public Record[] newArray(int size) {
                int counter = creatorCounter;
                // Reduces to counter + 0x27, because subtracting ~x and then 1 adds x.
                int step = (counter ^ 0x27) - ~((counter & 0x27) << 1) - 1;
                creatorMirror = step % 128;
                if (step % 2 != 0) {
                    newRecordArray(size);
                    throw null;
                }
                Record[] array = newRecordArray(size);
                creatorMirror = (creatorCounter + 99) % 128;
                return array;
            }

            public Record readRecord(Parcel in) {
                Record record = new Record(in);
                int counter = creatorCounter;
                int common = counter & 0x11;
                int doubled = (counter ^ 0x11 | common) << 1;
                int negated = -((counter | 0x11) & ~common);
                // doubled is twice (counter | 0x11) and negated is minus (counter ^ 0x11), so the
                // sum is counter + 0x11.
                creatorMirror = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                return record;
            }

            public Record[] newRecordArray(int size) {
                int counter = creatorCounter;
                int low = counter & 1;
                // Adds one: an odd counter has its low bit cleared and 2 added, an even one has
                // the low bit set.
                int step = ((counter | 1) & ~low) + (low << 1);
                creatorMirror = step % 128;
                Record[] array;
                if (step % 2 != 0) {
                    array = new Record[size];
                    int trap = 66 / 0;
                } else {
                    array = new Record[size];
                }
                return array;
            }
        };
        int counter = stateCounter;
        // Equals counter + 0x4b; from the initial counter 1 this is 76.
        int step = (counter ^ 0x4b) + ((counter & 0x4b) << 1);
        stateMirror = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public static void initKey() {
        xorKey = 5484999881483912998L;
    }

    /**
     * The first character is the per-string key; each later character i is XORed with i times that
     * key (* binds tighter than ^) and with xorKey, so the output is one character shorter.
     */
    private static String decodeText(String s) {
        Object source = s;
        if (s != null) {
            int step = stateMirror + 51;
            stateCounter = step % 128;
            if (step % 2 == 0) {
                s.toCharArray();
                throw null;
            }
            source = s.toCharArray();
        }
        char[] arr = (char[]) source;
        char keyPos = arr[0];
        int length = arr.length;
        int i = 1;
        char[] out = new char[length - 1];
        while (i < arr.length) {
            out[i - 1] = (char) (int) (arr[i] ^ i * keyPos ^ xorKey);
            i++;
            stateMirror = (stateCounter + 57) % 128;
        }
        return new String(out);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int counter = stateCounter;
        int common = counter & 0x6f;
        int doubled = (counter ^ 0x6f | common) << 1;
        int negated = -((counter | 0x6f) & ~common);
        // Reduces to counter + 0x6f.
        stateMirror = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        dest.writeString(label);
        dest.writeString(summary);
        dest.writeString(code);
        dest.writeString(extra);
        stateMirror = (stateCounter + 123) % 128;
    }

    /**
     * Calls super.setJson because this class's setJson calls populateFromJson, so an unqualified
     * call would recurse.
     */
    public Record populateFromJson(JSONObject json) throws JSONException {
        int mirror = stateMirror;
        stateCounter = ((mirror ^ 0x41) + ((mirror & 0x41) << 1)) % 128;
        super.setJson(json);
        // Keys come from the same decodeText calls newJsonObject uses, so the two methods read and
        // write matching entries.
        label = optString(decodeText("").intern());
        summary = optString(decodeText("").intern());
        code = optString(decodeText("").intern());
        extra = optString(decodeText("").intern());
        int counter = stateCounter;
        int common = counter & 0x11;
        // (counter & 0x11) plus (counter | 0x11) equals counter + 0x11.
        stateMirror = (common + (counter ^ 0x11 | common)) % 128;
        return this;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // JSONObject.put returns the same object, so the chain fills one object with four entries.
        JSONObject json = new JSONObject().put(decodeText("").intern(), label)
                .put(decodeText("").intern(), summary)
                .put(decodeText("").intern(), code)
                .put(decodeText("").intern(), extra);
        int mirror = stateMirror;
        int common = mirror & 0x7d;
        int either = mirror | 0x7d;
        int step = ((common | either) << 1) - (either ^ common);
        stateCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 96 / 0;
        }
        return json;
    }

    public String getLabel() {
        int counter = stateCounter;
        // Simplifies to counter + 5.
        int step = ((counter ^ 5 | counter & 5) << 1) - ~-(~counter & 5 | counter & ~5) - 1;
        stateMirror = step % 128;
        int parity = step % 2;
        String value = label;
        if (parity != 0) {
            int trap = 17 / 0;
        }
        return value;
    }

    public String getSummary() {
        int mirror = stateMirror;
        String value = summary;
        int either = mirror | 0x2b;
        // Simplifies to mirror + 0x2b.
        int step = (either << 1) - (~(mirror & 0x2b) & either);
        stateCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 4 / 0;
        }
        return value;
    }

    public String getCode() {
        int counter = stateCounter;
        int mirror = arith.CounterMath.advance(counter & 0x6c, counter | 0x6c, -1, 128);
        stateMirror = mirror;
        String value = code;
        stateCounter = ((mirror & ~0x19 | ~mirror & 0x19) + ((mirror & 0x19) << 1)) % 128;
        return value;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        stateCounter = (stateMirror + 101) % 128;
        Record record = populateFromJson(json);
        int mirror = stateMirror;
        // Equals mirror + 0x52 - 1, that is mirror + 81.
        int step = (mirror ^ 0x52) + ((mirror & 0x52) << 1) - 1;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 42 / 0;
        }
        return record;
    }

    public String getExtra() {
        int mirror = stateMirror;
        int flipped = mirror ^ 0x13;
        int step = ((mirror & 0x13 | flipped) << 1) - ~-flipped - 1;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return extra;
    }

    /**
     * next works out to stateCounter + 37 and the method returns its parity: from counter 1, next
     * is 38, so it returns 0.
     */
    @Override
    public int describeContents() {
        int step = stateCounter + 38;
        int next = ~step + (step << 1);
        stateMirror = next % 128;
        return (next % 2) == 0 ? 0 : 1;
    }
}
