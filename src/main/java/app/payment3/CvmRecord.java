/*
 * A JSON-backed record holding a name and a list of CardSession entries. parseJson, also reached
 * through setJson, loads the base fields, then the name and the session list, and passes the name
 * to each session's setName as it iterates. getItems serves ItemListSource with one entry pairing
 * the name with the first session's name, and findItem picks the session whose config name matches
 * an action type. Most methods also advance the static counters cursor and scratch modulo 128, so
 * their values are shared by every instance.
 */
package app.payment3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public class CvmRecord extends BaseRecord2 implements ItemListSource {

    private static final long serialVersionUID = 833181790699116853L;
    /**
     * Static running counter shared by all instances, kept in 0..127 by the modulo-128 updates
     * scattered through the methods.
     */
    private static int cursor = 1;
    private static final String defaultTag = null;
    private static final String defaultLabel = null;
    /**
     * Second shared counter, updated in step with cursor and likewise reduced modulo 128.
     */
    private static int scratch;
    /**
     * Grid width for decodeString: each character's quotient and remainder by this value act as
     * its row and column.
     */
    private static char padChar = 4;
    /**
     * Lookup grid that decodeString indexes with positions built from padChar rows and columns.
     */
    private static char[] alphabet = {};
    /**
     * Session list taken from JSON or setItems; null until one of those assigns it.
     */
    private List<CardSession> items;
    private String name;

    public CvmRecord() {
    }

    public CvmRecord(String str) {
        this.name = str;
    }

    // Decodes an encoded string constant by character pairs over the alphabet grid
    private static String decodeString(String str, byte b6, int i3) {
        // With a null str, charArray stays null, so any later read of it, needed whenever i3 is
        // above zero, throws NullPointerException.
        char[] charArray;
        if (str != null) {
            cursor = (scratch + 81) % 128;
            charArray = str.toCharArray();
            scratch = (cursor + 9) % 128;
        } else {
            charArray = null;
        }
        char[] cArr = alphabet;
        char c6 = padChar;
        // The output length comes from i3, not from str, so the input must hold at least i3
        // characters.
        char[] cArr2 = new char[i3];
        // An odd length peels off the last character, which is only shifted down by b6, leaving an
        // even count for the pair loop; for i3 = 3, index 2 is handled here and the loop then runs
        // once with i10 = 0.
        if (i3 % 2 != 0) {
            i3--;
            cArr2[i3] = (char) (charArray[i3] - b6);
            scratch = (cursor + 113) % 128;
        }
        if (i3 > 1) {
            for (int i10 = 0; i10 < i3; i10 += 2) {
                int i11 = scratch + 107;
                cursor = i11 % 128;
                char c7;
                char c8;
                if (i11 % 2 == 0) {
                    c7 = charArray[i10];
                    c8 = charArray[i10];
                    if (c7 == c8) {
                        cArr2[i10] = (char) (c7 - b6);
                        cArr2[i10 + 1] = (char) (c8 - b6);
                        continue;
                    }
                } else {
                    c7 = charArray[i10];
                    c8 = charArray[i10 + 1];
                    // Two identical characters skip the grid and are each shifted down by b6.
                    if (c7 == c8) {
                        cArr2[i10] = (char) (c7 - b6);
                        cArr2[i10 + 1] = (char) (c8 - b6);
                        continue;
                    }
                }
                // Row and column of both characters, computed by IntMath against the grid width.
                int quotient = IntMath.quotient(c7, c6);
                int remainder = IntMath.remainder(c7, c6);
                int quotient2 = IntMath.quotient(c8, c6);
                int remainder2 = IntMath.remainder(c8, c6);
                // Same column: each character moves to its wrapped row. Same row: each moves to
                // its wrapped column. Otherwise each keeps its own row and takes the other's
                // column.
                if (remainder == remainder2) {
                    int wrapIndex = IntMath.wrapIndex(quotient, c6);
                    int wrapIndex2 = IntMath.wrapIndex(quotient2, c6);
                    int multiplyAdd = IntMath.multiplyAdd(wrapIndex, remainder, c6);
                    int multiplyAdd2 = IntMath.multiplyAdd(wrapIndex2, remainder2, c6);
                    cArr2[i10] = cArr[multiplyAdd];
                    cArr2[i10 + 1] = cArr[multiplyAdd2];
                } else if (quotient == quotient2) {
                    int wrapIndex3 = IntMath.wrapIndex(remainder, c6);
                    int wrapIndex4 = IntMath.wrapIndex(remainder2, c6);
                    int multiplyAdd3 = IntMath.multiplyAdd(quotient, wrapIndex3, c6);
                    int multiplyAdd4 = IntMath.multiplyAdd(quotient2, wrapIndex4, c6);
                    cArr2[i10] = cArr[multiplyAdd3];
                    cArr2[i10 + 1] = cArr[multiplyAdd4];
                } else {
                    // Rectangle case: the row of one character is paired with the column of the
                    // other, which swaps the corners of the pair.
                    int multiplyAdd5 = IntMath.multiplyAdd(quotient, remainder2, c6);
                    int multiplyAdd6 = IntMath.multiplyAdd(quotient2, remainder, c6);
                    cArr2[i10] = cArr[multiplyAdd5];
                    cArr2[i10 + 1] = cArr[multiplyAdd6];
                }
            }
        }
        return new String(cArr2);
    }

    /**
     * Returns the stored list itself, so changes by the caller show up in this record; null before
     * parsing or setItems.
     */
    public List<CardSession> getSessions() {
        int i6 = cursor;
        List<CardSession> list = this.items;
        scratch = (i6 + 37) % 128;
        return list;
    }

    public void setName(String str) {
        int i6 = cursor;
        int i3 = (i6 ^ 121) + ((i6 & 121) << 1);
        int i10 = i3 % 128;
        scratch = i10;
        this.name = str;
        if (i3 % 2 != 0) {
            throw null;
        }
        cursor = (i10 + 117) % 128;
    }

    /**
     * Delegates to parseJson, so the BaseRecord2 returned is this same object with its name and
     * sessions filled in.
     */
    @Override
    public BaseRecord2 setJson(JSONObject jSONObject) throws JSONException {
        int i6 = cursor;
        scratch = ((i6 & 29) + (i6 | 29)) % 128;
        CvmRecord cvmRecord = parseJson(jSONObject);
        int i3 = scratch;
        cursor = ((i3 & 115) + (i3 | 115)) % 128;
        return cvmRecord;
    }

    /**
     * Always yields exactly one NamedValue. When ValueUtils.containsNull reports the list as
     * holding nulls, the value is a new empty String; otherwise it is the name of the first
     * session from CollectionUtils.first.
     */
    @Override
    public List<NamedValue> getItems() {
        ArrayList arrayList = new ArrayList();
        if (ValueUtils.containsNull(this.items)) {
            arrayList.add(new NamedValue(this.name, new String()));
        } else {
            arrayList.add(new NamedValue(this.name, CollectionUtils.first(this.items).getName()));
        }
        return arrayList;
    }

    public CvmRecord parseJson(JSONObject jSONObject) throws JSONException {
        int i6 = cursor;
        scratch = ((i6 ^ 71) + ((i6 & 71) << 1)) % 128;
        // Base fields are loaded first, so this record's own keys are read only after the parent
        // has taken the object.
        super.setJson(jSONObject);
        this.name = optString(decodeString("", (byte) 102, 3).intern());
        this.items = getList(decodeString("", (byte) 67, 14).intern(), true, CardSession.class);
        // The list from getList is iterated at once, so this path depends on getList returning a
        // non-null list.
        Iterator<CardSession> it = this.items.iterator();
        int i3 = cursor;
        scratch = ((i3 & 125) + (i3 | 125)) % 128;
        while (it.hasNext()) {
            int i11 = scratch + 113;
            cursor = i11 % 128;
            if (i11 % 2 == 0) {
                it.next().setName(this.name);
                throw null;
            }
            it.next().setName(this.name);
            scratch = (cursor + 39) % 128;
        }
        scratch = (cursor + 47) % 128;
        return this;
    }

    /**
     * Linear search comparing each session's getConfig().getName() with actionType.getName() using
     * equals; the first match wins, and an empty list or no match ends in DiagnosticMessage.
     */
    public CardSession findItem(ActionType actionType) throws DiagnosticMessage {
        int i6 = scratch + 99;
        cursor = i6 % 128;
        if (i6 % 2 == 0) {
            this.items.iterator();
            throw null;
        }
        Iterator<CardSession> it = this.items.iterator();
        while (it.hasNext()) {
            int i10 = scratch + 71;
            cursor = i10 % 128;
            if (i10 % 2 == 0) {
                it.next().getConfig().getName().equals(actionType.getName());
                throw null;
            }
            CardSession next = it.next();
            if (next.getConfig().getName().equals(actionType.getName())) {
                int i11 = scratch;
                int i12 = ((i11 ^ 37) + ((i11 & 37) << 1)) % 128;
                cursor = i12;
                int i13 = (i12 & 25) + (i12 | 25);
                scratch = i13 % 128;
                if (i13 % 2 != 0) {
                    int i14 = 10 / 0;
                }
                return next;
            }
            scratch = (cursor + 83) % 128;
        }
        throw new DiagnosticMessage();
    }

    public String getName() {
        int i6 = scratch;
        int i3 = (i6 ^ 107) + ((i6 & 107) << 1);
        cursor = i3 % 128;
        String str = this.name;
        if (i3 % 2 == 0) {
            int i10 = 26 / 0;
        }
        return str;
    }

    /**
     * Stores the caller's list reference as given; sessions are not renamed here, unlike in
     * parseJson.
     */
    public void setItems(List<CardSession> list) {
        int i6 = cursor;
        this.items = list;
        scratch = (i6 + 53) % 128;
    }
}
