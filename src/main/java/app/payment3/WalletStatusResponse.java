/*
 * Parses a wallet status JSON object into a status string and a list of StatusItem entries, and
 * maps the status to an MpaStatus. setJson delegates to load, which first lets PaymentRecord2 read
 * its own part and then reads the two fields under keys produced by decode. Each StatusItem reads
 * and writes a label, count, type, limit and value under keys produced by its own decode. Most
 * methods also update static counters shared by every instance; none of the parsed fields depends
 * on them.
 */
package app.payment3;

import app.arith.StateMath;

import app.payment2.CardScheme;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletStatusResponse extends PaymentRecord2 {

    /**
     * Counters that the methods below read and rewrite. They never feed into status or items.
     */
    private static int stateA = 1;
    private static int stateB = 0;
    /**
     * Key and lookup table for decode. The key goes to every GridCipher call, and the cells that
     * GridCipher.cell returns index into this table to give output chars.
     */
    private static char xorKey9 = 4;
    private static char[] alphabet = {};

    /**
     * Raw status text. getStatus converts it with MpaStatus.valueOf on every call rather than at
     * load time, so a value that valueOf rejects only surfaces there.
     */
    private String status;
    /**
     * Filled by listOpt during load. getItems returns this field itself.
     */
    private List<StatusItem> items;

    // Reverses the digraph substitution applied to the embedded JSON keys.
    private static String decode(String value, byte offset, int length) {
        Object source = value;
        if (value != null) {
            stateA = (stateB + 53) % 128;
            source = value.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] table = alphabet;
        char key = xorKey9;
        // The result is exactly length chars long. Input chars beyond length are ignored.
        char[] result = new char[length];
        // An odd length leaves one trailing char, which is shifted down by offset alone and then
        // excluded from the pair loop. With length 19, index 18 is handled here and the loop
        // covers pairs 0-1 through 16-17, so every output position gets written.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - offset);
        }
        if (length > 1) {
            // Walks the input two chars at a time. Each pair takes exactly one of four cases.
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                int next = i + 1;
                char second = chars[next];
                // A pair of identical chars bypasses the grid, and both chars are shifted down by
                // offset. For example, two chars of code 100 with offset 33 become two chars of
                // code 67.
                if (first == second) {
                    stateA = (stateB + 95) % 128;
                    result[i] = (char) (first - offset);
                    result[next] = (char) (second - offset);
                } else {
                    // Both chars are located in the grid as a row and a column under the key.
                    // Offset is not applied on any grid path.
                    int firstRow = GridCipher.row(first, key);
                    int firstColumn = GridCipher.column(first, key);
                    int secondRow = GridCipher.row(second, key);
                    int secondColumn = GridCipher.column(second, key);
                    // Same column: each row is moved by GridCipher.shift, and the output is the
                    // cell at the new row in the shared column.
                    if (firstColumn == secondColumn) {
                        int shiftedFirst = GridCipher.shift(firstRow, key);
                        int shiftedSecond = GridCipher.shift(secondRow, key);
                        int firstIndex = GridCipher.cell(shiftedFirst, firstColumn, key);
                        int secondIndex = GridCipher.cell(shiftedSecond, secondColumn, key);
                        result[i] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else if (firstRow == secondRow) {
                        stateB = (stateA + 43) % 128;
                        int shiftedFirst = GridCipher.shift(firstColumn, key);
                        int shiftedSecond = GridCipher.shift(secondColumn, key);
                        int firstIndex = GridCipher.cell(firstRow, shiftedFirst, key);
                        int secondIndex = GridCipher.cell(secondRow, shiftedSecond, key);
                        result[i] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else {
                        int firstIndex = GridCipher.cell(firstRow, secondColumn, key);
                        int secondIndex = GridCipher.cell(secondRow, firstColumn, key);
                        result[i] = table[firstIndex];
                        result[next] = table[secondIndex];
                        stateA = (stateB + 95) % 128;
                    }
                }
            }
        }
        return new String(result);
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int x = stateA;
        int masked = x & 0x55;
        stateB = StateMath.subtractMod((x ^ 0x55 | masked) << 1, ~-((x | 0x55) & ~masked), 1, 128);
        WalletStatusResponse result = load(json);
        x = stateA;
        int flipped = x ^ 0x1B;
        stateB = (((x & 0x1B | flipped) << 1) - flipped) % 128;
        return result;
    }

    /**
     * super.setJson runs before the two reads so that the parent's fields are filled first. intern
     * gives each decoded key one canonical shared String.
     */
    public WalletStatusResponse load(JSONObject json) throws JSONException {

        int x = stateB;
        int masked = x & 0x25;
        int merged = x ^ 0x25 | masked;
        stateA = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
        super.setJson(json);

        status = optString(
            decode("", (byte) 33, 8).intern()
        );
        // listOpt is given StatusItem.class, and that class's setJson parses each entry.
        items = listOpt(
            decode("", (byte) 82, 19).intern(),
            false,
            StatusItem.class
        );

        x = stateA;
        masked = x & 0x4B;
        int loaded = -(-(x | 0x4B));
        int next = (masked ^ loaded) + ((loaded & masked) << 1);
        stateB = next % 128;

        if (next % 2 != 0) {
            throw null;
        }

        return this;
    }

    public List<StatusItem> getItems() {
        int x = stateA;
        int next = ((x ^ 0x73) + ((x & 0x73) << 1)) % 128;
        stateB = next;
        List<StatusItem> result = items;
        stateA = StateMath.addMod(next & 0x60, next | 0x60, 1, 128);
        return result;
    }

    /**
     * The conversion runs on every call, so the returned constant always reflects the current
     * status text.
     */
    public MpaStatus getStatus() {
        int x = stateB;
        int doubled = (x | 0x19) << 1;
        int negated = -(x ^ 0x19);
        stateA = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        MpaStatus result = MpaStatus.valueOf(status);
        x = stateA;
        int flipped = x ^ 0x57;
        stateB = StateMath.subtractMod((x & 0x57 | flipped) << 1, ~-flipped, 1, 128);
        return result;
    }

    /**
     * One entry of the items list. The no-argument constructor leaves every field at its default
     * until setJson fills it, while the full constructor sets all five fields directly.
     */
    public static class StatusItem extends BaseRecord2 {

        private static int intStateA = 0;
        private static int intStateB = 1;
        /**
         * Four key chars for TeaCipher.decryptPairs. decode passes them in the order D, C, A, B.
         */
        private static char charKeyA = '\u2af6';
        private static char charKeyB = '\u272a';
        private static char charKeyC = '\ud565';
        private static char charKeyD = '\uff18';

        private String label;
        private int count;
        private String type;
        private int limit;
        private String value;

        public StatusItem() {
        }

        public StatusItem(String label, int count, String type, int limit, String value) {
            this.label = label;
            this.count = count;
            this.type = type;
            this.limit = limit;
            this.value = value;
        }

        /**
         * Decrypts the input two chars at a time into an output array of the same length, so the
         * input length must be even for the last pair to exist.
         */
        private static String decode(String value) {
            Object source = value;
            int k = intStateB;
            intStateA = (k + 59) % 128;
            if (value != null) {
                k += 51;
                intStateA = k % 128;
                if (k % 2 != 0) {
                    value.toCharArray();
                    throw null;
                }
                source = value.toCharArray();
            }
            char[] chars = (char[]) source;
            char[] result = new char[chars.length];
            char[] pair = new char[2];
            int i = 0;
            // Each pair is copied into a two-char buffer, decrypted with the four key chars and
            // written back at the same positions.
            while (i < chars.length) {
                pair[0] = chars[i];
                pair[1] = chars[i + 1];
                TeaCipher.decryptPairs(pair, charKeyD, charKeyC, charKeyA, charKeyB);
                result[i] = pair[0];
                result[i + 1] = pair[1];
                i += 2;
            }
            // The first decrypted char holds the string length.
            char length = result[0];
            // The text starts at index 1, so 2n input chars carry at most 2n-1 chars of text. For
            // example, 8 input chars whose first decrypted char is 5 give a 5-char string.
            return new String(result, 1, length);
        }

        @Override
        public BaseRecord2 setJson(JSONObject json) throws JSONException {
            int t = intStateA;
            int masked = t & 0x53;
            int merged = t | 0x53;
            intStateB = (((masked | merged) << 1) - (merged ^ masked)) % 128;
            // Parent fields are read first. Then getInt is called with true for count and false
            // for limit, and strOrDef receives CardScheme.NONE.getValue() for value.
            super.setJson(json);
            this.label = optString(
                decode("").intern()
            );
            this.count = getInt(
                decode("").intern(),
                true
            );
            this.type = optString(
                decode("").intern()
            );
            this.limit = getInt(
                decode("").intern(),
                false
            );
            this.value = strOrDef(
                decode("").intern(),
                false,
                CardScheme.NONE.getValue()
            );
            t = intStateA;
            int andWord = t & 0x15;
            int orWord = (t ^ 0x15) | andWord;
            int next = andWord + orWord;
            intStateB = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        @Override
        public JSONObject newJsonObject() throws JSONException {
            int q = intStateA;
            intStateB = ((q & 0x73) + (q | 0x73)) % 128;
            // Builds on the parent's JSONObject and adds all five fields in one chain. This works
            // because JSONObject.put returns the same object it was called on.
            JSONObject jsonObject = super.newJsonObject()
                    .put(decode("").intern(), this.label)
                    .put(decode("").intern(), this.count)
                    .put(decode("").intern(), this.type)
                    .put(decode("").intern(), this.limit)
                    .put(decode("").intern(), this.value);
            q = intStateA;
            int masked = q & 0x67;
            intStateB = (((q | 0x67) & ~masked) + (masked << 1)) % 128;
            return jsonObject;
        }

        public String getLabel() {
            int x = intStateB;
            String result = this.label;
            int flipped = x & ~0x37 | ~x & 0x37;
            int doubled = -(-((x & 0x37) << 1));
            int r = (flipped & doubled) + (doubled | flipped);
            intStateA = r % 128;
            if (r % 2 != 0) {
                throw null;
            }
            return result;
        }

        public void setLabel(String label) {
            int v = intStateA;
            int masked = v & 0x61;
            int merged = v ^ 0x61 | masked;
            int next = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
            intStateB = next;
            this.label = label;
            intStateA = ((next ^ 0x21) + ((next & 0x21) << 1)) % 128;
        }

        public int getLimit() {
            int l = intStateB;
            int r = (l ^ 0x69) + ((l & 0x69) << 1);
            intStateA = r % 128;
            if (r % 2 != 0) {
                throw null;
            }
            int result = limit;
            int shifted = ((l | 0x64) << 1) - (l ^ 0x64);
            r = ~shifted + (shifted << 1);
            intStateA = r % 128;
            if (r % 2 != 0) {
                throw null;
            }
            return result;
        }

        public void setLimit(int limit) {
            int l = intStateB;
            this.limit = limit;
            intStateA = (((l | 0x5F) << 1) - (l ^ 0x5F)) % 128;
        }

        public int getCount() {
            int n = intStateB;
            int result = count;
            int m = ((n | 0x7D) << 1) - (~n & 0x7D | n & ~0x7D);
            intStateA = m % 128;
            if (m % 2 != 0) {
                int unused = 17 / 0;
            }
            return result;
        }

        public void setCount(int count) {
            int a = intStateB;
            int masked = a & 0x77;
            int r = masked - ~(a ^ 0x77 | masked) - 1;
            intStateA = r % 128;
            int parity = r % 2;
            this.count = count;
            if (parity != 0) {
                int unused = 97 / 0;
            }
        }

        public String getType() {
            int n = intStateA;
            int masked = n & 0x0B;
            int r = masked + (n ^ 0x0B | masked);
            int next = r % 128;
            intStateB = next;
            if (r % 2 == 0) {
                throw null;
            }
            String result = type;
            next += 65;
            intStateA = next % 128;
            return result;
        }

        public String getValue() {
            int t = intStateA;
            int masked = t & 0x2F;
            int merged = -(-(t | 0x2F));
            int r = ((masked | merged) << 1) - (merged ^ masked);
            int next = r % 128;
            intStateB = next;
            int parity = r % 2;
            String result = this.value;
            if (parity == 0) {
                int unused = 41 / 0;
            }
            int following = -2 - ~((next & 0x46) + (next | 0x46));
            intStateA = following % 128;
            if (following % 2 != 0) {
                throw null;
            }
            return result;
        }

        public void setValue(String value) {
            int v = intStateB;
            int flipped = v ^ 0x2F;
            int doubled = (v & 0x2F | flipped) << 1;
            int negated = -flipped;
            int r = (doubled & negated) + (doubled | negated);
            intStateA = r % 128;
            int parity = r % 2;
            this.value = value;
            if (parity != 0) {
                int unused = 97 / 0;
            }
        }

        public void setType(String type) {
            int o = (intStateA + 49) % 128;
            intStateB = o;
            this.type = type;
            int masked = o & 0x69;
            int flipped = ~masked & (o | 0x69);
            int doubled = masked << 1;
            int r = (flipped ^ doubled) + ((doubled & flipped) << 1);
            intStateA = r % 128;
            if (r % 2 != 0) {
                throw null;
            }
        }
    }
}
