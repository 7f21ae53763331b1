/*
 * Builds error-category analytics entries and submits each one as soon as it is constructed. Each
 * constructor fills fields inherited from BaseEntry and only then calls submit. The two-argument
 * form also copies a reason's code and description into the attribute map. The static byte table
 * and offsets are read by decode, and toString uses decode to produce its text. Equality depends
 * on type alone and every instance hashes to 1, while all methods also advance two shared static
 * counters modulo 128.
 */
package app.payment3;

import analytics.EventCategory;
import analytics.ConfigFields;

import arith.IntOps;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.utils.tracing.Reason;

public class FailureEvent extends BaseEntry {
    private static int lengthBias = 119;
    private static short[] shortTable;
    private static int state;
    private static int counter = 1;
    private static byte[] table =  { (byte) 0xE7, (byte) 0x52, (byte) 0xE0, (byte) 0xEF, (byte) 0x09, (byte) 0xD7, (byte)
            0x07, (byte) 0x19, (byte) 0x17, (byte) 0xE7, (byte) 0xE8, (byte) 0x16, (byte) 0xE2, (byte) 0xEA, (byte) 0xF5, (byte)
            0x02, (byte) 0x19, (byte) 0xE0, (byte) 0x13, (byte) 0xF5, (byte) 0x15, (byte) 0xE3, (byte) 0x1A, (byte) 0x1D, (byte)
            0xEB, (byte) 0xF7, (byte) 0x06, (byte) 0xE9, (byte) 0x1F, (byte) 0xE6, (byte) 0xED, (byte) 0xEC, (byte) 0x00 };
    private static int indexOffset = -1338679042;
    private static int charOffset = 1243086796;

    /**
     * Records a null-callback failure, then submits right away.
     */
    public FailureEvent() {
        this.setRequest(EventCategory.ERROR);
        this.setListener(Failure.CALLBACK_IS_NULL);
        this.submit();
    }

    /**
     * Marks the card as not registered and keeps the callback as the service; a null reason skips
     * only the two attribute entries, and the entry is still submitted.
     */
    public FailureEvent(final IResultCallback callback, final Reason reason) {
        this.setCard(CardModel.NOT_REGISTERED);
        this.setService(callback);
        this.setRequest(EventCategory.ERROR);
        if (reason != null) {
            this.getAttributes().put(ConfigFields.REASON_CODE, reason.getCode());
            this.getAttributes().put(ConfigFields.REASON_DESC, reason.getDesc());
        }
        // Submit runs after the attribute puts, so the reason values are already in the map when
        // it is called.
        this.submit();
    }

    // Rebuilds a string from the encoded character table, walking it backwards.
    private static String decode(int index, int lengthKey, short delta, int firstChar, byte mask) {
        StringBuilder builder = new StringBuilder();
        int bias = lengthBias;
        // Length is lengthKey plus lengthBias; for example, a lengthKey of -118 gives 1, and only
        // the first character is appended. A sum of exactly -1 switches to reading the length from
        // the table.
        int length = lengthKey + bias;
        int extra = 0;
        int pos = 1;
        int fromTable;
        if (length == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bytes = table;
            if (bytes != null) {
                state = (counter + 125) % 128;
                // The table entry at indexOffset + index, plus the bias, becomes the length; the
                // short table is read only when the byte table is null.
                length = (byte) (bytes[indexOffset + index] + bias);
            } else {
                length = (short) (shortTable[indexOffset + index] + bias);
            }
        }
        // A length of zero or less skips the loop and returns an empty string.
        if (length > 0) {
            // Reading starts near the end of the run and moves toward lower indexes; toString
            // passes an index that cancels indexOffset, so start is length - 2, plus one when the
            // length came from the table.
            int start = index + length - 2 + indexOffset;
            if (fromTable != 0) {
                counter = (state + 83) % 128;
                extra = 1;
            }
            int cursor = start + extra;
            // charOffset is added to firstChar to give the first character.
            char ch = (char) (firstChar + charOffset);
            builder.append(ch);
            counter = (state + 91) % 128;
            for (; pos < length; pos++) {
                counter = (state + 29) % 128;
                byte[] bytes = table;
                int nextCursor;
                short step;
                if (bytes != null) {
                    nextCursor = cursor - 1;
                    step = (byte) (bytes[cursor] + delta);
                } else {
                    short[] shorts = shortTable;
                    nextCursor = cursor - 1;
                    step = (short) (shorts[cursor] + delta);
                }
                // Each later character is the previous one plus (table byte + delta) XOR mask, so
                // every output character depends on all the characters before it.
                ch += step ^ mask;
                cursor = nextCursor;
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        int next = state + 37;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (other == this) {
            state = (counter + 119) % 128;
            counter = (state + 43) % 128;
            if (counter % 2 == 0) {
                int n = 29 / 0;
            }
            return true;
        }
        // No fields are compared: the result rests on the other object's matchesType check, which
        // is true for any FailureEvent.
        if (other instanceof FailureEvent) {
            if (!((FailureEvent) other).matchesType(this)) {
                state = (counter + 93) % 128;
                state = (counter + 79) % 128;
                if (state % 2 != 0) {
                    int n = 45 / 0;
                }
                return false;
            }
            state = (counter + 119) % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return true;
        }
        state = (counter + 1) % 128;
        counter = (state + 71) % 128;
        return false;
    }

    @Override
    public int hashCode() {
        counter = (state + 53) % 128;
        if (counter % 2 == 0) {
            int n = 15 / 0;
        }
        // A constant hash stays consistent with equals, since any two instances can compare equal.
        return 1;
    }

    @Override
    public String toString() {
        counter = (state + 77) % 128;
        int lengthKey;
        int mask;
        if (counter % 2 == 0) {
            lengthKey = 106;
            mask = 87;
        } else {
            lengthKey = -86;
            mask = -26;
        }
        // Counter parity picks the lengthKey and mask pair; index and firstChar are paired with
        // indexOffset and charOffset, and intern returns the pooled copy of the result.
        return decode(1338679042, lengthKey, (short) 0, -1243086709, (byte) mask).intern();
    }

    /**
     * True for any FailureEvent, subclasses included, and false for null; it also advances the
     * shared counters through IntOps.sumMod.
     */
    public boolean matchesType(final Object obj) {
        final int current = (state + 39) % 128;
        counter = current;
        final boolean matches = obj instanceof FailureEvent;
        state = IntOps.sumMod(current & 0x78, current | 0x78, 1, 128);
        return matches;
    }
}
