/*
 * Builds the JSON payload for a session request. The component identifier's value maps to res, two
 * decoded keys carry the auth type id and the slot id, and a third decoded key carries props when
 * that map is present and non-empty. The constructors chain, so every instance starts with
 * Card.DEFAULT as its auth type before a longer constructor overwrites it. Keys are rebuilt from
 * byte or short tables by decode on each call and then interned.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import java.util.Map;

import core.Card;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRequest extends BaseRecord2 {
    private static int lengthBias = 62;
    private static int branchIndex;
    private static int branchState = 1;
    private static final String FIRST_KEY = null;
    private static short[] shortTable;
    private static final String SECOND_KEY = null;
    private static final String THIRD_KEY = null;
    private static byte[] byteTable = {};
    private static int tableOffset = 851276894;
    private static int charOffset = 1200345984;
    private ComponentIdentifier componentIdentifier;
    private String res;
    private String slotId;
    private Card authType;
    private Map<String, String> props;

    public SessionRequest(ComponentIdentifier componentIdentifier, String res, String slotId) {
        this.componentIdentifier = componentIdentifier;
        this.res = res;
        this.slotId = slotId;
        this.authType = Card.DEFAULT;
    }

    public SessionRequest(ComponentIdentifier componentIdentifier, String res, String slotId, Card authType) {
        this(componentIdentifier, res, slotId);
        this.authType = authType;
    }

    public SessionRequest(ComponentIdentifier componentIdentifier, String res, String slotId, Card authType, Map<String, String> props) {
        this(componentIdentifier, res, slotId, authType);
        this.props = props;
    }

    // Rebuilds a string from the byte (or short) table, walking backwards from the given index.
    private static String decode(int index, int lengthOffset, short delta, int firstChar, byte mask) {
        StringBuilder builder = new StringBuilder();
        int bias = lengthBias;
        // A length of -1 means the real length is read from the table. newJsonObject passes -63,
        // which with the lengthBias of 62 gives exactly -1; passing 25 gives 87, which is then
        // used directly as the length.
        int length = lengthOffset + bias;
        int extra = 0;
        int position = 1;
        int fromTable;
        if (length == -1) {
            branchState = (branchIndex + 79) % 128;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int step = (branchIndex + 71) % 128;
            branchState = step;
            byte[] bytes = byteTable;
            if (bytes != null) {
                // The table position is index + tableOffset, so the three constants in
                // newJsonObject land on positions 0, 31 and 39. The entry plus bias is narrowed to
                // a byte, and a result that is not positive yields an empty string.
                byte value = (byte) (bytes[tableOffset + index] + bias);
                step += 29;
                branchIndex = step % 128;
                length = value;
            } else {
                length = (short) (shortTable[tableOffset + index] + bias);
            }
        }
        if (length > 0) {
            // Reading starts near the end of the entry and moves backwards. Each next char is the
            // previous char plus (table value + delta) XOR mask, so the table stores running
            // differences rather than characters.
            int start = index + length - 2 + tableOffset;
            if (fromTable != 0) {
                int step = branchIndex + 101;
                branchState = step % 128;
                if (step % 2 != 0) {
                    extra = 1;
                }
            }
            int cursor = start + extra;
            char c = (char) (firstChar + charOffset);
            builder.append(c);
            branchState = (branchIndex + 51) % 128;
            for (; position < length; position++) {
                byte[] bytes = byteTable;
                int previous;
                short value;
                // byteTable takes precedence, and shortTable is read only when byteTable is null.
                if (bytes != null) {
                    previous = cursor - 1;
                    value = (byte) (bytes[cursor] + delta);
                } else {
                    short[] shorts = shortTable;
                    previous = cursor - 1;
                    value = (short) (shorts[cursor] + delta);
                }
                c += value ^ mask;
                cursor = previous;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        branchState = (branchIndex + 77) % 128;
        JSONObject json = super.newJsonObject().put(componentIdentifier.getValue(), res);
        int lengthOffset = -63;
        JSONObject result = json.put(decode(-851276894, -63, (short) 0, -1200345870, (byte) 0).intern(), authType.getId())
                .put(decode(-851276863, -63, (short) 0, -1200345885, (byte) 0).intern(), slotId);
        Map<String, String> map = props;
        if (map != null) {
            int state = branchState;
            int doubled = (state | 0x33) << 1;
            int negated = -(~state & 0x33 | state & ~0x33);
            int sum = (doubled & negated) + (negated | doubled);
            branchIndex = sum % 128;
            if (sum % 2 != 0) {
                boolean empty = map.isEmpty();
                int trap = 40 / 0;
                if (empty) {
                    int index = branchIndex;
                    branchState = ((index ^ 0x55) + ((index & 0x55) << 1)) % 128;
                    return result;
                }
            } else if (map.isEmpty()) {
                int index = branchIndex;
                branchState = ((index ^ 0x55) + ((index & 0x55) << 1)) % 128;
                return result;
            }
            int index = branchIndex;
            int next = (index & 0x7b) + (index | 0x7b);
            branchState = next % 128;
            // putOpt leaves the object unchanged for a null value. The length argument depends on
            // the parity of next, and only -63 takes the table-length path in decode.
            result.putOpt(decode(-851276855, next % 2 == 0 ? 25 : lengthOffset, (short) 0, -1200345887, (byte) 0).intern(), props);
        }
        int index = branchIndex;
        branchState = ((index ^ 0x55) + ((index & 0x55) << 1)) % 128;
        return result;
    }
}
